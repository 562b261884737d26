/*
 * Holds the details of one restaurant as plain mutable values: strings, nested button beans, and
 * lists of location, image, tag and business entries. Nothing is computed or checked. Each setter
 * stores its argument as given, and the matching getter hands back that same reference, so unset
 * fields read as null. Nested static classes model the sub-objects. A caller walks down from the
 * top object, for example from getBusinessList() to each entry's getLabelList(), and must check
 * for null at each level. No method is synchronized, so an instance should be filled completely
 * before it is shared across threads.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.LocationInfoBean;
import com.lantavo.mvp.model.bean.ProductLocationBean;
import com.lantavo.mvp.model.bean.TagListBean;

import java.util.List;

/**
 * The nested types here are separate classes from the same-named ones in ShopDetailResult. An
 * ImagesListBean built for one cannot be passed to the other's setter without copying its fields.
 */
public class RestaurantDetailResult {

    private String ad;
    private String airportCode;
    private String businesshours;
    private String airportName;
    /**
     * Typed as Object, so it accepts any value. Code reading it must check the runtime type before
     * casting, or a ClassCastException follows.
     */
    private Object shareAction;
    private String code;
    private String name;
    private String rule;
    /**
     * A single image string kept apart from imagesList; setting one does not change the other.
     */
    private String imgUrl;
    private String applyItems;
    private String simpleLocation;
    private String remark;
    private String location;
    /**
     * Kept apart from locationInfo even though both use LocationInfoBean elements; setting one
     * list never alters the other.
     */
    private List<LocationInfoBean> enLocationInfo;
    private List<LocationInfoBean> locationInfo;
    /**
     * Elements are this class's own ImagesListBean, each holding a url and a thumUrl string.
     */
    private List<ImagesListBean> imagesList;

    private List<TagListBean> tagList;//	列表标签
    private FlashButtonBean flashButton;//	闪光按钮，包含文案、样式、跳转路径
    /**
     * This field and buyMeal exist here but not in ShopDetailResult, which has a businessInfo
     * string instead.
     */
    private ProductLocationBean productLocation;
    /**
     * Its class has the same fields as flashButton's but is a distinct type, and the two buttons
     * are set independently, so either may be null while the other is present.
     */
    private MealCouponButtonBean mealCouponButton;
    private BuyMealBean buyMeal;
    private List<BusinessListBean> businessList;//	营业时间、更多美食按钮入口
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through it
     * changes what this object holds.
     */
    public List<LocationInfoBean> getEnLocationInfo() {
        return enLocationInfo;
    }

    public List<LocationInfoBean> getLocationInfo() {
        return locationInfo;
    }

    public List<ImagesListBean> getImagesList() {
        return imagesList;
    }

    public List<TagListBean> getTagList() {
        return tagList;
    }

    public List<BusinessListBean> getBusinessList() {
        return businessList;
    }

    public FlashButtonBean getFlashButton() {
        return flashButton;
    }

    public ProductLocationBean getProductLocation() {
        return productLocation;
    }

    public MealCouponButtonBean getMealCouponButton() {
        return mealCouponButton;
    }

    public BuyMealBean getBuyMeal() {
        return buyMeal;
    }

    /**
     * No setter in this class checks its input: null, empty or repeated values are stored as
     * given, and passing null clears the field so the getter later returns null.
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

    /**
     * Any object can be stored here, since nothing ties the parameter to a particular type.
     */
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

    /**
     * Only the reference is kept, so later changes the caller makes to the same list show up
     * through getEnLocationInfo().
     */
    public void setEnLocationInfo(List<LocationInfoBean> enLocationInfo) {
        this.enLocationInfo = enLocationInfo;
    }

    public void setLocationInfo(List<LocationInfoBean> locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void setImagesList(List<ImagesListBean> imagesList) {
        this.imagesList = imagesList;
    }

    public void setBusinessList(List<BusinessListBean> businessList) {
        this.businessList = businessList;
    }

    public void setTagList(List<TagListBean> tagList) {
        this.tagList = tagList;
    }

    public void setFlashButton(FlashButtonBean flashButton) {
        this.flashButton = flashButton;
    }

    public void setProductLocation(ProductLocationBean productLocation) {
        this.productLocation = productLocation;
    }

    public void setMealCouponButton(MealCouponButtonBean mealCouponButton) {
        this.mealCouponButton = mealCouponButton;
    }

    public void setBuyMeal(BuyMealBean buyMeal) {
        this.buyMeal = buyMeal;
    }

    /**
     * Pairs two image address strings. Neither is derived from the other, so either can be null on
     * its own.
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
     * One business entry: a type string, an image string, and a list of labelled actions. The type
     * is free text, with no set of allowed values checked in this class.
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
         * Each label carries a text label, a title and an untyped action value that the reader
         * must cast before use.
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
     * Has the same four fields as MealCouponButtonBean but is a distinct type, so a value cannot
     * be assigned between them without copying each field.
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
     * Unlike the two button beans, it has iconUrl and key instead of type and title, while keeping
     * label and an untyped action.
     */
    public static class BuyMealBean {
        private String iconUrl;
        private String label;
        private String key;
        private Object action;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getLabel() {
            return label;
        }

        public String getKey() {
            return key;
        }

        public Object getAction() {
            return action;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setAction(Object action) {
            this.action = action;
        }
    }

    /**
     * Wraps a single list of FoodTimeArrayBean entries; the list reference is stored and returned
     * as is.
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
         * time is kept as a string, so any ordering or parsing of times is left to the caller.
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
     * Its fields mirror FlashButtonBean's. The action value is untyped and must be checked before
     * it is used.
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
