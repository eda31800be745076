/*
 * Shows the friend-circle feed: a collapsing header with the user's background, avatar, name, own
 * post count and a preview of their latest post, above a paged list of friends' posts. init wires
 * the views and then starts three requests: the background image, the user's own summary and page
 * 1 of the feed. Pull-to-refresh and the UPDATE_FRIEND_CIRCLE event reset the shared pageNumber
 * and reload both lists; load-more bumps pageNumber and appends. Row actions arrive through the
 * FriendOnClickListener callbacks, which call the like, comment, delete and voice helpers, and
 * those patch the visible row directly after the server answers.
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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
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
import com.example.ooq.chatdetail.activity.FriendDetailActivity;
import com.example.ooq.contact.manager.ContactManager;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友圈
 */
public class FriendCircleActivity extends BaseActivity implements FriendOnClickListener {

    @BindView(R.id.tb_bar)
    Toolbar tbBar;

    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @BindView(R.id.rv_friend)
    RecyclerView rvFriend;


    @BindView(R.id.title_bar)
    TitleBarView titleBar;

    @BindView(R.id.view_bar)
    View viewBar;

    @BindView(R.id.view_bar2)
    View viewBar2;

    @BindView(R.id.iv_friend_bg)
    ImageView ivFriendBg;

    @BindView(R.id.iv_avatar)
    NiceImageView ivAvatar;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    @BindView(R.id.tv_my_friend_number)
    TextView tvMyFriendNumber;

    @BindView(R.id.iv_more)
    ImageView ivMore;

    @BindView(R.id.rv_head)
    RecyclerView rvHead;

    @BindView(R.id.tv_first_msg)
    TextView tvFirstMsg;

    @BindView(R.id.tv_see_all)
    TextView tvSeeAll;

    @BindView(R.id.rl_myself_list)
    RelativeLayout rlMyselfList;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    @BindView(R.id.view_empty)
    View view_empty;

    /**
     * Scroll distance, in pixels, over which the title bar fades in; computed once in init from
     * the screen width and the measured app bar height.
     */
    private int mHeaderHeight; // 头部高度

    /**
     * Read lazily in updateTitleBarBg because the title bar has no measured height until it has
     * been laid out; stays 0 and is re-read while that is still the case.
     */
    private int mTitleBarContainerHeight; // 标题栏背景区域视图高度


    @BindView(R.id.ll_new_msg)
    LinearLayout llNewMsg;

    @BindView(R.id.ll_release)
    LinearLayout llRelease;


    /**
     * Horizontal preview of the media on the user's newest own post, filled by getDataMySelf.
     */
    private CommonRvAdapter<MediaUrlBean> mySelfAdapter;

    private FriendCircleAdapter adapter;


    /**
     * Paging state shared by getData and the refresh, load-more and event handlers. totalPage
     * starts at 1, so load-more does nothing until the first feed response stores the real page
     * count.
     */
    private int pageSize = 20;
    private int pageNumber = 1;
    private int totalPage = 1;


    /**
     * Holds the most recently opened comment popup; its send handlers dismiss it through this
     * field.
     */
    private BaseSelectPopupWindow popWiw;

    /**
     * The logged-in user's data, read in init; every request sends its id as userId, so it must be
     * set before any request starts.
     */
    private UserDataBean userDataBean;

    @Override
    protected void setWindowBarColor() {
        systemBarTextColor = 0;
        systemBarBackgroundColor = R.color.title_bg;
        systemBarBackgroundColor21 = R.color.navigation_bar_bg;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_friend_circle;
    }

    @Override
    protected void onDestroy() {
        // Stops any voice clip started by onPlayVoice, so playback does not outlive the screen.
        MediaManager.release();
        super.onDestroy();
    }

    @Override
    protected void init() {
        openAutoHide = false;
        // 状态栏占位视图，高度为状态栏高度
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mActivity.getStatusBarHeight());
        viewBar.setLayoutParams(layoutParams);

