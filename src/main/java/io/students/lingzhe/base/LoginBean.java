package io.students.lingzhe.base;

// Only the envelope: no line reads more of this response yet.
public class LoginBean {
    private int err;
    private String msg;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }
}
