/*
 * Shows a paged list of upcoming live sessions grouped by a date key, with tabs for replays or
 * open classes and for live classes, and for students runs a contract-signing flow. List pages are
 * requested through NewLivePresenter, and every presenter reply arrives in onScuess or onFaile,
 * which branch on the reply's class. For a pending agreement, a user-info reply starts a chain:
 * InspectContract, the agreement dialog, FaddApi account, verification and certificate calls,
 * getCheckCard and contract upload. WebViewActivity results come back through onActivityResult.
 * The steps share state in fields (agreeId, billNos, person_name, id_card, both dialogs) and in
 * SharedPreferences keys such as access_token, ver_url and transactionNo.
 */
package io.students.lingzhe.fragment.newlivestreaming;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.AgreementActivity;
import io.students.lingzhe.activity.WebViewActivity;
import io.students.lingzhe.adapter.LiveListAdapter;
import io.students.lingzhe.adapter.NewLiveStreaming.NewLiveAdapter;
import io.students.lingzhe.base.BaseApp;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.base.Constants;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.newbean.NewLoginBean;
import io.students.lingzhe.bean.newlive.NewLiveStreamBean;
import io.students.lingzhe.bean.newlive.NewLiveStreamListBean;
import io.students.lingzhe.fadada.FaddApi;
import io.students.lingzhe.fadada.LoadingDialog;
import io.students.lingzhe.fragment.newliveopen.NewLookBackFragment;
import io.students.lingzhe.fragment.newliveopen.NewOpenClassFragment;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.LivePresenter.LiveDirePresenter;
import io.students.lingzhe.presenter.NewLoginPresenter.NewLoginPresenter;
import io.students.lingzhe.presenter.NewPresenter.NewLivePresenter;
import io.students.lingzhe.util.ActivityUtils;
import io.students.lingzhe.util.DateUtil;
import io.students.lingzhe.util.GsonUtil;
import io.students.lingzhe.util.NetTwoUtil;
import io.students.lingzhe.util.NetUtil;
import io.students.lingzhe.util.OSUtil;
import io.students.lingzhe.util.OtherUtils;
import io.students.lingzhe.util.ScreenListenerUtils;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.SortListUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements Contract.BaseView so that presenters built with this as their view report back into
 * onScuess and onFaile.
 */
public class NewLiveFragment extends BaseFragment implements Contract.BaseView {

    /**
     * Static, so every instance shares it. onActivityResult sets it true after a successful
     * verification result, and it is reset to false once AgreeMent reports success. While true,
     * the consent button calls findPersonCertInfo directly instead of fadada.
     */
    public static boolean isSeePerson=false;
    /**
     * Holds every row loaded since the last page-1 load. onScuess regroups this whole list on each
     * reply, so the adapter receives all loaded rows, not just the newest page. It is created in
     * initData and must exist before the first list reply.
     */
    private List<NewLiveStreamBean.DataBean.ListBean> endList;

    private int type = 1;
    /**
     * One-based page number sent to NewLivePresenter.update. Becoming visible and pull-to-refresh
     * reset it to 1, and load-more increments it.
     */
    private int page = 1;

