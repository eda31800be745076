package com.example.ooq.contact;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.example.ooq.R;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.ContactListBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.contact.adapter.SelectContactAdapter;
import com.example.ooq.contact.bean.WCFriendFromType;
import com.example.ooq.contact.lib.adapter.extend.StickyRecyclerHeadersDecoration;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.contact.pinyin.CharacterParser;
import com.example.ooq.contact.view.TouchableRecyclerView;
import com.example.ooq.view.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contact picker. It lists the contacts under letter headers with a check box each, or only the
 * users passed as "ONLY_LIST"; users in "DISPLAY_LIST" (already in the group or friend group) are
 * left out, users in "SELECT_LIST" start ticked. The title's confirm button returns RESULT_OK with
 * "contact_list_bean", a ContactListBean whose user list is the whole selection. Opened from a
 * friend category ("fromType" WCFriendFromFriendManageEdit, "other" the category id), it first
 * moves the picked friends into that category on the server and reloads the contacts.
 */
public class SelectContactActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.contact_member)
    TouchableRecyclerView mRecyclerView;

    private List<UserDataBean> selectList = new ArrayList<>();
    private List<UserDataBean> displayList = new ArrayList<>();
    private List<UserDataBean> onlyList;
    private Serializable fromType;
    private String other;
    private SelectContactAdapter mAdapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_select_contact;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Serializable select = intent.getSerializableExtra("SELECT_LIST");
        if (select != null) {
            selectList = (List<UserDataBean>) select;
        }
        Serializable display = intent.getSerializableExtra("DISPLAY_LIST");
        if (display != null) {
            displayList = (List<UserDataBean>) display;
        }
        onlyList = (List<UserDataBean>) intent.getSerializableExtra("ONLY_LIST");
        fromType = intent.getSerializableExtra("fromType");
        other = intent.getStringExtra("other");
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.select_contact));
        titleBar.setVisiBottomLine(View.VISIBLE);
        titleBar.setLeftOnClickListener(v -> finish());
        titleBar.setRightText(getString(R.string.sure));
        titleBar.setRightOnClickListener(v -> confirm());

        mAdapter = new SelectContactAdapter(mActivity, getCandidates());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
        mAdapter.setSelectNumberListener(new SelectContactAdapter.SelectNumberListener() {
            @Override
            public void selectNumber(int number) {
                updateCount();
            }

            @Override
            public void selectChange(int position, boolean changType) {
                updateCount();
            }
        });
        updateCount();
    }

    /**
     * The contacts (or ONLY_LIST) without DISPLAY_LIST, ticked as SELECT_LIST says, each with its
     * index letter, in letter order.
     */
    private List<UserDataBean> getCandidates() {
        List<String> selectIds = new ArrayList<>();
        for (UserDataBean bean : selectList) {
            selectIds.add(bean.getId());
        }
        List<String> displayIds = new ArrayList<>();
        for (UserDataBean bean : displayList) {
            displayIds.add(bean.getId());
        }
        List<UserDataBean> source;
        if (onlyList != null) {
            source = onlyList;
            for (UserDataBean bean : source) {
                bean.setSelected(selectIds.contains(bean.getId()));
            }
        } else {
            // Overwrites every contact's selected flag from SELECT_LIST.
            source = ContactManager.getContactList(selectList, null);
        }
        CharacterParser characterParser = CharacterParser.getInstance();
        List<UserDataBean> list = new ArrayList<>();
        for (UserDataBean bean : source) {
            if (bean.getId() == null || displayIds.contains(bean.getId())) {
                continue;
            }
            // The letter comes from the remark when there is one, else from the name.
            String name = ContactManager.getRealRemarkWithChange(bean.getId(), null);
            if (TextUtils.isEmpty(name)) {
                name = bean.getName();
            }
            String selling = TextUtils.isEmpty(name) ? "" : characterParser.getSelling(name);
            String letter = TextUtils.isEmpty(selling) ? "#" : selling.substring(0, 1).toUpperCase();
            bean.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
            list.add(bean);
        }
        Collections.sort(list, (lhs, rhs) -> lhs.getSortLetters().compareTo(rhs.getSortLetters()));
        return list;
    }

    private void updateCount() {
        int count = mAdapter.getSelectContact().size();
        titleBar.setRightText(count > 0 ? getString(R.string.sure) + "(" + count + ")" : getString(R.string.sure));
    }

    private void confirm() {
        ContactListBean contactListBean = new ContactListBean();
        contactListBean.setUserDataList(mAdapter.getSelectContact());
        if (fromType == WCFriendFromType.WCFriendFromFriendManageEdit && other != null) {
            // The socket answers in order, so the reload sees every move.
            for (UserDataBean bean : contactListBean.getUserDataList()) {
                GroupChatManager.moveToGroup(bean.getId(), other, null);
            }
            ContactManager.getNewData();
        }
        Intent intent = new Intent();
        intent.putExtra("contact_list_bean", contactListBean);
        setResult(RESULT_OK, intent);
        finish();
    }
}
