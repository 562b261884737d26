/*
 * Groups flight-related products into ordered sections. Each section has a type string, a title
 * with name, text and action, and a list of items. Each item carries a name, image, location,
 * score, its own title and an action. TitleBean is shared by sections and items, so one renderer
 * can draw both kinds of header. All actions are untyped Objects.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

public class FlightProductResult {
    private List<SortListBean> sortList;

    public List<SortListBean> getSortList() {
        return sortList;
    }

    /**
     * Sections keep the order of sortList. type names the kind of section as a string.
     */
    public static class SortListBean {
        private List<ListBean> list;
        private TitleBean title;
        private String type;

        public List<ListBean> getList() {
            return list;
        }

        public TitleBean getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public static class ListBean {
            private Object action;
            private String imgUrl;
            private String location;
            private String name;
            /**
             * The score is text, such as "4.5". Parse it with Double.parseDouble before comparing,
             * and expect that call to throw on an empty string.
             */
            private String score;
            private TitleBean title;

            public Object getAction() {
                return action;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getLocation() {
                return location;
            }

            public String getName() {
                return name;
            }

            public String getScore() {
                return score;
            }

            public TitleBean getTitle() {
                return title;
            }
        }

        /**
         * TitleBean is nested in SortListBean, so code outside refers to it as
         * SortListBean.TitleBean.
         */
        public static class TitleBean {
            private Object action;
            private String name;
            private String text;

            public Object getAction() {
                return action;
            }

            public String getName() {
                return name;
            }

            public String getText() {
                return text;
            }
        }
    }
}
