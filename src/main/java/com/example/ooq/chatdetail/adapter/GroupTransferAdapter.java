/*
 * Lists group members as transfer candidates, each row showing the avatar, the group nickname and
 * an "ID：" line with the member number. The views are looked up on the item view on every bind.
 */
package com.example.ooq.chatdetail.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.example.ooq.R;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.utils.GlideUtils;

import java.util.List;

//群转让adapter
public class GroupTransferAdapter extends CommonRvAdapter<UserDataBean> {
    public GroupTransferAdapter(Context context, List<UserDataBean> datas) {
        super(context, R.layout.item_activity_find_item, datas);
    }

    @Override
    public void convert(ViewHolderRv holder, UserDataBean userBean, int position) {
        ImageView imageView = holder.itemView.findViewById(R.id.iv_head);
        GlideUtils.loadImage(mContext,imageView,userBean.getAvatar());
        TextView textView = holder.itemView.findViewById(R.id.tv_name);
        TextView tvID = holder.itemView.findViewById(R.id.tv_detail);
        // The full-width colon in "ID：" matches the label format of the mute list rows.
        tvID.setText("ID："+userBean.getNumber());
        textView.setText( userBean.getGroupNickName());
    }

}
