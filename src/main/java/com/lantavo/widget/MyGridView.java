/*
 * Extends GridView in two ways: it measures tall enough for every row, and it turns a finger
 * lifted over no item into a callback. The listener is optional, and without it every touch takes
 * the normal GridView path.
 */
package com.lantavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * GridView that shows all its rows (for use inside scrolling parents) and reports taps on the
 * empty space next to its items.
 */
public class MyGridView extends GridView {
    /**
     * Null until set; while it is null, onTouchEvent never consumes a touch itself.
     */
    private OnTouchBlankPositionListener blankListener;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        blankListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold in its size bits. With
        // AT_MOST, GridView measures all its rows instead of fitting within the parent's height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is checked, so the down and move events of the same gesture still reach
        // GridView. pointToPosition gives INVALID_POSITION when the point hits no child.
        if (blankListener != null && event.getActionMasked() == MotionEvent.ACTION_UP
                && pointToPosition((int) event.getX(), (int) event.getY()) == INVALID_POSITION) {
            blankListener.onTouchBlankPosition(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchBlankPositionListener {
        void onTouchBlankPosition(MotionEvent event);
    }
}
