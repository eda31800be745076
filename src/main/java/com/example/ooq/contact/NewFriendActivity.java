/*
 * Shows two request pages, friend requests and group requests, in a NoScrollViewPager, with a tab
 * strip above them. The tab titles come from the new_friend_type string array, and each tab shows
 * an unread badge taken from a ZoeApplication counter. A tap on a tab switches pages; a tap on the
 * second tab also zeroes the group counter and posts the friend counter on EventBus under
 * "unread_update". init must set up the pager adapter before initIndicator links the strip to it.
 */
package com.example.ooq.contact;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.base.BaseFragment;
import com.example.ooq.lib.indicator.MagicIndicator;
import com.example.ooq.lib.indicator.ViewPagerHelper;
import com.example.ooq.lib.indicator.buildings.UIUtil;
import com.example.ooq.lib.indicator.buildings.commonnavigator.CommonNavigator;
import com.example.ooq.lib.indicator.buildings.commonnavigator.abs.CommonNavigatorAdapter;
import com.example.ooq.lib.indicator.buildings.commonnavigator.abs.IPagerIndicator;
import com.example.ooq.lib.indicator.buildings.commonnavigator.abs.IPagerTitleView;
import com.example.ooq.lib.indicator.buildings.commonnavigator.indicators.LinePagerIndicator;
import com.example.ooq.lib.indicator.buildings.commonnavigator.titles.TextNumberView;
import com.example.ooq.view.NoScrollViewPager;
import com.example.ooq.view.TitleBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc : 新的朋友列表
 */
public class NewFriendActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView      titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    /**
     * The list order fixes the page indices: 0 is AddFriendFragment and 1 is AddGroupFragment,
     * which the tab click and badge code rely on.
     */
    private final List<BaseFragment> fragments = new ArrayList<>();
    private BasePagerAdapter mPagerAdapter;
    private CommonNavigatorAdapter adapter;
    private final int number=66;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_new_friend;
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.new_friend));
        titleBar.setLeftOnClickListener(v -> finish());
        fragments.add(new AddFriendFragment());
        fragments.add(new AddGroupFragment());
        mPagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mPagerAdapter);
        initIndicator();

    }
    private void initIndicator() {
        // The tab count comes from this array's length, not from the number of fragments, so the
        // array and the pages must stay in step.
        List<String> titles = Arrays.asList(this.getResources().getStringArray(R.array.new_friend_type));
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setFollowTouch(false);
        adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TextNumberView navigatorTitleView = new TextNumberView(context);
                navigatorTitleView.setNormalColor(getResources().getColor(R.color.common_gray));
                navigatorTitleView.setSelectedColor(getResources().getColor(R.color.theme));
                navigatorTitleView.setTvTextSize(14);
                navigatorTitleView.setTvTextTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                navigatorTitleView.setTvTextStr(titles.get(index));
                navigatorTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        // Only the second tab clears a counter. This title's badge is not redrawn
                        // here; it keeps its old number until getTitleView builds the view again.
                        if (index == 1) {
                            ZoeApplication.getInstance().groupRequestCount = 0;
                            Map<String, Integer> map = new HashMap<>();
                            map.put("unread_update", ZoeApplication.getInstance().friendRequestCount);
                            EventBus.getDefault().post(map);
                        }
                    }
                });
                // Index 0 reads friendRequestCount and every other index reads groupRequestCount.
                // A positive count shows as its digits (3 becomes "3"), and zero or a negative
                // count sets empty badge text.
                if (index == 0) {
                    int unread = ZoeApplication.getInstance().friendRequestCount;
                    if (unread > 0) {
                        navigatorTitleView.setTvTextNumStr(String.format("%s", unread));
                    } else {
                        navigatorTitleView.setTvTextNumStr("");
                    }
                } else {
                    int unread = ZoeApplication.getInstance().groupRequestCount;
                    if (unread > 0) {
                        navigatorTitleView.setTvTextNumStr(String.format("%s", unread));
                    } else {
                        navigatorTitleView.setTvTextNumStr("");
                    }
                }
                return navigatorTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setColors(getResources().getColor(R.color.theme));
                return indicator;
            }
        };
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers go only between titles, so with two tabs there is one gap; the ColorDrawable's
        // default color is transparent, so it adds 12dp of blank space.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mActivity, 12);
            }
        });
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Badge numbers are read only inside getTitleView, so the counts shown are the counter
        // values at the time the title views are built.
        adapter.notifyDataSetChanged();
    }




}
