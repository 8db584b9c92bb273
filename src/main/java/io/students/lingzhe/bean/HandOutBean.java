/*
 * Response model with an err code, a message and a data list whose entries expose only a name
 * string.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class HandOutBean {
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

        public String getName() {
            return name;
        }
    }
}
