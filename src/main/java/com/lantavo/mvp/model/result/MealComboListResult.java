/*
 * Wraps meal combos as CombosetBean rows, the type LoungeDetailResult also holds.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.CombosetBean;

import java.util.List;

/**
 * Meal combos of a lounge.
 */
public class MealComboListResult {

    private List<CombosetBean> list;

    public List<CombosetBean> getList() {
        return list;
    }
}