        titleBar.setLayoutTitleBg(R.color.transparent);
        titleBar.setLeftImage(R.mipmap.ic_return_white);
        titleBar.setIvRightImage(R.drawable.ic_select_img_gray);
        titleBar.setLeftOnClickListener(view -> FriendCircleActivity.this.finish());
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PictureFileUtil.openOnePicture(mActivity, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Only the first selected item is used, which matches the single-picture
                        // picker being opened.
                        LocalMedia media = result.get(0);
                        String path;
                        // On API level 29 the picker's Android Q copy path is uploaded; every
                        // other level uses the real file path.
                        if (Build.VERSION.SDK_INT == 29) {
                            path = media.getAndroidQToPath();
                        } else {
                            path = media.getRealPath();
                        }
                        uploadImage(path);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        // Must come before the requests below and before any click handler runs, because they all
        // read userDataBean.
        userDataBean = UserManager.getLoginUser().getUserData();

        GlideUtils.loadImageHead(mActivity, ivAvatar, userDataBean.getAvatar());

        tvNickname.setText(userDataBean.getName());

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the header is fully expanded and grows negative as it
                // collapses, so its absolute value is the distance scrolled.
                updateTitleBarBg(Math.abs(verticalOffset));
            }
        });

        // Scales the measured app bar height by screen width over 1500. For example, a 1080 px
        // wide screen and a measured height of 600 give 1080 / 1500 * 600 = 432.
        mHeaderHeight = (int) ((((double) OtherUtils.getScreenWidth(this)) / 1500) * getViewHeight(appBar));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Only requests the next page while pages remain. Once the last page is loaded,
                // getData has already disabled load-more.
                if (pageNumber < totalPage) {
                    pageNumber++;
                    getData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh restarts paging at page 1 and turns load-more back on, because a
                // previous last page may have switched it off. The header summary is reloaded
                // along with the feed.
                pageNumber = 1;
                refreshlayout.setEnableLoadMore(true);
                getData();
                getDataMySelf();
            }
        });



        // Both adapters start empty and must exist before the requests at the end of init, whose
        // callbacks fill them.
        adapter = new FriendCircleAdapter(mActivity, new ArrayList<>());
        adapter.setListener(this);
        rvFriend.setLayoutManager(new LinearLayoutManager(mActivity));
        rvFriend.setAdapter(adapter);

        // Reverse-layout horizontal list, so the preview items are laid out starting from the
        // right edge.
        rvHead.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, true));
        mySelfAdapter = new CommonRvAdapter<MediaUrlBean>(mActivity, R.layout.item_friend_myself_picture, new ArrayList<>()) {
            @Override
            public void convert(ViewHolderRv holder, MediaUrlBean o, int position) {
                ImageView iv_picture = (ImageView) holder.getView(R.id.iv_picture);
                GlideUtils.loadImage(mContext, iv_picture, o.getUrl());
            }
        };
        rvHead.setAdapter(mySelfAdapter);

        // The three loads are independent, and their responses may arrive in any order.
        getFriendBg();
        getDataMySelf();
        getData();

    }

    /**
     * 手动计算视图高度
     */
    public int getViewHeight(View view) {
        // Forces a measure pass, so a height is available during init before the view has been
        // laid out.
        view.measure(-2, -2);
        int height = view.getMeasuredHeight();
        return height;
    }

    /**
     * 更新标题栏背景和内容
     */
    private void updateTitleBarBg(int scrollY) {
        // Cached after the first nonzero read, so later scroll events skip the measurement call.
        if (mTitleBarContainerHeight == 0) {
            mTitleBarContainerHeight = titleBar.getMeasuredHeight();
        }

        // Below transformHeight the alpha grows linearly with the scroll distance, and at or
        // beyond it the alpha stays at 0xFF. With a header of 432 and a title bar of 132,
        // transformHeight is 300, so a scroll of 150 gives alpha 127. If transformHeight is 0 or
        // negative the check never passes, so the bar is fully opaque and the division is never
        // reached.
        int transformHeight = mHeaderHeight - mTitleBarContainerHeight;
        int alpha = 0xFF;
        if (scrollY < transformHeight) {
            alpha = (int) ((((double) scrollY) / transformHeight) * 0xFF);
        }
        // The color channels are fixed, and only the alpha changes with the scroll.
        rlTitleBar.setBackgroundColor(Color.argb(alpha, 0x3F, 0x86, 0xFF));
        // Above 180 the title text and the white picker icon appear; at or below it the title is
        // blanked and the gray icon is used. With transformHeight 300, a scroll of 240 gives alpha
        // 204, which shows the title.
        if (alpha > 180) {
            // Text is only reassigned when it differs, so repeated scroll events do not reset the
            // same title every frame.
            if (!getString(R.string.my_friends).equals(titleBar.getTvTitleText().getText().toString())) {
                titleBar.setTvTitleText(getString(R.string.my_friends));
            }
            titleBar.setTvTitleTextColor2(Color.argb(alpha, 0xFF, 0xFF, 0xFF));
            titleBar.setIvRightImage(R.drawable.ic_select_img_white);
        } else {
            if (!TextUtils.isEmpty(titleBar.getTvTitleText().getText().toString())) {
                titleBar.setTvTitleText("");
            }
            titleBar.setIvRightImage(R.drawable.ic_select_img_gray);
        }
    }



    private void uploadImage(String path) {
        // Step one of changing the background: upload the picked file, then pass the first
        // returned URL to updateFriendBg. An empty or missing URL list ends the chain and leaves
        // the background unchanged.
        BitmapUtils.uploadImage(path, new DefineCallback<UploadImageBean>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResponse(SimpleResponse<UploadImageBean, HttpEntity> response) {
                UploadImageBean bean = response.succeed();
                if (bean != null && bean.getIdToUrl() != null && bean.getIdToUrl().size() > 0) {
                    String url = bean.getIdToUrl().get(0).getUrl();
                    LogUtils.i("上传背景图路径", url);
                    updateFriendBg(url);
                }
            }
        });
    }

    /**
     * Step two: saves the uploaded URL as the user's background on the server, then loads it into
     * the header image once the request answers.
     */
    private void updateFriendBg(String mediaUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userDataBean.getId());
        params.put("mediaUrl", mediaUrl);
        ApiRequest.getInstance().get("dynamic/update-background-image", params, new DefineCallback<String>() {
            @Override
            public void onResponse(SimpleResponse<String, HttpEntity> response) {
                GlideUtils.loadImage(mActivity, ivFriendBg, mediaUrl);
                Log.e("背景图更新成功", "" + response.succeed());
            }
        });
    }

    /**
     * Requests only the first page with page size 2 of the user's own posts; the total count and
     * the newest post are all the header needs.
     */
    private void getDataMySelf() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userDataBean.getId());
        params.put("pageSize", 2);
        params.put("pageNumber", 1);
        ApiRequest.getInstance().get("dynamic/list-self", params, new DefineCallback<BaseDataBean<FriendCircleListBean>>() {
            @Override
            public void onResponse(SimpleResponse<BaseDataBean<FriendCircleListBean>, HttpEntity> response) {
                if (response.succeed() != null && response.succeed().getData() != null) {
                    int number = response.succeed().getData().getTotalCount();
                    tvMyFriendNumber.setText(String.format("%s", number));
                    // A count below 1 hides the preview block and the arrow, and shows the
                    // never-published text.
                    if (number < 1) {
                        tvSeeAll.setText(getString(R.string.unpublished_friend));
                        ivMore.setVisibility(View.GONE);
                        rlMyselfList.setVisibility(View.GONE);
                    } else {
                        tvSeeAll.setText(getString(R.string.see_all));
                        ivMore.setVisibility(View.VISIBLE);
                        rlMyselfList.setVisibility(View.VISIBLE);

                        FriendDynamicBean bean = response.succeed().getData().getFriendDynamicList().get(0);
                        if (bean != null) {
                            // The newest post's type selects the preview. Type "0" shows its media
                            // in the horizontal list, type "3" shows its text, and any other type,
                            // or a null entry, clears both.
                            if ("0".equals(bean.getType())) {
                                mySelfAdapter.setData(bean.getMediaUrl());
                                tvFirstMsg.setText("");
                            } else if ("3".equals(bean.getType())){
                                tvFirstMsg.setText(bean.getContent());
                                mySelfAdapter.setData(new ArrayList<>());
                            }else {
                                tvFirstMsg.setText("");
                                mySelfAdapter.setData(new ArrayList<>());
                            }
                        } else {
                            tvFirstMsg.setText("");
                            mySelfAdapter.setData(new ArrayList<>());
                        }
                    }
                }
            }
        });

    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userDataBean.getId());
        params.put("pageSize", pageSize);
        params.put("pageNumber", pageNumber);
        // Snapshot of the page this request is for, compared later against the live pageNumber to
        // detect a response that a refresh made stale.
        final int requestPage = pageNumber;
        ApiRequest.getInstance().get("dynamic/list", params, new DefineCallback<BaseDataBean<FriendCircleListBean>>() {
            // Set only when onResponse accepts data; onEnd reads it to decide whether to roll back
            // the page increment.
            private boolean loaded;

            @Override
            public void onResponse(SimpleResponse<BaseDataBean<FriendCircleListBean>, HttpEntity> response) {
                // A response is applied only if pageNumber has not moved since the request. For
                // example, if a load-more for page 3 is in flight when the user refreshes,
                // pageNumber becomes 1, so the page 3 result is dropped instead of being appended
                // to the fresh list.
                if (requestPage == pageNumber && response.succeed() != null && response.succeed().getData() != null) {
                    loaded = true;
                    // Page 1 replaces the list and decides whether the empty placeholder shows;
                    // later pages append.
                    if (pageNumber == 1) {
                        adapter.setData(response.succeed().getData().getFriendDynamicList());

                        view_empty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    } else {
                        adapter.addData(response.succeed().getData().getFriendDynamicList());
                    }

                    totalPage = response.succeed().getData().getTotalPage();
                    // On the last page, load-more is switched off until the next refresh or update
                    // event turns it back on.
                    if (pageNumber >= totalPage) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
                Log.e("devlog", "" + response.succeed());
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Undoes the increment from onLoadMore when that page did not load, so the next
                // load-more asks for the same page again. For example, pageNumber 3 that fails
                // goes back to 2. Page 1 and stale requests are never rolled back.
                if (!loaded && requestPage > 1 && requestPage == pageNumber) {
                    pageNumber--;
                }
                // The requested page tells which indicator to stop. Page 1 comes from a refresh or
                // the initial load, and later pages come from load more.
                if (requestPage == 1) {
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
                // The response body is a JSON string. Without a "mediaUrl" key the current header
                // image stays, and a malformed body is only logged.
                if (response != null && !TextUtils.isEmpty(response.succeed())) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.succeed());
                        if (jsonObject.has("mediaUrl")) {
                            String url = jsonObject.getString("mediaUrl");
                            GlideUtils.loadImage(mActivity, ivFriendBg, url);
                            Log.e("背景图路径", "" + response.succeed());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * isLike is the requested new state: true calls the agree endpoint, false calls the cancel
     * endpoint. Nothing changes locally unless the server reports success.
     */
    private void setLike(int position, boolean isLike, int dynamicId, List<AgreeUserBean> agreeUserBeanList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("userId", userDataBean.getId());
        ApiRequest.getInstance().get(isLike ? "collection-agree/to-agree" : "collection-agree/cancel-agree", params, new DefineCallback<String>() {
            @Override
            public void onResponse(SimpleResponse<String, HttpEntity> response) {
                if (response != null && response.isSucceed()) {
                    adapter.setAgreeFlag(position, isLike);
                    // Cancelling removes only the first entry whose userId matches the current
                    // user; agreeing appends the current user to the end.
                    if (!isLike) {
                        for (int i = 0; i < agreeUserBeanList.size(); i++) {
                            if (userDataBean.getId().equals(agreeUserBeanList.get(i).getUserId())) {
                                agreeUserBeanList.remove(i);
                                break;
                            }
                        }
                    } else {
                        agreeUserBeanList.add(new AgreeUserBean(userDataBean.getId(), userDataBean.getName()));
                    }
                    // The adapter is updated so rows rebound later show the new state. The code
                    // below repaints the row now only if it is on screen; findViewByPosition
                    // returns null for off-screen rows.
                    adapter.setAgreeUserList(position, agreeUserBeanList);
                    RecyclerView.LayoutManager layoutManager = rvFriend.getLayoutManager();
                    if (null != layoutManager) {
                        View view = layoutManager.findViewByPosition(position);
                        if (view != null) {
                            ImageView iv_like = view.findViewById(R.id.iv_like);
                            iv_like.setImageResource(isLike ? R.mipmap.ic_like_theme : R.mipmap.ic_like_black);

                            LinearLayout ll_agree = view.findViewById(R.id.ll_agree);
                            TextView tv_agree_user = view.findViewById(R.id.tv_agree_user);

                            // Names are joined with ", ", so [A, B] becomes "A, B". An empty list
                            // hides the whole agree row.
                            if (agreeUserBeanList.size() > 0) {
                                StringBuilder nameStr = new StringBuilder();
                                for (AgreeUserBean bean : agreeUserBeanList) {
                                    nameStr.append(bean.getUsername());
                                    if (agreeUserBeanList.indexOf(bean) != agreeUserBeanList.size() - 1) {
                                        nameStr.append(", ");
                                    }
                                }
                                tv_agree_user.setText(nameStr.toString());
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

    private void deleteCircle(int position, int dynamicId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("userId", userDataBean.getId());
        ApiRequest.getInstance().get("dynamic/delete", params, new DefineCallback<String>() {
            @Override
            public void onResponse(SimpleResponse<String, HttpEntity> response) {
                if (response != null && response.isSucceed()) {
                    // After the server confirms, the row is removed by adapter position, and the
                    // header summary is reloaded so the post count and preview match.
                    adapter.remove(position);
                    getDataMySelf();
                }
            }
        });
    }

    private void commentRelease(int position, int dynamicId, String content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dynamicId", dynamicId);
        params.put("userId", userDataBean.getId());
        params.put("content", content);
        // Unlike the other calls, this one is a POST carrying the comment text.
        ApiRequest.getInstance().post("comment/release", params, new DefineCallback<String>() {
            @Override
            public void onResponse(SimpleResponse<String, HttpEntity> response) {
                if (response != null && response.isSucceed()) {
                    RecyclerView.LayoutManager layoutManager = rvFriend.getLayoutManager();
                    if (null != layoutManager) {
                        // On success the visible row's comment view reloads its comments for this
                        // post. An off-screen row is not refreshed here, but the success toast
                        // still shows.
                        View view = layoutManager.findViewByPosition(position);
                        if (view != null) {
                            CommentView view_comment = view.findViewById(R.id.view_comment);
                            view_comment.initData(dynamicId);
                        }
                    }
                    ToastUtils.showShort(getString(R.string.send_success));
                }
            }
        });
    }

    @OnClick({R.id.ll_new_msg, R.id.ll_release, R.id.rl_see_all})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_new_msg:
                // 查看新消息
                startActivity(new Intent(mActivity, FriendCircleMsgActivity.class));
                break;
            case R.id.ll_release:
                // 去发布
                Intent intent = new Intent(mActivity, SubmitActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_see_all:
                // 查看全部朋友圈
                Intent myselfIntent = new Intent(mActivity, FriendCircleMyselfActivity.class);
                // The profile screen receives the current user under the "UserDataBean" key.
                myselfIntent.putExtra("UserDataBean", userDataBean);
                startActivity(myselfIntent);
                break;
        }
    }

    @Override
    public void onClickAvatar(int position, FriendDynamicBean friendDynamicBean) {
        // The poster is looked up among contacts, and the login user's data is used when the post
        // is the current user's own. If no user is found, for example a poster who is not a
        // contact, the tap does nothing.
        UserDataBean userDataBean = ContactManager.getUser(friendDynamicBean.getUserId());
        if (friendDynamicBean.getUserId().equals(UserManager.currentUserId())) {
            userDataBean = UserManager.getLoginUser().getUserData();
        }
        if (userDataBean != null) {
            Intent intent = new Intent(mActivity, FriendDetailActivity.class);
            intent.putExtra("userInfo", userDataBean);
            startActivity(intent);
        }
    }

    @Override
    public void onLike(int position, FriendDynamicBean friendDynamicBean) {
        // Sends the opposite of the post's current flag, so each tap toggles the like.
        setLike(position, !friendDynamicBean.isAgreeFlag(), friendDynamicBean.getId(), friendDynamicBean.getAgreeUserList());
    }

    @Override
    public void onComment(int position, FriendDynamicBean friendDynamicBean) {
        // Opens the input popup; the text is posted only when the user sends it, with the trimmed
        // text passed through the callback.
        showPopWiw(new SendMsgInterface() {
            @Override
            public void onSend(String msg) {
                commentRelease(position, friendDynamicBean.getId(), msg);
            }
        });
    }

    @Override
    public void onDelete(int position, FriendDynamicBean friendDynamicBean) {
        showDialogDelete(position, friendDynamicBean.getId());
    }

    @Override
    public void onPlayVoice(int position, FriendDynamicBean friendDynamicBean) {
        // Only the first media URL is played; a post with no media does nothing.
        if (friendDynamicBean == null || friendDynamicBean.getMediaUrl() == null || friendDynamicBean.getMediaUrl().size() <= 0) {
            return;
        }
        MediaUrlBean mediaUrlBean = friendDynamicBean.getMediaUrl().get(0);
        RecyclerView.LayoutManager layoutManager = rvFriend.getLayoutManager();
        if (null != mediaUrlBean && !TextUtils.isEmpty(mediaUrlBean.getUrl()) && null != layoutManager) {
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                // MediaManager.reset is called before the new clip starts. The tapped row's icon
                // swaps to the animated background, which must be set before getBackground is cast
                // to AnimationDrawable.
                MediaManager.reset();
                ImageView iv_voice = view.findViewById(R.id.iv_voice);
                iv_voice.setBackgroundResource(R.drawable.audio_animation_left_list);
                AnimationDrawable mAnali = (AnimationDrawable) iv_voice.getBackground();
                mAnali.start();
                // The stored URL is relative and gets HttpURL.IMAGE_URL as its prefix. On
                // completion the icon goes back to a still frame and the player is released.
                MediaManager.playSound(mActivity, HttpURL.IMAGE_URL + mediaUrlBean.getUrl(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        iv_voice.setBackgroundResource(R.mipmap.audio_animation_list_left_3);
                        MediaManager.release();
                    }
                });

            }
        }
    }

    private void showPopWiw(SendMsgInterface sendMsgInterface) {
        // A new popup is built on each call and replaces the previous one in popWiw.
        popWiw = new BaseSelectPopupWindow(mActivity, R.layout.edit_data, true);
        popWiw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWiw.setFocusable(true);
        popWiw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popWiw.setShowTitle(false);

        Button btn_send = popWiw.getContentView().findViewById(R.id.btn_send);
        EditText edt_content = popWiw.getContentView().findViewById(R.id.edt_content);
        edt_content.requestFocus();
        edt_content.setInputType(InputType.TYPE_CLASS_TEXT);
        edt_content.setImeOptions(EditorInfo.IME_ACTION_SEND);
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button tracks whether the raw text is empty, so whitespace alone enables it,
                // but the handlers below still ignore whitespace-only input because they trim
                // first.
                if (TextUtils.isEmpty(edt_content.getText())) {
                    btn_send.setEnabled(false);
                } else {
                    btn_send.setEnabled(true);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edt_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard's send action or to an Enter key event; any other action
                // goes back to the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEND && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                // Blank input keeps the popup open and sends nothing, but the event is still
                // consumed by returning true.
                if (!TextUtils.isEmpty(edt_content.getText().toString().trim())) {
                    String msg_content = edt_content.getText().toString().trim();
                    sendMsgInterface.onSend(msg_content);
                    popWiw.dismiss();
                }
                return true;
            }
        });

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edt_content.getText().toString().trim())) {
                    String msg_content = edt_content.getText().toString().trim();
                    sendMsgInterface.onSend(msg_content);
                    popWiw.dismiss();
                }
            }
        });

        // Anchored at the bottom and shown with SOFT_INPUT_ADJUST_RESIZE, so the input stays above
        // the keyboard.
        popWiw.showAtLocation(refreshLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


    }

    private void showDialogDelete(int position, int dynamicId) {
        new DialogCreate.Builder(mActivity)
                .setAddViewId(R.layout.dialog_title)
                .setIsHasCloseView(false)
                .setDialogSetDateInterface(new DialogSetDateInterface() {
                    @Override
                    public void setDate(View inflaterView, Dialog Dialog
                    ) {
                        TextView title = inflaterView.findViewById(R.id.tv_title);
                        TextView dialog_msg = inflaterView.findViewById(R.id.tv_dialog_msg);
                        TextView tv_cancel = inflaterView.findViewById(R.id.tv_cancel);
                        TextView tv_confirm = inflaterView.findViewById(R.id.tv_confirm);

                        title.setText(getString(R.string.delete));
                        dialog_msg.setText(getString(R.string.delete_friend_circle));

                        // The delete request starts only on confirm, and the dialog closes right
                        // away without waiting for the server's answer.
                        tv_confirm.setOnClickListener(v -> {
                            deleteCircle(position, dynamicId);
                            Dialog.dismiss();
                        });
                        tv_cancel.setOnClickListener(v -> Dialog.dismiss());
                    }
                })
                .build()
                .showNoDouble();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFriendCircle(EventType eventType) {
        // Other event types are ignored. This one repeats the pull-to-refresh work: back to page
        // 1, load-more turned on, and both the feed and the header summary reloaded.
        if (eventType == EventType.UPDATE_FRIEND_CIRCLE) {
            pageNumber = 1;
            refreshLayout.setEnableLoadMore(true);
            getData();
            getDataMySelf();
        }
    }

    @Override
    public void onDeleteComment(int postionParent, FriendDynamicBean friendDynamicBean) {

    }
}
