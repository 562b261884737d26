/*
 * Shows three circles in a row that grow and shrink one after another. onCreateChild makes three
 * Bounce sprites, onChildCreated staggers their starts, and onBoundsChange lays them across the
 * vertical middle of the clipped area.
 */
package com.lantavo.arms.widget.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.lantavo.arms.widget.spinkit.animation.SpriteAnimatorBuilder;
import com.lantavo.arms.widget.spinkit.sprite.CircleSprite;
import com.lantavo.arms.widget.spinkit.sprite.Sprite;
import com.lantavo.arms.widget.spinkit.sprite.SpriteContainer;

public class ThreeBounce extends SpriteContainer {

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        bounds = clipSquare(bounds);

        // The radius is one eighth of the width, so each circle is a quarter of the width across.
        // For a width of 120 the radius is 15, each circle is 30 wide, and the lefts are 0, 40 and
        // 80.
        int radius = bounds.width() / 8;
        int top = bounds.centerY() - radius;
        int bottom = bounds.centerY() + radius;
        for (int i = 0; i < getChildCount(); i++) {
            // The code multiplies before it divides so that integer division does not lose the
            // slot position. For example, 120 * 2 / 3 gives 80.
            int left = bounds.left + bounds.width() * i / 3;
            getChildAt(i).setDrawBounds(left, top, left + 2 * radius, bottom);
        }
    }

    @Override
    public Sprite[] onCreateChild() {
        return new Sprite[] { new Bounce(), new Bounce(), new Bounce() };
    }

    @Override
    public void onChildCreated(Sprite... sprites) {
        super.onChildCreated(sprites);
        // Indexes 1 and 2 need at least three sprites, and onCreateChild supplies exactly three.
        // The second and third circles start 160 ms and 320 ms after the first.
        sprites[1].setAnimationDelay(160);
        sprites[2].setAnimationDelay(320);
    }

    private class Bounce extends CircleSprite {

        Bounce() {
            // Each circle starts at scale 0, which matches the first keyframe of its animation.
            setScale(0);
        }

        @Override
        public ValueAnimator onCreateAnimation() {
            float[] fractions = new float[] { 0f, 0.4f, 0.8f, 1f };
            return new SpriteAnimatorBuilder(this).
                    scale(fractions, 0f, 1f, 0f, 0f)
                    .duration(1400)
                    .easeInOut(fractions)
                    .build();
        }
    }
}
