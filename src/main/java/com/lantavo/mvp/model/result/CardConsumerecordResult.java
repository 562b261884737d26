/*
 * Wraps a list of card consumption records. Each entry gives a name, an image, trafficsiteName,
 * the consumption time, personCount and point, plus an untyped action object. The counts are ints,
 * so a field that is never set reads 0, while any text field may be null.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

public class CardConsumerecordResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * The action is declared as Object, so callers must check its runtime type before casting
         * or using it.
         */
        private Object action;
        private String consumetime;
        private String imgUrl;
        private String name;
        /**
         * The person count is an int, while ConsumeRecordDetailResult keeps its personCount as a
         * String, so code moving between the two must convert.
         */
        private int personCount;
        private int point;
        private String trafficsiteName;

        public Object getAction() {
            return action;
        }

        public String getConsumetime() {
            return consumetime;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getName() {
            return name;
        }

        public int getPersonCount() {
            return personCount;
        }

        public int getPoint() {
            return point;
        }

        public String getTrafficsiteName() {
            return trafficsiteName;
        }
    }
}
