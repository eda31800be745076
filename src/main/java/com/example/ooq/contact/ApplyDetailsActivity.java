package com.example.ooq.contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ooq.Common.avtivity.InputActivity;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.FirendPermissionBean;
import com.example.ooq.bean.FriendBean;
import com.example.ooq.bean.UserBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.bean.event.EventType;
import com.example.ooq.bean.par.ApplyFriendPar;
import com.example.ooq.bean.par.UserAddResponseDataBean;
import com.example.ooq.chatsession.findFriend.FriendPermissionActivity;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.view.TitleBarView;
import com.example.ooq.view.UserCardView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ApplyDetailsActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.user_card_view)
    UserCardView userCardView;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    private FriendBean friendBean;
    private UserDataBean userBean;
    private String remark;
    private FirendPermissionBean firendPermissionBean;
    private ActivityResultLauncher launcher;
    private ActivityResultLauncher launcher1;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.ll_permission)
    LinearLayout llPermission;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_apply_details;
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.apply_add_friend));
        titleBar.setLeftOnClickListener(view -> finish());
        firendPermissionBean = new FirendPermissionBean();
        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                remark = data.getStringExtra("name");
                                tvRemark.setText(remark);
                                friendBean.setRemark(remark);
                            }
                        }
                    }
                });

        launcher1 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            if (data != null) {
                                firendPermissionBean = new Gson().fromJson(data.getStringExtra("permission"), FirendPermissionBean.class);
                            }
                        }
                    }
                });

        friendBean = (FriendBean) getIntent().getSerializableExtra("FriendBean");
        if (friendBean != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", friendBean.getUserId() == null ? friendBean.getRequestUserId() : friendBean.getUserId());
            promptDialog.showLoading("");
            ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0000", map, new ZoeApplication.WebSocketDataListener() {
                @Override
                public void onEnd(String tag, boolean isSuccess, WebBaseBean bean) {
                    promptDialog.dismiss();
                    if (isSuccess) {
                        WebBaseBean data = bean;
                        Gson gson = new Gson();
                        UserBean userData = gson.fromJson(gson.toJson(data.getBody()), UserBean.class);
                        if (userData != null) {
                            userBean = userData.getUserData();
                            userCardView.setData(userBean);
                            tvSign.setText(userBean.getSignature());
                        }
                    }
                }

                @Override
                public void onStart(String tag) {

                }
            });
        }
        setDataView();
    }

    private void setDataView() {
        if (friendBean != null) {
            tvReason.setText(friendBean.getMessage());
        }
    }

    private void handleApply(String handleType)
    {
        ApplyFriendPar mData = new ApplyFriendPar();
        UserAddResponseDataBean bean = new UserAddResponseDataBean();
        bean.setHandleType(handleType);
        bean.setRequestId(friendBean.getId());
        bean.setRequestUserId(friendBean.getUserId());
        bean.setAddUserId(friendBean.getAddUserId());
        bean.setUserCategoryId(friendBean.getUserCategoryId());
        bean.setRemark(friendBean.getRemark());
        bean.setMessage(friendBean.getMessage());
        mData.setUserAddResponseData(bean);
        mData.setFriendPermission(firendPermissionBean.friendPermission);
        mData.setCanBeSee(firendPermissionBean.canBeSee);
        mData.setNotSeeHe(firendPermissionBean.notSeeHe);
        promptDialog.showLoading("");
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0016", mData, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String tag) {
                promptDialog.showLoading("");
            }

            @Override
            public void onEnd(String tag, boolean isSuccess, WebBaseBean bean) {
                promptDialog.dismiss();
                if (!isSuccess) {
                    Toast.makeText(mActivity, R.string.failure_info, Toast.LENGTH_SHORT).show();
                    return;
                }
                EventBus.getDefault().post(EventType.UPDATE_FRIEND_LIST);
                EventBus.getDefault().post(EventType.UPDATE_NEW_FRIEND_NUMBER);
                ContactManager.getNewData();
                finish();
            }
        });
    }
    @OnClick({R.id.tv_agree, R.id.tv_refuse,R.id.ll_remark,R.id.ll_permission})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                handleApply("1");
                break;
            case R.id.tv_refuse:
                handleApply("2");
                break;
            case R.id.ll_remark:
                Intent intent = new Intent(mActivity,InputActivity.class);
                intent.putExtra("name",remark);
                launcher.launch(intent);
                break;
            case R.id.ll_permission:
                Intent intent1 = new Intent(mActivity,FriendPermissionActivity.class);
                intent1.putExtra("permission",new Gson().toJson(firendPermissionBean));
                launcher1.launch(intent1);
                break;
        }
    }
}
