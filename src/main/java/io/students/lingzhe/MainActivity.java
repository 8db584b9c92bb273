/*
 * Runs the full-screen entry screen: it shows the after-sales hotline, asks the update presenter
 * for version data, then requests missing runtime permissions (API 23 and up) or waits two seconds
 * before checking login. With no stored token it opens the login screen; otherwise getData sends
 * the push registration id and device type with the token. Replies come back through onScuess, as
 * an UpdateBean or a NewLoginBean, or through onFaile. A successful student-info reply is saved to
 * shared preferences, sets the push alias from the stored phone and routes to home or interest
 * selection. On failure, onFaile routes from the cached preference values instead.
 */
package io.students.lingzhe;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import io.students.lingzhe.activity.home.HomeActivity;
import io.students.lingzhe.activity.newlogin.NewInterestedActivity;
import io.students.lingzhe.activity.newlogin.NewLoginActivity;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.base.Constants;
import io.students.lingzhe.bean.UpdateBean;
import io.students.lingzhe.bean.newbean.NewLoginBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.MainPresenter.MainFragmentPresenter;
import io.students.lingzhe.presenter.NewLoginPresenter.NewLoginPresenter;
import io.students.lingzhe.push.ExampleUtil;
import io.students.lingzhe.push.TagAliasOperatorHelper;
import io.students.lingzhe.util.GsonUtil;
import io.students.lingzhe.util.OSUtil;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;
import io.students.lingzhe.util.UpdateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity implements Contract.BaseView {

    /**
     * Receives the hotline text in initView; the ButterKnife annotation ties it to R.id.phone in
     * the layout.
     */
    @BindView(R.id.phone)
    TextView phone;

    @Override
    protected void initView() {
        //初始化immersionBar进行透明状态栏
        ImmersionBar.with(this).transparentStatusBar().
                transparentNavigationBar().
                fitsSystemWindows(false).
                init();
        // A hotline saved under "fourphone" wins; an empty or missing value falls back to
        // Constants.PHONE, so the label is set on both paths.
        String hotline = SharedPreferencesUtil.getInstance(this).getSP("fourphone");
        if (!TextUtils.isEmpty(hotline)) {
            phone.setText("售后服务热线:" + hotline);
        } else {
            phone.setText("售后服务热线:" + Constants.PHONE);
        }

    }

    //允许自动安装apk
    public static void allowUnKnowSrc(Context context) {
        try {
            // Writing a global setting needs a permission ordinary apps are not granted; the
            // SecurityException is swallowed so the caller's permission check carries on.
            Settings.Global.putInt(context.getContentResolver(), Settings.Global.INSTALL_NON_MARKET_APPS, 1);
        } catch (SecurityException e) {
        }
    }

    /**
     * Collects each of the four permissions not yet granted. When none are missing it goes
     * straight to haslogin; otherwise it requests them with code 1024, and haslogin then runs from
     * onRequestPermissionsResult.
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.CAMERA);
        }
        allowUnKnowSrc(this);
        if (lackedPermission.size() == 0) {
            haslogin();
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
        return;
    }

    /**
     * The stored token goes into the Authorization header as is, with no prefix. term_type is 3 on
     * a tablet and 4 otherwise, and is_agree_sign is fixed at 1. The presenter gets this activity
     * as its view, whose onScuess handles a NewLoginBean reply.
     */
    public void getData() {
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");
        HashMap<String, Object> headerMap = new HashMap<>();
        headerMap.put("Authorization", token);
        Map<String, Object> parMap = new HashMap<>();
        String pushId = JPushInterface.getRegistrationID(this);
        parMap.put("info", pushId);
        if (OSUtil.isPad(this)) {
            //pad
            parMap.put("term_type", 3);
        } else {
            parMap.put("term_type", 4);
        }
        parMap.put("is_agree_sign", 1);
        new NewLoginPresenter(this).stuInfo(headerMap, parMap);
    }

    @Override
    protected void initData() {
        // Its UpdateBean result is handled in onScuess, apart from the permission and login path
        // below.
        new MainFragmentPresenter(this).update();
        // Runtime permission requests exist only from API 23; older devices grant permissions at
        // install time, so they only show this screen for two seconds.
        if (Build.VERSION.SDK_INT >= 23) {
            //请求权限
            checkAndRequestPermission();
        } else {
            //两秒倒计时之后执行的
            CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    haslogin();
                }
            };
            countDownTimer.start();
        }
        return;
    }

    /**
     * An empty or missing token opens the login screen and closes this one; otherwise getData
     * checks the session with the server.
     */
    public void haslogin() {
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getSP("token"))) {
            startActivity(new Intent(MainActivity.this, NewLoginActivity.class));
            finish();
        } else {
            getData();
        }
    }


    /**
     * Returns true for an empty array too, since no entry is denied.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every branch, granted or not and whatever the request code, ends in haslogin, so a
        // refused permission does not hold up startup.
        if (requestCode == 1024) {
            if (hasAllPermissionsGranted(grantResults)) {
                haslogin();
            } else {
                haslogin();
            }
        } else {
            haslogin();
        }
        return;
    }

    @Override
    public int getActivityLayoutId() {
        //全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_main;
    }

    @Override
    public void onScuess(Object data) {
        // Update branch: stores the comparison sign, the download url and the whole info object as
        // JSON under Constants.UPDATEANDROID.
        if (data instanceof UpdateBean) {
            UpdateBean updateBean = (UpdateBean) data;
            UpdateBean.InfoBean info = updateBean.getInfo();
            String highVer = info.getHighVer();
            String versionName = UpdateUtil.getInstance().getVersionName(this);
            String highVerUrl = info.getHighVerUrl();
            // With no high version nothing is written, so any earlier update values stay as they
            // were.
            if (highVer != null) {
                // The dotted parts are compared as numbers, so "1.10.0" is above "1.9.0". The sign
                // of the result is stored under "update".
                int result = 0;
                String[] mine = versionName.split("\\."), high = highVer.split("\\.");
                // Stops at the first unequal part. For example, installed "1.0.0" against "1.0.2"
                // compares 1 with 1, 0 with 0, then 0 with 2, giving -1. A negative result means
                // the installed version is older, and "1.0" against "1.0.0" gives 0 because the
                // missing part counts as 0.
                for (int i = 0; result == 0 && i < Math.max(mine.length, high.length); i++) {
                    result = Long.compare(versionPart(mine, i), versionPart(high, i));
                }
                // Long.compare returns only -1, 0 or 1, so the stored text is one of "-1", "0" or
                // "1".
                SharedPreferencesUtil.getInstance(this).putSP("update", result + "");
                SharedPreferencesUtil.getInstance(this).putSP("highVersionsUrl", highVerUrl);
                String infoJson = GsonUtil.toJsonStr(info);
                SharedPreferencesUtil.getInstance(this).putSP(Constants.UPDATEANDROID, infoJson);
            }
        } else if (data instanceof NewLoginBean) {
            NewLoginBean loginBean = (NewLoginBean) data;
            int err = loginBean.getErr();
            String msg = loginBean.getMsg();
            int error_code = loginBean.getError_code();
            // A negative error_code clears the push alias and opens login, and nothing else runs.
            if (error_code < 0) {
                clearAlias();
                startActivity(new Intent(MainActivity.this, NewLoginActivity.class));
                finish();
                return;
            }
            // Any err other than 0 shows the server message as a toast, and nothing navigates away
            // from this screen.
            if (err == 0) {
                NewLoginBean.DataBean dataBean = loginBean.getData();
                if (dataBean != null) {

                    //是否是学员
                    int is_stu = dataBean.getIs_stu();
                    int is_select = dataBean.getIs_select();//是否选择感兴趣的分类
                    int is_help = dataBean.getIs_help();//是否是新手
                    SharedPreferencesUtil.getInstance(this).putSP("is_help", is_help);
                    String like_pid = dataBean.getLike_pid();
                    String token = dataBean.getToken();
                    NewLoginBean.DataBean.UserBean user = dataBean.getUser();
                    String stu_phone = user.getStu_phone();
                    int stu_id = user.getStu_id();
                    int count_order = dataBean.getCount_order();
                    int fagliv = dataBean.getFagliv();
                    // fagliv, stu_id and like_pid are stored as text through + ""; a null like_pid
                    // therefore becomes the text "null".
                    SharedPreferencesUtil.getInstance(this).putSP(Constants.SHOWdirect, fagliv + "");
                    SharedPreferencesUtil.getInstance(this).putSP("token", token);
                    SharedPreferencesUtil.getInstance(this).putSP("phone", stu_phone);
                    SharedPreferencesUtil.getInstance(this).putSP("stu_id", stu_id + "");
                    SharedPreferencesUtil.getInstance(this).putSP("inte_pid", like_pid + "");

                    List<NewLoginBean.DataBean.PListBean> p_list = dataBean.getP_list();
                    //把学生信息存在本地
                    String infoJson = GsonUtil.toJsonStr(dataBean);
                    // The whole DataBean is kept as JSON under user_info; onFaile reads it back to
                    // repeat the count_order and is_select routing.
                    SharedPreferencesUtil.getInstance(this).putSP("user_info", infoJson);
                    //把用户selectlike列表存在本地
                    String likeListJson = new Gson().toJson(p_list);
                    String storedLikeList = SharedPreferencesUtil.getInstance(this).getSP("like_list");
                    // For example, ids 5, 8, 12 store "12" under Constants.trialPid; an empty list
                    // leaves the previous value.
                    if (p_list.size() > 0) {
                        //存下列表最后一项的id
                        SharedPreferencesUtil.getInstance(this).putSP(Constants.trialPid, p_list.get(p_list.size() - 1).getId() + "");
                    }
                    // The like list is written only when none is stored yet, so a later reply
                    // keeps the first saved list.
                    if (TextUtils.isEmpty(storedLikeList)) {
                        SharedPreferencesUtil.getInstance(this).putSP("like_list", likeListJson);
                    }

                    // Each successful reply registers another receiver; see
                    // registerMessageReceiver.
                    registerMessageReceiver();
                    alias = getInPutAlias();
                    // With no stored phone number no alias is set; routing goes on all the same.
                    if (!TextUtils.isEmpty(alias)) {
                        isAliasAction = true;
                        // Action 2 and sequence 0 go to TagAliasOperatorHelper.handleAction with
                        // the alias. isAliasAction was just set true, so the alias is always
                        // copied into the bean.
                        action = 2;
                        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                        tagAliasBean.action = action;
                        if (isAliasAction) {
                            tagAliasBean.alias = alias;
                        }
                        tagAliasBean.isAliasAction = isAliasAction;
                        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 0, tagAliasBean);
                    }
                    // Stored before routing so onFaile can route from it later.
                    SharedPreferencesUtil.getInstance(this).putSP("is_stu", is_stu + "");
                    Log.e("tag", "onFailess: " + is_stu);
                    // is_stu 1 goes home. is_stu 2 goes home on tab 3 when count_order is
                    // positive; otherwise it goes to interest selection (type 1) when is_select is
                    // 1, or home when it is 2. Any other value starts nothing and this screen
                    // stays open.
                    if (is_stu == 1) {
                        startActivity(new Intent(MainActivity.this, HomeActivity.class));
                        finish();
                    } else if (is_stu == 2) {
                        if (count_order > 0) {
                            Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                            intent.putExtra("tab", 3);
                            startActivity(intent);
                            finish();
                        } else {
                            if (is_select == 1) {
                                Intent intent = new Intent(this, NewInterestedActivity.class);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                                finish();
                            } else if (is_select == 2) {
                                //进入首页
                                startActivity(new Intent(MainActivity.this, HomeActivity.class));
                                finish();
                            }
                        }

                    }
                }

            } else {
                ToastUtil.showText(this, msg);
            }
        }
    }

    /** One dotted part of a version as a number: only its digits count, a missing part is 0. */
    private static long versionPart(String[] parts, int i) {
        // The "0" prefix keeps a part with no digits parseable: "rc" becomes "0", and "2b" becomes
        // "02", that is 2.
        return i < parts.length ? Long.parseLong("0" + parts[i].replaceAll("\\D", "")) : 0;
    }

    /**
     * State for the push alias request built in onScuess, set there just before use.
     */
    private int action;
    private String alias;
    private boolean isAliasAction;

    /**
     * Turns an empty stored phone into null; a non-empty phone comes back unchanged as the alias.
     */
    private String getInPutAlias() {
        String phone = SharedPreferencesUtil.getInstance(this).getSP("phone");
        Log.e("tag", "getInPutAlias: " + phone);
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        return phone;
    }

    /**
     * With a stored token, repeats the onScuess routing from cached values: is_stu "1" goes home,
     * and "2" decodes user_info and applies the same count_order and is_select rules. An empty
     * user_info sends the user to login, and with no token at all the login screen opens.
     */
    @Override
    public void onFaile(String msg) {
        String token = SharedPreferencesUtil.getInstance(this).getSP("token");
        if (!TextUtils.isEmpty(token)) {
            // A cached is_stu other than "1" or "2" starts no screen, so this one stays open.
            String is_stu = SharedPreferencesUtil.getInstance(this).getSP("is_stu");
            Log.e("tag", "onFaile: " + is_stu);
            if (is_stu.equals("1")) {
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            } else if (is_stu.equals("2")) {
                String userInfoJson = SharedPreferencesUtil.getInstance(this).getSP("user_info");
                if (!TextUtils.isEmpty(userInfoJson)) {
                    NewLoginBean.DataBean dataBean = GsonUtil.toObj(userInfoJson, NewLoginBean.DataBean.class);
                    if (dataBean != null) {
                        int count_order = dataBean.getCount_order();
                        int is_select = dataBean.getIs_select();//是否选择感兴趣的分类
                        if (count_order > 0) {
                            Intent intent = new Intent(this, HomeActivity.class);
                            intent.putExtra("tab", 3);
                            startActivity(intent);
                            finish();
                        } else {
                            if (is_select == 1) {
                                Intent intent = new Intent(this, NewInterestedActivity.class);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                                finish();
                            } else if (is_select == 2) {
                                //进入首页
                                startActivity(new Intent(this, HomeActivity.class));
                                finish();
                            }
                        }
                    }
                } else {
                    startActivity(new Intent(this, NewLoginActivity.class));
                    finish();
                }
            }
        } else {
            startActivity(new Intent(MainActivity.this, NewLoginActivity.class));
            finish();
        }
    }

    /**
     * Last receiver registered by registerMessageReceiver; null until a successful student-info
     * reply has been handled.
     */
    private MessageReceiver mMessageReceiver;

    @Override
    protected void onDestroy() {
        // The null check covers runs that never handled a successful reply, since no receiver was
        // registered then.
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        }
        super.onDestroy();
    }

    /**
     * Each call registers a new receiver and replaces the field, so earlier instances stay
     * registered with LocalBroadcastManager; onDestroy unregisters the last one.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        // This action string has to match the one onReceive compares against, or received messages
        // are ignored.
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        LocalBroadcastManager localbroadcastmanager = LocalBroadcastManager.getInstance(
                this
        );
        localbroadcastmanager.registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception while reading the intent is caught and dropped, so one bad broadcast
            // does not escape onReceive.
            try {
                if (null != intent) {
                    Log.e("tag", "onReceive: " + intent.getAction());
                } else {
                    return;
                }
                if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String messge = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    // The extras line is added only when ExampleUtil.isEmpty reports the extras as
                    // non-empty.
                    if (!ExampleUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }

                }
            } catch (Exception e) {
            }
        }
    }
}
