/*
 * Response model whose data list holds entries that expose only a title string.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class BannerListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
