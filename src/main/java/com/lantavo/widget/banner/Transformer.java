/*
 * Holds page transformer classes as constants for setBannerAnimation, which creates an instance of
 * the class it is given; DEFAULT is DefaultPageTransformer.
 */
package com.lantavo.widget.banner;

import androidx.viewpager.widget.ViewPager;

import com.lantavo.widget.banner.transformer.DefaultPageTransformer;

/**
 * The page animations a Banner can be given with setBannerAnimation.
 */
public class Transformer {
    public static final Class<? extends ViewPager.PageTransformer> DEFAULT = DefaultPageTransformer.class;
}
