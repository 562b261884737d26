/*
 * Holds one parking order's detail view as a tree of nested beans: a product header, booking
 * details with a cost breakdown, general order fields with status text, an order track of past
 * entries plus a next step, and a list of buttons. The outer class only stores and returns these
 * five parts, and unset parts stay null. Amounts in this file are Strings rather than numbers, so
 * any arithmetic needs parsing first. Several beans carry an action typed as Object, which callers
 * must inspect or cast before use.
 */
package com.lantavo.mvp.model.result;

import java.util.List;

/**
 * 停车 - 车服详情结果
 */

public class CarParkOrderResult {

    /**
     * Header block with title, subtitle, image and action; null until setProductMap is called.
     */
    private ProductMapBean productMap;
    /**
     * Booking details; the cost breakdown sits in the separate CostDetail type that this bean
     * refers to.
     */
    private DetailInfoBean detailInfo;
    private CommonInfoBean commonInfo;
    /**
     * Past track entries and the next step; the two parts are set independently.
     */
    private OrderTrackBean orderTrack;
    /**
     * Order-level buttons, distinct from the buttons nested under the order track's next step.
     */
    private List<ButtonListBean> buttonList;

    public List<ButtonListBean> getButtonList() {
        return buttonList;
    }

    public CommonInfoBean getCommonInfo() {
        return commonInfo;
    }

    public DetailInfoBean getDetailInfo() {
        return detailInfo;
    }

    public OrderTrackBean getOrderTrack() {
        return orderTrack;
    }

    public ProductMapBean getProductMap() {
        return productMap;
    }

    public void setButtonList(List<ButtonListBean> buttonList) {
        this.buttonList = buttonList;
    }

    public void setCommonInfo(CommonInfoBean commonInfo) {
        this.commonInfo = commonInfo;
    }

    public void setDetailInfo(DetailInfoBean detailInfo) {
        this.detailInfo = detailInfo;
    }

    public void setOrderTrack(OrderTrackBean orderTrack) {
        this.orderTrack = orderTrack;
    }

    public void setProductMap(ProductMapBean productMap) {
        this.productMap = productMap;
    }



    /**
     * Product header; action is an untyped Object like the other action fields in this file.
     */
    public static class ProductMapBean {

        private Object action;
        private String imgUrl;
        private String subTitle;
        private String title;

        public Object getAction() {
            return action;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }


