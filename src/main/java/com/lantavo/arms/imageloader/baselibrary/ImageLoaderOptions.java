package com.lantavo.arms.imageloader.baselibrary;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * One image request: the target view, the source and how to show it. The placeholder shows while
 * loading and, when no error image is set, also when the load fails (an empty url always fails).
 */
public class ImageLoaderOptions {
    private final ImageView imageView;
    private final String url;
    private final int placeholder;
    private final int error;
    private final boolean centerCrop;

    private ImageLoaderOptions(Builder builder) {
        imageView = builder.imageView;
        url = builder.url;
        placeholder = builder.placeholder;
        error = builder.error;
        centerCrop = builder.centerCrop;
    }

    /**
     * Starts loading into the view; Glide caches the image in memory and on disk.
     */
    public void show() {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        if (centerCrop) {
            options = options.centerCrop();
        }
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }

    public static class Builder {
        private final ImageView imageView;
        private final String url;
        private int placeholder;
        private int error;
        private boolean centerCrop;

        public Builder(ImageView imageView, String url) {
            this.imageView = imageView;
            this.url = url;
        }

        /**
         * A drawable or colour resource shown until the image arrives.
         */
        public Builder placeholder(int resId) {
            placeholder = resId;
            return this;
        }

        /**
         * A drawable or colour resource shown when the image cannot be loaded.
         */
        public Builder error(int resId) {
            error = resId;
            return this;
        }

        /**
         * Scales the image to fill the view, cropping what overflows.
         */
        public Builder centerCrop() {
            centerCrop = true;
            return this;
        }

        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }
}
