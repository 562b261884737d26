/*
 * An EditText set up in its constructor as a numeric password field limited to six characters by a
 * LengthFilter. A TextWatcher reports the whole text after every change, and reports it again as
 * finished when it reaches six. Text set or cleared from code goes through the same watcher, so
 * setPassword and clearInput also notify the listener.
 */
package com.lantavo.widget.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Input for the 6-digit payment password: digits only, hidden, at most 6. The listener hears every
 * change and, once all 6 digits are in, the finished password.
 */
public class GridPasswordView extends EditText {
    private static final int LENGTH = 6;
    private OnPasswordChangedListener listener;

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The number class with the password variation masks the digits and asks for a numeric
        // keyboard.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Replaces any filters set from XML. Longer text, whether typed, pasted or set in code, is
        // cut to six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener, changes are still accepted but not reported.
                if (listener == null) {
                    return;
                }
                listener.onTextChanged(s.toString());
                // Fires each time the length becomes six. For example, deleting and retyping the
                // last digit of a complete password reports it again.
                if (s.length() == LENGTH) {
                    listener.onInputFinish(s.toString());
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return getText().toString();
    }

    public void setPassword(String password) {
        setText(password);
    }

    public void clearInput() {
        setText("");
    }

    /** Focuses the input and opens the keyboard. */
    public void requestInputFocus() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The null check covers a context that returns no input method service.
        if (imm != null) {
            imm.showSoftInput(this, 0);
        }
    }
}
