/*
 * Edits a group's pinned notice. The current notice from GroupChatManager.findGroup is loaded into
 * one text field, and confirm or clear sends the field's text over the WebSocket with a type flag.
 * Clear empties the field first, so a type 0 request carries an empty notice. The loading dialog
 * closes when the request ends, and the screen closes with a toast only on success.
 */
package com.example.ooq.chatdetail.activity;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

public class GroupTopMsgActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    public TitleBarView titleBar;
    @BindView(R.id.et_name)
    public EditText et_name;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_top_msg;
    }


    @Override
    protected void init() {
        // Keeps the field's first layout filter and appends mInputFilter. This requires at least
        // one existing filter; with none, index 0 throws.
        et_name.setFilters(new InputFilter[]{et_name.getFilters()[0], mInputFilter});
        titleBar.setLeftOnClickListener(view -> finish());
        titleBar.setTvTitleText(getString(R.string.group_message_top));
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
            if (groupId != null)
                groupChatBean = GroupChatManager.findGroup(groupId);
            if (groupChatBean != null) {
                et_name.setText(groupChatBean.getPublicNotice());
            }
        }
        et_name.setHorizontallyScrolling(false);
        et_name.setMaxLines(Integer.MAX_VALUE);
    }


    /**
     * Stays null when the extra is missing or no group matches, and then confirm and clear send
     * nothing.
     */
    GroupChatBean groupChatBean;
    String groupId;

    @OnClick({R.id.tv_clear, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                confirmAction(1);
                break;
            case R.id.tv_clear:
                // The field is emptied before sending, so publicNotice goes out as an empty
                // string.
                et_name.setText("");
                confirmAction(0);
                break;
        }
    }

    // type 1 pins the notice text, 0 clears it
    void confirmAction(int type) {
        // Without a group, nothing is sent and no loading dialog appears.
        if (groupChatBean == null) {
            return;
        }
        promptDialog.showLoading("");
        Map<String, Object> sendBody1 = new HashMap<>();
        sendBody1.put("groupId", groupChatBean.getId());

        sendBody1.put("type", type);
        sendBody1.put("publicNotice", et_name.getText().toString());
        ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.003801", sendBody1, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String key) {

            }

            @Override
            public void onEnd(String key, boolean success, WebBaseBean data) {
                promptDialog.dismiss();
                // On failure only the dialog closes, and the text stays in the field so the user
                // can try again.
                if (success) {
                    ToastUtils.showShort(getString(R.string.successful));
                    finish();
                }
            }
        });
    }

}
