/*
 * Splits the text into blocks of four characters with a space between them as the user types. The
 * whole text is rewritten on each change, then the cursor is moved past any space that was
 * inserted.
 */
package com.lantavo.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class DPEditText extends MyEditText {

	public DPEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addFormatWatcher();
	}

	private boolean isFormatting = false;

	private void addFormatWatcher() {
		addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// setText below calls this callback again, so the flag skips that one nested call.
				if (isFormatting) {
					isFormatting = false;
					return;
				}

				isFormatting = true;
				String curStr = s.toString();
				curStr = curStr.replace(" ", "");
				String newStr = "";

				int i = 0;
				// Spaces are stripped and added back, e.g. "123456789" becomes "1234 5678 9". The
				// strict comparison leaves no trailing space, so "12345678" becomes "1234 5678".
				while (i + 4 < curStr.length()) {
					newStr += curStr
							.substring(i, i += 4)
							+ " ";
				}
				newStr += curStr.substring(i, curStr.length());

				int newPsition = getSelectionStart();
				setText(newStr);
				try {
					// Typing the fifth digit of "12345" leaves the cursor at 5; the new text is
					// "1234 5", so the cursor moves to 6, never past the text length.
					if (newPsition % 5 == 0 && (before==0)) {
						newPsition++;
						if(newPsition <= newStr.length()){
							setSelection(newPsition);
						}else{
							setSelection(newStr.length());
						}
					} else if (before == 1 && (newPsition < newStr.length())) {
						setSelection(newPsition);
					} else if (before == 0 && (newPsition < newStr.length())) {
						setSelection(newPsition);
					} else {
						setSelection(newStr.length());
					}
				} catch (Exception e) {
				}
			}
		});
	}

	public DPEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addFormatWatcher();
	}

	public DPEditText(Context context) {
		super(context);
		addFormatWatcher();
	}

}
