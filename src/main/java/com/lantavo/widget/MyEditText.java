/*
 * Adds to AppCompatEditText a setTypeface overload that takes a MyTypeFace and applies the
 * typeface TypefaceUtils.getTypeface returns for it; the constructors only pass through to the
 * superclass, so XML inflation works as usual.
 */
package com.lantavo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that takes the app's fonts (MyTypeFace) like MyTextView.
 */
public class MyEditText extends AppCompatEditText {

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTypeface(MyTypeFace type) {
		setTypeface(TypefaceUtils.getTypeface(type));
	}
}
