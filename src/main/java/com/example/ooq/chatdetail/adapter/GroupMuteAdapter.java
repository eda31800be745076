/*
 * Lists group members for muting, each row showing the avatar, the group nickname and "ID："
 * followed by the member number. A tap on the row's tv_status view is forwarded to clickListener
 * with the row's current position, a null second argument and the member.
 */
package com.example.ooq.chatdetail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.example.ooq.R;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.contact.OnAdapterItemClickListener;
import com.example.ooq.utils.GlideUtils;

import java.util.List;

//圈子禁言adapter
public class GroupMuteAdapter extends CommonRvAdapter<UserDataBean> {
    /**
     * Must be assigned before any tv_status view can be tapped, because the click handler calls it
     * directly.
     */
    public OnAdapterItemClickListener clickListener;

    public GroupMuteAdapter(Context context, List<UserDataBean> datas) {
        super(context, R.layout.item_activity_mute, datas);
    }

    @Override
    public void convert(ViewHolderRv holder, UserDataBean userDataBean, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_head);
        GlideUtils.loadImage(mContext,imageView,userDataBean.getAvatar());
        holder.setText(R.id.tv_name,userDataBean.getGroupNickName());
        holder.setText(R.id.tv_remark,String.format("ID：%s",userDataBean.getNumber()));
        holder.getView(R.id.tv_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it stays correct if rows have shifted since
                // this bind.
                clickListener.onItemClick(holder.getAbsoluteAdapterPosition(),null,userDataBean);
            }
        });
    }
}
