/*
 * Lists the contacts from ContactManager grouped by initial letter under sticky headers.
 * seperateLists gives each contact a sort letter from the pinyin of its non-empty remark or else
 * its name, sorts the list with PinyinComparator and copies it into mAllLists, the list the
 * adapter shows. setUI builds the adapter, layout manager and header decoration on its first call
 * and on later calls only passes in the new data. Tapping a contact opens FriendDetailActivity
 * with it under "userInfo"; the search row opens ContactSearchActivity.
 */
package com.example.ooq.personalcenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ooq.R;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.chatdetail.activity.FriendDetailActivity;
import com.example.ooq.contact.adapter.ContactAdapter;
import com.example.ooq.contact.lib.adapter.extend.StickyRecyclerHeadersDecoration;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.pinyin.CharacterParser;
import com.example.ooq.contact.pinyin.PinyinComparator;
import com.example.ooq.view.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendListActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    private ContactAdapter mAdapter;
    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Passed to the adapter and refilled in place by seperateLists, so both work with this one
     * list instance.
     */
    private List<UserDataBean> mAllLists = new ArrayList<>();
    /**
     * Replaced in init by the ContactManager list; seperateLists sets sort letters on those beans
     * and sorts this list in place.
     */
    private List<UserDataBean> listBean = new ArrayList<>();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_friend_list;
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.contact));
        titleBar.setLeftOnClickListener(v -> finish());

        // Must be created before setUI, because seperateLists uses both.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        listBean = ContactManager.getContactList();
        setUI();
    }

    private void setUI() {
        seperateLists(listBean);
        // The first call wires the RecyclerView; later calls only hand the refreshed list to the
        // existing adapter.
        if (mAdapter == null) {
            mAdapter = new ContactAdapter(mActivity, mAllLists);
            mAdapter.setOnItemClickListener(new ContactAdapter.OnItemClickListener() {
                @Override
                public void onItem(int position, UserDataBean contact) {
                    Intent intent = new Intent(mActivity, FriendDetailActivity.class);
                    intent.putExtra("userInfo", contact);
                    startActivity(intent);
                }
            });
            LinearLayoutManager manager = new LinearLayoutManager(mActivity,
                    RecyclerView.VERTICAL, false);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(mAdapter);
            final StickyRecyclerHeadersDecoration headersDecor = new
                    StickyRecyclerHeadersDecoration(mAdapter);
            mRecyclerView.addItemDecoration(headersDecor);
            // On a full data change the cached headers are dropped so the sticky letters match the
            // new list.
            mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headersDecor.invalidateHeaders();
                }
            });
        } else {
            mAdapter.setData(mAllLists);
        }
    }

    private void seperateLists(List<UserDataBean> list) {
        // Cleared first so repeated calls do not duplicate entries; an empty source leaves it
        // empty.
        mAllLists.clear();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String pinyin = characterParser.getSelling(list.get(i).getName());
                // A non-empty remark overrides the name as the sort source; it is fetched twice
                // per contact.
                if (!ContactManager.getRealRemarkWithChange(list.get(i).getId(), null).isEmpty()) {
                    pinyin = characterParser.getSelling(ContactManager.getRealRemarkWithChange(list.get(i).getId(), null));
                }
                // E.g. pinyin "zhangsan" gives "Z"; empty pinyin gives "#"; a name equal to
                // "*head*" gives "*" whatever the pinyin.
                String sortString = TextUtils.isEmpty(pinyin) ? "#" : ("*head*".equals(list.get(i).getName()) ? "*" : pinyin.substring(0, 1).toUpperCase());
                if (sortString.equals("*")) {
                    list.get(i).setSortLetters("*");
                } else if (sortString.matches("[A-Z]")) {
                    list.get(i).setSortLetters(sortString.toUpperCase());
                } else {
                    list.get(i).setSortLetters("#");
                }
            }
            // Sorting happens on the source list itself before it is copied into mAllLists.
            Collections.sort(list, pinyinComparator);
            mAllLists.addAll(list);
        }
    }

    @OnClick({R.id.rl_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                startActivity(new Intent(mActivity, ContactSearchActivity.class));
                break;
        }
    }

}
