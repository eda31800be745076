/*
 * Searches the locally held contacts and group chats for the typed text and shows matches in two
 * lists, without any network request. getSearchData runs when the search confirm is tapped; it
 * filters ContactManager.getContactList() and GroupChatManager.getAllList(), then sets each
 * section header, the scroll container and the empty view. Tapping a contact opens a private chat
 * and tapping a group opens a group chat, both by the row's id.
 */
package com.example.ooq.personalcenter;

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
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.chat.activity.ChatActivity;
import com.example.ooq.chatsession.findFriend.FindFriendAdapter;
import com.example.ooq.chatsession.findGroup.FindGroupAdapter;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class ContactSearchActivity extends BaseActivity  {


    @BindView(R.id.title_bar)
    public TitleBarView titleBar;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerViewManage;
    @BindView(R.id.recyclerView1)
    public RecyclerView recyclerView;


    @BindView(R.id.common_search)
    public CommonSearchView common_search;
    @BindView(R.id.sc_search)
    public ScrollView sc_search;
    @BindView(R.id.view_empty)
    View view_empty;


    @BindView(R.id.tv_re)
    TextView tv_re;
    @BindView(R.id.tv_re1)
    TextView tv_re1;


    /**
     * Contacts go to recyclerViewManage through manageAdapter; groups go to recyclerView through
     * adapter.
     */
    FindFriendAdapter manageAdapter;

    FindGroupAdapter adapter;



    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_contact_search;
    }

    @Override
    protected void init() {


        titleBar.setTvTitleText(getString(R.string.find_friend_or_group));
        titleBar.setLeftOnClickListener(v -> finish());
        titleBar.setVisiBottomLine(View.VISIBLE);


        recyclerViewManage.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        manageAdapter = new FindFriendAdapter(mActivity, new ArrayList<>());
        recyclerViewManage.setAdapter(manageAdapter);
        adapter = new FindGroupAdapter(mActivity, new ArrayList<>());
        recyclerView.setAdapter(adapter);


        manageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Contact rows open the chat with type "PRIVITE" and the contact's id.
                ChatActivity.launch(mActivity,manageAdapter.getDatas().get(position).getId(), "PRIVITE");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Group rows open the chat with type "GROUP" and the group's id.
                ChatActivity.launch(mActivity,adapter.getDatas().get(position).getId(), "GROUP");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        common_search.changeLinten = true;
        common_search.tv_confirm.setOnClickListener(v -> getSearchData());
    }


    /**
     * 搜索
     */
    void getSearchData() {

        // An empty key or a single space hides both results and the empty view; other blank
        // strings such as two spaces are still searched.
        String searchKey = common_search.et_search.getText().toString().toLowerCase();
        if (searchKey.isEmpty() || searchKey.equals(" ")) {
            sc_search.setVisibility(View.GONE);
            view_empty.setVisibility(View.GONE);
            return;
        }
        List<UserDataBean> newList = new ArrayList<>();
        List<GroupChatBean> groupList = new ArrayList<>();
        for (UserDataBean bean : ContactManager.getContactList()) {
            // A contact matches when its remark, name or number contains the lowercased key; e.g.
            // "AL" becomes "al" and matches "Alice", and "123" matches number 91234.
            if ((ContactManager.getRealRemarkWithChange(bean.getId(), null).toLowerCase().contains(searchKey))
                    || (bean.getName().toLowerCase().contains(searchKey))
                    || (String.valueOf(bean.getNumber()).toLowerCase().contains(searchKey))
            ) {
                newList.add(bean);
            }
        }


        // Groups match on name or number only.
        for (GroupChatBean bean : GroupChatManager.getAllList()) {
            if ((bean.getName().toLowerCase().contains(searchKey))
                    || (String.valueOf(bean.getNumber()).toLowerCase().contains(searchKey))
            ) {
                groupList.add(bean);
            }
        }


        manageAdapter.setData(newList);
        adapter.setData(groupList);
        // Each section header shows only when its list has matches.
        tv_re.setVisibility(newList.isEmpty()?View.GONE: View.VISIBLE);
        tv_re1.setVisibility(groupList.isEmpty()?View.GONE: View.VISIBLE);
        // With no matches in either list the results are hidden and the empty view shown.
        if (newList.isEmpty() && groupList.isEmpty()) {
            sc_search.setVisibility(View.GONE);
            view_empty.setVisibility(View.VISIBLE);
        } else {
            sc_search.setVisibility(View.VISIBLE);

            view_empty.setVisibility(View.GONE);
        }
    }


    @Override
    public void dispatchTouchEventAction() {
        // Drops focus from the search field.
        common_search.et_search.clearFocus();
    }
}
