/*
 * Stacks the 27 labels in equal slots over the padded height and turns a touch's y into a slot
 * index. onTouchEvent keeps that index in choose, and onDraw reads choose to colour and embolden
 * one label. The listener hears only when the index changes. Lifting or cancelling the touch
 * clears both the selection and the background tint.
 */
package com.example.ooq.contact.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A–Z index bar beside a contact list. Touching or sliding over it reports the letter under
 * the finger; the touched letter is drawn highlighted.
 */
public class SideBar extends View {
    /**
     * The array order is the top-to-bottom drawing order, and the element at the touched index is
     * the exact string passed to the listener.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no label is selected; no loop index equals it, so every label is drawn in the plain
     * colour.
     */
    private int choose = -1;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is given in sp and converted to pixels here, so the labels follow the display
        // density and the user's font scale.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal share of the height inside the padding; for example, 540 px
        // with no padding gives 20 px per slot.
        float singleHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3F86FF") : Color.parseColor("#666666"));
            paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Puts the baseline so the text is centred vertically in its slot; ascent is negative,
            // so with a 20 px slot, ascent -10 and descent 3, the baseline lies (20 + 10 - 3) / 2
            // = 13.5 px below the slot top.
            float y = getPaddingTop() + singleHeight * i + (singleHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float usable = getHeight() - getPaddingTop() - getPaddingBottom();
        // Scales the touch's position within the padded height to 0..27; y = 100 of 540 gives 100
        // / 540 * 27 = 5.0, so "F". The cast truncates toward zero, so a point just above the top
        // padding still gives 0. A zero or negative height yields -1, which the range check below
        // ignores.
        int index = usable <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / usable * LETTERS.length);
        switch (event.getAction()) {
            // Ends the gesture: the tint goes and the selection resets, so the next touch reports
            // its letter even if it is the same one.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                break;
            // Down, move and any other action land here; points beyond either end fall outside
            // 0..26 and leave the current selection as it is.
            default:
                setBackgroundColor(Color.parseColor("#22000000"));
                // Comparing against choose stops repeated callbacks and redraws while the finger
                // moves within one slot.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event, including the down, keeps the gesture's later moves and the up
        // coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
