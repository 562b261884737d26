/*
 * Shows a small coloured label with rounded corners, whose text and colours come from a
 * WorkingStateBean. The view starts hidden. setDate parses the bean's colours and decides
 * visibility, then replaces its one child with a new text view that paints a rounded background
 * before its text. Padding and corner radius are fixed dp values, converted to pixels once at
 * construction.
 */
package com.lantavo.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.lantavo.mvp.model.bean.WorkingStateBean;

public class WorkingStateView extends FrameLayout {
    private String text;
    /**
     * Label text size, in sp.
     */
    private int textSize = 10;
    /**
     * These keep their previous values when a parse fails, so fontColor can change while bgColor
     * does not. The view is hidden in that case.
     */
    private int bgColor = 0xffffffff;
    private int fontColor = 0xffffffff;
    private int verticalPadding;
    private int horizontalPadding;
    private int cornerRadius;
    private Context context;
    
    public WorkingStateView(Context context) {
        super(context);
        this.context = context;
        initDimens();
    }


    /**
     * Hidden when the bean or its text is empty, or when either colour fails to parse. Each call
     * replaces the label of the last one, as a reused list row calls it again.
     */
    public void setDate(WorkingStateBean workingBean) {
        removeAllViews();
        if (workingBean == null || TextUtils.isEmpty(workingBean.getFont())) {
            setVisibility(GONE);
        } else {
            text = workingBean.getFont();
            try {
                fontColor = Color.parseColor(normalizeColor(workingBean.getFontColor()));
                bgColor = Color.parseColor(normalizeColor(workingBean.getBgColor()));
                setVisibility(VISIBLE);
            } catch (Exception e) {
                setVisibility(GONE);
            }
        }

        // A label is added even when the view is hidden, using whatever text and colours the
        // fields hold at that moment.
        MyTextView textView = new MyTextView(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                // Fills a rounded rectangle over the full measured size in bgColor, then draws the
                // text on top. bgColor is read each time the label is drawn.
                Paint bgPaint = new Paint();
                bgPaint.setAntiAlias(true);
                bgPaint.setDither(true);
                bgPaint.setStyle(Paint.Style.FILL);
                bgPaint.setColor(bgColor);

                RectF rect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bgPaint);
                super.onDraw(canvas);
            }
        };
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        textView.setTextColor(fontColor);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        addView(textView);
    }
    
    private void initDimens() {
        // Stays hidden until setDate finds non-empty text and colours that parse.
        setVisibility(GONE);
        cornerRadius = dpToPx(context, 1.0f);
        horizontalPadding = dpToPx(context, 4.0f);
        verticalPadding = dpToPx(context, 1.0f);
    }


    public WorkingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDimens();
    }

    private static int dpToPx(Context context, float dpValue) {
        Resources resource = context.getResources();
        DisplayMetrics displayMetrics = resource.getDisplayMetrics();
        // Adding 0.5 before truncation rounds the result: 4 dp at density 2.75 gives 11.5, which
        // becomes 11, and 1 dp gives 3.25, which becomes 3.
        return (int) (dpValue * displayMetrics.density + 0.5f);
    }

    private String normalizeColor(String color) {
        if (color == null) {
            // Null falls back to a fixed colour string, and text without "#" gets one, so "ff0000"
            // becomes "#ff0000". Trimming happens after the prefix is added, so leading spaces end
            // up after "#" and make parseColor fail.
            color = "#00000000";
        } else if (!color.startsWith("#")) {
            color = "#" + color;
        }
        return color.trim();
    }

}
