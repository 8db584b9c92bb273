/*
 * Response model with an err code, a message and a data list of entries, each holding a string id,
 * a name and a price string.
 */
package io.students.lingzhe.bean;

import java.util.List;

// order/order_list: the rows of the paid or unpaid list.
public class NoPayOrderBean {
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
        private String id;
        private String name;
        /**
         * The price stays a string, so amounts need parsing before any arithmetic.
         */
        private String price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }
}
