/*
 * Models an err/msg envelope whose data is a list of entries, each an id and a name, both held as
 * strings rather than numbers.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class ProjectBean {
    private int err;
    private String msg;
    /**
     * Stays null when nothing fills it, so callers must check it before iterating.
     */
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

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
