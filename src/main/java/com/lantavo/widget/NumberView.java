/*
 * Quantity stepper: a minus button, a number text and a plus button. The clicks keep number
 * between minNumber and maxNumber, and tell the NumberChangeListener about each change. A text
 * watcher on the number re-evaluates the minus button whenever the text changes. setNumber and
 * setEnabled let callers drive the value and the look directly.
 */
package com.lantavo.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavo.activity.R;

import com.lantavo.arms.utils.DensityUtils;

public class NumberView extends FrameLayout {
	
	/**
	 * Defaults: start at 1 and allow 1 to 99 until the setters change the range.
	 */
	int number = 1;
	int minNumber = 1;
	int maxNumber = 99;
	
	/**
	 * When null, reaching the maximum shows the built-in message instead.
	 */
	String limitTips;
	
	TextView numberText;
	ImageButton reduceButton;
	ImageButton addButton;
	
	public interface NumberChangeListener {
		void onNumberChanged(int number);
	}
	
	NumberChangeListener changeListener;
	
	public NumberView(Context context) {
		super(context);
		initView(context);
	}

	public NumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public NumberView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(final Context context) {
		// Inflated without a parent and then added, so the layout root's own layout_* attributes
		// are dropped in favour of addView's defaults.
		View view = View.inflate(context, R.layout.layout_number_view, null);
		reduceButton = view.findViewById(R.id.btn_reduce);
		addButton = view.findViewById(R.id.btn_add);
		numberText = view.findViewById(R.id.tv_number);
		addView(view);
		reduceButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Decrements only above the minimum. With min 1 and number 1 a click does nothing
				// and no listener call is made.
				if (number > minNumber) {
					number--;
					numberText.setText(number + "");
					if (changeListener != null) changeListener.onNumberChanged(number);
				}
			}
		});
		addButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// At the maximum, plus shows a toast through DensityUtils instead of incrementing.
				if (number < maxNumber) {
					number++;
					numberText.setText(number + "");
					if (changeListener != null) changeListener.onNumberChanged(number);
				}else {
					String message = limitTips == null ? "超过最大数量" : limitTips;
					DensityUtils.showMessage(context.getApplicationContext(), message);
				}
			}
		});
		numberText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Fires after every setText, including setNumber's, so the minus button is enabled
				// exactly when number > minNumber.
				if (number > minNumber) {
					reduceButton.setEnabled(true);
					reduceButton.setImageResource(R.drawable.ico_reduce_active);
				}else {
					reduceButton.setEnabled(false);
					reduceButton.setImageResource(R.drawable.ico_reduce_active);
				}
			}
		});

		// Setting the text here triggers the watcher, so the minus button starts disabled for the
		// default minimum of 1.
		number = 1;
		numberText.setText(number + "");
	}
	
	/**
	 * The range setters neither clamp number nor refresh the buttons. Raising min to 3 while
	 * number is 1 leaves it at 1 until the next text change.
	 */
	public void setMinNumber(int min) {
		minNumber = min;
	}
	
	public void setMaxNumber(int max) {
		maxNumber = max;
	}
	
	public void setLimitTips(String tips) {
		limitTips = tips;
	}
	
	/**
	 * No range check. The listener is notified even if n equals the current number.
	 */
	public void setNumber (int n) {
		number = n;
		numberText.setText(number + "");
		if (changeListener != null) changeListener.onNumberChanged(n);
	}
	
	public void setNumberChangeListener(NumberChangeListener listener) {
		this.changeListener = listener;
	}

	public int getNumber() {
		return number;
	}
	
	/**
	 * Does not call super, so only the two buttons and the text color change. A later text change
	 * re-sets the minus button's enabled state from number and minNumber.
	 */
	@Override
	public void setEnabled (boolean enabled) {
		reduceButton.setEnabled(enabled);
		addButton.setEnabled(enabled);
		if (enabled) {
			reduceButton.setImageResource(R.drawable.ico_reduce_active);
			//设置添加按钮的可选状态图片
			addButton.setImageResource(R.drawable.ico_add_active);
			//设置数量的文字颜色
			numberText.setTextColor(0xFF202020);
		}else {
			reduceButton.setImageResource(R.drawable.ico_reduce_active);
			//设置添加按钮的禁用状态图片
			addButton.setImageResource(R.drawable.ico_add_disable);
			numberText.setTextColor(0xFF9B9B9B);
		}
	}
}
