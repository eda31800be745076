package com.example.ooq.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.ooq.R;

/**
 * Full-width popup for the bottom of the screen: a title part above the content inflated from
 * layoutRes. Views of the content are found through getContentView().findViewById.
 */
public class BaseSelectPopupWindow extends PopupWindow {

    private final TextView tvTitle;

    /**
     * @param outsideDismiss true: a touch outside the popup closes it
     */
    public BaseSelectPopupWindow(Context context, int layoutRes, boolean outsideDismiss) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(ContextCompat.getColor(context, R.color.common_text));
        tvTitle.setTextSize(15);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        tvTitle.setPadding(padding, padding, padding, padding);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View content = LayoutInflater.from(context).inflate(layoutRes, root, false);
        root.addView(content);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is needed for touches outside the window to reach it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(outsideDismiss);
    }

    /**
     * Shows or hides the title part above the content.
     */
    public void setShowTitle(boolean showTitle) {
        tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
    }
}
