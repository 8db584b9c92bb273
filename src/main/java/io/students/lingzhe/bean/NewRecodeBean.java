/*
 * Response model with an err code, a message and a data list of entries. Each entry holds a name,
 * a time, a do_num count and a right count, all through getters.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class NewRecodeBean {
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
         * time is kept as a string and is not parsed anywhere in this model.
         */
        private String time;
        private int do_num;
        private int right;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public int getDo_num() {
            return do_num;
        }

        public int getRight() {
            return right;
        }
    }
}
