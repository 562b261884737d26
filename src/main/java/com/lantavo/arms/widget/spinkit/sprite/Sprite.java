/*
 * Base drawable for spinner shapes. Its animator changes scale, vertical scale and X/Y rotation
 * through the setters, and each update invalidates the drawable. draw() applies those values
 * around the centre of the draw bounds, then lets the subclass paint its shape. The draw bounds
 * follow setBounds through onBoundsChange, but they can also be set directly, as a container does
 * for its children. start() creates the animator on its first successful call and reuses it
 * afterwards.
 */
package com.lantavo.arms.widget.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A spinner shape drawn within its draw bounds, with a scale, a vertical scale and rotations about
 * the X and Y axes that its own animator changes. The animator comes from onCreateAnimation, starts
 * after the animation delay (a negative delay starts it that far into its cycle) and repeats until
 * stop().
 */
public abstract class Sprite extends Drawable implements ValueAnimator.AnimatorUpdateListener, Animatable {
    /**
     * Shared with subclasses: white and anti-aliased by default, and subclasses set its alpha
     * right before they draw.
     */
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect drawBounds = new Rect();
    /**
     * The camera and matrix are reused every frame to build the 3D rotation, so draw allocates
     * nothing.
     */
    private final Camera camera = new Camera();
    private final Matrix matrix = new Matrix();
    private float scale = 1;
    private float scaleY = 1;
    private int rotateX;
    private int rotateY;
    /**
     * Stored here rather than on the paint; subclasses copy it into the paint when they draw.
     */
    private int alpha = 255;
    private int animationDelay;
    /**
     * Null until the first start() that gets a non-null animator from onCreateAnimation.
     */
    private ValueAnimator animator;

    public Sprite() {
        paint.setColor(Color.WHITE);
    }

    /**
     * The animator that drives this sprite's properties, or null for none.
     */
    public abstract ValueAnimator onCreateAnimation();

    /**
     * Draws the shape within getDrawBounds(); the canvas already carries the scale and rotation.
     */
    protected abstract void drawSelf(Canvas canvas);

    @Override
    public void draw(Canvas canvas) {
        // The centre of the draw bounds is the pivot for both scaling and rotation, so the shape
        // shrinks and turns in place.
        int pivotX = drawBounds.centerX();
        int pivotY = drawBounds.centerY();
        // Saved so these transforms don't leak into whatever is drawn next, such as sibling
        // sprites in a container.
        int saved = canvas.save();
        // The vertical factor is scale × scaleY. For example, scale 0.5 with scaleY 2 halves the
        // width and leaves the height unchanged.
        canvas.scale(scale, scale * scaleY, pivotX, pivotY);
        // Skipped when both rotations are zero, so the common case needs no matrix work.
        if (rotateX != 0 || rotateY != 0) {
            // save and restore return the camera to no rotation after each frame; otherwise
            // rotations would pile up from frame to frame.
            camera.save();
            camera.rotateX(rotateX);
            camera.rotateY(rotateY);
            camera.getMatrix(matrix);
            camera.restore();
            // The camera rotates about the origin, so the matrix first moves the pivot to the
            // origin and afterwards moves it back.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
            canvas.concat(matrix);
        }
        drawSelf(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        setDrawBounds(bounds);
    }

    /**
     * The largest square centred in rect.
     */
    protected Rect clipSquare(Rect rect) {
        // Example: rect (0, 0, 100, 60) gives size 60, left 50 - 30 = 20 and top 30 - 30 = 0, so
        // the result is (20, 0, 80, 60). Integer division rounds an odd half down.
        int size = Math.min(rect.width(), rect.height());
        int left = rect.centerX() - size / 2;
        int top = rect.centerY() - size / 2;
        return new Rect(left, top, left + size, top + size);
    }

    public void setDrawBounds(Rect bounds) {
        // Copies the values, so later changes to the passed Rect don't move the sprite.
        drawBounds.set(bounds);
    }

    public void setDrawBounds(int left, int top, int right, int bottom) {
        drawBounds.set(left, top, right, bottom);
    }

    /**
     * Returns the live Rect, not a copy, so changing it changes what draw uses.
     */
    public Rect getDrawBounds() {
        return drawBounds;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public int getRotateX() {
        return rotateX;
    }

    public void setRotateX(int rotateX) {
        this.rotateX = rotateX;
    }

    public int getRotateY() {
        return rotateY;
    }

    public void setRotateY(int rotateY) {
        this.rotateY = rotateY;
    }

    /**
     * Milliseconds before the animation starts; takes effect on the next start().
     */
    public void setAnimationDelay(int animationDelay) {
        this.animationDelay = animationDelay;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, so whatever lies behind the sprite is still drawn.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Every animation frame asks for a redraw through the callback, which for a child sprite
        // is its container.
        invalidateSelf();
    }

    @Override
    public void start() {
        // onCreateAnimation runs only until it returns an animator. A null result is not stored,
        // so the next start() asks again.
        if (animator == null) {
            animator = onCreateAnimation();
            if (animator == null) {
                return;
            }
            animator.addUpdateListener(this);
            // A negative delay becomes a start delay of zero here; its effect comes from the seek
            // below.
            animator.setStartDelay(Math.max(animationDelay, 0));
        }
        // start() on a started animator does nothing, so repeated calls don't restart the cycle.
        if (!animator.isStarted()) {
            animator.start();
            if (animationDelay < 0) {
                // The seek comes after start so the first frame is already partway into the cycle.
                // For example, a delay of -500 with a 2000 ms cycle begins a quarter of the way
                // in.
                animator.setCurrentPlayTime(-animationDelay);
            }
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            // end() jumps to the end values and stops the animator; the same animator is kept for
            // the next start().
            animator.end();
        }
    }

    @Override
    public boolean isRunning() {
        // True from start(), including any start delay, until stop().
        return animator != null && animator.isStarted();
    }
}
