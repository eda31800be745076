package com.example.ooq.contact.lib.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row that slides open to the left to show the actions under it. The first child is the
 * bottom view (the actions, laid out at the end of the row), the last child is the top view that
 * covers it. Dragging moves the top view by up to the bottom view's width; on release it settles
 * open or closed. A tap on an open row closes it; a tap on a closed row is a normal click.
 */
public class SwipeItemLayout extends FrameLayout {
    private static final int DURATION = 200;

    private View mTopView;
    private View mBottomView;
    private boolean mSwipeAble = true;
    private boolean mOpened;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mStartTranslation;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;
    private SwipeItemLayoutDelegate mDelegate;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBottomView = getChildAt(0);
        mTopView = getChildAt(getChildCount() - 1);
    }

    public void setSwipeAble(boolean swipeAble) {
        mSwipeAble = swipeAble;
    }

    public void setDelegate(SwipeItemLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    private int range() {
        return mBottomView == null || mBottomView == mTopView ? 0 : mBottomView.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeAble || range() == 0) return super.onInterceptTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                // An open row takes taps on its top view, so they close it instead of clicking.
                return mOpened && ev.getX() < mTopView.getRight() + mTopView.getTranslationX();
            case MotionEvent.ACTION_MOVE:
                return checkDragStart(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeAble || range() == 0) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && checkDragStart(ev)) cancelPress(ev);
                if (mDragging) {
                    float t = Math.max(-range(), Math.min(0, mStartTranslation + ev.getX() - mDownX));
                    mTopView.setTranslationX(t);
                    return true;
                }
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    settle(mTopView.getTranslationX() < -range() / 2f);
                    return true;
                }
                if (mOpened) {
                    cancelPress(ev);
                    closeWithAnim();
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startGesture(MotionEvent ev) {
        if (mAnimator != null) mAnimator.cancel();
        mDownX = ev.getX();
        mDownY = ev.getY();
        mStartTranslation = mTopView.getTranslationX();
        mDragging = false;
    }

    /**
     * Ends the pressed state the click handling started, so no click follows a drag.
     */
    private void cancelPress(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private boolean checkDragStart(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (mDragging) return true;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            mDragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            if (!mOpened && mDelegate != null) mDelegate.onSwipeItemLayoutStartOpen(this);
            return true;
        }
        return false;
    }

    private void settle(final boolean open) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mTopView.getTranslationX(), open ? -range() : 0);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(animation -> mTopView.setTranslationX((Float) animation.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Posted, so a delegate that closes rows from a loop over its open rows is not
                // called back in the middle of that loop.
                if (!canceled) post(() -> changeState(open));
            }
        });
        mAnimator.start();
    }

    private void changeState(boolean open) {
        boolean changed = mOpened != open;
        mOpened = open;
        if (mDelegate == null) return;
        if (open && changed) {
            mDelegate.onSwipeItemLayoutOpened(this);
        } else if (!open) {
            mDelegate.onSwipeItemLayoutClosed(this);
        }
    }

    /**
     * Closes at once, without animation (used when a row is bound again).
     */
    public void close() {
        if (mAnimator != null) mAnimator.cancel();
        if (mTopView != null) mTopView.setTranslationX(0);
        if (mOpened) changeState(false);
    }

    public void closeWithAnim() {
        if (mTopView == null) return;
        settle(false);
    }

    public interface SwipeItemLayoutDelegate {
        void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout);

        void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout);

        void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout);
    }
}
