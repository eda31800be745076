/*
 * Lets the user edit a group's avatar, name and introduction. The current values are preloaded
 * from GroupChatManager.groupMap using the "groupId" intent extra. Picking an image stores its
 * local path and shows a preview. Saving compares each field with the stored group and sends only
 * the changed ones: the avatar is uploaded through BitmapUtils and the returned id is then sent
 * over the app's WebSocket, while name and introduction go over the WebSocket directly. A shared
 * count of pending requests keeps a loading dialog up and closes the screen once every sent
 * request has ended, or closes it at once when nothing changed.
 */
package com.example.ooq.chatdetail.activity;

import android.os.Build;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.UploadImageBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.net.DefineCallback;
import com.example.ooq.net.HttpEntity;
import com.example.ooq.utils.BitmapUtils;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.utils.PictureFileUtil;
import com.example.ooq.view.TitleBarView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupSettingActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    public TitleBarView titleBar;
    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.et_name)
    public EditText et_name;
    @BindView(R.id.et_detail)
    public EditText et_detail;
    /**
     * The group being edited. It stays null when the extra is missing or the id is not in
     * groupMap, and in that case saving only closes the screen.
     */
    GroupChatBean groupChatBean;
    String groupId;

    /**
     * Local file path of the newly picked avatar. It is null until an image is picked, and while
     * it is null no upload is made.
     */
    String path;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_group_setting;
    }


    @Override
    protected void init() {
        // Keeps the field's first existing filter and appends the base class's mInputFilter. Index
        // 0 requires the layout to give each field at least one filter; with none, getFilters() is
        // empty and this line throws.
        et_name.setFilters(new InputFilter[]{et_name.getFilters()[0], mInputFilter});
        et_detail.setFilters(new InputFilter[]{et_detail.getFilters()[0], mInputFilter});
        titleBar.setLeftOnClickListener(view -> finish());
        titleBar.setTvTitleText(getString(R.string.group_detail));
        if (getIntent() != null) {
            groupId = getIntent().getStringExtra("groupId");
            if (groupId != null)
                groupChatBean = GroupChatManager.groupMap.get(groupId);
            if (groupChatBean != null) {
                et_name.setText(groupChatBean.getName());
                et_detail.setText(groupChatBean.getIntroduce());
                GlideUtils.loadImage(mActivity, iv_head, groupChatBean.getAvatar());
            }
        }
        // Together with the next line, this lets the introduction wrap onto as many lines as it
        // needs instead of scrolling sideways.
        et_detail.setHorizontallyScrolling(false);
        et_detail.setMaxLines(Integer.MAX_VALUE);
    }

    // Number of pending update requests; the screen closes when it drops to zero
    int requestNum = 0;

    /**
     * Each changed field adds one to requestNum before its request starts, and each completion
     * callback subtracts one and calls checkFinish. Example: with a new avatar, a new name and the
     * same introduction, requestNum reaches 2, the loading dialog shows, and the screen closes
     * only after both callbacks have run.
     */
    void confirmAction() {
        // Resets the count so that a leftover value from an earlier tap cannot keep the screen
        // open.
        requestNum = 0;
        if (groupChatBean == null) {
            finish();
            return;
        }
        String name = et_name.getText().toString();
        String description = et_detail.getText().toString();
        if (path != null) {
            // The avatar counts as one request that covers both the upload and the WebSocket
            // message that follows it.
            requestNum++;
            BitmapUtils.uploadGroupImage(path, new DefineCallback<UploadImageBean>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                }

                @Override
                public void onResponse(SimpleResponse<UploadImageBean, HttpEntity> response) {
                    UploadImageBean headBean = response.succeed();
                    // Only the first id in the upload result becomes the new head id. A null or
                    // empty result still decrements the count, so the screen can still close.
                    if (headBean != null && headBean.getIdToUrl() != null && headBean.getIdToUrl().size() > 0) {
                        String url = headBean.getIdToUrl().get(0).getId();
                        Map<String, Object> sendBody1 = new HashMap<>();
                        Map<String, Object> body1 = new HashMap<>();
                        body1.put("groupId", groupChatBean.getId());
                        body1.put("headId", url);
                        sendBody1.put("groupHead", body1);
                        ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0011", sendBody1, new ZoeApplication.WebSocketDataListener() {
                            @Override
                            public void onStart(String key) {

                            }

                            @Override
                            public void onEnd(String key, boolean success, WebBaseBean data) {
                                // Decrements whether or not the server reported success, so a
                                // failed change still lets the screen close.
                                requestNum--;
                                checkFinish();
                            }
                        });
                    } else {
                        requestNum--;
                        checkFinish();
                    }
                }


            });
        }
        // Uses an exact string comparison, so any edit, even one that only adds whitespace, counts
        // as a change and is sent.
        if (!name.equals(groupChatBean.getName())) {
            requestNum++;
            Map<String, Object> sendBody1 = new HashMap<>();
            sendBody1.put("groupId", groupChatBean.getId());

            sendBody1.put("groupName", name);

            ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0038", sendBody1, new ZoeApplication.WebSocketDataListener() {
                @Override
                public void onStart(String key) {

                }

                @Override
                public void onEnd(String key, boolean success, WebBaseBean data) {
                    requestNum--;
                    checkFinish();
                }
            });
        }
        if (!description.equals(groupChatBean.getIntroduce())) {
            requestNum++;
            Map<String, Object> sendBody1 = new HashMap<>();

            sendBody1.put("groupId", groupChatBean.getId());
            sendBody1.put("groupIntroduce", description);
            ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0040", sendBody1, new ZoeApplication.WebSocketDataListener() {
                @Override
                public void onStart(String key) {

                }

                @Override
                public void onEnd(String key, boolean success, WebBaseBean data) {
                    requestNum--;
                    checkFinish();
                }
            });
        }
        // Checked only after every request has been started. When nothing changed the count is 0
        // and the screen closes without showing a dialog.
        if (requestNum > 0) {
            promptDialog.showLoading("");
        } else {
            finish();
        }
    }

    /**
     * Closes the screen once no request is pending. Because each callback calls this, the last
     * request to end dismisses the dialog and finishes the activity.
     */
    void checkFinish() {
        if (requestNum <= 0) {
            LogUtils.d("kzz", "\u5168\u90e8\u8bf7\u6c42\u5b8c\u6210");
            promptDialog.dismiss();
            finish();
        }
    }

    @OnClick({R.id.iv_head_change, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                confirmAction();
                break;
            case R.id.iv_head_change:
                PictureFileUtil.showCommonSelect(mActivity, view.getRootView(), new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Only the first selected item is used.
                        LocalMedia media = result.get(0);
                        // On Android 10 (Q) the path from getAndroidQToPath is used; on every
                        // other version the real file path is used.
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            path = media.getAndroidQToPath();
                        } else {
                            path = media.getRealPath();
                        }
                        // Previews the local file right away. Nothing is uploaded until the user
                        // saves.
                        GlideUtils.loadLocationImage(mActivity, iv_head, path);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }


}
