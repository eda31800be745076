/*
 * A single-line text tab that switches between two text colours on selection and reports the span
 * of its text for a wrap-content indicator. Both colours are 0, which is fully transparent, until
 * their setters are called.
 */
package com.example.ooq.lib.indicator.buildings.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.example.ooq.lib.indicator.buildings.UIUtil;
import com.example.ooq.lib.indicator.buildings.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title that is plain text, in the selected colour on the selected tab and the normal
 * colour on the others.
 */
public class SimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {
    private int mNormalColor;
    private int mSelectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public int getContentLeft() {
        // The text is centred with equal side padding, so it starts half the spare width in. A
        // width of 200 and text of 80 give 60 here, and getContentRight gives 140.
        return (getWidth() - textWidth()) / 2;
    }

    @Override
    public int getContentRight() {
        return (getWidth() + textWidth()) / 2;
    }

    private int textWidth() {
        // Measured with the view's own paint, so it follows the current text size and typeface.
        return (int) getPaint().measureText(getText().toString());
    }
}
