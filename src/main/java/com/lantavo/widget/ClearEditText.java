/*
 * Adds a clear button to an edit field as its right compound drawable, taken from the layout or a
 * default icon. The field's own focus and text listeners show the icon only while the field has
 * focus and holds text. A touch-down on the icon empties the field.
 */
package com.lantavo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lantavo.activity.R;

/**
 * EditText with clear button(one),listen onFocusChanged and textchanged event
 *
 */
public class ClearEditText extends MyEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Kept while hidden, since hiding removes it from the compound drawables and showing puts this
     * instance back.
     */
    private Drawable clearIcon;
    private boolean listening;

    public ClearEditText(Context context) {
        this(context, null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    private void initClearIcon() {
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.ico_clear_content);
        }
        // setCompoundDrawables uses each drawable's existing bounds, so the intrinsic size is set
        // here once.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);

        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        listening = true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listening) setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.w("ddddd", event.getAction() + "___");
        // Reacts only while the icon is visible, since a hidden icon leaves the right drawable
        // slot null.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The hit area runs from twice the icon width left of the right padding to the
                // right edge; e.g. width 400, padding 20 and icon 24 give 332 < x < 400.
                boolean touched = event.getX() > getWidth() - getPaddingRight() - 2 * clearIcon.getIntrinsicWidth()
                        && event.getX() < getWidth();
                if (touched) {
                    setText("");
                    // Returning true skips the normal touch handling for this down event.
                    return true;
                }
            }
        }

        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * The other constructors lead here, so every instance runs initClearIcon after the superclass
     * has applied its attributes.
     */
    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

}
