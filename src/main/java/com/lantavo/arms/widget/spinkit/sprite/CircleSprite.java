/*
 * Example: bounds 100 × 60 give a circle of radius 30 centred in the bounds, so it fits the
 * shorter side.
 */
package com.lantavo.arms.widget.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A filled circle as large as the draw bounds allow.
 */
public abstract class CircleSprite extends Sprite {

    @Override
    protected void drawSelf(Canvas canvas) {
        Rect bounds = getDrawBounds();
        // Sprite.setAlpha only stores the value, so it is copied into the shared paint on every
        // draw.
        paint.setAlpha(getAlpha());
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), Math.min(bounds.width(), bounds.height()) / 2f, paint);
    }
}
