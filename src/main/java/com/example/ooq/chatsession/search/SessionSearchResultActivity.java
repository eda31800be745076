/*
 * Shows the matched messages of one session found by SessionSearchActivity and lets the user open
 * the chat from there. init decodes the SessionSearchBean from the "bean" JSON extra, shows the
 * session's avatar and name in a header, and lists its messages. Tapping the header opens the
 * chat; tapping a message opens the chat at that message's id. A second keyword search filters
 * only this already-matched list in memory, ignoring case and matching on message content, with no
 * database query.
 */
package com.example.ooq.chatsession.search;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.adapter.rvadapter.MultiItemTypeAdapter;
import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.chat.activity.ChatActivity;
import com.example.ooq.chat.bean.Message;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SessionSearchResultActivity extends BaseActivity {

    /**
     * Decoded once in init; getSearchData always filters its full message list, never the
     * adapter's current one.
     */
    SessionSearchBean sessionSearchBean;
    SearchResultResultAdapter adapter;
    @BindView(R.id.title_bar)
    public TitleBarView titleBar;
    @BindView(R.id.sc_search)
    public ScrollView sc_search;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.common_search)
    public CommonSearchView common_search;
    @BindView(R.id.iv_head)
    public ImageView iv_head;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.rl_head)
    public RelativeLayout rl_head;
    @BindView(R.id.view_empty)
    View view_empty;
    @BindView(R.id.tv_re)
    TextView tv_re;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_session_search_result;
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            if (null != getIntent().getStringExtra("bean")) {
                String json = getIntent().getStringExtra("bean");
                sessionSearchBean = new Gson().fromJson(json, SessionSearchBean.class);
                // A null decode ends init before any views or listeners are set up.
                if (sessionSearchBean == null) {
                    return;
                }
            }
        }

        GlideUtils.loadImage(mActivity, iv_head, sessionSearchBean.getChatSessionBean().getAvatar());
        tv_name.setText(sessionSearchBean.getChatSessionBean().getName());
        titleBar.setTvTitleText(getString(R.string.chat_history));
        titleBar.setLeftOnClickListener(v -> finish());
        titleBar.setVisiBottomLine(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        List<Message> groupChatBeanList = new ArrayList<>();
        // Copies into a separate list, so filtering replaces only the adapter's data and leaves
        // sessionSearchBean's list whole.
        for (Message messaage : sessionSearchBean.getMessageList()) {
            groupChatBeanList.add(messaage);
        }

        adapter = new SearchResultResultAdapter(mActivity, groupChatBeanList);
        recyclerView.setAdapter(adapter);
        rl_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat type "GROUP" or "PRIVITE" follows isCluster, as on the forwarding
                // screen.
                ChatActivity.launch(mActivity, sessionSearchBean.getChatSessionBean().getSid(), sessionSearchBean.getChatSessionBean().isCluster() ? "GROUP" : "PRIVITE");
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Adds the tapped message's msgId so the chat opens at that message.
                ChatActivity.launch(mActivity, sessionSearchBean.getChatSessionBean().getSid(), sessionSearchBean.getChatSessionBean().isCluster() ? "GROUP" : "PRIVITE", adapter.getDatas().get(position).getMsgId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        common_search.changeLinten = true;
        common_search.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSearchData();
            }
        });
    }

    /**
     * 数据过滤
     */
    void getSearchData() {
        String keyword = common_search.et_search.getText().toString().toLowerCase();

        Log.d("kzz", keyword);
        // An empty or single-space keyword hides the results and the empty view, leaving the last
        // filtered data in the adapter.
        if (keyword.isEmpty() || keyword.equals(" ")) {
            sc_search.setVisibility(View.GONE);
            view_empty.setVisibility(View.GONE);
        } else {
            sc_search.setVisibility(View.VISIBLE);
            view_empty.setVisibility(View.GONE);
            List<Message> messageList = new ArrayList<>();
            for (Message message : sessionSearchBean.getMessageList()) {
                String contentText = message.getContent();
                // Both sides are lowercased, so keyword "Hi" becomes "hi" and matches content "Say
                // HI".
                if (contentText.toLowerCase().contains(keyword)) {
                    messageList.add(message);
                }
            }
            adapter.setData(messageList);
            // The empty view is shown after filtering when no message content matched.
            view_empty.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);


        }
    }

    @Override
    public void dispatchTouchEventAction() {
        common_search.et_search.clearFocus();
    }


}
