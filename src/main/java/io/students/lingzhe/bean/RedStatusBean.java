package io.students.lingzhe.bean;

/**
 * A missing data key leaves the count at 0, the same as no new replies.
 */
public class RedStatusBean {
    private int err;
    private String msg;
    // count of new replies to the student's questions
    private int data;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
