package io.students.lingzhe.bean.newlive;

public class OpenBackBean {
    private int err;
    private String msg;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }
}
