/*
 * Models an err/msg envelope with a data list of entries holding name, start_time and teacher, all
 * strings.
 */
package io.students.lingzhe.bean.newcourse;

import java.util.List;

public class CourseLiveBean {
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
         * Kept as text; any date parsing or ordering of entries happens outside this class.
         */
        private String start_time;
        private String teacher;

        public String getName() {
            return name;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getTeacher() {
            return teacher;
        }
    }
}
