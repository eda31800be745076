/*
 * Connects three views of the chat screen, photo, video and forward, to the activity's
 * onViewClicked handler and undoes that on unbind. Construction calls the parent binding first,
 * then looks up each view, keeps it in a field and attaches a debouncing click listener. unbind
 * may run once; it releases the target and the views before the parent clears its own bindings.
 */
package com.example.ooq.chat.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ooq.R;

public class ChatActivity_ViewBinding extends com.example.ooq.chat.activity.ChatBaseActivity_ViewBinding {
    private ChatActivity target;

    private View view7f0902b9;
    private View view7f0902bb;
    private View view7f09019c;

    public ChatActivity_ViewBinding(ChatActivity target) {
        // Uses the window's decor view as the root searched for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        super(target, source);

        this.target = target;


        View view;
        // findRequiredView fails if the id is absent from the layout; the string names this
        // binding in that error.
        view = Utils.findRequiredView(source, R.id.rlPhoto, "method 'onViewClicked'");
        view7f0902b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlVideo, "method 'onViewClicked'");
        view7f0902bb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_forword, "method 'onViewClicked'");
        view7f09019c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws here instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;


        view7f0902b9.setOnClickListener(null);
        view7f0902b9 = null;
        view7f0902bb.setOnClickListener(null);
        view7f0902bb = null;
        view7f09019c.setOnClickListener(null);
        view7f09019c = null;

        super.unbind();
    }
}
