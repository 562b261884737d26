/*
 * Empty-state panel built from layout_nodata: icon, title, content text and a button. Callers
 * change these through setters. The XML constructor also applies NodataView attributes and
 * visibility flags and wires the button to a NoDataClickListener. initView must run first, because
 * every other step uses the views it finds.
 */
package com.lantavo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.activity.R;

import com.lantavo.arms.utils.DensityUtils;

public class NoDataView extends FrameLayout {

	private ImageView icon;
	private TextView title;
	private Button button;
    private TextView content;

    /**
     * Set only from XML attributes; each defaults to false, so a part whose flag is not set is
     * hidden.
     */
    private boolean buttonVisible;
    private boolean contentVisible;
    private boolean titleVisible;

    public TextView getContent() {
        return content;
    }

    /**
     * Looked up on every call instead of being cached in a field like the other views.
     */
    public TextView getLookView() {
        return findViewById(R.id.tv_look);
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * The setters for button text, content and title also make that view visible, overriding a
     * GONE state from construction.
     */
    public void setButtonText(String buttonText) {
		if (button != null) {
			button.setVisibility(VISIBLE);
			button.setText(buttonText);
		}
	}

    /**
     * Takes a View visibility constant such as VISIBLE or GONE; there is no null check here,
     * unlike the text setters.
     */
    public void setButtonVisiable(int visiable) {
        button.setVisibility(visiable);

    }

    public void setContent(String contentText) {
        if (content != null) {
            content.setVisibility(VISIBLE);
            content.setText(contentText);
        }
    }

    public void setIcon(int resid) {
		icon.setImageResource(resid);
	}
	
	public void setNoDataClick(NoDataClickListener listener) {
		this.clickListener = listener;
	}

    /**
     * Replaces all padding, including the 80dp top padding that initView sets.
     */
    public void setPaddingTop(int topHeight) {
        setPadding(0, topHeight, 0, 0);
    }

    public void setTitle(String string) {
        if (title != null) {
            title.setVisibility(VISIBLE);
            title.setText(string);
        }
    }
	
	public interface NoDataClickListener {
		void onNoDataClick();
	}
	
	private NoDataClickListener clickListener;
	
	/**
	 * Code-built instance: button and content are hidden, and the title keeps the layout's
	 * visibility. No click listener is attached here, so setNoDataClick has no effect for this
	 * constructor.
	 */
	public NoDataView(Context context) {
		super(context);
		initView(context);
		button.setVisibility(GONE);
        content.setVisibility(GONE);
	}

	public NoDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		
		// With null attrs, no visibility rules are applied and the button gets no click listener.
		if (attrs != null) {
			TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.NodataView);
			// getIndexCount covers only attributes actually present in XML, so unset ones keep the
			// layout's defaults.
			int indexCount = arr.getIndexCount();
		    for (int i = 0; i < indexCount; i++){
		        int index = arr.getIndex(i);
		        switch (index) {
					case R.styleable.NodataView_ndv_buttonText:
						button.setText(arr.getString(index));
						break;
					case R.styleable.NodataView_ndv_buttonTextColor:
						// Falls back to black if the color cannot be read.
						button.setTextColor(arr.getColor(index, getResources().getColor(com.lantavo.activity.R.color.black)));
						break;
					case R.styleable.NodataView_ndv_image:
						int resourceId = arr.getResourceId(index, R.drawable.icon_none_discount);
						icon.setImageResource(resourceId);
						break;
					case R.styleable.NodataView_ndv_content:
						content.setText(arr.getString(index));
						break;
					case R.styleable.NodataView_ndv_title:
						title.setText(arr.getString(index));
						break;
					case R.styleable.NodataView_ndv_buttonVisible:
						buttonVisible = arr.getBoolean(index,false);
						break;
					case R.styleable.NodataView_ndv_contentVisible:
						contentVisible = arr.getBoolean(index,false);
						break;
					case R.styleable.NodataView_ndv_titleVisible:
						titleVisible = arr.getBoolean(index,false);
						break;
					case R.styleable.NodataView_ndv_titleColor:
						title.setTextColor(arr.getColor(index, getResources().getColor(com.lantavo.activity.R.color.black)));
						break;
					case R.styleable.NodataView_ndv_titleSize:
						// getDimension returns pixels, so setTextSize is told the unit is pixels.
						title.setTextSize(TypedValue.COMPLEX_UNIT_PX, arr.getDimension(index, 8));
						break;

					default:
						break;
				}
		    }
		    // Visibility is applied after the loop, so the result does not depend on the order of
		    // the text and flag attributes.
		    if (titleVisible) {
                title.setVisibility(VISIBLE);
            }else {
                title.setVisibility(GONE);
            }
            if (buttonVisible) {
                button.setVisibility(VISIBLE);
            }else {
                button.setVisibility(GONE);
            }
		    if (contentVisible) {
                content.setVisibility(VISIBLE);
            }else {
                content.setVisibility(GONE);
            }
			// The listener field is read at click time, so setNoDataClick may be called after
			// inflation.
			button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onNoDataClick();
					}
				}
			});
			arr.recycle();
		}
	}

	/**
	 * Inflating with this as the root attaches the layout directly as children. The fixed id lets
	 * a parent find the panel by R.id.noDataView.
	 */
	private void initView(Context context) {
		View view = View.inflate(context, R.layout.layout_nodata, this);
		icon = view.findViewById(R.id.nodata_image);
		title = view.findViewById(R.id.nodata_title);
		button = view.findViewById(R.id.nodata_button);
		content = view.findViewById(R.id.nodata_content);
        setPadding(0, DensityUtils.dp2px(context,80),0,0);
        setBackgroundColor(Color.parseColor("#f4f5f6"));
        setId(R.id.noDataView);
	}

}
