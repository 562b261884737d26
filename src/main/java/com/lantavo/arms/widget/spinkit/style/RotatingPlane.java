/*
 * Draws a square sprite that flips in 3D over a 1200 ms cycle. It turns -180 degrees about X
 * during the first half, then -180 degrees about Y during the second half.
 */
package com.lantavo.arms.widget.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.lantavo.arms.widget.spinkit.animation.SpriteAnimatorBuilder;
import com.lantavo.arms.widget.spinkit.sprite.RectSprite;

public class RotatingPlane extends RectSprite {

    @Override
    protected void onBoundsChange(Rect bounds) {
        // The draw bounds come from whatever clipSquare returns for the new bounds, not from the
        // raw bounds, and no super call is made.
        bounds = clipSquare(bounds);
        setDrawBounds(bounds);
    }

    @Override
    public ValueAnimator onCreateAnimation() {
        float fractions[] = new float[] { 0f, 0.5f, 1f };
        return new SpriteAnimatorBuilder(this).
                rotateX(fractions, 0, -180, -180)
                .rotateY(fractions, 0, 0, -180)
                .duration(1200)
                .easeInOut(fractions)
                .build();
    }
}
