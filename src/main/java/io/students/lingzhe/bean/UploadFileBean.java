/*
 * Models an err code, a msg text and one string in data, with no nested type.
 */
package io.students.lingzhe.bean;

public class UploadFileBean {
    private int err;
    private String msg;
    // the uploaded file's URL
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
