/*
 * Each onDraw places the square from the view's current size, paints the mask and corner marks,
 * moves the scan line one step, and posts the next redraw after 20 ms. The view therefore animates
 * itself for as long as it is drawn. drawViewfinder() only resets the line and asks for a redraw.
 */
package com.example.ooq.Zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.ooq.R;

/**
 * Overlay on the camera preview: darkens everything outside a centred square, marks the square's
 * corners and sweeps a line through it while scanning.
 */
public final class ViewfinderView extends View {

    /**
     * ARGB: black with alpha 0x60, so the preview shows through the mask.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final long ANIMATION_DELAY = 20L;
    /**
     * Pixels the line moves per frame; with the 20 ms delay that is about 300 px a second.
     */
    private static final int LASER_STEP = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private final int cornerColor;
    private final float density;
    private int laserTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerColor = ContextCompat.getColor(context, R.color.theme);
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Redraws the overlay (a new scan starts with the line at the top).
     */
    public void drawViewfinder() {
        laserTop = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero: nothing is drawn and no redraw is posted, so the loop
        // begins at the first draw with a real size.
        if (width == 0 || height == 0) {
            return;
        }
        // Example: on a 1080 x 1920 view, side is 720, left is 180 and top is 400, so the square
        // spans 180..900 across and 400..1120 down. Taking a third of the spare height puts it
        // above centre.
        int side = Math.min(width, height) * 2 / 3;
        int left = (width - side) / 2;
        int top = (height - side) / 3;
        frame.set(left, top, left + side, top + side);

        // The four strips above, left of, right of and below the square don't overlap, and they
        // leave the square undimmed.
        paint.setColor(MASK_COLOR);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        // Corner marks are 20 dp long and 4 dp thick, in px via density; each corner is one
        // horizontal and one vertical rectangle.
        int cornerLength = (int) (20 * density);
        int cornerWidth = (int) (4 * density);
        paint.setColor(cornerColor);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // The scan line runs from the top of the square to its bottom, then starts again.
        laserTop = laserTop + LASER_STEP >= side ? 0 : laserTop + LASER_STEP;
        // Keeps the line at least 2 px high; at density 0.75, 2 dp would give only 1.
        int laserHeight = Math.max(2, (int) (2 * density));
        canvas.drawRect(frame.left + cornerWidth, frame.top + laserTop, frame.right - cornerWidth,
                frame.top + laserTop + laserHeight, paint);

        // Asks for a redraw of only the square's area; because each onDraw posts the next, the
        // animation keeps running.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
