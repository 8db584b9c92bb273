/*
 * Models an err/msg envelope with a data list of entries, each a time string and a name string.
 */
package io.students.lingzhe.bean.newcourse;

import java.util.List;

public class NewCourseTrackBean {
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
        /**
         * Kept as text; no parsing or ordering happens in this class.
         */
        private String time;
        private String name;

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }
    }
}
