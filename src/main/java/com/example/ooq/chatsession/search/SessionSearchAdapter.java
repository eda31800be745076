/*
 * Adapter that lists each session with keyword hits as one row: the session avatar and name, plus
 * a detail line with the number of matched messages.
 */
package com.example.ooq.chatsession.search;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.example.ooq.R;
import com.example.ooq.utils.GlideUtils;

import java.util.List;

public class SessionSearchAdapter extends CommonRvAdapter<SessionSearchBean> {

    public SessionSearchAdapter(Context context, List<SessionSearchBean> mDatas) {
        super(context, R.layout.item_activity_find_item, mDatas);
    }

    @Override
    public void convert(ViewHolderRv holder, SessionSearchBean userBean, int position) {
        GlideUtils.loadImage(mContext, ((ImageView) holder.itemView.findViewById(R.id.iv_head)), userBean.getChatSessionBean().getAvatar());
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        TextView tv_detail = holder.itemView.findViewById(R.id.tv_detail);
        tv_name.setText(userBean.getChatSessionBean().getName());
        // The match count fills the about_chat_history format string; a session with 3 matching
        // messages is formatted with 3.
        tv_detail.setText(String.format(mContext.getString(R.string.about_chat_history), userBean.getMessageList().size()));
    }
}
