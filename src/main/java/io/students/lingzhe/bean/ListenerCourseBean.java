/*
 * Response model whose payload sits under date. It is a list of items, each pairing an int r_id
 * with a name s_name, and there is no err or message field.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class ListenerCourseBean {
    private DateBean date;

    public DateBean getDate() {
        return date;
    }

    public static class DateBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int r_id;
            private String s_name;

            public int getR_id() {
                return r_id;
            }

            public String getS_name() {
                return s_name;
            }
        }
    }
}
