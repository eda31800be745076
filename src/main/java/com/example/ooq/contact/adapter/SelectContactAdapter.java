/*
 * Shows a list of UserDataBean contacts as selectable rows with sticky letter headers, and keeps
 * each contact's selected flag on the bean itself. Rows and headers are bound from the adapter's
 * data, while mLists, kept in step by the constructor and updataItem, drives bulk select and
 * clear, the selected-contacts query and the letter index lookup. Single taps and bulk actions
 * both call notify methods to redraw, then report to an optional SelectNumberListener, either per
 * row or as a total count.
 */
package com.example.ooq.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.contact.lib.adapter.BaseAdapter;
import com.example.ooq.contact.lib.adapter.extend.StickyRecyclerHeadersAdapter;
import com.example.ooq.contact.lib.view.SwipeItemLayout;
import com.example.ooq.contact.view.IndexAdapter;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectContactAdapter extends BaseAdapter<UserDataBean, RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>, IndexAdapter {
    /**
     * Swipe rows that closeOpenedSwipeItemLayoutWithAnim animates shut together before emptying
     * the list.
     */
    private List<SwipeItemLayout> mOpenedSil = new ArrayList<>();
    /**
     * The same list is handed to setData, so replace it through updataItem to keep both in step,
     * since the bulk methods and the index lookup read this field.
     */
    public List<UserDataBean> mLists;
    private final Context mContext;
    private SelectNumberListener selectNumberListener ;

    public SelectContactAdapter(Context ct, List<UserDataBean> mLists) {
        this.mLists = mLists;
        this.mContext = ct;
        setData(mLists);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_select, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContactViewHolder contactHolder = (ContactViewHolder) holder;
        // Swiping is turned off for every row in this list.
        contactHolder.mRoot.setSwipeAble(false);
        UserDataBean membersEntity = getItem(position);
        contactHolder.mName.setText(membersEntity.getName());
        GlideUtils.loadImageHead(holder.itemView.getContext(), contactHolder.photo, membersEntity.getAvatar());
        // The divider shows only when the next row has the same sort letters, so a group's last
        // row and the list's last row have none; for example "A" then "A" shows it, and "A" then
        // "B" hides it.
        if (position < getItemCount() - 1 && getItem(position).getSortLetters().equals(getItem(position + 1).getSortLetters())) {
            contactHolder.line.setVisibility(View.VISIBLE);
        } else {
            contactHolder.line.setVisibility(View.GONE);
        }

        if (membersEntity.isSelected()){
            contactHolder.iv_select.setImageResource(R.mipmap.ic_select_ture);
        }else {
            contactHolder.iv_select.setImageResource(R.mipmap.ic_select_default);
        }
        contactHolder.iv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays false when the tap clears a selection, so the listener learns the new
                // state.
                boolean isSelect =false;
                if (membersEntity.isSelected()){
                    membersEntity.setSelected(false);
                }else {
                    UserDataBean item = getItem(position);
                   // A contact whose pull-to-group flag is 0 cannot be selected: a toast names the
                   // contact and the handler returns before any redraw or listener call.
                   if (item.getPullMeToGroup()==0){
                       ToastUtils.showLong(String.format("%s%s",item.getName(), ZoeApplication.getInstance().getMessage(R.string.no_pull_togroup)));
                       return;
                    }
                    membersEntity.setSelected(true);
                    isSelect =true;
                }
                // Redraws only this row so the checkbox image follows the bean's new flag.
                notifyItemChanged(position);
                if (selectNumberListener!=null){
                    selectNumberListener.selectChange(position,isSelect);
                }

            }
        });

    }


    @Override
    public long getHeaderId(int position) {
        // The char code of the first sort letter is the header id, so rows sharing a first letter
        // get equal ids; for example "B" gives 66.
        return getItem(position).getSortLetters().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView itemView = (TextView) holder.itemView;
        String header = String.valueOf(getItem(position).getSortLetters().charAt(0));
        // A "*" first letter gets the localized recent-contacts title instead of the symbol.
        if ("*".equals(header)) {
            itemView.setText(mContext.getResources().getString(R.string.recent_contacts));
        } else {
            itemView.setText(header);
        }
    }


    /**
     * Scans mLists in order and returns the index of the first contact whose upper-cased first
     * sort letter equals section, or -1 if none matches.
     */
    public int getPositionForSection(char section) {

        for (int i = 0; i < getItemCount(); i++) {

            char firstChar = mLists.get(i).getSortLetters().toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;

    }


    public void closeOpenedSwipeItemLayoutWithAnim() {
        for (SwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        mOpenedSil.clear();
    }


    /**
     * Swaps in the new list for both mLists and the base data, then redraws all rows.
     */
    public void updataItem(List<UserDataBean> lists) {
        mLists = lists;
        setData(lists);
        notifyDataSetChanged();
    }

    /**
     * Selects contacts in list order until one with pull-to-group flag 0 is met, where it shows a
     * toast and stops, leaving that one and every later one as they were; the listener gets the
     * count set in this pass, for example 2 when the third contact blocks.
     */
    public void selectAll(){
        if (mLists==null || mLists.isEmpty()){
               return;
        }
        int selectNumber=0;
        for (UserDataBean userDataBean:mLists){
            if (userDataBean.getPullMeToGroup()==0){
                ToastUtils.showLong(R.string.no_pull_togroup);
               break;
            }
            userDataBean.setSelected(true);
            selectNumber++;
        }
        notifyDataSetChanged();
        if (selectNumberListener!=null){
            selectNumberListener.selectNumber(selectNumber);
        }

    }


    /**
     * Clears every flag and reports a count of 0; a null or empty list returns before any redraw
     * or callback.
     */
    public void unSelectAll(){
        if (mLists==null || mLists.isEmpty()){
            return;
        }

        for (UserDataBean userDataBean:mLists){
            userDataBean.setSelected(false);
        }
        notifyDataSetChanged();
        if (selectNumberListener!=null){
            selectNumberListener.selectNumber(0);
        }

    }

    /**
     * Returns a new list of the selected beans in list order, empty rather than null when mLists
     * is null or empty.
     */
    public List<UserDataBean>  getSelectContact(){
        List<UserDataBean>  selectList =new ArrayList<>();
        if (mLists==null || mLists.isEmpty()){
            return selectList;
        }
        for (UserDataBean userDataBean:mLists){
            if (userDataBean.isSelected()){
                selectList.add(userDataBean);
            }
        }
        return selectList;
    }




    /**
     * Holds the views looked up once from each inflated item_contact_select row.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {
        private TextView mName;
        private TextView mid;
        private ImageView iv_select;
        private TextView mDelete;
        private SwipeItemLayout mRoot;
        NiceImageView photo;

        View line;
        private ContactViewHolder(View itemView) {
            super(itemView);
            iv_select=itemView.findViewById(R.id.iv_select);
            photo = itemView.findViewById(R.id.civ_photo);
            mName = (TextView) itemView.findViewById(R.id.item_contact_name);
            mRoot = (SwipeItemLayout) itemView.findViewById(R.id.item_contact_swipe_root);
            mDelete = (TextView) itemView.findViewById(R.id.item_contact_delete);
            mid=  itemView.findViewById(R.id.item_contact_id);
            line = itemView.findViewById(R.id.view_line);
        }
    }

    public void setSelectNumberListener(SelectNumberListener selectNumberListener) {
        this.selectNumberListener = selectNumberListener;
    }

    /**
     * selectNumber carries a total after a bulk select or clear; selectChange carries one row's
     * position and whether it is now selected.
     */
    public interface SelectNumberListener{
          void  selectNumber(int number);
        /**
         * 监听选中变化
        */
        void  selectChange(int position , boolean changType);
    }


}
