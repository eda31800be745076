/*
 * Shows the moments feed of the user passed in the intent: the viewer's own posts, or another
 * user's posts as seen by the logged-in user. init wires the title bar, collapsing header, refresh
 * layout and adapter, then asks the server for the feed's background image and the first page.
 * getData pages through the feed using pageNumber and totalPage, which it shares with the refresh
 * and load-more callbacks. Row actions from FriendCircleAdapter come back through the
 * FriendOnClickListener methods. Like, comment, delete and voice playback each call the server,
 * then patch the adapter data and any row view still on screen. Collapsing the header fades in the
 * title bar background.
 */
package com.example.ooq.friend;

import com.example.ooq.net.HttpURL;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.AgreeUserBean;
import com.example.ooq.bean.BaseDataBean;
import com.example.ooq.bean.FriendCircleListBean;
import com.example.ooq.bean.FriendDynamicBean;
import com.example.ooq.bean.MediaUrlBean;
import com.example.ooq.bean.UploadImageBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.event.EventType;
import com.example.ooq.chat.customview.MediaManager;
import com.example.ooq.friend.adapter.FriendCircleAdapter;
import com.example.ooq.net.ApiRequest;
import com.example.ooq.net.DefineCallback;
import com.example.ooq.net.HttpEntity;
import com.example.ooq.utils.BitmapUtils;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.utils.OtherUtils;
import com.example.ooq.utils.PictureFileUtil;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.BaseSelectPopupWindow;
import com.example.ooq.view.CommentView;
import com.example.ooq.view.NiceImageView;
import com.example.ooq.view.TitleBarView;
import com.google.android.material.appbar.AppBarLayout;
import com.kzz.dialoglibraries.DialogSetDateInterface;
import com.kzz.dialoglibraries.dialog.DialogCreate;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//个人朋友圈界面
public class FriendCircleMyselfActivity extends BaseActivity implements FriendOnClickListener {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.view_bar)
    View viewBar;
    @BindView(R.id.iv_avatar)
    NiceImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_friend)
    RecyclerView rvFriend;
    @BindView(R.id.view_empty)
    View view_empty;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.view_bar2)
    View viewBar2;
    @BindView(R.id.iv_friend_bg)
    ImageView ivFriendBg;
    @BindView(R.id.tb_bar)
    Toolbar tbBar;
    private FriendCircleAdapter adapter;
    /**
     * Paging state: pageNumber is 1-based and sent with every list request, and totalPage comes
     * from the last list response. Both are read by the refresh and load-more callbacks in init
     * and by getData's callbacks.
     */
    private int pageSize = 20;
    private int pageNumber = 1;
    private int totalPage = 1;
    /**
     * Replaced by a new popup each time showPopWiw opens the comment box.
     */
    private BaseSelectPopupWindow popWiw;
    private UserDataBean userDataBean;
    /**
     * Set in init by comparing the shown user's id with the logged-in user's id; it picks the list
     * endpoint and its parameters in getData.
     */
    private boolean isSelf;
    private int mHeaderHeight;//头部的高度
    private int mTitleBarContainerHeight;//工具栏布局的高度

    @Override
    protected void setWindowBarColor() {

        systemBarTextColor = 0;
        systemBarBackgroundColor = R.color.title_bg;
        systemBarBackgroundColor21 = R.color.navigation_bar_bg;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // init reads userDataBean without a null check, so this screen relies on the intent
        // carrying a "UserDataBean" extra.
        userDataBean = (UserDataBean) intent.getSerializableExtra("UserDataBean");
    }

    @Override
    protected void init() {
        openAutoHide = false;
        // Sizes the spacer view to the status bar height so the transparent title bar starts below
        // the status bar.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mActivity.getStatusBarHeight());
        viewBar.setLayoutParams(params);
        titleBar.setLayoutTitleBg(R.color.transparent);
        titleBar.setLeftImage(R.mipmap.ic_return_white);
        titleBar.setLeftOnClickListener(v -> finish());
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The right title-bar button runs a chain: pick one picture, upload it in
                // uploadImage, save its URL with updateFriendBg, and only then show it.
                PictureFileUtil.openOnePicture(mActivity, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Only the first picked item is used, because a single picture is
                        // requested.
                        LocalMedia localMedia = result.get(0);
                        String path = "";
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                            //当前版本=29时使用getAndroidQToPath，其他版本使用getRealPath
                            path = localMedia.getAndroidQToPath();
                        } else {
                            path = localMedia.getRealPath();
                        }
                        uploadImage(path);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

            }
        });

        GlideUtils.loadImageHead(mActivity, ivAvatar, userDataBean.getAvatar());
        tvNickname.setText(userDataBean.getName());
        // verticalOffset is 0 when the header is fully expanded and grows more negative as it
        // collapses, so its absolute value is the scrolled distance.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                updateTitleBarBg(Math.abs(verticalOffset));


            }
        });

        // Scales the app bar's measured height by the screen width over 1500. Example: width 1080
        // and measured height 700 give 1080 / 1500.0 * 700 = 504.
        mHeaderHeight = (int) (OtherUtils.getScreenWidth(this) / 1500.0 * getViewHeight(appBar));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the next page only while pages remain. Otherwise the footer is closed
                // at once, because no request runs and so no onEnd will close it.
                if (pageNumber < totalPage) {
                    pageNumber++;
                    getData();
                } else {
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and re-enables load-more, which getData turns off
                // after the last page.
                pageNumber = 1;
                refreshLayout.setEnableLoadMore(true);
                getData();
            }
        });


        // The adapter starts empty; getData fills it on page 1 and appends on later pages.
        adapter = new FriendCircleAdapter(mActivity, new ArrayList());
        adapter.setListener(this);
        rvFriend.setLayoutManager(new LinearLayoutManager(mActivity));
        rvFriend.setAdapter(adapter);
        isSelf = userDataBean.getId().equals(UserManager.getLoginUser().getUserData().getId());
        // Background and first page are fetched by independent requests, so their order does not
        // matter.
        getFriendBg();
        getData();
    }

    /**
     * 获取指定view的高度
     */
    public int getViewHeight(View view) {
        // Measuring with UNSPECIFIED specs returns the height the view asks for with no parent
        // limit, so this works before the first layout pass.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_friend_circle_myself;
    }

    @Override
    protected void onDestroy() {
        // Releases the MediaManager used by onPlayVoice when the screen is destroyed.
        MediaManager.release();
        super.onDestroy();
    }

    /**
     * 更新标题栏的背景色
     */
    private void updateTitleBarBg(int offset) {
        // The title bar height is read on the first offset change and then cached. While it still
        // measures 0 it is read again on each call.
        if (mTitleBarContainerHeight == 0) {
            mTitleBarContainerHeight = titleBar.getMeasuredHeight();
        }
        // Alpha rises linearly from 0 to 255 over the scroll distance between header height and
        // title bar height. Example: header 504 and title bar 144 give range 360, so offset 180
        // gives alpha 127, and any offset of 360 or more gives 255.
        int range = mHeaderHeight - mTitleBarContainerHeight;
        int alpha;
        if (offset >= range) {
            alpha = 255;
        } else {
            double alphaTemp = (double) offset / range * 255;
            alpha = (int) alphaTemp;
        }

        // Keeps the same fixed RGB color and changes only its alpha.
        rlTitleBar.setBackgroundColor(Color.argb(alpha, 63, 134, 255));
        // The title text is tinted only once alpha passes 180. Example: offset 260 of range 360
        // gives alpha 184. At lower alpha any title text is cleared instead.
        if (alpha > (255 - 75)) {
            titleBar.setTvTitleTextColor2(Color.argb(alpha, 255, 255, 255));
        } else {
            if (!TextUtils.isEmpty(titleBar.getTvTitleText().getText().toString())) {
                titleBar.setTvTitleText("");
            }
        }
    }

    private void uploadImage(String path) {
        BitmapUtils.uploadImage(path, new DefineCallback<UploadImageBean>() {
            @Override
            public void onStart() {
                super.onStart();

            }


            @Override
            public void onResponse(SimpleResponse<UploadImageBean, HttpEntity> response) {
                // Only the first URL in the upload result is used. A null result or an empty or
                // missing list does nothing, so the background stays unchanged.
                UploadImageBean baseDateStringBean = response.succeed();
                String imageUrl = "";
                if (baseDateStringBean != null && baseDateStringBean.getIdToUrl() != null && baseDateStringBean.getIdToUrl().size() > 0) {

                    imageUrl = baseDateStringBean.getIdToUrl().get(0).getUrl();
                    LogUtils.i("上传背景图路径", imageUrl);
                    updateFriendBg(imageUrl);
                }
            }
        });
    }

    private void updateFriendBg(String imageUrl) {
        HashMap<String, Object> params = new HashMap<>();
        // The saved background is keyed by the logged-in user's id, not by the shown user's id.
        params.put("userId", UserManager.currentUserId());
        params.put("mediaUrl", imageUrl);
        ApiRequest.getInstance().get("dynamic/update-background-image", params, new DefineCallback<String>() {
            @Override
            public void onResponse(SimpleResponse<String, HttpEntity> response) {
                // The new background is shown only once the update request has succeeded.
                if (response != null && response.isSucceed()) {
                    GlideUtils.loadImage(mActivity, ivFriendBg, imageUrl);
                    Log.e("背景图更新成功", "" + response.succeed());
                }
            }
        });
    }

    //网络请求
    private void getData() {
        HashMap<String, Object> params = new HashMap<>();

        // Your own feed needs only userId. Another user's feed sends both the viewer's id and the
        // viewed user's id to a different endpoint.
        if (isSelf) {
            params.put("userId", userDataBean.getId());//查看自己的朋友圈
        } else {
            params.put("currentUserId", UserManager.getLoginUser().getUserData().getId());//当前用户Id
            params.put("otherUserId", userDataBean.getId());//要被查看的朋友Id
        }

        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        ApiRequest.getInstance().get(isSelf ? "dynamic/list-self" : "dynamic/list-other", params, new DefineCallback<BaseDataBean<FriendCircleListBean>>() {
            @Override
            public void onResponse(SimpleResponse<BaseDataBean<FriendCircleListBean>, HttpEntity> response) {
                // A failed response or one without data leaves the list and paging as they were;
                // onEnd still closes the spinner.
                if (response.succeed() != null && response.succeed().getData() != null) {
                    // Page 1 replaces the list and toggles the empty view. Later pages append, and
                    // the empty view is left as it is.
                    if (pageNumber == 1) {
                        adapter.setData(response.succeed().getData().getFriendDynamicList());
                        view_empty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);

                    } else {
                        adapter.addData(response.succeed().getData().getFriendDynamicList());
                    }
                    // Example: with totalPage 3, load-more moves pageNumber 1→2→3; once page 3
                    // arrives, 3 >= 3 turns load-more off until the next refresh.
                    totalPage = response.succeed().getData().getTotalPage();
                    if (pageNumber >= totalPage) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                Log.e("FriendCircle", "" + response.succeed());
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // pageNumber tells whether this request came from a refresh or a load-more, so the
                // matching indicator is closed.
                if (pageNumber == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void getFriendBg() {
        HashMap<String, Object> params = new HashMap<>();

        params.put("userId", userDataBean.getId());
        ApiRequest.getInstance().get("dynamic/find-background-image", params, new DefineCallback<String>() {
            @Override
            public void onResponse(SimpleResponse<String, HttpEntity> response) {

                // The body is a JSON string. The image loads only when it has a "mediaUrl" key;
                // parse errors are printed and skipped.
                if (response != null && !TextUtils.isEmpty(response.succeed())) {
                    JSONObject jsonObject = null;
                    String mediaurl = "";
                    try {
                        jsonObject = new JSONObject(response.succeed());
                        if (jsonObject.has("mediaUrl")) {
                            mediaurl = jsonObject.getString("mediaUrl");
                            GlideUtils.loadImage(mActivity, ivFriendBg, mediaurl);
                            Log.e("背景图路径", "" + response.succeed());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        });
    }

    //点赞
    private void setLike(int position, boolean agreeFlag, int id, List<AgreeUserBean> agreeUserBeanList) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("dynamicId", id);
        params.put("userId", UserManager.currentUserId());
        // agreeFlag is the new state: true calls the agree endpoint and false calls the cancel
        // endpoint.
        ApiRequest.getInstance().get(agreeFlag ? "collection-agree/to-agree" : "collection-agree/cancel-agree", params, new DefineCallback<String>() {
            @Override
            public void onResponse(SimpleResponse<String, HttpEntity> response) {
                if (response != null && response.isSucceed()) {
                    // The adapter data is updated first so rebinding shows the new state; the
                    // direct view edits below cover a row that is on screen now.
                    adapter.setAgreeFlag(position, agreeFlag);
                    if (!agreeFlag) {
                        // Cancelling removes only the first entry whose user id matches the
                        // logged-in user, then stops. Agreeing appends an entry with the user's id
                        // and name.
                        for (int i = 0; i < agreeUserBeanList.size(); i++) {
                            if (UserManager.currentUserId().equals(agreeUserBeanList.get(i).getUserId())) {
                                agreeUserBeanList.remove(i);
                                break;
                            }
                        }
                    } else {
                        agreeUserBeanList.add(new AgreeUserBean(UserManager.currentUserId(), UserManager.getLoginUser().getUserData().getName()));
                    }
                    adapter.setAgreeUserList(position, agreeUserBeanList);
                    RecyclerView.LayoutManager layoutManager = rvFriend.getLayoutManager();
                    if (layoutManager != null) {
                        // findViewByPosition returns null for a row that is off screen; that row
                        // then picks up the change from the adapter when it is next bound.
                        View view = layoutManager.findViewByPosition(position);
                        if (view != null) {
                            ImageView ivLike = view.findViewById(R.id.iv_like);
                            ivLike.setImageResource(agreeFlag ? R.mipmap.ic_like_theme : R.mipmap.ic_like_black);
                            LinearLayout ll_agree = view.findViewById(R.id.ll_agree);
                            TextView tvAgreeUser = view.findViewById(R.id.tv_agree_user);
                            if (agreeUserBeanList.size() > 0) {//赞过
                                StringBuilder names = new StringBuilder();
                                for (AgreeUserBean agreeUserBean : agreeUserBeanList) {
                                    names.append(agreeUserBean.getUsername());
                                    // Adds a separator after every name except the last. Example:
                                    // likers A, B, C give "A, B, C".
                                    if (agreeUserBeanList.indexOf(agreeUserBean) != agreeUserBeanList.size() - 1) {
                                        names.append(", ");
                                    }
                                }
                                tvAgreeUser.setText(names.toString());
                                ll_agree.setVisibility(View.VISIBLE);
                            } else {
                                ll_agree.setVisibility(View.GONE);
                            }
                        }
                    }

                }
            }
        });
    }

    //删除圈子
    private void deleteCircle(int position, int DynamicId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dynamicId", DynamicId);
        params.put("userId", UserManager.currentUserId());
        ApiRequest.getInstance().get("dynamic/delete", params, new DefineCallback<String>() {
            @Override
            public void onResponse(SimpleResponse<String, HttpEntity> response) {
                if (response != null && response.isSucceed()) {
                    // Removes the row at the position captured when delete was tapped, and only
                    // after the server confirms.
                    adapter.remove(position);
                    // Tells EventBus subscribers to reload their feeds after a deletion.
                    EventBus.getDefault().post(EventType.UPDATE_FRIEND_CIRCLE);
                }
            }
        });
    }

    //评论圈子
    private void commentRelease(int position, int dynamicId, String content) {
        HashMap params = new HashMap();
        params.put("dynamicId", dynamicId);
        params.put("userId", UserManager.currentUserId());
        params.put("content", content);
        ApiRequest.getInstance().post("comment/release", params, new DefineCallback<String>() {
            @Override
            public void onResponse(SimpleResponse<String, HttpEntity> response) {
                // On success the visible row's CommentView reloads comments for this post. The
                // toast is shown even when the row is off screen.
                if (response != null && response.isSucceed()) {
                    RecyclerView.LayoutManager layoutManager = rvFriend.getLayoutManager();
                    if (layoutManager != null) {
                        View view = layoutManager.findViewByPosition(position);
                        if (view != null) {
                            CommentView commentView = view.findViewById(R.id.view_comment);

                            commentView.initData(dynamicId);
                        }
                    }
                    ToastUtils.showShort(getString(R.string.send_success));
                }
            }
        });
    }

    @Override
    public void onClickAvatar(int position, FriendDynamicBean friendDynamicBean) {

    }

    @Override
    public void onLike(int position, FriendDynamicBean friendDynamicBean) {

        // Passes the opposite of the current flag, so tapping a liked post cancels the like and
        // tapping an unliked one adds it.
        setLike(position, !friendDynamicBean.isAgreeFlag(), friendDynamicBean.getId(), friendDynamicBean.getAgreeUserList());

    }

    @Override
    public void onComment(int position, FriendDynamicBean friendDynamicBean) {
        // The callback keeps the tapped position and post id, so the text typed in the popup is
        // sent for that post.
        showPopWiw(new SendMsgInterface() {
            @Override
            public void onSend(String content) {
                commentRelease(position, friendDynamicBean.getId(), content);
            }
        });
    }

    @Override
    public void onDelete(int position, FriendDynamicBean friendDynamicBean) {
        // Deletion goes through a confirmation dialog first; deleteCircle runs only on confirm.
        showDialogDelete(position, friendDynamicBean.getId());
    }

    @Override
    public void onDeleteComment(int position, FriendDynamicBean friendDynamicBean) {

    }

    @Override
    public void onPlayVoice(int position, FriendDynamicBean friendDynamicBean) {
        //获取语音url
        MediaUrlBean mediaUrlBean = null;
        // Only the first media entry is played, and only if it has a non-empty URL and its row is
        // on screen; otherwise nothing happens.
        if (friendDynamicBean != null && friendDynamicBean.getMediaUrl() != null && friendDynamicBean.getMediaUrl().size() > 0) {
            mediaUrlBean = friendDynamicBean.getMediaUrl().get(0);
            RecyclerView.LayoutManager layoutManager = rvFriend.getLayoutManager();
            if (mediaUrlBean != null && !TextUtils.isEmpty(mediaUrlBean.getUrl()) && layoutManager != null) {
                View view = layoutManager.findViewByPosition(position);
                if (view != null) {
                    ImageView iv_voice = view.findViewById(R.id.iv_voice);
                    iv_voice.setBackgroundResource(R.drawable.audio_animation_left_list);
                    // The background set just above is an animation list, so the cast holds and
                    // the frames play while the clip plays.
                    AnimationDrawable animation = (AnimationDrawable) iv_voice.getBackground();
                    animation.start();

                    // The stored URL is relative and is prefixed with HttpURL.IMAGE_URL.
                    MediaManager.playSound(mActivity, HttpURL.IMAGE_URL + mediaUrlBean.getUrl()
                            , new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // When playback ends, the icon is set back to a static frame
                                    // and MediaManager is released.
                                    iv_voice.setBackgroundResource(R.mipmap.audio_animation_list_left_3);
                                    MediaManager.release();
                                }
                            });
                }

            }


        }
    }

    private void showPopWiw(SendMsgInterface sendMsgInterface) {
        // Focusable, INPUT_METHOD_NEEDED and SOFT_INPUT_ADJUST_RESIZE let the edit field take
        // focus and the soft keyboard open with the popup resized above it.
        popWiw = new BaseSelectPopupWindow(mActivity, R.layout.edit_data, true);
        popWiw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWiw.setFocusable(true);
        popWiw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWiw.setShowTitle(false);

        Button send = popWiw.getContentView().findViewById(R.id.btn_send);
        EditText edt = popWiw.getContentView().findViewById(R.id.edt_content);
        edt.setInputType(InputType.TYPE_CLASS_TEXT);
        edt.setImeOptions(EditorInfo.IME_ACTION_SEND);
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled on untrimmed text, so whitespace alone enables it; the
                // send paths trim and ignore blank input.
                if (TextUtils.isEmpty(edt.getText())) {
                    send.setEnabled(false);
                } else {
                    send.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard's send action and a hardware Enter key event. Blank
                // input still returns true, so the action is consumed and nothing is sent.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (!TextUtils.isEmpty(edt.getText().toString().trim())) {
                        String content = edt.getText().toString().trim();
                        sendMsgInterface.onSend(content);
                        popWiw.dismiss();
                    }
                    return true;
                }

                return false;
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the keyboard path: trimmed non-empty text is sent through the
                // callback, then the popup closes.
                if (!TextUtils.isEmpty(edt.getText().toString().trim())) {
                    String content = edt.getText().toString().trim();
                    sendMsgInterface.onSend(content);
                    popWiw.dismiss();
                }

            }
        });
        // refreshLayout only supplies the window; the popup sits at the bottom centre of the
        // screen.
        popWiw.showAtLocation(refreshLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showDialogDelete(int position, int id) {
        new DialogCreate.Builder(mActivity)
                .setAddViewId(R.layout.dialog_title)
                .setIsHasCloseView(false)
                .setDialogSetDateInterface(new DialogSetDateInterface() {
                    @Override
                    public void setDate(View inflaterView, Dialog dialog) {
                        TextView title = inflaterView.findViewById(R.id.tv_title);
                        TextView msg = inflaterView.findViewById(R.id.tv_dialog_msg);
                        TextView cancel = inflaterView.findViewById(R.id.tv_cancel);
                        TextView confirm = inflaterView.findViewById(R.id.tv_confirm);

                        title.setText(getString(R.string.delete));
                        msg.setText(getString(R.string.delete_friend_circle));
                        // The dialog closes right after the request is sent, without waiting for
                        // the result; a failed delete leaves the row in place.
                        confirm.setOnClickListener(v -> {
                            deleteCircle(position, id);
                            dialog.dismiss();
                        });
                        cancel.setOnClickListener(v -> dialog.dismiss());
                    }
                })
                .build()
                .showNoDouble();

    }
}
