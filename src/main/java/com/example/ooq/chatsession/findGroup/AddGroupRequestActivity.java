/*
 * Shows one group, passed in as JSON through the "group" intent extra, and lets the user send a
 * request to join it with a typed message. init sets up the title bar, parses the extra into
 * groupChatBean, and fills the head image, name and count from it. The confirm click builds a
 * nested map and sends it over the application's WebSocket. The reply comes back in a listener,
 * which closes the loading dialog and, on success, calls ActivityManager.finishUpActivity with
 * "MainActivity" and shows a success toast.
 */
package com.example.ooq.chatsession.findGroup;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.ActivityManager;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.NiceImageView;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AddGroupRequestActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    public TitleBarView titleBar;
    @BindView(R.id.iv_head)
    public NiceImageView iv_head;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_count)
    public TextView tv_count;
    @BindView(R.id.et_name)
    public EditText et_name;

    GroupChatBean groupChatBean;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_add_group_request;
    }

    @Override
    protected void init() {
        // Keeps only the field's first existing filter and appends mInputFilter; reading index 0
        // needs the EditText to already carry at least one filter.
        et_name.setFilters(new InputFilter[]{et_name.getFilters()[0], mInputFilter});
        titleBar.setTvTitleText(getString(R.string.add_group));//添加讨论组
        titleBar.setVisiBottomLine(0);
        titleBar.setLeftOnClickListener(view -> {
            finish();
        });

        // The extra is optional; when it is absent groupChatBean stays null, the header views keep
        // their layout defaults and the confirm button does nothing.
        if (getIntent().getStringExtra("group") != null) {
            Gson gson = new Gson();
            groupChatBean = gson.fromJson(getIntent().getStringExtra("group"), GroupChatBean.class);
        }
        if (groupChatBean != null) {
            GlideUtils.loadImage(mActivity, iv_head, groupChatBean.getAvatar());
            tv_name.setText(groupChatBean.getName());
            // The "%d" format needs getCount to return an integer type, otherwise String.format
            // throws IllegalFormatConversionException.
            tv_count.setText(String.format("%d", groupChatBean.getCount()));
        }
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a parsed group there is no id to send, so the click is ignored.
                if (groupChatBean != null) {
                    // The loading dialog is dismissed in onEnd whatever the result.
                    promptDialog.showLoading("");
                    Map<String, Object> map = new HashMap<>();
                    Map<String, Object> params = new HashMap<>();
                    // params goes into map before it is filled, which works because map holds the
                    // same object; the server receives {"request": {requestUserId, groupId,
                    // message}}.
                    map.put("request", params);
                    params.put("requestUserId", UserManager.getLoginUser().getUserData().getId());
                    params.put("groupId", groupChatBean.getId());
                    // The message is sent as typed, so it may be empty.
                    params.put("message", et_name.getText().toString());
                    // The two fixed codes select the server operation, and the reply is delivered
                    // to the listener below.
                    ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0035"
                            , map, new ZoeApplication.WebSocketDataListener() {
                                @Override
                                public void onEnd(String key, boolean code, WebBaseBean webBaseBean) {
                                    promptDialog.dismiss();
                                    // On failure only the dialog closes: no toast, and the screen
                                    // stays open so the user can retry.
                                    if (code) {
                                        ActivityManager.finishUpActivity("MainActivity");
                                        ToastUtils.showShort(getString(R.string.successful));
                                    }
                                }

                                @Override
                                public void onStart(String key) {

                                }
                            });
                }
            }
        });
    }


}
