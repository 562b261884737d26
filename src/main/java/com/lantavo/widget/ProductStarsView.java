/*
 * A horizontal row that shows a rating icon, a score, a description and a comment text, inflated
 * from a layout resource. Construction inflates the layout and looks up the four children, and
 * bind then fills them in. When the score is missing, unparsable or zero, bind hides the icon and
 * the score. When the description is empty, bind hides it.
 */
package com.lantavo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavo.activity.R;

public class ProductStarsView extends LinearLayout {
    private MyTextView scoreText;
    private MyTextView desText;
    private MyTextView commentText;
    private ImageView starIcon;

    public ProductStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductStarsView(Context context) {
        this(context, null);
    }

    /**
     * This must run before bind, because bind uses the four child views found here. The layout
     * must contain the ids iv_star, tv_score, tv_des and tv_comment.
     */
    public void initView(Context context) {
        inflate(context, R.layout.layout_starsview, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        starIcon = findViewById(R.id.iv_star);
        scoreText = findViewById(R.id.tv_score);
        desText = findViewById(R.id.tv_des);
        commentText = findViewById(R.id.tv_comment);
    }

    public void bind(String score, String desc, String comment, int type) {
        // Type 1 sets fixed sizes of 16 and 12 dp. Any other type leaves the current sizes as they
        // are, so a view once bound with type 1 keeps those sizes.
        if (type == 1) {
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            desText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            commentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }

        double scoreValue = 0.0;
        if (!TextUtils.isEmpty(score)) {
            try {
                scoreValue = Double.valueOf(score.trim());
            } catch (Exception e) {
                // an unparsable score counts as 0
            }
        }

        // A null, empty, unparsable or zero score all reach this branch. For example, " 4.5 "
        // trims and parses to 4.5, which shows the icon and the score. "abc" stays 0.0, which
        // hides both and replaces the text with "0.0".
        if (scoreValue == 0.0) {
            starIcon.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            score = "0.0";
        } else {
            starIcon.setVisibility(View.VISIBLE);
            scoreText.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(desc)) {
            desText.setTextColor(0xFF9B9B9B);
            desText.setVisibility(View.GONE);
        } else {
            desText.setTextColor(0xFFFF9034);
            desText.setVisibility(View.VISIBLE);
        }

        scoreText.setText(score);
        desText.setText(desc);
        commentText.setText(comment);
    }
}
