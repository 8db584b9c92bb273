/*
 * Response model carrying both an error_code and an err field, plus a data object. That object
 * holds an int total and a tp_list of entries, each pairing n_name with n_id.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class NewTopicBean {
    /**
     * Mapped separately from err; neither field is derived from the other, so a caller has to pick
     * which one to check.
     */
    private int error_code;
    private int err;
    private DataBean data;

    public int getError_code() {
        return error_code;
    }

    public int getErr() {
        return err;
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
            private String n_name;
            private int n_id;

            public String getN_name() {
                return n_name;
            }

            public int getN_id() {
                return n_id;
            }
        }
    }
}
