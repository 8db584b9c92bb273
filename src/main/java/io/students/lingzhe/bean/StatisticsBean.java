/*
 * Models an err code plus a data object of three int counters named all, do and err, the last
 * separate from the outer err.
 */
package io.students.lingzhe.bean;

import com.google.gson.annotations.SerializedName;

public class StatisticsBean {
    private int err;
    private DataBean data;

    public int getErr() {
        return err;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int all;
        /**
         * The key do is a Java reserved word, so Gson maps it onto the field doX through this
         * annotation.
         */
        @SerializedName("do")
        private int doX;
        private int err;

        public int getAll() {
            return all;
        }

        public int getDoX() {
            return doX;
        }

        public int getErr() {
            return err;
        }
    }
}
