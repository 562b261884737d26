/*
 * Wraps home product entries. Each entry has a name, an image URL, an existence int, a toast text
 * and an untyped action.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

public class HomeProductResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private Object action;
        /**
         * existence is an int, so an entry whose value was never set reads 0.
         */
        private int existence;
        private String imageUrl;
        private String name;
        private String toast;

        public Object getAction() {
            return action;
        }

        public int getExistence() {
            return existence;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getName() {
            return name;
        }

        /**
         * The toast text may be null, so check it before showing.
         */
        public String getToast() {
            return toast;
        }
    }
}
