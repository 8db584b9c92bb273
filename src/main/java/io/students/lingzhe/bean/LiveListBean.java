/*
 * Response model with an err code, a message and a data list of entries, each with an int id, a
 * title and an int is_remind.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class LiveListBean {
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
        private int id;
        private String title;
        private int is_remind;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getIs_remind() {
            return is_remind;
        }

        /**
         * This is the only setter in the model, so is_remind is the one value that can change on
         * an entry after it is filled.
         */
        public void setIs_remind(int is_remind) {
            this.is_remind = is_remind;
        }
    }
}
