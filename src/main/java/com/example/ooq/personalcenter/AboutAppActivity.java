/*
 * Shows the about screen. It inflates the about layout, binds the logo, version and update views,
 * and sets a title bar whose back action closes the screen. Taps on the see-more, update and
 * ignore views all go through one click handler.
 */
package com.example.ooq.personalcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.ooq.R;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.view.NiceImageView;
import com.example.ooq.view.TitleBarView;

/**
 * Describe: 关于app
 */
public class AboutAppActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.iv_logo)
    NiceImageView ivLogo;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_see_more)
    LinearLayout llSeeMore;
    @BindView(R.id.tv_version_time)
    TextView tvVersionTime;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.tv_repair_title)
    TextView tvRepairTitle;
    @BindView(R.id.tv_repair_info)
    TextView tvRepairInfo;
    @BindView(R.id.tv_ignored)
    TextView tvIgnored;

    @Override
    protected int getLayoutResourceId() {
        // The returned layout must contain every view id bound above, because ButterKnife fails
        // binding when a required view is missing.
        return R.layout.activity_about_app;
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.about_xl));
        // The back arrow finishes this activity and returns to whatever screen opened it.
        titleBar.setLeftOnClickListener(view -> finish());
        titleBar.setVisiBottomLine(0);


    }

    @OnClick({R.id.ll_see_more,
            R.id.tv_update,
            R.id.tv_ignored})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_see_more:
                break;
            case R.id.tv_update:
                break;
            case R.id.tv_ignored:
                break;
        }

    }
}
