/*
 * Gathers one keyframe track per sprite property and then packs all of them into one
 * ObjectAnimator, which writes into the sprite through the Property adapters below. Each scale,
 * scaleY, rotateX or rotateY call adds a track. duration and easeInOut set the timing for the
 * whole animator, not for one track. The calls may come in any order, and build() uses whatever
 * tracks and timing have been set by then.
 */
package com.lantavo.arms.widget.spinkit.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.util.Property;
import android.view.animation.LinearInterpolator;

import com.lantavo.arms.widget.spinkit.sprite.Sprite;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a sprite's endlessly repeating animator from keyframes: each property call gives the
 * fractions of the cycle (0 to 1) and the value the property has at each of them.
 */
public class SpriteAnimatorBuilder {
    /**
     * Lets the animator read and write the sprite's uniform scale; the name string is only a
     * label, since get and set call the sprite directly.
     */
    private static final Property<Sprite, Float> SCALE = new Property<Sprite, Float>(Float.class, "scale") {
        @Override
        public Float get(Sprite sprite) {
            return sprite.getScale();
        }

        @Override
        public void set(Sprite sprite, Float value) {
            sprite.setScale(value);
        }
    };
    /**
     * Same for the vertical scale, which Sprite.draw multiplies onto the uniform scale.
     */
    private static final Property<Sprite, Float> SCALE_Y = new Property<Sprite, Float>(Float.class, "scaleY") {
        @Override
        public Float get(Sprite sprite) {
            return sprite.getScaleY();
        }

        @Override
        public void set(Sprite sprite, Float value) {
            sprite.setScaleY(value);
        }
    };
    /**
     * Integer adapter for the rotation about the X axis, in degrees, which Sprite.draw applies
     * through a Camera.
     */
    private static final Property<Sprite, Integer> ROTATE_X = new Property<Sprite, Integer>(Integer.class, "rotateX") {
        @Override
        public Integer get(Sprite sprite) {
            return sprite.getRotateX();
        }

        @Override
        public void set(Sprite sprite, Integer value) {
            sprite.setRotateX(value);
        }
    };
    /**
     * Same for the rotation about the Y axis.
     */
    private static final Property<Sprite, Integer> ROTATE_Y = new Property<Sprite, Integer>(Integer.class, "rotateY") {
        @Override
        public Integer get(Sprite sprite) {
            return sprite.getRotateY();
        }

        @Override
        public void set(Sprite sprite, Integer value) {
            sprite.setRotateY(value);
        }
    };

    private final Sprite sprite;
    /**
     * One holder per property call, in call order; a second call for the same property adds
     * another track rather than replacing the first.
     */
    private final List<PropertyValuesHolder> holders = new ArrayList<>();
    /**
     * One cycle lasts 2000 ms unless duration() changes it.
     */
    private long duration = 2000;
    /**
     * Timing is linear unless easeInOut() replaces it.
     */
    private TimeInterpolator interpolator = new LinearInterpolator();

    public SpriteAnimatorBuilder(Sprite sprite) {
        this.sprite = sprite;
    }

    /**
     * Example: scale(new float[]{0, 0.5f, 1}, 0, 1, 0) shrinks the sprite to nothing, grows it to
     * full size at mid-cycle and shrinks it again.
     */
    public SpriteAnimatorBuilder scale(float[] fractions, float... scale) {
        return floatKeyframes(SCALE, fractions, scale);
    }

    public SpriteAnimatorBuilder scaleY(float[] fractions, float... scaleY) {
        return floatKeyframes(SCALE_Y, fractions, scaleY);
    }

    public SpriteAnimatorBuilder rotateX(float[] fractions, int... rotateX) {
        return intKeyframes(ROTATE_X, fractions, rotateX);
    }

    public SpriteAnimatorBuilder rotateY(float[] fractions, int... rotateY) {
        return intKeyframes(ROTATE_Y, fractions, rotateY);
    }

    /**
     * Pairs fractions[i] with values[i]. The values array sets the count, so extra fractions are
     * ignored, and too few fractions make the loop throw ArrayIndexOutOfBoundsException.
     */
    private SpriteAnimatorBuilder floatKeyframes(Property<Sprite, Float> property, float[] fractions, float[] values) {
        Keyframe[] keyframes = new Keyframe[values.length];
        for (int i = 0; i < values.length; i++) {
            keyframes[i] = Keyframe.ofFloat(fractions[i], values[i]);
        }
        holders.add(PropertyValuesHolder.ofKeyframe(property, keyframes));
        return this;
    }

    /**
     * Same pairing as floatKeyframes, but with int keyframes, so the rotation moves in whole
     * degrees.
     */
    private SpriteAnimatorBuilder intKeyframes(Property<Sprite, Integer> property, float[] fractions, int[] values) {
        Keyframe[] keyframes = new Keyframe[values.length];
        for (int i = 0; i < values.length; i++) {
            keyframes[i] = Keyframe.ofInt(fractions[i], values[i]);
        }
        holders.add(PropertyValuesHolder.ofKeyframe(property, keyframes));
        return this;
    }

    /**
     * Length of one cycle in milliseconds.
     */
    public SpriteAnimatorBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Eases in and out within each stretch between two neighbouring fractions, so every keyframe
     * is approached and left slowly.
     */
    public SpriteAnimatorBuilder easeInOut(final float... fractions) {
        interpolator = new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // Finds the first stretch whose end is at or after input, takes the local position
                // t (0 to 1) inside it and bends t with cos((t+1)π)/2 + 0.5, a curve from 0 to 1
                // that is flat at both ends. Example with fractions {0, 0.5, 1}: input 0.25 gives
                // start 0, span 0.5, t 0.5, cos(1.5π) = 0, so 0.25 is returned. Input 0.125 gives
                // t 0.25, cos(1.25π) ≈ -0.707, curve ≈ 0.146, so about 0.073 is returned.
                for (int i = 1; i < fractions.length; i++) {
                    float start = fractions[i - 1];
                    float span = fractions[i] - start;
                    // span > 0 skips stretches of zero width, such as a repeated fraction, so the
                    // division below never divides by zero.
                    if (input <= fractions[i] && span > 0) {
                        float t = (input - start) / span;
                        return start + span * (float) (Math.cos((t + 1) * Math.PI) / 2 + 0.5);
                    }
                }
                // Reached when input lies past the last fraction or fewer than two fractions were
                // given; time then runs linearly.
                return input;
            }
        };
        return this;
    }

    public ValueAnimator build() {
        // The holders are copied into an array in call order, and the sprite itself is the
        // animator's target.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(sprite, holders.toArray(new PropertyValuesHolder[0]));
        animator.setDuration(duration);
        // With INFINITE repeats the animator never ends on its own; only Sprite.stop() ends it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(interpolator);
        return animator;
    }
}
