/*
 * Draws a scrolling column of strings with the chosen one centred between two lines, and turns
 * drags and flings into row steps. Touch moves the rows through scrollRows, which keeps current
 * and a sub-row offset in step. On release a Scroller flings, and computeScroll feeds its steps
 * back through scrollRows, then snaps the offset to zero and reports the middle item. setItems and
 * setCurrentItem let owners change the content and choice in code, and only a changed index
 * reaches the listener.
 */
package com.lantavo.pickerview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of a picker: the items scroll past a middle row, a drag or fling settles on the
 * nearest item and the item in the middle row is the chosen one.
 */
public class WheelView extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /** Rows shown at once, the chosen one in the middle. */
    private static final int VISIBLE_ROWS = 5;

    /**
     * Shared by the divider lines and the text; colour and alignment are changed per draw call.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final boolean cyclic;
    private final float lineSpacing;
    private final int selectedColor;
    private VelocityTracker velocity;
    private List<String> items = new ArrayList<>();
    private String label;
    private boolean labelCenter;
    private OnItemSelectedListener listener;
    /** The item in the middle row, the last one reported, and how far (px) the rows are moved up. */
    private int current, reported;
    /**
     * Stays within plus or minus half a row: beyond that, the neighbouring item becomes current
     * and the offset shifts back by one row.
     */
    private float offset;
    /**
     * Last Scroller y passed to scrollRows, so each frame passes only the change since the
     * previous one.
     */
    private int scrollerY;
    private float lastY;
    /**
     * dragging stops computeScroll from moving the rows under the finger, and settling marks that
     * the snap scroll has already been started.
     */
    private boolean dragging, settling;

    public WheelView(Context context, int textSizeSp, float lineSpacing, int selectedColor, boolean cyclic) {
        super(context);
        this.lineSpacing = lineSpacing;
        this.selectedColor = selectedColor;
        this.cyclic = cyclic;
        scroller = new Scroller(context);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** A unit drawn after the items: once beside the middle row, or after every item. */
    public void setLabel(String label, boolean labelCenter) {
        this.label = label;
        this.labelCenter = labelCenter;
    }

    /** Replaces the items; the chosen index stays, or becomes the last item's. */
    public void setItems(List<String> items) {
        this.items = items;
        // Syncing reported with current means replacing the items never calls the listener. For
        // example, current 8 with five new items becomes 4, and an empty list leaves current at 0.
        current = reported = Math.max(0, Math.min(current, items.size() - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    /** Chooses an item as a settled scroll would, and tells the listener when the index changes. */
    public void setCurrentItem(int index) {
        // Stops any fling or snap that would otherwise carry the rows away from the new choice.
        scroller.forceFinished(true);
        offset = 0;
        current = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
        report();
    }

    private void report() {
        if (reported != current) {
            reported = current;
            if (listener != null) {
                listener.onItemSelected(current);
            }
        }
    }

    /** The chosen item's text, for accessibility services to read out. */
    @Override
    public CharSequence getContentDescription() {
        // Guards against an empty list, where current is 0 but there is no item.
        return current < items.size() ? items.get(current) : null;
    }

    private float rowHeight() {
        // Row pitch: a text size of 16 px with a lineSpacing of 2.5 gives 40 px rows.
        return paint.getTextSize() * lineSpacing;
    }

    private int wrap(int index) {
        int size = items.size();
        // Cyclic lists wrap both ways, so with 5 items -1 becomes 4 and 6 becomes 1. Non-cyclic
        // indexes pass through unchanged and may be out of range, which onDraw checks.
        return cyclic && size > 0 ? (index % size + size) % size : index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at five rows whatever the spec says, while width follows the parent's
        // spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                (int) (rowHeight() * VISIBLE_ROWS));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight(), middle = getHeight() / 2F, x = getWidth() / 2F;
        paint.setColor(0xFFD5D5D5);
        canvas.drawLine(0, middle - row / 2, getWidth(), middle - row / 2, paint);
        canvas.drawLine(0, middle + row / 2, getWidth(), middle + row / 2, paint);
        // Shifts the baseline so the text's visual centre sits on y.
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        // Draws one extra row above and below the five (i runs from -3 to 3), so rows sliding in
        // while the offset is non-zero are not cut off.
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = wrap(current + i);
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = middle + i * row - offset;
            // A row is highlighted only while it lies strictly within half a row of the centre.
            boolean chosen = Math.abs(y - middle) < row / 2;
            String text = items.get(index);
            paint.setColor(chosen ? selectedColor : 0xFFA8A8A8);
            canvas.drawText(label != null && !labelCenter ? text + label : text, x, y + baseline, paint);
            // With labelCenter the label is drawn once, left-aligned just past the chosen text's
            // right edge (half its width from the centre plus 4 px), and the alignment is restored
            // for the next row.
            if (chosen && label != null && labelCenter) {
                paint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(label, x + paint.measureText(text) / 2 + 4, y + baseline, paint);
                paint.setTextAlign(Paint.Align.CENTER);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocity == null) {
            // One tracker per gesture: obtained lazily here and recycled on up or cancel.
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling or snap in progress and clears settling, so the snap
                // starts afresh after release.
                scroller.forceFinished(true);
                dragging = true;
                settling = false;
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, which moves the rows up and advances
                // current.
                scrollRows(lastY - event.getY());
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in px per second. It is negated because an upward fling has a
                // negative y velocity but must move the rows up, which is a positive offset.
                velocity.computeCurrentVelocity(1000);
                // The fling starts at 0, so scrollerY starts there too. The bounds of plus or
                // minus 100000 leave it effectively unbounded, and scrollRows stops it at the ends
                // of a non-cyclic list.
                scrollerY = 0;
                scroller.fling(0, 0, 0, (int) -velocity.getYVelocity(), 0, 0, -100000, 100000);
                velocity.recycle();
                velocity = null;
                dragging = false;
                // Triggers a draw, which calls computeScroll to run the fling and then the snap.
                invalidate();
                break;
        }
        return true;
    }

    /** Moves the rows up by dy px, stepping the middle item and stopping at the ends unless cyclic. */
    private void scrollRows(float dy) {
        float row = rowHeight();
        offset += dy;
        // With 40 px rows, an offset of 25 exceeds 20, so current advances and the offset becomes
        // -15. A large dy can step several items in one call.
        while (offset > row / 2 && (cyclic || current < items.size() - 1)) {
            offset -= row;
            current = wrap(current + 1);
        }
        while (offset < -row / 2 && (cyclic || current > 0)) {
            offset += row;
            current = wrap(current - 1);
        }
        // At an end of a non-cyclic list both loops stop, and this clamp holds the end item at
        // most half a row off centre.
        offset = Math.max(-row / 2, Math.min(row / 2, offset));
        invalidate();
    }

    /** Runs the fling, then settles the nearest item into the middle row and reports it. */
    @Override
    public void computeScroll() {
        if (dragging) {
            // While the finger is down, the rows follow the touch only.
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollRows(scroller.getCurrY() - scrollerY);
            scrollerY = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (offset != 0) {
            // The snap was started with a rounded distance, so once it finishes, any leftover
            // fraction is zeroed here directly.
            if (settling) {
                offset = 0;
            } else {
                settling = true;
                scrollerY = 0;
                // Scrolls by -offset over 200 ms; for example, an offset of 12.4 px moves the rows
                // back 12 px.
                scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
            }
            postInvalidateOnAnimation();
        } else {
            settling = false;
            // Runs on each draw once the wheel has settled, but report calls the listener only
            // when current differs from the last reported index.
            report();
        }
    }
}
