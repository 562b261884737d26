/*
 * Describes the valet parking choices of one airport: an id, a remark, a time limit in
 * milliseconds, extra service items and terminals. This class and both nested types implement
 * Serializable, so the whole object can be written out and read back.
 */
package com.lantavo.mvp.model.result;

import java.io.Serializable;
import java.util.List;

/**
 * Valet parking options of an airport; handed to the booking page as an extra.
 */
public class ParkingItemsResult implements Serializable {

    /**
     * Fixed at 1L here and in each nested type, so an instance written before a field change still
     * reads back, with new fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;

    private String parkingId;
    private String remark;
    /**
     * A long count of milliseconds, 0 on a bare instance; a limit of one day would be 86,400,000.
     */
    private long timeMilisLimit;
    /**
     * Serialising succeeds only if the runtime list classes are serializable too, since the fields
     * are typed as plain List.
     */
    private List<ItemListBean> itemList;
    private List<TerminalListBean> terminalList;

    public String getParkingId() {
        return parkingId;
    }

    public String getRemark() {
        return remark;
    }

    public long getTimeMilisLimit() {
        return timeMilisLimit;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public List<TerminalListBean> getTerminalList() {
        return terminalList;
    }

    /**
     * An extra service that can be added to the order.
     */
    public static class ItemListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String code;
        private String name;
        private String content;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }

    public static class TerminalListBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String terminalCode;
        private String name;
        private String costId;

        public String getTerminalCode() {
            return terminalCode;
        }

        public String getName() {
            return name;
        }

        public String getCostId() {
            return costId;
        }
    }
}
