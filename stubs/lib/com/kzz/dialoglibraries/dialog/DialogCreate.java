// Stands in for DialogCreate of the dialog library com.kzz.dialoglibraries, which no registry serves:
// a centred DialogFragment made by its Builder. It inflates the given layout (with a close button in
// the corner when asked), hands the view and the Dialog to the DialogSetDateInterface, and is shown on
// the builder activity's support FragmentManager.
package com.kzz.dialoglibraries.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.kzz.dialoglibraries.DialogSetDateInterface;

public class DialogCreate extends DialogFragment {

    public static class Builder {
        private final Context context;
        private int addViewId;
        private boolean isHasCloseView;
        private DialogSetDateInterface dialogSetDateInterface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAddViewId(int addViewId) {
            this.addViewId = addViewId;
            return this;
        }

        public Builder setIsHasCloseView(boolean isHasCloseView) {
            this.isHasCloseView = isHasCloseView;
            return this;
        }

        public Builder setDialogSetDateInterface(DialogSetDateInterface dialogSetDateInterface) {
            this.dialogSetDateInterface = dialogSetDateInterface;
            return this;
        }

        public DialogCreate build() {
            DialogCreate dialogCreate = new DialogCreate();
            dialogCreate.context = context;
            dialogCreate.addViewId = addViewId;
            dialogCreate.isHasCloseView = isHasCloseView;
            dialogCreate.dialogSetDateInterface = dialogSetDateInterface;
            return dialogCreate;
        }
    }

    private Context context;
    private int addViewId;
    private boolean isHasCloseView;
    private DialogSetDateInterface dialogSetDateInterface;

    /** Shows this dialog unless one with the same layout is already showing. */
    public void showNoDouble() {
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        if (manager.findFragmentByTag(tag()) != null) {
            return;
        }
        showNow(manager, tag());
    }

    /** Shows this dialog in place of one with the same layout that is showing. */
    public void showSingle() {
        FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        Fragment showing = manager.findFragmentByTag(tag());
        if (showing instanceof DialogFragment) {
            ((DialogFragment) showing).dismissAllowingStateLoss();
        }
        showNow(manager, tag());
    }

    /** Closes the dialog if it is showing; safe after the activity has stopped. */
    @Override
    public void dismiss() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system without its builder: the caller's interface is gone, so it closes.
        if (dialogSetDateInterface == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context themed = requireContext();
        Dialog dialog = new Dialog(themed);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(themed);
        View inflaterView = LayoutInflater.from(themed).inflate(addViewId, root, false);
        if (inflaterView.getBackground() == null) {
            inflaterView.setBackgroundColor(Color.WHITE);
        }
        root.addView(inflaterView);
        if (isHasCloseView) {
            TextView close = new TextView(themed);
            close.setText("\u00d7");
            close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            close.setTextColor(Color.GRAY);
            close.setGravity(Gravity.CENTER);
            int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                    themed.getResources().getDisplayMetrics()));
            root.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            close.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (themed.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogSetDateInterface.setDate(inflaterView, dialog);
        return dialog;
    }

    private String tag() {
        return "DialogCreate:" + addViewId;
    }
}
