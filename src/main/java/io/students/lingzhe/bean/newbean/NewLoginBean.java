/*
 * Models a response with err, msg and error_code plus one data object. The data object gathers
 * several int fields, a token string, a nested user with stu_phone and stu_id, and two lists:
 * p_list of id and name pairs and agree_id_app_list of entries with agr_id, agr_cou, type and
 * bill_no.
 */
package io.students.lingzhe.bean.newbean;

import java.util.List;

public class NewLoginBean {
    private int err;
    private String msg;
    /**
     * Kept apart from err; both are ints that read 0 when absent, so a caller must choose which
     * one it checks.
     */
    private int error_code;
    private DataBean data;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public int getError_code() {
        return error_code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * These is_ fields are ints, not booleans, and absent values read as 0.
         */
        private int is_stu;
        private int is_select;
        private int is_help;
        /**
         * like_pid is one string, not a list, even though p_list beside it is a list.
         */
        private String like_pid;
        /**
         * Carried as a plain string; this class neither stores it elsewhere nor checks it beyond
         * the getter.
         */
        private String token;
        /**
         * Stays null if missing, so a chained call such as getUser().getStu_id() can throw a
         * NullPointerException.
         */
        private UserBean user;
        private int count_order;
        private int fagliv;
        private List<PListBean> p_list;
        private List<AgreeIdAppListBean> agree_id_app_list;

        public int getIs_stu() {
            return is_stu;
        }

        public int getIs_select() {
            return is_select;
        }

        public int getIs_help() {
            return is_help;
        }

        public String getLike_pid() {
            return like_pid;
        }

        public String getToken() {
            return token;
        }

        public UserBean getUser() {
            return user;
        }

        public int getCount_order() {
            return count_order;
        }

        public int getFagliv() {
            return fagliv;
        }

        public List<PListBean> getP_list() {
            return p_list;
        }

        public List<AgreeIdAppListBean> getAgree_id_app_list() {
            return agree_id_app_list;
        }

        public static class UserBean {
            private String stu_phone;
            private int stu_id;

            public String getStu_phone() {
                return stu_phone;
            }

            public int getStu_id() {
                return stu_id;
            }
        }

        public static class PListBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class AgreeIdAppListBean {
            private int agr_id;
            private int agr_cou;
            private int type;
            /**
             * bill_no is a string while the other three fields of this entry are ints.
             */
            private String bill_no;

            public int getAgr_id() {
                return agr_id;
            }

            public int getAgr_cou() {
                return agr_cou;
            }

            public int getType() {
                return type;
            }

            public String getBill_no() {
                return bill_no;
            }
        }
    }
}
