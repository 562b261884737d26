/*
 * An image view that rounds its corners by drawing itself into an offscreen bitmap. It erases the
 * outer wedge of each corner with a DST_OUT paint, then copies the bitmap onto the real canvas.
 * Each corner is an elliptical quarter with separate horizontal and vertical radii, shared by all
 * four corners. The radii come from XML in pixels, or default to 10 scaled by screen density when
 * there are no attributes, or come from a constructor argument. Every constructor calls initAttrs,
 * which builds both paints and forces CENTER_CROP before any draw.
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

/**
 * Description: 圆角图片<br>
 */
@Deprecated
public class RoundAngleImageView extends AppCompatImageView {
    /**
     * 圆角长短半径
     */
    private int cornerWidth = 10, cornerHeight = 10;
    /**
     * DST_OUT clears the destination wherever this paint draws. Only its alpha matters, so the
     * white color simply gives full coverage.
     */
    private Paint cornerPaint;
    private Paint bitmapPaint;

    public RoundAngleImageView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    /**
     * With attributes, the XML values are used as they are, and the fallback of 10 is 10 raw
     * pixels with no density scaling. Without attributes, the current radii are multiplied by
     * density instead.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.RoundAngleImageView);
            // Values come already in pixels.
            cornerWidth = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_raiv_cornerWidth, cornerWidth);
            cornerHeight = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_raiv_cornerHeight, cornerHeight);
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // The compound assignment narrows the float result back to int by truncation. For
            // example, 10 at density 2.75 gives 27.5, which is stored as 27.
            cornerWidth *= density;
            cornerHeight *= density;
        }
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);

        setScaleType(ScaleType.CENTER_CROP);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public RoundAngleImageView(Context context) {
        super(context);
        initAttrs(context, null);
    }


    /**
     * The radius is stored before initAttrs, which then scales it by density because attrs is
     * null. So 8 at density 2 becomes 16 pixels.
     */
    public RoundAngleImageView(Context context, int cornerRadius) {
        super(context);
        cornerWidth = cornerRadius;
        cornerHeight = cornerRadius;
        initAttrs(context, null);
    }

    /**
     * The path runs from (0, h) up to the origin and across to (w, 0). The arc then sweeps from
     * the top of the ellipse (-90°) back to its left point (180°), ending at (0, h). The closed
     * shape is the area outside the rounded corner.
     */
    private void drawTopLeftCorner(Canvas canvas) {
        Path cornerPath = new Path();
        cornerPath.moveTo(0, cornerHeight);
        cornerPath.lineTo(0, 0);
        cornerPath.lineTo(cornerWidth, 0);
        RectF circle = new RectF(0, 0, cornerWidth * 2, cornerHeight * 2);
        cornerPath.arcTo(circle, -90, -90);
        cornerPath.close();
        canvas.drawPath(cornerPath, cornerPaint);
    }

    /**
     * This mirrors the top-left wedge. The arc starts at the right point of the ellipse (0°) at
     * (W, H-h) and sweeps 90° to its bottom point at (W-w, H).
     */
    private void drawBottomRightCorner(Canvas canvas) {
        Path cornerPath = new Path();
        cornerPath.moveTo(getWidth() - cornerWidth, getHeight());
        cornerPath.lineTo(getWidth(), getHeight());
        cornerPath.lineTo(getWidth(), getHeight() - cornerHeight);
        RectF circle = new RectF(getWidth() - cornerWidth * 2, getHeight()
                - cornerHeight * 2, getWidth(), getHeight());
        cornerPath.arcTo(circle, 0, 90);
        cornerPath.close();
        canvas.drawPath(cornerPath, cornerPaint);
    }

    /**
     * The arc runs from the bottom of the ellipse (90°) to its left point (180°), joining the
     * lines along the left and bottom edges.
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        Path cornerPath = new Path();
        cornerPath.moveTo(0, getHeight() - cornerHeight);
        cornerPath.lineTo(0, getHeight());
        cornerPath.lineTo(cornerWidth, getHeight());
        RectF circle = new RectF(0, getHeight() - cornerHeight * 2, 0
                + cornerWidth * 2, getHeight());
        cornerPath.arcTo(circle, 90, 90);
        cornerPath.close();
        canvas.drawPath(cornerPath, cornerPaint);
    }

    /**
     * The arc runs from the top of the ellipse (-90°) clockwise to its right point (0°), closing
     * the wedge against the top and right edges.
     */
    private void drawTopRightCorner(Canvas canvas) {
        Path cornerPath = new Path();
        cornerPath.moveTo(getWidth(), cornerHeight);
        cornerPath.lineTo(getWidth(), 0);
        cornerPath.lineTo(getWidth() - cornerWidth, 0);
        RectF circle = new RectF(getWidth() - cornerWidth * 2, 0, getWidth(),
                0 + cornerHeight * 2);
        cornerPath.arcTo(circle, -90, 90);
        cornerPath.close();
        canvas.drawPath(cornerPath, cornerPaint);
    }

    /**
     * The view is drawn into an offscreen ARGB bitmap so the corners can be erased to transparency
     * before copying onto the real canvas. A new bitmap is allocated on every draw. A zero width
     * or height skips the offscreen pass, since createBitmap would throw.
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
        // The background and the image both land in the bitmap before the corners are cut, so the
        // background is rounded too.
        super.draw(assistCanvas);
        drawTopLeftCorner(assistCanvas);
        drawTopRightCorner(assistCanvas);
        drawBottomLeftCorner(assistCanvas);
        drawBottomRightCorner(assistCanvas);
        // A null xfermode means normal source-over, so the erased corners let whatever lies
        // beneath the view show through.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    }
}
