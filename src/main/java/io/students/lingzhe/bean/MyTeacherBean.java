/*
 * Response model with an err code, a message and a data list of entries, each pairing a name with
 * a phone string.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class MyTeacherBean {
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
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
