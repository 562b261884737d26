/*
 * Builds a dialog anchored to the bottom of the screen from a builder's settings, with a bar of
 * cancel, title and submit, an optional tip line, and a horizontal row that subclasses fill with
 * wheels through addColumn. The constructor lays everything out once, and subclasses then add
 * their columns and call show. Cancel only dismisses the sheet. Submit dismisses it first and then
 * calls onSubmit, where a subclass reads its wheels and reports the choice to its builder's
 * listener.
 */
package com.lantavo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.pickerview.builder.BaseBuilder;

/**
 * A sheet at the bottom of the screen: cancel, title and submit above an optional tip and the
 * picker's columns. Submit closes it and hands the choice on through onSubmit.
 */
public abstract class BasePickerView {
    protected final Dialog dialog;
    /**
     * Row of wheels: each addColumn call appends one with weight 1, so n columns share the width
     * equally.
     */
    protected final LinearLayout columns;
    private final BaseBuilder builder;

    protected BasePickerView(BaseBuilder builder) {
        // Must be set before any text() call below, because text() reads builder.context through
        // this field.
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.backgroundColor);

        LinearLayout bar = new LinearLayout(context);
        // A null cancel or submit text falls back to the platform's localized Cancel or OK string.
        TextView cancel = text(builder.cancelText != null ? builder.cancelText
                : context.getString(android.R.string.cancel), 16, 0xFF9B9B9B);
        TextView title = text(builder.titleText, builder.titleSize, builder.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(builder.submitText != null ? builder.submitText
                : context.getString(android.R.string.ok), 16, 0xFFF1162D);
        bar.addView(cancel);
        // Width 0 with weight 1 gives the title whatever space the two buttons leave, so it stays
        // centred between them.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        if (builder.tipText != null) {
            root.addView(text(builder.tipText, 13, builder.tipColor));
        }
        columns = new LinearLayout(context);
        root.addView(columns);

        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            // Dismisses before onSubmit, so the sheet is already closing when the subclass reports
            // the choice.
            dialog.dismiss();
            onSubmit(v);
        });
        dialog.setContentView(root);
        // Sets whether a tap outside the sheet closes it the way Cancel does, without calling
        // onSubmit.
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        // Bottom gravity with full width and wrap-content height makes the dialog a sheet along
        // the screen's bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView text(String text, int sizeSp, int color) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        // Converts 12 dp to pixels, so a density of 2.0 gives 24 px of padding on every side.
        int padding = (int) (12 * builder.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** Adds a column of equal width with the builder's text settings. */
    protected WheelView addColumn(int index) {
        // builder.cyclic needs an entry for index, or this throws ArrayIndexOutOfBoundsException.
        WheelView wheel = new WheelView(builder.context, builder.contentTextSize, builder.lineSpacing,
                builder.selectedTextColor, builder.cyclic[index]);
        columns.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Called after submit with the view that was tapped. */
    protected abstract void onSubmit(View v);

    public void show() {
        dialog.show();
    }
}
