/*
 * Shows blacklisted users from BlackUserBean items in item_black_list rows and lets each row be
 * taken off the blacklist. Tapping tv_secure shows the host activity's loading dialog and sends a
 * one-id request through ZoeApplication.sendWebSocket. On success the item is dropped from the
 * adapter's list and the list is redrawn. The cached contact, if any, then gets its in-black flag
 * reset to 0 and the contact store is saved.
 */
package com.example.ooq.personalcenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.BlackUserBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackAdapter extends CommonRvAdapter<BlackUserBean> {
    public BlackAdapter(Context context, List<BlackUserBean> datas) {
        super(context, R.layout.item_black_list, datas);
    }

    @Override
    public void convert(ViewHolderRv holder, BlackUserBean userBean, int position) {
        // The row is cleared when the bean or its user data is null.
        if (userBean != null && userBean.getUserDataBean() != null) {
            holder.getView(R.id.tv_secure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request body holds a single-element list under deleteUserIdList,
                    // containing the blacklist entry's user id rather than the nested user data's
                    // id.
                    Map params = new HashMap<>();
                    List<String> list=new ArrayList<>();
                    list.add(userBean.getBlacklistUserId());
                    params.put("deleteUserIdList",list);
                    // baseActivity must be assigned before any tap, since both this show and the
                    // dismiss in onEnd use its promptDialog.
                    baseActivity.promptDialog.showLoading();
                    ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0025", params, new ZoeApplication.WebSocketDataListener() {
                        @Override
                        public void onStart(String msgId) {
                        }
                        @Override
                        public void onEnd(String msgId, boolean isSuccess, WebBaseBean baseBean) {
                            // The dialog closes on both outcomes; on failure nothing else changes,
                            // so the row stays in place.
                            baseActivity.promptDialog.dismiss();
                            if(isSuccess){
                                ToastUtils.showShort(mContext.getString(R.string.successful));
                                // remove matches the captured bean by equals, and
                                // notifyDataSetChanged rebinds every row so the remaining
                                // positions line up after the removal.
                                getDatas().remove(userBean);
                                notifyDataSetChanged();
                                UserDataBean userDataBean=ContactManager.getUser(userBean.getBlacklistUserId());
                                if(null!=userDataBean){
                                    userDataBean.setInBlack(0);
                                    ContactManager.saveContactact();
                                }
                            }
                        }
                    });
                }
            });
            GlideUtils.loadImage(mContext, (ImageView) holder.getView(R.id.iv_head),
                    userBean.getUserDataBean().getAvatar());
            holder.setText(R.id.tv_nickname, userBean.getUserDataBean().getName());
            holder.setText(R.id.tv_user_id, String.format("ID：%s", userBean.getUserDataBean().getNumber()));
        } else {
            holder.getView(R.id.tv_secure).setOnClickListener(null);
            ((ImageView) holder.getView(R.id.iv_head)).setImageDrawable(null);
            holder.setText(R.id.tv_nickname, "");
            holder.setText(R.id.tv_user_id, "");
        }
    }
    /**
     * Host activity supplying promptDialog; it is set by the caller, not by the constructor.
     */
    public BaseActivity baseActivity;
}
