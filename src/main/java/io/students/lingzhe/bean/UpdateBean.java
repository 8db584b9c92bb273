/*
 * Models a response whose info object carries highVer, highVerUrl and updateContent as strings
 * plus two int fields, needUpdate and mustUpdate.
 */
package io.students.lingzhe.bean;

public class UpdateBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String highVer;
        private String highVerUrl;
        /**
         * Held as ints rather than booleans, so any flag meaning is decided by the code that reads
         * them; absent values read as 0.
         */
        private int needUpdate;
        private int mustUpdate;
        private String updateContent;

        public String getHighVer() {
            return highVer;
        }

        public String getHighVerUrl() {
            return highVerUrl;
        }

        public int getNeedUpdate() {
            return needUpdate;
        }

        public int getMustUpdate() {
            return mustUpdate;
        }

        public String getUpdateContent() {
            return updateContent;
        }
    }
}
