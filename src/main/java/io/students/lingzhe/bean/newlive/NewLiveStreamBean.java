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

            public String getLive_lat() {
                return live_lat;
            }
        }
    }
}
