package io.students.lingzhe.bean;

// Only the envelope: the app reads no more of this response.
public class CourseTimeBean {
    /**
     * An absent err reads as 0, the int default.
     */
    private int err;
    private String msg;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }
}
