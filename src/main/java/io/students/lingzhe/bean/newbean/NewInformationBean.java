/*
 * Models an err/msg envelope with a data list of entries, each a type string and a contact string.
 */
package io.students.lingzhe.bean.newbean;

import java.util.List;

public class NewInformationBean {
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
         * type is a string here, unlike the int type fields in other beans of this package.
         */
        private String type;
        private String contact;

        public String getType() {
            return type;
        }

        public String getContact() {
            return contact;
        }
    }
}
