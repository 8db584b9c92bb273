/*
 * Models an err/msg envelope with a data list of entries, each holding at, title and contact as
 * strings.
 */
package io.students.lingzhe.bean.newbean;

import java.util.List;

public class NewInformationListBean {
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
         * at stays a raw string; nothing in this class parses or validates it.
         */
        private String at;
        private String title;
        private String contact;

        public String getAt() {
            return at;
        }

        public String getTitle() {
            return title;
        }

        public String getContact() {
            return contact;
        }
    }
}
