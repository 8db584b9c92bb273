/*
 * Models an err/msg envelope with a data list; each entry carries an id, name, video_id, duration,
 * teacher and sid.
 */
package io.students.lingzhe.bean.newbean;

import java.util.List;

public class NewCollListBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        /**
         * video_id is a string while id and sid are ints, so they can't be used interchangeably as
         * keys.
         */
        private String video_id;
        /**
         * A plain int whose unit this class doesn't fix; absent it reads as 0.
         */
        private int duration;
        private String teacher;
        private int sid;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getVideo_id() {
            return video_id;
        }

        public int getDuration() {
            return duration;
        }

        public String getTeacher() {
            return teacher;
        }

        public int getSid() {
            return sid;
        }
    }
}
