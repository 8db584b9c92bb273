/*
 * Drives the course tab in one of two modes, chosen by the stored is_stu value. With "1" it loads
 * study-time totals and the project list, and builds one NewCourseTabFragment per subject inside a
 * ViewPager. With "2" it loads trial lessons for one project into a RecyclerView. Results from the
 * presenters are handled in onScuess, which dispatches on the bean's class and writes the chosen
 * project and subject back to SharedPreferences, where later loads and other screens read them. A
 * second path signs agreements: a NewLoginBean with pending agreements starts InspectContract,
 * which either records an existing contract or shows the consent dialog, whose button runs
 * identity steps through FaddApi and ends in getCheckCard. The static agreedialog and isSeePerson
 * carry that path's state across calls and instances.
 */
package io.students.lingzhe.fragment.newcourse;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bokecc.vod.data.HuodeVideoInfo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.AgreementActivity;
import io.students.lingzhe.activity.WebViewActivity;
import io.students.lingzhe.activity.newcourse.NewChangeProjectActivity;
import io.students.lingzhe.activity.newcourse.NewCollectCourseActiity;
import io.students.lingzhe.activity.newcourse.NewCourseRecordActivity;
import io.students.lingzhe.activity.newcourse.NewDownloadCourseActivity;
import io.students.lingzhe.activity.newcourse.NewStudentAllProjectActivity;
import io.students.lingzhe.activity.newlogin.NewInterestedActivity;
import io.students.lingzhe.activity.newlogin.NewLoginActivity;
import io.students.lingzhe.activity.video.NewSpeedPlayActivity;
import io.students.lingzhe.adapter.newcourse.NewCourseAuditionAdapter;
import io.students.lingzhe.adapter.newcourse.NewCoursePagerAdapter;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.base.Constants;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.newbean.NewLoginBean;
import io.students.lingzhe.bean.newcourse.EstAddBean;
import io.students.lingzhe.bean.newcourse.NewAuditionBean;
import io.students.lingzhe.bean.newcourse.NewCourseDurationBean;
import io.students.lingzhe.bean.newcourse.NewCourseProlistBean;
import io.students.lingzhe.bean.newcourse.NewguidanceBean;
import io.students.lingzhe.fadada.FaddApi;
import io.students.lingzhe.fadada.LoadingDialog;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewCoursePresenter.NewAuditionPresenter;
import io.students.lingzhe.presenter.NewLoginPresenter.NewLoginPresenter;
import io.students.lingzhe.util.DateUtil;
import io.students.lingzhe.util.GsonUtil;
import io.students.lingzhe.util.NetTwoUtil;
import io.students.lingzhe.util.NetUtil;
import io.students.lingzhe.util.OSUtil;
import io.students.lingzhe.util.OtherUtils;
import io.students.lingzhe.util.ScreenListenerUtils;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;
import io.students.lingzhe.view.PopWindowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Passed as the view to NewAuditionPresenter and NewLoginPresenter; the results handled here come
 * in through onScuess and onFaile.
 */
