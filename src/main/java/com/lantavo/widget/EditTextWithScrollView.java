/*
 * Lets a multi-line edit field scroll its own text inside a scrolling parent. While the text can
 * scroll and is not at an edge, touches ask the parent not to intercept. Once scrolling reaches
 * the top or bottom, the parent may intercept again and the rest of that gesture is cancelled
 * here.
 */
package com.lantavo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class EditTextWithScrollView extends EditText {

	private boolean canScroll;
	private int maxScrollY;

	public EditTextWithScrollView(Context context) {
		super(context);
		init();
	}

	public EditTextWithScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditTextWithScrollView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
	}
	 
	private boolean checkScrollable() {
		int curScrollY = getScrollY();
		// The range is the layout height minus the visible content height, e.g. 500 - (220 - 10 -
		// 10) = 300. Text shorter than the view gives a negative range and false.
		maxScrollY = getLayout().getHeight()
				- (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
		if (maxScrollY == 0) {
			return false;
		}
		return curScrollY > 0 || curScrollY < maxScrollY - 1;
	}

	private boolean scrolledToEdge = false;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			scrolledToEdge = false;
		}
		if (scrolledToEdge) {
			// After an edge is reached, later events of the same gesture arrive as ACTION_CANCEL,
			// until the next ACTION_DOWN clears the flag.
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		canScroll = checkScrollable();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (t == maxScrollY || t == 0) {
			getParent().requestDisallowInterceptTouchEvent(false);
			scrolledToEdge = true;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean doScroll = super.onTouchEvent(event);
		if (canScroll) {
			if (!scrolledToEdge) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		} else {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		return doScroll;
	}
}
