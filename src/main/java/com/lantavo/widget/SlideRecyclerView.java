/*
 * Lets the user drag one list row sideways to reveal a trailing action view, then settles the row
 * fully open or fully closed. onInterceptTouchEvent records the down point, picks the touched row
 * as slidingView, closes any other open row and measures how far the row may slide. Once a move is
 * fast or wide enough horizontally, it claims the gesture. onTouchEvent then scrolls that row's
 * contents directly, and on release starts a Scroller animation that computeScroll advances frame
 * by frame. The fields carry gesture state between these calls and are reset at the end of each
 * slide.
 */
package com.lantavo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView Item滑动
 */
public class SlideRecyclerView extends RecyclerView {
    private int touchSlop;
    private boolean isSliding;
    private float lastX;
    private float downX;
    private float downY;
    private VelocityTracker velocityTracker;
    /**
     * Adapter position of the row under the down event, or NO_POSITION (-1) when the touch landed
     * between rows; onTouchEvent slides only when it is set.
     */
    private int touchedPosition;
    private Scroller scroller;
    private Rect hitRect;
    /**
     * Row whose contents are scrolled; kept after the gesture ends so the next down event or
     * closeOpenedItem can close it.
     */
    private ViewGroup slidingView;
    /**
     * Farthest the row may scroll left, taken from the width of its second child; NO_POSITION when
     * the row does not have exactly two children, which turns sliding off for that row.
     */
    private int maxScroll;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    private void addVelocityTrackerEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Walks the children from last to first and returns the first visible position plus the index
     * of the first visible child whose hit rect holds the point, or -1 if none does; e.g. first
     * visible 10 with the point in child 2 gives 12. Requires a LinearLayoutManager; hitRect is
     * reused so no Rect is allocated per touch.
     */
    public int pointToPosition(int x, int y) {
        int firstPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        Rect frame = hitRect;
        if (frame == null) {
            hitRect = new Rect();
            frame = hitRect;
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstPosition + i;
                }
            }
        }
        return -1;
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; while the Scroller is active it moves the row to the interpolated
        // offset and invalidates to get another frame, until the animation ends.
        if (scroller.computeScrollOffset()) {
            slidingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        addVelocityTrackerEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a settle animation in progress so the row stays where the
                // finger caught it.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                downX = x;
                downY = y;
                isSliding = false;
                touchedPosition = pointToPosition(x, y);
                if (touchedPosition != NO_POSITION) {
                    View lastSlidingView = slidingView;
                    // Subtracting the first visible position turns the adapter position back into
                    // a child index, the reverse of pointToPosition.
                    slidingView = (ViewGroup) getChildAt(touchedPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                    // Keeps only one row open at a time: touching a different row snaps the
                    // previously open one shut without animation.
                    if (lastSlidingView != null
                            && slidingView != lastSlidingView
                            && lastSlidingView.getScrollX() != 0) {
                        lastSlidingView.scrollTo(0, 0);
                    }
                    // Rows are laid out as content at index 0 and the action view at index 1; the
                    // action view's width is the reveal distance.
                    if (slidingView.getChildCount() == 2) {
                        maxScroll = slidingView.getChildAt(1).getWidth();
                    } else {
                        maxScroll = NO_POSITION;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                // The gesture is claimed when horizontal speed passes 600 px/s and beats vertical
                // speed, or when the finger has moved at least touchSlop and further across than
                // down; e.g. 20 px across, 5 px down with a slop of 16 intercepts.
                if (Math.abs(xVelocity) > 600 && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    isSliding = true;
                    return true;
                }
                if (Math.abs(x - downX) >= touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    isSliding = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Otherwise RecyclerView decides, so vertical list scrolling keeps working.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isSliding && touchedPosition != NO_POSITION) {
            float x = ev.getX();
            addVelocityTrackerEvent(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (maxScroll == NO_POSITION) {
                        return true;
                    }
                    // dx is positive when the finger moves left, which raises scrollX and reveals
                    // the action view.
                    float dx = lastX - x;
                    // A step that would carry the offset past maxScroll, or to 0 or below, is
                    // skipped whole rather than clamped, so the offset stays within (0,
                    // maxScroll].
                    if (slidingView.getScrollX() + dx <= maxScroll
                            && slidingView.getScrollX() + dx > 0) {
                        slidingView.scrollBy((int) dx, 0);
                    }
                    lastX = x;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (maxScroll != NO_POSITION) {
                        int scrollX = slidingView.getScrollX();
                        velocityTracker.computeCurrentVelocity(1000);
                        // A left fling faster than 600 px/s opens the row fully, a right fling
                        // closes it, and otherwise it snaps to the nearer end. Duration equals the
                        // remaining distance in ms; e.g. scrollX 40 with maxScroll 120 travels 80
                        // px over 80 ms.
                        if (velocityTracker.getXVelocity() < -600) {
                            scroller
                                    .startScroll(scrollX, 0, maxScroll - scrollX, 0,
                                            Math.abs(maxScroll - scrollX));
                        } else if (velocityTracker.getXVelocity() >= 600) {
                            scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                        } else {
                            if (scrollX >= maxScroll / 2) {
                                scroller
                                        .startScroll(scrollX, 0, maxScroll - scrollX, 0,
                                                Math.abs(maxScroll - scrollX));
                            } else {
                                scroller.startScroll(scrollX, 0, -scrollX, 0, Math.abs(scrollX));
                            }
                        }
                        invalidate();
                    }
                    // Resetting these makes the next gesture qualify again through
                    // onInterceptTouchEvent.
                    maxScroll = NO_POSITION;
                    isSliding = false;
                    touchedPosition = NO_POSITION;
                    recycleVelocityTracker();
                    break;
            }
            return true;
        }
        // Any touch not handled as a slide closes the open row before normal list handling.
        closeOpenedItem();
        recycleVelocityTracker();
        return super.onTouchEvent(ev);
    }

    /**
     * Snaps the last slid row shut without animation; does nothing when no row was touched yet or
     * it is already closed.
     */
    public void closeOpenedItem() {
        if (slidingView != null && slidingView.getScrollX() != 0) {
            slidingView.scrollTo(0, 0);
        }
    }
}
