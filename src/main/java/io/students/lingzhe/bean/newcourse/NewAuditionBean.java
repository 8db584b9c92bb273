/*
 * Models a response of err, error_code and a data list with no msg; each data entry holds a playCl
 * list of entries with play_id, play_sid, play_name, play_duration, play_instructor and
 * play_replay_id.
 */
package io.students.lingzhe.bean.newcourse;

import java.util.List;

public class NewAuditionBean {
    private int err;
    private int error_code;
    private List<DataBean> data;

    public int getErr() {
        return err;
    }

    public int getError_code() {
        return error_code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A list nested inside each data entry, so reading every item takes two loops, with null
         * checks at both levels.
         */
        private List<PlayClBean> playCl;

        public List<PlayClBean> getPlayCl() {
            return playCl;
        }

        public static class PlayClBean {
            private int play_id;
            private int play_sid;
            private String play_name;
            private int play_duration;
            private String play_instructor;
            /**
             * play_replay_id is a string while play_id and play_sid are ints, so they aren't
             * interchangeable.
             */
            private String play_replay_id;

            public int getPlay_id() {
                return play_id;
            }

            public int getPlay_sid() {
                return play_sid;
            }

            public String getPlay_name() {
                return play_name;
            }

            public int getPlay_duration() {
                return play_duration;
            }

            public String getPlay_instructor() {
                return play_instructor;
            }

            public String getPlay_replay_id() {
                return play_replay_id;
            }
        }
    }
}
