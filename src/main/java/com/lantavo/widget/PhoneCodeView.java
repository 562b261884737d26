/*
 * Phone-number input with a country-code label in front. The XML constructor inflates
 * layout_phonecode and then applies PhoneCodeView attributes for hint, input type, clear
 * behaviour, colors, size and font. Tapping the code opens CountryCodeDialog, and the chosen code
 * goes through setCode, which keeps the code field in step with the label. Only a (Context,
 * AttributeSet) constructor exists, so the view cannot be built from code with just a Context.
 */
package com.lantavo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.activity.R;

import app.dialog.CountryCodeDialog;

public class PhoneCodeView extends FrameLayout{
	
	private MyEditText editPhone;
	private ImageView clearIcon;
	private ImageView showIcon;
	private MyTextView codeView;
	
	/**
	 * Default code, also restored whenever the label's text becomes empty.
	 */
	private String code = "+86";
	
	/**
	 * 1 turns on the clear icon: it shows while the phone field has text and empties it on click.
	 * Other values leave the icon as the layout sets it.
	 */
	private int clearMode = 0;
	
	public PhoneCodeView(Context context, AttributeSet attr) {
		super(context, attr);
		initView();
		TypedArray array = context.obtainStyledAttributes(attr, R.styleable.PhoneCodeView);
		int count = array.getIndexCount();
		for (int i = 0; i < count; i++) {
			int attrId = array.getIndex(i);
			switch (attrId) {
				case R.styleable.PhoneCodeView_pcv_hint:
					editPhone.setHint(array.getString(attrId));
					break;
				case R.styleable.PhoneCodeView_pcv_inputType:
					int type = array.getInt(attrId, 0);
					//输入类型
					if (type == 1) {
						editPhone.setInputType(InputType.TYPE_CLASS_TEXT);
					}
					break;
				case R.styleable.PhoneCodeView_pcv_clearMode:
					clearMode = array.getInt(attrId, 0);
					if (clearMode == 1) {
						clearIcon.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								editPhone.setText("");								
							}
						});
					}
					break;
				case R.styleable.PhoneCodeView_pcv_textColor:
					//phone和codeView
					int color = array.getColor(attrId, 0xFF202020);
					editPhone.setTextColor(color);
					color = array.getColor(attrId, 0xFF9B9B9B);
					codeView.setTextColor(color);
					break;
				case R.styleable.PhoneCodeView_pcv_hintColor:
					int phoneHintColor = array.getColor(attrId, getResources().getColor(R.color.color_hint));
					editPhone.setHintTextColor(phoneHintColor);
					break;
				case R.styleable.PhoneCodeView_pcv_textSize:
				// -1 marks an unreadable size and leaves both views at their layout sizes.
				int textSize = array.getDimensionPixelSize(attrId, -1);
				if (textSize != -1) {
					editPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					codeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				}
				break;
				case R.styleable.PhoneCodeView_pcv_fontType:
					// The font applies to the phone field only; the code label keeps its own.
					int fontType = array.getInt(attrId, 1);
					MyTypeFace typeface = TypefaceUtils.typeFromIndex(fontType);
					editPhone.setTypeface(typeface);
					break;
			}
		}
		array.recycle();
	}

	private void initView() {
		View view = View.inflate(getContext(), R.layout.layout_phonecode, this);
		editPhone = view.findViewById(R.id.edit_phone);
		codeView = view.findViewById(R.id.tv_code);
		clearIcon = view.findViewById(R.id.iv_clear);
		showIcon = view.findViewById(R.id.iv_show);
		
		editPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
                
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// clearMode is read when the text changes, so the attribute loop has already set
				// it by the time a user types.
				if (clearMode == 1) {
					if (s.length() > 0) {
						clearIcon.setVisibility(View.VISIBLE);
					}else {
						clearIcon.setVisibility(View.GONE);
					}
				}
			}
		});
		
		codeView.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Clearing or blanking the label resets it to +86. setCode then sets non-empty
				// text, so the watcher does not loop.
				if (TextUtils.isEmpty(codeView.getText().toString().trim()) ) {
					setCode("+86");
				}
			}
		});
		
		codeView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CountryCodeDialog dialog = new CountryCodeDialog(getContext(), new CountryCodeDialog.OnCountrySelectedListener() {
					
					@Override
					public void onCountrySelected(String country) {
						setCode(country);
					}
				});
				dialog.show();
			}
		});
	}

	public void setPhone(String phone) {
		if (editPhone != null) {
			editPhone.setText(phone);
		}
	}
	
	public String getPhone() {
		// Returned trimmed, so leading or trailing spaces are never part of the result.
		return editPhone.getText().toString().trim();
	}
	
	public TextView getTextView() {
		return codeView;
	}
	
	public String getCode() {
		return code;
	}
	
	/**
	 * Null or empty codes are ignored, so the field and the label keep their last value. Text set
	 * on the label directly through getTextView does not update code.
	 */
	public void setCode(String code) {
		if (codeView != null && !TextUtils.isEmpty(code)) {
			codeView.setText(code);
			this.code = code;
		}
	}

	public void setCodeVisiable(int VISIBLE){
		if (codeView != null) {
			codeView.setVisibility(VISIBLE);
		}
	}

	public void setImageShowVisiable(int VISIBLE){
		if (showIcon != null) {
			showIcon.setVisibility(VISIBLE);
		}
	}
	
	public EditText getEdit() {
		return editPhone;
	}
	
	public ImageView getImageShow() {
		// Getting the icon also makes it visible.
		showIcon.setVisibility(View.VISIBLE);
		return showIcon;
	}
	
}
