/*
 * Adds the options picker's listener, its starting indices and wrapping for its three columns.
 * build passes the builder itself to OptionsPicker.
 */
package com.lantavo.pickerview.builder;

import android.content.Context;

import com.lantavo.pickerview.listener.OptionSelectListener;
import com.lantavo.pickerview.view.OptionsPicker;

/**
 * Sets up a picker of one to three option columns; build() makes it and setPicker or
 * setLinkedPicker gives it the items.
 */
public class OptionsBuilder extends BaseBuilder {
    /**
     * Receives the confirmed indices.
     */
    public final OptionSelectListener listener;
    /** The index chosen in each column when the picker opens. */
    public final int[] selectOptions = new int[3];

    public OptionsBuilder(Context context, OptionSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Sets only the first three of the six shared cyclic flags; the other three stay false.
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
    }

    /**
     * Stored as given; nothing here checks them against the number of items.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        selectOptions[0] = option1;
        selectOptions[1] = option2;
        selectOptions[2] = option3;
    }

    public OptionsPicker build() {
        return new OptionsPicker(this);
    }
}
