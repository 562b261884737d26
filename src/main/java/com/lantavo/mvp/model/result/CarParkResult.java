/*
 * Holds a parking service listing: an airport, a set of images, the available parking types, a
 * default type and remark lines. Each ParkingTypeBean carries an int typeId, and defaultType is an
 * int too; nothing here links the two, so matching the default to an entry is left to the reader.
 * Fields are stored as given, with no checks.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.AirportInfoBean;

import java.util.List;

/**
 * 停车 - 服务列表
 */

public class CarParkResult {

    /**
     * Uses the shared AirportInfoBean from the bean package, not the nested one in CIPResult.
     */
    private AirportInfoBean airportInfo;
    private ParkingImgBean parkingImg;
    /**
     * Defaults to 0 when never set, which cannot be told apart from a real typeId of 0.
     */
    private int defaultType;
    private List<ParkingTypeBean> parkingType;
    private List<String> remark;

    public AirportInfoBean getAirportInfo() {
        return airportInfo;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public ParkingImgBean getParkingImg() {
        return parkingImg;
    }

    public List<ParkingTypeBean> getParkingType() {
        return parkingType;
    }

    public List<String> getRemark() {
        return remark;
    }


    public void setAirportInfo(AirportInfoBean airportInfo) {
        this.airportInfo = airportInfo;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

    public void setParkingImg(ParkingImgBean parkingImg) {
        this.parkingImg = parkingImg;
    }

    public void setParkingType(List<ParkingTypeBean> parkingType) {
        this.parkingType = parkingType;
    }

    public void setRemark(List<String> remark) {
        this.remark = remark;
    }

    public static class ParkingTypeBean {

        private String parkingCode;
        private String title;
        private int typeId;
        /**
         * Several price description lines per parking type; null until set.
         */
        private List<String> priceDesc;

        public String getParkingCode() {
            return parkingCode;
        }

        public List<String> getPriceDesc() {
            return priceDesc;
        }

        public String getTitle() {
            return title;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setParkingCode(String parkingCode) {
            this.parkingCode = parkingCode;
        }

        public void setPriceDesc(List<String> priceDesc) {
            this.priceDesc = priceDesc;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

    }

    /**
     * Left and right are single image strings, but the top position holds a list.
     */
    public static class ParkingImgBean {

        private String imgLeft;
        private String imgRight;
        private List<String> imgTop;

        public String getImgLeft() {
            return imgLeft;
        }

        public String getImgRight() {
            return imgRight;
        }

        public List<String> getImgTop() {
            return imgTop;
        }


        public void setImgLeft(String imgLeft) {
            this.imgLeft = imgLeft;
        }

        public void setImgRight(String imgRight) {
            this.imgRight = imgRight;
        }

        public void setImgTop(List<String> imgTop) {
            this.imgTop = imgTop;
        }


    }
}
