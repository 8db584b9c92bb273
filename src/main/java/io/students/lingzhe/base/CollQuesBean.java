/*
 * Response model whose data object holds a list of entries. Each entry carries an int tcoll_at, a
 * name tcoll_tname and an id tcoll_tid, and all three are read through getters only.
 */
package io.students.lingzhe.base;

import java.util.List;

public class CollQuesBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int tcoll_at;
            private String tcoll_tname;
            private int tcoll_tid;

            public int getTcoll_at() {
                return tcoll_at;
            }

            public String getTcoll_tname() {
                return tcoll_tname;
            }

            public int getTcoll_tid() {
                return tcoll_tid;
            }
        }
    }
}
