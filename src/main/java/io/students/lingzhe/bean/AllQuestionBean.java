/*
 * Response model with an err code, a message and a list of entries. Each entry carries a nickname,
 * a title and a content string, and the whole model is read only through getters.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class AllQuestionBean {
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
        private String nickname;
        private String title;
        private String content;

        public String getNickname() {
            return nickname;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
