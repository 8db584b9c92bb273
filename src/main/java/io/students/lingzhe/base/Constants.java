/*
 * Static values shared across screens: a default service hotline, the SharedPreferences key names,
 * and the home screen's TabHost. None of the fields is final, so any class can reassign them, and
 * PHONE is replaced at runtime.
 */
package io.students.lingzhe.base;

import android.widget.TabHost;

public class Constants {
    // service hotline; TopicFragment replaces it with the server's number
    public static String PHONE = "400-000-0000";
    // SharedPreferences keys
    public static String UPDATEANDROID = "update_android";
    public static String SHOWdirect = "show_direct";
    public static String trialPid = "trial_pid";
    public static String trial = "trial";
    public static String PROJECTLIST = "project_list";
    public static String PROSELECTNAME = "pro_select_name";
    public static String STUSELECT = "stu_select";
    public static String STUSELECTPRO = "stu_select_pro";
    public static String stu = "stu";
    public static String downloadingProId = "downloading_pro_id";
    public static String downloadingProName = "downloading_pro_name";
    // HomeActivity's tab host
    public static TabHost TAB_HOST;
}
