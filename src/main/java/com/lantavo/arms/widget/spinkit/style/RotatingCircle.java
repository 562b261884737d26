/*
 * Draws a circle that flips in 3D over a 1200 ms cycle. It turns to -180 degrees about the X axis
 * during the first half, then to -180 degrees about the Y axis during the second half, with easing
 * on each keyframe.
 */
package com.lantavo.arms.widget.spinkit.style;

import android.animation.ValueAnimator;

import com.lantavo.arms.widget.spinkit.animation.SpriteAnimatorBuilder;
import com.lantavo.arms.widget.spinkit.sprite.CircleSprite;

public class RotatingCircle extends CircleSprite {

    @Override
    public ValueAnimator onCreateAnimation() {
        float fractions[] = new float[] { 0f, 0.5f, 1f };
        // The X angle is fixed after the 0.5 keyframe and Y only moves after it, so the two flips
        // never overlap.
        return new SpriteAnimatorBuilder(this).
                rotateX(fractions, 0, -180, -180)
                .rotateY(fractions, 0, 0, -180)
                .duration(1200)
                .easeInOut(fractions)
                .build();
    }
}
