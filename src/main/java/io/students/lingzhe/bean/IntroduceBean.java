/*
 * Response model with an err code, a message and one data object. That object holds an int num, an
 * int time and a list of entries, each a name with its own count.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class IntroduceBean {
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
        private int num;
        private int time;
        private List<ListBean> list;

        public int getNum() {
            return num;
        }

        public int getTime() {
            return time;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;
            /**
             * This num belongs to a single entry and is separate from the num on the enclosing
             * DataBean.
             */
            private int num;

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
