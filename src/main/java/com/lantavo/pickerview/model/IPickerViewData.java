/*
 * Lets an item supply the text its picker column displays.
 */
package com.lantavo.pickerview.model;

/**
 * An item that a picker column shows by its own text rather than by toString().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
