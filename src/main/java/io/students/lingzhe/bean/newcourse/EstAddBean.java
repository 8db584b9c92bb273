/*
 * Models a response reduced to a single int err code.
 */
package io.students.lingzhe.bean.newcourse;

public class EstAddBean {
    private int err;

    public int getErr() {
        return err;
    }
}
