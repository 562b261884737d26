package com.lantavo.arms.image;

import android.widget.ImageView;

import com.lantavo.arms.imageloader.baselibrary.ImageLoaderOptions;

/**
 * Entry point for showing images: ImageLoader2.load(view, url), then the builder's options, then
 * build().show().
 */
public class ImageLoader2 {

    /**
     * Starts a request that puts the image at url (a web address or a local file path) into view.
     */
    public static ImageLoaderOptions.Builder load(ImageView view, String url) {
        return new ImageLoaderOptions.Builder(view, url);
    }
}
