/*
 * Models an err code and a data object holding a list of entries with live_lat, id, title and
 * is_order. NewLiveStreamListBean groups these same entries under a time string.
 */
package io.students.lingzhe.bean.newlive;

import java.util.List;

public class NewLiveStreamBean {
    private int err;
    private DataBean data;

    public int getErr() {
        return err;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String live_lat;
            private int id;
            private String title;
            /**
             * The only field here with a setter, so is_order can be changed on an entry after it
             * is built, and every list holding that entry sees the new value.
             */
            private int is_order;

            public String getLive_lat() {
                return live_lat;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public int getIs_order() {
                return is_order;
            }

            public void setIs_order(int is_order) {
                this.is_order = is_order;
            }
        }
    }
}
