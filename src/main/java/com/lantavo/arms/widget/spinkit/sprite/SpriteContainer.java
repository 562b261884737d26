/*
 * Groups child sprites into one drawable. It draws them in array order inside its own transform,
 * starts and stops them together with itself, and passes on their invalidate and schedule requests
 * as its own. The children are made once, in the constructor. That means onCreateChild runs before
 * the subclass's own field initialisers, so it can't rely on them.
 */
package com.lantavo.arms.widget.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.lantavo.arms.widget.spinkit.animation.AnimationUtils;

/**
 * A sprite made of child sprites, each with its own animation. Subclasses create the children in
 * onCreateChild and lay them out in onBoundsChange; a child's redraw redraws the container.
 */
public abstract class SpriteContainer extends Sprite implements Drawable.Callback {
    /**
     * Fixed for the container's lifetime; getChildAt indexes straight into it.
     */
    private final Sprite[] sprites;

    public SpriteContainer() {
        sprites = onCreateChild();
        onChildCreated(sprites);
    }

    public abstract Sprite[] onCreateChild();

    public void onChildCreated(Sprite... sprites) {
        for (Sprite sprite : sprites) {
            // Each child's callback is this container, so a child's redraw request reaches it.
            sprite.setCallback(this);
        }
    }

    public int getChildCount() {
        return sprites.length;
    }

    public Sprite getChildAt(int index) {
        return sprites[index];
    }

    @Override
    protected void drawSelf(Canvas canvas) {
        // Later children paint over earlier ones.
        for (Sprite sprite : sprites) {
            sprite.draw(canvas);
        }
    }

    @Override
    public ValueAnimator onCreateAnimation() {
        // By default the container has no animator of its own, so super.start() does nothing and
        // only the children move.
        return null;
    }

    @Override
    public void start() {
        // The container's own animator starts first, then the children.
        super.start();
        AnimationUtils.start(sprites);
    }

    @Override
    public void stop() {
        super.stop();
        AnimationUtils.stop(sprites);
    }

    @Override
    public boolean isRunning() {
        // True if any child, or the container's own animator, is running.
        for (Sprite sprite : sprites) {
            if (sprite.isRunning()) {
                return true;
            }
        }
        return super.isRunning();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // A child's invalidation becomes this drawable's, which passes it on to whatever holds the
        // container.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
