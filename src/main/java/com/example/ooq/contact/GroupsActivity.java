/*
 * Shows the members of one contact category with letter headers, a side letter bar and a search
 * box, and lets the user add contacts to it. init reads the category passed in by handleIntent,
 * loads its members from ContactManager, and setUI builds the adapter over mAllLists.
 * seperateLists fills mAllLists: it assigns a sort letter to each member, sorts them, then appends
 * the contacts picked in SelectContactActivity. The picker's result replaces those picks and
 * rebuilds the list, and the search button filters mAllLists without changing it.
 */
package com.example.ooq.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.CategoryBean;
import com.example.ooq.bean.ContactListBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.chatdetail.activity.FriendDetailActivity;
import com.example.ooq.contact.adapter.ContactAdapter;
import com.example.ooq.contact.bean.WCFriendFromType;
import com.example.ooq.contact.lib.adapter.extend.StickyRecyclerHeadersDecoration;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.pinyin.CharacterParser;
import com.example.ooq.contact.pinyin.PinyinComparator;
import com.example.ooq.contact.view.SideBar;
import com.example.ooq.contact.view.TouchableRecyclerView;
import com.example.ooq.view.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @desc : 分组成员列表
 */
public class GroupsActivity extends BaseActivity {

	/**
	 * These fields are filled by GroupsActivity_ViewBinding before init runs, and are nulled again
	 * on unbind.
	 */
	@BindView(R.id.title_bar)
	TitleBarView titleBar;
	@BindView(R.id.common_search)
	CommonSearchView common_search;
	@BindView(R.id.et_search)
	TextView     etSearch;
	@BindView(R.id.contact_sidebar)
	SideBar                        mSideBar;
	@BindView(R.id.contact_member)
	TouchableRecyclerView          mRecyclerView;

	/**
	 * Created once by the first setUI call and reused; later refreshes go through setData.
	 */
	private ContactAdapter mAdapter;

	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	/**
	 * The adapter is built with this same list object, so seperateLists clears and refills it in
	 * place instead of replacing it.
	 */
	private List<UserDataBean>  mAllLists  = new ArrayList<>();
	private List<UserDataBean> searchList = new ArrayList<>();
	/**
	 * Replaced in init by the category's members from ContactManager; seperateLists sets sort
	 * letters on these objects and sorts this list in place.
	 */
	private List<UserDataBean>  listBean = new ArrayList<>();
	/**
	 * Contacts picked in SelectContactActivity, sent back to it as SELECT_LIST and shown after the
	 * sorted members.
	 */
	private List<UserDataBean>  addUserList = new ArrayList<>();
	private CategoryBean categoryBean;


	@Override
	protected void handleIntent(Intent intent) {
		// init reads this bean's name and id, so the launching intent must carry the extra or init
		// throws a NullPointerException.
		categoryBean = (CategoryBean) intent.getSerializableExtra("GATE_GORY_BEAN");
	}

	@Override
	 protected int getLayoutResourceId() {
		return R.layout.activity_groups;
	}

