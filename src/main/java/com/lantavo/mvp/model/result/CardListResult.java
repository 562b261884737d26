/*
 * Wraps a list of DragonCardBean entries; CardListUnbindModel parses its reply into this type.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.DragonCardBean;

import java.util.List;

public class CardListResult {

    List<DragonCardBean> list;

    public List<DragonCardBean> getList() {
        return list;
    }

    public void setList(List<DragonCardBean> list) {
        this.list = list;
    }
}
