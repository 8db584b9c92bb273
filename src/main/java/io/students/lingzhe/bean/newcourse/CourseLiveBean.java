package io.students.lingzhe.bean.newcourse;

public class CourseLiveBean {
    private int err;
    private String msg;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }
}
