/*
 * Shows and toggles two do-not-disturb switches, one for beans with dataType 0 and one for
 * dataType 1, backed by a DisturbBeanList. On init it renders any list cached in UserManager, then
 * sends a web-socket request with method "1.1.0042". As an EventBus subscriber, setDisturbBean
 * renders and caches every non-empty DisturbBeanList it receives. A tap flips the matching bean's
 * flag in place, swaps the icon and sends that bean with method "1.1.0041". When a WebSocketEvent
 * for that method arrives, the in-memory list, which holds the changed bean, is saved back to
 * UserManager.
 */
package com.example.ooq.personalcenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.DisturbBean;
import com.example.ooq.bean.event.DisturbBeanList;
import com.example.ooq.bean.event.WebSocketEvent;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DisturbActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.iv_disturb_friend)
    ImageView ivDisturbFriend;
    @BindView(R.id.iv_disturb_group)
    ImageView ivDisturbGroup;

    private DisturbBeanList disturbBeanList;
    /**
     * Beans last seen with dataType 0 and 1, taken from disturbBeanList, so toggling them changes
     * the list that is later saved; while null, taps on their switch do nothing.
     */
    private DisturbBean friend, group;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_disturb;
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.not_disturb_mode));
        titleBar.setLeftOnClickListener(v -> finish());

        // disturbBeanList is still null at this point, so this call stops at its null check; the
        // displayed state comes from getData.
        setDisturbBean(disturbBeanList);
        getData();
    }

    private void getData() {
        // The cached list is shown first so the switches have a state before any reply arrives;
        // the request is sent whether or not a cache exists.
        if (UserManager.getDisturbBeanList() != null) {
            disturbBeanList = UserManager.getDisturbBeanList();
            updateDataView(disturbBeanList);
        }
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0042");
    }

    private void update(DisturbBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("systemMessageCol", bean);
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0041", params);
    }

    private void updateDataView(DisturbBeanList disturbBeanList) {
        // Types other than 0 and 1 are ignored; if two beans share a type, the later one sets both
        // the icon and the field.
        for (DisturbBean bean : disturbBeanList.getDataList()) {
            if (bean.getDataType() == 0) {
                ivDisturbFriend.setImageResource(bean.isNotDisturb() ? R.mipmap.ic_open : R.mipmap.ic_close);
                friend = bean;
            }
            if (bean.getDataType() == 1) {
                ivDisturbGroup.setImageResource(bean.isNotDisturb() ? R.mipmap.ic_open : R.mipmap.ic_close);
                group = bean;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDisturbBean(DisturbBeanList beanList) {
        // Null or empty lists are dropped, so an empty reply leaves the current switches and the
        // cache unchanged.
        if (beanList == null) return;
        if (beanList.getDataList() != null && beanList.getDataList().size() > 0) {
            disturbBeanList = beanList;
            updateDataView(beanList);
            UserManager.saveDisturbBeanList(beanList);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDisturbBean(WebSocketEvent wsEvent) {
        // Only the event method is checked, not its payload, and the local list is saved as it
        // stands.
        if ("1.1.0041".equals(wsEvent.getMethod())) {
            UserManager.saveDisturbBeanList(disturbBeanList);
        }
    }

    @OnClick({R.id.iv_disturb_friend, R.id.iv_disturb_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_disturb_friend:
                // The icon changes before the request is sent; e.g. isNotDisturb true becomes
                // false, the icon becomes ic_close, then update(friend) sends the bean.
                if (friend != null) {
                    if (friend.isNotDisturb()) {
                        friend.setNotDisturb(false);
                        ivDisturbFriend.setImageResource(R.mipmap.ic_close);
                    } else {
                        friend.setNotDisturb(true);
                        ivDisturbFriend.setImageResource(R.mipmap.ic_open);
                    }
                    update(friend);
                }
                break;
            case R.id.iv_disturb_group:
                if (group != null) {
                    if (group.isNotDisturb()) {
                        group.setNotDisturb(false);
                        ivDisturbGroup.setImageResource(R.mipmap.ic_close);
                    } else {
                        group.setNotDisturb(true);
                        ivDisturbGroup.setImageResource(R.mipmap.ic_open);
                    }
                    update(group);
                }
                break;
        }
    }
}
