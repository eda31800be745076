// Stands in for BottomBarView of the bottom tab bar library com.bit.meantest, which no registry serves:
// a row of equal tabs built in code from BottomBean (icon over text), the selected tab in the select
// icon and colour, the others in the unselect ones, a click listener, and a red unread badge per tab.
package com.bit.meantest;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class BottomBarView extends LinearLayout {

    public interface OnMyItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<BottomBean> beans = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> texts = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();
    private int selectPosition;
    private int selectTextColor = Color.BLACK;
    private int unSelectTextColor = Color.GRAY;
    private OnMyItemClickListener onMyItemClickListener;

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Builds one tab per bean, in list order; position i is the i-th bean. */
    public void setData(List<BottomBean> data) {
        removeAllViews();
        beans.clear();
        icons.clear();
        texts.clear();
        badges.clear();
        beans.addAll(data);
        Context context = getContext();
        for (int i = 0; i < beans.size(); i++) {
            final int position = i;
            FrameLayout cell = new FrameLayout(context);
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            column.setPadding(0, dp(6), 0, dp(6));
            cell.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            column.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));

            TextView text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            text.setGravity(Gravity.CENTER);
            text.setSingleLine(true);
            text.setText(beans.get(i).bottomText);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            textParams.topMargin = dp(2);
            column.addView(text, textParams);

            TextView badge = new TextView(context);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setTextColor(Color.WHITE);
            badge.setGravity(Gravity.CENTER);
            badge.setMinWidth(dp(16));
            badge.setPadding(dp(4), 0, dp(4), 0);
            GradientDrawable dot = new GradientDrawable();
            dot.setColor(Color.RED);
            dot.setCornerRadius(dp(8));
            badge.setBackground(dot);
            badge.setVisibility(GONE);
            FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            badgeParams.topMargin = dp(2);
            badgeParams.leftMargin = dp(24);
            cell.addView(badge, badgeParams);

            cell.setOnClickListener(v -> {
                setSelectPosition(position);
                if (onMyItemClickListener != null) {
                    onMyItemClickListener.onItemClick(v, position);
                }
            });
            icons.add(icon);
            texts.add(text);
            badges.add(badge);
        }
        refresh();
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        refresh();
    }

    /** Takes a colour resource id. */
    public void setSelectTextColor(int colorRes) {
        selectTextColor = ContextCompat.getColor(getContext(), colorRes);
        refresh();
    }

    /** Takes a colour resource id. */
    public void setUnSelectTextColor(int colorRes) {
        unSelectTextColor = ContextCompat.getColor(getContext(), colorRes);
        refresh();
    }

    public void setOnMyItemClickListener(OnMyItemClickListener listener) {
        onMyItemClickListener = listener;
    }

    /** Shows count on the tab's badge ("99+" above 99); a count of 0 or less hides it. */
    public void setUnReadNum(int position, int count) {
        TextView badge = badges.get(position);
        if (count <= 0) {
            badge.setVisibility(GONE);
        } else {
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(VISIBLE);
        }
    }

    private void refresh() {
        for (int i = 0; i < beans.size(); i++) {
            boolean selected = i == selectPosition;
            BottomBean bean = beans.get(i);
            icons.get(i).setImageResource(selected ? bean.ivSelectID : bean.ivUnSelectID);
            texts.get(i).setTextColor(selected ? selectTextColor : unSelectTextColor);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
