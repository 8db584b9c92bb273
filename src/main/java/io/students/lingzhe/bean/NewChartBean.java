/*
 * Response model with an err code, a message and one data object holding two ints, all and right,
 * read through getters.
 */
package io.students.lingzhe.bean;

public class NewChartBean {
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
        private int all;
        private int right;

        public int getAll() {
            return all;
        }

        public int getRight() {
            return right;
        }
    }
}
