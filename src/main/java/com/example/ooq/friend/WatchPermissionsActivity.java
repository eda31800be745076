/*
 * Screen for choosing who can watch between two options, coded as 2 and 1, and returning the
 * choice to the caller. handleIntent reads the starting value, and init draws it and wires the two
 * rows and the title bar. initView both records the selection in permissionType and restyles the
 * two rows. The Complete action sends the current value back with RESULT_OK, while the close icon
 * finishes without setting a result.
 */
package com.example.ooq.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.ooq.R;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.view.TitleBarView;

public class WatchPermissionsActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView titleBar;
    @BindView(R.id.iv_check_disclosure)
    ImageView ivCheckDisclosure;
    @BindView(R.id.tv_disclosure)
    TextView tvDisclosure;
    @BindView(R.id.tv_disclosure_describe)
    TextView tvDisclosureDescribe;
    @BindView(R.id.rl_disclosure)
    RelativeLayout rlDisclosure;
    @BindView(R.id.iv_check_closure)
    ImageView ivCheckClosure;
    @BindView(R.id.tv_closure)
    TextView tvClosure;
    @BindView(R.id.tv_closure_describe)
    TextView tvClosureDescribe;
    @BindView(R.id.rl_closure)
    RelativeLayout rlClosure;

    private int permissionType;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_watch_permissions;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Defaults to 2, the disclosure row, when the caller passes no value.
        permissionType = intent.getIntExtra("permissionType", 2);
    }

    @Override
    protected void init() {
        titleBar.setTvTitleText(getString(R.string.who_can_watch));
        titleBar.setLeftImage(R.mipmap.ic_x);
        titleBar.setLeftOnClickListener(view -> finish());
        titleBar.setRightText(getString(R.string.complete));
        titleBar.setRightTextColor(R.color.theme);
        // The lambda reads the field when tapped, not when it is created, so it returns the latest
        // row selection.
        titleBar.setRightOnClickListener(view -> returnPermission(permissionType));

        // Any value other than 2, including unexpected ones, selects the closure row.
        initView(permissionType);

        rlDisclosure.setOnClickListener(view -> {
            initView(2);
        });

        rlClosure.setOnClickListener(view -> {
            initView(1);
        });
    }

    /**
     * Stores the choice before styling, so Complete returns whichever row was drawn last; e.g.
     * tapping rlClosure sets 1, and Complete then returns 1.
     */
    private void initView(int permissionType) {
        this.permissionType = permissionType;
        // The selected row shows its check icon and a theme-colored title; the other row's check
        // is INVISIBLE, so it keeps its space.
        if (permissionType == 2) {
            ivCheckDisclosure.setVisibility(View.VISIBLE);
            tvDisclosure.setTextColor(getResources().getColor(R.color.theme));
            tvDisclosureDescribe.setTextColor(getResources().getColor(R.color.common_text));
            ivCheckClosure.setVisibility(View.INVISIBLE);
            tvClosure.setTextColor(getResources().getColor(R.color.common_text));
            tvClosureDescribe.setTextColor(getResources().getColor(R.color.common_gray));
        } else {
            ivCheckDisclosure.setVisibility(View.INVISIBLE);
            tvDisclosure.setTextColor(getResources().getColor(R.color.common_text));
            tvDisclosureDescribe.setTextColor(getResources().getColor(R.color.common_gray));
            ivCheckClosure.setVisibility(View.VISIBLE);
            tvClosure.setTextColor(getResources().getColor(R.color.theme));
            tvClosureDescribe.setTextColor(getResources().getColor(R.color.common_text));
        }
    }

    private void returnPermission(int permissionType) {
        // Uses the same key that handleIntent reads, so the returned value can be passed back in
        // as the next starting value.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("permissionType", permissionType);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
