/*
 * Shows the user's contacts in a list grouped by one sort letter per contact, with sticky section
 * headers and a "*head*" placeholder row. init sets up the title bar, the status-bar spacer, the
 * parser and the comparator, then calls loadData; onResume and a successful network load both read
 * ContactManager's list into listBean and call setUI. setUI rebuilds mAllLists through
 * seperateLists and then either creates the adapter and RecyclerView wiring or hands the rebuilt
 * list to the existing adapter. seperateLists depends on characterParser and pinyinComparator, so
 * init must have run before setUI.
 */
package com.example.ooq;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseFragment;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.chatdetail.activity.FriendDetailActivity;
import com.example.ooq.contact.adapter.ContactAdapter;
import com.example.ooq.contact.lib.adapter.extend.StickyRecyclerHeadersDecoration;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.pinyin.CharacterParser;
import com.example.ooq.contact.pinyin.PinyinComparator;
import com.example.ooq.contact.view.TouchableRecyclerView;
import com.example.ooq.personalcenter.ContactSearchActivity;
import com.example.ooq.utils.DialogUtils;
import com.example.ooq.view.TitleBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactFragment extends BaseFragment {

    @BindView(R.id.view_bar)
    View view_bar;
    @BindView(R.id.contact_member)
    TouchableRecyclerView mRecyclerView;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * The list that is displayed. It is cleared and refilled on each rebuild, and the same
     * instance is given to the adapter both at creation and in setData.
     */
    private List<UserDataBean> mAllLists = new ArrayList<>();

    private ContactAdapter mAdapter;
    private static int TOTAL_COUNTER;
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.et_search)
    TextView etSearch;
    private List<UserDataBean> searchList=new ArrayList<>();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_contact;
    }

    /**
     * The latest contacts read from ContactManager; seperateLists copies it before it inserts the
     * placeholder.
     */
    private List<UserDataBean> listBean = new ArrayList<>();

    @Override
    protected void init(View view) {
        titleBar.setTvTitleText(getString(R.string.contact));
        titleBar.setVisiLeftImage(View.GONE);
        titleBar.setIvRightImage(R.mipmap.ic_add);
        // The right icon of the title bar opens the session dialog anchored to the tapped view.
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.sessionDialog(mActivity,view);
            }
        });
        // Gives the spacer view the height of the status bar, so the content below it starts under
        // the status bar.
        LinearLayout.LayoutParams view_param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                mActivity.getStatusBarHeight());
        view_bar.setLayoutParams(view_param);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        loadData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the contacts on each resume, so changes made on other screens appear when the
        // user comes back.
        listBean=ContactManager.getContactList();
        setUI();
    }

    private void setUI() {
        seperateLists(listBean);
        // The adapter, layout manager and header decoration are set up only once; later calls just
        // pass in the rebuilt list.
        if (mAdapter == null) {
            mAdapter = new ContactAdapter(mActivity,mAllLists);
            mAdapter.setOnItemClickListener(new ContactAdapter.OnItemClickListener() {
                @Override
                public void onItem(int position, UserDataBean userDataBean) {
                    Intent intent=new Intent(mActivity, FriendDetailActivity.class);
                    intent.putExtra("userInfo",userDataBean);
                    startActivity(intent);
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);
            final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
            mRecyclerView.addItemDecoration(headersDecor);
            // The sticky header decoration caches headers, so it is invalidated on every full data
            // change to keep header letters in line with the new rows.
            mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    headersDecor.invalidateHeaders();
                }
            });
        } else {
            mAdapter.setData(mAllLists);
        }
        // Reapplies the count that MainActivity keeps in a static field, which covers values that
        // arrived while the adapter did not yet exist.
        setUnRedFriend(MainActivity.unRedFriend);
    }

    /**
     * Builds mAllLists from the given contacts: it copies them, makes sure the placeholder comes
     * first, sets a sort letter on each entry and sorts with pinyinComparator. Only the list is
     * copied; the contact objects are shared, so setSortLetters changes the caller's beans too.
     */
    private void seperateLists(List<UserDataBean> listBeanNow) {

        List<UserDataBean> listBean=new ArrayList<>();
        for (UserDataBean bean:listBeanNow){
            listBean.add(bean);
        }
        // The "*head*" placeholder entry must always be first in the list
        boolean unshift = !listBean.isEmpty()&&"*head*".equals(listBean.get(0).getId())?false:true ;
        // The placeholder is added unless the first entry already has the id "*head*". An empty
        // input therefore still ends up with a single placeholder row.
        if (unshift) {
            UserDataBean hea = new UserDataBean();
            hea.setName("*head*");
            hea.setId("*head*");
            listBean.add(0, hea);
        }
        mAllLists.clear();
        if (!listBean.isEmpty()) {
            for (int i = 0; i < listBean.size(); i++) {
                // A remark for the contact, when it is not empty, takes the place of the name as
                // the source of the sort letter.
                String firstLetter = characterParser.getSelling(listBean.get(i).getName());
                if (!ContactManager.getRealRemarkWithChange(listBean.get(i).getId(), null).isEmpty()) {
                    firstLetter = characterParser.getSelling(ContactManager.getRealRemarkWithChange(listBean.get(i).getId(), null));
                }
                String pinyinLetter;
                if (!TextUtils.isEmpty(firstLetter)) {
                    // The placeholder is found by its name here, but by its id in the check above;
                    // both are set to "*head*" when it is created.
                    if("*head*".equals(listBean.get(i).getName())){
                        pinyinLetter="*";
                    }else {
                        // Takes the first character in upper case. For example, if getSelling
                        // returns "abc", the letter is "A".
                        pinyinLetter = firstLetter.substring(0, 1).toUpperCase();
                    }
                } else {
                    pinyinLetter = "#";
                }
                if(pinyinLetter.equals("*")){
                    listBean.get(i).setSortLetters("*");
                }else if (pinyinLetter.matches("[A-Z]") ) {
                    listBean.get(i).setSortLetters(pinyinLetter.toUpperCase());
                } else {
                    listBean.get(i).setSortLetters("#");
                }
            }
            Collections.sort(listBean, pinyinComparator);
            mAllLists.addAll(listBean);
        }
    }


    @OnClick(R.id.rl_search)
    public void onClick(View view) {
        // The click handler is also bound to rl_search alone, so this id check always passes for
        // bound clicks.
        if (view.getId() == R.id.rl_search) {
            startActivity(new Intent(mActivity, ContactSearchActivity.class));
        }
    }
    private void loadData(){
        List<UserDataBean> contactList=ContactManager.getContactList();
        // The network is used only when the cache is null or empty; otherwise onResume has already
        // filled the list from the cache.
        if (contactList==null|| contactList.isEmpty()){
            ContactManager.getNewData(new ZoeApplication.WebSocketDataListener() {

                @Override
                public void onStart(String path) {

                }

                @Override
                public void onEnd(String path, boolean status, WebBaseBean webBaseBean) {
                    // A failed load leaves the list unchanged, and onStart does nothing.
                    if (status){
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The refresh touches the adapter and its views, so it is posted
                                // to the UI thread; the extra thread only does that posting.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listBean=ContactManager.getContactList();
                                        setUI();
                                    }
                                });
                            }
                        }).start();
                    }
                }
            });
        }

    }

    public void setUnRedFriend(int unRedFriend) {
        // Before setUI has created the adapter the call is ignored; setUI later applies
        // MainActivity's stored value.
        if (mAdapter!=null){
            mAdapter.setUnRedFriend(unRedFriend);
        }
    }

}
