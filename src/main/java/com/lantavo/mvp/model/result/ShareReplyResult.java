/*
 * Holds a page of comments, each with its author fields, text, an official flag and a nested reply
 * block with its own count and list. ReplyDetailResult reuses the comment type through a subclass,
 * so changes here show up there too. Getters return fields as stored, so missing replies read as
 * null and missing ints as 0.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * One page of comments on a share.
 */
public class ShareReplyResult {

    private List<ListBeanX> list;

    public List<ListBeanX> getList() {
        return list;
    }

    /**
     * A comment; officialFlag 1 marks an official account.
     */
    public static class ListBeanX {

        private String id;
        private String userId;
        private String username;
        private String head;
        private String time;
        private String content;
        /**
         * An int, so an absent flag reads as 0, which is not the official value.
         */
        private int officialFlag;
        private ReplyBean reply;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getHead() {
            return head;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public int getOfficialFlag() {
            return officialFlag;
        }

        public ReplyBean getReply() {
            return reply;
        }

        /**
         * Replies to a comment; total counts all of them, list may hold fewer.
         */
        public static class ReplyBean {

            /**
             * Nothing here keeps total equal to the list size; showing how many more replies exist
             * means comparing the two, e.g. total 5 with 2 listed leaves 3 unshown.
             */
            private int total;
            private List<ListBean> list;

            public int getTotal() {
                return total;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Replies carry a toUsername field that comments lack, so the two row types are not
             * interchangeable.
             */
            public static class ListBean {

                private String id;
                private String userId;
                private String username;
                private String toUsername;
                private String head;
                private String time;
                private String content;

                public String getId() {
                    return id;
                }

                public String getUserId() {
                    return userId;
                }

                public String getUsername() {
                    return username;
                }

                public String getToUsername() {
                    return toUsername;
                }

                public String getHead() {
                    return head;
                }

                public String getTime() {
                    return time;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
