/*
 * An image view that rounds each corner with its own circular radius, using offscreen drawing. It
 * draws into a bitmap, erases the outer wedge of each corner with a DST_OUT paint, and copies the
 * result to the screen. The radii come only from XML attributes, in pixels, with a shared default
 * radius as the fallback for each corner. Without attributes every radius stays 0, so no corner is
 * rounded. initAttrs runs in every constructor, building the paints and forcing CENTER_CROP.
 */
package com.lantavo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.lantavo.activity.R;

public class RoundImageView extends AppCompatImageView {
    /**
     * All radii are in pixels. A radius of 0 gives a wedge with no area, so that corner stays
     * square.
     */
    private int defaultRadius = 0;
    private int topLeftRadius = 0, topRightRadius = 0, bottomLeftRadius = 0, bottomRightRadius = 0;
    private Paint cornerPaint;
    private Paint bitmapPaint;

    public RoundImageView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.RoundImageView);
            // The default radius is read first because it becomes the fallback for each corner
            // read after it.
            defaultRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_radius, defaultRadius);
            topLeftRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_leftTopRadius, defaultRadius);
            topRightRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_rightTopRadius, defaultRadius);
            bottomLeftRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_leftBottomRadius, defaultRadius);
            bottomRightRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_riv_rightBottomRadius, defaultRadius);
        }
        // The paints are built even when attrs is null, since draw always uses them.
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);

        setScaleType(ScaleType.CENTER_CROP);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public RoundImageView(Context context) {
        super(context);
        initAttrs(context, null);
    }


    /**
     * This is the same wedge shape as the elliptical version, but with one radius for both
     * directions. The arc goes from the top of the circle (-90°) back to its left point (180°).
     */
    private void drawTopLeftCorner(Canvas canvas) {
        Path cornerPath = new Path();
        cornerPath.moveTo(0, topLeftRadius);
        cornerPath.lineTo(0, 0);
        cornerPath.lineTo(topLeftRadius, 0);
        RectF circle = new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2);
        cornerPath.arcTo(circle, -90, -90);
        cornerPath.close();
        canvas.drawPath(cornerPath, cornerPaint);
    }

    private void drawBottomRightCorner(Canvas canvas) {
        Path cornerPath = new Path();
        cornerPath.moveTo(getWidth() - bottomRightRadius, getHeight());
        cornerPath.lineTo(getWidth(), getHeight());
        cornerPath.lineTo(getWidth(), getHeight() - bottomRightRadius);
        // The radii are not clamped. With a width of 100 and a radius of 60, the circle spans -20
        // to 100 horizontally, and the erased wedge reaches past the middle of the edge.
        RectF circle = new RectF(getWidth() - bottomRightRadius * 2, getHeight()
                - bottomRightRadius * 2, getWidth(), getHeight());
        cornerPath.arcTo(circle, 0, 90);
        cornerPath.close();
        canvas.drawPath(cornerPath, cornerPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        Path cornerPath = new Path();
        cornerPath.moveTo(0, getHeight() - bottomLeftRadius);
        cornerPath.lineTo(0, getHeight());
        cornerPath.lineTo(bottomLeftRadius, getHeight());
        RectF circle = new RectF(0, getHeight() - bottomLeftRadius * 2, 0
                + bottomLeftRadius * 2, getHeight());
        // The arc runs from the bottom of the circle (90°) to its left point (180°), between the
        // left and bottom edges.
        cornerPath.arcTo(circle, 90, 90);
        cornerPath.close();
        canvas.drawPath(cornerPath, cornerPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path cornerPath = new Path();
        cornerPath.moveTo(getWidth(), topRightRadius);
        cornerPath.lineTo(getWidth(), 0);
        cornerPath.lineTo(getWidth() - topRightRadius, 0);
        RectF circle = new RectF(getWidth() - topRightRadius * 2, 0, getWidth(),
                0 + topRightRadius * 2);
        // The arc runs from the top of the circle (-90°) clockwise to its right point (0°).
        cornerPath.arcTo(circle, -90, 90);
        cornerPath.close();
        canvas.drawPath(cornerPath, cornerPaint);
    }

    /**
     * Same offscreen approach as RoundAngleImageView: draw, erase the four corners with DST_OUT,
     * then copy. A zero width or height skips the offscreen pass, since createBitmap would throw.
     */
    @Override
    public void draw(Canvas canvas) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            super.draw(canvas);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas assistCanvas = new Canvas(bitmap);
        // The image and the background are drawn offscreen first, so the corner cuts apply to
        // both.
        super.draw(assistCanvas);
        drawTopLeftCorner(assistCanvas);
        drawTopRightCorner(assistCanvas);
        drawBottomLeftCorner(assistCanvas);
        drawBottomRightCorner(assistCanvas);
        // The default source-over mode lets the transparent corners reveal the content behind the
        // view.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    }
}
