/*
 * Supplies a plain ImageView for each banner page; subclasses implement displayImage to load the
 * image into it.
 */
package com.lantavo.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 使用图片加载框架要实现此类
 */

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
