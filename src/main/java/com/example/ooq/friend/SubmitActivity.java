/*
 * Hosts a three-page pager for composing a friend-circle post (image and text, voice, plain text)
 * and publishes the result. The selected page sets the numeric type, which getContent,
 * getMediaUrlList and getProps use to choose which fragment to read. On the title bar's right
 * action, the input is checked and any media go through BitmapUtils.uploadImageList. submit then
 * posts a DynamicBean built from the resulting URLs, the chosen visibility and the logged-in user.
 * Visibility is picked in WatchPermissionsActivity via selectPermissionType; its result updates
 * permissionType and every fragment's disclosure label.
 */
package com.example.ooq.friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.base.BaseFragment;
import com.example.ooq.bean.DynamicBean;
import com.example.ooq.bean.event.EventType;
import com.example.ooq.contact.BasePagerAdapter;
import com.example.ooq.lib.indicator.MagicIndicator;
import com.example.ooq.lib.indicator.ViewPagerHelper;
import com.example.ooq.lib.indicator.buildings.UIUtil;
import com.example.ooq.lib.indicator.buildings.commonnavigator.CommonNavigator;
import com.example.ooq.lib.indicator.buildings.commonnavigator.abs.CommonNavigatorAdapter;
import com.example.ooq.lib.indicator.buildings.commonnavigator.abs.IPagerIndicator;
import com.example.ooq.lib.indicator.buildings.commonnavigator.abs.IPagerTitleView;
import com.example.ooq.lib.indicator.buildings.commonnavigator.indicators.LinePagerIndicator;
import com.example.ooq.lib.indicator.buildings.commonnavigator.titles.SimplePagerTitleView;
import com.example.ooq.net.ApiRequest;
import com.example.ooq.net.DefineCallback;
import com.example.ooq.net.HttpEntity;
import com.example.ooq.utils.BitmapUtils;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.TitleBarView;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private SubmitImageTextFragment submitImageTextFragment;
    private SubmitVoiceFragment submitVoiceFragment;
    private SubmitTextFragment submitTextFragment;
    /**
     * The order of this list fixes the page index: 0 is image-text, 1 is voice, 2 is text.
     * onPageSelected and the indicator titles both rely on this order.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private BasePagerAdapter mPagerAdapter;
    private CommonNavigatorAdapter adapter;
    /**
     * Post type sent to the server: 0, 1 or 3, set from the page index in onPageSelected. It
     * starts at 0 to match the first page shown.
     */
    private int type;
    private int number = 66;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_new_friend;
    }

    /**
     * registerForActivityResult must be called before the activity is started, so this is assigned
     * in init. selectPermissionType depends on it being set.
     */
    private ActivityResultLauncher launcher;

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.release));
        titleBar.setLeftOnClickListener(view -> finish());
        titleBar.setRightText(getString(R.string.complete));
        titleBar.setRightTextColor(R.color.theme);

        submitImageTextFragment = new SubmitImageTextFragment();
        submitVoiceFragment = new SubmitVoiceFragment();
        submitTextFragment = new SubmitTextFragment();
        fragments.add(submitImageTextFragment);
        fragments.add(submitVoiceFragment);
        fragments.add(submitTextFragment);
        mPagerAdapter = new BasePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mPagerAdapter);
        initIndicator();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 2 maps to type 3 rather than 2. For example, swiping to the last page makes
                // getContent read from submitTextFragment, and getMediaUrlList return an empty
                // list.
                if (position == 0) {
                    type = 0;
                } else if (position == 1) {
                    type = 1;
                    submitVoiceFragment.setIvVideoBgVisi(View.GONE);
                } else {
                    type = 3;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only a RESULT_OK result that carries data is used. A missing permissionType extra falls
        // back to 2.
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                            Bundle bundle = result.getData().getExtras();
                            permissionType = bundle.getInt("permissionType", 2);
                            LogUtils.d("permissionType=" + permissionType);
                            // The value 2 selects the disclosure label and any other value selects
                            // the closure label. The same text is pushed to all three fragments so
                            // they agree whichever page is shown.
                            String text = getString(permissionType == 2 ? R.string.disclosure : R.string.closure);
                            submitImageTextFragment.setTvDisclosure(text);
                            submitVoiceFragment.setTvDisclosure(text);
                            submitTextFragment.setTvDisclosure(text);
                        }
                    }
                }
        );
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text types 0 and 3 need non-empty content, while the voice type 1 needs at least
                // one media item instead. Either failure shows a toast and returns before the
                // loading dialog appears.
                if ((type == 0 || type == 3)) {
                    if (TextUtils.isEmpty(getContent())) {
                        ToastUtils.showShort(getString(R.string.please_input_content));
                        return;
                    }
                } else if (type == 1) {
                    // 语音帖子判断资源
                    if (getMediaUrlList() == null || getMediaUrlList().isEmpty()) {
                        ToastUtils.showShort(getString(type == 0 ? R.string.please_select_picture : R.string.please_sound_recording));
                        return;
                    }
                }
                // On upload failure this loading dialog is switched to an error message. Otherwise
                // submit's onEnd dismisses it.
                promptDialog.showLoading();
                // For type 3, getMediaUrlList returns a new empty list, so text posts skip the
                // upload and submit with an empty URL list.
                if (!getMediaUrlList().isEmpty()) {
                    BitmapUtils.uploadImageList(getMediaUrlList(), new BitmapUtils.UploadImageListener() {
                        @Override
                        public void fails(String strFail) {
                            promptDialog.showError(getString(R.string.failure_info));
                        }

                        @Override
                        public void success(List<String> mediaUrlList) {
                            // type, getContent and getProps are read when the upload finishes, so
                            // they reflect the state at that moment rather than at the tap.
                            submit(type, permissionType, getContent(), mediaUrlList, getProps());
                        }
                    });
                } else {
                    submit(type, permissionType, getContent(), new ArrayList<>(), getProps());
                }
            }
        });

    }

    /**
     * Builds the tab strip from the new_friend_release string array and links it to viewPager. The
     * array's order must match the fragment order, because tapping a title selects the page with
     * the same index.
     */
    private void initIndicator() {
        final List<String> titles = Arrays.asList(getResources().getStringArray(R.array.new_friend_release));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setFollowTouch(false);

        adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.common_gray));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.theme));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setText(titles.get(index));
                // Selecting a page here also fires onPageSelected, which updates type.
                simplePagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(index));
                return simplePagerTitleView;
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
        titleContainer.setShowDividers(2);
        // The spacing between titles is 12 dp, taken from getIntrinsicWidth because the
        // ColorDrawable has no size of its own.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mActivity, 12);
            }
        });
        // bind links page changes to the indicator. notifyDataSetChanged then builds the title
        // views from the adapter.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the post from the arguments plus the logged-in user's id, and posts it to
     * dynamic/release. permissionType is sent as its decimal string, so 2 becomes "2". props is
     * set only when non-null, which for the callers here means the voice type.
     */
    public void submit(int type,int permissionType,String content, List<String> mediaUrlList
            , Map<String, Object> props) {
        DynamicBean dynamicBean = new DynamicBean();
        dynamicBean.setType(type);
        dynamicBean.setContent(content);
        dynamicBean.setMediaUrlList(mediaUrlList);
        dynamicBean.setUserId(UserManager.getLoginUser().getUserData().getId());
        dynamicBean.setPermissionType(String.format("%s", permissionType));
        if (props != null) {
            dynamicBean.setProps(props);
        }

        ApiRequest.getInstance().post("dynamic/release", dynamicBean, new DefineCallback<String>() {

            @Override
            public void onResponse(SimpleResponse<String, HttpEntity> response) {
                // A non-empty success body is parsed as JSON. Only a body containing an id posts
                // UPDATE_FRIEND_CIRCLE on EventBus and finishes the activity after 500 ms. A body
                // without an id still shows success but keeps the screen open.
                if (response != null) {
                    if (!TextUtils.isEmpty(response.succeed())) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.succeed());
                            if (jsonObject.has("id")) {
                                promptDialog.showSuccess(getString(R.string.submit_success));
                                EventBus.getDefault().post(EventType.UPDATE_FRIEND_CIRCLE);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                },500);
                            }else{
                                promptDialog.showSuccess(getString(R.string.submit_success));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            promptDialog.showError(getString(R.string.failure_info));
                        }
                    }else if(response.failed() != null && !TextUtils.isEmpty(response.failed().getMessage())){
                        ToastUtils.showShort(response.failed().getMessage());
                    }
                }

            }

            @Override
            public void onEnd() {
                super.onEnd();
                promptDialog.dismiss();
            }
        });
    }

    /**
     * Content comes from the fragment for the current type. The voice type has no text of its own
     * and yields an empty string, as does any unknown type.
     */
    private String getContent() {
        if (type == 0) {
            return submitImageTextFragment.getContent();
        } else if (type == 1) {
            return "";
        } else if (type == 3) {
            return submitTextFragment.getContent();
        }
        return "";
    }

    /**
     * For types 0 and 1 the list comes from the matching fragment. Any other type gets a freshly
     * created empty list.
     */
    private List<LocalMedia> getMediaUrlList() {
        List<LocalMedia> mediaList = new ArrayList<>();
        if (type == 0) {
            mediaList = submitImageTextFragment.getMediaUrlList();
        } else if (type == 1) {
            mediaList = submitVoiceFragment.getMediaUrlList();
        }
        return mediaList;
    }

    /**
     * Extra properties exist only for voice posts. Other types get null, and submit then leaves
     * the bean's props unset.
     */
    private Map<String, Object> getProps() {
        Map<String, Object> props = null;
        if (type == 1) {
            props = submitVoiceFragment.getProps();
        }
        return props;
    }

    /**
     * Visibility value sent with each post. It starts at 2 and is replaced by the value returned
     * from WatchPermissionsActivity.
     */
    private int permissionType = 2;

    /**
     * Called from the fragments' who-can-watch row. It passes the current value as the
     * permissionType extra, and the result arrives in the launcher callback registered in init.
     */
    public void selectPermissionType(){
        Intent intent = new Intent(mActivity, WatchPermissionsActivity.class);
        intent.putExtra("permissionType",permissionType);
        launcher.launch(intent);
    }
}
