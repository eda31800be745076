/*
 * Draws a rounded line along the bottom edge of this view, under one tab, and moves it between
 * tabs as the pager scrolls. The navigator feeds it tab positions through onPositionDataProvide
 * and scroll progress through onPageScrolled. Each of those calls only stores the values and
 * invalidates, and onDraw does all the work. The line's left and right edges, and its colour, are
 * blended between the current tab and the next by the scroll offset.
 */
package com.example.ooq.lib.indicator.buildings.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.example.ooq.lib.indicator.buildings.UIUtil;
import com.example.ooq.lib.indicator.buildings.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A rounded line along the bottom of the tabs, under the selected title. While the pager scrolls
 * it slides (and changes width and colour) towards the next title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * The line spans the whole tab.
     */
    public static final int MODE_MATCH_EDGE = 0;
    /**
     * The line spans the title's text only.
     */
    public static final int MODE_WRAP_CONTENT = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private final float mLineHeight;
    /**
     * Any value other than MODE_WRAP_CONTENT makes onDraw use the whole-tab bounds.
     */
    private int mMode = MODE_MATCH_EDGE;
    private List<Integer> mColors = new ArrayList<>();
    /**
     * The indicator keeps the given list references, so later changes to those lists show at the
     * next draw.
     */
    private List<Rect> mTitleBounds = new ArrayList<>();
    private List<Rect> mContentBounds = new ArrayList<>();
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    /**
     * One colour for the line, or one per tab (cycled), blended while scrolling.
     */
    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds, List<Rect> contentBounds) {
        mTitleBounds = titleBounds;
        mContentBounds = contentBounds;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Rect> bounds = mMode == MODE_WRAP_CONTENT ? mContentBounds : mTitleBounds;
        if (bounds.isEmpty()) return;
        // Clamps the index into the list. On the last tab, next equals current, so the line stays
        // put whatever the offset is.
        int current = Math.min(Math.max(mPosition, 0), bounds.size() - 1);
        int next = Math.min(current + 1, bounds.size() - 1);
        Rect a = bounds.get(current);
        Rect b = bounds.get(next);
        // Example: a.left 100, b.left 200 and offset 0.25 give a left edge of 125. The right edge
        // is blended the same way, so the width changes when the two tabs differ in width.
        mLineRect.left = a.left + (b.left - a.left) * mPositionOffset;
        mLineRect.right = a.right + (b.right - a.right) * mPositionOffset;
        mLineRect.bottom = getHeight();
        mLineRect.top = getHeight() - mLineHeight;
        // With no colours the paint keeps the colour it last had. Colours cycle by index: with
        // three colours, tab 4 uses colour 1.
        if (!mColors.isEmpty()) {
            int from = mColors.get(current % mColors.size());
            int to = mColors.get(next % mColors.size());
            mPaint.setColor((Integer) mArgbEvaluator.evaluate(mPositionOffset, from, to));
        }
        // A corner radius of half the line height fully rounds both ends.
        canvas.drawRoundRect(mLineRect, mLineHeight / 2, mLineHeight / 2, mPaint);
    }
}
