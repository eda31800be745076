/*
 * Binds each GroupChatBean to a row of item_activity_find_item, showing avatar, name and a detail
 * line built from the group's introduction.
 */
package com.example.ooq.chatsession.findGroup;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.example.ooq.R;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.utils.GlideUtils;

import java.util.List;

public class FindGroupAdapter extends CommonRvAdapter<GroupChatBean> {

    public FindGroupAdapter(Context mContext, List<GroupChatBean> mDataList) {
        super(mContext, R.layout.item_activity_find_item, mDataList);
    }

    @Override
    public void convert(ViewHolderRv holder, GroupChatBean userBean, int position) {
        //设置头像
        ImageView iv_head=holder.itemView.findViewById(R.id.iv_head);
        // Views are looked up by id on every bind, and the avatar is loaded through GlideUtils
        // from the bean's URL.
        GlideUtils.loadImage(mContext, iv_head, userBean.getAvatar());
        //设置名字
        TextView tv_name=holder.itemView.findViewById(R.id.tv_name);
        TextView tv_detail=holder.itemView.findViewById(R.id.tv_detail);
        tv_name.setText(userBean.getName());
        // An empty introduction shows the placeholder string; otherwise the label, a full-width
        // colon and the text are joined, so "Hiking" becomes "<label>：Hiking".
        if (userBean.getIntroduce().isEmpty()) {
            tv_detail.setText(mContext.getText(R.string.group_no_introduction));//无讨论组简介
        } else {
            tv_detail.setText(mContext.getText(R.string.group_introduction) + "：" + userBean.getIntroduce());//讨论组简介
        }

    }

}
