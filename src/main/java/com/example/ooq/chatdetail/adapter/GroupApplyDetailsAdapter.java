/*
 * Fills each join-request row with its creation time, its message and the fixed apply_add_group
 * status string.
 */
package com.example.ooq.chatdetail.adapter;

import android.content.Context;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.example.ooq.R;
import com.example.ooq.bean.FriendBean;

import java.util.List;

//圈子申请详情adapter
public class GroupApplyDetailsAdapter extends CommonRvAdapter<FriendBean> {
    public GroupApplyDetailsAdapter(Context context, List<FriendBean> datas) {
        super(context, R.layout.item_apply_details, datas);
    }

    @Override
    public void convert(ViewHolderRv holder, FriendBean friendBean, int position) {
        holder.setText(R.id.tv_time,friendBean.getCreateDateTime());
        holder.setText(R.id.tv_reason,friendBean.getMessage());
        holder.setText(R.id.tv_status,mContext.getString(R.string.apply_add_group));
        // The refuse view is visible only on the last row, and only if that entry's getShowRefuse
        // is true. For example, with three entries only position 2 can show it.
        holder.setVisible(R.id.tv_refuse, position == getDatas().size() - 1 && friendBean.getShowRefuse());
    }
}
