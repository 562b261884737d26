/*
 * Transformer that keeps normal sliding and adds no effect, leaving only the base reset and fade.
 */
package com.lantavo.widget.banner.transformer;

import android.view.View;

public class DefaultPageTransformer extends BasePageTransformer {
    @Override
    public boolean isPagingEnabled() {
        return true;
    }
    
    @Override
    protected void applyTransform(View page, float position) {

    }
}