	@Override
	protected void init() {
		titleBar.setTvTitleText(categoryBean.getName());
		titleBar.setLeftOnClickListener(v -> finish());
		titleBar.setRightText(getString(R.string.group_add));
		// Sends the current picks, the shown members and the category id to the picker. launcher
		// is assigned later in init, but a tap can only happen after init has returned.
		titleBar.setRightOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_to_select_contact = new Intent(mActivity, SelectContactActivity.class);
				intent_to_select_contact.putExtra("SELECT_LIST", (Serializable) addUserList);
				intent_to_select_contact.putExtra("DISPLAY_LIST", (Serializable) listBean);
				intent_to_select_contact.putExtra("fromType", WCFriendFromType.WCFriendFromFriendManageEdit);
				intent_to_select_contact.putExtra("other", categoryBean.getId());
				launcher.launch(intent_to_select_contact);
			}
		});
		// The result is ignored when the user cancels, when there is no data, or when the returned
		// list is null or empty, so an empty pick keeps the earlier picks.
		launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
			@Override
			public void onActivityResult(ActivityResult result) {
				if (result.getResultCode() != Activity.RESULT_OK) return;
				Intent data = result.getData();
				if (data == null) return;
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					ContactListBean contactListBean = (ContactListBean) bundle.getSerializable("contact_list_bean");
					if (contactListBean == null || contactListBean.getUserDataList() == null || contactListBean.getUserDataList().isEmpty()) return;
					//清空选中数据
					addUserList.clear();
					addUserList.addAll(contactListBean.getUserDataList());
					//重新拼接数据
					seperateLists(listBean);
					// This shows the whole rebuilt list, so any search filter that was on screen
					// is dropped.
					mAdapter.setData(mAllLists);
				}
			}
		});
		/**
		 * 实例化汉字转拼音类
		 */
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		// Must come after characterParser and pinyinComparator are set, because setUI calls
		// seperateLists, which uses both.
		listBean = ContactManager.getContactList(categoryBean.getId());

		setUI();
		common_search.changeLinten = true;
		// Search runs only when the confirm button is tapped, not while the user types.
		common_search.tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSearchData();
			}
		});
	}

	private ActivityResultLauncher launcher;


	@Override
	protected void onResume() {
		super.onResume();
	}

	private void setUI() {
		// Closes any swiped-open row, then scrolls so that the first item of the touched letter's
		// section sits at the top (offset 0); the cast holds because setUI installs a
		// LinearLayoutManager.
		mSideBar.setOnTouchingLetterChangedListener(s -> {
			if (mAdapter != null) {
				mAdapter.closeOpenedSwipeItemLayoutWithAnim();
				((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(mAdapter.getPositionForSection(s.charAt(0)), 0);
			}
		});
		seperateLists(listBean);
		// mAdapter is null only on the first call; after that the rebuilt mAllLists is pushed into
		// the existing adapter.
		if (mAdapter == null) {
			mAdapter = new ContactAdapter(mActivity, mAllLists);
			mAdapter.setOnItemClickListener(new ContactAdapter.OnItemClickListener() {
				@Override
				public void onItem(int pos, UserDataBean bean) {
					Intent intent=new Intent(mActivity,FriendDetailActivity.class);
					intent.putExtra("userInfo",bean);
					startActivity(intent);

				}
			});
			LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity,
					LinearLayoutManager.VERTICAL, false);
			mRecyclerView.setLayoutManager(layoutManager);
			mRecyclerView.setAdapter(mAdapter);
			// The decoration caches its header views, so a full data change must invalidate them
			// or stale letters stay on screen.
			final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mAdapter);
			mRecyclerView.addItemDecoration(headersDecor);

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

	/**
	 * Letter rule: empty pinyin gives "#", a name exactly "*head*" gives "*", otherwise the first
	 * pinyin character upper-cased; only "*" and A–Z are kept, so a pinyin starting "zh" files
	 * under "Z" and one starting with "8" under "#". Picks are appended unsorted, with no check
	 * against existing members.
	 */
	private void seperateLists(List<UserDataBean> listBean) {
		// Cleared first so that repeated calls from setUI and the picker result rebuild the list
		// rather than grow it.
		this.mAllLists.clear();
		if (null == listBean || listBean.isEmpty()) {
		} else {
			for (int i = 0; i < listBean.size(); i++) {
				String pinyin = characterParser.getSelling(listBean.get(i).getName());
				// The empty-pinyin test is made first, so it takes precedence over the "*head*"
				// name check.
				String sortString = TextUtils.isEmpty(pinyin) ? "#" : "*head*".equals(listBean.get(i).getName()) ? "*" : pinyin.substring(0, 1).toUpperCase();
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.equals("*")) {
					listBean.get(i).setSortLetters("*");
				} else if (sortString.matches("[A-Z]")) {
					listBean.get(i).setSortLetters(sortString.toUpperCase());
				} else {
					listBean.get(i).setSortLetters("#");
				}
			}

			// 根据a-z进行排序源数据
			Collections.sort(listBean, pinyinComparator);
			this.mAllLists.addAll(listBean);
		}
		this.mAllLists.addAll(addUserList);
	}

	@Override
	public void dispatchTouchEventAction() {
		common_search.et_search.clearFocus();
	}


	/**
	 * Case-insensitive substring match on remark, name, id or number; for example "li" matches the
	 * name "Lily", and "12" matches the number 5123. An empty query restores the full list.
	 * Matches go into a new list, so mAllLists stays whole for the next search.
	 */
	void getSearchData() {
		String useSearch = common_search.et_search.getText().toString().toLowerCase();
		if (useSearch.isEmpty()) {
			mAdapter.setData(mAllLists);
			return;
		}
		List<UserDataBean> result_list = new ArrayList<>();
		for (UserDataBean user : mAllLists) {
			String friend_remark = ContactManager.getRealRemarkWithChange(user.getId(), null);
			if (friend_remark.toLowerCase().contains(useSearch) || user.getName().toLowerCase().contains(useSearch) || user.getId().toLowerCase().contains(useSearch) || (String.valueOf(user.getNumber())).toLowerCase().contains(useSearch)) {
				result_list.add(user);
			}
		}
		mAdapter.setData(result_list);
	}
}
