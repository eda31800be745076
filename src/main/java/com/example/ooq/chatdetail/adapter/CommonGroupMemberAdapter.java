/*
 * Lays out group members in two row types, chosen by whether a UserDataBean has an id. Entries
 * with an id use the member layout, and an entry with a null id uses the invite layout. Member
 * rows show nickname, avatar and role badge, and the public edit flag decides whether the check
 * icon appears. The owning view sets edit and supplies the data.
 */
package com.example.ooq.chatdetail.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.example.ooq.R;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.view.NiceImageView;

import java.util.List;

//圈子成员adapter
public class CommonGroupMemberAdapter extends BaseQuickAdapter<UserDataBean, BaseViewHolder> {
    /**
     * Read during each bind, so a change shows only once rows are bound again.
     */
    public boolean edit = false;

    private static final int TYPE_NORMAL_ITEM = 1;
    private static final int TYPE_INVITE_ITEM = 2;

    private static final int NORMAL_ITEM = R.layout.item_common_group_member_show;
    private static final int INVITE_ITEM = R.layout.item_common_group_member_invite;

    public CommonGroupMemberAdapter(Context context, List<UserDataBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<UserDataBean>() {
            @Override
            protected int getItemType(UserDataBean userBean) {
                // A null id marks the placeholder entry that becomes the invite cell.
                if (userBean.getId() == null)
                    return TYPE_INVITE_ITEM;
                else
                    return TYPE_NORMAL_ITEM;
            }
        });
        getMultiTypeDelegate().registerItemType(TYPE_NORMAL_ITEM,NORMAL_ITEM)
                .registerItemType(TYPE_INVITE_ITEM,INVITE_ITEM);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserDataBean item) {
        setContent(helper, item);
    }

    // 设置页面内容
    private void setContent(BaseViewHolder helper, UserDataBean userBean) {
        // Invite entries bind nothing here, so their layout appears as inflated.
        if (userBean.getId() != null) {
            helper.setText(R.id.tv_title, userBean.getGroupNickName());
            NiceImageView imageView = helper.itemView.findViewById(R.id.iv_head);
            GlideUtils.loadImage(mContext, imageView, userBean.getAvatar());
            ImageView ivCheck = helper.getView(R.id.iv_check);
            ImageView ivRole = helper.itemView.findViewById(R.id.iv_role);
            helper.setGone(R.id.iv_check, false);
            if (userBean.isMemberSelect()) {
                ivCheck.setImageResource(R.mipmap.ic_member_check_select);
            } else {
                ivCheck.setImageResource(R.mipmap.ic_member_check);
            }
            // Clearing the badge first stops a recycled row from showing the previous member's
            // role when this member has no position, or one other than 1 or 2.
            ivRole.setImageResource(0);
            // The check icon is shown when edit is true and removed otherwise.
            helper.setGone(R.id.iv_check, edit);
            if (userBean.getPosition() != null) {
                // Position 1 gets the leader badge and position 2 the manager badge. Both hide the
                // check icon even in edit mode.
                if (userBean.getPosition() == 1){
                    ivRole.setImageResource(R.mipmap.ic_group_leader);
                    helper.setGone(R.id.iv_check,false);
                }else if (userBean.getPosition() == 2){
                    ivRole.setImageResource(R.mipmap.ic_group_manager);
                    helper.setGone(R.id.iv_check,false);
                }
            }
        }
    }
}
