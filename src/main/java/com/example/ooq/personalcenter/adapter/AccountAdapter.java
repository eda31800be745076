/*
 * Binds a list of UserDataBean accounts into item_account_list rows for a RecyclerView through
 * CommonRvAdapter.convert. Each row is either an add entry or an account row whose status label
 * shows either the current-account text or a delete action. Tapping a delete label forwards that
 * row to the DeleteListener set by setDeleteListener, so the host must register it before any
 * delete can be reported.
 */
package com.example.ooq.personalcenter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.example.ooq.R;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.utils.GlideUtils;
import com.example.ooq.view.NiceImageView;

import java.util.List;

public class AccountAdapter extends CommonRvAdapter<UserDataBean> {
    /**
     * Id of the logged-in account, compared with each row's id; it must be non-null whenever a row
     * other than the add entry is bound, since equals is called on it.
     */
    private String LoginId;

    public AccountAdapter(Context context, List<UserDataBean> datas, String LoginId) {
        super(context, R.layout.item_account_list, datas);
        this.LoginId = LoginId;
    }

    @Override
    public void convert(ViewHolderRv holder, UserDataBean userBean, int position) {
        NiceImageView iv_head = (NiceImageView) holder.getView(R.id.iv_head);
        TextView tv_nickname = (TextView) holder.getView(R.id.tv_nickname);
        TextView tv_user_id = (TextView) holder.getView(R.id.tv_user_id);
        TextView tv_current_accounts = (TextView) holder.getView(R.id.tv_current_accounts);
        TextView tv_add_accounts = (TextView) holder.getView(R.id.tv_add_accounts);
        holder.setText(R.id.tv_nickname, userBean.getName());
        holder.setText(R.id.tv_user_id, String.format("ID：%s", userBean.getNumber()));
        // A row whose id is the literal "-1001" is drawn as the add-account entry: only the add
        // label and add picture show, and no click listener is set on the status label.
        if ("-1001".equals(userBean.getId())) {
            tv_nickname.setVisibility(View.GONE);
            tv_user_id.setVisibility(View.GONE);
            tv_current_accounts.setVisibility(View.GONE);
            tv_add_accounts.setVisibility(View.VISIBLE);
            iv_head.setImageResource(R.mipmap.ic_add_picture);
        } else {
            if (LoginId.equals(userBean.getId())) {
                //当前账号
                tv_current_accounts.setTextColor(mContext.getResources().getColor(R.color.theme));
                tv_current_accounts.setText(mContext.getString(R.string.current_accounts));
            } else {
                tv_current_accounts.setTextColor(mContext.getResources().getColor(R.color.red_f6));
                tv_current_accounts.setText(mContext.getString(R.string.delete));
            }
            GlideUtils.loadImageHead(mContext, iv_head, userBean.getAvatar());
            // Every visibility is set again in this branch because a recycled holder may still
            // carry the add-entry state.
            tv_nickname.setVisibility(View.VISIBLE);
            tv_user_id.setVisibility(View.VISIBLE);
            tv_add_accounts.setVisibility(View.GONE);
            tv_current_accounts.setVisibility(View.VISIBLE);

            tv_current_accounts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label text decides the action, so only rows drawn with the delete string
                    // react and the current account ignores taps; the position passed on is the
                    // one captured at bind time.
                    if (mContext.getString(R.string.delete).equals(tv_current_accounts.getText().toString())) {
                        if (deleteListener != null) {
                            deleteListener.delete(position, userBean);
                        }
                    }
                }
            });
        }
    }

    private DeleteListener deleteListener;

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface DeleteListener {
        public void delete(int position, UserDataBean userBean);
    }
}
