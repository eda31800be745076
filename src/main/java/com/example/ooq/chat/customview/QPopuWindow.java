/*
 * Keeps the menu settings in fields written by the chained setters and reads them only in show(),
 * so every setter must run before show(). show() builds a fresh horizontal row of TextViews each
 * time, measures it, and places it with showAtLocation using the coordinates from setPointers.
 * Each item's click listener captures its index and label, closes the window and then calls the
 * listener.
 */
package com.example.ooq.chat.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Long-press menu of a chat bubble: one row of items (icon above label) shown above the touch
 * point, or below it when there is no room above. Built with
 * {@code getInstance(ctx).builder.bindView(anchor, position).setPopupItemList(..).setTextDrawableRes(..).setPointers(x, y)},
 * then setOnPopuListItemClickListener and show(). A tap on an item closes the menu and reports the
 * anchor, its adapter position, the item index and its label.
 */
public class QPopuWindow extends PopupWindow {

    /**
     * Start of the builder chain; the chain configures this same window.
     */
    public QPopuWindow builder;

    private final Context mContext;
    private View anchorView;
    private int anchorViewPosition;
    /**
     * Both lists start empty. A setter can replace either one with null, which show() treats as no
     * items for popupItemList and as no icons for textDrawableRes.
     */
    private List<String> popupItemList = new ArrayList<>();
    private List<Integer> textDrawableRes = new ArrayList<>();
    private int rawX;
    private int rawY;
    private OnPopuListItemClickListener onPopuListItemClickListener;

    /**
     * Every call creates a new window; nothing is kept between calls.
     */
    public static QPopuWindow getInstance(Context context) {
        return new QPopuWindow(context);
    }

    private QPopuWindow(Context context) {
        super(context);
        mContext = context;
        builder = this;
        // Focusable and outside-touchable with a background set, so a tap outside the menu or the
        // back key closes it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // WRAP_CONTENT lets the window take the size of the row measured in show().
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public QPopuWindow bindView(View anchorView, int anchorViewPosition) {
        this.anchorView = anchorView;
        this.anchorViewPosition = anchorViewPosition;
        return this;
    }

    public QPopuWindow setPopupItemList(List<String> popupItemList) {
        // Stores the caller's list itself, not a copy, so changes made to it before show() appear
        // in the menu.
        this.popupItemList = popupItemList;
        return this;
    }

    public QPopuWindow setTextDrawableRes(List<Integer> textDrawableRes) {
        this.textDrawableRes = textDrawableRes;
        return this;
    }

    public QPopuWindow setPointers(int rawX, int rawY) {
        this.rawX = rawX;
        this.rawY = rawY;
        return this;
    }

    public QPopuWindow setOnPopuListItemClickListener(OnPopuListItemClickListener listener) {
        this.onPopuListItemClickListener = listener;
        return this;
    }

    /**
     * Does nothing when there is no item or no anchor.
     */
    public void show() {
        if (anchorView == null || popupItemList == null || popupItemList.isEmpty()) {
            return;
        }
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xEE333333);
        background.setCornerRadius(dp(6));
        content.setBackground(background);
        int padding = dp(4);
        content.setPadding(padding, padding, padding, padding);

        for (int i = 0; i < popupItemList.size(); i++) {
            final int index = i;
            final String item = popupItemList.get(i);
            TextView textView = new TextView(mContext);
            textView.setText(item);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(dp(8), dp(6), dp(8), dp(6));
            // Icons pair with labels by index: with three labels and two icons, the third item has
            // no icon, and extra icons are ignored.
            if (textDrawableRes != null && textDrawableRes.size() > i) {
                // The icon goes in the top slot, above the label.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, textDrawableRes.get(i), 0, 0);
                textView.setCompoundDrawablePadding(dp(4));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the listener runs, and it closes even when no
                    // listener is set.
                    dismiss();
                    if (onPopuListItemClickListener != null) {
                        onPopuListItemClickListener.onPopuListItemClick(anchorView, anchorViewPosition, index, item);
                    }
                }
            });
            content.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(content);

        // Measured unconstrained before showing, because the position below needs the row's
        // natural width and height.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Centred on the finger, kept inside the screen, and placed above it when it fits.
        int x = Math.max(0, Math.min(rawX - width / 2, screenWidth - width));
        // At density 3, dp(10) is 30. rawY 500 with a 150 px row gives 320, above the finger; rawY
        // 100 gives -80, so the row goes to 130, below the finger.
        int y = rawY - height - dp(10);
        if (y < 0) {
            y = rawY + dp(10);
        }
        // With NO_GRAVITY, x and y set the menu's top-left corner; the anchor only supplies the
        // window to attach to.
        showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    private int dp(float value) {
        // Truncates toward zero: dp(4) at density 2.625 is 10.5, which gives 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    public interface OnPopuListItemClickListener {
        void onPopuListItemClick(View anchorView, int anchorViewPosition, int index, String item);
    }
}
