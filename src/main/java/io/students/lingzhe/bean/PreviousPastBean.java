/*
 * Holds a response made of an err code, a msg text and one data object; data carries a total count
 * and a list of entries, each an int n_id with an n_name string.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class PreviousPastBean {
    /**
     * Nothing in this class writes err, msg or data, so they keep 0 or null unless something
     * outside fills them reflectively.
     */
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
        private int total;
        private List<TpListBean> tp_list;

        public int getTotal() {
            return total;
        }

        public List<TpListBean> getTp_list() {
            return tp_list;
        }

        public static class TpListBean {
            private int n_id;
            private String n_name;

            public int getN_id() {
                return n_id;
            }

            public String getN_name() {
                return n_name;
            }
        }
    }
}
