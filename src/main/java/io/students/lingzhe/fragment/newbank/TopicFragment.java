/*
 * Android fragment for the question-bank screen. initData starts the presenter, asks for the
 * contact phone, and either shows a cached update prompt or asks the server for one. For anyone
 * whose stored "is_stu" is not "1", it covers the bank with a contact message. For a student, each
 * onStart runs refreshData and getFirst. The project reply saves the current subject and then
 * triggers the chapter list, statistics and resume requests. Every reply comes back through
 * onScuess, sorted by its bean type, and failures swap the content for a retry panel. A chosen
 * update is downloaded with OkHttp, checked against the installed app's signature, and then handed
 * to the system installer.
 */
package io.students.lingzhe.fragment.newbank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fm.openinstall.OpenInstall;
import com.gyf.immersionbar.ImmersionBar;
import com.moos.library.CircleProgressView;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.newdoexeces.ChapterPracticeActivity;
import io.students.lingzhe.activity.newdoexeces.NewAllProjectActivity;
import io.students.lingzhe.activity.newdoexeces.NewDoCollActivity;
import io.students.lingzhe.activity.newdoexeces.NewDoExActivity;
import io.students.lingzhe.activity.newdoexeces.NewDoRecodeActivity;
import io.students.lingzhe.activity.newdoexeces.NewWrongActivity;
import io.students.lingzhe.activity.newdoexeces.PreviousPastActivity;
import io.students.lingzhe.activity.newlogin.NewLoginActivity;
import io.students.lingzhe.adapter.TopicItemAdapter;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.base.Constants;
import io.students.lingzhe.bean.CountinueBean;
import io.students.lingzhe.bean.NewProjectBean;
import io.students.lingzhe.bean.NewTopicBean;
import io.students.lingzhe.bean.StatisticsBean;
import io.students.lingzhe.bean.UpdateBean;
import io.students.lingzhe.model.ApiServiceManager;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewQuestionPresenter.NewBankQuestionPresenter;
import io.students.lingzhe.util.DateUtil;
import io.students.lingzhe.util.GsonUtil;
import io.students.lingzhe.util.NetUtil;
import io.students.lingzhe.util.OtherUtils;
import io.students.lingzhe.util.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Implementing Contract.BaseView is how NewBankQuestionPresenter returns results: successes arrive
 * in onScuess as a bean or a String, and failures arrive in onFaile.
 */
