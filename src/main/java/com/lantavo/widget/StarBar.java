/*
 * Draws five stars as paths on its own canvas, then paints a clipped fill over them for the
 * current mark, so 3.5 fills three and a half stars. Touch turns the x position into a mark and
 * sets it through setStarMark. When the finger lifts, the mark is reported, subject to the
 * difference flag and reportedMark.
 */
package com.lantavo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a mark; while drawing is allowed, a tap or drag sets the mark and
 * lifting the finger reports it.
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float starMark;
    private boolean integerMark;
    private boolean canDraw = true;
    private boolean difference;
    /**
     * The last mark sent to the listener. Its start value of -1 lies outside 0 to 5, so the first
     * report always counts as different.
     */
    private float reportedMark = -1;
    private OnStarChangeListener onStarChangeListener;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        onStarChangeListener = listener;
    }

    /**
     * True rounds a touched mark up to whole stars.
     */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    /**
     * True reports a touch to the listener only when it leaves a mark other than the last reported.
     */
    public void setDifference(boolean difference) {
        this.difference = difference;
    }

    /**
     * False leaves the mark as shown and ignores touches.
     */
    public void setCanDraw(boolean canDraw) {
        this.canDraw = canDraw;
    }

    public void setStarMark(float mark) {
        // Clamped to 0..5, so -1 shows no stars and 7 shows all five.
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The desired height is 24 dp, and the desired width is 1.5 times that per star: 36 dp
        // each, 180 dp for the row. resolveSize then fits both to the parent's limits.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT * 3 / 2, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STAR_COUNT;
        // Each star gets a fifth of the width. The radius is 45% of the smaller of cell width and
        // height, so the star fits its cell in both directions.
        float radius = Math.min(cell, getHeight()) * 0.45f;
        for (int i = 0; i < STAR_COUNT; i++) {
            star.reset();
            // Ten points, 36 degrees apart starting straight up, alternate between the full radius
            // and 0.4 of it. This draws a five-pointed star centred in cell i.
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI * p / 5 - Math.PI / 2;
                float r = p % 2 == 0 ? radius : radius * 0.4f;
                float x = cell * i + cell / 2 + (float) (r * Math.cos(angle));
                float y = getHeight() / 2f + (float) (r * Math.sin(angle));
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            // The whole star is painted in the base colour first, and the fill colour is drawn
            // over it only inside the clip.
            paint.setColor(0xFFE6E6E6);
            canvas.drawPath(star, paint);
            // How much of star i the mark covers. With mark 3.5, stars 0 to 2 get 1, star 3 gets
            // 0.5 and star 4 gets -0.5, which draws nothing.
            float filled = Math.min(1, starMark - i);
            if (filled > 0) {
                canvas.save();
                // The clip stops the fill at the fractional boundary; for example, a filled share
                // of 0.5 is painted up to the middle of the cell.
                canvas.clipRect(cell * i, 0, cell * (i + filled), getHeight());
                paint.setColor(0xFFFFB744);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while drawing is off lets the touch go to parent views. A zero width is
        // skipped because the mark is computed as a share of it.
        if (!canDraw || getWidth() == 0) {
            return false;
        }
        // The x position as a share of the width, times five, clamped to 0..5. At 0.62 of the
        // width this gives 3.1, which integerMark rounds up to 4.
        float mark = Math.max(0, Math.min(STAR_COUNT, event.getX() * STAR_COUNT / getWidth()));
        setStarMark(integerMark ? (float) Math.ceil(mark) : mark);
        // Every down and move event redraws the mark, but only ACTION_UP may report it. With
        // difference on, lifting at the mark last reported stays silent.
        if (event.getAction() == MotionEvent.ACTION_UP && onStarChangeListener != null
                && (!difference || starMark != reportedMark)) {
            reportedMark = starMark;
            onStarChangeListener.onStarChange(starMark);
        }
        return true;
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
