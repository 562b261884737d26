/*
 * Masks a chosen view with a solid colour while this popup is shown as a drop-down, and puts the
 * view's own foreground back on dismiss. Masking needs enableMask and setMaskView to be called
 * before showAsDropDown. The dismiss side works through the overridden setOnDismissListener, which
 * always wraps the caller's listener, or none, in the restoring step.
 */
package com.lantavo.widget.popup;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow whose content sits at its bottom. With the mask enabled, the mask view (the page
 * under the popup) is covered with the mask colour while the popup shows.
 */
public class BottomPopupWindow extends PopupWindow {
    /**
     * Colour of the ColorDrawable laid over the mask view. It defaults to 0 until setMaskColor is
     * called.
     */
    private int maskColor;
    private boolean maskEnabled;
    private View maskView;
    private Drawable maskViewForeground;

    public BottomPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        // Passing null through the override still installs the restoring wrapper, so the mask
        // comes off on dismiss even if no caller ever sets a listener.
        setOnDismissListener(null);
    }

    public void setPopupBackgroundColor(int color) {
        setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setMaskColor(int color) {
        maskColor = color;
    }

    public void enableMask() {
        maskEnabled = true;
    }

    public void setMaskView(View view) {
        maskView = view;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        if (maskEnabled && maskView != null) {
            // The current foreground is kept so that dismiss can put it back. Only this override
            // applies the mask; other show methods leave the view as it is.
            maskViewForeground = maskView.getForeground();
            maskView.setForeground(new ColorDrawable(maskColor));
        }
    }

    @Override
    public void setOnDismissListener(final OnDismissListener listener) {
        super.setOnDismissListener(() -> {
            if (maskEnabled && maskView != null) {
                maskView.setForeground(maskViewForeground);
            }
            // The caller's listener runs after the foreground has been restored, so it sees the
            // page unmasked.
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }
}
