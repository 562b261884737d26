/*
 * Describes one limousine trip as flat text fields plus nested parts: two info cards of the same
 * InfoBean shape, the rating state, and two buttons of the same ButtonBean shape. Screens read
 * each part through its getter. Nothing here computes or checks a value, so any field the reply
 * lacks stays null.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * Trip state of a limousine order: addresses, times, info cards and the bottom button.
 */
public class LimousineResult {

    private String title;
    private String backgroudUrl;
    private String carIcon;
    private String upAddress;
    private String downAddress;
    private String serviceTimeTag;
    private String serviceTime;
    private String downAddressTag;
    /**
     * Times are text as sent; nothing here parses or orders them.
     */
    private String arriveTime;
    private String remarkTip;
    /**
     * orderInfo and carInfo share one type, so code that draws a card can take either; they are
     * separate objects and may differ in length.
     */
    private InfoBean orderInfo;
    private InfoBean carInfo;
    private ScoreMapBean scoreMap;
    private ButtonBean reOrderOrder;
    private ButtonBean chatRoom;

    public String getTitle() {
        return title;
    }

    public String getBackgroudUrl() {
        return backgroudUrl;
    }

    public String getCarIcon() {
        return carIcon;
    }

    public String getUpAddress() {
        return upAddress;
    }

    public String getDownAddress() {
        return downAddress;
    }

    public String getServiceTimeTag() {
        return serviceTimeTag;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getDownAddressTag() {
        return downAddressTag;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public String getRemarkTip() {
        return remarkTip;
    }

    public InfoBean getOrderInfo() {
        return orderInfo;
    }

    public InfoBean getCarInfo() {
        return carInfo;
    }

    public ScoreMapBean getScoreMap() {
        return scoreMap;
    }

    public ButtonBean getReOrderOrder() {
        return reOrderOrder;
    }

    public ButtonBean getChatRoom() {
        return chatRoom;
    }

    /**
     * One card of key/value rows; phoneFlag "true" marks a value that can be dialled.
     */
    public static class InfoBean {

        private String title;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String key;
            private String value;
            /**
             * Held as text rather than boolean, so it is tested by comparing strings with equals;
             * putting the constant first, as in "true".equals(flag), also gives false for null.
             */
            private String phoneFlag;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            public String getPhoneFlag() {
                return phoneFlag;
            }
        }
    }

    /**
     * The driver rating; score is empty until the user has rated.
     */
    public static class ScoreMapBean {

        private String score;
        private String orderDriverId;

        public String getScore() {
            return score;
        }

        public String getOrderDriverId() {
            return orderDriverId;
        }
    }

    public static class ButtonBean {

        private String actionTips;
        /**
         * Typed as Object, so each button's action must be checked and cast by whoever handles the
         * tap; actionTips is only the label text.
         */
        private Object action;

        public String getActionTips() {
            return actionTips;
        }

        public Object getAction() {
            return action;
        }
    }
}
