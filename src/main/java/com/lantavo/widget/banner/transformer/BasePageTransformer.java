/*
 * Base for ViewPager page transformers: transformPage resets a page to neutral values, then
 * applies the subclass effect, then an optional extra hook, in that order so each effect starts
 * from identity values.
 */
package com.lantavo.widget.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    
    @Override
    public void transformPage(View view, float v) {
        applyBaseTransform(view, v);
        applyTransform(view, v);
        transformExtra(view, v);
    }
    
    protected void applyBaseTransform(View view, float position){
        final float width = view.getWidth();
        view.setRotationX(0);
        view.setRotationY(0);
        view.setRotation(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationY(0);
        // With paging off, translating by -width × position cancels the pager's own slide, so
        // pages stack in place; e.g. width 1000 at position 0.5 gives -500.
        view.setTranslationX(isPagingEnabled() ? 0f : -width * position);
        if (isFadeEnabled()) { // 初始化透明度
            view.setAlpha(!(position <= -1f) && !(position >= 1f) ? 1f : 0f); // 看不见的页面
        } else {
            view.setAlpha(1f); // 默认
        }
    }

    protected abstract boolean isPagingEnabled();

    protected boolean isFadeEnabled() {return true;}

    protected abstract void applyTransform(View page, float position);

    protected void transformExtra(View view, float position){

    }
}
