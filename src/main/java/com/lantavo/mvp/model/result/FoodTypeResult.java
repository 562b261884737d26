/*
 * Holds a plain list of food type names as strings, with both a getter and a setter.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

public class FoodTypeResult {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
