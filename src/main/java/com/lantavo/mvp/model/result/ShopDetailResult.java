/*
 * Holds the details of one shop in the same shape as RestaurantDetailResult, without
 * productLocation and buyMeal and with an added businessInfo string. Every nested type is declared
 * again here, so values from the restaurant result must be copied field by field to move across.
 * Setters keep their arguments as given and getters return them, leaving unset fields null.
 * Sub-lists are reached by walking businessList, imagesList and the two location lists, with null
 * checks along the way.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.LocationInfoBean;
import com.lantavo.mvp.model.bean.TagListBean;

import java.util.List;

public class ShopDetailResult {

    private String ad;
    private String airportCode;
    private String businesshours;
    private String airportName;
    /**
     * Untyped: callers need an instanceof check before casting, since any object can be stored.
     */
    private Object shareAction;
    private String code;
    private String name;
    private String rule;
    private String imgUrl;
    private String applyItems;
    private String simpleLocation;
    private String remark;
    /**
     * This is the only field with no counterpart in RestaurantDetailResult.
     */
    private String businessInfo;
    private String location;
    /**
     * Separate from locationInfo. Both hold LocationInfoBean elements, and neither is filled from
     * the other.
     */
    private List<LocationInfoBean> enLocationInfo;
    private List<LocationInfoBean> locationInfo;
    /**
     * Uses ShopDetailResult.ImagesListBean, not the restaurant's class, even though both have url
     * and thumUrl.
     */
    private List<ImagesListBean> imagesList;

    private List<TagListBean> tagList;//	列表标签
    private FlashButtonBean flashButton;//	闪光按钮，包含文案、样式、跳转路径
    /**
     * Independent of flashButton, so each may be set or null on its own.
     */
    private MealCouponButtonBean mealCouponButton;
    private List<BusinessListBean> businessList;//	营业时间、更多美食按钮入口

    public String getBusinessInfo() {
        return businessInfo;
    }

    public String getAd() {
        return ad;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public String getBusinesshours() {
        return businesshours;
    }

    public String getAirportName() {
        return airportName;
    }

    public Object getShareAction() {
        return shareAction;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getRule() {
        return rule;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getApplyItems() {
        return applyItems;
    }

    public String getSimpleLocation() {
        return simpleLocation;
    }

    public String getRemark() {
        return remark;
    }

    public String getLocation() {
        return location;
    }

    public List<LocationInfoBean> getEnLocationInfo() {
        return enLocationInfo;
    }

    public List<LocationInfoBean> getLocationInfo() {
        return locationInfo;
    }

    public List<ImagesListBean> getImagesList() {
        return imagesList;
    }

    /**
     * Returns the stored list by reference, so edits made through it change this object's tags.
     */
    public List<TagListBean> getTagList() {
        return tagList;
    }

    public List<BusinessListBean> getBusinessList() {
        return businessList;
    }

    public FlashButtonBean getFlashButton() {
        return flashButton;
    }

    public MealCouponButtonBean getMealCouponButton() {
        return mealCouponButton;
    }

    /**
     * No setter here validates its input: null, empty or repeated values are all stored as given.
     */
    public void setAd(String ad) {
        this.ad = ad;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public void setBusinesshours(String businesshours) {
        this.businesshours = businesshours;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public void setShareAction(Object shareAction) {
        this.shareAction = shareAction;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setApplyItems(String applyItems) {
        this.applyItems = applyItems;
    }

    public void setSimpleLocation(String simpleLocation) {
        this.simpleLocation = simpleLocation;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setEnLocationInfo(List<LocationInfoBean> enLocationInfo) {
        this.enLocationInfo = enLocationInfo;
    }

    public void setLocationInfo(List<LocationInfoBean> locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void setImagesList(List<ImagesListBean> imagesList) {
        this.imagesList = imagesList;
    }

    /**
     * Replaces the whole list; entries are not merged with any earlier list.
     */
    public void setBusinessList(List<BusinessListBean> businessList) {
        this.businessList = businessList;
    }

    public void setTagList(List<TagListBean> tagList) {
        this.tagList = tagList;
    }

    public void setFlashButton(FlashButtonBean flashButton) {
        this.flashButton = flashButton;
    }

    public void setMealCouponButton(MealCouponButtonBean mealCouponButton) {
        this.mealCouponButton = mealCouponButton;
    }

    /**
     * url and thumUrl are set separately, so one may be present without the other.
     */
    public static class ImagesListBean {

        private String url;
        private String thumUrl;

        public String getUrl() {
            return url;
        }

        public String getThumUrl() {
            return thumUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setThumUrl(String thumUrl) {
            this.thumUrl = thumUrl;
        }
    }

    /**
     * Each entry has a type string, an image and its own list of labelled actions. Duplicate types
     * are not prevented.
     */
    public static class BusinessListBean {
        private String type;
        private String imgUrl;
        private List<LabelListBean> labelList;

        public String getType() {
            return type;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public List<LabelListBean> getLabelList() {
            return labelList;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLabelList(List<LabelListBean> labelList) {
            this.labelList = labelList;
        }

        /**
         * action is an Object, so readers must check and cast it before use.
         */
        public static class LabelListBean {
            private String label;
            private String title;
            private Object action;

            public String getLabel() {
                return label;
            }

            public String getTitle() {
                return title;
            }

            public Object getAction() {
                return action;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setAction(Object action) {
                this.action = action;
            }
        }

    }



    /**
     * Has the same fields as MealCouponButtonBean, yet it is a separate class, so neither can be
     * assigned to the other.
     */
    public static class FlashButtonBean {
        private String label;
        private String type;
        private String title;
        private Object action;

        public String getLabel() {
            return label;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public Object getAction() {
            return action;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAction(Object action) {
            this.action = action;
        }
    }

    /**
     * Wraps a list of FoodTimeArrayBean entries, stored and returned by reference.
     */
    public static class FoodTimeBean{
        private List<FoodTimeArrayBean> foodtimeArray;

        public List<FoodTimeArrayBean> getFoodTimeArray() {
            return foodtimeArray;
        }

        public void setFoodTimeArray(List<FoodTimeArrayBean> foodtimeArray) {
            this.foodtimeArray = foodtimeArray;
        }

        /**
         * name, time and imgUrl are independent strings. time is neither parsed nor validated.
         */
        public static class FoodTimeArrayBean {
            private String imgUrl;
            private String name;
            private String time;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getName() {
                return name;
            }

            public String getTime() {
                return time;
            }
            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTime(String time) {
                this.time = time;
            }
    }
    }

    /**
     * label, type and title are free strings, with no set of allowed values checked here.
     */
    public static class MealCouponButtonBean {
        private String label;
        private String type;
        private String title;
        private Object action;

        public String getLabel() {
            return label;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public Object getAction() {
            return action;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAction(Object action) {
            this.action = action;
        }
    }
}
