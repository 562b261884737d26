/*
 * Fills one or two wheels from lists of arbitrary objects and, when there are two, keeps the
 * second wheel's items tied to the first wheel's choice. setLinkedPicker rebuilds the columns,
 * applies the builder's initial selections and wires the relinking listener. On submit it hands
 * the listener the two chosen indexes.
 */
package com.lantavo.pickerview.view;

import android.view.View;

import com.lantavo.pickerview.builder.OptionsBuilder;
import com.lantavo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker of one column, or of two linked ones where the second lists the sub-items of the
 * first column's choice. Items show their picker text, or toString() for other objects.
 */
public class OptionsPicker extends BasePickerView {
    private final OptionsBuilder builder;
    private WheelView first, second;

    public OptionsPicker(OptionsBuilder builder) {
        super(builder);
        this.builder = builder;
    }

    public void setPicker(List<?> items) {
        setLinkedPicker(items, null);
    }

    /** subItems.get(i) are the items of the second column while item i is chosen in the first. */
    public void setLinkedPicker(List<?> items, final List<? extends List<?>> subItems) {
        // Clearing first lets the picker be set again, replacing the old wheels instead of adding
        // more.
        columns.removeAllViews();
        first = addColumn(0);
        first.setItems(texts(items));
        // The listener is not attached yet, so this initial choice does not relink anything; the
        // second column is filled for it explicitly below.
        first.setCurrentItem(builder.selectOptions[0]);
        // Reset so that onSubmit reports 0 for the second column when this call sets up only one.
        second = null;
        if (subItems != null) {
            second = addColumn(1);
            // subItems must hold an entry for every index of items, since any first-column index
            // is used to look one up.
            second.setItems(texts(subItems.get(first.getCurrentItem())));
            second.setCurrentItem(builder.selectOptions[1]);
            // A new first choice lists its own sub-items, starting again at the first one.
            first.setOnItemSelectedListener(index -> {
                second.setItems(texts(subItems.get(index)));
                second.setCurrentItem(0);
            });
        }
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            // Objects that are not IPickerViewData go through String.valueOf, so a null item shows
            // as "null".
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        return texts;
    }

    @Override
    protected void onSubmit(View v) {
        // The third index is always 0 here.
        builder.listener.onSelected(first.getCurrentItem(), second == null ? 0 : second.getCurrentItem(), 0, v);
    }
}
