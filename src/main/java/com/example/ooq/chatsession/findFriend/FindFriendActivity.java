/*
 * Searches users by the text typed into the shared search view and lists the results. Tapping a
 * result opens the friend detail screen if that user is already a contact. Otherwise it opens
 * AddFriendRequestActivity, blocking the current user from selecting themself. searchAction sends
 * one websocket query for the first page of 20 results. Its onEnd callback then switches between
 * the empty view and the list, handing new data to the adapter.
 */
package com.example.ooq.chatsession.findFriend;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bit.adapter.rvadapter.MultiItemTypeAdapter;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.Common.view.CommonSearchView;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.ContactListBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.chatdetail.activity.FriendDetailActivity;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.lib.dialog.PromptDialog;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindFriendActivity extends BaseActivity {

    @BindView(R.id.common_search)
    public CommonSearchView common_search;

    FindFriendAdapter findFriendAdapter;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    List<UserDataBean> list = new ArrayList<>();

    @BindView(R.id.ll_empty)
    public LinearLayout ll_empty;

    @BindView(R.id.title_bar)
    public TitleBarView titleBar;

    @BindView(R.id.tv_empty)
    public TextView tv_empty;

    public PromptDialog promptDialog;

    @Override
    protected void init() {
        // Filters run in order, so the 12-character limit applies before line breaks are removed.
        // Pasting "ab\ncd" is first cut to fit the limit, with the break counted, and then
        // inserted as "abcd".
        common_search.et_search.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Strip line breaks from the search text
                return source.toString().replace("\n", "");
            }
        }});
        promptDialog = new PromptDialog(this);
        titleBar.setTvTitleText(getString(R.string.session_pop_add_friend));
        titleBar.setVisiBottomLine(View.VISIBLE);
        titleBar.setRightText(getString(R.string.cancel));
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The cancel text is hidden, so its listener cannot be reached by tapping.
        titleBar.mTvRightText.setVisibility(View.INVISIBLE);
        titleBar.mTvRightText.setTextColor(mActivity.getResources().getColor(R.color.theme));
        titleBar.setLeftOnClickListener(view -> {
            finish();
        });

        // The adapter starts with the empty list field; search results are later passed in through
        // setData.
        findFriendAdapter = new FindFriendAdapter(mActivity, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(findFriendAdapter);

        findFriendAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The id is read from the adapter's current data at the tapped position, not from
                // the list field.
                String id = findFriendAdapter.getDatas().get(position).getId();
                // The current user's own row only shows a toast.
                if (id.equals(UserManager.currentUserId()))
                {
                    ToastUtils.showShort(getString(R.string.can_not_add_self));
                    return;
                }
                // A user already known to ContactManager goes to the detail screen instead of the
                // request screen.
                if(ContactManager.getUser(id) != null)
                {
                    Intent intent = new Intent(mActivity, FriendDetailActivity.class);
                    intent.putExtra("userId",id);
                    intent.putExtra("userInfo",ContactManager.getUser(id));
                    mActivity.startActivity(intent);
                    return;
                }

                Intent intent = new Intent(mActivity, AddFriendRequestActivity.class);
                // The whole user is sent as JSON under "user", which AddFriendRequestActivity
                // parses in init.
                intent.putExtra("user", new Gson().toJson(findFriendAdapter.getDatas().get(position)));
                mActivity.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        common_search.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchAction();
            }
        });
    }

    public  void searchAction()
    {
        String query = common_search.et_search.getText().toString();

        if(query == null)
        {
            query = "";
        }

        promptDialog.showLoading("");
        Map<String, Object> params = new HashMap();
        Map<String, Object> params1 = new HashMap();
        Map<String, Object> params2 = new HashMap();
        params1.put("queryText", query);
        // Always asks for page 1 with 20 results; there is no way to load more.
        params2.put("pageNumber", 1);
        params2.put("pageSize", 20);

        // qRcode and marker are fixed values; only queryText varies with the input.
        params.put("qRcode", false);
        params.put("marker", "");
        params.put("page", params2);
        params.put("userQuery", params1);
        ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0006", params, new ZoeApplication.WebSocketDataListener() {
            @Override
            public void onStart(String SN) {
            }

            @Override
            public void onEnd(String SN, boolean IsSuccess, WebBaseBean bean) {
                promptDialog.dismiss();
                // On failure the dialog is dismissed and the previous results stay on screen.
                if (IsSuccess) {
                    Gson gson = new Gson();
                    // The body is serialised back to JSON and parsed again, which turns it into a
                    // ContactListBean whatever form it arrived in.
                    ContactListBean contactListBean = gson.fromJson(gson.toJson(bean.getBody()), ContactListBean.class);
                    // A null bean, a null list or an empty list all show the empty view and hide
                    // the list.
                    if(contactListBean == null || contactListBean.getUserDataList() == null || contactListBean.getUserDataList().isEmpty())
                    {
                        ll_empty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }else {
                        ll_empty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        findFriendAdapter.setData(contactListBean.getUserDataList());
                    }

                }
            }
        });
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_find_friend;
    }
}
