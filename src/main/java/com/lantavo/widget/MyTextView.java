/*
 * Text view that applies one of the MyTypeFace fonts. The XML constructor takes a font index from
 * mtv_fontType or, when that is 0 or absent, from the inherited typeface style.
 * setTypeface(MyTypeFace) turns the choice into a Typeface via TypefaceUtils and records it in
 * typeFace. The three-argument constructor sets no font at all.
 */
package com.lantavo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lantavo.activity.R;

/**
 * Superclass AppCompatTextView is used as it stands; fonts come from MyTypeFace through TypefaceUtils.
 */
public class MyTextView extends AppCompatTextView {
	
	MyTypeFace typeFace;

	public MyTextView(Context context, AttributeSet attr, int id) {
		super(context, attr, id);
		this.setIncludeFontPadding(false);//解决安卓文字默认上下留白问题
	}

	public MyTextView(Context context) {
		super(context);
		setTypeface(MyTypeFace.NORMAL);
	}

	public MyTextView(Context context, AttributeSet attr) {
		super(context, attr);
		TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.MyTextView);
		int typeVal = typedArray.getInt(R.styleable.MyTextView_mtv_fontType, 0);
		if (typeVal == 0) {
			Typeface typeface = getTypeface();
			// A bold inherited style maps to index 3. Any other non-normal style returns early,
			// leaving typeFace null and the XML typeface in place. A null or normal typeface maps
			// to index 1.
			if ((typeface != null) && typeface.getStyle()!=Typeface.NORMAL) {
				if(typeface.getStyle() == Typeface.BOLD) {
					typeVal = 3;
				} else {
					return;
				}
			}else {
				typeVal = 1;
			}
		}
		
		typeFace = TypefaceUtils.typeFromIndex(typeVal);
		setTypeface(typeFace);
	}

	public void setTypeface(MyTypeFace type) {
		Typeface typeface = TypefaceUtils.getTypeface(type);
		typeFace = type;
	    // The argument is a Typeface, so this calls the platform overload, not this method again.
	    setTypeface(typeface);
		//伪粗体
	    if (typeFace == MyTypeFace.MEDIUM) {
	    	// MEDIUM is faked by stroking each glyph's outline 1px on top of the fill.
	    	TextPaint tp = getPaint(); 
	    	tp.setStrokeWidth(1.0f);  
	    	tp.setStyle(Paint.Style.FILL_AND_STROKE);  
	    }else {
	    	// Other fonts set the stroke width back to 0 when a view switches away from MEDIUM.
	    	getPaint().setStrokeWidth(0f);
	    }

	}
}
