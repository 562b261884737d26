/*
 * Wraps a list of comments. Each entry gives the commenter's username and head image, the text and
 * time, a toUsername, and the shared post it belongs to, given by shareId, shareUsername and
 * shareContent. All fields are read-only strings and any of them may be null.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

public class CommentResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String content;
        private String head;
        private String shareContent;
        /**
         * shareId ties the comment to its post. shareUsername and shareContent repeat that post's
         * details, so it can be shown without another lookup.
         */
        private String shareId;
        private String shareUsername;
        /**
         * The time is text in whatever format it arrives. Sorting by it only works if that format
         * sorts correctly as text.
         */
        private String time;
        private String toUsername;
        private String username;

        public String getContent() {
            return content;
        }

        public String getHead() {
            return head;
        }

        public String getShareContent() {
            return shareContent;
        }

        public String getShareId() {
            return shareId;
        }

        public String getShareUsername() {
            return shareUsername;
        }

        public String getTime() {
            return time;
        }

        public String getToUsername() {
            return toUsername;
        }

        public String getUsername() {
            return username;
        }
    }
}
