package com.example.ooq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.ooq.R;

/**
 * Ripple shown behind the microphone while recording: rings spread from the centre to the edge and
 * fade out. It animates only while it is visible and attached.
 */
public class SpreadView extends View {

    /** Number of rings on screen at once. */
    private static final int RINGS = 3;
    /** Time for one ring to travel from the centre to the edge. */
    private static final long PERIOD = 1500L;
    private static final long FRAME = 30L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime;

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.theme));
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startTime = System.currentTimeMillis();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        if (maxRadius <= 0) {
            return;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        for (int i = 0; i < RINGS; i++) {
            // Each ring runs the same cycle, shifted by an equal part of the period.
            float progress = ((elapsed + i * PERIOD / RINGS) % PERIOD) / (float) PERIOD;
            paint.setAlpha((int) (90 * (1f - progress)));
            canvas.drawCircle(cx, cy, maxRadius * progress, paint);
        }
        if (isShown()) {
            postInvalidateDelayed(FRAME);
        }
    }
}
