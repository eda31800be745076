/*
 * Group search screen built on FindFriendActivity, reusing its fields common_search, titleBar,
 * recyclerView, ll_empty, tv_empty and promptDialog. init replaces the input limits, title,
 * adapter and click handling, and wires the confirm button to searchAction. searchAction sends the
 * query text over the WebSocket for the first page of results. It turns each returned "groupList"
 * entry into a GroupChatBean and, on the UI thread, either shows the list or the empty view.
 * Tapping a result opens the group chat if GroupChatManager already knows the group, and otherwise
 * opens AddGroupRequestActivity with the group as JSON.
 */
package com.example.ooq.chatsession.findGroup;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bit.adapter.rvadapter.MultiItemTypeAdapter;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.chat.activity.ChatActivity;
import com.example.ooq.chatsession.findFriend.FindFriendActivity;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.lib.dialog.PromptDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindGroupActivity extends FindFriendActivity {

    List<GroupChatBean> mList = new ArrayList<>();
    FindGroupAdapter findGroupAdapter;


    @Override
    protected void init() {
        // Filters run in order: input is capped at 12 characters, then newlines are stripped from
        // inserted text, so pasting "ab\ncd" yields "abcd".
        common_search.et_search.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.toString().replace("\n", "");
            }
        }});
        // searchAction and its listener use promptDialog, so it must exist before the first
        // search.
        promptDialog = new PromptDialog(this);
        titleBar.setTvTitleText(getString(R.string.session_pop_add_group));
        titleBar.setVisiBottomLine(0);
        // INVISIBLE keeps the right text's space in the title bar layout while hiding it.
        titleBar.mTvRightText.setVisibility(View.INVISIBLE);
        titleBar.mTvRightText.setTextColor(mActivity.getResources().getColor(R.color.theme));
        titleBar.setLeftOnClickListener(view -> {
            finish();
        });

        findGroupAdapter = new FindGroupAdapter(mActivity, mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(findGroupAdapter);
        findGroupAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The id is read from the adapter's current data, so position refers to the list
                // last passed to setData.
                String id = findGroupAdapter.getDatas().get(position).getId();
                // A non-null result means the group is already known locally, so the user goes
                // straight to its chat instead of a join request.
                GroupChatBean groupChatBean = GroupChatManager.findGroup(id);
                if (groupChatBean != null) {
                    ChatActivity.launch(mActivity, id, "GROUP");
                } else {
                    Intent intent = new Intent(mActivity, AddGroupRequestActivity.class);
                    // The whole bean is serialized here; AddGroupRequestActivity parses the same
                    // extra back with Gson.
                    intent.putExtra("group", new Gson().toJson(findGroupAdapter.getDatas().get(position)));
                    mActivity.startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        common_search.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchAction();
            }
        });

        tv_empty.setText(getText(R.string.group_no_exist));//没有找到群组
    }


    @Override
    public void searchAction() {
        // The text is sent as is, and may be empty.
        String searchName = common_search.et_search.getText().toString();
        promptDialog.showLoading("");
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> page = new HashMap<>();
        params.put("queryText", searchName);
        // Only the first page of up to 20 groups is requested; no further pages are loaded.
        page.put("pageNumber", 1);
        page.put("pageSize", 20);
        map.put("qRcode", false);
        map.put("marker", "");
        map.put("page", page);
        map.put("groupQuery", params);
        ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0006"
                , map, new ZoeApplication.WebSocketDataListener() {
                    @Override
                    public void onEnd(String key, boolean code, WebBaseBean webBaseBean) {
                        promptDialog.dismiss();
                        // On failure the previous results and visibility stay unchanged.
                        if (code) {
                            Gson gson = new Gson();
                            // The body arrives untyped, so it is cast to a map here.
                            Map<String, Object> body = (Map<String, Object>) webBaseBean.getBody();
                            List<Object> groupList = (List<Object>) body.get("groupList");
                            List<GroupChatBean> list = new ArrayList<>();
                            // A missing "groupList" leaves the list empty, which shows the empty
                            // view.
                            if (groupList != null) {
                                for (Object one : groupList
                                ) {
                                    // Each entry is a generic parsed object; round-tripping it
                                    // through JSON converts it into a GroupChatBean.
                                    GroupChatBean groupChatBean = gson.fromJson(gson.toJson(one), GroupChatBean.class);
                                    list.add(groupChatBean);
                                }
                            }
                            // View changes are posted with runOnUiThread, so they run on the main
                            // thread regardless of which thread calls onEnd.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (list.isEmpty()) {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    } else {
                                        ll_empty.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                    findGroupAdapter.setData(list);
                                }
                            });


                        }
                    }

                    @Override
                    public void onStart(String key) {

                    }
                });
    }


}
