package com.example.ooq.lib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ooq.R;

/**
 * 加载/结果提示框: a small HUD over the screen. showLoading stays up until dismiss(); a success or
 * error message closes itself after a moment, so a dismiss() that follows it at once (the usual
 * onEnd pattern) leaves the message readable. Calls from other threads are moved to the UI thread.
 */
public class PromptDialog {

    private static final long RESULT_SHOW_TIME = 1500;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView tvIcon;
    private TextView tvText;
    private boolean loading;

    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            close();
        }
    };

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading() {
        showLoading("");
    }

    public void showLoading(String text) {
        activity.runOnUiThread(() -> show(true, null, text));
    }

    public void showSuccess(String text) {
        activity.runOnUiThread(() -> show(false, "\u2713", text));
    }

    public void showError(String text) {
        activity.runOnUiThread(() -> show(false, "\u2715", text));
    }

    /**
     * Closes the loading HUD; a success or error message is left to close itself.
     */
    public void dismiss() {
        activity.runOnUiThread(() -> {
            if (loading) {
                close();
            }
        });
    }

    /**
     * Closes whatever is shown, at once (used when the screen is destroyed).
     */
    public void close() {
        handler.removeCallbacks(autoDismiss);
        loading = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void show(boolean isLoading, String icon, String text) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.setContentView(R.layout.dialog_prompt);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setDimAmount(0f);
            progressBar = dialog.findViewById(R.id.prompt_progress);
            tvIcon = dialog.findViewById(R.id.prompt_icon);
            tvText = dialog.findViewById(R.id.prompt_text);
        }
        handler.removeCallbacks(autoDismiss);
        loading = isLoading;
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        tvIcon.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        tvIcon.setText(icon);
        tvText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        tvText.setText(text);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        if (!isLoading) {
            handler.postDelayed(autoDismiss, RESULT_SHOW_TIME);
        }
    }
}
