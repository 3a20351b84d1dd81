/*
 * Builds a three-level tree of provinces, cities and districts. DataBean is a province that holds
 * CityArrBean cities, and each city holds AreaArrBean districts. Every level has the same pair of
 * id and name. Walking the tree takes nested loops over getData, getCityArr and getAreaArr, and
 * any of these may return null when that level was not filled.
 */
package com.beldaria.com.yistudent.bean;

import java.util.List;

/**
 * 省市区三级列表, 由 assets/city.txt 解析, 不走接口
 */
public class CityBean {

    /**
     * The provinces in the order they were set; nothing in this class sorts or deduplicates them.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 省
     */
    public static class DataBean {

        /**
         * The field name city_id is used at all three levels, so an id by itself does not show
         * which level it came from. The level has to be kept alongside the id.
         */
        private String city_id;
        private String city_name;
        /**
         * The cities under this province; a province without any gives null here, not an empty
         * list.
         */
        private List<CityArrBean> cityArr;

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public List<CityArrBean> getCityArr() {
            return cityArr;
        }

        public void setCityArr(List<CityArrBean> cityArr) {
            this.cityArr = cityArr;
        }

        /**
         * 市
         */
        public static class CityArrBean {

            private String city_id;
            private String city_name;
            /**
             * The districts under this city, one level below the cities.
             */
            private List<AreaArrBean> areaArr;

            public String getCity_id() {
                return city_id;
            }

            public void setCity_id(String city_id) {
                this.city_id = city_id;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public List<AreaArrBean> getAreaArr() {
                return areaArr;
            }

            public void setAreaArr(List<AreaArrBean> areaArr) {
                this.areaArr = areaArr;
            }

            /**
             * 区
             */
            public static class AreaArrBean {

                /**
                 * The leaf level; it has no child list, so the tree ends here.
                 */
                private String city_id;
                private String city_name;

                public String getCity_id() {
                    return city_id;
                }

                public void setCity_id(String city_id) {
                    this.city_id = city_id;
                }

                public String getCity_name() {
                    return city_name;
                }

                public void setCity_name(String city_name) {
                    this.city_name = city_name;
                }
            }
        }
    }
}
