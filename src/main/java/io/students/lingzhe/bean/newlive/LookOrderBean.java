/*
 * Models an err/msg envelope with a data list whose entries each hold only an int type.
 */
package io.students.lingzhe.bean.newlive;

import java.util.List;

public class LookOrderBean {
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
         * Reads 0 when absent; what its values mean is left to the callers.
         */
        private int type;

        public int getType() {
            return type;
        }
    }
}
