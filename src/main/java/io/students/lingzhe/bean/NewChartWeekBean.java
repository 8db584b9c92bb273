/*
 * Response model with an err code, a message and a data object holding a week list. Each week
 * entry pairs a day string with an int num.
 */
package io.students.lingzhe.bean;

import java.util.List;

public class NewChartWeekBean {
    private int err;
    private String msg;
    private DataBean data;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<WeekBean> week;

        public List<WeekBean> getWeek() {
            return week;
        }

        public static class WeekBean {
            /**
             * day stays a string, so it reaches callers exactly as sent, without date parsing.
             */
            private String day;
            private int num;

            public String getDay() {
                return day;
            }

            public int getNum() {
                return num;
            }
        }
    }
}
