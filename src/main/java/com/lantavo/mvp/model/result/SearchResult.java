/*
 * Groups the result of a keyword search: the keyword string, one AirportListBean block, an int
 * default tab, and a list of product groups that each hold LoungeBean items. All state is plain
 * fields. Setters store references and getters return them, so unset objects read as null and
 * unset ints read as 0. Airport hits are reached through getAirportList().getList(), and products
 * through getProductsList() and then each group's getList(), with a null check at each step.
 */
package com.lantavo.mvp.model.result;

import com.lantavo.mvp.model.bean.LoungeBean;
import com.lantavo.mvp.model.bean.SearchServiceBean;

import java.util.List;

public class SearchResult {

    private String keyword;
    private AirportListBean airportList;
    /**
     * A primitive int, so a result that never set it still reports 0, which cannot be told apart
     * from an explicit 0.
     */
    private int defaultTab;
    /**
     * Each element groups LoungeBean items under a type string and a tab string.
     */
    private List<ProductsListBean> productsList;



    public String getKeyword() {
        return keyword;
    }

    public AirportListBean getAirportList() {
        return airportList;
    }

    public int getDefaultTab() {
        return defaultTab;
    }

    public List<ProductsListBean> getProductsList() {
        return productsList;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setAirportList(AirportListBean airportList) {
        this.airportList = airportList;
    }

    public void setDefaultTab(int defaultTab) {
        this.defaultTab = defaultTab;
    }

    public void setProductsList(List<ProductsListBean> productsList) {
        this.productsList = productsList;
    }

    /**
     * A titled block of airport entries. needHighlight is a String, not a boolean, so a caller
     * testing it must compare text.
     */
    public static class AirportListBean {

        private String title;
        private String key;
        private String needHighlight;
        private String type;
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public String getKey() {
            return key;
        }

        public String getNeedHighlight() {
            return needHighlight;
        }

        public String getType() {
            return type;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setNeedHighlight(String needHighlight) {
            this.needHighlight = needHighlight;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One search hit with many descriptive fields. The int fields countryId, cityId, id,
         * consumeCount, abroad and hkmctw default to 0 when never set, and the rest default to
         * null.
         */
        public static class ListBean {

            private String name;
            private String cityCode;
            private String code;
            private String showLabel;
            private int countryId;
            private String countryName;
            private int cityId;
            private String shortName;
            private String highRailIcon;
            private String iataCode;
            private String cityName;
            private String type;
            private int id;
            private int consumeCount;

            /**
             * Elements are SearchServiceBean. The list is stored by reference, with no copy made.
             */
            private List<SearchServiceBean> service;

            /**
             * Held as an int rather than a boolean, so what counts as set, such as nonzero or one
             * specific value, is left to the caller.
             */
            private int abroad;
            private String initial;
            private String title;
            /**
             * An int with no range check; any value set is returned unchanged.
             */
            private int hkmctw;

            public String getName() {
                return name;
            }

            public String getCityCode() {
                return cityCode;
            }

            public String getCode() {
                return code;
            }

            public String getShowLabel() {
                return showLabel;
            }

            public int getCountryId() {
                return countryId;
            }

            public String getCountryName() {
                return countryName;
            }

            public int getCityId() {
                return cityId;
            }

            public String getShortName() {
                return shortName;
            }

            public String getHighRailIcon() {
                return highRailIcon;
            }

            public String getIataCode() {
                return iataCode;
            }

            public String getCityName() {
                return cityName;
            }

            public String getType() {
                return type;
            }

            public int getId() {
                return id;
            }

            /**
             * Returns the live list, so a caller that changes it changes this entry.
             */
            public List<SearchServiceBean> getService() {
                return service;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCityCode(String cityCode) {
                this.cityCode = cityCode;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setShowLabel(String showLabel) {
                this.showLabel = showLabel;
            }

            public void setCountryId(int countryId) {
                this.countryId = countryId;
            }

            public void setCountryName(String countryName) {
                this.countryName = countryName;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public void setHighRailIcon(String highRailIcon) {
                this.highRailIcon = highRailIcon;
            }

            public void setIataCode(String iataCode) {
                this.iataCode = iataCode;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * There is no uniqueness check, so two entries may carry the same id.
             */
            public void setId(int id) {
                this.id = id;
            }

            public void setService(List<SearchServiceBean> service) {
                this.service = service;
            }

            public int getAbroad() {
                return abroad;
            }

            public String getInitial() {
                return initial;
            }

            public String getTitle() {
                return title;
            }

            public int getHkmctw() {
                return hkmctw;
            }

            public void setAbroad(int abroad) {
                this.abroad = abroad;
            }

            public void setInitial(String initial) {
                this.initial = initial;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setHkmctw(int hkmctw) {
                this.hkmctw = hkmctw;
            }

            public int getConsumeCount() {
                return consumeCount;
            }

            public void setConsumeCount(int consumeCount) {
                this.consumeCount = consumeCount;
            }
        }
    }

    /**
     * A group of LoungeBean items. The enclosing result's defaultTab is an int while tab here is a
     * String, and no code here converts between them.
     */
    public static class ProductsListBean {

        private String type;
        private String tab;
        private List<LoungeBean> list;

        public String getType() {
            return type;
        }

        public List<LoungeBean> getList() {
            return list;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Replaces the whole list reference; earlier items are not merged in.
         */
        public void setList(List<LoungeBean> list) {
            this.list = list;
        }

        public String getTab() {
            return tab;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }

    }
}
