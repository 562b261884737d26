/*
 * A titled group of price lines, each with a label and a description. The group and its lines both
 * have fixed serialVersionUIDs, so the whole tree can be written into an Intent or Bundle.
 */
package com.lantavo.mvp.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group of price lines; travels inside the order params.
 */
public class PriceListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Must stay Serializable, because one element that can't be serialized makes serializing the
     * parent fail.
     */
    public static class ListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String label;
        private String desc;

        public String getLabel() {
            return label;
        }

        public String getDesc() {
            return desc;
        }
    }
}
