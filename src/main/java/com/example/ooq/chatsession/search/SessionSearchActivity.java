/*
 * Searches chat history across every stored session for a typed keyword and lists the sessions
 * that have matches. On confirm, getSearchData reads all sessions from the Room session table on a
 * worker thread and queries each session's own message database with the keyword. It keeps a
 * SessionSearchBean for each session with at least one hit. Results are applied on the UI thread,
 * switching between the result area and the empty view. Tapping a row serializes that bean, with
 * its matched messages, to JSON for SessionSearchResultActivity.
 */
package com.example.ooq.chatsession.search;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.adapter.rvadapter.MultiItemTypeAdapter;
import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.ChatSessionBean;
import com.example.ooq.chat.bean.Message;
import com.example.ooq.chatsession.MyRoomDataBase;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SessionSearchActivity extends BaseActivity {

    SessionSearchAdapter adapter;
    /**
     * Counts searches; each search captures its own value, and its results are applied only if no
     * later search has started. For example, if "a" is still running when "ab" is confirmed, the
     * "a" results are dropped.
     */
    private int searchGeneration;
    @BindView(R.id.title_bar)
    public TitleBarView titleBar;
    @BindView(R.id.sc_search)
    public ScrollView sc_search;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.common_search)
    public CommonSearchView common_search;
    @BindView(R.id.view_empty)
    View view_empty;
    @BindView(R.id.tv_re)
    TextView tv_re;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_session_search;
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.chat_history));
        titleBar.setLeftOnClickListener(v -> finish());
        titleBar.setVisiBottomLine(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        List<SessionSearchBean> groupChatBeanList = new ArrayList<>();

        adapter = new SessionSearchAdapter(mActivity, groupChatBeanList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mActivity, SessionSearchResultActivity.class);
                // The whole bean, including its matched message list, travels as JSON in the
                // "bean" extra.
                intent.putExtra("bean", new Gson().toJson(adapter.getDatas().get(position)));
                startActivity(intent);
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
        // Incremented even for an empty keyword, so clearing the field also discards a search
        // still in flight.
        final int generation = ++searchGeneration;

        Log.d("kzz", keyword);
        // The keyword is already lowercased; an empty string or a single space hides both the
        // result area and the empty view without touching the adapter data.
        if (keyword.isEmpty() || keyword.equals(" ")) {
            sc_search.setVisibility(View.GONE);
            view_empty.setVisibility(View.GONE);
        } else {
            // Filled on the worker thread and handed to the adapter only after the loop ends.
            List<SessionSearchBean> sessionSearchBeans = new ArrayList<>();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<ChatSessionBean> chatSessionBeans = MyRoomDataBase.getDatabaseInstance(mActivity, null).sessionDao().queryAll();
                    if (!chatSessionBeans.isEmpty()) {
                        for (ChatSessionBean bean : chatSessionBeans) {
                            // Each session's messages are looked up in a database instance
                            // obtained with that session's sid.
                            List<Message> messages = MyRoomDataBase.getDatabaseInstance(mActivity, bean.getSid()).messaggeDao().findMessageWithKeyWord(keyword);
                            if (!messages.isEmpty()) {
                                SessionSearchBean searchBean = new SessionSearchBean();
                                searchBean.setChatSessionBean(bean);
                                searchBean.setMessageList(messages);
                                sessionSearchBeans.add(searchBean);
                            }
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (generation != searchGeneration) {
                                return;
                            }
                            adapter.setData(sessionSearchBeans);
                            // No matching session shows the empty view in place of the result
                            // area.
                            if (sessionSearchBeans.isEmpty()) {
                                sc_search.setVisibility(View.GONE);
                                view_empty.setVisibility(View.VISIBLE);
                            } else {
                                sc_search.setVisibility(View.VISIBLE);
                                view_empty.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void dispatchTouchEventAction() {
        // Clears focus from the search field in this BaseActivity hook.
        common_search.et_search.clearFocus();
    }


}
