/*
 * Response model whose payload sits under the key date rather than data. date holds a list of
 * items, each with a t_selec string, an int t_id, a t_name, a log list of answers and a text list
 * of questions. ExamWrongBean reuses DateBean, so any change here changes both models.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class ChaperBean {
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
            /**
             * An item carries t_selec at its own level, and each of its TextBean entries carries
             * another t_selec.
             */
            private String t_selec;
            private List<LogBean> log;
            private List<TextBean> text;
            private int t_id;
            private String t_name;

            public String getT_selec() {
                return t_selec;
            }

            public List<LogBean> getLog() {
                return log;
            }

            public List<TextBean> getText() {
                return text;
            }

            public int getT_id() {
                return t_id;
            }

            public String getT_name() {
                return t_name;
            }

            public static class LogBean {
                private String tlog_answer;

                public String getTlog_answer() {
                    return tlog_answer;
                }
            }

            /**
             * Each TextBean pairs a question string with its own t_selec value.
             */
            public static class TextBean {
                private String t_selec;
                private String t_ques;

                public String getT_selec() {
                    return t_selec;
                }

                public String getT_ques() {
                    return t_ques;
                }
            }
        }
    }
}
