/*
 * A tab title made of a text view followed by an optional red count badge, laid out side by side
 * and centred as a group. Selection recolours only the text. The content edges reported to an
 * indicator are the text view's, so a wrap-content line sits under the text and not under the
 * badge. While hidden, the badge takes no space, which keeps the text centred on its own.
 */
package com.example.ooq.lib.indicator.buildings.commonnavigator.titles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ooq.lib.indicator.buildings.UIUtil;
import com.example.ooq.lib.indicator.buildings.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title with a count badge after the text (for example the number of unread requests). The
 * badge shows only while its text is not empty.
 */
public class TextNumberView extends LinearLayout implements IPagerTitleView {
    private final TextView mTvText;
    private final TextView mTvNum;
    private int mNormalColor;
    private int mSelectedColor;

    public TextNumberView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);

        mTvText = new TextView(context);
        mTvText.setSingleLine();
        addView(mTvText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mTvNum = new TextView(context);
        mTvNum.setTextSize(10);
        mTvNum.setTextColor(Color.WHITE);
        mTvNum.setGravity(Gravity.CENTER);
        // Badge height and minimum width are both 16dp with an 8dp corner radius, so a one-digit
        // count is a circle and a longer count stretches into a pill.
        int size = UIUtil.dip2px(context, 16);
        mTvNum.setMinWidth(size);
        mTvNum.setPadding(UIUtil.dip2px(context, 4), 0, UIUtil.dip2px(context, 4), 0);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(Color.parseColor("#F65E5E"));
        badge.setCornerRadius(size / 2f);
        mTvNum.setBackground(badge);
        // Hidden until setTvTextNumStr is given non-empty text.
        mTvNum.setVisibility(GONE);
        LayoutParams numParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        numParams.leftMargin = UIUtil.dip2px(context, 4);
        addView(mTvNum, numParams);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setTvTextSize(int sp) {
        mTvText.setTextSize(sp);
    }

    public void setTvTextTypeface(Typeface typeface) {
        mTvText.setTypeface(typeface);
    }

    public void setTvTextStr(String text) {
        mTvText.setText(text);
    }

    /**
     * The badge text; empty hides the badge.
     */
    public void setTvTextNumStr(String num) {
        mTvNum.setText(num);
        // Null or empty text hides the badge with GONE. Showing it shifts the text left, because
        // the pair is centred together.
        mTvNum.setVisibility(TextUtils.isEmpty(num) ? GONE : VISIBLE);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mTvText.setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        mTvText.setTextColor(mNormalColor);
    }

    @Override
    public int getContentLeft() {
        // getLeft and getRight are in this layout's coordinates, which is what IPagerTitleView
        // asks for. Both are 0 before the first layout.
        return mTvText.getLeft();
    }

    @Override
    public int getContentRight() {
        return mTvText.getRight();
    }
}
