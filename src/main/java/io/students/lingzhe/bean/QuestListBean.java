/*
 * Models a nested response: data holds a list ques, and each ques entry carries several text
 * fields, a list of picture URLs and a list of reps, each rep an id with its content. Unlike most
 * envelopes here there is no err or msg field, only data.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class QuestListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<QuesBean> ques;

        public List<QuesBean> getQues() {
            return ques;
        }

        public static class QuesBean {
            /**
             * This list and reps may be null rather than empty when nothing fills them, so readers
             * need a null check before looping.
             */
            private List<String> pic_urls;
            private String content;
            private String at;
            private String pname;
            private String qtname;
            private String title;
            /**
             * SubComments wraps a list of exactly this RepsBean type, so one question's replies
             * can be handed over without copying entries.
             */
            private List<RepsBean> reps;

            public List<String> getPic_urls() {
                return pic_urls;
            }

            public String getContent() {
                return content;
            }

            public String getAt() {
                return at;
            }

            public String getPname() {
                return pname;
            }

            public String getQtname() {
                return qtname;
            }

            public String getTitle() {
                return title;
            }

            public List<RepsBean> getReps() {
                return reps;
            }

            public static class RepsBean {
                private String id;
                private String content;

                public String getId() {
                    return id;
                }

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
