/*
 * Builds tab title views and an optional indicator view from an adapter and keeps them in step
 * with a pager. buildTabs recreates everything when the adapter, its data or the adjust mode
 * changes. onLayout then measures each title's bounds, hands them to the indicator and restores
 * the last scroll. onPageScrolled and onPageSelected move the indicator, mark the selected title
 * and scroll the strip. The last position and offset are remembered so that a relayout puts things
 * back where the pager left them.
 */
package com.example.ooq.lib.indicator.buildings.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.example.ooq.lib.indicator.buildings.commonnavigator.abs.CommonNavigatorAdapter;
import com.example.ooq.lib.indicator.buildings.commonnavigator.abs.IPagerIndicator;
import com.example.ooq.lib.indicator.buildings.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles with an indicator laid over them. The titles sit in a horizontal scroll
 * view; in adjust mode they share its width equally instead. The title container stays the same
 * view for the navigator's life, so settings made on it (dividers) survive a rebuild of the tabs.
 */
public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView mScrollView;
    private final LinearLayout mTitleContainer;
    /**
     * Shares one FrameLayout with the title container and is added after it, so the indicator
     * draws over the titles and scrolls with them.
     */
    private final FrameLayout mIndicatorContainer;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private boolean mAdjustMode;
    /**
     * Defaults to true, so the strip tracks the pager's drag unless this is turned off.
     */
    private boolean mFollowTouch = true;
    private int mCurrentIndex;
    /**
     * mLastPosition and mLastOffset hold the pager's latest scroll, replayed after each layout.
     */
    private int mLastPosition;
    private float mLastOffset;
    /**
     * Both lists are filled only in onLayout; they stay empty until the first layout, and until
     * then scrollTo returns early.
     */
    private final List<Rect> mTitleBounds = new ArrayList<>();
    private final List<Rect> mContentBounds = new ArrayList<>();

    /**
     * Any data change in the adapter triggers a full rebuild of titles and indicator.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTabs();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the content to at least the scroll view's width, which adjust
        // mode's weighted titles need in order to span the bar.
        mScrollView.setFillViewport(true);
        FrameLayout content = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new FrameLayout(context);
        content.addView(mIndicatorContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A wrap-content width lets the content grow wider than the bar, so the titles can scroll.
        mScrollView.addView(content, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * true: the tabs share the width equally and do not scroll.
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        buildTabs();
    }

    /**
     * true: while the pager is dragged, the titles scroll along with it; false: they scroll only
     * once a page is selected.
     */
    public void setFollowTouch(boolean followTouch) {
        mFollowTouch = followTouch;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // Passing the same adapter again returns at once, avoiding a double observer registration
        // and a needless rebuild.
        if (mAdapter == adapter) return;
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (mAdapter != null) mAdapter.registerDataSetObserver(mObserver);
        buildTabs();
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    /**
     * Clears the old views and the indicator reference first, so with a null adapter the navigator
     * ends up empty.
     */
    private void buildTabs() {
        mTitleContainer.removeAllViews();
        mIndicatorContainer.removeAllViews();
        mIndicator = null;
        if (mAdapter == null) return;
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // Each title must be a View, since it is cast before being added.
            View title = (View) mAdapter.getTitleView(getContext(), i);
            // In adjust mode a zero width with weight 1 splits the row equally; otherwise each
            // title takes its own width.
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView(title, lp);
        }
        mIndicator = mAdapter.getIndicator(getContext());
        // An indicator that is not a View is still sent position callbacks, but nothing is added
        // for it.
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Clamps the selection into the new tab range: index 4 with 3 tabs becomes 2, and with no
        // tabs it becomes 0.
        if (mCurrentIndex >= count) mCurrentIndex = Math.max(0, count - 1);
        mLastPosition = mCurrentIndex;
        mLastOffset = 0;
        updateSelection();
        // The new children have no bounds yet; the requested layout reaches onLayout, which
        // recomputes them.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mTitleBounds.clear();
        mContentBounds.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            Rect title = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            // The content rect starts as the whole title and is narrowed to the edges the title
            // reports. Those edges are relative to the title, so the title's left is added to
            // them.
            Rect content = new Rect(title);
            if (v instanceof IPagerTitleView) {
                content.left = v.getLeft() + ((IPagerTitleView) v).getContentLeft();
                content.right = v.getLeft() + ((IPagerTitleView) v).getContentRight();
            }
            mTitleBounds.add(title);
            mContentBounds.add(content);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mTitleBounds, mContentBounds);
            // Replays the remembered scroll with no pixel offset, so the indicator is redrawn
            // against the new bounds.
            mIndicator.onPageScrolled(mLastPosition, mLastOffset, 0);
        }
        // Re-centres the strip at once, without animation, since this is a layout pass and not a
        // user scroll.
        scrollTo(mLastPosition, mLastOffset, false);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mLastPosition = position;
        mLastOffset = positionOffset;
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // When following the touch, the strip moves with every scroll step of the pager.
        if (mFollowTouch) scrollTo(position, positionOffset, false);
    }

    public void onPageSelected(int position) {
        mCurrentIndex = position;
        updateSelection();
        // When not following the touch, the strip animates once to centre the newly selected tab.
        if (!mFollowTouch) scrollTo(position, 0, true);
    }

    private void updateSelection() {
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mTitleContainer.getChildAt(i);
            if (v instanceof IPagerTitleView) {
                // Only children that implement IPagerTitleView receive the selected and deselected
                // callbacks; other children are left alone.
                if (i == mCurrentIndex) {
                    ((IPagerTitleView) v).onSelected(i, count);
                } else {
                    ((IPagerTitleView) v).onDeselected(i, count);
                }
            }
        }
    }

    /**
     * Scrolls the titles so that the tab at position (plus offset towards the next one) is
     * centred. Does nothing when all titles fit.
     */
    private void scrollTo(int position, float offset, boolean smooth) {
        if (mAdjustMode || mTitleBounds.isEmpty()) return;
        // Clamps the position and its right neighbour into the list; on the last tab, next equals
        // current, so the offset has no effect.
        int current = Math.min(Math.max(position, 0), mTitleBounds.size() - 1);
        int next = Math.min(current + 1, mTitleBounds.size() - 1);
        // Interpolates between the two tab centres: 100 and 260 with offset 0.25 give 140. In a
        // 300 px bar the target x is then 140 - 150 = -10, which the scroll view clamps to its
        // range.
        float center = mTitleBounds.get(current).centerX() + (mTitleBounds.get(next).centerX() - mTitleBounds.get(current).centerX()) * offset;
        int x = (int) (center - mScrollView.getWidth() / 2f);
        if (smooth) {
            mScrollView.smoothScrollTo(x, 0);
        } else {
            mScrollView.scrollTo(x, 0);
        }
    }
}