        public void setAction(Object action) {
            this.action = action;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Dates and flight values are raw Strings, so their format is whatever was set; nothing here
     * parses or checks them.
     */
    public static class DetailInfoBean {

        private String backFlight;
        /**
         * Refers to the CostDetail type nested directly in CarParkOrderResult, not to a class
         * inside DetailInfoBean.
         */
        private CostDetail costDetail;
        private String licensePlateNumber;
        private String parkCarDate;
        private String startFlight;
        private String takeCarDate;
        private String userName;
        private String userPhone;

        public String getBackFlight() {
            return backFlight;
        }

        public CostDetail getCostDetail() {
            return costDetail;
        }

        public String getLicensePlateNumber() {
            return licensePlateNumber;
        }

        public String getParkCarDate() {
            return parkCarDate;
        }

        public String getStartFlight() {
            return startFlight;
        }

        public String getTakeCarDate() {
            return takeCarDate;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setBackFlight(String backFlight) {
            this.backFlight = backFlight;
        }

        public void setCostDetail(CostDetail costDetail) {
            this.costDetail = costDetail;
        }

        public void setLicensePlateNumber(String licensePlateNumber) {
            this.licensePlateNumber = licensePlateNumber;
        }

        public void setParkCarDate(String parkCarDate) {
            this.parkCarDate = parkCarDate;
        }

        public void setStartFlight(String startFlight) {
            this.startFlight = startFlight;
        }

        public void setTakeCarDate(String takeCarDate) {
            this.takeCarDate = takeCarDate;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

    }

    /**
     * Both totals are Strings, so comparing or adding them needs parsing; amountList holds the
     * itemized label/value lines.
     */
    public static class CostDetail {

        private String actualAmount;
        private String orderAmount;
        private List<AmountListBean> amountList;

        public String getActualAmount() {
            return actualAmount;
        }

        public List<AmountListBean> getAmountList() {
            return amountList;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setActualAmount(String actualAmount) {
            this.actualAmount = actualAmount;
        }

        public void setAmountList(List<AmountListBean> amountList) {
            this.amountList = amountList;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

    }

    /**
     * One label/value line of the cost breakdown, with both parts kept as display Strings.
     */
    public static class AmountListBean {

        private String label;
        private String value;

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * General order fields, all Strings including amounts and flags, so any flag check is a string
     * comparison rather than a boolean test.
     */
    public static class CommonInfoBean {

        private String orderNo;
        private String orderType;
        private String orderAmount;
        private String orderDate;
        /**
         * payFlag and doFlag are Strings with no fixed value set in this class.
         */
        private String payFlag;
        private String actualAmount;
        /**
         * Two status texts live side by side, statusText and newStatusText; they are set
         * independently and neither is derived from the other.
         */
        private String statusText;
        private String statusDisp;
        private String stateImg;
        private String doFlag;
        private String remark;
        private String newStatusText;
        /**
         * The colour is stored as a String next to newStatusText; no format is enforced here.
         */
        private String newStatusTextColor;
        /**
         * Extra rows, each carrying a key in addition to its label and value.
         */
        private List<CommonListBean> commonList;

        public String getActualAmount() {
            return actualAmount;
        }

        public List<CommonListBean> getCommonList() {
            return commonList;
        }

        public String getDoFlag() {
            return doFlag;
        }

        public String getNewStatusText() {
            return newStatusText;
        }

        public String getNewStatusTextColor() {
            return newStatusTextColor;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getPayFlag() {
            return payFlag;
        }

        public String getRemark() {
            return remark;
        }

        public String getStateImg() {
            return stateImg;
        }

        public String getStatusDisp() {
            return statusDisp;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setActualAmount(String actualAmount) {
            this.actualAmount = actualAmount;
        }

        public void setCommonList(List<CommonListBean> commonList) {
            this.commonList = commonList;
        }

        public void setDoFlag(String doFlag) {
            this.doFlag = doFlag;
        }

        public void setNewStatusText(String newStatusText) {
            this.newStatusText = newStatusText;
        }

        public void setNewStatusTextColor(String newStatusTextColor) {
            this.newStatusTextColor = newStatusTextColor;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setPayFlag(String payFlag) {
            this.payFlag = payFlag;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStateImg(String stateImg) {
            this.stateImg = stateImg;
        }

        public void setStatusDisp(String statusDisp) {
            this.statusDisp = statusDisp;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        /**
         * The key is separate from the displayed label and value; nothing here keeps keys unique
         * across rows.
         */
        public static class CommonListBean {

            private String key;
            private String label;
            private String value;

            public String getKey() {
                return key;
            }

            public String getLabel() {
                return label;
            }

            public String getValue() {
                return value;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }
    }

    /**
     * Pairs the list of past track entries with a single next step; either may be null.
     */
    public static class OrderTrackBean {

        private NextStepBean nextStep;
        private List<ListBean> list;
        public NextStepBean getNextStep() {
            return nextStep;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setNextStep(NextStepBean nextStep) {
            this.nextStep = nextStep;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }


        /**
         * Next step with a title, content and its own list of buttons, each holding a label and an
         * untyped action.
         */
        public static class NextStepBean {

            private String title;
            private String content;
            private List<ButtonBean> button;

            public List<ButtonBean> getButton() {
                return button;
            }

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }

            public void setButton(List<ButtonBean> button) {
                this.button = button;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Same label-and-Object-action shape as ButtonListBean, but a separate type with no
             * key.
             */
            public static class ButtonBean {

                private String label;
                private Object action;

                public Object getAction() {
                    return action;
                }

                public String getLabel() {
                    return label;
                }


                public void setAction(Object action) {
                    this.action = action;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

            }
        }

        /**
         * One track entry; date is a raw String and description holds the entry's detail fields.
         */
        public static class ListBean {

            private String date;
            private String subStatus;
            private String title;
            private DescriptionBean description;
            public String getDate() {
                return date;
            }

            public DescriptionBean getDescription() {
                return description;
            }

            public String getSubStatus() {
                return subStatus;
            }

            public String getTitle() {
                return title;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setDescription(DescriptionBean description) {
                this.description = description;
            }

            public void setSubStatus(String subStatus) {
                this.subStatus = subStatus;
            }

            public void setTitle(String title) {
                this.title = title;
            }
            /**
             * Mixes access levels: flightNum, takeCarDate, parkingCarImages, driverPhone and
             * driverName are public and can be written directly, while airport and parkCarDate are
             * private and reachable only through their accessors.
             */
            public static class DescriptionBean {

                public String flightNum;
                private String airport;
                public String takeCarDate;
                private String parkCarDate;
                /**
                 * Held as one String rather than a list; nothing here splits it into several
                 * images.
                 */
                public String parkingCarImages;
                public String driverPhone;
                public String driverName;

                public String getAirport() {
                    return airport;
                }

                public String getDriverName() {
                    return driverName;
                }

                public String getDriverPhone() {
                    return driverPhone;
                }

                public String getFlightNum() {
                    return flightNum;
                }

                public String getParkCarDate() {
                    return parkCarDate;
                }

                public String getParkingCarImages() {
                    return parkingCarImages;
                }

                public String getTakeCarDate() {
                    return takeCarDate;
                }

                public void setAirport(String airport) {
                    this.airport = airport;
                }

                public void setDriverName(String driverName) {
                    this.driverName = driverName;
                }

                public void setDriverPhone(String driverPhone) {
                    this.driverPhone = driverPhone;
                }

                public void setFlightNum(String flightNum) {
                    this.flightNum = flightNum;
                }

                public void setParkCarDate(String parkCarDate) {
                    this.parkCarDate = parkCarDate;
                }

                public void setParkingCarImages(String parkingCarImages) {
                    this.parkingCarImages = parkingCarImages;
                }

                public void setTakeCarDate(String takeCarDate) {
                    this.takeCarDate = takeCarDate;
                }

            }
        }


    }

    /**
     * Order-level button with a key, a label and an untyped action; the key is the only field that
     * sets it apart from the track's ButtonBean.
     */
    public static class ButtonListBean {
        private Object action;
        private String key;
        private String label;

        public Object getAction() {
            return action;
        }

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }

        public void setAction(Object action) {
            this.action = action;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

}
