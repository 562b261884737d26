/*
 * Lays out a dark, medium-weight 20 sp name and a WorkingStateView badge side by side, centred
 * vertically. setData updates both in place.
 */
package com.lantavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.lantavo.mvp.model.bean.WorkingStateBean;

/**
 * A lounge's name followed by its working-state badge (open, closed...).
 */
public class LoungeTitleView extends LinearLayout {
    private final MyTextView nameText;
    private final WorkingStateView stateView;

    public LoungeTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        nameText = new MyTextView(context);
        nameText.setTypeface(MyTypeFace.MEDIUM);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        nameText.setTextColor(0xff202020);
        addView(nameText);
        stateView = new WorkingStateView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Leaves a 6 dp gap between the name and the badge.
        params.leftMargin = (int) (6 * getResources().getDisplayMetrics().density);
        addView(stateView, params);
    }

    /**
     * Shows the name and replaces the badge; no state hides the badge.
     */
    public void setData(String name, WorkingStateBean workingState) {
        nameText.setText(name);
        // Clears whatever the badge showed before handing it the new state, which may be null.
        stateView.removeAllViews();
        stateView.setDate(workingState);
    }
}
