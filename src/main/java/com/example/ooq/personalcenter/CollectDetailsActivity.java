/*
 * Lists the saved items of one favorites folder, loads them page by page over the app's websocket
 * request, and lets the user search, multi-select and delete items and play voice items.
 * getCollect sends the folder id, query text and page, matches each returned collect entry to its
 * message data by message key, and turns it into a chat Message before filling the adapter.
 * Refresh, load-more, search and the response handler all share pageIndex, and the handler
 * overwrites it with the server's page number. Edit mode flips adapter.showMore and the select
 * bar, and confirmAction deletes the selected ids.
 */
package com.example.ooq.personalcenter;

import com.example.ooq.net.HttpURL;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.CollectListBean;
import com.example.ooq.bean.MessageDataBean;
import com.example.ooq.bean.UserCollectBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.UserFavoritesBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.chat.adapter.ChatMsgImplememt;
import com.example.ooq.chat.bean.Message;
import com.example.ooq.chat.bean.MsgBean;
import com.example.ooq.chat.bean.MsgSendStatus;
import com.example.ooq.chat.customview.MediaManager;
import com.example.ooq.chat.customview.VoiceLinerLayout;
import com.example.ooq.chat.untils.ChatUntils;
import com.example.ooq.personalcenter.adapter.CollectDetailsAdapter;
import com.example.ooq.utils.PictureFileUtil;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//收藏内容列表
public class CollectDetailsActivity extends BaseActivity implements ChatMsgImplememt {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.rv_collect)
    RecyclerView rvCollect;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.common_search)
    CommonSearchView common_search;
    @BindView(R.id.rl_select)
    RelativeLayout rl_select;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.view_empty)
    View view_empty;

    @BindView(R.id.ll_search_bottom)
    LinearLayout llSearchBottom;

    /**
     * Query text sent with every page request; getCollect reads this field directly, and only
     * getSearchData changes it, always to lowercased input.
     */
    private String searchStr = "";

    /**
     * Stays -1 until the first successful response; comparing pageIndex with it decides when the
     * list reports no more data.
     */
    private int totalPage = -1; //总页数
    /**
     * One-based page to request: refresh and search set it to 1, load-more increments it, a
     * successful response replaces it with the server's page number and a failed load-more
     * decrements it.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private CollectDetailsAdapter adapter;


    /**
     * Folder whose items are listed; its id goes out as favoriteId, so getCollect needs it set by
     * handleIntent.
     */
    private UserFavoritesBean userFavoritesBean;

    @Override
    protected void handleIntent(Intent intent) {
        // With no extra under this key the field stays null and the first getCollect call fails on
        // getId().
        userFavoritesBean = (UserFavoritesBean) intent.getSerializableExtra("UserFavoritesBean");
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_collect_details;
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.my_collect));
        titleBar.setLeftOnClickListener(v -> finish());
        titleBar.setVisiBottomLine(View.VISIBLE);

        //编辑
        titleBar.setRightText(getString(R.string.edit));
        // Edit toggles multi-select mode: rows are redrawn so the adapter can show or hide its
        // selection state, and the bottom select bar is shown only while the mode is on.
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.showMore = !adapter.showMore;
                adapter.notifyDataSetChanged();
                rl_select.setVisibility(adapter.showMore ? View.VISIBLE : View.GONE);
            }
        });
        smartRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; if the request fails the handler decrements it
                // back, so the next attempt asks for the same page.
                pageIndex++;
                getCollect(searchStr);

                LogUtils.d("kzz", "onLoadMore");

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 but keeps the current searchStr, so a refreshed
                // list stays filtered.
                pageIndex = 1;
                getCollect(searchStr);
                LogUtils.d("kzz", "onRefresh");

            }
        });

        rvCollect.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts empty and reports voice, image and user clicks back through this
        // activity's ChatMsgImplememt methods.
        adapter = new CollectDetailsAdapter(mActivity, new ArrayList<>());
        adapter.setChatMsgImplememt(this);
        rvCollect.setAdapter(adapter);

        // Initial load: page 1 with an empty query.
        getCollect(searchStr);

        findViewById(R.id.iv_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all flips the flag and applies it to every loaded item; pages not yet
                // loaded are not affected.
                setSelectAll(!selectAll);
                for (UserCollectBean bean : adapter.getData()) {
                    bean.setSelected(selectAll);
                }
                adapter.notifyDataSetChanged();
            }
        });


        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmAction();
            }
        });


        common_search.changeLinten = true;
        // Search confirm restarts paging from page 1 with the new query.
        common_search.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchData();
            }
        });
    }


    /**
     * Mirrors the select-all control; it is set through setSelectAll and recomputed from the items
     * in onUserClick.
     */
    boolean selectAll = false;

    /**
     * Updates only the flag and the control's colour and icon; callers must change item selection
     * themselves.
     */
    public void setSelectAll(boolean all) {
        selectAll = all;
        ImageView iv_select_all = findViewById(R.id.iv_select_all);
        TextView tv_select_all = findViewById(R.id.tv_select_all);
        tv_select_all.setTextColor(getResources().getColor(selectAll ? R.color.theme : R.color.common_gray));
        iv_select_all.setImageResource(selectAll ? R.mipmap.ic_select_ture : R.mipmap.ic_select_default);
    }


    /**
     * 确定操作
     */
    void confirmAction() {

        // Gathers ids of selected items among the loaded data; with none selected nothing is sent
        // and edit mode stays on.
        List<String> ids = new ArrayList<>();
        for (UserCollectBean bean : adapter.getData()) {
            if (bean.isSelected()) {
                ids.add(bean.getId());
            }
        }
        if (!ids.isEmpty()) {
            Map<String, Object> map = new HashMap<>();
            map.put("delIdList", ids);

            promptDialog.showLoading("");
            // Delete request "1.1.0036" with the id list under delIdList.
            ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0036", map, new ZoeApplication.WebSocketDataListener() {
                @Override
                public void onStart(String key) {

                }

                @Override
                public void onEnd(String key, boolean success, WebBaseBean body) {
                    // Whether or not the delete succeeded, the dialog closes and edit mode ends.
                    promptDialog.dismiss();
                    adapter.showMore = false;
                    rl_select.setVisibility(adapter.showMore ? View.VISIBLE : View.GONE);
                    if (success) {
                        // Removals go to a copy while the adapter's own list is iterated, so the
                        // looped list is never changed; e.g. items A, B, C with B deleted leave A,
                        // C.
                        List<UserCollectBean> wxUserCollectLists = new ArrayList<>();
                        wxUserCollectLists.addAll(adapter.getData());
                        for (UserCollectBean bean : adapter.getData()) {
                            if (ids.contains(bean.getId())) {
                                wxUserCollectLists.remove(bean);
                            }
                        }
                        adapter.setNewData(wxUserCollectLists);
                    }

                    adapter.notifyDataSetChanged();
                    // The empty view shows once the last item is gone.
                    view_empty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    private void getCollect(String search) {
        // The blocking dialog appears only for page 1; later pages rely on the refresh layout's
        // footer.
        if (pageIndex == 1) {
            promptDialog.showLoading("");
        }


        // Request body example for page 2: favoriteId = folder id, query = searchStr, page =
        // {pageNumber 2, pageSize 20}.
        Map<String, Object> map = new HashMap<>();
        map.put("favoriteId", userFavoritesBean.getId()); //文件夹id
        map.put("query", searchStr); //搜索文本

        Map<String, Object> map1 = new HashMap<>();
        map1.put("pageNumber", pageIndex);
        map1.put("pageSize", pageSize);
        map.put("page", map1);

        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0035", map, new ZoeApplication.WebSocketDataListener() {

            @Override
            public void onStart(String key) {

            }

            @Override
            public void onEnd(String key, boolean success, WebBaseBean body) {
                promptDialog.dismiss();
                if (success) {
                    // The untyped body is turned into JSON and parsed back to read it as
                    // CollectListBean.
                    CollectListBean collectListBean = new Gson().fromJson(new Gson().toJson(body.getBody()), CollectListBean.class);
                    List<UserCollectBean> collectListNew = new ArrayList<>();

                    // Message data indexed by message key; entries with a null or empty key are
                    // skipped, and a repeated key keeps the last entry.
                    Map<String, MessageDataBean> messageDataBeanMap = new HashMap<>();
                    List<MessageDataBean> messageDataList = collectListBean.getMessageData();
                    if (messageDataList != null && !messageDataList.isEmpty()) {
                        for (MessageDataBean messageDataBean : messageDataList) {
                            String messageId = messageDataBean.getMessageKey();
                            if (messageId != null && !messageId.isEmpty()) {
                                messageDataBeanMap.put(messageId, messageDataBean);
                            }
                        }
                    }

                    List<UserCollectBean> collectList = collectListBean.getUserCollectList();
                    if (collectList != null && !collectList.isEmpty()) {
                        for (UserCollectBean collectBean : collectList) {
                            // An entry is kept only when matching message data exists and a chat
                            // type is found, taken from the message data first and otherwise from
                            // the entry; type "2" is passed as true to the converter.
                            MessageDataBean messageDataBean = messageDataBeanMap.get(collectBean.getMessageKey());
                            if (messageDataBean != null) {
                                String chatType = messageDataBean.getChatType();
                                if (chatType == null || chatType.isEmpty()) {
                                    chatType = collectBean.getChatType();
                                }
                                if (chatType != null && !chatType.isEmpty()) {
                                    Message sendMessage = ChatUntils.transferToMessageModel(new Gson().toJson(messageDataBean), chatType.equals("2"));
                                    sendMessage.setSentStatus(MsgSendStatus.SENT);
                                    collectBean.setMessage(sendMessage);
                                    collectListNew.add(collectBean);
                                }
                            }
                        }
                    }

                    // Local paging follows the server, so a request for page 4 answered as page 3
                    // continues from 3.
                    pageIndex = collectListBean.getPage().getPageNumber(); // 当前页
                    totalPage = collectListBean.getPage().getTotalPage();//总页数
                    // Page 1 replaces the list, later pages append; e.g. totalPage 3 and page 3
                    // ends with no more data, and page 1 of 1 marks no more data right after
                    // refresh.
                    if (collectListBean.getPage().getPageNumber() == 1) {
                        adapter.setNewData(collectListNew);
                        smartRefresh.finishRefresh();
                        if (pageIndex >= totalPage) {
                            smartRefresh.finishRefreshWithNoMoreData();
                        }
                        view_empty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    } else {
                        adapter.addData(collectListNew);
                        adapter.notifyDataSetChanged();

                        if (pageIndex < totalPage) {
                            smartRefresh.finishLoadMore();
                        } else {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }


                } else {
                    // A failed load-more undoes its increment (3 back to 2); a failed page 1 just
                    // ends the refresh as failed.
                    if (pageIndex > 1) {
                        pageIndex--;
                        smartRefresh.finishLoadMore(false);
                    } else {
                        smartRefresh.finishRefresh(false);
                    }
                }
            }

        });


    }

    /**
     * Icon of the voice row currently animating, or null; it stays set after playback completes,
     * so the next tap first restores it.
     */
    public ImageView ivAudio;

    @Override
    public void onLongClickItem(Message msgBean, int position, View longClickedView) {

    }

    /**
     * If an icon is still set, it is restored, cleared and the player reset, then the method calls
     * itself once and takes the other branch.
     */
    @Override
    public void onVoicePlay(String voicePath, VoiceLinerLayout linerLayout, int position) {
        //1. 恢复上一个view动画
        if (ivAudio != null) {
            ivAudio.setBackgroundResource(R.mipmap.audio_animation_list_left_3);
            ivAudio = null;
            MediaManager.reset();
            //重新播放
            onVoicePlay(voicePath, linerLayout, position);
        } else {

            // Starts the frame animation on the tapped row's icon before playback begins.
            ivAudio = linerLayout.findViewById(R.id.ivAudio);

            //2. 播放音频
            MediaManager.reset();
            //切换新的动画
            ivAudio.setBackgroundResource(R.drawable.audio_animation_left_list);
            AnimationDrawable background = (AnimationDrawable) ivAudio.getBackground();
            background.start();


            // Path choice: the message's local path wins; otherwise the given path, or IMAGE_URL
            // plus the remote url when that is null; a non-http path without a local path gets
            // IMAGE_URL prefixed, e.g. "a.amr" becomes IMAGE_URL + "a.amr".
            UserCollectBean msgBean = adapter.getData().get(position);
            Message sendMessage = msgBean.getMessage();

            String path = sendMessage.getLocalPath();
            if (path != null) {
                voicePath = path;
            }
            if (voicePath == null) {
                voicePath = HttpURL.IMAGE_URL + sendMessage.getRemoteUrl();
            }

            if (sendMessage.getLocalPath() == null && voicePath != null && !voicePath.startsWith("http")) {
                voicePath = HttpURL.IMAGE_URL + voicePath;
            }

            // When playback ends the icon returns to its static image and the player is released.
            MediaManager.playSound(this, voicePath, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ivAudio.setBackgroundResource(R.mipmap.audio_animation_list_left_3);
                    MediaManager.release();
                }
            });
        }


    }


    @Override
    public void onImageClick(String path, ImageView view) {
        PictureFileUtil.showPicture(mActivity, path, view);
    }

    @Override
    public void onUserClick(String userId, UserDataBean userDataBean) {
        // Recomputes select-all after an item toggle: true only when every loaded item is
        // selected, and also true when the list is empty.
        boolean state = true;
        for (UserCollectBean b : adapter.getData()) {
            if (!b.isSelected()) {
                state = false;
            }
        }

        setSelectAll(state);
    }

    @Override
    public void onRichClick(Message message, String s) {

    }

    @Override
    public void onFailSend(MsgBean msgBean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared player so playback does not continue after the screen closes.
        MediaManager.reset();
    }

    @Override
    public void dispatchTouchEventAction() {

    }


    /**
     * 搜索
     */
    void getSearchData() {
        pageIndex = 1;
        // Restarts paging with the lowercased input as the query.
        searchStr = common_search.et_search.getText().toString().toLowerCase();
        getCollect(searchStr);
    }
}
