/*
 * Holds a package with a name, image link, service time and a list of detail groups. Each group
 * has a label, an availability string and a list of named values, all nested as CombosetBean, then
 * ComboDetailBean, then ValueBean, with getters only.
 */
package com.lantavo.mvp.model.bean;

import java.util.List;

public class CombosetBean {
    private List<ComboDetailBean> comboDetail;
    private String imgUrl;
    private String name;
    private String serviceTime;

    public List<ComboDetailBean> getComboDetail() {
        return comboDetail;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public static class ComboDetailBean {
        private String available;
        private String label;
        /**
         * The items of this group, each carrying only a name.
         */
        private List<ValueBean> value;

        public String getAvailable() {
            return available;
        }

        public String getLabel() {
            return label;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        public static class ValueBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
