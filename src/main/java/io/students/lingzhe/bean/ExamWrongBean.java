package io.students.lingzhe.bean;

// Only the envelope: no line reads more of this response yet.
public class ExamWrongBean {
    private int err;
    private String msg;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }
}
