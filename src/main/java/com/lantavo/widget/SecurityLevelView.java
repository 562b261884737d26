/*
 * A vertical widget that shows a level from 0 to 3 as a row of three icons above a colored label.
 * Its children are built in code: the one- and two-argument constructors chain to the
 * three-argument one, which stores the context and calls initView. setSecurityLevel maps each
 * level to icon images, a text resource and a color. Level 0 makes the whole view invisible while
 * keeping its space in the layout.
 */
package com.lantavo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.activity.R;

public class SecurityLevelView extends LinearLayout {
    private LinearLayout levelIcons;
    private TextView levelText;
    /**
     * initView creates its children with this field, so it must be assigned before initView runs.
     */
    private Context context;

    public SecurityLevelView(Context context) {
        this(context, null);
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Clearing first guarantees that the icon row sits at index 0 and the label at index 1.
        removeAllViews();
        //level image
        levelIcons = new LinearLayout(context);
        levelIcons.setOrientation(LinearLayout.HORIZONTAL);
        // 5 dp is converted to pixels, for example 15 pixels at density 3. It pads the left, right
        // and bottom of each icon.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5, getResources().getDisplayMetrics());
        for (int i = 0; i < 3; i++) {
            ImageView levelIco = new ImageView(context);
            levelIco.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            levelIco.setPadding(padding, 0, padding, padding);
            levelIcons.addView(levelIco, i);
        }

        //level text
        levelText = new TextView(context);
        levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        levelText.setGravity(Gravity.CENTER);
        addView(levelIcons, 0);
        addView(levelText, 1);
        // The view starts at level 0, so it stays invisible until a caller sets a real level.
        setSecurityLevel(0);
    }

    /**
     * This relies on the three icons at child indexes 0 to 2 of the row. Levels outside 0 to 3
     * match no case and leave the icons, the text and the visibility unchanged. Level 0 does not
     * touch the label, so an earlier label text remains while the view is hidden.
     */
    public void setSecurityLevel(int level) {
        ImageView ico1 = (ImageView) levelIcons.getChildAt(0);
        ImageView ico2 = (ImageView) levelIcons.getChildAt(1);
        ImageView ico3 = (ImageView) levelIcons.getChildAt(2);
        switch (level) {
            case 0:
                ico1.setImageResource(R.drawable.ico_security_empty);
                ico2.setImageResource(R.drawable.ico_security_empty);
                ico3.setImageResource(R.drawable.ico_security_empty);
                setVisibility(View.INVISIBLE);
                break;
            case 1:
                ico1.setImageResource(R.drawable.ico_security_low);
                ico2.setImageResource(R.drawable.ico_security_empty);
                ico3.setImageResource(R.drawable.ico_security_empty);
                levelText.setText(R.string.securitylevel1);
                levelText.setTextColor(0xFFF1162D);
                setVisibility(View.VISIBLE);
                break;
            case 2:
                ico1.setImageResource(R.drawable.ico_security_middle);
                ico2.setImageResource(R.drawable.ico_security_middle);
                ico3.setImageResource(R.drawable.ico_security_empty);
                levelText.setText(R.string.securitylevel2);
                levelText.setTextColor(Color.parseColor("#009879"));
                setVisibility(View.VISIBLE);
                break;
            case 3:
                ico1.setImageResource(R.drawable.ico_security_middle);
                ico2.setImageResource(R.drawable.ico_security_middle);
                ico3.setImageResource(R.drawable.ico_security_middle);
                levelText.setText(R.string.securitylevel3);
                levelText.setTextColor(Color.parseColor("#009879"));
                setVisibility(View.VISIBLE);
                break;
        }
    }

    public SecurityLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityLevelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The context is stored before initView, which reads this field.
        this.context = context;
        initView();
    }
}
