/*
 * Shows group join requests as swipeable rows, choosing a pending layout when handleType is "0"
 * and a result layout otherwise. Each row shows the group's name and avatar when
 * GroupChatManager.findGroup knows the group, and the requester's otherwise, plus a role icon
 * controlled by the group's position and the showGroupType flag. Pending rows send an agree action
 * through tv_status, both row types forward item taps and delete taps to the
 * AddFriendAgreeInterface, and mOpenedSil keeps at most one swipe menu open. setData swaps
 * contents in place inside the list object the adapter already holds.
 */
package com.example.ooq.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ooq.R;
import com.example.ooq.bean.FriendBean;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.contact.AddFriendAgreeInterface;
import com.example.ooq.contact.lib.view.SwipeItemLayout;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加群
 */
public class AddGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<FriendBean> mData;
    /**
     * Read on every bind, so changing it only affects rows bound afterwards unless the caller
     * refreshes the adapter; when false, all role icons are cleared.
     */
    public boolean showGroupType = true;
    private AddFriendAgreeInterface addFriendAgreeInterface;
    /**
     * Rows whose swipe menu is open; opening or starting to open a row closes and clears all of
     * them first.
     */
    private final List<SwipeItemLayout> mOpenedSil = new ArrayList<>();

    public static final int TYPE_AGREE = 0;
    public static final int TYPE_RESULT = 1;//同意或者拒绝

    /**
     * A null list becomes a fresh empty list; a non-null list is kept by reference, and setData
     * later mutates that same object.
     */
    public AddGroupAdapter(Context ct, List<FriendBean> list) {
        this.mContext = ct;
        this.mData = list == null ? new ArrayList<>() : list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AGREE) {
            View mView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_group_agree, parent, false);
            return new AgreeViewHolder(mView1);
        } else {
            View mView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_group_result, parent, false);
            return new ResultViewHolder(mView2);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "0" gives the pending layout; null or any other handleType gives
        // TYPE_RESULT.
        return mData != null && "0".equals(mData.get(position).getHandleType()) ? TYPE_AGREE : TYPE_RESULT;

    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final FriendBean membersEntity = mData.get(position);
        // The lookup can return null, for example when the group is not known locally; every
        // branch below then falls back to the requester's name and avatar.
        GroupChatBean groupChatBean = GroupChatManager.findGroup(membersEntity.getGroupId());
        if (holder instanceof AgreeViewHolder) {
            AgreeViewHolder holder1 = (AgreeViewHolder) holder;
            if (groupChatBean != null) {
                holder1.tv_name.setText(groupChatBean.getName());
                GlideUtils.loadImageHead(holder.itemView.getContext(), holder1.civ_photo, groupChatBean.getAvatar());
            } else {
                holder1.tv_name.setText(membersEntity.getRequestUserName());
                GlideUtils.loadImageHead(holder.itemView.getContext(), holder1.civ_photo, membersEntity.getRequestHead());
            }
            // The remark is the requester's name, a hyphen, the join-request label and the
            // message; the pending layout uses an ASCII colon here and the result layout a
            // full-width one.
            holder1.tv_remark.setText(String.format("%s-申请加群:%s", membersEntity.getRequestUserName(), membersEntity.getMessage()));
            holder1.tv_time.setText(membersEntity.getCreateDateTime());
            // Position "1" shows the leader icon and "2" the manager icon; anything else, or an
            // unknown group, clears the icon with resource 0 so a recycled view keeps no old icon.
            String position1 = groupChatBean != null ? groupChatBean.getPosition() : "";
            if("1".equals(position1)){
                holder1.iv_role.setImageResource(R.mipmap.ic_group_leader);
            } else if("2".equals(position1)){
                holder1.iv_role.setImageResource(R.mipmap.ic_group_manager);
            } else {
                holder1.iv_role.setImageResource(0);
            }
            // This runs after the position check so a false flag overrides any icon chosen above.
            if (!showGroupType) {
                holder1.iv_role.setImageResource(0);
            }
            // tv_status acts as the agree button on pending rows and always sends "1" with the
            // bean; the result layout never sets a listener on it.
            holder1.tv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (addFriendAgreeInterface != null)
                        addFriendAgreeInterface.onAgree("1", membersEntity);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addFriendAgreeInterface != null)
                        addFriendAgreeInterface.onClickItem(membersEntity);
                }
            });
            // Unlike the friend list, there is no grouping: every row but the last shows a
            // divider. With three items, rows 0 and 1 show it and row 2 hides it.
            if (position < getItemCount() - 1) {
                holder1.view_line.setVisibility(View.VISIBLE);
            } else {
                holder1.view_line.setVisibility(View.GONE);
            }
			
            // Reset to closed on rebind because a recycled view can still be swiped open from its
            // earlier item.
            SwipeItemLayout mRoot = holder1.mRoot;
            mRoot.setSwipeAble(true);
            mRoot.close();
            mRoot.setDelegate(new SwipeItemLayout.SwipeItemLayoutDelegate() {
                @Override
                public void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout) {
                    // Closing and clearing happens before this row is added, or the same call
                    // would immediately close the row that just opened.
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
            // Sends the record's handleType and id; a missing listener makes the tap a no-op.
            holder1.mDelete.setOnClickListener(view -> {
                if (addFriendAgreeInterface != null) {
                    addFriendAgreeInterface.onDelete(membersEntity.getHandleType(),membersEntity.getId());
                }

            });
        } else {
            ResultViewHolder holder1 = (ResultViewHolder) holder;
            if (groupChatBean != null) {
                holder1.tv_name.setText(groupChatBean.getName());
                GlideUtils.loadImageHead(holder.itemView.getContext(), holder1.civ_photo, groupChatBean.getAvatar());
            } else {
                holder1.tv_name.setText(membersEntity.getRequestUserName());
                GlideUtils.loadImageHead(holder.itemView.getContext(), holder1.civ_photo, membersEntity.getRequestHead());
            }
            // If the combined text contains 被 anywhere, whether in the name, the label or the
            // message, only the raw message is shown instead.
            String str = String.format("%s-申请加群：%s", membersEntity.getRequestUserName(), membersEntity.getMessage());
            if (str.contains("被")){
                str = membersEntity.getMessage();
            }
            holder1.tv_remark.setText(str);
            holder1.tv_time.setText(membersEntity.getCreateDateTime());
            // A null or empty handleType clears tv_status so a recycled view keeps no old text.
            if (!TextUtils.isEmpty(membersEntity.getHandleType())) {
                // "1", "2" and "3" map to agreed, refused and ignored; any other non-empty value,
                // such as "9", shows the untreated text.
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
            // Same role-icon rule as the pending layout, so both row types match when
            // showGroupType toggles.
            String position1 = groupChatBean != null ? groupChatBean.getPosition() : "";
            if("1".equals(position1)){
                holder1.iv_role.setImageResource(R.mipmap.ic_group_leader);
            }else if("2".equals(position1)){
                holder1.iv_role.setImageResource(R.mipmap.ic_group_manager);
            }else {
                holder1.iv_role.setImageResource(0);
            }
            if (!showGroupType) {
                holder1.iv_role.setImageResource(0);
            }
            if (position < getItemCount() - 1) {
                holder1.view_line.setVisibility(View.VISIBLE);
            } else {
                holder1.view_line.setVisibility(View.GONE);
            }
            // Result rows forward taps the same way as pending rows, so the receiver decides what
            // to do from the bean's handleType.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addFriendAgreeInterface != null) {
                        addFriendAgreeInterface.onClickItem(membersEntity);
                    }
                }
            });
            // Result rows join the same mOpenedSil tracking, so opening one closes any open
            // pending row too.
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

    public class AgreeViewHolder extends RecyclerView.ViewHolder {
        private NiceImageView civ_photo;
        private TextView tv_name;
        private TextView tv_remark;
        private TextView tv_time;
        private TextView tv_status;
        private View view_line;
        private SwipeItemLayout mRoot;
        private ImageView iv_role;
        private TextView mDelete;

        private AgreeViewHolder(View itemView) {
            super(itemView);

            civ_photo = (NiceImageView) itemView.findViewById(R.id.civ_photo);
            iv_role = (ImageView) itemView.findViewById(R.id.iv_role);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            view_line = itemView.findViewById(R.id.view_line);
            mRoot = (SwipeItemLayout) itemView.findViewById(R.id.item_swipe_root);
            mDelete = (TextView)itemView.findViewById(R.id.item_delete);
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
        private ImageView iv_role;
        private TextView mDelete;

        private ResultViewHolder(View itemView) {
            super(itemView);

            civ_photo = (NiceImageView) itemView.findViewById(R.id.civ_photo);
            iv_role = (ImageView) itemView.findViewById(R.id.iv_role);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            view_line = itemView.findViewById(R.id.view_line);
            mRoot = (SwipeItemLayout) itemView.findViewById(R.id.item_swipe_root);
            mDelete = (TextView)itemView.findViewById(R.id.item_delete);
        }
    }
    
    /**
     * 关闭所有打开的SwipeItemLayout
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        // Closes every tracked row with animation and empties the list; also callable from
        // outside, for example before a scroll or refresh.
        for (SwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        mOpenedSil.clear();
    }

    public void setAddFriendAgreeInterface(AddFriendAgreeInterface addFriendAgreeInterface) {
        this.addFriendAgreeInterface = addFriendAgreeInterface;
    }

    /**
     * mData can be the very list passed to the constructor, so that caller-held list is also
     * cleared and refilled here.
     */
    public void setData(List<FriendBean> list) {
        // The new list is copied before the current one is cleared, so passing the same list
        // instance as mData keeps its contents, and a null list throws before the old data is touched.
        List<FriendBean> copy = new ArrayList<>(list);
        mData.clear();
        mData.addAll(copy);
        notifyDataSetChanged();
    }
}
