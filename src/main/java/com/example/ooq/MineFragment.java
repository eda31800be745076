/*
 * Profile tab that shows the user card and three counts (friends, moments, collections) and opens
 * the profile screens. Each onResume reloads the logged-in user and refreshes the counts in three
 * ways: friends from the ContactManager cache, moments from an HTTP request, and collections from
 * a WebSocket request sent with no listener, whose number is shown when a CollectNumBean event
 * reaches onCollectNum. onResume also fetches the user's add-way settings and stores them on the
 * user bean. Head-image changes arrive as map events.
 */
package com.example.ooq;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ooq.Zxing.CaptureActivity;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseFragment;
import com.example.ooq.bean.BaseDataBean;
import com.example.ooq.bean.CollectNumBean;
import com.example.ooq.bean.FriendCircleListBean;
import com.example.ooq.bean.UserAddWayBean;
import com.example.ooq.bean.UserBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.friend.FriendCircleActivity;
import com.example.ooq.net.ApiRequest;
import com.example.ooq.net.DefineCallback;
import com.example.ooq.net.HttpEntity;
import com.example.ooq.personalcenter.DisturbActivity;
import com.example.ooq.personalcenter.FeedbackActivity;
import com.example.ooq.personalcenter.FriendListActivity;
import com.example.ooq.personalcenter.MyCollectActivity;
import com.example.ooq.personalcenter.MyQrCodeActivity;
import com.example.ooq.personalcenter.PersonalActivity;
import com.example.ooq.personalcenter.QuestionActivity;
import com.example.ooq.personalcenter.SettingActivity;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.UserCardView;
import com.google.gson.Gson;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  个人中心Fragment
 */

public class MineFragment extends BaseFragment {

    /**
     * Views bound by MineFragment_ViewBinding; they are null again after unbind.
     */
    @BindView(R.id.user_card_view)
    UserCardView userCardView;
    @BindView(R.id.tv_friend_number)
    TextView tvFriendNumber;
    @BindView(R.id.tv_socialize_number)
    TextView tvSocializeNumber;
    @BindView(R.id.tv_collect_number)
    TextView tvCollectNumber;
    @BindView(R.id.view_bar)
    View view_bar;

    /**
     * Refreshed from UserManager on every onResume; the add-way callback writes into the user data
     * of whichever bean is here when the reply arrives.
     */
    private UserBean userBean;

    /**
     * Takes no arguments; MainActivity creates the tab through this method.
     */
    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }
    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void init(View view) {
        // view_bar is sized to the status bar height so the content starts below the bar; these
        // params assume a RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mActivity.getStatusBarHeight());
        view_bar.setLayoutParams(params);
        // Tapping item 0 of the user card opens the QR code screen.
        userCardView.setItemOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, MyQrCodeActivity.class));
            }
        }, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        userBean = UserManager.getLoginUser();
        // A logged-in user is required; the two requests below also check for a null user and null
        // user data.
        userCardView.setData(userBean.getUserData());
        getCollectNum();
        getFriendCircleNumber();

        //好友数量在onResume里更新
        int friendNumber = ContactManager.getContactList().size();
        tvFriendNumber.setText(String.format("%d", friendNumber));
        getUserAddType();
    }

    void getUserAddType(){
        Map<String, Object> params;
        params = new HashMap<>();
        params.put("userId", UserManager.getLoginUser().getUserData().getId());
        // The reply body is parsed again as JSON. With no "userAddWay" key an empty UserAddWayBean
        // is stored, so readers of the user data get an object instead of null. A JSON error only
        // prints its stack trace.
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0022", params, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String requestPath) {
            }

            @Override
            public void onEnd(String requestPath, boolean isSuccess, WebBaseBean result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.getBody().toString());
                    UserAddWayBean userAddWayBean;
                    if (jsonObject.has("userAddWay")) {
                        String value = jsonObject.getString("userAddWay");
                        Gson gson = new Gson();
                        userAddWayBean = gson.fromJson(value, UserAddWayBean.class);
                    } else {
                        userAddWayBean = new UserAddWayBean();
                    }
                    userBean.getUserData().setUserAddWayBean(userAddWayBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取收藏的数量
     */
    private void getCollectNum() {
        // Sent with no listener; the count is shown when a CollectNumBean event reaches
        // onCollectNum.
        if (userBean != null && userBean.getUserData() != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", userBean.getUserData().getId());
            ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.003501", params);
        }
    }

    /**
     * 获取朋友圈的数量
     */
    private void getFriendCircleNumber() {
        if (userBean != null && userBean.getUserData() != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", userBean.getUserData().getId());
            // A page size of 1 is enough, since only totalCount is read from the reply.
            params.put("pageSize", 1);
            params.put("pageNumber", 1);

            ApiRequest.getInstance().get("dynamic/list", params, new DefineCallback<BaseDataBean<FriendCircleListBean>>() {
                @Override
                public void onResponse(SimpleResponse<BaseDataBean<FriendCircleListBean>, HttpEntity> response) {
                    // 请求成功
                    if (response.succeed() != null) {
                        // 请求返回来的正确数据
                        if (response.succeed().getData() != null) {
                            int totalCount = response.succeed().getData().getTotalCount();
                            // When the response fails or has no data, the previous number stays on
                            // screen.
                            tvSocializeNumber.setText(String.format("%s", totalCount));
                        }
                    }
                }
            });

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectNum(CollectNumBean collectNumBean) {
        if (collectNumBean != null) {
            tvCollectNumber.setText(String.format("%s", collectNumBean.getUserCollectCount()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeHead(Map<String, Object> map) {
        if (map != null) {
            String head_image = (String) map.get("HEAD_IMAGE");
            if (!TextUtils.isEmpty(head_image)) {
                userCardView.updateHeadImg(head_image);
            }
        }
    }

    /**
     * Each listed id opens one screen; these ids must match the clicks wired in
     * MineFragment_ViewBinding.
     */
    @OnClick({ R.id.iv_scan, R.id.rl_friend_number, R.id.rl_socialize_number, R.id.rl_collect_number,
            R.id.rl_my_info, R.id.rl_not_disturb_mode, R.id.rl_asked_question, R.id.rl_feedback, R.id.rl_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan: // 扫一扫
                Intent intent = new Intent(mActivity, CaptureActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_friend_number: // 好友
                startActivity(new Intent(mActivity, FriendListActivity.class));
                break;
            case R.id.rl_socialize_number: // 朋友圈
                startActivity(new Intent(mActivity, FriendCircleActivity.class));
                break;
            case R.id.rl_collect_number: // 我的收藏
                startActivity(new Intent(mActivity, MyCollectActivity.class));
                break;
            case R.id.rl_my_info: // 我的信息
                startActivity(new Intent(mActivity, PersonalActivity.class));
                break;
            case R.id.rl_not_disturb_mode: // 消息免打扰
                startActivity(new Intent(mActivity, DisturbActivity.class));
                break;
            case R.id.rl_asked_question: // 常见问题
                startActivity(new Intent(mActivity, QuestionActivity.class));
                break;
            case R.id.rl_feedback: // 意见反馈
                startActivity(new Intent(mActivity, FeedbackActivity.class));
                break;
            case R.id.rl_setting: // 设置
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
        }
    }
}
