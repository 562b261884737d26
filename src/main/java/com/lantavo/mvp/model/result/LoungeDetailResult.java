/*
 * Gathers everything the lounge detail page shows: identity and location text, opening hours and
 * rules, location lists, tags, images, meal times, combos, working state and a label tag. Most
 * nested types come from the bean package and are shared with other results, such as CombosetBean
 * with MealComboListResult. Every getter returns its field as stored, with no fallback. A missing
 * part therefore reads as null, and list getters hand back the stored list itself.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.CombosetBean;
import com.lantavo.mvp.model.bean.LocationInfoBean;
import com.lantavo.mvp.model.bean.LoungeLableTagBean;
import com.lantavo.mvp.model.bean.ProductLocationBean;
import com.lantavo.mvp.model.bean.TagListBean;
import com.lantavo.mvp.model.bean.WorkingStateBean;

import java.util.List;

/**
 * Lounge detail.
 */
public class LoungeDetailResult {

    private String code;
    private String name;
    private String airportCode;
    private String airportName;
    /**
     * completeLocation and simpleLocation are two separate texts; nothing here derives one from
     * the other.
     */
    private String completeLocation;
    private String simpleLocation;
    private String businesshours;
    private String rule;
    private String applyItems;
    private String flag;
    /**
     * Typed as Object, so the share handler must check and cast it.
     */
    private Object shareAction;
    private ProductLocationBean productLocation;
    /**
     * locationInfo and enInfo have the same element type but are separate lists; nothing here ties
     * their lengths or order together.
     */
    private List<LocationInfoBean> locationInfo;
    private List<LocationInfoBean> enInfo;
    private List<TagListBean> tagList;
    /**
     * Each image is only a URL wrapper, so a gallery reads getUrl on every element; a loop over a
     * null list throws, while an empty one simply shows nothing.
     */
    private List<ImagesListBean> imagesList;
    private FoodTimeBean foodTime;
    private List<CombosetBean> comboset;
    private WorkingStateBean workingState;
    private LoungeLableTagBean lableTag;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public String getAirportName() {
        return airportName;
    }

    public String getCompleteLocation() {
        return completeLocation;
    }

    public String getSimpleLocation() {
        return simpleLocation;
    }

    public String getBusinesshours() {
        return businesshours;
    }

    public String getRule() {
        return rule;
    }

    public String getApplyItems() {
        return applyItems;
    }

    public String getFlag() {
        return flag;
    }

    public Object getShareAction() {
        return shareAction;
    }

    public ProductLocationBean getProductLocation() {
        return productLocation;
    }

    public List<LocationInfoBean> getLocationInfo() {
        return locationInfo;
    }

    public List<LocationInfoBean> getEnInfo() {
        return enInfo;
    }

    public List<TagListBean> getTagList() {
        return tagList;
    }

    public List<ImagesListBean> getImagesList() {
        return imagesList;
    }

    public FoodTimeBean getFoodTime() {
        return foodTime;
    }

    public List<CombosetBean> getComboset() {
        return comboset;
    }

    public WorkingStateBean getWorkingState() {
        return workingState;
    }

    public LoungeLableTagBean getLableTag() {
        return lableTag;
    }

    public static class ImagesListBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * Meal times served in the lounge.
     */
    public static class FoodTimeBean {

        /**
         * Nested one level inside FoodTimeBean, so reading a meal needs getFoodTime and then
         * getFoodTimeArray, with a null check at each step.
         */
        private List<FoodTimeArrayBean> foodTimeArray;

        public List<FoodTimeArrayBean> getFoodTimeArray() {
            return foodTimeArray;
        }

        public static class FoodTimeArrayBean {

            private String name;
            private String time;
            private String imgUrl;

            public String getName() {
                return name;
            }

            public String getTime() {
                return time;
            }

            public String getImgUrl() {
                return imgUrl;
            }
        }
    }
}
