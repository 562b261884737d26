/*
 * Starts or stops every given sprite in argument order, so a whole group of sprites is driven by
 * one call.
 */
package com.lantavo.arms.widget.spinkit.animation;

import com.lantavo.arms.widget.spinkit.sprite.Sprite;

public class AnimationUtils {

    public static void start(Sprite... sprites) {
        for (Sprite sprite : sprites) {
            sprite.start();
        }
    }

    public static void stop(Sprite... sprites) {
        for (Sprite sprite : sprites) {
            sprite.stop();
        }
    }
}
