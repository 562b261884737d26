/*
 * Carries one row per message type, each with its preview text, icon, unread count and an untyped
 * action.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * Latest message of each message type, for the message centre.
 */
public class LatestMsgsResult {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String msgType;
        private String title;
        private String content;
        private String iconUrl;
        /**
         * The unread count is text, so showing it as a badge number needs parsing; it is null when
         * absent.
         */
        private String unReadNum;
        /**
         * Typed as Object, so a reader must check and cast its runtime type before use.
         */
        private Object action;

        public String getMsgType() {
            return msgType;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getUnReadNum() {
            return unReadNum;
        }

        public Object getAction() {
            return action;
        }
    }
}
