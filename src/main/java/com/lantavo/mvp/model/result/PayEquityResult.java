/*
 * Holds one titled group of EquityBean entries inside a nested AbleBean. The result has no second
 * group, and both the group and its list are null until set.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.EquityBean;

import java.util.List;

public class PayEquityResult {

    private AbleBean able;

    public AbleBean getAble() {
        return able;
    }

    public void setAble(AbleBean able) {
        this.able = able;
    }

    public static class AbleBean {

        private String title;
        /**
         * The list reference is passed through unchanged.
         */
        private List<EquityBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<EquityBean> getList() {
            return list;
        }

        public void setList(List<EquityBean> list) {
            this.list = list;
        }

    }
}
