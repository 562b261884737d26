/*
 * Lists category options, each with a name, a type string and a selected flag. Because every field
 * has a setter, client code can build entries itself and toggle the selection, for example
 * clearing selected on every entry before setting it on the chosen one.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

public class CategoryResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;
        /**
         * This is a primitive boolean, so a freshly created entry starts unselected.
         */
        private boolean selected;
        private String type;

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public String getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
