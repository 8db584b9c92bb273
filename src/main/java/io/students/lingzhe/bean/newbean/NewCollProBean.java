/*
 * Models an err/msg envelope with a data list of entries, each holding an int id, a name and an
 * int count.
 */
package io.students.lingzhe.bean.newbean;

import java.util.List;

public class NewCollProBean {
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
        private int id;
        private String name;
        /**
         * Reads 0 when absent, which can't be told apart from a real count of zero.
         */
        private int count;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
