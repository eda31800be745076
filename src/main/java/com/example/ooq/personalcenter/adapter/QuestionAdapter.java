/*
 * Binds each QuestionBean to an item_question row through CommonRvAdapter, which inflates the
 * layout and calls convert once per position. convert only sets the title and answer texts and
 * attaches no click handling.
 */
package com.example.ooq.personalcenter.adapter;

import android.content.Context;

import com.bit.adapter.rvadapter.CommonRvAdapter;
import com.bit.adapter.rvadapter.ViewHolderRv;
import com.example.ooq.R;
import com.example.ooq.bean.QuestionBean;

import java.util.List;

/**
 * 常见问题: one row per question, its title above its answer.
 */
public class QuestionAdapter extends CommonRvAdapter<QuestionBean> {

    public QuestionAdapter(Context context, List<QuestionBean> datas) {
        super(context, R.layout.item_question, datas);
    }

    @Override
    public void convert(ViewHolderRv holder, QuestionBean questionBean, int position) {
        holder.setText(R.id.tv_title, questionBean.getTitle());
        holder.setText(R.id.tv_answer, questionBean.getAnswer());
    }
}
