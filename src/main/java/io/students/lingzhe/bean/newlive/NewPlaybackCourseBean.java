/*
 * Models an err code and a data list; each data entry holds a citems list of entries with cscount,
 * cid, s_year, course_url and kname.
 */
package io.students.lingzhe.bean.newlive;

import java.util.List;

public class NewPlaybackCourseBean {
    private int err;
    private List<DataBean> data;

    public int getErr() {
        return err;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A list nested inside each data entry, so two null checks are needed to reach an item.
         */
        private List<CitemsBean> citems;

        public List<CitemsBean> getCitems() {
            return citems;
        }

        public static class CitemsBean {
            private int cscount;
            private int cid;
            /**
             * An int, so a missing value reads as 0 rather than null.
             */
            private int s_year;
            private String course_url;
            private String kname;

            public int getCscount() {
                return cscount;
            }

            public int getCid() {
                return cid;
            }

            public int getS_year() {
                return s_year;
            }

            public String getCourse_url() {
                return course_url;
            }

            public String getKname() {
                return kname;
            }
        }
    }
}
