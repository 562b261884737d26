/*
 * Wraps a list of records. Each record holds an untyped action and two optional parts: a footprint
 * with a time, text and thumbnail, and a share with text and a time. Either part may be null, so
 * readers check both before using them. The nested types follow the nesting of the data, with each
 * level exposed read-only.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

public class ConsumeRecordResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private Object action;
        private FootprintMapBean footprintMap;
        /**
         * A record may carry footprintMap, shareMap or both. Nothing here requires either one to
         * be present.
         */
        private ShareMapBean shareMap;

        public Object getAction() {
            return action;
        }

        public FootprintMapBean getFootprintMap() {
            return footprintMap;
        }

        public ShareMapBean getShareMap() {
            return shareMap;
        }

        public static class FootprintMapBean {
            private Object action;
            /**
             * The time is a string in the format it arrives in. Ordering by it only works if that
             * format sorts as text, for example a year-first form.
             */
            private String consumeTime;
            private String content;
            private String thumUrl;

            public Object getAction() {
                return action;
            }

            public String getConsumeTime() {
                return consumeTime;
            }

            public String getContent() {
                return content;
            }

            public String getThumUrl() {
                return thumUrl;
            }
        }

        public static class ShareMapBean {
            private String content;
            private String time;

            public String getContent() {
                return content;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
