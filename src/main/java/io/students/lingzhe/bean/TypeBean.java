/*
 * Models a response whose list of int id and name entries sits under info, not data, and which has
 * no err field.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class TypeBean {
    private List<DataBean> info;

    public List<DataBean> getInfo() {
        return info;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
