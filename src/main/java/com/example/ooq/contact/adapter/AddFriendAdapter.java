/*
 * Shows a list of friend requests as swipeable rows grouped under sticky letter headers, with two
 * row layouts chosen by each FriendBean's handleType. The RecyclerView calls getItemViewType, then
 * onCreateViewHolder and onBindViewHolder; the sticky-header library calls getHeaderId and the
 * header methods; an index bar can call getPositionForSection to jump to a letter. Every bound row
 * registers a swipe delegate that records opened rows in mOpenedSil, so opening one row closes all
 * others. Delete taps go to the AddFriendAgreeInterface set by setAddFriendAgreeInterface; taps on
 * a pending row open ApplyDetailsActivity. Nothing here sorts the list, so letter groups only form
 * when the caller passes it already ordered by sortLetters.
 */
package com.example.ooq.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ooq.R;
import com.example.ooq.bean.FriendBean;
import com.example.ooq.contact.AddFriendAgreeInterface;
import com.example.ooq.contact.ApplyDetailsActivity;
import com.example.ooq.contact.lib.adapter.extend.StickyRecyclerHeadersAdapter;
import com.example.ooq.contact.lib.view.SwipeItemLayout;
import com.example.ooq.contact.view.IndexAdapter;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Headers, dividers and the index lookup all read getSortLetters(), so every item needs a
 * non-null, non-empty sortLetters or binding throws.
 */
public class AddFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>, IndexAdapter {

    /**
     * Row type for items whose handleType is exactly "0"; any other value, including null, gives
     * TYPE_RESULT.
     */
    public static final int TYPE_AGREE = 0;
    /**
     * 同意或者拒绝、回复
     */
    public static final int TYPE_RESULT = 1;
    /**
     * Used to start ApplyDetailsActivity and to resolve status strings, so it must be a Context
     * that can start activities.
     */
    private Context mContext;
    private List<FriendBean> mLists;
    private AddFriendAgreeInterface addFriendAgreeInterface;
    /**
     * Rows whose swipe menu is currently open; filled and emptied only by the delegates set in
     * onBindViewHolder and by closeOpenedSwipeItemLayoutWithAnim.
     */
    private List<SwipeItemLayout> mOpenedSil = new ArrayList<>();

    /**
     * A null list becomes an empty one, so getItemCount returns 0 instead of throwing; a non-null
     * list is kept by reference, not copied.
     */
    public AddFriendAdapter(Context ct, List<FriendBean> mLists) {
        this.mContext = ct;
        this.mLists = mLists == null ? new ArrayList<>() : mLists;
    }

