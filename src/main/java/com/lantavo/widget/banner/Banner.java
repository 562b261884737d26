/*
 * start() turns each entry of images into a page view and an indicator dot, then hands the pages
 * to a CardPagerAdapter on the BannerViewPager. The images, loader and style are read only inside
 * start(). Auto-play is a Runnable on a main-looper Handler that reposts itself while there is
 * more than one page. start() and detaching both cancel it, so at most one chain runs at a time. A
 * page-selected listener keeps the dots in step and forwards the position.
 */
package com.lantavo.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.lantavo.activity.R;
import com.lantavo.mvp.view.adapter.CardPagerAdapter;
import com.lantavo.widget.banner.listener.OnBannerListener;
import com.lantavo.widget.banner.loader.ImageLoaderInterface;
import com.lantavo.widget.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel: one page per image, made and filled by the image loader, a row of dots over
 * the bottom edge and, with more than one image, a turn to the next page every delayTime ms.
 * start() (re)builds the pages from the images set so far.
 */
public class Banner extends FrameLayout {
    /** Indicator styles: 0 shows no dots, any other value shows them. */
    private int bannerStyle = 1;
    /**
     * Milliseconds between turns. It is read by start() and again by each repost of autoPlay, so a
     * change applies from the next turn.
     */
    private int delayTime = 2000;
    private final BannerViewPager viewPager;
    private final LinearLayout indicator;
    private final List<View> pages = new ArrayList<>();
    /**
     * Entries are passed unchanged to the loader's displayImage, so their type is whatever that
     * loader accepts.
     */
    private List<?> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // If there is one page or none by the time this runs, the chain ends without
            // reposting.
            if (pages.size() > 1) {
                // Wraps from the last page back to the first: with 3 pages the order is 0, 1, 2,
                // 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        indicator.setPadding(padding, padding, padding, padding);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Registered once here. setOnPageChangeListener only swaps the forwarded target, and only
        // onPageSelected is forwarded.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }
        });
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    /**
     * Where the dots sit along the bottom: 5 left, 6 centre, 7 right.
     */
    public Banner setIndicatorGravity(int type) {
        // Any type other than 5 or 7 centres the dots.
        indicator.setGravity(type == 5 ? Gravity.LEFT : type == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL);
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // newInstance needs a public no-argument constructor. On any failure the error is
            // printed and the pager keeps its current transformer.
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public Banner setImages(List<?> images) {
        // null becomes an empty list, so start() then builds no pages.
        this.images = images != null ? images : new ArrayList<>();
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @SuppressWarnings("unchecked")
    public Banner start() {
        // Cancelling first ends a chain from an earlier start(), so repeated calls do not stack
        // extra page turns.
        handler.removeCallbacks(autoPlay);
        pages.clear();
        indicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            // Without a loader, a plain ImageView is used and nothing is loaded into it.
            View page = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            if (page instanceof ImageView) {
                ((ImageView) page).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(i), page);
            }
            // Copied into a final local so that each click listener reports its own index.
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBannerClick(position);
                    }
                }
            });
            pages.add(page);
            ImageView dot = new ImageView(getContext());
            // Each dot is 6 dp square, with half that as left and right margin.
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(dot, params);
        }
        // Dots are created in every case but hidden when the style is 0 or there are fewer than
        // two pages.
        indicator.setVisibility(bannerStyle == 0 || pages.size() < 2 ? GONE : VISIBLE);
        viewPager.setAdapter(new CardPagerAdapter(pages));
        // Marks dot 0 straight away. When there are no dots, selectDot does nothing.
        selectDot(0);
        if (pages.size() > 1) {
            handler.postDelayed(autoPlay, delayTime);
        }
        return this;
    }

    private void selectDot(int position) {
        // The dot at position gets one resource and every other dot gets the other. An
        // out-of-range position leaves no dot selected.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(
                    i == position ? R.drawable.point_6e6e6e_r2 : R.drawable.point_d4d5d5_r2);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Auto-play stops when the view leaves the window. Attaching again does not restart it;
        // only start() does.
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
