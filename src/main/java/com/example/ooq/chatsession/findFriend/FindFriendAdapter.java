/*
 * Binds each UserDataBean to one search-result row. The row shows the avatar, an account line
 * whose value part is tinted with the theme colour, and a name. The name is the contact remark
 * when ContactManager has one, and the user's name otherwise.
 */
package com.example.ooq.chatsession.findFriend;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.example.ooq.R;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.utils.GlideUtils;

import java.util.List;

public class FindFriendAdapter extends CommonRvAdapter<UserDataBean> {


    public FindFriendAdapter(Context context, List<UserDataBean> list) {
        super(context, R.layout.item_activity_find_item, list);

    }

    @Override
    public void convert(ViewHolderRv holder, UserDataBean userDataBean, int position) {
        ImageView iv_head = holder.itemView.findViewById(R.id.iv_head);
        TextView tv_name = holder.itemView.findViewById(R.id.tv_name);
        TextView tv_detail = holder.itemView.findViewById(R.id.tv_detail);

        GlideUtils.loadImage(mContext, iv_head, userDataBean.getAvatar());
        SpannableString s = new SpannableString(ZoeApplication.getInstance().getMessage(R.string.custom_id) + "：" + userDataBean.getAccount());
        // The span starts at the label's length, so it colours the "：" and the account. For label
        // "ID" and account "abc", the text "ID：abc" has length 6 and positions 2 to 6 ("：abc") get
        // the theme colour.
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ZoeApplication.getInstance().getBaseContext(), R.color.theme)), ZoeApplication.getInstance().getMessage(R.string.custom_id).length(), s.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_detail.setText(s);
        // A null or empty remark falls back to the user's name.
        String remark = ContactManager.getRealRemarkWithChange(userDataBean.getId(), null);
        if (remark == null || remark.isEmpty()) {
            remark  = userDataBean.getName();
        }
        tv_name.setText(remark);
    }
}
