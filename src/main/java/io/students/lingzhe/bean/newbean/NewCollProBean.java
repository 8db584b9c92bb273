package io.students.lingzhe.bean.newbean;

public class NewCollProBean {
    private int err;
    private String msg;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }
}
