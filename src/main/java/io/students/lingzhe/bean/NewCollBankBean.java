/*
 * Response model with an err code, a message and a data list of entries, each an int tq_id paired
 * with a title string.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class NewCollBankBean {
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
        private int tq_id;
        private String title;

        public int getTq_id() {
            return tq_id;
        }

        public String getTitle() {
            return title;
        }
    }
}
