/*
 * Shows a popup whose height is set just before display, either to the full screen height or to
 * the measured height of a chosen view. Both show methods get the height from resolveHeight and
 * call setHeight before showing, so the window opens at that height. showDropDownSized places the
 * popup below the anchor in the usual drop-down way. showBelowView places it with top gravity,
 * offset to the bottom of the anchor's visible area on screen.
 */
package com.lantavo.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 下拉的PopupWindow
 */
public class DropDownPopupWindow extends PopupWindow {
    
    public DropDownPopupWindow(View contentView, int width, int height) {
        this(contentView, width, height, false);
    }

    public DropDownPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * @param anchorView 用来定位的View
     * @param heightView 用来匹配PopupWindow的高度 ，传null则PopupWindow高度与屏幕一样，否则与heightView的高度一样。
     */
    public void showDropDownSized(View anchorView, View heightView) {
        Rect visibleFrame = new Rect();
        anchorView.getGlobalVisibleRect(visibleFrame);

        // The anchor's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) anchorView.getContext();
        int height = resolveHeight(activity, heightView);
        setHeight(height);
        super.showAsDropDown(anchorView);
    }
    
    /**
     * @param anchorView 用来定位的View
     * @param heightView 用来匹配PopupWindow的高度 ，传null则PopupWindow高度与屏幕一样，否则与heightView的高度一样。
     */
    public void showBelowView(View anchorView, View heightView) {
        Rect visibleFrame = new Rect();
        anchorView.getGlobalVisibleRect(visibleFrame);

        Activity activity = (Activity) anchorView.getContext();
        int height = resolveHeight(activity, heightView);
        setHeight(height);
        // The y offset is the anchor's bottom in screen coordinates from getGlobalVisibleRect, so
        // the popup starts right under the visible part of the anchor.
        super.showAtLocation(anchorView, Gravity.TOP, 0, visibleFrame.bottom);
    }


    private int resolveHeight(Activity activity, View heightView) {
        int height;
        if (heightView == null) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            height = metrics.heightPixels;
        } else {
            // The measured height is 0 if heightView has not yet been through a layout pass.
            height = heightView.getMeasuredHeight();
        }

        return height;
    }
}
