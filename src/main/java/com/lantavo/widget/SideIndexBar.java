/*
 * A vertical index strip that draws each character of a string in equal-height slots and maps
 * touch positions to those slots. When the touched slot changes, it notifies a listener, shows the
 * letter in a popup centered over the parent, and switches to the active background. On finger up,
 * it clears the selection, dismisses the popup and restores the original background. onSizeChanged
 * stores the content size, which both onDraw and dispatchTouchEvent use, so drawing and touch
 * agree on slot positions. XML attributes set the text size, the colors, bold text, horizontal
 * centering and the active background.
 */
package com.lantavo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavo.activity.R;
import com.lantavo.arms.utils.DensityUtils;

public class SideIndexBar extends FrameLayout {
    int textColor = 0xFF9B9B9B, selectedColor = 0xFF9B9B9B;
    /**
     * The size is in pixels. The default of 30 is raw pixels, and the XML value is converted to
     * pixels by getDimension.
     */
    float textSize = 30;
    boolean boldText, centerHorizontally;
    Drawable defaultBackground, activeBackground;
    private int viewWidth, viewHeight;
    private Paint textPaint;
    /**
     * A value of -1 means no slot is selected. The slot at this index is drawn in selectedColor.
     */
    private int touchedIndex = -1;
    /**
     * Each character is one slot, from top to bottom.
     */
    private String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private SideIndexBar.OnLetterChangedListener letterChangedListener;
    private PopupWindow popupWindow;
    private TextView popupText;

    public SideIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public SideIndexBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.SideIndexBar, 0, 0);

            textSize = a.getDimension(R.styleable.SideIndexBar_sib_textSize, textSize);
            textColor = a.getColor(R.styleable.SideIndexBar_sib_textColor, textColor);
            selectedColor = a.getColor(R.styleable.SideIndexBar_sib_selectedColor, selectedColor);
            activeBackground = a.getDrawable(R.styleable.SideIndexBar_sib_activeBackground);
            boldText = a.getBoolean(R.styleable.SideIndexBar_sib_boldText, boldText);
            centerHorizontally = a.getBoolean(R.styleable.SideIndexBar_sib_centerHorizontally, centerHorizontally);

            a.recycle();
        }
        // initialize paint
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(boldText ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        // A clickable view consumes the down event, so it keeps getting the move and up events of
        // the same gesture.
        setClickable(true);
        // This captures the background set by XML during the super constructor, so it can be
        // restored when the finger lifts.
        defaultBackground = getBackground();
        initPopup(context);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // assign touch index
        float y = ev.getY();
        int preIndex = touchedIndex;
        // Touches above the top padding or below the content area select nothing. For example,
        // with a paddingTop of 10, a viewHeight of 540 and 27 letters, y = 120 gives 110 / 540 ×
        // 27 = 5.5, which truncates to 5, the letter 'F'.
        if (y < getPaddingTop() || y >= viewHeight + getPaddingTop()) {
            touchedIndex = -1;
        } else {
            touchedIndex = (int) ((y - getPaddingTop()) / viewHeight * letters
                    .length());
        }

        // on up, reset touched index
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchedIndex = -1;
            if (popupWindow != null) dismissPopup();
            setBackground(defaultBackground);
        }

        // This fires only when the slot actually changes, so moving within one slot sends a single
        // callback. Moving outside the strip sets -1 without firing, so the popup stays until the
        // finger lifts.
        if (preIndex != touchedIndex && touchedIndex != -1 && letters != null
                && letters.length() > 0) {
            // fire event
            if (letterChangedListener != null)
                letterChangedListener.onLetterChanged(
                        letters.substring(touchedIndex, touchedIndex + 1), touchedIndex);
            if (popupWindow != null)
                showLetter(letters.substring(touchedIndex, touchedIndex + 1));
            setBackground(activeBackground);
        }

        invalidate();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // draw letters
        int len = letters.length();
        for (int i = 0; i < len; i++) {
            String content = letters.substring(i, i + 1);
            float letterWidth = textPaint.measureText(content);
            textPaint.setColor(i == touchedIndex ? selectedColor : textColor);
            // For x, the letter is either centered in the full width, or placed at the left
            // padding and centered within a column textSize wide. For y, the baseline sits at the
            // bottom of slot i. The slot height uses integer division, so 540 / 27 gives 20, and
            // the first baseline is at 20 plus the top padding.
            canvas.drawText(content, centerHorizontally ? (viewWidth - letterWidth) / 2f : getPaddingLeft() + (textSize - letterWidth) / 2, viewHeight / letters.length() * (i + 1) + getPaddingTop(), textPaint);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This is the content height without padding, and it is shared by the slot math in drawing
        // and in touch handling.
        viewHeight = h - getPaddingTop() - this.getPaddingBottom();
        viewWidth = w;
    }

    /**
     * The new string takes effect on the next draw and the next touch. An empty string draws
     * nothing, and the length check stops any touch callback.
     */
    public void setLetters(String content) {
        letters = content;
        invalidate();
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        letterChangedListener = listener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter, int index);
    }

    public SideIndexBar(Context context) {
        super(context);
        initAttrs(context, null);
    }

    /**
     * The popup is built only once. It is a 70 dp square with white 30 dp text on a translucent
     * black background.
     */
    private void initPopup(Context context) {
        if (popupWindow == null) {
            FrameLayout popupLayout = new FrameLayout(context);
            popupText = new MyTextView(context);
            popupText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            popupText.setBackgroundColor(Color.parseColor("#A0000000"));
            popupText.setTextColor(Color.parseColor("#FFFFFF"));
            popupText.setWidth(DensityUtils.dp2px(context, 70.0f));
            popupText.setHeight(DensityUtils.dp2px(context, 70.0f));
            popupText.setGravity(Gravity.CENTER);
            popupLayout.addView(popupText);
            popupWindow = new PopupWindow(popupLayout);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void showLetter(String letter) {
        // The text is set first, so a popup that is already showing displays the new letter.
        popupText.setText(letter);
        popupWindow.showAtLocation((View) getParent(), Gravity.CENTER, 0, 0);
    }


    private void dismissPopup() {
        popupWindow.dismiss();
    }


    public void setTextDialog(TextView textDialog) {
    }
}
