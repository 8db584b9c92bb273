/*
 * Models an err/msg envelope whose data is a single string instead of an object or list.
 */
package io.students.lingzhe.bean;

public class RegistBean {
    private int err;
    private String msg;
    private String data;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
