/*
 * Adapter that draws one matching chat message per row for the session-search result screen. The
 * sender's avatar and name come from ContactManager when the sender id is a known contact, and
 * otherwise from the sender avatar and name stored on the message itself. The detail line shows
 * the message content.
 */
package com.example.ooq.chatsession.search;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.example.ooq.R;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.chat.bean.Message;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.utils.GlideUtils;

import java.util.List;

public class SearchResultResultAdapter extends CommonRvAdapter<Message> {

    public SearchResultResultAdapter(Context context, List<Message> mDatas) {
        super(context, R.layout.item_activity_find_item, mDatas);
    }

    @Override
    public void convert(ViewHolderRv holder, Message userBean, int position) {
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        TextView tv_detail = holder.itemView.findViewById(R.id.tv_detail);

        // A null lookup means the sender is not in the contact list, so the message's own copies
        // are used.
        UserDataBean userData = ContactManager.getUser(userBean.getSendUserId());
        if (null != userData) {
            GlideUtils.loadImage(mContext, (ImageView) holder.itemView.findViewById(R.id.iv_head), userData.getAvatar());
            tv_name.setText(userData.getName());
        } else {
            GlideUtils.loadImage(mContext, (ImageView) holder.itemView.findViewById(R.id.iv_head), userBean.getSendUserAvatar());
            tv_name.setText(userBean.getSendUserName());
        }
        tv_detail.setText(userBean.getContent());
    }
}
