/*
 * Response model whose data list holds address entries. Each entry has an id, an is_default int, a
 * name, the pro_name, city_name and area_name parts, a detail line and a phone, all read through
 * getters with no setters.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class NewAddressListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The id is kept as a string, not a number, unlike the int ids in most other models.
         */
        private String id;
        private int is_default;
        private String name;
        private String pro_name;
        private String city_name;
        private String area_name;
        private String detail;
        private String phone;

        public String getId() {
            return id;
        }

        public int getIs_default() {
            return is_default;
        }

        public String getName() {
            return name;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getDetail() {
            return detail;
        }

        public String getPhone() {
            return phone;
        }
    }
}
