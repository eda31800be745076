/*
 * Connects MineFragment's views and click handler to the inflated layout and undoes that in
 * unbind. The constructor looks up each required view in source and sets five view fields on the
 * target. It wires nine clickable views to target.onClick through DebouncingOnClickListener and
 * keeps each of those views in its own field. unbind clears the fields and listeners and can run
 * only once.
 */
package com.example.ooq;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.view.UserCardView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind throws.
     */
    private MineFragment target;

    /**
     * Each of these nine fields holds one clickable view (this one holds iv_scan) so that unbind
     * can remove its listener; the field order differs from the binding order.
     */
    private View view2131296712;

    private View view2131296973;

    private View view2131296995;

    private View view2131296975;

    private View view2131296985;

    private View view2131296970;

    private View view2131296960;

    private View view2131296993;

    private View view2131296988;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout, so a renamed id shows up at bind time.
        target.view_bar = Utils.findRequiredView(source, R.id.view_bar, "field 'view_bar'");
        // findRequiredViewAsType also checks that the view has the expected class.
        target.userCardView = Utils.findRequiredViewAsType(source, R.id.user_card_view, "field 'userCardView'", UserCardView.class);
        target.tvFriendNumber = Utils.findRequiredViewAsType(source, R.id.tv_friend_number, "field 'tvFriendNumber'", TextView.class);
        target.tvSocializeNumber = Utils.findRequiredViewAsType(source, R.id.tv_socialize_number, "field 'tvSocializeNumber'", TextView.class);
        target.tvCollectNumber = Utils.findRequiredViewAsType(source, R.id.tv_collect_number, "field 'tvCollectNumber'", TextView.class);
        // The local view is reused for each clickable view, so each one is saved to its own field
        // before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
        view2131296712 = view;
        // DebouncingOnClickListener ignores quick repeat clicks, so a double tap opens only one
        // screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_friend_number, "method 'onClick'");
        view2131296975 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_socialize_number, "method 'onClick'");
        view2131296995 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_collect_number, "method 'onClick'");
        view2131296970 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_my_info, "method 'onClick'");
        view2131296985 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_not_disturb_mode, "method 'onClick'");
        view2131296988 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_asked_question, "method 'onClick'");
        view2131296960 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClick'");
        view2131296973 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onClick'");
        view2131296993 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields drops the fragment's references to its old views.
        target.view_bar = null;
        target.userCardView = null;
        target.tvFriendNumber = null;
        target.tvSocializeNumber = null;
        target.tvCollectNumber = null;

        // Removing each listener drops the view's reference back to the target through the
        // anonymous listener.
        view2131296712.setOnClickListener(null);
        view2131296712 = null;
        view2131296975.setOnClickListener(null);
        view2131296975 = null;
        view2131296995.setOnClickListener(null);
        view2131296995 = null;
        view2131296970.setOnClickListener(null);
        view2131296970 = null;
        view2131296985.setOnClickListener(null);
        view2131296985 = null;
        view2131296988.setOnClickListener(null);
        view2131296988 = null;
        view2131296960.setOnClickListener(null);
        view2131296960 = null;
        view2131296973.setOnClickListener(null);
        view2131296973 = null;
        view2131296993.setOnClickListener(null);
        view2131296993 = null;
    }
}