public class NewCourseFragment extends BaseFragment implements Contract.BaseView {


    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.lin)
    LinearLayout lin;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    @BindView(R.id.zhu)
    TextView zhu;
    @BindView(R.id.course_topline)
    LinearLayout courseTopline;
    @BindView(R.id.course_audition_foot)
    ClassicsFooter courseAuditionFoot;
    /**
     * Label holding the current trial project's name, set by initData and getData; tapping it
     * opens NewChangeProjectActivity.
     */
    @BindView(R.id.course_audition_data_tab_text)
    TextView courseAuditionDataTabText;
    @BindView(R.id.course_audition_framelayout)
    FrameLayout courseAuditionFramelayout;
    @BindView(R.id.course_audition_recycler_view)
    RecyclerView courseAuditionRecyclerView;
    @BindView(R.id.course_audition_tab_text)
    RelativeLayout courseAuditionTabText;
    @BindView(R.id.course_audition_null_img)
    ImageView courseAuditionNullImg;
    @BindView(R.id.course_audition_null_texta)
    TextView courseAuditionNullTexta;
    @BindView(R.id.course_audition_null_textb)
    TextView courseAuditionNullTextb;
    @BindView(R.id.course_audition_null_textc)
    TextView courseAuditionNullTextc;
    /**
     * Empty and error panel of trial mode, shared by noListen (no lessons) and onFaile (failed
     * load), which fill it with different texts.
     */
    @BindView(R.id.course_audition_null_rl)
    RelativeLayout courseAuditionNullRl;
    @BindView(R.id.course_audition_refreshLayout)
    SmartRefreshLayout courseAuditionRefreshLayout;
    @BindView(R.id.course_rl)
    RelativeLayout courseRl;
    /**
     * Container of trial mode; getData shows it or activityRl depending on is_stu, never both.
     */
    @BindView(R.id.course_audition_rl)
    RelativeLayout courseAuditionRl;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.trial_retry)
    TextView trialRetry;
    @BindView(R.id.rl_collection)
    LinearLayout rlCollection;
    @BindView(R.id.rl_wrong)
    LinearLayout rlWrong;
    @BindView(R.id.rl_recode)
    LinearLayout rlRecode;
    @BindView(R.id.activity_recycler_view)
    CoordinatorLayout activityRecyclerView;
    /**
     * Container of student mode, holding the stats header, the tabs and the pager.
     */
    @BindView(R.id.activity_rl)
    RelativeLayout activityRl;
    @BindView(R.id.course_text)
    TextView courseText;
    @BindView(R.id.course_minute)
    LinearLayout courseMinute;
    @BindView(R.id.course_day)
    LinearLayout courseDay;
    @BindView(R.id.course_buttonline)
    LinearLayout courseButtonline;
    /**
     * Placeholder header shown instead of the stats row when all three study totals are zero, and
     * on a student-mode failure.
     */
    @BindView(R.id.course_toprl)
    RelativeLayout courseToprl;
    @BindView(R.id.course_img)
    ImageView courseImg;
    @BindView(R.id.course_topline_toptext)
    TextView courseToplineToptext;
    @BindView(R.id.course_topline_buttontext)
    TextView courseToplineButtontext;
    /**
     * Total study minutes, shown after conversion by DateUtil.getMin.
     */
    @BindView(R.id.count)
    TextView counts;
    @BindView(R.id.eo_day)
    TextView eoDay;
    @BindView(R.id.day_co)
    TextView dayCo;
    @BindView(R.id.course_addup_minute)
    LinearLayout courseAddupMinute;
    /**
     * Panels of the identity dialog built by getPopRatifyAnAccord. They stay null until that
     * method runs, which is why AgreeFail builds the dialog first when pop_succeed_rl is null.
     */
    private RelativeLayout pop_naneRl, pop_pswdRl, pop_succeed_rl, pop_fall_rl;
    private ImageView eliminateImg, sfEliminateImg;
    private EditText edname, edpswd;
    /**
     * Identity dialog with name and ID card fields; each getPopRatifyAnAccord call replaces it
     * with a new one.
     */
    private AlertDialog alertDialogs;
    private Button consentBtn;
    private SpannableStringBuilder spannable;
    private TextView text, login_dialog_btext;          //== 协议内容.点击事件
    private ProgressBar loadingText;
    /**
     * Static, so this dialog outlives any single fragment instance and is shared between
     * instances. onDestroy dismisses and clears it, so a later instance builds its own.
     */
    public static AlertDialog agreedialog;
    /**
     * Latest project list from a NewCourseProlistBean. It is null until the first list arrives, so
     * the all-projects button does nothing before that.
     */
    private List<NewCourseProlistBean.DataBean> data;
    private NewCourseAuditionAdapter newCourseAuditionAdapter;
    private NewAuditionPresenter newAuditionPresenter;
    /**
     * Playlist rebuilt on each trial lesson tap from the tapped section's lessons and passed to
     * NewSpeedPlayActivity.
     */
    private ArrayList<HuodeVideoInfo> videoDatas;
    /**
     * Type of the pending agreement: 1 and 2 pick the consent text in getPopAgreement, and any
     * other value leaves the text empty.
     */
    private int agree_type;
    /**
     * billNos comes from the first pending agreement; id_card and person_name are filled by
     * findPersonCertInfo or by the identity dialog's submit button and sent by getCheckCard.
     */
    private String billNos, id_card, person_name;
    private Button btn;
    /**
     * agreeId, agr_cou and the type come from the first entry of the agreement list. agr_cou of 3
     * or more makes the consent button show the failure panel, and is_help equal to 2 makes
     * disMiss show the guidance popup.
     */
    private int agreeId, agreeIndex, agr_cou, is_help;
    private ImageView imgBtn;
    private TextView pop_text;
    /**
     * Copy of the fresh subject list for the stored project, matched by project name; null when no
     * project in the new list has that name.
     */
    private List<NewCourseProlistBean.DataBean.SubjectListBean> listSearch;
    private PopWindowView popupWindow;
    /**
     * Static flag set by onActivityResult when the verification page reports results 1. While
     * true, the consent button goes straight to findPersonCertInfo and skips regAccount. It is
     * cleared after a contract update succeeds.
     */
    public static boolean isSeePerson = false;
    private boolean nameFilled, idCardFilled;

    /**
     * Created on the first getPopguidance call and reused after that.
     */
    private PopupWindow guidancePopup;
    private InputMethodManager imm;

    private List<Integer> agreeList;


    @Override
    protected void initView(View view) {
        // The phone link has to be set up before any load, because both the empty state and
        // noListen show courseAuditionNullTextb.
        settextSpnn();
        String sp = SharedPreferencesUtil.getInstance(getActivity()).getSP("token");
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", sp);
        // Created here so that getData, reached from the refresh listener, has a presenter to
        // call; onResume replaces it with a new one on every resume.
        newAuditionPresenter = new NewAuditionPresenter(this);

        // Load-more is turned off and the footer is put into its no-more-data state, so the trial
        // list supports pull-to-refresh only.
        courseAuditionRefreshLayout.setEnableLoadMore(false);
        courseAuditionRefreshLayout.finishLoadMoreWithNoMoreData();

        courseAuditionRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (courseAuditionRecyclerView == null) return;
                // Reloading is delayed 2000 ms, and the spinner is closed right after the requests
                // are sent, not when they complete. The null checks cover a view that was unbound
                // in the meantime: then nothing is reloaded.
                courseAuditionRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (courseAuditionRefreshLayout == null) return;
                        getData();
                        courseAuditionRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });
        Log.e("tag", "initView: " + SharedPreferencesUtil.getInstance(getContext()).getSP("phone"));

    }


    /**
     * Sends the yindao request with the stored token as Authorization. Only the guidance popup's
     * last button calls it; onScuess answers a NewguidanceBean with err 0 by calling getDatas.
     */
    public void guidance() {

        String sp = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        Map<String, Object> map = new HashMap<>();
        map.put("Authorization", sp);
        newAuditionPresenter.yindao(map);
    }

    @Override
    protected void initData() {
        // Shows the loading state and sets the trial label from the stored trial list before any
        // request returns. The last entry of that list is the current trial project. Its id is
        // written back under Constants.trialPid as text, so id 12 becomes "12". An empty value or
        // an empty list leaves the label unchanged.
        showLoading();
        String string = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.trial);
        if (!TextUtils.isEmpty(string)) {
            List<NewLoginBean.DataBean.PListBean> trialProList = GsonUtil.toList(string, NewLoginBean.DataBean.PListBean.class);
            if (trialProList != null && trialProList.size() > 0) {
                String trialName = trialProList.get(trialProList.size() - 1).getName();
                int trialPid = trialProList.get(trialProList.size() - 1).getId();
                SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.trialPid, "" + trialPid);
                courseAuditionDataTabText.setText(trialName);
            }
        }
        courseAuditionRefreshLayout.setEnableLoadMore(false);
    }

    public void getData() {
        // Entry point for loading the tab, called from onResume, the retry taps and the delayed
        // refresh. With no stored like_list it opens NewInterestedActivity with type 1 and loads
        // nothing. Otherwise is_stu picks the mode: "1" loads student data, "2" loads trial
        // lessons, and any other value sends no request.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getSP("like_list"))) {
            Intent intent = new Intent(getContext(), NewInterestedActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        } else {
            String sp = SharedPreferencesUtil.getInstance(getActivity()).getSP("token");
            Map<String, Object> map = new HashMap<>();
            map.put("Authorization", sp);
            String isStu = SharedPreferencesUtil.getInstance(getActivity()).getSP("is_stu");
            if (isStu.equals("1")) {
                // Student mode sends three requests: getDatas refreshes the student info and
                // agreement state, analyse fetches the study totals, and inprojList fetches the
                // project list. Their results come back through onScuess in whatever order they
                // finish.
                getDatas();
                newAuditionPresenter.analyse(map);
                newAuditionPresenter.inprojList(map);
                courseAuditionRl.setVisibility(View.GONE);
                activityRl.setVisibility(View.VISIBLE);
            } else if (isStu.equals("2")) {
                // Picks the trial project. By default it is the last entry of like_list; the last
                // entry of the stored trial list replaces it when that list exists. Example:
                // like_list [A id 5, B id 7] and no trial list give pid 7 and store [B] as the
                // trial list. A trial list ending in C id 9 gives pid 9 instead.
                String like_list = SharedPreferencesUtil.getInstance(getContext()).getSP("like_list");
                if (!TextUtils.isEmpty(like_list)) {
                    List<NewLoginBean.DataBean.PListBean> positions = GsonUtil.toList(like_list, NewLoginBean.DataBean.PListBean.class);
                    // An empty parsed list sends no request and leaves both containers as they
                    // are.
                    if (positions != null && positions.size() > 0) {
                        String pName = positions.get(positions.size() - 1).getName();
                        int pid = positions.get(positions.size() - 1).getId();
                        String string = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.trial);
                        if (!TextUtils.isEmpty(string)) {
                            List<NewLoginBean.DataBean.PListBean> trialProList = GsonUtil.toList(string, NewLoginBean.DataBean.PListBean.class);
                            if (trialProList != null && trialProList.size() > 0) {
                                pName = trialProList.get(trialProList.size() - 1).getName();
                                pid = trialProList.get(trialProList.size() - 1).getId();
                            }
                        } else {
                            // With no stored trial list, the default project is saved as a
                            // one-entry trial list, so initData and later calls find the same
                            // project.
                            NewLoginBean.DataBean.PListBean pListBean = positions.get(positions.size() - 1);
                            List<NewLoginBean.DataBean.PListBean> trialProList = new ArrayList<>();
                            trialProList.add(pListBean);
                            String trialPro = GsonUtil.toJsonStr(trialProList);
                            SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.trial, trialPro);
                        }
                        // pid is stored as text under Constants.trialPid and sent as a parameter
                        // of starts, whose NewAuditionBean reply fills the trial list.
                        Map<String, Object> params = new HashMap<>();
                        params.put("pid", pid);
                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.trialPid, "" + pid);
                        courseAuditionDataTabText.setText(pName);
                        newAuditionPresenter.starts(map, params);
                        courseAuditionRl.setVisibility(View.VISIBLE);
                        activityRl.setVisibility(View.GONE);
                    }
                }

            }

        }
    }

    public void settextSpnn() {
        // Turns the trial empty-state hint into a call link. The spans run from index 3, just
        // after the three-character prefix, to the end, so they cover all of Constants.PHONE: a
        // blue colour span and a TextClick span. LinkMovementMethod is needed for the
        // ClickableSpan to receive taps, and the white highlight colour makes the press highlight
        // white.
        String s = "或拨打" + Constants.PHONE;
        SpannableStringBuilder span = new SpannableStringBuilder(s);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#4972FF")), 3, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        courseAuditionNullTextb.setMovementMethod(LinkMovementMethod.getInstance());
        span.setSpan(new TextClick(), 3, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        courseAuditionNullTextb.setText(span);
        courseAuditionNullTextb.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white));
    }


    /**
     * 网络是否有连接的判断
     *
     * @param context
     * @return
     */
    public boolean isNetworkConnected(Context context) {
        // Gives true only when a context is passed and the system reports an active network that
        // is available; a null context or no active network gives false.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    @OnClick({R.id.rl_collection, R.id.rl_recode, R.id.rl_wrong, R.id.all, R.id.course_audition_data_tab_text, R.id.course_audition_tab_text, R.id.retry, R.id.trial_retry})
    public void onViewClicked(View view) {
        // Handles the bound click targets. retry and trial_retry both show loading and run getData
        // again, and the three shortcut rows open their screens through goTo.
        switch (view.getId()) {
            case R.id.all:
                // The all-projects screen opens only after a project list has arrived. It receives
                // the list's size and is started for a result with request code 1000.
                if (data != null) {
                    Intent intent = new Intent(getContext(), NewStudentAllProjectActivity.class);
                    intent.putExtra("size", data.size());
                    startActivityForResult(intent, 1000);
                }
                break;
            case R.id.course_audition_data_tab_text:
                Intent intent = new Intent(getContext(), NewChangeProjectActivity.class);
                startActivity(intent);
                break;
            case R.id.retry:
                showLoading();
                getData();
                break;
            case R.id.rl_collection:
                goTo(NewDownloadCourseActivity.class);
                break;
            case R.id.rl_recode:
                goTo(NewCourseRecordActivity.class);
                break;
            case R.id.rl_wrong:
                goTo(NewCollectCourseActiity.class);
                break;
            case R.id.trial_retry:
                showLoading();
                getData();
                break;
        }
    }

    public void noListen() {
        Log.e("tag", "noListen: ");
        // Empty state for a trial project without lessons. It shows the switch-project hint and
        // the phone link and hides the retry button, while onFaile's error state does the
        // opposite.
        courseAuditionNullRl.setVisibility(View.VISIBLE);
        courseAuditionRecyclerView.setVisibility(View.GONE);
        courseAuditionNullImg.setBackground(getResources().getDrawable(R.mipmap.course_audition_null_img));
        courseAuditionNullTexta.setText("暂无试听课，可尝试切换项目");
        courseAuditionNullTextc.setText("了解更多课程");
        courseAuditionNullTextb.setVisibility(View.VISIBLE);
        trialRetry.setVisibility(View.GONE);
    }

    public static boolean useList(List<NewCourseProlistBean.DataBean.SubjectListBean> arr, String targetValue) {
        // Tells whether any subject in arr has an s_name equal to targetValue. A null or empty
        // list gives false. Only names are compared, so a subject with the same name and a
        // different id still counts as present.
        List<String> list = new ArrayList<>();
        if (arr != null) {
            for (int i = 0; i < arr.size(); i++) {
                list.add(arr.get(i).getS_name());
            }
            return list.contains(targetValue);
        }
        return false;
    }

    @Override
    public void onScuess(final Object objects) {
        // dismissLoading runs for every result. The method then returns when pager is unbound, so
        // a result that arrives after the view is gone changes nothing.
        dismissLoading();
        if (pager == null) return;
        if (objects instanceof NewAuditionBean) {
            NewAuditionBean bean = (NewAuditionBean) objects;
            int err = bean.getErr();
            // A negative error_code calls clearAlias, starts the login screen and finishes the
            // host activity. The err check below still runs afterwards on the same bean.
            if (bean.getError_code() < 0) {
                //退出登录
                clearAlias();
                Intent intent = new Intent(getContext(), NewLoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
            if (err == 0) {
                pager.setVisibility(View.VISIBLE);
                netLin.setVisibility(View.GONE);
                trialRetry.setVisibility(View.GONE);
                // Only sections whose playCl list is non-empty are kept. Example: three sections
                // with 2, 0 and 1 lessons give a list of two sections. If no section has lessons,
                // or data is null or empty, noListen shows the empty state.
                List<NewAuditionBean.DataBean> data = bean.getData();
                if (null != data) {
                    if (data.size() > 0) {
                        List<NewAuditionBean.DataBean> datas = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            List<NewAuditionBean.DataBean.PlayClBean> playCl = data.get(i).getPlayCl();
                            if (playCl != null && playCl.size() > 0) {
                                datas.add(data.get(i));
                            }
                        }
                        if (datas.size() > 0) {
                            courseAuditionNullRl.setVisibility(View.GONE);
                            courseAuditionRecyclerView.setVisibility(View.VISIBLE);
                            // Each successful result gets a new adapter and layout manager, which
                            // replace the previous list entirely.
                            newCourseAuditionAdapter = new NewCourseAuditionAdapter(datas, getActivity());
                            courseAuditionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                            courseAuditionRecyclerView.setAdapter(newCourseAuditionAdapter);
                            newCourseAuditionAdapter.setEvent(new NewCourseAuditionAdapter.MyEvent() {
                                @Override
                                public void checkOk(NewAuditionBean.DataBean.PlayClBean itemBean, int firIndex) {
                                    videoDatas = new ArrayList<>();
                                    List<NewAuditionBean.DataBean.PlayClBean> playCls = datas.get(firIndex).getPlayCl();
                                    for (int i = 0; i < playCls.size(); i++) {
                                        NewAuditionBean.DataBean.PlayClBean playClBean = playCls.get(i);
                                        String title = playClBean.getPlay_name();
                                        int videoTime = playClBean.getPlay_duration();
                                        String name = playClBean.getPlay_instructor();
                                        String vid = playClBean.getPlay_replay_id();
                                        // The duration is passed as text, so 300 becomes "300".
                                        // The setters below store the same title, id, time and
                                        // instructor name again.
                                        HuodeVideoInfo info = new HuodeVideoInfo(title,vid,""+videoTime,"",name);
                                        info.setNickname(name);
                                        info.setVideoTime(""+videoTime);
                                        info.setVideoTitle(title);
                                        info.setVideoId(vid);
                                        videoDatas.add(info);
                                    }
                                    int play_id = itemBean.getPlay_id();
                                    String videoId = itemBean.getPlay_replay_id();
                                    int sid = itemBean.getPlay_sid();
                                    String videoTitle = itemBean.getPlay_name();
                                    int videoTime = itemBean.getPlay_duration();
                                    Intent intent = new Intent(getContext(), NewSpeedPlayActivity.class);
                                    intent.putExtra("videoId", videoId);
                                    intent.putExtra("videoTitle", videoTitle);
                                    intent.putExtra("tag", "1");
                                    intent.putExtra("title", "目录");
                                    intent.putExtra("cid", "" + play_id);
                                    intent.putExtra("sid", "" + sid);
                                    intent.putExtra("type", 0);//是否是最近学习
                                    intent.putParcelableArrayListExtra("videoDatas", videoDatas);
                                    startActivity(intent);
                                }
                            });

                        } else {
                            noListen();
                        }
                    } else {
                        noListen();
                    }
                } else {
                    noListen();
                }

            } else {
                // A non-zero err is routed through onFaile, which shows the trial or the student
                // error panel depending on is_stu; the err value itself is only logged there.
                onFaile("" + err);
            }
        } else if (objects instanceof NewCourseDurationBean) {
            NewCourseDurationBean courseDurationBean = (NewCourseDurationBean) objects;
            int err = courseDurationBean.getErr();
            if (err == 0) {
                // count and eo_day go through DateUtil.getMin before display, while day_co is
                // shown as it is. When all three are zero the placeholder header replaces the
                // stats row and the zhu view is hidden.
                int count = courseDurationBean.getCount();
                int day_co = courseDurationBean.getDay_co();
                int eo_day = courseDurationBean.getEo_day();
                if (counts != null) {
                    int minuteNum = DateUtil.getMin(count);
                    int minuteScum = DateUtil.getMin(eo_day);
                    counts.setText(String.valueOf(minuteNum));
                    dayCo.setText(String.valueOf(day_co));
                    eoDay.setText(String.valueOf(minuteScum));
                    if (count == 0 && eo_day == 0 && day_co == 0) {
                        courseToprl.setVisibility(View.VISIBLE);
                        courseTopline.setVisibility(View.GONE);
                        zhu.setVisibility(View.GONE);
                    } else {
                        courseToprl.setVisibility(View.GONE);
                        courseTopline.setVisibility(View.VISIBLE);
                        zhu.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (objects instanceof NewCourseProlistBean) {
            NewCourseProlistBean bean = (NewCourseProlistBean) objects;
            int err = bean.getErr();
            String msg = bean.getMsg();
            // Same logout handling as for NewAuditionBean, followed by the err check.
            if (bean.getError_code() < 0) {
                //退出登录
                clearAlias();
                Intent intent = new Intent(getContext(), NewLoginActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
            if (err == 0) {
                List<Fragment> fragments = new ArrayList<>();
                List<String> tabs = new ArrayList<>();
                List<String> id = new ArrayList<>();
                List<NewCourseProlistBean.DataBean> data = bean.getData();
                // The list is kept in the field even when it is empty. Only a non-empty list is
                // also saved as JSON under Constants.PROJECTLIST.
                this.data = data;
                if (data != null) {
                    if (data.size() > 0) {
                        pager.setVisibility(View.VISIBLE);
                        ll.setVisibility(View.GONE);
                        all.setVisibility(View.VISIBLE);
                        netLin.setVisibility(View.GONE);
                        //所有项目
                        String list = GsonUtil.toJsonStr(this.data);
                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.PROJECTLIST, list);
                        //用户所选
                        NewCourseProlistBean.DataBean selectedProject = null;
                        //判断是否有选择项目
                        String sp = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECTPRO);
                        // With no stored project choice, the first project becomes the selection.
                        // Its id and name are saved under both the selection keys and the
                        // downloading keys, and its subjects become the tabs. Its first subject
                        // becomes the selected course only when none is stored yet, so an existing
                        // subject choice survives.
                        if (TextUtils.isEmpty(sp)) {
                            Log.e("tag", "onScuess:nnnn ");
                            //没有选择
                            selectedProject = data.get(0);
                            int pid = data.get(0).getId();
                            SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.STUSELECTPRO, "" + pid);
                            SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.downloadingProId, "" + pid);
                            String name = data.get(0).getName();
                            SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.PROSELECTNAME, name);
                            SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.downloadingProName, name);

                            List<NewCourseProlistBean.DataBean.SubjectListBean> subject_list = data.get(0).getSubject_list();
                            for (int i = 0; i < subject_list.size(); i++) {
                                tabs.add(subject_list.get(i).getS_name());
                                id.add("" + subject_list.get(i).getS_id());
                                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECT))) {
                                    SharedPreferencesUtil.getInstance(getContext()).putSP("course", subject_list.get(0).getS_name());
                                    SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.STUSELECT, "" + subject_list.get(0).getS_id());
                                }
                            }

                        } else {
                            // With a stored choice, the project JSON saved under Constants.stu
                            // supplies the project name and the subjects it had. If Constants.stu
                            // is empty, tabs stay empty and the pager gets no pages.
                            String userSelectBeanString = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.stu);
                            if (!TextUtils.isEmpty(userSelectBeanString)) {
                                //得到用户所选项目
                                NewCourseProlistBean.DataBean dataBean = GsonUtil.toObj(userSelectBeanString, NewCourseProlistBean.DataBean.class);
                                selectedProject = dataBean;
                                String proName = dataBean.getName();
                                SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.PROSELECTNAME, proName);
                                SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.downloadingProName, proName);
                                //得到所选项目的课程集合
                                List<NewCourseProlistBean.DataBean.SubjectListBean> subject_list = dataBean.getSubject_list();
                                //得到选择项目的课程集合
                                listSearch = null;
                                // Looks for a project with the same name in the fresh list and
                                // copies its subjects (name, id, pid) into listSearch.
                                // selectedProject follows the loop index, so after the break it is
                                // the matched project. With no match it ends as the last project,
                                // and listSearch stays null.
                                for (int i = 0; i < this.data.size(); i++) {
                                    selectedProject = this.data.get(i);
                                    List<NewCourseProlistBean.DataBean.SubjectListBean> beans = this.data.get(i).getSubject_list();
                                    if (proName.equals(this.data.get(i).getName())) {
                                        listSearch = new ArrayList<>();
                                        for (int m = 0; m < beans.size(); m++) {
                                            NewCourseProlistBean.DataBean.SubjectListBean subject = new NewCourseProlistBean.DataBean.SubjectListBean();
                                            subject.setS_name(beans.get(m).getS_name());
                                            subject.setS_id(beans.get(m).getS_id());
                                            subject.setS_pid(beans.get(m).getS_pid());
                                            listSearch.add(subject);
                                        }
                                        break;
                                    }
                                }
                                // Each stored subject must still exist by name in listSearch. On a
                                // match, the tabs become the whole fresh subject list, which also
                                // picks up subjects that were added. The first stored subject that
                                // is missing switches everything to the first project: its
                                // subjects become the tabs, and its first subject, id and name
                                // overwrite the stored selection. Example: stored [Math, Law]
                                // against fresh [Math, Law, Tax] gives three tabs, while stored
                                // [Math, Old] falls back when it reaches Old.
                                for (int i = 0; i < subject_list.size(); i++) {
                                    String name = subject_list.get(i).getS_name();
                                    int sid = subject_list.get(i).getS_id();
                                    if (useList(listSearch, name)) {
                                        tabs.clear();
                                        id.clear();
                                        for (int k = 0; k < listSearch.size(); k++) {
                                            tabs.add(listSearch.get(k).getS_name());
                                            id.add("" + listSearch.get(k).getS_id());
                                        }
                                        // The first stored subject is saved only when no subject
                                        // is selected yet, which keeps an earlier tab choice.
                                        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECT))) {
                                            SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.STUSELECT, "" + subject_list.get(0).getS_id());
                                            SharedPreferencesUtil.getInstance(getContext()).putSP("course", subject_list.get(0).getS_name());
                                        }
                                    } else {
                                        //不存在
                                        selectedProject = this.data.get(0);
                                        List<NewCourseProlistBean.DataBean.SubjectListBean> firstSubjects = this.data.get(0).getSubject_list();
                                        int proId = this.data.get(0).getId();
                                        String firstProName = this.data.get(0).getName();
                                        tabs.clear();
                                        id.clear();
                                        for (int m = 0; m < firstSubjects.size(); m++) {
                                            tabs.add(firstSubjects.get(m).getS_name());
                                            id.add("" + firstSubjects.get(m).getS_id());
                                        }
                                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.STUSELECT, "" + firstSubjects.get(0).getS_id());
                                        SharedPreferencesUtil.getInstance(getContext()).putSP("course", firstSubjects.get(0).getS_name());
                                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.PROSELECTNAME, firstProName);
                                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.downloadingProName, firstProName);
                                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.STUSELECTPRO, "" + proId);
                                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.downloadingProId, "" + proId);
                                        break;
                                    }
                                }
                            }

                        }
                        // Builds one NewCourseTabFragment per tab, giving it the subject id and
                        // name at the same index. Every branch above fills tabs and id together,
                        // so they always have the same length.
                        for (int j = 0; j < tabs.size(); j++) {
                            fragments.add(new NewCourseTabFragment().newInstance(id.get(j), tabs.get(j)));
                        }
                        // The final selection is saved under Constants.stu, and the next project
                        // list is compared against it.
                        String beanString = GsonUtil.toJsonStr(selectedProject);
                        SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.stu, beanString);
                        NewCoursePagerAdapter adapter = new NewCoursePagerAdapter(getChildFragmentManager(), fragments, tabs);
                        if (pager != null) {
                            pager.setAdapter(adapter);
                            tab.setupWithViewPager(pager);
                        }
                        // Switches the header background when the app bar is fully collapsed. The
                        // offset i is negative while collapsing, so i plus the height reaches 0
                        // only at full collapse. Example: height 240 with offset -240 gives
                        // dataBg, while offset -100 keeps pop_background_shape.
                        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                            @Override
                            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                                if (appbar == null) return;
                                if ((i + appbar.getHeight()) == 0) {
                                    lin.setBackgroundResource(R.color.dataBg);
                                } else {
                                    lin.setBackgroundResource(R.drawable.pop_background_shape);
                                }
                            }
                        });
                        // Selecting a page saves its subject name under course and its id under
                        // Constants.STUSELECT. The listener reads the tabs and id lists captured
                        // from this result, so they have to stay in step with the adapter.
                        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {

                            }

                            @Override
                            public void onPageSelected(int i) {
                                String ids = id.get(i);
                                String name = tabs.get(i);
                                SharedPreferencesUtil.getInstance(getContext()).putSP("course", name);
                                SharedPreferencesUtil.getInstance(getContext()).putSP(Constants.STUSELECT, ids);
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {

                            }
                        });
                        //展示上次选择项目标签
                        String selectedSubjectId = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.STUSELECT);
                        if (!TextUtils.isEmpty(selectedSubjectId)) {
                            for (int e = 0; e < id.size(); e++) {
                                if (selectedSubjectId.equals(id.get(e))) {
                                    pager.setCurrentItem(e);
                                }
                            }
                        }
                    } else {
                        // An empty project list shows the ll panel and hides the pager, the all
                        // button and the network panel.
                        Log.e("tag", "onScuess: rrrr");
                        ll.setVisibility(View.VISIBLE);
                        all.setVisibility(View.GONE);
                        pager.setVisibility(View.GONE);
                        netLin.setVisibility(View.GONE);
                    }
                }
            } else {
                ToastUtil.showText(getContext(), msg);
            }
        } else if (objects instanceof RegistBean) {
            // With err 0, data is handed to FaddApi.UploadDocs. The ContractId from its reply goes
            // to FaddApi.Extsign together with agreeId and billNos, and the URL that comes back
            // opens in WebViewActivity with type 2 and request code 3003. A failed upload, a
            // non-zero code or an unparsable reply closes the loading dialog and calls
            // BaseApp.netErrors; an Extsign error is only logged.
            RegistBean registBean = (RegistBean) objects;
            int err = registBean.getErr();
            String msg = registBean.getMsg();
            String data = registBean.getData();
            Log.e("tag", "onScuess: " + data + "===" + msg + "===" + err);
            if (err == 0) {
                FaddApi.UploadDocs(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LoadingDialog.cancelDialogForLoading();
                        BaseApp.netErrors();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            int code = JSON.parseObject(response).getIntValue("code");
                            if (code == 0) {
                                String data = JSON.parseObject(response).getString("data");
                                String contractId = JSON.parseObject(data).getString("ContractId");
                                Log.e("tag", "onResponse:billNos " + billNos);
                                FaddApi.Extsign(contractId, agreeId, billNos, new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        Log.e("tag", "onError: " + e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        int code = JSON.parseObject(response).getIntValue("code");
                                        if (code == 0) {
                                            String url = JSON.parseObject(response).getString("data");
                                            Log.e("tag", "onResponse: " + url);
                                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                                            intent.putExtra("type", 2);
                                            intent.putExtra("url", url);
                                            startActivityForResult(intent, 3003);
                                        }
                                    }
                                });
                            } else {
                                LoadingDialog.cancelDialogForLoading();
                                BaseApp.netErrors();
                            }
                        } catch (Exception e) {
                            LoadingDialog.cancelDialogForLoading();
                            BaseApp.netErrors();
                        }
                    }
                }, data);

            } else if (err == 3) {
                // err 3 shows the message and switches the identity dialog to its failure panel,
                // building the dialog first if needed.
                ToastUtil.showText(getContext(), msg);
                AgreeFail();
            } else if (err == 4) {
                // err 4 closes both dialogs and hides the keyboard, and nothing else follows.
                if (alertDialogs != null) {
                    alertDialogs.dismiss();
                }
                if (null != agreedialog) {
                    agreedialog.dismiss();
                }
                if (imm != null && edname != null) {
                    imm.hideSoftInputFromWindow(edname.getWindowToken(), 0);
                }
            } else {
                ToastUtil.showText(getContext(), msg);
            }
        } else if (objects instanceof NewLoginBean) {
            NewLoginBean bean = (NewLoginBean) objects;
            if (bean.getErr() == 0) {
                NewLoginBean.DataBean data = bean.getData();
                if (data != null) {

                    // The student info is saved as JSON under user_info, and is_help is kept for
                    // disMiss. The first entry of agree_id_app_list is the agreement handled next:
                    // its id, attempt count, type and bill number are stored in fields, where
                    // InspectContract, getPopAgreement and getCheckCard read them.
                    List<NewLoginBean.DataBean.AgreeIdAppListBean> agree_id_app_list = data.getAgree_id_app_list();
                    is_help = data.getIs_help();
                    String string = GsonUtil.toJsonStr(data);
                    SharedPreferencesUtil.getInstance(getContext()).putSP("user_info", string);
                    if (agree_id_app_list != null) {
                        Log.e("TAG", "onClick: 课程" + agree_id_app_list.size());
                        if (agree_id_app_list.size() > 0) {
                            agreeId = agree_id_app_list.get(0).getAgr_id();
                            agr_cou = agree_id_app_list.get(0).getAgr_cou();
                            agree_type = agree_id_app_list.get(0).getType();
                            billNos = agree_id_app_list.get(0).getBill_no();
                            agreeIndex = 0;
                            // The identity dialog and keyboard are closed. The static agreement
                            // dialog reference is dropped without being dismissed, so
                            // getPopAgreement builds a new dialog with this agreement's text.
                            if (imm != null && edname != null) {
                                imm.hideSoftInputFromWindow(edname.getWindowToken(), 0);
                            }
                            if (null != alertDialogs) {
                                alertDialogs.dismiss();
                            }
                            if (null != agreedialog) {
                                agreedialog = null;
                            }
                            Log.e("tag", "onScuess: onClick");
                            InspectContract();
                        } else {
                            // An empty agreement list ends the signing path in disMiss, and so
                            // does missing data; a null list does nothing further.
                            disMiss();
                        }
                    }
                } else {
                    disMiss();
                }
            }
        } else if (objects instanceof NewguidanceBean) {
            NewguidanceBean guidanceBean = (NewguidanceBean) objects;
            int err = guidanceBean.getErr();
            String msg = guidanceBean.getMsg();
            if (err == 0) {
                // A successful guidance request reloads the student info.
                getDatas();
            }
        } else if (objects instanceof EstAddBean) {
            EstAddBean addBean = (EstAddBean) objects;
            int err = addBean.getErr();
            if (err == 0) {
                // An EstAddBean with err 0 is followed by analyse, which reloads the study totals.
                String sp = SharedPreferencesUtil.getInstance(getActivity()).getSP("token");
                Map<String, Object> map = new HashMap<>();
                map.put("Authorization", sp);
                newAuditionPresenter.analyse(map);
            }
        }
    }

    public void InspectContract() {
        // Chains requests, each started from the previous callback. regaccessToken stores a new
        // access_token, and FaddApi.InspectContract then looks up contracts for agreeId and
        // billNos. A non-empty result sends the last entry's bill_no and view_pdf_url through
        // AgreeMent; a reply with err 0 and the exact expected msg dismisses the dialog, clears
        // isSeePerson and runs getDatas. An empty array shows the consent dialog. Errors are
        // logged or ignored, and nothing is retried.
        Log.e("tag", "InspectContract: ");
        FaddApi.regaccessToken(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("tag", "onErrorregaccessToken: " + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {
                    // the response carries the access token, so it is not logged
                    Log.e("tag", "onResponse: ");
                    int code = JSON.parseObject(response).getIntValue("code");
                    if (code == 0) {
                        String data = JSON.parseObject(response).getString("data");
                        String access_token = JSON.parseObject(data).getString("access_token");
                        SharedPreferencesUtil.getInstance(getContext()).putSP("access_token", access_token);
                        FaddApi.InspectContract("" + agreeId, billNos, new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Log.e("tag", "onError: InspectContract" + e.getMessage());
                            }

                            @Override
                            public void onResponse(String response) {
                                Log.e("tag", "onResponse:查询 " + response);
                                try {
                                    JSONObject responseJson = JSON.parseObject(response);
                                    // A reply without code stops the chain with no message.
                                    if (!responseJson.containsKey("code")) {
                                        return;
                                    }
                                    int code = JSON.parseObject(response).getIntValue("code");
                                    if (code == 0) {
                                        JSONArray dataArray = JSON.parseObject(response).getJSONArray("data");
                                        if (dataArray.size() > 0) {
                                            String bill_no = null, view_pdf_url = null;
                                            // Each pass overwrites both values, so only the last
                                            // entry is sent. With two entries, the second one's
                                            // bill_no is used.
                                            for (int m = 0; m < dataArray.size(); m++) {
                                                JSONObject object = dataArray.getJSONObject(m);
                                                bill_no = object.getString("bill_no");
                                                view_pdf_url = object.getString("view_pdf_url");
                                            }
                                            FaddApi.AgreeMent(agreeId, bill_no, view_pdf_url, new StringCallback() {
                                                @Override
                                                public void onError(Request request, Exception e) {

                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    try {
                                                        if (!responseJson.containsKey("code")) {
                                                            return;
                                                        }
                                                        Log.e("tag", "onResponse: " + response);
                                                        int err = JSON.parseObject(response).getIntValue("err");
                                                        String msg = JSON.parseObject(response).getString("msg");
                                                        if (err == 0) {
                                                            if (msg.equals("更新成功")) {
                                                                if (agreedialog != null) {
                                                                    agreedialog.dismiss();
                                                                }
                                                                isSeePerson = false;
                                                                LoadingDialog.cancelDialogForLoading();
                                                                // getDatas fetches the agreement list again, so the
                                                                // next pending agreement, if there is one, goes
                                                                // through the same path; an empty list ends in
                                                                // disMiss.
                                                                getDatas();
                                                            }
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                }
                                            });
                                        } else {
                                            Log.e("tag", "onResponse: 查询else");
                                            getPopAgreement();
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    public void disMiss() {
        // Closes both dialogs and the keyboard. is_help from the last student info then decides
        // whether the guidance popup appears: only 2 shows it.
        if (alertDialogs != null) {
            alertDialogs.dismiss();
        }
        if (null != agreedialog) {
            agreedialog.dismiss();
        }
        if (imm != null && edname != null) {
            imm.hideSoftInputFromWindow(edname.getWindowToken(), 0);
        }
        if (is_help == 2) {
            getPopguidance();
        }
    }

    public void getDatas() {
        // Requests student info through a new NewLoginPresenter, with the token as Authorization.
        // The parameters are the JPush registration id as info, term_type 3 on a tablet (per
        // OSUtil.isPad) and 4 otherwise, and is_agree_sign 1. onScuess handles the NewLoginBean
        // reply.
        String sp = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        Map<String, Object> map = new HashMap<>();
        map.put("Authorization", sp);
        Map<String, Object> params = new HashMap<>();
        params.put("info", JPushInterface.getRegistrationID(getContext()));
        if (OSUtil.isPad(getContext())) {
            params.put("term_type", 3);
        } else {
            params.put("term_type", 4);
        }
        params.put("is_agree_sign", 1);
        NewLoginPresenter newLoginPresenter = new NewLoginPresenter(this);
        newLoginPresenter.stuInfo(map, params);
    }

    /**
     * 认证成功
     */
    public void Agreesuccess() {
        // Switches the identity dialog to its success panel and makes the button reload the
        // student info. It uses the dialog's views directly, so getPopRatifyAnAccord must have run
        // before.
        pop_naneRl.setVisibility(View.GONE);
        pop_pswdRl.setVisibility(View.GONE);
        pop_succeed_rl.setVisibility(View.VISIBLE);
        pop_fall_rl.setVisibility(View.GONE);
        btn.setText("立刻学习");
        pop_text.setText("认证成功");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int net = NetTwoUtil.getNetWorkStart(getActivity());
                Log.e("TAG", "onViewClicked: ==-=-=" + net);
                // A NetTwoUtil value of 1 only shows a toast; 0 or 2 go ahead, and any other value
                // is ignored. The dialog buttons and the agreement link use the same three-way
                // check.
                if (net == 1) {
                    ToastUtil.showText(getActivity(), "网络不可用，请检查网络");
                } else if (net == 0 || net == 2) {
                    Log.e("TAG", "onClick: 111111111");
                    getDatas();
                }
            }
        });
        // The empty listener makes the panel clickable, so taps on it are consumed and reach
        // nothing behind it.
        pop_succeed_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btn.setEnabled(true);
        btn.setBackground(getResources().getDrawable(R.drawable.origin_submit));
    }

    public void AgreeFail() {
        // Builds the identity dialog when its views do not exist yet, then shows the failure panel
        // with a button that opens the dialer for Constants.PHONE. Reached for RegistBean err 3
        // and from the consent button once agr_cou is 3 or more.
        if (pop_succeed_rl == null) getPopRatifyAnAccord();
        pop_succeed_rl.setVisibility(View.GONE);
        pop_naneRl.setVisibility(View.GONE);
        pop_pswdRl.setVisibility(View.GONE);
        pop_fall_rl.setVisibility(View.VISIBLE);
        pop_text.setText("认证失败");
        btn.setText("拨打电话");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + Constants.PHONE));
                startActivity(intent);
            }
        });
        btn.setEnabled(true);
        btn.setBackground(getResources().getDrawable(R.drawable.origin_submit));

    }

    @Override
    public void onFaile(String err) {
        // Error display for both modes. It returns when textOne is unbound.
        // NetUtil.isNetworkAvailable picks the texts and image: without a network the
        // network-problem message, otherwise the load-failed message. Student mode shows netLin
        // with retry and hides the pager, the all button and the stats row. Trial mode shows the
        // empty panel with trial_retry and hides the phone link.
        Log.e("tag", "onFaile:bbb " + err);
        dismissLoading();
        if (textOne == null) return;
        boolean networkConnected = NetUtil.isNetworkAvailable(getContext());
        String isStu = SharedPreferencesUtil.getInstance(getContext()).getSP("is_stu");
        if (isStu.equals("1")) {
            if (!networkConnected) {
                textOne.setText("您的网络好像出现了点问题");
                textTwo.setText("点击按钮再试一下吧!");
                imgNet.setBackground(getResources().getDrawable(R.mipmap.net));
            } else {
                imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
                textOne.setText("数据加载失败");
                textTwo.setText("请点击重试");
            }
            retry.setVisibility(View.VISIBLE);
            netLin.setVisibility(View.VISIBLE);
            pager.setVisibility(View.GONE);
            all.setVisibility(View.GONE);
            courseToprl.setVisibility(View.VISIBLE);
            courseTopline.setVisibility(View.GONE);
            zhu.setVisibility(View.GONE);
        } else {
            if (!networkConnected) {
                courseAuditionNullTexta.setText("您的网络好像出现了点问题");
                courseAuditionNullTextc.setText("点击按钮再试一下吧!");
                courseAuditionNullImg.setBackground(getResources().getDrawable(R.mipmap.net));
            } else {
                courseAuditionNullImg.setBackground(getResources().getDrawable(R.mipmap.load_fail));
                courseAuditionNullTexta.setText("数据加载失败");
                courseAuditionNullTextc.setText("请点击重试");
            }
            courseAuditionNullTextb.setVisibility(View.GONE);
            courseAuditionRecyclerView.setVisibility(View.GONE);
            courseAuditionNullRl.setVisibility(View.VISIBLE);
            trialRetry.setVisibility(View.VISIBLE);
        }

    }

    public void loadFail() {
        // Student-mode failure view that shows the load-failed text without checking the network
        // or is_stu, and without the null guard onFaile has.
        dismissLoading();
        all.setVisibility(View.GONE);
        imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        pager.setVisibility(View.GONE);
    }

    @Override
    public int getFragmentLayoutId() {
        // Layout whose views the @BindView fields above refer to.
        return R.layout.fragment_course;
    }

    public void getPopguidance() {
        //使用输入法
        assert getActivity() != null;
        // Shows the two-page guidance overlay: full screen, focusable, and not closed by outside
        // taps. The first page's button reveals the second page, and the last button sends
        // guidance() and dismisses the popup. While it shows, the whole window is dimmed to alpha
        // 0.3, and alpha goes back to 1 on dismiss.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View inflate = View.inflate(getContext(), R.layout.course_guidance_pop, null);
        // The PopupWindow is created only on the first call; later calls reuse it and only inflate
        // a new layout.
        if (guidancePopup == null) {
            guidancePopup = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        guidancePopup.setTouchable(true);
        guidancePopup.setFocusable(true);
        guidancePopup.setOutsideTouchable(false);
        BitmapDrawable bitmapDrawable = new BitmapDrawable();
        guidancePopup.setBackgroundDrawable(bitmapDrawable);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        guidancePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        guidancePopup.setAnimationStyle(R.style.pop_shop_anim);
        // Anchored to the activity's decor view at the centre, so it covers the whole screen and
        // not just the fragment.
        guidancePopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        RelativeLayout yidaoRl = inflate.findViewById(R.id.yidao_rl);
        ImageView xybImg = inflate.findViewById(R.id.guidance_xyb_img);
        RelativeLayout yidaoRlb = inflate.findViewById(R.id.yidao_rlb);
        ImageView guidanceBtn = inflate.findViewById(R.id.guidance_btn);
        xybImg.setOnClickListener(v -> {
            yidaoRl.setVisibility(View.GONE);
            yidaoRlb.setVisibility(View.VISIBLE);
        });
        guidanceBtn.setOnClickListener(v -> {
            guidance();
            guidancePopup.dismiss();
        });
        guidancePopup.setOnDismissListener(() -> {
            backgroundAlphas(1f);
        });
        // isShowing is true right after showAtLocation, so the dim is applied here and undone by
        // the dismiss listener.
        if (guidancePopup.isShowing()) {
            backgroundAlphas(0.3f);
        }
    }

    /**
     * 设置屏幕透明度
     *
     * @param alpha
     */
    public void backgroundAlphas(float alpha) {
        // Changes the alpha of the whole activity window, so every view of the host dims, not only
        // this fragment. FLAG_DIM_BEHIND is added on each call and not cleared here.
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = alpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(attributes);
    }

    public void getCheckCard() {
        String sp = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        // The request is sent only once the presenter exists. Name and ID card come from the last
        // certificate query or the identity dialog, agreeId from the agreement list.
        if (newAuditionPresenter != null) {
            // The header map carries only the token; maps holds the body parameters name, id_card
            // and agr_id.
            Map<String, Object> map = new HashMap<>();
            map.put("Authorization", sp);
            Map<String, Object> maps = new HashMap<>();
            maps.put("name", person_name);
            maps.put("id_card", id_card);
            maps.put("agr_id", agreeId);
            newAuditionPresenter.checkCard(map, maps);
        }
    }

    public void getPopAgreement() {
        // Builds and shows the consent dialog for the current agreement. The dialog is not
        // cancelable, so it closes only through explicit dismiss calls. It is kept in the static
        // agreedialog, and a new one is built only when that field is null, which the NewLoginBean
        // branch ensures before InspectContract.
        View confirmFiles = LayoutInflater.from(getActivity()).inflate(R.layout.course_pop, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(confirmFiles);
        builder.setCancelable(false);
        if (agreedialog != null) {
            agreedialog.dismiss();
        }
        if (agreedialog == null) {
            agreedialog = builder.create();
        }

        // The views come from the newly inflated layout, and text and spannable are kept in fields
        // so TextClicks and the screen listener can clear and restore them.
        loadingText = confirmFiles.findViewById(R.id.loading_progressBar);
        consentBtn = confirmFiles.findViewById(R.id.login_Dialog_consent_btns);
        login_dialog_btext = confirmFiles.findViewById(R.id.login_Dialog_btext);
        text = confirmFiles.findViewById(R.id.login_Dialog_atexts);
        text.setText("");
        Log.e("tag", "getPopAgreement: " + agree_type);
        // Types 1 and 2 get their own title; any other type leaves the text empty and still shows
        // the dialog.
        if (agree_type == 1) {
            if (null != agreedialog) {
                agreedialog.dismiss();
            }
            spannable = new SpannableStringBuilder("a 《示例学堂班型协议》");
            spannable.append("主要用来约定学员与示例学堂权利与义务。");
            // The span from index 3 to 11 covers the title between the angle brackets, without the
            // brackets. It gets black text and a TextClicks span that opens the agreement screen.
            spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 3, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setMovementMethod(LinkMovementMethod.getInstance());
            spannable.setSpan(new TextClicks(), 3, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText("");
            text.setText(spannable);
            text.setBackground(null);
            text.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white));
        } else if (agree_type == 2) {
            if (null != agreedialog) {
                agreedialog.dismiss();
            }
            spannable = new SpannableStringBuilder("a 《示例学堂高阶班型协议》");
            spannable.append("主要用来约定学员与示例学堂权利与义务。");
            // Same as type 1 with a title two characters longer, hence the end index 13.
            spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 3, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setMovementMethod(LinkMovementMethod.getInstance());
            spannable.setSpan(new TextClicks(), 3, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText("");
            text.setText(spannable);
            text.setBackground(null);
            text.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white));
        }


        // A new screen listener is registered on each call. Screen on, screen off and unlock each
        // dismiss the agreement dialog, and screen on also puts back the text that a TextClicks
        // tap clears.
        ScreenListenerUtils screenListenerUtils = new ScreenListenerUtils(getActivity());
        screenListenerUtils.begin(new ScreenListenerUtils.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                if (agreedialog != null) {
                    agreedialog.dismiss();
                }
                if (text != null) {
                    Log.e("tag", "onScreenOn: " + String.valueOf(spannable));
                    text.setText(spannable);
                }
                Log.e("TAG", "onScreenOff: 屏幕打开了");
            }

            @Override
            public void onScreenOff() {
                if (agreedialog != null) {
                    agreedialog.dismiss();
                }
                Log.e("TAG", "onScreenOff: 屏幕关闭了");
            }

            @Override
            public void onUserPresent() {
                if (agreedialog != null) {
                    agreedialog.dismiss();
                }
                Log.e("TAG", "onScreenOff: 解锁了");
            }
        });
        // Closes the dialog and shows a loading dialog before anything else. The request starts
        // only when OtherUtils.isFastClicks returns true. isSeePerson, set when a verification
        // page came back, goes straight to findPersonCertInfo; otherwise fadada calls regAccount
        // first.
        consentBtn.setOnClickListener(v -> {
            if (agreedialog != null) {
                agreedialog.dismiss();
            }
            LoadingDialog.showDialogForLoading(getActivity());
            if (OtherUtils.isFastClicks()) {
                if (isSeePerson) {
                    //查看协议
                    findPersonCertInfo();
                } else {
                    fadada();
                }
            }

            // After three or more attempts the failure panel is shown. The check runs after the
            // request above is started; AgreeFail builds the verification dialog when needed.
            if (agr_cou >= 3) {
                Log.e("TAG", "getPopAgreement: 90909090");
                AgreeFail();
            }


        });
        // show is skipped when the dialog is already showing. The window animation and the
        // transparent background are set on each call.
        if (!agreedialog.isShowing()) {
            agreedialog.show();
        }
        agreedialog.getWindow().setWindowAnimations(R.style.NullAnimationDialog);
        agreedialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void fadada() {
        // Sends regAccount with the access_token that InspectContract stored. A code 0 reply saves
        // ver_url, transactionNo and customer_id before start picks the next step.
        String sp = SharedPreferencesUtil.getInstance(getContext()).getSP("access_token");
        FaddApi.regAccount(sp, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("tag", "onErroraccess_token: " + e.getMessage());
                LoadingDialog.cancelDialogForLoading();
                BaseApp.netErrors();
            }

            @Override
            public void onResponse(String response) {
                try {
                    Log.e("tag", "onResponseregAccount: " + response);
                    if (!JSON.parseObject(response).containsKey("code")) {
                        return;
                    }
                    String msg = JSON.parseObject(response).getString("msg");
                    int code = JSON.parseObject(response).getIntValue("code");
                    if (code == 0) {

                        String data = JSON.parseObject(response).getString("data");
                        String customer_id = JSON.parseObject(data).getString("customer_id");
                        int start = JSON.parseObject(data).getIntValue("start");
                        String trans = JSON.parseObject(data).getString("trans");
                        String ver_url = JSON.parseObject(data).getString("ver_url");
                        SharedPreferencesUtil.getInstance(getContext()).putSP("ver_url", ver_url);
                        SharedPreferencesUtil.getInstance(getContext()).putSP("transactionNo", trans);
                        SharedPreferencesUtil.getInstance(getContext()).putSP("customer_id", customer_id);
                        String transactionNo = SharedPreferencesUtil.getInstance(getContext()).getSP("transactionNo");
                        // start 1 fetches a new verification URL before the certificate query.
                        // start 2 queries directly. Other values close the wait and show the
                        // message, as a refusal (code not 0) does.
                        if (start == 1) {
                            // getAuthPersonurl replaces transactionNo and saves the URL, passed
                            // through FaddApi.decode, as ver_url. findPersonCertInfo then opens
                            // that URL if verification is still needed.
                            FaddApi.getAuthPersonurl(new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    Log.e("tag", "onErrord: " + e.getMessage());
                                }

                                @Override
                                public void onResponse(String response) {
                                    try {
                                        if (!JSON.parseObject(response).containsKey("code")) {
                                            return;
                                        }
                                        int code = JSON.parseObject(response).getIntValue("code");
                                        if (code == 0) {
                                            String data = JSON.parseObject(response).getString("data");
                                            String url = JSON.parseObject(data).getString("url");
                                            String transactionNo = JSON.parseObject(data).getString("transactionNo");
                                            SharedPreferencesUtil.getInstance(getContext()).putSP("transactionNo", transactionNo);
                                            String decode = FaddApi.decode(url);
                                            SharedPreferencesUtil.getInstance(getContext()).putSP("ver_url", decode);
                                            findPersonCertInfo();
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        } else if (start == 2) {
                            findPersonCertInfo();
                        } else {
                            // Both this branch and the refusal below close the loading dialog and
                            // show the server's msg.
                            LoadingDialog.cancelDialogForLoading();
                            ToastUtil.showText(getContext(), msg);
                        }
                    } else {
                        LoadingDialog.cancelDialogForLoading();
                        ToastUtil.showText(getContext(), msg);
                    }
                } catch (Exception e) {
                    // Any exception while parsing the reply closes the loading dialog and shows
                    // the shared network error.
                    LoadingDialog.cancelDialogForLoading();
                    BaseApp.netErrors();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 3002 is the verification page opened by findPersonCertInfo. Result code 3001
        // with results 1 sets isSeePerson, so the next consent tap skips regAccount.
        if (requestCode == 3002 & resultCode == 3001) {
            int results = data.getIntExtra("results", 0);
            if (results == 1) {
                isSeePerson = true;
            }
        }
        if (requestCode == 3003 & resultCode == 3004) {
            data.getIntExtra("results", 0);
        }
    }

    public void findPersonCertInfo() {
        // ver_url is read once at call time, so both page launches below use the value stored
        // before this request. code 2 closes the dialogs and opens WebViewActivity with type 1 and
        // request 3002. code 0 saves transaction_no, keeps person_name and id_card for
        // getCheckCard, and sends ApplyCert. Other codes do nothing.
        String ver_url = SharedPreferencesUtil.getInstance(getContext()).getSP("ver_url");
        FaddApi.findPersonCertInfo(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("tag", "onError: " + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                // the response carries the name and ID card number, so it is not logged
                Log.e("tag", "onResponse: ");
                try {
                    if (!JSON.parseObject(response).containsKey("code")) {
                        return;
                    }
                    int code = JSON.parseObject(response).getIntValue("code");
                    if (code == 2) {
                        if (agreedialog != null) {
                            agreedialog.dismiss();
                        }
                        LoadingDialog.cancelDialogForLoading();
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("url", ver_url);
                        startActivityForResult(intent, 3002);
                    } else if (code == 0) {
                        String data = JSON.parseObject(response).getString("data");
                        String transaction_no = JSON.parseObject(data).getString("transaction_no");
                        person_name = JSON.parseObject(data).getString("person_name");
                        id_card = JSON.parseObject(data).getString("id_card");
                        SharedPreferencesUtil.getInstance(getContext()).putSP("transaction_no", transaction_no);
                        FaddApi.ApplyCert(new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                Log.e("tag", "onError: " + e.getMessage());
                            }

                            @Override
                            public void onResponse(String response) {
                                Log.e("tag", "onResponse: " + response);
                                if (!JSON.parseObject(response).containsKey("code")) {
                                    return;
                                }
                                int code1 = JSON.parseObject(response).getIntValue("code");
                                // ApplyCert code 0 goes on to getCheckCard with the name and ID
                                // card just received.
                                if (code1 == 0) {
                                    getCheckCard();
                                } else if (code1 == 5) {
                                    String msg = JSON.parseObject(response).getString("msg");
                                    if (agreedialog != null) {
                                        agreedialog.dismiss();
                                    }
                                    LoadingDialog.cancelDialogForLoading();
                                    Log.e("tag", "onResponse: " + ver_url);
                                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                                    intent.putExtra("type", 1);
                                    intent.putExtra("url", ver_url);
                                    startActivityForResult(intent, 3002);

                                }

                            }
                        });
                    }
                } catch (Exception e) {

                }
                Log.e("tag", "onResponse: ");

            }
        });
    }

    /**
     * 开始回调
     */
    @Override
    public void onResume() {
        // Runs each time the fragment resumes. A new NewAuditionPresenter replaces the one from
        // initView, student mode sends estAdd, and getData reloads the current mode's data.
        super.onResume();
        String sp = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        newAuditionPresenter = new NewAuditionPresenter(this);
        Map<String, Object> map = new HashMap<>();
        map.put("Authorization", sp);
        String isStu = SharedPreferencesUtil.getInstance(getContext()).getSP("is_stu");
        if (isStu.equals("1")) {
            newAuditionPresenter.estAdd(map);
        }
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("tag", "onPause: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("tag", "onDetach: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("tag", "onDestroy: ");
        // The shared static dialog is dismissed and dropped here so it does not stay attached to
        // a finished window or get shown again from it.
        if (null != agreedialog) {
            agreedialog.dismiss();
            agreedialog = null;
        }
        // The identity dialog belongs to this instance but is dismissed as well, so it is not left
        // open when the fragment is destroyed.
        if (alertDialogs != null) {
            alertDialogs.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("tag", "onDestroyView: ");
    }

    public void getPopRatifyAnAccord() {
        // Builds the identity dialog: name and ID card fields filled in from person_name and
        // id_card, the success and failure panels that Agreesuccess and AgreeFail switch to, and a
        // phone link. Each call creates a new dialog and rebinds all the view fields, so later
        // panel switches act on the newest dialog. It is not cancelable.
        View confirmFiles = LayoutInflater.from(getActivity()).inflate(R.layout.ratify_an_accord_pop, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(confirmFiles);
        builder.setCancelable(false);
        alertDialogs = builder.create();
        btn = confirmFiles.findViewById(R.id.pop_btn);
        imgBtn = confirmFiles.findViewById(R.id.pop_imgBtn);
        eliminateImg = confirmFiles.findViewById(R.id.pop_eliminate_img);
        sfEliminateImg = confirmFiles.findViewById(R.id.pop_sf_eliminate);
        ImageView succeed_img = confirmFiles.findViewById(R.id.pop_succeed_img);
        ImageView fall_img = confirmFiles.findViewById(R.id.pop_fall_img);
        pop_naneRl = confirmFiles.findViewById(R.id.pop_naneRl);
        pop_pswdRl = confirmFiles.findViewById(R.id.pop_pswdRl);
        pop_succeed_rl = confirmFiles.findViewById(R.id.pop_succeed_Rl);
        pop_fall_rl = confirmFiles.findViewById(R.id.pop_fall_Rl);
        TextView pop_fall_text = confirmFiles.findViewById(R.id.pop_fall_text);
        TextView pop_succeed_text = confirmFiles.findViewById(R.id.pop_succeed_text);
        TextView pop_fall_texts = confirmFiles.findViewById(R.id.pop_fall_texts);
        pop_text = confirmFiles.findViewById(R.id.pop_text);
        edname = confirmFiles.findViewById(R.id.pop_name_ed);
        edpswd = confirmFiles.findViewById(R.id.pop_ed);

        pop_text.setText("签署协议");
        edname.setText(person_name);
        edpswd.setText(id_card);
        // Focus changes only show or hide the clear icons; every branch also dismisses the
        // agreement dialog if one is set.
        edname.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (agreedialog != null) {
                    Log.e("tag", "getPopRatifyAnAccord: s");
                    agreedialog.dismiss();
                }
                eliminateImg.setVisibility(View.VISIBLE);
                if (agreedialog != null) agreedialog.dismiss();
            } else {
                eliminateImg.setVisibility(View.GONE);
                if (agreedialog != null) agreedialog.dismiss();
            }
        });
        edpswd.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                if (null != agreedialog) {
                    agreedialog.dismiss();
                }
                sfEliminateImg.setVisibility(View.VISIBLE);
                if (agreedialog != null) agreedialog.dismiss();
            } else {
                sfEliminateImg.setVisibility(View.GONE);
                if (agreedialog != null) agreedialog.dismiss();
            }
        });

        // The close button runs the network check. On 0 or 2 it closes this dialog and reloads the
        // student info. The agreement dialog is dismissed whatever the check returns.
        imgBtn.setOnClickListener(v -> {
            int net = NetTwoUtil.getNetWorkStart(getActivity());
            Log.e("TAG", "onViewClicked: ==-=-=" + net);
            if (net == 1) {
                ToastUtil.showText(getActivity(), "网络不可用，请检查网络");
            } else if (net == 0 || net == 2) {
                alertDialogs.dismiss();
                getDatas();
            }
            if (agreedialog != null) agreedialog.dismiss();
        });
        //拨打电话
        String callText = "请拨打" + Constants.PHONE;
        SpannableStringBuilder span = new SpannableStringBuilder(callText);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.databule)), 3, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pop_fall_text.setMovementMethod(LinkMovementMethod.getInstance());
        span.setSpan(new TextClickss(), 3, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pop_fall_text.setText(span);
        pop_fall_text.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white));

        btn.setOnClickListener(new View.OnClickListener() {
            String regEx = "[^·\\u4E00-\\u9FA5A-Za-z.•]";
            // The ID card must be exactly 15 digits, exactly 18 digits, or 17 digits followed by X
            // or x. Seventeen digits plus X passes and sixteen digits fail. The entry is trimmed
            // before the check; the name is not.
            String pswd = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)";

            /**
             * 全都验证通过 点击提交按钮
             * @param v
             */
            @Override
            public void onClick(View v) {
                int net = NetTwoUtil.getNetWorkStart(getActivity());
                Log.e("TAG", "onViewClicked: ==-=-=" + net);
                if (net == 1) {
                    ToastUtil.showText(getActivity(), "网络不可用，请检查网络");
                } else if (net == 0 || net == 2) {
                    // The name only has to be at least two characters long; its content is not
                    // checked here.
                    if (edname.getText().toString().length() < 2) {
                        Toast.makeText(getActivity(), "请输入合法的姓名格式", Toast.LENGTH_SHORT).show();
                    } else if (!edpswd.getText().toString().trim().matches(pswd)) {
                        Toast.makeText(getActivity(), "请输入18位或15位身份证号", Toast.LENGTH_SHORT).show();
                    } else {
                        // Valid entries replace person_name and id_card before getCheckCard sends
                        // them.
                        person_name = edname.getText().toString();
                        id_card = edpswd.getText().toString().trim();
                        getCheckCard();
                    }
                }
            }
        });
        // The window layout is applied only when the dialog is not yet showing: bottom gravity, no
        // decor padding, full width and content height. The last call leaves the background
        // transparent.
        if (!alertDialogs.isShowing()) {
            alertDialogs.show();
            Window window = alertDialogs.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.pop_shop_anim);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
            alertDialogs.getWindow().setBackgroundDrawableResource(android.R.color.white);
            alertDialogs.getWindow().setBackgroundDrawable(null);
        }
        alertDialogs.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Same as backgroundAlphas: sets the alpha of the whole activity window and adds
     * FLAG_DIM_BEHIND.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = alpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(attributes);
    }

    private TextWatcher listener(final View view) {

        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (view == edname) {
                    nameFilled = editable.length() > 0;
                    String typedName = edname.getText().toString();
                    String nameFilter = "[^·\\u4E00-\\u9FA5A-Za-z.•]";
                    Pattern p = Pattern.compile(nameFilter);
                    Matcher m = p.matcher(typedName);
                    String filteredName = m.replaceAll("");
                    if (!typedName.equals(filteredName)) {
                        edname.setText(filteredName);
                        edname.setSelection(filteredName.length());
                    }
                    if (nameFilled) {
                        eliminateImg.setVisibility(View.VISIBLE);
                        eliminateImg.setOnClickListener(v -> {
                            edname.setText("");
                            eliminateImg.setVisibility(View.GONE);
                        });
                    } else {
                        eliminateImg.setVisibility(View.GONE);
                    }

                } else if (view == edpswd) {
                    idCardFilled = editable.length() > 0;
                    String typedIdCard = edpswd.getText().toString();
                    String idCardFilter = "ABCGHDEFIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";
                    Pattern p = Pattern.compile(idCardFilter);
                    Matcher m = p.matcher(typedIdCard);
                    String filteredIdCard = m.replaceAll("");
                    if (!typedIdCard.equals(filteredIdCard)) {
                        edpswd.setText(filteredIdCard);
                        edpswd.setSelection(filteredIdCard.length());
                    }
                    if (idCardFilled) {
                        sfEliminateImg.setVisibility(View.VISIBLE);
                        sfEliminateImg.setOnClickListener(v -> {
                            edpswd.setText("");
                            sfEliminateImg.setVisibility(View.GONE);
                        });

                    } else {
                        sfEliminateImg.setVisibility(View.GONE);
                    }
                }
                // Submit is enabled only when both fields are non-empty. nameFilled and
                // idCardFilled keep the other field's last state between calls.
                if (nameFilled && idCardFilled) {
                    btn.setEnabled(true);
                    btn.setBackground(getResources().getDrawable(R.drawable.origin_submit));
                } else {
                    btn.setEnabled(false);
                    btn.setBackground(getResources().getDrawable(R.drawable.no_origin_submit));
                }
            }
        };
    }


    /**
     * Call link for the trial empty state. The empty updateDrawState turns off the default link
     * styling, so the text keeps the colour of its ForegroundColorSpan and gets no underline.
     */
    private class TextClick extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {

        }

        @Override
        public void onClick(View view) {
            // ACTION_DIAL opens the dialer with Constants.PHONE filled in and does not place the
            // call itself.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + Constants.PHONE));
            startActivity(intent);
        }
    }

    /**
     * Agreement title link, underlined; its colour comes from the black ForegroundColorSpan and
     * not from the link colour.
     */
    private class TextClicks extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            // Same network check as the dialog buttons. On 0 or 2 both dialogs close and the
            // agreement text is cleared, which onScreenOn puts back. AgreementActivity then opens
            // with agreeId and agree_type for request code 100.
            int net = NetTwoUtil.getNetWorkStart(getActivity());
            if (net == 1) {
                ToastUtil.showText(getActivity(), "网络不可用，请检查网络");
            } else if (net == 0 || net == 2) {
                if (null != agreedialog) {
                    agreedialog.dismiss();
                }
                if (alertDialogs != null) {
                    alertDialogs.dismiss();
                }
                Log.e("------->", "点击了");
                if (text != null) {
                    Log.e("tag", "onClick: " + spannable.toString());
                    text.setText("");
                }

                Intent intent = new Intent(getContext(), AgreementActivity.class);
                intent.putExtra("agreeId", agreeId);
                intent.putExtra("agree_type", agree_type);
                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * Call link in the identity dialog's failure panel, styled and acting like TextClick.
     */
    private class TextClickss extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + Constants.PHONE));
            startActivity(intent);
        }
    }
}
