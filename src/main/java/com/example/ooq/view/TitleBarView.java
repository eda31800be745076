package com.example.ooq.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.ooq.R;

/**
 * 标题栏: back icon on the left, centred title, a text and/or icon button on the right, and an
 * optional bottom line. Colour setters take colour resource ids, except setTvTitleTextColor2.
 */
public class TitleBarView extends LinearLayout {

    private ImageView mIvLeft;
    private TextView mTvTitle;
    public TextView mTvRightText;
    private ImageView mIvRight;
    private View mBottomLine;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.title_bg));
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        mIvLeft = findViewById(R.id.title_bar_left);
        mTvTitle = findViewById(R.id.title_bar_title);
        mTvRightText = findViewById(R.id.title_bar_right_text);
        mIvRight = findViewById(R.id.title_bar_right_image);
        mBottomLine = findViewById(R.id.title_bar_line);
    }

    public void setTvTitleText(String title) {
        mTvTitle.setText(title);
    }

    public TextView getTvTitleText() {
        return mTvTitle;
    }

    public void setTvTitleTextColor(int colorRes) {
        mTvTitle.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Takes a colour value (e.g. Color.argb) rather than a resource id.
     */
    public void setTvTitleTextColor2(int color) {
        mTvTitle.setTextColor(color);
    }

    public void setLeftOnClickListener(OnClickListener listener) {
        mIvLeft.setOnClickListener(listener);
    }

    public void setLeftImage(int resId) {
        mIvLeft.setImageResource(resId);
    }

    public void setVisiLeftImage(int visibility) {
        mIvLeft.setVisibility(visibility);
    }

    /**
     * Shows the right-hand text button; null or "" hides it.
     */
    public void setRightText(String text) {
        mTvRightText.setText(text);
        mTvRightText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setRightTextColor(int colorRes) {
        mTvRightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Shows the right-hand icon; 0 hides it.
     */
    public void setIvRightImage(int resId) {
        if (resId == 0) {
            mIvRight.setImageDrawable(null);
            mIvRight.setVisibility(View.GONE);
        } else {
            mIvRight.setImageResource(resId);
            mIvRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener gets the tapped view (the right text or icon), which callers use as an anchor.
     */
    public void setRightOnClickListener(OnClickListener listener) {
        mTvRightText.setOnClickListener(listener);
        mIvRight.setOnClickListener(listener);
    }

    public void setVisiBottomLine(int visibility) {
        mBottomLine.setVisibility(visibility);
    }

    public void setBottomLineColor(int colorRes) {
        mBottomLine.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setLayoutTitleBg(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
