/*
 * Fetches the user's live-playback courses through NewLivePresenter and shows them in a list. Only
 * courses that have at least one sub-item with a nonzero cscount are listed. A fetch starts on
 * first data load, each time the fragment is shown again after being hidden, after a
 * pull-to-refresh, and on retry. onScuess either fills a fresh adapter or falls through to noData,
 * and onFaile swaps in an error panel. The views come from the ButterKnife binding and are set to
 * null by unbind, so the callbacks that can arrive late check a bound view before touching the
 * layout.
 */
package io.students.lingzhe.fragment.newlivestreaming;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.newcourse.NewCopySowCatalogueActivity;
import io.students.lingzhe.adapter.NewLiveStreaming.NewPlaybackCourseAdapter;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.base.Constants;
import io.students.lingzhe.bean.newlive.NewPlaybackCourseBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewPresenter.NewLivePresenter;
import io.students.lingzhe.util.NetUtil;
import io.students.lingzhe.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

//直播回放课程
public class NewPlaybackCourseFragment extends BaseFragment implements Contract.BaseView{
    /**
     * Empty-state image and text, whose content noData and settextSpnn set.
     */
    @BindView(R.id.collect_course_null_img)
    ImageView collectCourseNullImg;
    @BindView(R.id.collect_course_null_text)
    TextView collectCourseNullText;
    @BindView(R.id.collect_course_null)
    RelativeLayout collectCourseNull;
    @BindView(R.id.collect_course_recycler_view)
    RecyclerView collectCourseRecyclerView;
    @BindView(R.id.collect_course_foot)
    ClassicsFooter collectCourseFoot;
    @BindView(R.id.collect_course_refreshLayout)
    SmartRefreshLayout collectCourseRefreshLayout;
    @BindView(R.id.collect_course_fragment)
    FrameLayout collectCourseFragment;

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public NewPlaybackCourseFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NewPlaybackCourseFragment.
     */
    public static NewPlaybackCourseFragment newInstance(String param1, String param2) {
        // Values go through setArguments rather than constructor fields, because the framework
        // keeps a fragment's arguments when it recreates the fragment with the empty constructor.
        NewPlaybackCourseFragment fragment = new NewPlaybackCourseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor, as
        // NewPlaybackFragment does, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_playback_course;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads every time the fragment becomes visible again, so the list reflects the latest
        // server state after a tab switch.
        if(!hidden){
            getData();
        }
    }

