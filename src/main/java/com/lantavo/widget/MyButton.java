/*
 * Sets every button to the app's normal typeface and drops the font's extra padding above and
 * below the text.
 */
package com.lantavo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button: the app font, no extra padding above and below the text.
 */
public class MyButton extends AppCompatButton {

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
        setTypeface(MyTypeFace.NORMAL);
    }

    public void setTypeface(MyTypeFace type) {
        // Resolves the app font through TypefaceUtils and applies it to the button.
        setTypeface(TypefaceUtils.getTypeface(type));
    }
}
