/*
 * Models a flat response of an err code and three int counters named count, day_co and eo_day,
 * with no nested types.
 */
package io.students.lingzhe.bean.newcourse;

public class NewCourseDurationBean {
    private int err;
    private int count;
    private int day_co;
    private int eo_day;

    public int getErr() {
        return err;
    }

    public int getCount() {
        return count;
    }

    public int getDay_co() {
        return day_co;
    }

    public int getEo_day() {
        return eo_day;
    }
}