    @Override
    protected void initView(View view) {
        // Pull-to-refresh waits 1000 ms, then clears the old data, starts a new fetch and ends the
        // refresh animation.
        collectCourseRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The delayed task runs on the recycler view, so nothing is scheduled when the
                // view is already unbound, and nothing is done when it is unbound by the time the
                // task runs.
                if(collectCourseRecyclerView != null){
                    collectCourseRecyclerView.postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            if(collectCourseRefreshLayout == null) return;
                            // The list is emptied and the adapter notified before getData starts
                            // the new fetch.
                            if(list!=null){
                                list.clear();
                                if (newPlaybackCourseAdapter != null) {
                                    newPlaybackCourseAdapter.notifyDataSetChanged();
                                }
                            }
                            getData();
                            collectCourseRefreshLayout.finishRefresh();
                        }
                    },1000);
                }
            }
        });
    }

    public void getData() {
        // The token stored under "token" is sent as the "Authorization" entry of the request map.
        String token = SharedPreferencesUtil.getInstance(getContext()).getSP("token");
        HashMap<String, Object> map = new HashMap<>();
        map.put("Authorization",token);
        // A new presenter is made per call, with this fragment as its view, so results return
        // through onScuess or onFaile.
        NewLivePresenter newLivePresenter = new NewLivePresenter(this);
        newLivePresenter.livePlayBackCourse(map);
    }

    @Override
    protected void initData() {
        // The loading indicator shown here is dismissed first thing in both onScuess and onFaile.
        showLoading();
        getData();
    }

    //回放课程适配器
    private NewPlaybackCourseAdapter newPlaybackCourseAdapter;
    //集合
    private List<NewPlaybackCourseBean.DataBean> list;
    /**
     * Holds one entry per qualifying sub-item, so a course can appear several times before
     * deduplication.
     */
    private List<NewPlaybackCourseBean.DataBean> newList;
    @Override
    public void onScuess(Object data) {
        // Results that are not a NewPlaybackCourseBean only dismiss the loader. A nonzero err,
        // null data and an empty data list all end in noData.
        dismissLoading();
        if(data instanceof NewPlaybackCourseBean){
            NewPlaybackCourseBean livePlayBackCourseBean = (NewPlaybackCourseBean) data;
            if(livePlayBackCourseBean.getErr() == 0){
                List<NewPlaybackCourseBean.DataBean> dataIntegration = livePlayBackCourseBean.getData();
                if(dataIntegration !=null){
                    if(dataIntegration.size()>0){
                        if(list!=null){
                            list.clear();
                        }
                        // A new list replaces the old one on every successful response.
                        list = new ArrayList<>();
                        list.addAll(dataIntegration);

                        // A null netLin means the views were unbound before the response arrived,
                        // so nothing is drawn.
                        if(netLin == null){
                            return;
                        }
                        newList = new ArrayList<>();
                        // A course is added once for each citem with a nonzero cscount. Citems
                        // with cscount [0, 3, 5] add it twice, and [0] adds it not at all. A null
                        // citems list would throw here.
                        for(int i = 0; i< list.size(); i++){
                            NewPlaybackCourseBean.DataBean dataBean = list.get(i);
                            List<NewPlaybackCourseBean.DataBean.CitemsBean> citems = list.get(i).getCitems();
                            for(int j=0;j<citems.size();j++){
                                int cscount = citems.get(j).getCscount();
                                if(cscount != 0){
                                    newList.add(dataBean);
                                }
                            }
                        }

                        // The repeats in newList are the same object instances, so the set drops
                        // them while keeping first-seen order. For example, [A, A, B] becomes [A,
                        // B].
                        Set<NewPlaybackCourseBean.DataBean> set = new HashSet<>();
                        List<NewPlaybackCourseBean.DataBean> uniqueCourses = new ArrayList<>();
                        for (NewPlaybackCourseBean.DataBean course : newList) {
                            if (set.add(course)) {
                                uniqueCourses.add(course);
                            }
                        }
                        // A non-empty result hides both the error panel and the empty view.
                        // Otherwise noData decides what to show.
                        if(uniqueCourses.size() > 0){
                            netLin.setVisibility(View.GONE);
                            collectCourseRecyclerView.setVisibility(View.VISIBLE);
                            collectCourseNull.setVisibility(View.GONE);
                        }else{
                            noData();
                        }
                        // The adapter is rebuilt from uniqueCourses on every success, including
                        // when that list is empty and noData has already run.
                        newPlaybackCourseAdapter = new NewPlaybackCourseAdapter(uniqueCourses, getContext());
                        collectCourseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        collectCourseRecyclerView.setAdapter(newPlaybackCourseAdapter);
                        // A tap saves the course's course_url under "class_url", then opens the
                        // catalogue. It passes stype 2, the cid as a string (cid 15 becomes "15"),
                        // and s_name built from s_year followed by kname.
                        newPlaybackCourseAdapter.setEvent((courseItem,position)->{
                            int cid = courseItem.getCid();
                            int s_year = courseItem.getS_year();
                            String course_url = courseItem.getCourse_url();
                            //记录直播回放连接
                            SharedPreferencesUtil.getInstance(getContext()).putSP("class_url",course_url);
                            String kname = courseItem.getKname();
                            Intent intent = new Intent(getContext(), NewCopySowCatalogueActivity.class);
                            intent.putExtra("stype",2);
                            intent.putExtra("s_id",cid+"");
                            intent.putExtra("s_name",s_year+kname);
                            intent.putExtra("years",s_year);
                            startActivity(intent);
                        });
                    }else{
                        noData();
                    }
                }else{
                    noData();
                }
            }else{
                noData();
            }

        }
    }

    /**
     * Failure shows the error layout with retry; the text and image depend on whether any network
     * is available. A failure arriving after the views were unbound is not shown.
     */
    @Override
    public void onFaile(String err) {
        dismissLoading();
        if(textOne == null) return;
        if(!NetUtil.isNetworkAvailable(getContext())){
            textOne.setText("您的网络好像出现了点问题");
            textTwo.setText("点击按钮再试一下吧!");
            imgNet.setBackground(getResources().getDrawable(R.mipmap.net));
        }else{
            imgNet.setBackground(getResources().getDrawable(R.mipmap.load_fail));
            textOne.setText("数据加载失败");
            textTwo.setText("请点击重试");

        }
        // The retry button and the panel are shown and the list is hidden. The empty view keeps
        // whatever visibility it had.
        retry.setVisibility(View.VISIBLE);
        netLin.setVisibility(View.VISIBLE);
        collectCourseRecyclerView.setVisibility(View.GONE);
    }


    /**
     * Empty state: is_stu "1" gets a message chosen by the SHOWdirect flag, anyone else gets the
     * purchase prompt with a dialable number. A null value from either preference key would throw
     * here. Nothing is shown once the views are unbound.
     */
    public void noData() {
        if(netLin == null) return;
        // Any earlier error panel is hidden before the empty state is chosen.
        netLin.setVisibility(View.GONE);
        String showdirect = SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.SHOWdirect);
        String is_stu = SharedPreferencesUtil.getInstance(getContext()).getSP("is_stu");
        if(is_stu.equals("1")){
            if(showdirect.equals("1")){
                collectCourseRecyclerView.setVisibility(View.GONE);
                collectCourseNull.setVisibility(View.VISIBLE);
                collectCourseNullText.setText("您报的班型不包含直播课哦，先看看公开课吧！若有疑问请联系您的班主任");
            }else{
                collectCourseRecyclerView.setVisibility(View.GONE);
                collectCourseNull.setVisibility(View.VISIBLE);
                collectCourseNullText.setText("暂无直播回放哦～");
            }
        }else{
            // The non-student branch shows the empty view without hiding the recycler view.
            collectCourseNull.setVisibility(View.VISIBLE);
            settextSpnn();
        }
    }

    /**
     * Clickable part of the purchase prompt. A tap opens the dialer prefilled with Constants.PHONE
     * through ACTION_DIAL, which places no call by itself.
     */
    private class TextClick extends ClickableSpan {
        @Override
        public void onClick(View view) {
            //点击跳转电话
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:"+ Constants.PHONE));
            startActivity(intent);
        }
        /**
         * An empty override skips the default link styling (link color and underline), so only the
         * ForegroundColorSpan color shows.
         */
        @Override
        public void updateDrawState(TextPaint ds) { }
    }
    public void settextSpnn() {
        // The prefix before Constants.PHONE is 21 characters plus the 3 of "请联系", which is why the
        // spans below start at index 24 and cover exactly the phone number.
        String hcString = "您还未购买课程，先看看公开课吧！若需购买，" +
                "请联系"+ Constants.PHONE;
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(hcString);
        spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#4972FF")), 24, hcString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        collectCourseNullText.setMovementMethod(LinkMovementMethod.getInstance());
        spannableStr.setSpan(new TextClick(), 24, hcString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        collectCourseNullText.setText(spannableStr);
        // A white highlight color keeps the pressed span from showing a visible highlight.
        collectCourseNullText.setHighlightColor(ContextCompat.getColor(getContext(),R.color.white));
    }
    /**
     * text_two is bound to this handler too, but only the retry id starts a new load.
     */
    @OnClick({R.id.text_two, R.id.retry})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.retry) {
            showLoading();
            getData();
        }
    }

    /**
     * Error-panel views filled by onFaile. netLin doubles as the "views still bound" check.
     */
    @BindView(R.id.text_one)
    TextView textOne;
    @BindView(R.id.text_two)
    TextView textTwo;
    @BindView(R.id.retry)
    TextView retry;
    @BindView(R.id.net_lin)
    LinearLayout netLin;
    @BindView(R.id.img_net)
    ImageView imgNet;
}
