/*
 * A horizontal row of text tabs built from a string array. setData replaces every child with one
 * equal-weight LinearLayout per title, tagged with its index and holding a MyTextView with an
 * underline drawable, then selects the first. Every selection, including setTab and the initial
 * one, goes through onClick. onClick restyles every tab (typeface, selected state and, in style 1,
 * size) and then notifies the listener with the tagged index. setStyle and setListener return this
 * for chaining, and both should be called before setData so the first selection uses them.
 */
package com.lantavo.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lantavo.activity.R;
import com.lantavo.arms.utils.DensityUtils;

public class MyTab extends LinearLayout implements View.OnClickListener {
    int selectedColor = 0xFF202020;
    int normalColor = 0xFF9B9B9B;
    int indicatorColor = 0xFFF1162D;
    /**
     * 0 means no size attribute was given. setData then uses 14sp, and onClick leaves sizes
     * unchanged.
     */
    float textSize = 0;
    Context context;
    /**
     * Only 1 changes behaviour, giving bold selected text and smaller unselected text. Any other
     * value acts like 0.
     */
    int style = 0;// 0=普通 1=粗体变大

    public MyTab(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    OnTabSelectedListener listener;

    public MyTab setListener(OnTabSelectedListener listener) {
        this.listener = listener;

        return this;
    }

    public MyTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The loop visits only the attributes actually present, so absent ones keep the field
        // defaults above.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTab);
        int indexCount = a.getIndexCount();

        // Only the one- and three-argument constructors skip reading attributes.
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case R.styleable.MyTab_mt_indicatorColor:
                    indicatorColor = a.getColor(attr, indicatorColor);
                    break;
                case R.styleable.MyTab_mt_selectedColor:
                    selectedColor = a.getColor(attr, selectedColor);
                    break;
                case R.styleable.MyTab_mt_textSize:
                    // A pixel value, later applied with COMPLEX_UNIT_PX.
                    textSize = a.getDimension(attr, 0);
                    break;
                case R.styleable.MyTab_mt_normalColor:
                    normalColor = a.getColor(attr, normalColor);
                    break;
            }
        }

        a.recycle();
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public MyTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    @Override
    public void onClick(View v) {
        // Children without an integer tag are ignored. Tabs are styled whether or not a listener
        // is set; the listener is only notified when present.
        if (v.getTag() == null) {
            return;
        }
        // The tag is the Integer index set in setData, unboxed here.
        int index = (int) v.getTag();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Only LinearLayout children are restyled, and their first child must be a MyTextView.
            if (view instanceof LinearLayout) {
                MyTextView textView = (MyTextView) ((LinearLayout)view).getChildAt(0);
                if (view == v) {
                    if (style == 1) {
                        textView.setTypeface(MyTypeFace.BOLD);
                        if (textSize !=0){
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                        }
                    } else {
                        textView.setTypeface(MyTypeFace.MEDIUM);
                    }
                    textView.setSelected(true);
                } else {
                    // In style 1, unselected tabs shrink to 90% of textSize while the selected one
                    // returns to full size. For example, 40px becomes 36px.
                    if (style == 1&&textSize !=0) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * 0.9f);
                    }
                    textView.setTypeface(MyTypeFace.NORMAL);
                    textView.setSelected(false);

                }
            }
        }
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    public MyTab setStyle(int style) {
        this.style = style;
        return this;
    }

    public void setData(String[] titles) {
        removeAllViews();
        // One dp in pixels. The compound padding below is seven times this, giving a 7dp gap
        // between the title and the underline.
        int indicatorHeight = DensityUtils.dp2px(context, 1);
        // Zero width with weight 1 splits the row evenly between the tabs. The same params objects
        // are shared by all tabs.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Null titles leave the row empty after removeAllViews, with no selection and no listener
        // call.
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.length; i++) {
            LinearLayout layout = new LinearLayout(context);
            layout.setTag(i);
            layout.setOnClickListener(this);
            addView(layout);
            layout.setLayoutParams(layoutParams);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            MyTextView textView = new MyTextView(context);
            layout.addView(textView);
            textView.setLayoutParams(textParams);
            if (textSize == 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            textView.setTextColor(normalColor);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.tab_red_line));
            textView.setCompoundDrawablePadding(indicatorHeight * 7);
            // The selected state takes the first colour and every other state the second. This
            // list replaces the normalColor set just above.
            int[][] states=new int[][]{
                    new int[]{android.R.attr.state_selected},
                    new int[]{}
            };

            int[] colors = new int[]{
                    0xFF202020,
                    0xFF9B9B9B
            };
            textView.setTextColor(new ColorStateList(states,colors));
            textView.setTypeface(style == 1 ? MyTypeFace.BOLD : MyTypeFace.MEDIUM);
            textView.setText(titles[i]);
        }
        // Selecting the first tab also calls a listener that is already set, with index 0.
        if (titles.length > 0) {
            onClick(getChildAt(0));
        }

    }

    public void setTab(int index) {
        // Indices at or beyond the child count are ignored.
        if (index < getChildCount()) {
            onClick(getChildAt(index));
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
}
