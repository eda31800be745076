/*
 * Binds each GroupChatBean to an item_group_list row through the convert callback of
 * CommonRvAdapter, which fills in the group name, an introduction line, the avatar loaded by
 * GlideUtils, and a role badge.
 */
package com.example.ooq.contact.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.example.ooq.R;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.utils.GlideUtils;

import java.util.List;

public class GroupChatAdapter extends CommonRvAdapter<GroupChatBean> {

    public GroupChatAdapter(Context context, List<GroupChatBean> datas) {
        super(context, R.layout.item_group_list, datas);
    }

    @Override
    public void convert(ViewHolderRv holder, GroupChatBean bean, int position) {
        holder.setText(R.id.tv_group_name, bean.getName());
        String info = mContext.getString(R.string.group_no_introduction);
        // An empty introduction shows the no-introduction text; otherwise the row shows the label,
        // a full-width colon, then the text.
        if (!bean.getIntroduce().isEmpty()) {
            info = String.format("%s：%s", mContext.getString(R.string.group_introduction), bean.getIntroduce());
        }
        holder.setText(R.id.tv_group_info, info);
        GlideUtils.loadImageHead(mContext, holder.getView(R.id.iv_avatar), bean.getAvatar());
        ImageView imageView = holder.getView(R.id.iv_role);
        // Position "1" gets the leader badge and "2" the manager badge. Any other value sets
        // resource 0, which clears the image so a recycled row doesn't keep an earlier group's
        // badge.
        if ("1".equals(bean.getPosition())) {
            imageView.setImageResource(R.mipmap.ic_group_leader);
        } else if ("2".equals(bean.getPosition())) {
            imageView.setImageResource(R.mipmap.ic_group_manager);
        } else {
            imageView.setImageResource(0);
        }
    }
}
