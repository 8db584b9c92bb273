/*
 * Response model with an err code and one data object holding a content string and an int type; no
 * message field is mapped.
 */
package io.students.lingzhe.bean;

public class CountinueBean {
    private int err;
    private DataBean data;

    public int getErr() {
        return err;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        private int type;

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }
    }
}
