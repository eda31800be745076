/*
 * Shows the frequently asked questions list. init() attaches an empty QuestionAdapter to a
 * vertical RecyclerView and then calls getData(), which fills it with entries built in memory,
 * with no request made.
 */
package com.example.ooq.personalcenter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.ooq.R;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.QuestionBean;
import com.example.ooq.personalcenter.adapter.QuestionAdapter;
import com.example.ooq.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */
public class QuestionActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.rc_question)
    RecyclerView rcQuestion;
    private QuestionAdapter adapter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_question;
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.frequently_asked_question));
        titleBar.setLeftOnClickListener(view -> finish());
        rcQuestion.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starting from an empty list gives the RecyclerView an adapter before any data exists;
        // getData() supplies the contents later through setData().
        adapter = new QuestionAdapter(mActivity, new ArrayList<>());
        rcQuestion.setAdapter(adapter);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Builds four entries locally, each with the same title and answer text, and hands them to
        // the adapter in one call.
        List<QuestionBean> list = new ArrayList<>();
        list.add(new QuestionBean("下载登录注册", "就是大家了都是距离上多久了看圣诞节了都是放假"));
        list.add(new QuestionBean("下载登录注册", "就是大家了都是距离上多久了看圣诞节了都是放假"));
        list.add(new QuestionBean("下载登录注册", "就是大家了都是距离上多久了看圣诞节了都是放假"));
        list.add(new QuestionBean("下载登录注册", "就是大家了都是距离上多久了看圣诞节了都是放假"));
        adapter.setData(list);
    }
}
