// Stands in for DialogFragmentBottom of the dialog library com.kzz.dialoglibraries, which no registry
// serves: a full-width DialogFragment at the bottom of the screen made by its Builder. It inflates the
// given layout, hands the view and itself to the DialogBottomSetDateInterface, and closes on a touch
// outside only when setIsVisitCancel(true) (Back always closes it).
package com.kzz.dialoglibraries.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.kzz.dialoglibraries.DialogBottomSetDateInterface;

public class DialogFragmentBottom extends DialogFragment {

    public static class Builder {
        private int addViewId;
        private boolean isVisitCancel;
        private DialogBottomSetDateInterface dialogSetDateInterface;

        public Builder setAddViewId(int addViewId) {
            this.addViewId = addViewId;
            return this;
        }

        public Builder setIsVisitCancel(boolean isVisitCancel) {
            this.isVisitCancel = isVisitCancel;
            return this;
        }

        public Builder setDialogSetDateInterface(DialogBottomSetDateInterface dialogSetDateInterface) {
            this.dialogSetDateInterface = dialogSetDateInterface;
            return this;
        }

        public DialogFragmentBottom build() {
            DialogFragmentBottom dialogFragmentBottom = new DialogFragmentBottom();
            dialogFragmentBottom.addViewId = addViewId;
            dialogFragmentBottom.isVisitCancel = isVisitCancel;
            dialogFragmentBottom.dialogSetDateInterface = dialogSetDateInterface;
            return dialogFragmentBottom;
        }
    }

    private int addViewId;
    private boolean isVisitCancel;
    private DialogBottomSetDateInterface dialogSetDateInterface;

    /** Shows the sheet on the given manager unless the activity is already finishing. */
    public void show(Activity activity, FragmentManager manager, String tag) {
        if (activity.isFinishing()) {
            return;
        }
        show(manager, tag);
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
        View view = LayoutInflater.from(themed).inflate(addViewId, root, false);
        if (view.getBackground() == null) {
            view.setBackgroundColor(Color.WHITE);
        }
        root.addView(view);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(isVisitCancel);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        dialogSetDateInterface.setDate(view, this);
        return dialog;
    }
}
