/*
 * Finds the activity's views by id, stores them in its fields, and routes clicks on five views to
 * its onClick through DebouncingOnClickListener. The view fields keep those five views so unbind
 * can remove their listeners. unbind also nulls the activity's view fields, and a second call
 * throws IllegalStateException.
 */
package com.example.ooq.chatsession.createGroup;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;
import com.example.ooq.chatdetail.view.CommonGroupMemberView;
import com.example.ooq.view.TitleBarView;

public class CreateGroupActivity_ViewBinding implements Unbinder {
    private CreateGroupActivity target;

    /**
     * Each of these five fields holds one clickable view found in the constructor; unbind reads
     * them to detach the listeners.
     */
    private View view7f09019f;

    private View view7f0901be;

    private View view7f09020a;

    private View view7f090181;

    private View view7f0903bb;

    public CreateGroupActivity_ViewBinding(CreateGroupActivity target) {
        // Searches from the window's decor view, so the layout must already be set when this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public CreateGroupActivity_ViewBinding(final CreateGroupActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        // iv_head is looked up once as a plain View and then cast, so one lookup serves both the
        // field and the click listener.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
        target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
        view7f09019f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_proto, "field 'iv_proto' and method 'onClick'");
        target.iv_proto = Utils.castView(view, R.id.iv_proto, "field 'iv_proto'", ImageView.class);
        view7f0901be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_anonymous, "field 'iv_anonymous' and method 'onClick'");
        target.iv_anonymous = Utils.castView(view, R.id.iv_anonymous, "field 'iv_anonymous'", ImageView.class);
        view7f090181 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_member and et_name are bound only as fields and get no click listener here.
        target.ll_member = Utils.findRequiredViewAsType(source, R.id.ll_member, "field 'll_member'", CommonGroupMemberView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
        target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        view7f0903bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_join_type gets a click listener but has no activity field.
        view = Utils.findRequiredView(source, R.id.ll_join_type, "method 'onClick'");
        view7f09020a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CreateGroupActivity target = this.target;
        // Clearing target first makes a repeated unbind fail fast instead of touching fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.iv_head = null;
        target.iv_proto = null;
        target.iv_anonymous = null;
        target.ll_member = null;
        target.et_name = null;
        target.tv_confirm = null;

        // Each listener is removed before its reference is dropped, so the views stop holding a
        // handler that points at the activity.
        view7f09019f.setOnClickListener(null);
        view7f09019f = null;
        view7f0901be.setOnClickListener(null);
        view7f0901be = null;
        view7f090181.setOnClickListener(null);
        view7f090181 = null;
        view7f0903bb.setOnClickListener(null);
        view7f0903bb = null;
        view7f09020a.setOnClickListener(null);
        view7f09020a = null;
    }
}
