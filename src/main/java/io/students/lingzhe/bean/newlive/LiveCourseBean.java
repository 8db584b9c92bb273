/*
 * Models an err/msg envelope with a data list of entries, each a name and a start_time string.
 */
package io.students.lingzhe.bean.newlive;

import java.util.List;

public class LiveCourseBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /**
         * Unlike the entry in CourseLiveBean, this one has no teacher field.
         */
        private String start_time;

        public String getName() {
            return name;
        }

        public String getStart_time() {
            return start_time;
        }
    }
}
