/*
 * Response model whose data list holds orders. Each order has a string id, an int state and an
 * order_class_list of lines, each with cla_cname, cla_pname and a price.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class NewOrderListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        // 0 unpaid, 1 paid
        private int state;
        /**
         * One order can hold several class lines, each with its own price.
         */
        private List<OrderClassListBean> order_class_list;

        public String getId() {
            return id;
        }

        public int getState() {
            return state;
        }

        public List<OrderClassListBean> getOrder_class_list() {
            return order_class_list;
        }

        public static class OrderClassListBean {
            private String cla_cname;
            private String cla_pname;
            /**
             * The price is kept as a string, so any sum over the lines needs parsing first.
             */
            private String sig_price;

            public String getCla_cname() {
                return cla_cname;
            }

            public String getCla_pname() {
                return cla_pname;
            }

            public String getSig_price() {
                return sig_price;
            }
        }
    }
}
