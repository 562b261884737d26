/*
 * Holds a page of orders as a list of PageOrderBean rows. Each row is a flat set of display fields
 * plus a nested CommonInfoBean and a list of ButtonAction entries. PageOrderBean implements
 * MultiItemEntity from the BaseRecyclerViewAdapterHelper library, so a multi-type list adapter
 * calls getItemType on each row to choose its layout, and the int itemType must match a type
 * registered with that adapter. Rows of different kinds share this one class, so readers must
 * check any field for null before use. All types are mutable beans with no validation, conversion
 * or copying.
 */
package com.lantavo.mvp.model.result;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class OrderResult {

    /**
     * Rows in the order supplied. The getter and setter pass the list reference through unchanged,
     * so edits to the returned list show up here.
     */
    private List<PageOrderBean> pageOrder;

    public List<PageOrderBean> getPageOrder() {
        return pageOrder;
    }

    public void setPageOrder(List<PageOrderBean> pageOrder) {
        this.pageOrder = pageOrder;
    }

    /**
     * One order row. Because a single class serves every row kind, readers must treat any field as
     * possibly null.
     */
    public static class PageOrderBean implements MultiItemEntity {

        /**
         * A primitive int, so a row whose source gives no value reports type 0 to the adapter.
         */
        private int itemType;
        private String airportName;
        /**
         * Counts such as count, num and personNum are stored as text, so readers parse them and
         * must handle null or non-numeric values.
         */
        private String count;
        /**
         * Typed as Object, unlike parkingCarImgList, so its runtime shape depends on what fills
         * it, and callers must check its type before casting.
         */
        private Object list;
        private String serviceDate;
        private String loungeName;
        private String remark;
        private String name;
        private String typeName;
        private String shopName;
        private String resName;
        private String draongcode;
        private String num;
        private String cardType;
        /**
         * Also typed as Object, so its value may be a number, text or structure depending on the
         * source; nothing here normalises it.
         */
        private Object productSort;
        private String content;
        private String title;
        private String personNum;
        private String cardTitle;
        /**
         * Image location kept as text; nothing here fetches or validates it.
         */
        private String thumUrl;

        /**
         * Shared order data for this row. newStatusText and newStatusTextColor exist both here and
         * on the row itself as independent copies that nothing keeps equal.
         */
        private CommonInfoBean commonInfo;

        /**
         * Flags such as addProduct, cancel, update and appoint are strings, not booleans, so the
         * reader decides which text counts as set.
         */
        private String addProduct;
        private String cancel;
        private String subStatus;
        private String subStatusDesc;
        private String phone;
        private String point;
        private String parkingPayFlag;
        /**
         * Images for the parked car in the order given. This is null when absent, so check it
         * before iterating.
         */
        private List<String> parkingCarImgList;
        private String update;
        private String upAddress;
        private String terminal;
        /**
         * Colour for newStatusText, held as text. Nothing here parses it, so a malformed value
         * only fails where it is applied.
         */
        private String newStatusTextColor;
        private String appoint;

        private String parkingId;
        /**
         * A row-level action kept as an untyped Object, separate from the per-button actions in
         * buttonActions.
         */
        private Object action;

        private String downAddress;

        private String newStatusText;
        private String startFlight;

        /**
         * Buttons for the row in list order, each carrying its own label, key and action.
         */
        private List<ButtonAction> buttonActions;
        /**
         * parkCarDate and takeCarDate are text, not date types, so any comparison or formatting is
         * done by the reader.
         */
        private String parkCarDate;
        private String takeCarDate;


        /**
         * Required by MultiItemEntity. It returns the stored itemType as is, with no mapping from
         * other fields, so the type must be set explicitly before the row reaches the adapter.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * Until this is called, getItemType reports 0.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getAirportName() {
            return airportName;
        }

        public void setAirportName(String airportName) {
            this.airportName = airportName;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * Returns the raw Object; callers cast only after checking its runtime type.
         */
        public Object getList() {
            return list;
        }

        public void setList(Object list) {
            this.list = list;
        }

        public String getServiceDate() {
            return serviceDate;
        }

        public void setServiceDate(String serviceDate) {
            this.serviceDate = serviceDate;
        }

        public String getLoungeName() {
            return loungeName;
        }

        public void setLoungeName(String loungeName) {
            this.loungeName = loungeName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getResName() {
            return resName;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }

        public String getDraongcode() {
            return draongcode;
        }

        public void setDraongcode(String draongcode) {
            this.draongcode = draongcode;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public Object getProductSort() {
            return productSort;
        }

        public void setProductSort(Object productSort) {
            this.productSort = productSort;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPersonNum() {
            return personNum;
        }

        public void setPersonNum(String personNum) {
            this.personNum = personNum;
        }

        public String getCardTitle() {
            return cardTitle;
        }

        public void setCardTitle(String cardTitle) {
            this.cardTitle = cardTitle;
        }

        public String getThumUrl() {
            return thumUrl;
        }

        public void setThumUrl(String thumUrl) {
            this.thumUrl = thumUrl;
        }

        public CommonInfoBean getCommonInfo() {
            return commonInfo;
        }

        public void setCommonInfo(CommonInfoBean commonInfo) {
            this.commonInfo = commonInfo;
        }

        public String getAddProduct() {
            return addProduct;
        }

        public void setAddProduct(String addProduct) {
            this.addProduct = addProduct;
        }

        public String getCancel() {
            return cancel;
        }

        public void setCancel(String cancel) {
            this.cancel = cancel;
        }

        public String getSubStatus() {
            return subStatus;
        }

        public void setSubStatus(String subStatus) {
            this.subStatus = subStatus;
        }

        public String getSubStatusDesc() {
            return subStatusDesc;
        }

        public void setSubStatusDesc(String subStatusDesc) {
            this.subStatusDesc = subStatusDesc;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getParkingPayFlag() {
            return parkingPayFlag;
        }

        public void setParkingPayFlag(String parkingPayFlag) {
            this.parkingPayFlag = parkingPayFlag;
        }

        public List<String> getParkingCarImgList() {
            return parkingCarImgList;
        }

        public void setParkingCarImgList(List<String> parkingCarImgList) {
            this.parkingCarImgList = parkingCarImgList;
        }

        public String getUpdate() {
            return update;
        }

        public void setUpdate(String update) {
            this.update = update;
        }

        public String getUpAddress() {
            return upAddress;
        }

        public void setUpAddress(String upAddress) {
            this.upAddress = upAddress;
        }

        public String getTerminal() {
            return terminal;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public String getNewStatusTextColor() {
            return newStatusTextColor;
        }

        public void setNewStatusTextColor(String newStatusTextColor) {
            this.newStatusTextColor = newStatusTextColor;
        }

        public String getAppoint() {
            return appoint;
        }

        public void setAppoint(String appoint) {
            this.appoint = appoint;
        }

        public String getParkingId() {
            return parkingId;
        }

        public void setParkingId(String parkingId) {
            this.parkingId = parkingId;
        }

        public String getTakeCarDate() {
            return takeCarDate;
        }

        public void setTakeCarDate(String takeCarDate) {
            this.takeCarDate = takeCarDate;
        }

        /**
         * Returns the untyped row action; callers cast only after checking its runtime type.
         */
        public Object getAction() {
            return action;
        }

        public void setAction(Object action) {
            this.action = action;
        }

        public String getDownAddress() {
            return downAddress;
        }

        public void setDownAddress(String downAddress) {
            this.downAddress = downAddress;
        }

        public String getNewStatusText() {
            return newStatusText;
        }

        public void setNewStatusText(String newStatusText) {
            this.newStatusText = newStatusText;
        }

        public String getStartFlight() {
            return startFlight;
        }

        public void setStartFlight(String startFlight) {
            this.startFlight = startFlight;
        }


        public String getParkCarDate() {
            return parkCarDate;
        }

        public void setParkCarDate(String parkCarDate) {
            this.parkCarDate = parkCarDate;
        }

        /**
         * Returns the stored list reference, which is null when no buttons were supplied.
         */
        public List<ButtonAction> getButtonActions() {
            return buttonActions;
        }

        public void setButtonActions(List<ButtonAction> buttonActions) {
            this.buttonActions = buttonActions;
        }

        /**
         * Order-level data nested in each row: amounts, number, type, flags, status texts and a
         * list of label, key and value entries.
         */
        public static class CommonInfoBean {
            /**
             * actualAmount and orderAmount are separate strings. Nothing here computes or checks
             * one against the other, and any arithmetic needs parsing first.
             */
            private String actualAmount;
            private String orderNo;
            private String orderType;
            /**
             * payFlag and doFlag are string flags whose meaning is left to the reader.
             */
            private String payFlag;
            private String newStatusText;
            private String doFlag;
            /**
             * statusDisp, statusText and newStatusText are three independent status strings, so
             * setting one leaves the others unchanged.
             */
            private String statusDisp;
            private String newStatusTextColor;
            private String statusText;
            /**
             * Date kept as text; no format is enforced here.
             */
            private String orderDate;
            private String orderAmount;


            /**
             * label :
             * key :
             * value :
             */

            private List<CommonListBean> commonList;

            public String getActualAmount() {
                return actualAmount;
            }

            public void setActualAmount(String actualAmount) {
                this.actualAmount = actualAmount;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getPayFlag() {
                return payFlag;
            }

            public void setPayFlag(String payFlag) {
                this.payFlag = payFlag;
            }

            public String getNewStatusText() {
                return newStatusText;
            }

            public void setNewStatusText(String newStatusText) {
                this.newStatusText = newStatusText;
            }

            public String getDoFlag() {
                return doFlag;
            }

            public void setDoFlag(String doFlag) {
                this.doFlag = doFlag;
            }

            public String getStatusDisp() {
                return statusDisp;
            }

            public void setStatusDisp(String statusDisp) {
                this.statusDisp = statusDisp;
            }

            public String getNewStatusTextColor() {
                return newStatusTextColor;
            }

            public void setNewStatusTextColor(String newStatusTextColor) {
                this.newStatusTextColor = newStatusTextColor;
            }

            public String getStatusText() {
                return statusText;
            }

            public void setStatusText(String statusText) {
                this.statusText = statusText;
            }

            public String getOrderDate() {
                return orderDate;
            }

            public void setOrderDate(String orderDate) {
                this.orderDate = orderDate;
            }

            public String getOrderAmount() {
                return orderAmount;
            }

            public void setOrderAmount(String orderAmount) {
                this.orderAmount = orderAmount;
            }


            /**
             * Returns the stored list reference, so changes made by the caller are seen by every
             * holder of this object.
             */
            public List<CommonListBean> getCommonList() {
                return commonList;
            }

            public void setCommonList(List<CommonListBean> commonList) {
                this.commonList = commonList;
            }

            /**
             * One entry of commonList, made of three strings with no uniqueness check, so two
             * entries may share a key.
             */
            public static class CommonListBean {
                private String label;
                private String key;
                private String value;

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }


        /**
         * One button on an order row, holding a label, a key and an untyped action. Nothing here
         * checks that key is unique within the list.
         */
        public static class ButtonAction {
            private String label;
            private String key;
            /**
             * Object type, so the reader inspects the runtime type before acting on it.
             */
            private Object action;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public Object getAction() {
                return action;
            }

            public void setAction(Object action) {
                this.action = action;
            }
        }
    }
}
