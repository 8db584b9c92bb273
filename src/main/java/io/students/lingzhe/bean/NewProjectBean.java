/*
 * Response model with an err code and a data object holding fist_topic and a tproj_list of
 * projects. Each project has an int id, a name, an exam_at int and a subject_list. Each subject in
 * that list has s_name, s_id and s_pid. The project and subject types are Serializable, while the
 * outer types are not.
 */
package io.students.lingzhe.bean;

import java.io.Serializable;
import java.util.List;

public class NewProjectBean {
    private int err;
    private DataBean data;

    public int getErr() {
        return err;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int fist_topic;
        private List<TprojListBean> tproj_list;

        public int getFist_topic() {
            return fist_topic;
        }

        public List<TprojListBean> getTproj_list() {
            return tproj_list;
        }

        // Serializable: TopicFragment passes a list of these as the "data" extra.
        public static class TprojListBean implements Serializable {
            private int id;
            private String name;
            private int exam_at;
            private List<SubjectListBean> subject_list;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getExam_at() {
                return exam_at;
            }

            public List<SubjectListBean> getSubject_list() {
                return subject_list;
            }

            /**
             * This type has to stay Serializable along with TprojListBean. Java serialization of a
             * project also writes its subject list, and a nested type that is not serializable
             * would make that fail at runtime.
             */
            public static class SubjectListBean implements Serializable {
                private String s_name;
                private int s_id;
                /**
                 * s_pid sits beside s_id on each subject; nothing in this model checks it against
                 * the parent project's id.
                 */
                private int s_pid;

                public String getS_name() {
                    return s_name;
                }

                public int getS_id() {
                    return s_id;
                }

                public int getS_pid() {
                    return s_pid;
                }
            }
        }
    }
}