public class TopicFragment extends BaseFragment implements Contract.BaseView {


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.lin_phone)
    LinearLayout lin_phone;

    @BindView(R.id.img_net)
    ImageView imgNet;
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.retry)
    TextView retry;

    @BindView(R.id.data_question_bank)
    RecyclerView dataQuestionBank;
    @BindView(R.id.data_question_lin)
    LinearLayout dataQuestionLin;
    @BindView(R.id.no_question)
    TextView noQuestion;
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    @BindView(R.id.lin1)
    LinearLayout lin1;
    @BindView(R.id.no_question_img)
    ImageView noQuestionImg;
    @BindView(R.id.lin_ti)
    LinearLayout linTi;
    @BindView(R.id.lin_top)
    LinearLayout linTop;
    @BindView(R.id.zhen)
    TextView zhen;


    @BindView(R.id.data_tab_text)
    TextView dataTabText;
    @BindView(R.id.data_tab_text_el)
    RelativeLayout dataTabTextEl;
    @BindView(R.id.data_card_title)
    TextView dataCardTitle;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.distance_text)
    TextView distanceText;
    @BindView(R.id.refuel)
    TextView refuel;

    @BindView(R.id.progressView_circle)
    CircleProgressView progressViewCircle;

    @BindView(R.id.text_do)
    TextView textDo;
    @BindView(R.id.text_all)
    TextView textAll;
    @BindView(R.id.text_err)
    TextView textErr;

    @BindView(R.id.data_card_line)
    LinearLayout dataCardLine;

    @BindView(R.id.data_card_rental)
    LinearLayout dataCardRental;

    @BindView(R.id.data_card_errors)
    LinearLayout dataCardErrors;

    @BindView(R.id.data_card_philosophy)
    LinearLayout dataCardPhilosophy;

    @BindView(R.id.rl_wrong)
    LinearLayout rlWrong;
    @BindView(R.id.rl_collection)
    LinearLayout rlCollection;
    @BindView(R.id.rl_favorite)
    LinearLayout rlFavorite;
    @BindView(R.id.rl_recode)
    LinearLayout rlRecode;
    @BindView(R.id.rl_record)
    LinearLayout rlRecord;
    @BindView(R.id.scrll)
    NestedScrollView scrll;
    @BindView(R.id.data_card_rl)
    RelativeLayout dataCardRl;
    /**
     * Created in initData and created again on every getFirst, so later requests go through the
     * instance made by the latest refresh.
     */
    private NewBankQuestionPresenter newBankQuestionPresenter;
    /**
     * Rebuilt from the stored "token" by getFirst, getData and getCountinue. getStatic does not
     * rebuild it and sends whichever map was built last.
     */
    private Map<String, Object> tokenHead;
    private TopicItemAdapter topicItemAdapter;
    /**
     * Page number for getData; the retry button and each project reply reset it to 1.
     */
    int page = 1;
    boolean isloading = true;
    /**
     * The same list object is handed to TopicItemAdapter in initView. Replies clear and refill it
     * in place, so the adapter and the click listener read the current contents.
     */
    private List<NewTopicBean.DataBean.TpListBean> tagbean;
    private ProgressDialog progressDialog;
    private View footinflat;
    private RelativeLayout foot_lin;
    @BindView(R.id.re_listview)
    RelativeLayout reListview;
    @BindView(R.id.re_topic)
    RelativeLayout reTopic;
    @BindView(R.id.data_card)
    RelativeLayout dataCard;

    /**
     * Type of the resume entry from the continue reply. In the resume card click, 0 opens
     * NewDoExActivity and 1 opens ChapterPracticeActivity; any other value opens nothing.
     */
    private int types;

    public TopicFragment() {
    }


    /**
     * The two strings travel in the arguments Bundle, so they survive the fragment being
     * recreated; onCreate reads them back under the same keys.
     */
    public static TopicFragment newInstance(String param1, String param2) {
        TopicFragment fragment = new TopicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    // 检查更新
    private void getUpdateApp(String url, String content, int mustUpdate, String versionName) {
        View viewDialog = LayoutInflater.from(getContext()).inflate(R.layout.update_app, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getContext()), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(viewDialog);
        // Not cancelable, so the back key and outside taps cannot close the prompt; only the
        // buttons shown below can.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        TextView cancle = viewDialog.findViewById(R.id.cancel_update);
        TextView centerUpdate = viewDialog.findViewById(R.id.update_center);
        TextView update = viewDialog.findViewById(R.id.update);
        TextView version = viewDialog.findViewById(R.id.version_number);
        TextView updateTitle = viewDialog.findViewById(R.id.login_txt);
        ProgressBar progressBar = viewDialog.findViewById(R.id.progress);
        // mustUpdate == 1 shows only the centred button, so there is no way to decline. Any other
        // value shows both an update and a cancel button. Both update buttons start the same
        // download.
        if (mustUpdate == 1) {
            centerUpdate.setVisibility(View.VISIBLE);
            update.setVisibility(View.GONE);
            cancle.setVisibility(View.GONE);
        } else {
            centerUpdate.setVisibility(View.GONE);
            update.setVisibility(View.VISIBLE);
            cancle.setVisibility(View.VISIBLE);
        }
        updateTitle.setText(content);
        version.setText("V" + versionName);
        centerUpdate.setOnClickListener(view -> {
            progressBar.setVisibility(View.VISIBLE);
            downLoad(url, progressBar, dialog);
        });
        update.setOnClickListener(view -> {
            progressBar.setVisibility(View.VISIBLE);
            downLoad(url, progressBar, dialog);
        });
        cancle.setOnClickListener(view -> {
            // Writing an empty "update" makes the next initData see an empty value and call
            // presenter.update() again, instead of re-showing this prompt from the cached info.
            SharedPreferencesUtil.getInstance(getContext()).putSP("update", "");
            dialog.dismiss();
        });
        dialog.show();
        // getWindow is only non-null once the dialog exists. The transparent background lets the
        // inflated layout's own shape show instead of the default dialog frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void downLoad(String url, ProgressBar progressBar, AlertDialog dialog) {
        // The interceptor passes every request through ApiServiceManager.toApiHost before sending
        // it, and the download URL goes through it too.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(ApiServiceManager.toApiHost(chain.request()))).build();
        //创建一个Request
        final Request request = new Request.Builder().url(url).get().build();
        Call call = okHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e("tag", "onFailure: " + e.getMessage());
                // The spinner goes and the user is told, so the update can be tapped again.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(activity.getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    });
                }
            }

            // Expected body size, taken from the response before the copy loop and used as the
            // divisor for the percentage.
            long contentLength;

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                ResponseBody body = response.body();
                InputStream inputStream = body.byteStream();
                final byte[] buffer = new byte[1024];
                int len = 0;
                // The saved file is named after the last path segment; for example, a URL ending
                // in "/files/app.apk" is saved as "app.apk".
                String[] split = url.split("/");
                if (split != null) {
                    String fileName = split[split.length - 1];
                    // The body is written only when external storage is mounted. The file goes to
                    // the storage root, and FileOutputStream replaces any file there with the same
                    // name.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        File sd = Environment.getExternalStorageDirectory();
                        File file = new File(sd, fileName);
                        FileOutputStream outputStream = null;
                        contentLength = body.contentLength();
                        outputStream = new FileOutputStream(file);
                        int sum = 0;
                        try {
                            while ((len = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, len);
                                sum += len;
                                // 获取当前下载量
                                int percent = (int) (sum * 1.0f / contentLength * 100);
                                if (progressBar != null) {
                                    progressBar.setProgress(percent);
                                }
                                Log.e("tag", "onResponse: " + percent);
                            }
                        } finally {
                            outputStream.close();
                            inputStream.close();
                        }
                        // A screen left while the download ran has no activity any more: the file
                        // stays and nothing is shown.
                        Activity activity = getActivity();
                        if (activity == null) return;
                        activity.runOnUiThread(() -> {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                                dialog.dismiss();
                            }
                            String filepath = file.getAbsolutePath();
                            // The package must match the installed app before the installer is
                            // opened. A mismatch or an unparseable archive deletes the downloaded
                            // file and shows a toast instead.
                            if (!isSignedLikeInstalledApp(activity, filepath)) {
                                file.delete();
                                Toast.makeText(activity.getApplicationContext(), "安装包校验失败", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent intent = IntentUtil.getInstallAppIntent(activity, filepath);
                            activity.startActivity(intent);
                        });

                    }
                }
            }
        });
    }

    /**
     * Returns true only when the archive parses, declares this app's own package name, has at
     * least one signature, and its signature array equals the installed one. Arrays.equals
     * compares element by element in order. A failed lookup of the installed package counts as a
     * mismatch.
     */
    private static boolean isSignedLikeInstalledApp(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens a chooser for any app handling ACTION_VIEW on the URL. When nothing resolves, it shows
     * a toast instead, because startActivity with no handler would throw
     * ActivityNotFoundException.
     */
    public static void openBrowser(Activity mContext, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            ComponentName componentName = intent.resolveActivity(mContext.getPackageManager());
            mContext.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            Toast.makeText(mContext.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initData() {
        OpenInstall.init(getContext());
        // The phone label shows the stored constant straight away. getPhone's String reply,
        // handled in onScuess, later updates Constants.PHONE but not this view.
        phone.setText(Constants.PHONE);
        newBankQuestionPresenter = new NewBankQuestionPresenter(this);
        newBankQuestionPresenter.getPhone();
        // An empty "update" means the server is asked. Otherwise "update" is read as a number and
        // the prompt is shown only when it is below 0 and the cached UPDATEANDROID info has
        // needUpdate == 1. For example, "-1" with needUpdate 1 opens getUpdateApp with the stored
        // highVersionsUrl.
        String update = SharedPreferencesUtil.getInstance(getContext()).getSP("update");
        String highVersionsUrl = SharedPreferencesUtil.getInstance(getContext()).getSP("highVersionsUrl");
        String updateinfo = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.UPDATEANDROID);
        if (TextUtils.isEmpty(update)) {
            newBankQuestionPresenter.update();
        } else {
            if (!TextUtils.isEmpty(updateinfo)) {
                UpdateBean.InfoBean infoBean = GsonUtil.toObj(updateinfo, UpdateBean.InfoBean.class);
                if (infoBean != null) {
                    int needUpdate = infoBean.getNeedUpdate();
                    int mustUpdate = infoBean.getMustUpdate();
                    String updateContent = infoBean.getUpdateContent();
                    String highVer = infoBean.getHighVer();
                    if (Integer.valueOf(update) < 0 && needUpdate == 1) {
                        getUpdateApp(highVersionsUrl, updateContent, mustUpdate, highVer);
                    }
                }
            }
        }
        Log.e("tag", "initData: ");
        // Makes the status and navigation bars transparent without fitting system windows, so the
        // layout draws under them.
        ImmersionBar.with(this).transparentStatusBar().transparentNavigationBar().fitsSystemWindows(false).fullScreen(false).init();
        // "is_stu" empty or "2" replaces the bank with a notice and a tappable phone number. Only
        // "1" loads data, in onStart; any other value leaves the views as they are.
        String is_stu = SharedPreferencesUtil.getInstance(getContext()).getSP("is_stu");
        if (TextUtils.isEmpty(is_stu)) {
            reTopic.setVisibility(View.GONE);
            netLin.setVisibility(View.VISIBLE);
            imgNet.setBackground(Objects.requireNonNull(getContext()).getResources().getDrawable(R.mipmap.wushou));
            textOne.setText("题库仅对学员开放");
            settextSpnn();
        } else if (!TextUtils.isEmpty(is_stu) && is_stu.equals("2")) {
            Log.e("tag", "initData: ");
            reTopic.setVisibility(View.GONE);
            netLin.setVisibility(View.VISIBLE);
            imgNet.setBackground(Objects.requireNonNull(getContext()).getResources().getDrawable(R.mipmap.wushou));
            textOne.setText("题库仅对学员开放");
            settextSpnn();
        }
        // The last chosen subject name is shown before any network reply. The project reply keeps
        // it and does not overwrite it with the first subject.
        String newname = SharedPreferencesUtil.getInstance(getContext()).getSP("new_name");
        if (!TextUtils.isEmpty(newname)) {
            dataTabText.setText(newname);
            dataCardTitle.setText(newname);
        }
    }


    private void getCountinue() {
        // Asks for the resume point of the stored subject "new_sid". The CountinueBean reply sets
        // content and types and shows or hides the resume card.
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        tokenHead = new HashMap<>();
        tokenHead.put("Authorization", token);
        Map<String, Object> map = new HashMap<>();
        String new_sid = SharedPreferencesUtil.getInstance(getContext()).getSP("new_sid");
        map.put("s_id", new_sid);
        newBankQuestionPresenter.getcontinue(tokenHead, map);
    }

    //设置购买课程提示中的联系电话可点击拨打
    private void settextSpnn() {
        // Offset 9 is the space after the nine-character Chinese prefix, so the colour and click
        // spans cover that space plus the phone number. Changing the prefix text means changing
        // both offsets.
        String buyText = "若需购买课程,联系 " + Constants.PHONE;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(buyText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4972FF"));
        spannableStringBuilder.setSpan(foregroundColorSpan, 9, buyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan, and
        // onClick would never fire.
        textTwo.setMovementMethod(LinkMovementMethod.getInstance());
        spannableStringBuilder.setSpan(new TextClick(), 9, buyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textTwo.setText(spannableStringBuilder);
        // The highlight colour is set to white, which replaces the default highlight drawn over
        // the phone number while it is tapped.
        textTwo.setHighlightColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.white));
    }

    //点击打电话
    private class TextClick extends ClickableSpan {
        /**
         * Leaving updateDrawState empty skips ClickableSpan's default link colour and underline,
         * so the number keeps the ForegroundColorSpan colour with no underline.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

        }

        //设置点击事件
        @Override
        public void onClick(@NonNull View widget) {
            // ACTION_DIAL only opens the dialer with the number filled in; nothing is called until
            // the user confirms, so no call permission is involved.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + Constants.PHONE);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * 首次进入题库时的提示弹窗
     */
    private void getPop() {
        // Shown when the project reply has fist_topic == 0. Confirming opens PreviousPastActivity
        // with type "1", the same screen the rl_collection entry opens.
        View viewDialog = LayoutInflater.from(getContext()).inflate(R.layout.login_dialog_agreement, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(getContext()), R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setView(viewDialog);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        ImageView imageCancle = viewDialog.findViewById(R.id.login_pop_cancel);
        TextView loginBtn = viewDialog.findViewById(R.id.login_Dialog_consent_btn);
        loginBtn.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(getContext(), PreviousPastActivity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
        });
        imageCancle.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from any opened screen, so a student's list,
        // statistics and resume card are reloaded each time.
        String is_stu = SharedPreferencesUtil.getInstance(getContext()).getSP("is_stu");
        if (!TextUtils.isEmpty(is_stu) && is_stu.equals("1")) {
            refreshData();
            Log.e("tag", "onStart: ");
        }
    }

    private void getFirst() {
        // The loading indicator stays up until onScuess, onFaile or loadFail dismisses it.
        showLoading();
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        tokenHead = new HashMap<>();
        tokenHead.put("Authorization", token);
        newBankQuestionPresenter = new NewBankQuestionPresenter(this);
        newBankQuestionPresenter.getFirst(tokenHead);
    }


    public void setProgress(int progress) {
        // Replies can arrive after the views are unbound, and then the progress view is null; the
        // call is simply ignored.
        if (progressViewCircle == null) return;
        progressViewCircle.setEndProgress(progress);
        // A 10 ms animation makes the ring jump almost straight to the new value, starting from
        // the 0 set in initView.
        progressViewCircle.setProgressDuration(10);
        progressViewCircle.startProgressAnimation();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView(View inflate) {
        // tagbean is created here and shared with the adapter. The layout manager refuses vertical
        // scrolling, so the RecyclerView lays out all rows and the outer NestedScrollView scrolls
        // the whole page.
        tagbean = new ArrayList<>();
        netLin.setVisibility(View.GONE);
        progressViewCircle.setStartProgress(0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        topicItemAdapter = new TopicItemAdapter(tagbean, getContext());
        dataQuestionBank.setLayoutManager(linearLayoutManager);
        dataQuestionBank.setAdapter(topicItemAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the loading dialog from outliving the fragment.
        dismissLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({2131297240, R.id.data_card_rl, R.id.rl_collection, R.id.rl_recode, R.id.rl_wrong, R.id.rl_favorite, R.id.rl_record, 2131297225, R.id.data_tab_text_el, R.id.retry})
    public void onViewClicked(View view) {
        // isFastClick returning false means the tap came too soon after the previous one, and it
        // is dropped.
        if (!OtherUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_wrong:
                goTo(NewWrongActivity.class);
                break;
            case R.id.data_tab_text_el:
                startIntent();
                break;
            case R.id.lin_phone:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + Constants.PHONE);
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.retry:
                // Retry reloads only the first page of the chapter list; a successful reply then
                // hides the error panel and shows the bank again.
                page = 1;
                getData(1);
                Log.e("tag", "onViewClicked: ");
                break;
            case R.id.rl_favorite:
                String sid = SharedPreferencesUtil.getInstance(getContext()).getSP("new_sid");
                Intent favorite = new Intent(getContext(), NewDoCollActivity.class);
                favorite.putExtra("sid", sid);
                startActivity(favorite);
                break;
            case R.id.rl_collection:
                Intent coll = new Intent(getContext(), PreviousPastActivity.class);
                coll.putExtra("type", "1");
                startActivity(coll);
                break;
            case R.id.rl_record:
                Intent reco = new Intent(getContext(), NewDoRecodeActivity.class);
                // Request code 1003 is matched in onActivityResult, where result 202 switches the
                // host tab.
                startActivityForResult(reco, 1003);
                break;
            case R.id.rl_recode:
                Intent speed = new Intent(getContext(), PreviousPastActivity.class);
                speed.putExtra("type", "3");
                startActivity(speed);
                break;
            case R.id.data_card_rl:
                // content is the JSON kept from the resume reply; tq_id, is_do and name are read
                // from it. Type 0 forwards the raw JSON with countinue = 1, and type 1 opens that
                // chapter by id.
                if (content != null && !TextUtils.isEmpty(content)) {
                    JSONObject jsonObject = JSONObject.parseObject(content);
                    int tq_id = (int) jsonObject.get("tq_id");
                    int is_do = (int) jsonObject.get("is_do");
                    String name = (String) jsonObject.get("name");
                    if (types == 0) {
                        Intent coun = new Intent(getContext(), NewDoExActivity.class);
                        coun.putExtra("content", content);
                        coun.putExtra("countinue", 1);
                        startActivity(coun);
                    } else if (types == 1) {
                        Intent coun = new Intent(getContext(), ChapterPracticeActivity.class);
                        coun.putExtra("n_id", tq_id);
                        coun.putExtra("is_do", is_do);
                        coun.putExtra("n_name", name);
                        startActivity(coun);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理项目选择页和做题记录页返回的结果
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the project picker opened by startIntent. Result 200 means the subject may have
        // changed, so everything is reloaded.
        if (requestCode == 1000 && resultCode == 200) {
            refreshData();
        } else if (requestCode == 1003 && resultCode == 202) {
            //做题记录回到答题页面
            if (Constants.TAB_HOST != null) {
                Constants.TAB_HOST.setCurrentTab(0);
            }
        }

    }

    private void refreshData() {
        // The old chapters are cleared and the adapter notified before the reload, so the previous
        // subject's list does not show while the request runs.
        if (tagbean != null) {
            tagbean.clear();
            if (topicItemAdapter != null)
                topicItemAdapter.notifyDataSetChanged();
        }
        getFirst();
        // The exam date is read from preferences right away; the project reply stores a new
        // "exam_at" and calls setDay again.
        int anInt = SharedPreferencesUtil.getInstance(getContext()).getIntSP("exam_at");
        setDay(anInt);
    }

    /**
     * 分页获取题库列表
     *
     * @param p
     */
    public void getData(int p) {
        // Requests one page of 15 chapters for the stored subject "new_sid". The order, rule and
        // type_id values are fixed, and nothing is sent before the presenter exists.
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        tokenHead = new HashMap<>();
        tokenHead.put("Authorization", token);
        String new_sid = SharedPreferencesUtil.getInstance(getContext()).getSP("new_sid");
        Map<String, Object> param = new HashMap<>();
        param.put("pnum", "15");
        param.put("page", p);
        param.put("order", 0);
        param.put("orule", 0);
        param.put("type_id", 2);
        param.put("sid", new_sid);
        if (newBankQuestionPresenter != null) {
            newBankQuestionPresenter.getData(tokenHead, param);
        }
    }

    /**
     * 跳转到项目选择页面
     */
    private void startIntent() {
        // Only the project whose id equals the stored "new_pid" is passed, while "size" carries
        // the full project count. The picker opens for result 1000 once per match; with no match
        // or no stored pid, nothing opens.
        List<NewProjectBean.DataBean.TprojListBean> tprojBeans = new ArrayList<>();
        String new_pid = SharedPreferencesUtil.getInstance(getContext()).getSP("new_pid");
        String classname = SharedPreferencesUtil.getInstance(getContext()).getSP("new_name");
        if (tproj_list != null) {
            for (int i = 0; i < tproj_list.size(); i++) {
                int id = tproj_list.get(i).getId();
                if (!TextUtils.isEmpty(new_pid)) {

                    if (new_pid.equals(String.valueOf(id))) {
                        tprojBeans.add(tproj_list.get(i));
                        Intent intent = new Intent(getContext(), NewAllProjectActivity.class);
                        intent.putExtra("size", tproj_list.size());
                        intent.putExtra("data", (Serializable) tprojBeans);
                        startActivityForResult(intent, 1000);
                    }
                }
            }
        }
    }

    /**
     * 设置距离考试还有多少天
     */
    private void setDay(int anInt) {
        // 0 means no exam date is stored. DateUtil.day turns the value into a day count as text: a
        // count of 0 or more shows it, for example "12" reads as the countdown text with 12 days,
        // and a negative count shows the not-announced message.
        if (anInt != 0) {
            String day = DateUtil.day(anInt);
            if (Integer.valueOf(day) >= 0) {
                distanceText.setText("距离考试还有");
                time.setText(day);
                refuel.setText("天,加油！");
            } else {
                distanceText.setText("考试时间暂未公布～");
                time.setText("");
                refuel.setText("");
            }
        } else {
            distanceText.setText("考试时间暂未公布～");
            time.setText("");
            refuel.setText("");
        }
    }

    /**
     * Filled by the project reply and read by startIntent; it stays null until the first project
     * reply succeeds.
     */
    private List<NewProjectBean.DataBean.TprojListBean> tproj_list;
    private String content;

    @SuppressLint("SetTextI18n")
    @Override
    public void onScuess(Object data) {
        // A null view means the layout is already unbound, so the whole reply is dropped,
        // including the loading dismissal.
        if (linTi == null) return;

        dismissLoading();
        if (data instanceof NewTopicBean) {
            NewTopicBean bean = (NewTopicBean) data;
            int error_code = bean.getError_code();
            // A negative error_code clears the alias, opens the login screen and finishes the host
            // activity.
            if (error_code < 0) {
                clearAlias();
                startActivity(new Intent(getContext(), NewLoginActivity.class));
                Objects.requireNonNull(getActivity()).finish();
            }
            int err = bean.getErr();
            if (err == 0) {
                NewTopicBean.DataBean dataBeans = bean.getData();
                if (dataBeans != null) {
                    if (reListview == null) return;
                    int total = dataBeans.getTotal();
                    if (dataBeans.getTp_list() != null) {
                        List<NewTopicBean.DataBean.TpListBean> tp_list = dataBeans.getTp_list();
                        if (tagbean != null) {
                            tagbean.clear();
                        }
                        // The listener is re-set on each reply. It reads tagbean at click time, so
                        // a position always maps to the current list.
                        tagbean.addAll(tp_list);
                        topicItemAdapter.setData(tagbean);
                        topicItemAdapter.notifyDataSetChanged();
                        topicItemAdapter.setOnItemClickListener(new TopicItemAdapter.OnItemClickListener() {
                            @Override
                            public void OnItemClick(int position, View view) {
                                String n_name = tagbean.get(position).getN_name();
                                int n_id = tagbean.get(position).getN_id();
                                Intent intent = new Intent(getContext(), ChapterPracticeActivity.class);
                                intent.putExtra("n_id", n_id);
                                intent.putExtra("n_name", n_name);
                                startActivity(intent);
                            }
                        });
                    }
                    // total drives which view shows: above 0 shows the list, 0 shows the empty
                    // hint, and a negative total changes no visibility.
                    if (total > 0) {
                        reListview.setVisibility(View.VISIBLE);
                        linTi.setVisibility(View.GONE);
                        netLin.setVisibility(View.GONE);
                        reTopic.setVisibility(View.VISIBLE);
                    } else if (total == 0) {
                        linTi.setVisibility(View.VISIBLE);
                        reListview.setVisibility(View.GONE);
                        netLin.setVisibility(View.GONE);
                        reTopic.setVisibility(View.VISIBLE);
                        // 没有数据
                    }
                }
            } else {
                loadFail();
            }
        } else if (data instanceof NewProjectBean) {
            NewProjectBean newpBean = (NewProjectBean) data;
            int err = newpBean.getErr();
            if (err == 0) {
                NewProjectBean.DataBean dataBeans = newpBean.getData();
                if (dataBeans != null) {
                    int fist_topic = dataBeans.getFist_topic();
                    tproj_list = dataBeans.getTproj_list();
                    if (tproj_list != null && tproj_list.size() > 0) {
                        int exam_at = tproj_list.get(0).getExam_at();
                        String name = tproj_list.get(0).getName();
                        List<NewProjectBean.DataBean.TprojListBean.SubjectListBean> subject_list = tproj_list.get(0).getSubject_list();
                        String newname = SharedPreferencesUtil.getInstance(getContext()).getSP("new_name");
                        // With no saved subject name, the first subject of the first project
                        // becomes current, and its sid, pid, name, class type and exam date are
                        // saved. The follow-up requests below run only when subject_list is
                        // non-null, and they read those saved values.
                        if (subject_list != null) {
                            if (TextUtils.isEmpty(newname)) {
                                if (subject_list.size() > 0) {
                                    String s_name = subject_list.get(0).getS_name();
                                    int s_id = subject_list.get(0).getS_id();
                                    int s_pid = subject_list.get(0).getS_pid();
                                    dataTabText.setText(s_name);
                                    dataCardTitle.setText(s_name);
                                    SharedPreferencesUtil.getInstance(getContext()).putSP("new_sid", "" + s_id);
                                    SharedPreferencesUtil.getInstance(getContext()).putSP("new_pid", "" + s_pid);
                                    SharedPreferencesUtil.getInstance(getContext()).putSP("new_name", "" + s_name);
                                    SharedPreferencesUtil.getInstance(getContext()).putSP("new_class_type", "" + name);
                                    SharedPreferencesUtil.getInstance(getContext()).putSP("exam_at", exam_at);
                                }
                            } else {
                                dataTabText.setText(newname);
                                dataCardTitle.setText(newname);
                            }
                            page = 1;
                            setDay(SharedPreferencesUtil.getInstance(getContext()).getIntSP("exam_at"));
                            getData(page);
                            getStatic();
                            getCountinue();
                            // fist_topic == 0 shows the first-visit prompt after the requests are
                            // started.
                            if (fist_topic == 0) {
                                getPop();
                            }
                        }
                    }
                }
            } else {
                loadFail();
            }
        } else if (data instanceof StatisticsBean) {
            StatisticsBean statisticsBean = (StatisticsBean) data;
            int err = statisticsBean.getErr();
            if (err == 0) {
                StatisticsBean.DataBean statiData = statisticsBean.getData();
                if (statiData != null) {
                    int all = statiData.getAll();
                    int doX = statiData.getDoX();
                    int errCount = statiData.getErr();
                    textDo.setText(doX + "");
                    textAll.setText(all + "");
                    textErr.setText(errCount + "");
                    // Done over total as a percent, rounded up. For example, 1 of 300 gives 0.33,
                    // shown as 1, and 150 of 300 gives 50. doX == 0 goes straight to 0 and never
                    // divides, which also covers all == 0.
                    if (doX == 0) {
                        setProgress(0);
                    } else {
                        double percent = (double) doX / (double) all * 100;
                        setProgress((int) Math.ceil(percent));
                    }
                }
            } else {
                loadFail();
            }
        } else if (data instanceof CountinueBean) {
            CountinueBean countinueBean = (CountinueBean) data;
            int err = countinueBean.getErr();
            if (err == 0) {
                CountinueBean.DataBean continueData = countinueBean.getData();
                if (continueData != null) {
                    content = continueData.getContent();
                    types = continueData.getType();
                    // An empty content hides the resume card, so onViewClicked's data_card_rl case
                    // cannot be reached without JSON to parse.
                    if (TextUtils.isEmpty(content)) {
                        dataCardRl.setVisibility(View.GONE);
                    } else {
                        dataCardRl.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                loadFail();
            }
        } else if (data instanceof String) {
            try {
                String json = (String) data;
                // This is getPhone's reply. "msg" is itself JSON text holding "Phone". A non-empty
                // number is saved as "fourphone" and becomes Constants.PHONE; an empty one falls
                // back to the saved value. The local phone hides the TextView field of the same
                // name. Any parse error is swallowed, leaving PHONE unchanged.
                if (json.contains("msg")) {
                    JSONObject jsonObject = JSON.parseObject(json);
                    String msg = jsonObject.getString("msg");
                    if (msg.contains("Phone")) {
                        JSONObject msgJson = JSON.parseObject(msg);
                        String phone = msgJson.getString("Phone");
                        if (!TextUtils.isEmpty(phone)) {
                            SharedPreferencesUtil.getInstance(getContext()).putSP("fourphone", phone);
                            Constants.PHONE = phone;
                        } else {
                            phone = SharedPreferencesUtil.getInstance(getContext()).getSP("fourphone");
                            Constants.PHONE = phone;
                        }
                    }
                }
            } catch (Exception e) {


            }

        }
    }

    public void getStatic() {
        // Asks for the done, total and wrong counts of the stored subject. The StatisticsBean
        // reply fills the three labels and the progress ring.
        String new_sid = SharedPreferencesUtil.getInstance(getContext()).getSP("new_sid");
        Map<String, Object> param = new HashMap<>();
        param.put("sid", new_sid);
        newBankQuestionPresenter.getStatistics(tokenHead, param);
    }

    @Override
    public void onFaile(String data) {
        dismissLoading();
        // After the views are unbound there is nothing to show, so only the loading dismissal
        // happens.
        if (textOne == null) return;
        // No network shows the network image and message; otherwise a generic load failure is
        // shown. Both cases reveal retry and hide the bank.
        if (!NetUtil.isNetworkAvailable(Objects.requireNonNull(getContext()))) {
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
        reTopic.setVisibility(View.GONE);
    }

    /**
     * Used when a reply arrives with a non-zero err. It shows the same failure panel as onFaile's
     * network-available branch.
     */
    public void loadFail() {
        dismissLoading();
        imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
        textOne.setText("数据加载失败");
        textTwo.setText("请点击重试");
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        reTopic.setVisibility(View.GONE);
    }

    public static class IntentUtil {

        public static Intent getInstallAppIntent(Context context,String filePath){
            File file=new File(filePath);
            if (!file.exists()) return null;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // NEW_TASK lets the installer intent start from a plain Context as well as from an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
                Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName()+".fileProvider", file);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            return intent;
        }

    }
    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_topic;
    }
}