    @BindView(R.id.course_record_refreshLayout)
    SmartRefreshLayout courseRecordRefreshLayout;
    @BindView(R.id.course_record_recycler_view)
    RecyclerView courseRecordRecyclerView;
    @BindView(R.id.course_record_foot)
    ClassicsFooter courseRecordFoot;
    @BindView(R.id.course_record_empty_img)
    ImageView courseRecordEmptyImg;
    @BindView(R.id.course_record_empty_text)
    TextView courseRecordEmptyText;
    @BindView(R.id.course_record_empty_rl)
    RelativeLayout courseRecordEmptyRl;
    @BindView(R.id.course_record_framelayout)
    FrameLayout courseRecordFramelayout;
    private NewLiveAdapter newLiveAdapter;
    private NewLivePresenter newLivePresenter;
    /**
     * Authorization header, rebuilt by getData on each call from the saved token.
     */
    private Map<String, Object> headmap;
    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.retry)
    TextView retry;
    /**
     * netLin is the error panel with retry and rl the normal content. onFaile and loadFail show
     * the first and hide the second, and a non-empty list reply does the reverse.
     */
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    @BindView(R.id.rl)
    RelativeLayout rl;
    private ProgressBar loadingText;
    private Button consentBtn;
    private TextView login_dialog_btext;
    private TextView disagreeBtn;
    private PopupWindow popupWindow;
    /**
     * Agreement consent dialog built by getPopAgreement. Many steps dismiss it, and onScuess sets
     * it to null before each agreement check so that the next getPopAgreement builds it again.
     */
    private AlertDialog agreedialog;
    /**
     * Bottom signing popup from getPopRatifyAnAccord; each build replaces it with a new dialog.
     */
    private AlertDialog alertDialogs;
    private TextView tv_reminder;
    private TextView text;
    /**
     * agreeId, agr_cou, agree_type and billNos are all taken from the first entry of
     * agree_id_app_list in the user-info reply. InspectContract, Extsign, AgreeMent, getCheckCard
     * and AgreementActivity use agreeId.
     */
    private int agreeId;
    private InputMethodManager imm;
    /**
     * Set by the text watcher. The submit button is enabled only while both flags are true.
     */
    private boolean nameFilled;
    private boolean idCardFilled;
    private ImageView eliminateImg;
    private ImageView sfEliminateImg;
    private RelativeLayout pop_naneRl;
    private RelativeLayout pop_pswdRl;
    private RelativeLayout pop_succeed_rl;
    private RelativeLayout pop_fall_rl;
    private Button btn;
    private ImageView imgBtn;
    private EditText edname;
    private EditText edpswd;
    /**
     * Filled from the code 0 reply of findPersonCertInfo. They prefill the signing popup, and
     * getCheckCard sends them.
     */
    private String id_card;
    private String person_name;
    /**
     * Chooses the agreement text in getPopAgreement: 1 and 2 set one of two texts, and any other
     * value leaves the text view as the layout has it.
     */
    private int agree_type;
    /**
     * When it is 3 or more, pressing consent also switches the signing popup to its failure panel.
     */
    private int agr_cou;
    private String billNos;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_newlive;
    }

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Stores both strings in the argument bundle so that onCreate can read them back, including
     * after the system recreates the fragment.
     */
    public static NewLiveFragment newInstance(String param1, String param2) {
        NewLiveFragment fragment = new NewLiveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Acts only when the saved is_stu value is "1". User info is fetched again only while the
        // screen is on, which restarts the agreement check on each resume. estAdd is then sent
        // with the token header whatever the screen state.
        String sp = SharedPreferencesUtil.getInstance(getContext()).getSP("is_stu");

        if (sp.equals("1")){
            if (isLight()){
                getDatas();
            }
            String spToken = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
            NewLoginPresenter newLoginPresenter = new NewLoginPresenter(this);
            Map<String,Object> estaddMap = new HashMap<>();
            estaddMap.put("Authorization",spToken);
            if (sp.equals("1")){
                newLoginPresenter.estAdd(estaddMap); //创建
            }
        }
    }

    public boolean isLight(){
        // Needs the fragment to be attached, because it reads the service through getActivity().
        PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        boolean screenOn = powerManager.isScreenOn();
        //如果screenOn为true，则表示屏幕正“返亮”，否则为false，则表示屏幕“黑屏”
        Log.e("协议", "isLight: "+screenOn );
        return screenOn;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }


    @Override
    protected void initView(View view) {
        // Hides the error panel first, so only the list area shows until a request fails. initTabs
        // then wires the four tab headers.
        netLin.setVisibility(View.GONE);
        initTabs(view);

    }


    //获取用户信息
    public void getDatas(){
        // Builds the user-info request: a token header, the JPush registration ID as info,
        // term_type 3 on tablets and 4 otherwise, and is_agree_sign set to 1. onScuess handles the
        // NewLoginBean reply and may start InspectContract.
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        Map<String,Object> headMap = new HashMap<>();
        headMap.put("Authorization",token);
        String userToken = JPushInterface.getRegistrationID(getContext());
        Map<String,Object> objectMap = new HashMap<>();
        objectMap.put("info",userToken);
        if (OSUtil.isPad(getContext())){
            objectMap.put("term_type",3);
        }else{
            objectMap.put("term_type",4);
        }
        objectMap.put("is_agree_sign",1);
        NewLoginPresenter newLoginPresenter = new NewLoginPresenter(this);
        newLoginPresenter.stuInfo(headMap,objectMap);
    }


    public void Agreesuccess() {
        // Switches the signing popup to its success panel and makes the button call getDatas
        // again. It touches the popup's views directly, so getPopRatifyAnAccord must have run
        // first.
        pop_naneRl.setVisibility(View.GONE);
        pop_pswdRl.setVisibility(View.GONE);
        pop_succeed_rl.setVisibility(View.VISIBLE);
        pop_fall_rl.setVisibility(View.GONE);

        btn.setText("立刻学习");
        // 立刻学习
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDatas();
            }
        });
        // An empty click listener still makes the panel clickable, so taps on it are consumed
        // instead of reaching views behind it.
        pop_succeed_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btn.setEnabled(true);
        btn.setBackground(getResources().getDrawable(R.drawable.origin_submit));
    }

    /**
     * This switches the same popup to its failure panel and turns the button into a dialer for
     * Constants.PHONE. It builds that popup first when it is not built yet.
     */
    public void AgreeFail() {
        // pop_succeed_rl stands in for all of the popup's views here: getPopRatifyAnAccord assigns
        // them together, so this single null check also covers btn and the other panels.
        if (pop_succeed_rl == null) getPopRatifyAnAccord();
        pop_succeed_rl.setVisibility(View.GONE);
        pop_naneRl.setVisibility(View.GONE);
        pop_pswdRl.setVisibility(View.GONE);
        pop_fall_rl.setVisibility(View.VISIBLE);

        btn.setText("拨打电话");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拨打电话
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL only prefills the number in the dialer; the user still places the
                // call.
                intent.setData(Uri.parse("tel:" + Constants.PHONE));
                startActivity(intent);
            }
        });
        btn.setEnabled(true);
        btn.setBackground(getResources().getDrawable(R.drawable.origin_submit));

    }

    public void getData(){
        // Builds a new presenter and header on each call and posts the current page with a fixed
        // count of 10. onScuess treats a reply shorter than 10 rows as the last page, so that
        // threshold must match this count.
        newLivePresenter = new NewLivePresenter(this);
        headmap = new HashMap<>();
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        headmap.put("Authorization",token);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page",page);
        paramsMap.put("count","10");
        newLivePresenter.update(paramsMap,headmap);
        Log.e("协议", "getData: ====---、、"+newLivePresenter.toString());

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the fragment becomes visible, the list restarts from page 1 and the footer's
        // no-more-data state is cleared. The null check is there because this method can run
        // before the views are bound.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            page = 1;
            getData();
            if (courseRecordRefreshLayout != null){
                courseRecordRefreshLayout.setNoMoreData(false);
            }

        }
    }

    @Override
    protected void initData() {
        // Sets up the paging state, the listeners and retry, then loads the first page through the
        // call at the end.
        showLoading();
        page = 1;
        endList = new ArrayList<>();
        newLivePresenter = new NewLivePresenter(this);
        // Assigns a static field of ClassicsFooter, so this text applies to every footer of that
        // class in the process.
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多了～";
        //上拉加载
        courseRecordRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Waits 2000 ms, then advances page and requests it. finishLoadMore runs as soon
                // as the request is sent, not when the reply comes back. onScuess later calls
                // finishLoadMoreWithNoMoreData when that page has fewer than 10 rows.
                courseRecordRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        getData();
                        courseRecordRefreshLayout.finishLoadMore();
                    }
                },2000);

            }
        });
        //下拉刷新
        courseRecordRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                courseRecordRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the loaded rows and redraws before requesting page 1 again, so
                        // the old list is not shown under the new first page while the request is
                        // running.
                        page = 1;
                        if (endList!=null && endList.size()>0){
                            endList.clear();
                            if (newLiveAdapter!=null){
                                newLiveAdapter.notifyDataSetChanged();
                            }

                        }
                        getData();
                        if (courseRecordRefreshLayout!=null){
                            courseRecordRefreshLayout.finishRefresh();
                        }

                    }
                },2000);

            }
        });

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows loading again and repeats the request for the current page. onScuess or
                // onFaile hides the loading.
                showLoading();
                getData();
            }
        });
        // FragmentTabHost never calls setUserVisibleHint, so the tab loads when its view is made.
        setUserVisibleHint(true);
    }

    /**
     * Created once per fragment instance in initTabs and kept when the view is recreated, so the
     * child fragments survive. Whether second is a replay or an open-class fragment is fixed by
     * is_stu when it is first created.
     */
    private Fragment second;
    private Fragment third;

    /**
     * Tab one is this list; tab two is the replays for students and the open classes for others,
     * who also get the look-back as tab three. Tab four is the live classes (class/live) with their
     * reminder switch.
     */
    private void initTabs(View view) {
        // is_stu decides the tab labels, whether tab three shows, and which fragment second
        // becomes. It must already be saved in SharedPreferences.
        boolean stu = SharedPreferencesUtil.getInstance(getContext()).getSP("is_stu").equals("1");
        if (second == null) {
            second = stu ? new NewPlaybackFragment() : new NewOpenClassFragment();
            third = new NewLookBackFragment();
        }
        TextView one = view.findViewById(R.id.live_tab_one);
        TextView two = view.findViewById(R.id.live_tab_two);
        TextView three = view.findViewById(R.id.live_tab_three);
        TextView four = view.findViewById(R.id.live_tab_four);
        RecyclerView classes = view.findViewById(R.id.live_list);
        View child = view.findViewById(R.id.live_child);
        two.setText(stu ? "直播回放" : "公开课");
        three.setVisibility(stu ? View.GONE : View.VISIBLE);
        one.setTextColor(Color.parseColor("#4972FF"));
        // One listener serves all four headers. It colours the tapped header, shows only the
        // matching container, and for tab two or three shows the kept child fragment inside
        // live_child.
        View.OnClickListener tab = v -> {
            for (TextView t : new TextView[]{one, two, three, four}) {
                t.setTextColor(t == v ? Color.parseColor("#4972FF") : Color.GRAY);
            }
            courseRecordFramelayout.setVisibility(v == one ? View.VISIBLE : View.GONE);
            child.setVisibility(v == two || v == three ? View.VISIBLE : View.GONE);
            classes.setVisibility(v == four ? View.VISIBLE : View.GONE);
            if (v == four) {
                // Each tap on tab four builds a new, empty adapter and sends a new request through
                // a LiveDirePresenter that is given that adapter.
                LiveListAdapter adapter = new LiveListAdapter(getContext(), new ArrayList<>());
                classes.setLayoutManager(new LinearLayoutManager(getContext()));
                classes.setAdapter(adapter);
                Map<String, Object> head = new HashMap<>();
                head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
                Map<String, Object> form = new HashMap<>();
                form.put("page", 1); // an empty form would post the token as a field
                new LiveDirePresenter(adapter).LiveList(head, form);
            } else if (v != one) {
                // It is passed the child fragment manager, so the tab fragments are nested in this
                // fragment and not in the activity.
                ActivityUtils.addOrShowFragmentToActivity(getChildFragmentManager(), v == two ? second : third, R.id.live_child);
            }
        };
        one.setOnClickListener(tab);
        two.setOnClickListener(tab);
        three.setOnClickListener(tab);
        four.setOnClickListener(tab);
    }


    public void settextSpnn(){
        // Index 24 is where Constants.PHONE starts, because the fixed prompt before it is 24
        // characters long. The colour span and the dial span therefore cover exactly the number,
        // and a change to the prompt text needs a matching change to 24.
        String name = "您还未购买课程，先看看公开课吧！若需购买，请联系"+Constants.PHONE;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(name);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4972FF"));
        spannableString.setSpan(foregroundColorSpan,24,name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps. The highlight colour is
        // set to white for the moment of the tap.
        courseRecordEmptyText.setMovementMethod(LinkMovementMethod.getInstance());
        TextClick textClick = new TextClick();
        spannableString.setSpan(textClick,24,name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        courseRecordEmptyText.setText(spannableString);
        courseRecordEmptyText.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white));
    }


    /**
     * Opens the dialer with Constants.PHONE. updateDrawState is left empty, so the span adds no
     * underline or link colour; the colour comes from the separate ForegroundColorSpan.
     */
    private class TextClick extends ClickableSpan{
        @Override
        public void onClick(@NonNull View view) {
            // 拨打电话
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + Constants.PHONE));
            startActivity(intent);


        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

        }
    }

    /**
     * Rebuilt on each list reply, with one entry per loaded row holding that row's date key,
     * before duplicate keys are dropped.
     */
    private List<NewLiveStreamListBean> listBeans ;
    /**
     * One callback for every presenter reply, branching on its class. NewLiveStreamBean is a list
     * page. RegistBean carries err codes 0, 3 and 4 for the signing steps. NewLoginBean is user
     * info that may start the agreement check.
     */
    @Override
    public void onScuess(Object data) {
        dismissLoading();
        if (data instanceof NewLiveStreamBean){
            NewLiveStreamBean newLiveStreamBean = (NewLiveStreamBean) data;

            if (newLiveStreamBean.getErr() == 0){
                listBeans = new ArrayList<>();
                NewLiveStreamBean.DataBean dataBean = newLiveStreamBean.getData();
                if (dataBean!=null){
                    List<NewLiveStreamBean.DataBean.ListBean> list =dataBean.getList();
                    if (list!=null){
                        // A page shorter than the requested 10 rows is treated as the last one.
                        // Example: page 1 returns 4 rows, so endList is cleared, the footer is set
                        // to no more data, and the branch below shows the 4 rows.
                        if (list.size()< 10){
                            if (endList != null && page ==1){
                                endList.clear();
                            }
                            courseRecordRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        if (list.size()>0){
                            if (endList != null && page ==1){
                                endList.clear();
                            }
                            rl.setVisibility(View.VISIBLE);
                            netLin.setVisibility(View.GONE);
                            courseRecordEmptyRl.setVisibility(View.GONE);
                            courseRecordRecyclerView.setVisibility(View.VISIBLE);
                            // Appends this page to the rows already loaded. The grouping below
                            // runs over the whole of endList, not only the new rows.
                            endList.addAll(list);
                            // DateUtil.getYear(live_lat) gives each row its group key. The key is
                            // held in a throwaway NewLiveStreamListBean so the next loop can keep
                            // the first bean for each key.
                            for (int i = 0; i < endList.size(); i++) {
                                NewLiveStreamListBean newLiveStreamListBean = new NewLiveStreamListBean();
                                newLiveStreamListBean.setTime(DateUtil.getYear(endList.get(i).getLive_lat()));
                                listBeans.add(newLiveStreamListBean);
                            }

                            // 按时间去重分组
                            Set<String> set = new HashSet<>();
                            // HashSet.add returns false for a key it has already seen, so groups
                            // keeps one bean per key in first-seen order. Example: keys A, B, A
                            // give groups [A, B].
                            List<NewLiveStreamListBean> groups = new ArrayList<>();
                            for (NewLiveStreamListBean bean:listBeans){
                               if (set.add(bean.getTime())){
                                   groups.add(bean);
                               }
                            }

                            // For each group, this collects every endList row with the same key
                            // and attaches that list. In the example, group A gets rows 0 and 2
                            // and group B gets row 1. getYear runs once per row per group, so the
                            // cost grows with rows times groups.
                            for (int i = 0; i < groups.size(); i++) {
                                String time = groups.get(i).getTime();
                                NewLiveStreamListBean group = groups.get(i);
                                List<NewLiveStreamBean.DataBean.ListBean> groupItems = new ArrayList<>();
                                for (int j = 0; j < endList.size(); j++) {
                                    String year = DateUtil.getYear(endList.get(j).getLive_lat());
                                    NewLiveStreamBean.DataBean.ListBean item  = endList.get(j);
                                    if (time.equals(year)){
                                        groupItems.add(item);
                                        group.setList(groupItems);
                                    }
                                }
                            }

                            // The groups are then ordered by their time field through
                            // SortListUtil.
                            List<NewLiveStreamListBean> sortedGroups = SortListUtil.sort(groups,"time");

                            // For later pages with an existing adapter, its data is replaced by
                            // the full regrouped list. Page 1, or a missing adapter, builds a new
                            // adapter and layout manager.
                            if (newLiveAdapter!=null && page != 1){
                                if (newLiveAdapter!=null){
                                    newLiveAdapter.setData(sortedGroups);
                                }

                            }else{
                                newLiveAdapter = new NewLiveAdapter(sortedGroups,getContext(),getActivity());
                                courseRecordRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                courseRecordRecyclerView.setAdapter(newLiveAdapter);
                            }

                        }else if (endList.size() <= 0){
                            // An empty page shows the empty state only when nothing has been
                            // loaded yet. An empty later page keeps the loaded list, and the
                            // footer was already set to no more data above.
                            Log.e("协议", "onScuess: aaaaaaa" );
                            noData();
                        }
                    }else{
                        Log.e("协议", "onScuess: bbbbbbb" );
                        noData();
                    }
                }else{
                    Log.e("协议", "onScuess: cccccccc" );
                    noData();
                }
            }else{
                Log.e("协议", "onScuess: ddddddddd" );
                // A nonzero err on a list reply shows the load-failed panel with retry.
                loadFail();
            }
        }
        else if (data instanceof RegistBean){
            RegistBean registBean = (RegistBean) data;
            int err = registBean.getErr();
            String msg = registBean.getMsg();
            String datas = registBean.getData();
            Log.e("tag", "onScuess: "+datas+"==="+msg+"==="+err );
            // err 0: data goes to FaddApi.UploadDocs. The ContractId in its reply then goes to
            // FaddApi.Extsign with agreeId and billNos, and the URL that Extsign returns is opened
            // in WebViewActivity with type 2 under request code 3003.
            if (err == 0){
                FaddApi.UploadDocs(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A transport error, or an upload reply that is refused or cannot be
                        // parsed, closes the loading dialog and shows the app-wide network error
                        // through BaseApp.netErrors.
                        LoadingDialog.cancelDialogForLoading();
                        BaseApp.netErrors();
                    }
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(s);
                            int code = jsonObject.getIntValue("code");
                            if (code == 0){
                                JSONObject jsonObjects = JSON.parseObject(s);
                                String data = jsonObjects.getString("data");
                                JSONObject dataJson = JSON.parseObject(data);
                                String contractId = dataJson.getString("ContractId");
                                FaddApi.Extsign(contractId, agreeId, billNos, new StringCallback() {
                                    @Override
                                    public void onError(Request request, Exception e) {
                                        Log.e("tag", "onError: "+e.getMessage() );
                                    }

                                    @Override
                                    public void onResponse(String s) {
                                        Log.e("tag", "onResponse:合同上传 "+s );
                                        JSONObject jsonObject = JSON.parseObject(s);
                                        int code = jsonObject.getIntValue("code");
                                        if (code == 0){
                                            JSONObject jsonObjects = JSON.parseObject(s);
                                            String data = jsonObjects.getString("data");
                                            Log.e("tag", "onResponse: "+data );

                                            Intent intent = new Intent(getContext(), WebViewActivity.class);
                                            intent.putExtra("type",2);
                                            intent.putExtra("url",data);
                                            // Request code 3003 pairs with result code 3004 in
                                            // onActivityResult.
                                            startActivityForResult(intent,3003); // 跳转的返回码
                                        }
                                    }
                                }); // 扩展合同上传


                            }else{
                                LoadingDialog.cancelDialogForLoading();
                                BaseApp.netErrors();
                            }
                        }catch (Exception e){
                            LoadingDialog.cancelDialogForLoading();
                            BaseApp.netErrors();
                        }

                    }
                },datas ); // 合同上传


            }else if (err == 3){
                // err 3 shows the server message and switches to the signing popup's failure panel
                // with its dial button, building the popup if needed.
                ToastUtil.showText(getContext(),msg);
                AgreeFail();
            }else if (err == 4){
                // err 4 closes both dialogs and the keyboard without showing a message.
                if (alertDialogs != null){
                    alertDialogs.dismiss();
                }
                if (agreedialog != null){
                    agreedialog.dismiss();
                }

                if (imm != null && edname!= null){
                    imm.hideSoftInputFromWindow(edname.getWindowToken(),0);
                }

            }else{
                // Any other err only shows the server message.
                ToastUtil.showText(getContext(),msg);
            }
        }
        else if (data instanceof NewLoginBean){
            NewLoginBean loginBean = (NewLoginBean) data;
            if (loginBean.getErr() == 0){
                NewLoginBean.DataBean dataBean = loginBean.getData();
                if (dataBean!=null){
                    // Only the first entry of agree_id_app_list is used. The whole user data is
                    // cached as JSON under user_info first, so it is stored even when no agreement
                    // is pending.
                    List<NewLoginBean.DataBean.AgreeIdAppListBean> list =  dataBean.getAgree_id_app_list();
                    String str = GsonUtil.toJsonStr(dataBean);
                    SharedPreferencesUtil.getInstance(getContext()).putSP("user_info",str);

                    if (list != null){
                        if (list.size()>0){
                            agreeId = list.get(0).getAgr_id();  // 协议的id
                            agr_cou = list.get(0).getAgr_cou();
                            agree_type = list.get(0).getType(); // 1 - 普通班  2- 高阶班
                            billNos = list.get(0).getBill_no(); // 合同编号
                            if (imm != null && edname != null){
                                imm.hideSoftInputFromWindow(edname.getWindowToken(),0);
                            }
                            if (alertDialogs != null){
                                alertDialogs.dismiss();
                            }

                            if (agreedialog != null){
                                // Setting agreedialog to null, instead of dismissing it, makes the
                                // next getPopAgreement build a new dialog around its newly
                                // inflated view.
                                agreedialog = null;
                            }
                            // Looks for signed records of this agreement through FaddApi. The
                            // agreement dialog is shown only when that lookup returns no records.
                            InspectContract();

                        }else{
                            // With no pending agreement or no data, this only closes any open
                            // dialog and the keyboard.
                            disMiss();
                        }

                    }else{
                        disMiss();
                    }
                }else{
                    disMiss();
                }
            }
        }
    }

    public void disMiss(){
        // Each dialog and the name field is null-checked, so this can run before either popup was
        // ever built.
        if (alertDialogs != null){
            alertDialogs.dismiss();
        }

        if (agreedialog != null){
            agreedialog.dismiss();
        }

        if (imm != null && edname!= null){
            imm.hideSoftInputFromWindow(edname.getWindowToken(),0);
        }
    }

    public void noData() {
        // Chooses the empty-state content. Students get one of two fixed messages depending on the
        // SHOWdirect flag, and other users get the clickable call prompt from settextSpnn. In
        // every case the error panel is hidden and the content container shown.
        String showdirect = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.SHOWdirect);
        String isStu = SharedPreferencesUtil.getInstance(getContext()).getSP("is_stu");
        if (isStu.equals("1")){
            if (showdirect.equals("1")){  //0不展示  1-展示
                courseRecordRecyclerView.setVisibility(View.GONE);
                courseRecordEmptyRl.setVisibility(View.VISIBLE);
                courseRecordEmptyText.setText("您报的班型不包含直播课哦，先看看公开课吧！若有疑问请联系您的班主任");
            }else{
                courseRecordRecyclerView.setVisibility(View.GONE);
                courseRecordEmptyRl.setVisibility(View.VISIBLE);
                courseRecordEmptyText.setText("暂无直播预告哦～");
            }
        }else{
            courseRecordEmptyRl.setVisibility(View.VISIBLE);
            settextSpnn();
        }

        netLin.setVisibility(View.GONE);
        rl.setVisibility(View.VISIBLE);

    }

    @Override
    public void onFaile(String message) {
        // Hides loading and shows the error panel with retry. The early return covers calls that
        // arrive when the bound views are gone. Without a network, the panel says so; otherwise it
        // shows the load-failed text.
        Log.e("协议", "onFaile: "+message );
        dismissLoading();
        if (textOne == null){
            return;
        }
        if (!NetUtil.isNetworkAvailable(getContext())){
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.net));
        }else{
            imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");
        }
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        rl.setVisibility(View.GONE);
        courseRecordEmptyRl.setVisibility(View.GONE);
    }

    public void loadFail(){
        // Shows the same panel as the server-failure case of onFaile. It is used when a list reply
        // arrives with a nonzero err, so no network check is made.
        dismissLoading();
        imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        rl.setVisibility(View.GONE);
    }

  public void getPopAgreement() {
        // Shows the non-cancellable agreement dialog with a tappable agreement title. Consent
        // closes the dialog, shows loading, and starts either verification or account
        // registration.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.course_pop, null);
        AlertDialog.Builder builders = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builders.setView(inflate);
        builders.setCancelable(false);
        if (agreedialog == null) {
            agreedialog = builders.create();
        }
        //添加布局

        loadingText = inflate.findViewById(R.id.loading_progressBar);
        consentBtn = inflate.findViewById(R.id.login_Dialog_consent_btns);
        login_dialog_btext = inflate.findViewById(R.id.login_Dialog_btext);
        disagreeBtn = inflate.findViewById(R.id.login_Dialog_disagree_btn);
        tv_reminder = inflate.findViewById(R.id.tv_reminder);
        text = inflate.findViewById(R.id.login_Dialog_atexts);

        Log.e("tag", "getPopAgreement: "+agree_type );
        // Indices 3 to 11 cover the type-1 title between the book-title marks. The type-2 title is
        // two characters longer, hence 3 to 13. Each range carries both the black colour and the
        // AgreeClick span, so a change to the text means changing both pairs.
        if (agree_type == 1) {
            String name = "a 《星原教育班型协议》主要用来约定学员与某市星原科技有限公司权利与义务。";
            SpannableStringBuilder spannableString = new SpannableStringBuilder(name);
            //设置指定位置文字的前景色为黑色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
            spannableString.setSpan(foregroundColorSpan, 3, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setMovementMethod(LinkMovementMethod.getInstance());
            AgreeClick agreeClick = new AgreeClick();
            spannableString.setSpan(agreeClick, 3, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(spannableString);
            text.setBackground(null);
            text.setHighlightColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.white));

        } else if (agree_type == 2) {
            String name = "a 《星原教育高阶班型协议》主要用来约定学员与某市星原科技有限公司权利与义务。";
            SpannableStringBuilder spannableString = new SpannableStringBuilder(name);
            //设置指定位置文字的前景色为黑色
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
            spannableString.setSpan(foregroundColorSpan, 3, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setMovementMethod(LinkMovementMethod.getInstance());
            AgreeClick agreeClick = new AgreeClick();
            spannableString.setSpan(agreeClick, 3, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setText(spannableString);
            text.setBackground(null);
            text.setHighlightColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.white));

        }


        // Each call starts a new screen listener. Screen on, screen off and unlock all dismiss the
        // agreement dialog, and onResume later runs getDatas again, which can bring the dialog
        // back.
        ScreenListenerUtils screenListener = new ScreenListenerUtils(getActivity());
        screenListener.begin(new ScreenListenerUtils.ScreenStateListener() {   //创建一个监听亮灭屏、解锁事件
            @Override
            public void onScreenOn() {  //亮屏事件
                if (agreedialog != null){
                    agreedialog.dismiss();
                }
                Log.e("TAG", "onScreenOff: 屏幕打开了");
            }

            @Override
            public void onScreenOff() {  //灭屏事件
                if (agreedialog != null){
                    agreedialog.dismiss();
                }
                Log.e("TAG", "onScreenOff: 屏幕关闭了");
            }

            @Override
            public void onUserPresent() {  //解锁事件
                if (agreedialog != null){
                    agreedialog.dismiss();
                }
                Log.e("TAG", "onScreenOff: 解锁了");
            }
        });

        consentBtn.setOnClickListener(v -> {
            //同意
            if (agreedialog != null){
                agreedialog.dismiss();

            }
            LoadingDialog.showDialogForLoading(getActivity());
            // The requests start only when OtherUtils.isFastClicks() returns true.
            if (OtherUtils.isFastClicks()){
                if (isSeePerson){
                    findPersonCertInfo();
                }else{
                    fadada();
                }
            }
            // Independent of the requests above, an agr_cou of 3 or more switches to the signing
            // popup's failure panel.
            if (agr_cou >= 3){
                Log.e("TAG", "getPopAgreement: 90909090" );
                AgreeFail();
            }

        });


        // The guard stops show from being called on a dialog that is already visible.
        if (!agreedialog.isShowing()) {
            agreedialog.show();
        }

        // The window settings follow show(). The transparent background leaves only the inflated
        // layout drawn.
        agreedialog.getWindow().setWindowAnimations(R.style.NullAnimationDialog);
        Objects.requireNonNull(agreedialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
      }


        /**
         * A three-step chain. It fetches an access token and saves it as access_token for fadada,
         * then queries signed records for agreeId and billNos. It then either reports a record
         * through AgreeMent or, when the list is empty, shows the agreement dialog. Errors and
         * parse failures at each step are only logged or ignored, so the chain stops there without
         * telling the user.
         */
        public void InspectContract(){
            FaddApi.regaccessToken(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    Log.e("tag", "onError: "+e.getMessage() );
                }

                @Override
                public void onResponse(String s) {
                    try{
                        Log.e("tag", "onResponse: "+s );
                        JSONObject jsonObject = JSON.parseObject(s);
                        int code = jsonObject.getIntValue("code");
                        if (code == 0){
                            JSONObject jsonObjects = JSON.parseObject(s);
                            String data = jsonObjects.getString("data");
                            JSONObject dataJson = JSON.parseObject(data);
                            String access_token = dataJson.getString("access_token");

                            SharedPreferencesUtil.getInstance(getContext()).putSP("access_token",access_token);

                            FaddApi.InspectContract(agreeId+"", billNos, new StringCallback() {
                                @Override
                                public void onError(Request request, Exception e) {
                                    Log.e("tag", "onError: "+e.getMessage() );
                                }

                                @Override
                                public void onResponse(String s) {
                                    try{
                                        Log.e("tag", "onResponse: "+s );
                                        JSONObject jsonObject = JSON.parseObject(s);
                                        int code = jsonObject.getIntValue("code");
                                        if (code == 0){
                                            JSONArray jsonArray = JSON.parseObject(s).getJSONArray("data");
                                            int sizes = jsonArray.size();
                                            String bill_no = null;
                                            String view_pdf_url = null;
                                            if (sizes > 0){
                                                // Each pass overwrites bill_no and view_pdf_url, so
                                                // only the last record's values reach AgreeMent.
                                                for (int i=0;i<sizes;i++){
                                                    JSONObject jsonObjects = jsonArray.getJSONObject(i);
                                                    bill_no = jsonObjects.getString("bill_no");
                                                    view_pdf_url = jsonObjects.getString("view_pdf_url");


                                                }
                                                Log.e("tag", "onResponse:查询平台有没有签署成功 "+bill_no+"==="+view_pdf_url );
                                                FaddApi.AgreeMent(agreeId, bill_no, view_pdf_url, new StringCallback() {
                                                    @Override
                                                    public void onResponse(String s) {
                                                        try{
                                                            Log.e("tag", "onResponse: "+s );
                                                            String err = String.valueOf(JSON.parseObject(s).getIntValue("err"));
                                                            String msg = JSON.parseObject(s).getString("msg");

                                                            // Only err 0 with exactly that msg counts as
                                                            // success. The dialog and loading then close,
                                                            // isSeePerson is reset, and user info is fetched
                                                            // again.
                                                            if (err.equals("0") && msg.equals("更新成功")){
                                                                if (agreedialog != null){
                                                                    agreedialog.dismiss();
                                                                }
                                                                isSeePerson = false;
                                                                LoadingDialog.cancelDialogForLoading();
                                                                getDatas();
                                                            }

                                                        }catch (Exception e){

                                                        }

                                                    }

                                                    @Override
                                                    public void onError(Request request, Exception e) {

                                                    }
                                                });
                                            }else{
                                                // With no signed record, the agreement dialog is
                                                // shown for consent.
                                                getPopAgreement();
                                            }
                                        }
                                    }catch (Exception e){

                                    }

                                }
                            });
                        }
                    }catch (Exception e){

                    }

                }
            });

        }

        /**
         * Registers the account with the saved access_token. On code 0 it stores ver_url,
         * transactionNo and customer_id and then branches on start: 1 fetches a personal
         * verification URL first, 2 goes straight to findPersonCertInfo, and any other value
         * closes loading and shows msg.
         */
        public void fadada(){
            String access_token = SharedPreferencesUtil.getInstance(getContext()).getSP("access_token");
            FaddApi.regAccount(access_token,new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e("tag", "onErroraccess_token: "+e.getMessage() );
                            LoadingDialog.cancelDialogForLoading();
                            BaseApp.netErrors();
                        }

                        @Override
                        public void onResponse(String s) {

                            try{
                                // Replies without a "code" key are ignored. A refusal or a parse
                                // failure closes the loading dialog and says so.
                                if (!JSON.parseObject(s).containsKey("code")){
                                    return;
                                }
                                int code = JSON.parseObject(s).getIntValue("code");
                                String msg = JSON.parseObject(s).getString("msg");
                                if (code == 0) {
                                    String data = JSON.parseObject(s).getString("data");
                                    String customer_id = JSON.parseObject(data).getString("customer_id");
                                    String transactionNo = JSON.parseObject(data).getString("trans");
                                    String urls = JSON.parseObject(data).getString("ver_url");
                                    int start = JSON.parseObject(data).getIntValue("start");

                                    SharedPreferencesUtil.getInstance(getContext()).putSP("ver_url", urls);
                                    SharedPreferencesUtil.getInstance(getContext()).putSP("transactionNo", transactionNo);
                                    SharedPreferencesUtil.getInstance(getContext()).putSP("customer_id", customer_id);


                                    SharedPreferencesUtil.getInstance(getContext()).getSP("transactionNo");
                                    if (start == 1 ){
                                        FaddApi.getAuthPersonurl(new StringCallback() {
                                            @Override
                                            public void onError(Request request, Exception e) {
                                                Log.e("tag", "onErrord: "+e.getMessage() );
                                            }

                                            @Override
                                            public void onResponse(String s) {
                                                try {
                                                    if (!JSON.parseObject(s).containsKey("code")) {
                                                    return;
                                                    }
                                                    int code = JSON.parseObject(s).getIntValue("code");
                                                    if (code == 0){
                                                        String data = JSON.parseObject(s).getString("data");
                                                        String ver_url = JSON.parseObject(data).getString("url");
                                                        String transaction_no = JSON.parseObject(data).getString("transactionNo");
                                                        SharedPreferencesUtil.getInstance(getContext()).putSP("transactionNo", transaction_no);
                                                        // The URL in this reply is decoded with
                                                        // FaddApi.decode before it replaces ver_url, and the
                                                        // new transactionNo overwrites the one saved above.
                                                        // findPersonCertInfo then uses that URL.
                                                        String decodedUrl = FaddApi.decode(ver_url);
                                                        SharedPreferencesUtil.getInstance(getContext()).putSP("ver_url",decodedUrl);
                                                        findPersonCertInfo();
                                                    }
                                                }catch (Exception e){

                                                }

                                            }
                                        }); // 获取个人认证地址
                                    }else if (start == 2 ){
                                        findPersonCertInfo(); // 人脸核实

                                    }else{
                                        LoadingDialog.cancelDialogForLoading();
                                        ToastUtil.showText(getContext(),msg);
                                    }
                                }else{
                                    LoadingDialog.cancelDialogForLoading();
                                    ToastUtil.showText(getContext(),msg);
                                }
                            }catch (Exception e){
                                LoadingDialog.cancelDialogForLoading();
                                BaseApp.netErrors();
                            }

                        }
                    });

                }

                //人脸识别接口
                public void findPersonCertInfo() {
                    // ver_url is read when the request is sent, so fadada or getAuthPersonurl must
                    // already have saved it. On code 2 the verification page opens in
                    // WebViewActivity (type 1, request 3002). Code 0 stores person_name, id_card
                    // and transaction_no and applies for a certificate. ApplyCert code 0 then runs
                    // getCheckCard, and code 5 reopens the verification page.
                    String ver_url = SharedPreferencesUtil.getInstance(getContext()).getSP("ver_url");
                    FaddApi.findPersonCertInfo(new StringCallback() {

                        @Override
                        public void onError(Request request, Exception e) {
                            Log.e("tag", "onError: "+e.getMessage() );
                        }

                        @Override
                        public void onResponse(String s) {
                            try {
                                if (!JSON.parseObject(s).containsKey("code")) {
                                    return;
                                }
                                int code = JSON.parseObject(s).getIntValue("code");
                                if (code == 2) {
                                    //去认证
                                    LoadingDialog.cancelDialogForLoading();
                                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                                    intent.putExtra("type", 1);
                                    intent.putExtra("url", ver_url);
                                    startActivityForResult(intent,3002); // 跳转的返回码
                                } else if (code == 0) {
                                    String data = JSON.parseObject(s).getString("data");
                                    String transaction_no = JSON.parseObject(data).getString("transaction_no");
                                    // 身份证 姓名
                                    person_name = JSON.parseObject(data).getString("person_name");
                                    id_card = JSON.parseObject(data).getString("id_card");
                                    SharedPreferencesUtil.getInstance(getContext()).putSP("transaction_no", transaction_no);
                                    FaddApi.ApplyCert(new StringCallback() {
                                        @Override
                                        public void onError(Request request, Exception e) {
                                            Log.e("tag", "onError: "+e.getMessage() );
                                        }

                                        @Override
                                        public void onResponse(String s) {
                                            Log.e("tag", "onResponse: "+s );
                                            if (!JSON.parseObject(s).containsKey("code")) {
                                                return;
                                            }
                                            int code = JSON.parseObject(s).getIntValue("code");
                                            if (code == 0) {
                                                //申请证书
                                                getCheckCard(); //发起签署 协议

                                            } else if (code == 5) {
                                                LoadingDialog.cancelDialogForLoading();
                                                JSON.parseObject(s).getString("msg");
                                                Intent intent = new Intent(getContext(), WebViewActivity.class);
                                                intent.putExtra("type", 1);
                                                intent.putExtra("url", ver_url);
                                                startActivityForResult(intent,3002); // 跳转的返回码

                                            }

                                        }
                                    }); // 申请证书


                                }
                            }catch (Exception e){

                            }


                            // Logs the reply whether or not it could be parsed.
                            Log.e("tag", "onResponse: " + s);
                        }
                    });


                }

                @Override
                public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);
                    // Request 3002 (the verification page) with result 3001 and results 1 sets
                    // isSeePerson, so the next consent skips fadada. The 3003/3004 branch reads
                    // results but does nothing with it.
                    if (requestCode == 3002 & resultCode == 3001) {
                        int results = data.getIntExtra("results", 0);
                        if (results == 1) {
                            //人脸认证成功
                            isSeePerson = true;
                        }
                    }else if (requestCode == 3003 & resultCode == 3004) {
                        data.getIntExtra("results", 0);
                    }
                }

                public void getPopRatifyAnAccord() {
                    // Builds and shows the bottom signing popup as a new dialog on each call. It
                    // assigns the popup's views to fields that AgreeFail, Agreesuccess and the
                    // text watcher use, and prefills the name and ID fields from person_name and
                    // id_card.
                    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.ratify_an_accord_pop, null);
                    AlertDialog.Builder builders = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
                    builders.setView(inflate);
                    builders.setCancelable(false);
                    alertDialogs = builders.create();
                    //布局查找
                    btn = inflate.findViewById(R.id.pop_btn); // 按钮
                    imgBtn = inflate.findViewById(R.id.pop_imgBtn); // back键
                    eliminateImg = inflate.findViewById(R.id.pop_eliminate_img); // 清除图标
                    sfEliminateImg = inflate.findViewById(R.id.pop_sf_eliminate); // 清除图标
                    ImageView succeedImg = inflate.findViewById(R.id.pop_succeed_img); // 成功图片
                    ImageView fallImg = inflate.findViewById(R.id.pop_fall_img); // 失败图片
                    //显示不同界面
                    pop_naneRl = inflate.findViewById(R.id.pop_naneRl);
                    pop_pswdRl = inflate.findViewById(R.id.pop_pswdRl);
                    pop_succeed_rl = inflate.findViewById(R.id.pop_succeed_Rl);
                    pop_fall_rl = inflate.findViewById(R.id.pop_fall_Rl);

                    //显示信息
                    TextView popFallText = inflate.findViewById(R.id.pop_fall_text);
                    TextView popSucceedText = inflate.findViewById(R.id.pop_succeed_text);
                    TextView popTexts = inflate.findViewById(R.id.pop_fall_texts);
                    TextView popText = inflate.findViewById(R.id.pop_text);
                    edname = inflate.findViewById(R.id.pop_name_ed);
                    edpswd = inflate.findViewById(R.id.pop_ed);
                    popText.setText("签署协议"); // 标题
                    edname.setText(person_name);
                    edpswd.setText(id_card);


                    // Gaining or losing focus in either field toggles that field's clear icon and
                    // closes the agreement dialog if it exists, so the two dialogs are not both up
                    // while the user types.
                    edname.setOnFocusChangeListener((v, hasFocus) -> {
                        if (hasFocus) {
                            if (agreedialog != null){
                                Log.e("tag", "getPopRatifyAnAccord: s" );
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
                            if (agreedialog != null){
                                agreedialog.dismiss();
                            }
                            sfEliminateImg.setVisibility(View.VISIBLE);
                            if (agreedialog != null) agreedialog.dismiss();
                        } else {
                            sfEliminateImg.setVisibility(View.GONE);
                            if (agreedialog != null) agreedialog.dismiss();
                        }
                    });

                    //返回键
                    imgBtn.setOnClickListener(v -> {
                        // A NetTwoUtil value of 1 is treated as no network. Values 0 and 2 close
                        // the popup and fetch user info again, and any other value reaches only
                        // the final dismiss.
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

                    String callText = "请拨打" + Constants.PHONE;
                    SpannableStringBuilder spannableString = new SpannableStringBuilder(callText);
                    //设置指定位置文字的前景色
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.databule));
                    // Indices 3 to 13 start right after the three-character call prompt, so the
                    // span covers the first ten characters of Constants.PHONE.
                    spannableString.setSpan(foregroundColorSpan, 3, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    popFallText.setMovementMethod(LinkMovementMethod.getInstance());
                    TextClickss textClickss = new TextClickss();
                    spannableString.setSpan(textClickss, 3, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    popFallText.setText(spannableString);
                    popFallText.setHighlightColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.white));


                    btn.setOnClickListener(new View.OnClickListener() {
                        String regEx = "[^·\\u4E00-\\u9FA5A-Za-z.•]";
                        // Accepts 15 digits, 18 digits, or 17 digits followed by a digit or X/x.
                        // The input is trimmed before it is matched.
                        String pswd = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)";

                        @Override
                        public void onClick(View v) {
                            // 网络状态
                            int net = NetTwoUtil.getNetWorkStart(getActivity());
                            Log.e("TAG", "onViewClicked: ==-=-=" + net);
                            if (net == 1) {
                                ToastUtil.showText(getActivity(), "网络不可用，请检查网络");
                            } else if (net == 0 || net == 2) {

                                String typedName = edname.getText().toString();
                                // A name shorter than two characters is refused. The typed text
                                // only gates the call: getCheckCard sends the person_name and
                                // id_card fields.
                                if (typedName.length() < 2) {
                                    Toast.makeText(getActivity(), "请输入合法的姓名格式", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                String typedIdCard = edpswd.getText().toString().trim();
                                if (!typedIdCard.matches(pswd)) {
                                    Toast.makeText(getActivity(), "请输入18位或15位身份证号", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                getCheckCard(); // 核查

                            }
                        }
                    });


                    // Window layout is set only when the dialog is newly shown: bottom gravity, no
                    // decor padding, full width and wrapped height. The background call after this
                    // block runs every time and leaves the window transparent.
                    if (!alertDialogs.isShowing()) {
                        alertDialogs.show();
                        //弹出显示动画
                        Window win = alertDialogs.getWindow();
                        win.setGravity(Gravity.BOTTOM);
                        win.setWindowAnimations(R.style.pop_shop_anim);
                        win.getDecorView().setPadding(0, 0, 0, 0);   //消除边距
                        WindowManager.LayoutParams lp = win.getAttributes();
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;   //设置宽度
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;  //设置高度
                        win.setAttributes(lp);

                        alertDialogs.getWindow().setBackgroundDrawableResource(android.R.color.white);
                        alertDialogs.getWindow().setBackgroundDrawable(null);
                    }
                    Objects.requireNonNull(alertDialogs.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
                }


            /**
             * Same dial action as TextClick, used for the failure panel. The empty updateDrawState
             * keeps the default link styling off.
             */
            private class TextClickss extends ClickableSpan{
                @Override
                public void onClick(@NonNull View view) {
                    // 拨打电话
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + Constants.PHONE));
                    startActivity(intent);

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {

                }
            }


    /**
     * 核查身份信息
     */
    public void getCheckCard() {
        // Sends person_name, id_card and agreeId with the token header. It does nothing if
        // newLivePresenter was never created; initData and getData create it. The reply comes back
        // through onScuess.
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        Map<String ,Object> headMap = new HashMap<>();
        headMap.put("Authorization",token);
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("name", person_name);
        paramsMap.put("id_card", id_card);
        paramsMap.put("agr_id",agreeId);
        if (newLivePresenter!= null){
            newLivePresenter.checkCard(headMap,paramsMap);
        }
    }

    public void backgroundAlpha(float alpha) {
        // Sets the activity window's alpha and turns on dimming behind it. For example, 0.5f makes
        // the window half transparent and 1f restores it. An attached activity is required.
        WindowManager.LayoutParams lp = Objects.requireNonNull(getActivity()).getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(lp);
    }

    // 输入框监听
        private TextWatcher listener(final View view) {
            // Must be attached to edname or edpswd. It compares the view argument with those
            // fields to tell which one changed.
            return new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (view == edname) {
                        nameFilled = s.length() > 0;
                        String typedName = edname.getText().toString();
                        // Removes every character that is not a middle dot, a CJK character in
                        // U+4E00–U+9FA5, an ASCII letter, '.' or '•'; for example, "Li3 Na"
                        // becomes "LiNa". The setText below triggers this watcher again, but the
                        // text then already equals its filtered form, so no further change
                        // follows.
                        String nameFilter = "[^·\\u4E00-\\u9FA5A-Za-z.•]";
                        Pattern namePattern = Pattern.compile(nameFilter);
                        Matcher nameMatcher = namePattern.matcher(typedName);
                        String filteredName = nameMatcher.replaceAll("");
                        if (!typedName.equals(filteredName)) {
                            edname.setText(filteredName);
                            edname.setSelection(filteredName.length());  // 设置光标位置
                        }

                        if (nameFilled) {
                            eliminateImg.setVisibility(View.VISIBLE);
                            // The clear listener is set again on each change. Clearing sets empty
                            // text, which runs this watcher again with nameFilled false and hides
                            // the icon.
                            eliminateImg.setOnClickListener(view1 -> {
                                edname.setText("");
                                eliminateImg.setVisibility(View.GONE);
                            });

                        } else {
                            eliminateImg.setVisibility(View.GONE);
                        }

                    } else if (view == edpswd) {
                        idCardFilled = s.length() > 0;
                        // 过滤身份证号
                        String typedIdCard = edpswd.getText().toString();
                        String idCardFilter = "ABCGHDEFIJKLMNOPQRSTUVWXY" +
                                "Zabcdefghijklmnopqrstuvw" +
                                "xyz1234567890";
                        Pattern idCardPattern = Pattern.compile(idCardFilter);
                        Matcher idCardMatcher = idCardPattern.matcher(typedIdCard);
                        // Every match of idCardFilter, read as a regular expression, is removed.
                        // If that changes the text, the field is reset and the cursor moved to the
                        // end, as for the name.
                        String filteredIdCard = idCardMatcher.replaceAll("");
                        if (!typedIdCard.equals(filteredIdCard)) {
                            edpswd.setText(filteredIdCard);
                            edpswd.setSelection(filteredIdCard.length());
                        }
                        if (idCardFilled) {
                            sfEliminateImg.setVisibility(View.VISIBLE);
                            sfEliminateImg.setOnClickListener(view1 -> {
                                edpswd.setText("");
                                sfEliminateImg.setVisibility(View.GONE);
                            });

                        } else {
                            sfEliminateImg.setVisibility(View.GONE);
                        }
                    }


                    // Runs after a change to either field, so the button follows both flags. It is
                    // enabled with origin_submit only when both fields are non-empty.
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
     * When the network check allows it, closes both dialogs and opens AgreementActivity with
     * agreeId and agree_type. updateDrawState only adds the underline, and the colour comes from
     * the ForegroundColorSpan on the same range.
     */
    private class AgreeClick extends ClickableSpan {
        @Override
        public void onClick(@NonNull View view) {
            int net = NetTwoUtil.getNetWorkStart(getActivity());
            Log.e("协议", "onViewClicked: ==-=-=" + net);
            if (net == 1) {
                ToastUtil.showText(getActivity(), "网络不可用，请检查网络");
            } else if (net == 0 || net == 2) {
                if (agreedialog !=null){
                    agreedialog.dismiss();
                }
                if (alertDialogs != null){
                    alertDialogs.dismiss();
                }
                Log.e("------->", "点击了");
                Intent intent = new Intent(getContext(), AgreementActivity.class);
                intent.putExtra("agreeId",agreeId);
                intent.putExtra("agree_type",agree_type);
                startActivity(intent);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(true);
        }
    }


}
