/*
 * Models an err/msg envelope with a data list two levels deep: each entry has a p_id, a p_name and
 * a pro_id_new_list of child entries that repeat the same p_id and p_name shape.
 */
package io.students.lingzhe.bean.newbean;

import java.util.List;

public class NewInterestBean {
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
        private int p_id;
        private String p_name;
        /**
         * Null rather than empty if absent, so an entry with no children needs a null check before
         * iteration.
         */
        private List<ProIdNewListBean> pro_id_new_list;

        public int getP_id() {
            return p_id;
        }

        public String getP_name() {
            return p_name;
        }

        public List<ProIdNewListBean> getPro_id_new_list() {
            return pro_id_new_list;
        }

        public static class ProIdNewListBean {
            private int p_id;
            private String p_name;

            public int getP_id() {
                return p_id;
            }

            public String getP_name() {
                return p_name;
            }
        }
    }
}
