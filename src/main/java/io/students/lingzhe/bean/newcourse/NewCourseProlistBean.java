/*
 * Models a response of err, msg and error_code with a data list of groups; each group has an id, a
 * name and a subject_list of entries holding s_id, s_pid and s_name.
 */
package io.students.lingzhe.bean.newcourse;

import java.util.List;

public class NewCourseProlistBean {
    private int err;
    private String msg;
    private int error_code;
    private List<DataBean> data;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public int getError_code() {
        return error_code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private List<SubjectListBean> subject_list;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubjectListBean> getSubject_list() {
            return subject_list;
        }

        /**
         * Unlike the read-only beans around it, this entry has setters, so its values can be
         * changed after it is built, and anyone holding the same entry sees the change.
         */
        public static class SubjectListBean {
            private int s_id;
            /**
             * s_pid sits beside the group id in DataBean; nothing here checks that the two match.
             */
            private int s_pid;
            private String s_name;

            public int getS_id() {
                return s_id;
            }

            public void setS_id(int s_id) {
                this.s_id = s_id;
            }

            public int getS_pid() {
                return s_pid;
            }

            public void setS_pid(int s_pid) {
                this.s_pid = s_pid;
            }

            public String getS_name() {
                return s_name;
            }

            public void setS_name(String s_name) {
                this.s_name = s_name;
            }
        }
    }
}
