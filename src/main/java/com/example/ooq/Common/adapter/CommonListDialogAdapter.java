/*
 * Binds each ListBean to an item_list_dialog row by setting its title text and tinting it: the
 * theme color when isSelect() is true and black_33 otherwise. The color is chosen again on every
 * bind, so changing the selection only needs the rows to be rebound.
 */
package com.example.ooq.Common.adapter;

import android.app.Activity;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.example.ooq.Common.bean.ListBean;
import com.example.ooq.R;

import java.util.List;

public class CommonListDialogAdapter extends CommonRvAdapter<ListBean> {
		public CommonListDialogAdapter(Activity context, List<ListBean> datas) {
				super(context, R.layout.item_list_dialog, datas);
		}

		@Override public void convert(ViewHolderRv viewHolder, ListBean homeTypeBean, int position) {
				viewHolder.setText(R.id.tv_title, homeTypeBean.getTitle());
				viewHolder.setTextColor(R.id.tv_title, homeTypeBean.isSelect() ? R.color.theme : R.color.black_33);
		}
}
