/*
 * Response model with an err code, a message and a data list of entries, each holding an int
 * tq_id, a title and an int err_num.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class NewWrongBankBean {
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
        /**
         * err_num belongs to a single entry and is separate from the envelope's err code.
         */
        private int err_num;

        public int getTq_id() {
            return tq_id;
        }

        public String getTitle() {
            return title;
        }

        public int getErr_num() {
            return err_num;
        }
    }
}
