/*
 * Rebuilds its five ImageViews on every setScore call, giving each one the full or grey resource
 * passed in according to its position, and makes itself visible.
 */
package com.lantavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of five stars: the score (0 to 5, rounded) gives the number of full stars, the rest are grey.
 */
public class StarsView extends LinearLayout {
    private static final int STAR_COUNT = 5;

    public StarsView(Context context) {
        this(context, null);
    }

    public StarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setScore(String score, int fullStarRes, int greyStarRes) {
        int full = 0;
        try {
            // Math.round rounds half up: "3.5" gives 4 full stars and "3.4" gives 3. A null score
            // throws inside the try, leaving 0; scores above 5 fill all five.
            full = (int) Math.round(Double.parseDouble(score.trim()));
        } catch (Exception e) {
            // an unparsable score shows only grey stars
        }
        // The old stars are removed first, so repeated calls still show exactly five.
        removeAllViews();
        int gap = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(getContext());
            star.setImageResource(i < full ? fullStarRes : greyStarRes);
            // Every star, the last one included, has a 2 dp gap on its right.
            star.setPadding(0, 0, gap, 0);
            addView(star);
        }
        setVisibility(VISIBLE);
    }
}
