/*
 * Response model with an err code, a message and one data object. The order_sn and time fields in
 * that object are both kept as strings and read through getters.
 */
package io.students.lingzhe.bean;

// order/info: one order's number and time.
public class OrderInfo {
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
        private String order_sn;
        private String time;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getTime() {
            return time;
        }
    }
}
