/*
 * Holds a list of membership offers, each described by display text, a key and a type, plus two
 * nested sections. One is a privilege block with its own list of heading-and-icon entries; the
 * other is a usage explanation block with a title and a list of lines. All types are plain mutable
 * beans with no logic. Getters return the stored list references, so a caller that changes a
 * returned list changes this result. Any level may be null when the source left it out, so readers
 * walk the tree checking each step.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

public class MembershipBuyResult {

    /**
     * Top-level offers in the order supplied; this is null rather than empty when unset.
     */
    private List<ListBean> list;
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One offer. The two nested sections are separate objects, so either can be absent without
     * affecting the other fields.
     */
    public static class ListBean {
        private String cardImage;
        private String key;
        private String priceDesc;
        private PrivilegeBean privilege;
        private String subTitle;
        private String title;
        private String type;
        private UseExplainBean useExplain;

        public String getCardImage() {
            return cardImage;
        }

        public void setCardImage(String cardImage) {
            this.cardImage = cardImage;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getPriceDesc() {
            return priceDesc;
        }

        public void setPriceDesc(String priceDesc) {
            this.priceDesc = priceDesc;
        }

        public PrivilegeBean getPrivilege() {
            return privilege;
        }

        public void setPrivilege(PrivilegeBean privilege) {
            this.privilege = privilege;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public UseExplainBean getUseExplain() {
            return useExplain;
        }

        public void setUseExplain(UseExplainBean useExplain) {
            this.useExplain = useExplain;
        }

        /**
         * Its list holds ListBeanX entries, a separate type from the outer ListBean even though
         * both sit in a field called list.
         */
        public static class PrivilegeBean {
            /**
             * title :
             * list : [{"mainHeading":"","subHeading":"","iconUrl":""}]
             */

            private String title;
            private List<ListBeanX> list;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            /**
             * One privilege entry of three strings. The icon is held as text, and nothing here
             * loads or checks it.
             */
            public static class ListBeanX {
                /**
                 * mainHeading :
                 * subHeading :
                 * iconUrl :
                 */

                private String mainHeading;
                private String subHeading;
                private String iconUrl;

                public String getMainHeading() {
                    return mainHeading;
                }

                public void setMainHeading(String mainHeading) {
                    this.mainHeading = mainHeading;
                }

                public String getSubHeading() {
                    return subHeading;
                }

                public void setSubHeading(String subHeading) {
                    this.subHeading = subHeading;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public void setIconUrl(String iconUrl) {
                    this.iconUrl = iconUrl;
                }
            }
        }

        /**
         * Usage notes as plain strings, kept in the order given, with no formatting applied here.
         */
        public static class UseExplainBean {
            /**
             * title :
             * useExplainList : []
             */

            private String title;
            /**
             * Holds the list reference given to the setter, so the same list is shared with
             * whoever supplied it.
             */
            private List<String> useExplainList;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<String> getUseExplainList() {
                return useExplainList;
            }

            public void setUseExplainList(List<String> useExplainList) {
                this.useExplainList = useExplainList;
            }
        }
    }
}
