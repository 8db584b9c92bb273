/*
 * Response model with an err code, a message and a data list of entries. Each entry has an int id,
 * a name, an int num and an int do_num, all read-only.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class NewChapterBean {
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
        private int num;
        private int do_num;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public int getDo_num() {
            return do_num;
        }
    }
}
