package com.example.ooq.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.example.ooq.R;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.contact.FriendGroupsActivity;
import com.example.ooq.contact.GroupChatActivity;
import com.example.ooq.contact.NewFriendActivity;
import com.example.ooq.contact.lib.adapter.extend.StickyRecyclerHeadersAdapter;
import com.example.ooq.contact.lib.view.SwipeItemLayout;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.utils.UISizeUtils;
import com.example.ooq.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact list with sticky letter headers. Row 0 becomes the new friend, group chat and category
 * entry row when its item is named "*head*".
 */
public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private List<SwipeItemLayout> mOpenedSil = new ArrayList<>();
    private List<UserDataBean> mLists;
    private Context mContext;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    private static final String OWNER = "1";
    private static final String CREATER = "2";
    private static final String STUDENT = "student";

    private boolean isCreator;
    private int unRedFriend;

    @Override
    public int getItemViewType(int position) {
        // The entry row is recognised only at position 0, by its placeholder name.
        if (position == 0 && "*head*".equals(getItem(position).getName())) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return null != mLists ? mLists.size() : 0;
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        NiceImageView photo;
        private TextView mName;
        private SwipeItemLayout mRoot;
        private TextView mDelete;
        private TextView mid;
        View line;

        private ContactViewHolder(View itemView) {
            super(itemView);
            photo = (NiceImageView) itemView.findViewById(R.id.civ_photo);
            mName = (TextView) itemView.findViewById(R.id.item_contact_name);
            mRoot = (SwipeItemLayout) itemView.findViewById(R.id.item_contact_swipe_root);
            mDelete = (TextView) itemView.findViewById(R.id.item_contact_delete);
            mid = (TextView) itemView.findViewById(R.id.item_contact_id);
            line = itemView.findViewById(R.id.view_line);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_new_friend;
        private RelativeLayout rl_group;
        private RelativeLayout rl_fenzu;
        private TextView tv_unread_num_friend;
        private TextView tv_unread_num_group;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            rl_new_friend = (RelativeLayout) itemView.findViewById(R.id.rl_new_friend);
            rl_group = (RelativeLayout) itemView.findViewById(R.id.rl_group);
            rl_fenzu = (RelativeLayout) itemView.findViewById(R.id.rl_fenzu);
            tv_unread_num_friend = (TextView) itemView.findViewById(R.id.tv_unread_num_friend);
            tv_unread_num_group = (TextView) itemView.findViewById(R.id.tv_unread_num_group);
        }
    }

    public ContactAdapter(Context ct, List<UserDataBean> contacts) {
        this.mLists = contacts;
        this.mContext = ct;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_new_friend, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
            return new ContactViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) {
            //未读新朋友
            if (unRedFriend > 0) {
                ((HeaderViewHolder) holder).tv_unread_num_friend.setText(String.format("%s", unRedFriend));
                ((HeaderViewHolder) holder).tv_unread_num_friend.setVisibility(View.VISIBLE);
            } else {
                ((HeaderViewHolder) holder).tv_unread_num_friend.setVisibility(View.GONE);
            }

            //新朋友
            ((HeaderViewHolder) holder).rl_new_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startActivity(new Intent(mContext, NewFriendActivity.class));
                }
            });

            //群聊
            ((HeaderViewHolder) holder).rl_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startActivity(new Intent(mContext, GroupChatActivity.class));
                }
            });

            //分组
            ((HeaderViewHolder) holder).rl_fenzu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.startActivity(new Intent(mContext, FriendGroupsActivity.class));
                }
            });

        } else {
            SwipeItemLayout swipeItemLayout = ((ContactViewHolder) holder).mRoot;
            // Swiping is turned off, so the whole row acts as a plain click target.
            swipeItemLayout.setSwipeAble(false);
            final UserDataBean membersEntity = getItem(position);

            ((ContactViewHolder) holder).mName.setText(ContactManager.getRealRemarkWithChange(membersEntity.getId(), null));
            ((ContactViewHolder) holder).mid.setText("ID：" + membersEntity.getAccount());
            GlideUtils.loadImageHead(holder.itemView.getContext(), ((ContactViewHolder) holder).photo, membersEntity.getAvatar());
            // The divider shows only when the next contact has the same sort letters. The last row
            // never gets one.
            if (position < getItemCount() - 1 &&
                    getItem(position).getSortLetters().equals(getItem(position + 1).getSortLetters())) {
                ((ContactViewHolder) holder).line.setVisibility(View.VISIBLE);
            } else {
                ((ContactViewHolder) holder).line.setVisibility(View.GONE);
            }

            swipeItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onItemClickListener) {
                        // The position is the one captured at bind time.
                        onItemClickListener.onItem(position, membersEntity);
                    }
                }
            });
        }
    }


    @Override
    public long getHeaderId(int position) {
        // Rows whose sort letters start with the same character share one sticky header. For
        // example, sort letters "A…" give id 65. Sort letters must not be empty.
        return getItem(position).getSortLetters().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_header, parent, false);

        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The root view of contact_header must be a TextView.
        TextView tv = (TextView) holder.itemView;
        String key = String.valueOf(getItem(position).getSortLetters().charAt(0));
        // Keys "$" and "%" become role titles. A "*" key collapses the header to zero height.
        if ("$".equals(key)) {
            tv.setText("群主");
        } else if ("%".equals(key)) {
            tv.setText("系统管理员");
        } else if ("*".equals(key)) {
            tv.setVisibility(View.GONE);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        } else {
            // Restores visibility and the 33dp height, because a reused header view may have been
            // collapsed for a "*" key.
            tv.setText(key);
            tv.setVisibility(View.VISIBLE);
            tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UISizeUtils.dp2px(33f)));
        }
    }

    /**
     * Returns the first row whose upper-cased first sort letter equals section, or -1 if none
     * does. Section must be upper case: sort letters "b…" match 'B'.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Closes every opened swipe row with its animation, then forgets all of them.
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        for (SwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        mOpenedSil.clear();
    }

    public UserDataBean getItem(int pos) {
        return mLists.get(pos);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItem(int position, UserDataBean members);
    }

    /**
     * 未读好友点击提示
     *
     * @param unRedFriend
     */
    public void setUnRedFriend(int unRedFriend) {
        this.unRedFriend = unRedFriend;
        // Only row 0 is refreshed, because the unread count is drawn in the entry row.
        notifyItemChanged(0);
    }

    public void setData(List<UserDataBean> list) {
        mLists = list;
        notifyDataSetChanged();
    }
}
