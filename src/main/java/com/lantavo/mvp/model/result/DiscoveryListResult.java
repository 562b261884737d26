/*
 * Wraps a list of discovery cards. Each card has an image URL, a main and a sub title, a prop
 * string and an untyped action object, all read-only.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

public class DiscoveryListResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * This is typed as Object, so its concrete shape is only known at runtime and must be
         * checked before casting.
         */
        private Object action;
        private String imageUrl;
        private String mainTitle;
        private String prop;
        private String subTitle;

        public Object getAction() {
            return action;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getMainTitle() {
            return mainTitle;
        }

        public String getProp() {
            return prop;
        }

        public String getSubTitle() {
            return subTitle;
        }
    }
}
