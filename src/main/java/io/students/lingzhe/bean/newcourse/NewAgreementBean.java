/*
 * Models an err/msg envelope whose data object holds a single content string.
 */
package io.students.lingzhe.bean.newcourse;

public class NewAgreementBean {
    private int err;
    private String msg;
    private DataBean data;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * getData() returns null if data was never filled, so check it before reading content.
         */
        private String content;

        public String getContent() {
            return content;
        }
    }
}
