/*
 * Fills the whole draw bounds with the paint at the sprite's current alpha, inside the scale and
 * rotation that Sprite.draw set up.
 */
package com.lantavo.arms.widget.spinkit.sprite;

import android.graphics.Canvas;

/**
 * A filled rectangle covering the draw bounds.
 */
public abstract class RectSprite extends Sprite {

    @Override
    protected void drawSelf(Canvas canvas) {
        paint.setAlpha(getAlpha());
        canvas.drawRect(getDrawBounds(), paint);
    }
}
