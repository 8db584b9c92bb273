/*
 * Response model whose data list holds entries with a feed_descs text, a top_at string, a
 * feed_type string and a list of url strings.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class NewFeedListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String feed_descs;
        private String top_at;
        private String feed_type;
        /**
         * A list, so a single entry can carry several urls or none.
         */
        private List<String> urls;

        public String getFeed_descs() {
            return feed_descs;
        }

        public String getTop_at() {
            return top_at;
        }

        public String getFeed_type() {
            return feed_type;
        }

        public List<String> getUrls() {
            return urls;
        }
    }
}
