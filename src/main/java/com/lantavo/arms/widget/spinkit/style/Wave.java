/*
 * Shows five vertical bars whose heights pulse in sequence. onCreateChild builds five WaveItem
 * bars with staggered start delays, onBoundsChange spaces them across the clipped area, and each
 * bar's animation stretches its vertical scale and lets it fall back.
 */
package com.lantavo.arms.widget.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;

import com.lantavo.arms.widget.spinkit.animation.SpriteAnimatorBuilder;
import com.lantavo.arms.widget.spinkit.sprite.RectSprite;
import com.lantavo.arms.widget.spinkit.sprite.Sprite;
import com.lantavo.arms.widget.spinkit.sprite.SpriteContainer;

public class Wave extends SpriteContainer {

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        bounds = clipSquare(bounds);

        // Each bar gets an equal slot, with a gap of one fifth of a slot before the bar. A width
        // of 100 gives slots 20 wide and an offset of 4.
        int lineWidth = bounds.width() / getChildCount();
        int lineInterval = lineWidth / 5;
        for(int i=0;i<getChildCount();i++){
            Sprite child = getChildAt(i);
            int left = bounds.left + i*lineWidth+lineInterval;
            // Integer division runs left to right: 100 / 5 = 20, times 3 = 60, divided by 5 = 12.
            // Each bar is therefore 12 wide within its 20-wide slot and spans the full height.
            child.setDrawBounds(left,bounds.top,left + (bounds.width()/5*3/5), bounds.bottom);
        }
    }

    @Override
    public Sprite[] onCreateChild() {
        WaveItem[] waveItems = new WaveItem[5];
        for (int i=0;i<5;i++){
            waveItems[i] = new WaveItem();
            // On API level 24 and above, the delays are 600 to 1000 ms in 100 ms steps. Below that
            // level, they run from -1200 to -800.
            if(Build.VERSION.SDK_INT >= 24){
                waveItems[i].setAnimationDelay(i * 100 +600);
            }else{
                waveItems[i].setAnimationDelay(i * 100 -1200);
            }
        }
        return waveItems;
    }

    private class WaveItem extends RectSprite {

        WaveItem() {
            // The starting height of 0.4 matches the first keyframe of the animation.
            setScaleY(0.4f);
        }

        @Override
        public ValueAnimator onCreateAnimation() {
            float[] fractions = new float[] { 0f, 0.2f , 0.4f, 1f };
            // Over 1200 ms, the height rises from 0.4 to full by 240 ms, drops back to 0.4 by 480
            // ms, then holds for the remaining 720 ms.
            return new SpriteAnimatorBuilder(this).
                    scaleY(fractions, 0.4f, 1f,0.4f,0.4f)
                    .duration(1200)
                    .easeInOut(fractions)
                    .build();
        }
    }
}