    @Override
    public int getItemViewType(int position) {
        // "0".equals(...) is null-safe, so a null handleType selects TYPE_RESULT rather than
        // throwing.
        return "0".equals(mLists.get(position).getHandleType()) ? TYPE_AGREE : TYPE_RESULT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AGREE) {
            View mView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_friend_agree, parent, false);
            return new AgreeViewHolder(mView1);

        } else {
            View mView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_friend_result, parent, false);

            return new ResultViewHolder(mView2);
        }
    }

    @Override
    public int getItemCount() {
        return mLists != null ? mLists.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FriendBean membersEntity = mLists.get(position);
        if (holder instanceof AgreeViewHolder) {
            final AgreeViewHolder holder1 = (AgreeViewHolder) holder;
            holder1.tv_name.setText(membersEntity.getRequestUserName());
            holder1.tv_remark.setText(membersEntity.getMessage());
            holder1.tv_time.setText(membersEntity.getCreateDateTime());
            GlideUtils.loadImageHead(holder.itemView.getContext(), holder1.civ_photo, membersEntity.getRequestHead());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole FriendBean goes under the extra key "FriendBean", so the receiving
                    // activity must read that same key.
                    Intent intent = new Intent(mContext, ApplyDetailsActivity.class);
                    intent.putExtra("FriendBean", membersEntity);
                    mContext.startActivity(intent);
                }
            });
            // A divider is drawn only when the next item has the same sortLetters. For example,
            // with "A", "A", "B", row 0 shows a line, row 1 hides it before the new group, and row
            // 2 hides it as the last row.
            if (position < getItemCount() - 1) {
                if (getItem(position).getSortLetters().equals(
                        getItem(position + 1).getSortLetters())) {
                    holder1.view_line.setVisibility(View.VISIBLE);
                } else {
                    holder1.view_line.setVisibility(View.GONE);
                }
            } else {
                holder1.view_line.setVisibility(View.GONE);
            }
			
            // A recycled view may still be swiped open from its previous item, so it is reset to
            // closed before it shows new data.
            SwipeItemLayout mRoot = holder1.mRoot;
            mRoot.setSwipeAble(true);
            mRoot.close();
            // setDelegate replaces the delegate from any earlier bind, so each view reports only
            // for its current binding.
            mRoot.setDelegate(new SwipeItemLayout.SwipeItemLayoutDelegate() {
                @Override
                public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
                    // Other rows are closed and the list cleared before this row is added; adding
                    // first would make the same call close the row that just opened.
                    closeOpenedSwipeItemLayoutWithAnim();
                    mOpenedSil.add(swipeItemLayout);
                }

                @Override
                public void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout) {
                    mOpenedSil.remove(swipeItemLayout);
                }

                @Override
                public void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout) {
                    closeOpenedSwipeItemLayoutWithAnim();
                }
            });
			
            // The handleType goes along with the id so the receiver can tell which kind of record
            // to delete; with no listener set, the tap does nothing.
            holder1.mDelete.setOnClickListener(view -> {
                if (addFriendAgreeInterface != null) {
                    addFriendAgreeInterface.onDelete(membersEntity.getHandleType(),membersEntity.getId());
                }

            });

        } else {
            // 回复类型：包括同意，拒绝和无视
            ResultViewHolder holder1 = (ResultViewHolder) holder;

            holder1.tv_name.setText(membersEntity.getRequestUserName());
            String str = membersEntity.getMessage();
            holder1.tv_remark.setText(str);
            holder1.tv_time.setText(membersEntity.getCreateDateTime());
            // A null or empty handleType clears tv_status, so no text from the reused view
            // remains.
            if (!TextUtils.isEmpty(membersEntity.getHandleType())) {
                // "1", "2" and "3" map to agreed, refused and ignored. Any other non-empty value,
                // such as "4", shows the untreated text.
                switch (membersEntity.getHandleType()) {
                    case "1":
                        holder1.tv_status.setText(mContext.getString(R.string.agreed));
                        break;
                    case "2":
                        holder1.tv_status.setText(mContext.getString(R.string.refused));
                        break;
                    case "3":
                        holder1.tv_status.setText(mContext.getString(R.string.ignored));
                        break;
                    default:
                        holder1.tv_status.setText(mContext.getString(R.string.untreated));
                        break;
                }
            } else {
                holder1.tv_status.setText("");
            }
            GlideUtils.loadImageHead(holder.itemView.getContext(), holder1.civ_photo, membersEntity.getRequestHead());

            // Same rule as the pending row: a line only between two items with equal sortLetters.
            if (position < getItemCount() - 1) {
                if (getItem(position).getSortLetters().equals(
                        getItem(position + 1).getSortLetters())) {
                    holder1.view_line.setVisibility(View.VISIBLE);
                } else {
                    holder1.view_line.setVisibility(View.GONE);
                }
            } else {
                holder1.view_line.setVisibility(View.GONE);

            }
            // Result rows share the pending rows' swipe handling, so only one row of either type
            // stays open at a time.
            SwipeItemLayout mRoot = holder1.mRoot;
            mRoot.setSwipeAble(true);
            mRoot.close();
            mRoot.setDelegate(new SwipeItemLayout.SwipeItemLayoutDelegate() {
                @Override
                public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
                    closeOpenedSwipeItemLayoutWithAnim();
                    mOpenedSil.add(swipeItemLayout);
                }

                @Override
                public void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout) {
                    mOpenedSil.remove(swipeItemLayout);
                }

                @Override
                public void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout) {
                    closeOpenedSwipeItemLayoutWithAnim();
                }
            });
            
           holder1.mDelete.setOnClickListener(view -> {
                if (addFriendAgreeInterface != null) {
                    addFriendAgreeInterface.onDelete(membersEntity.getHandleType(),membersEntity.getId());
                }

            });
        }

    }

    @Override
    public long getHeaderId(int i) {
        // The id is the numeric char value of the first letter. For example, 'A' gives 65, so
        // consecutive items starting with 'A' share one header, even when their full sortLetters
        // differ.
        return getItem(i).getSortLetters().charAt(0);

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_header, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // header view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        // The header shows the item's full sortLetters, while grouping uses only its first
        // character.
        textView.setText(getItem(position).getSortLetters());
    }


    /***
     * 更新数据
     */
    public void updataItem(List<FriendBean> lists) {
        // The given list is kept by reference, not copied; open swipe rows in mOpenedSil are not
        // reset here.
        this.mLists = lists;
        notifyDataSetChanged();
    }

    public class AgreeViewHolder extends RecyclerView.ViewHolder {
        private NiceImageView civ_photo;
        private TextView tv_name;
        private TextView tv_remark;
        private TextView tv_time;
        private TextView tv_status;
        private SwipeItemLayout mRoot;
        private View view_line;
        private TextView mDelete;

        private AgreeViewHolder(View itemView) {
            super(itemView);
            mRoot = (SwipeItemLayout)itemView.findViewById(R.id.item_swipe_root);
            civ_photo = (NiceImageView) itemView.findViewById(R.id.civ_photo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            mDelete = (TextView)itemView.findViewById(R.id.item_delete);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {
        private NiceImageView civ_photo;
        private TextView tv_name;
        private TextView tv_remark;
        private TextView tv_time;
        private TextView tv_status;
        private View view_line;
        private SwipeItemLayout mRoot;
        private TextView mDelete;

        private ResultViewHolder(View itemView) {
            super(itemView);
            civ_photo = (NiceImageView) itemView.findViewById(R.id.civ_photo);
            mRoot = (SwipeItemLayout) itemView.findViewById(R.id.item_swipe_root);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            mDelete = (TextView)itemView.findViewById(R.id.item_delete);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }

    @Override
    public FriendBean getItem(int position) {
        // Index lookup with no bounds check; callers pass positions below getItemCount().
        return mLists.get(position);
    }

    public int getPositionForSection(char sortLetters) {
        // Linear scan that upper-cases each item's first letter but compares it with sortLetters
        // unchanged. An item starting "b" therefore matches 'B' but never 'b'. Returns the first
        // match, or -1 when no item starts with that letter.
        for (int i = 0; i < getItemCount(); i++) {
            if (mLists.get(i).getSortLetters().toUpperCase().charAt(0) == sortLetters) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * 关闭所有打开的SwipeItemLayout
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        // Each recorded row is closed with animation and the list emptied, so the next open starts
        // from no tracked rows.
        for (SwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        mOpenedSil.clear();
    }
    
    /**
     * The listener may be set or replaced at any time; click handlers read this field at tap time,
     * not at bind time.
     */
    public void setAddFriendAgreeInterface(AddFriendAgreeInterface addFriendAgreeInterface) {
        this.addFriendAgreeInterface = addFriendAgreeInterface;
    }
}
