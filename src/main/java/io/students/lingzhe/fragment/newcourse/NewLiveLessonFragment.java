/*
 * Fills two lists for one catalogue tab: lessons and replays. initData reads stype, s_id and years
 * from the host activity's intent and the tab id from the arguments. It then sends one lesson
 * request (lives when stype is 1, videos otherwise) and one replay request with the same params.
 * onScuess tells the replies apart by bean type. Video and replay lists become tappable rows
 * through addVideos, which open NewSpeedPlayActivity at the tapped index, while live lessons
 * become plain rows of start time and name.
 */
package io.students.lingzhe.fragment.newcourse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.vod.data.HuodeVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.video.NewSpeedPlayActivity;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.bean.LiveVideoBean;
import io.students.lingzhe.bean.newlive.LiveCourseBean;
import io.students.lingzhe.bean.newlive.OpenBackBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewCoursePresenter.NewCourseTabPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * The lessons (videos, or lives for a live course, stype 1) and the replays of one catalogue tab
 * (argument "tid"); a video or replay opens the player.
 */
public class NewLiveLessonFragment extends BaseFragment implements Contract.BaseView {
    private TextView tvMsg;
    private LinearLayout llLesson;
    private LinearLayout llBack;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_live_lesson;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
        llLesson = view.findViewById(R.id.ll_lesson);
        llBack = view.findViewById(R.id.ll_back);
    }

    @Override
    protected void initData() {
        NewCourseTabPresenter presenter = new NewCourseTabPresenter(this);
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        // stype picks the lesson request below and is also sent to the server. A missing extra
        // counts as 0 and so takes the video path.
        int stype = getActivity().getIntent().getIntExtra("stype", 0);
        params.put("stype", stype);
        params.put("s_id", getActivity().getIntent().getStringExtra("s_id"));
        params.put("years", getActivity().getIntent().getIntExtra("years", 0));
        // The catalogue tab id goes out as c_id.
        params.put("c_id", getArguments().getInt("tid"));
        if (stype == 1) {
            presenter.startsLive(params, head);
        } else {
            presenter.startVideo(params, head);
        }
        // This request is sent for both stypes, so the replay list fills alongside either lesson
        // list. The two replies may arrive in any order, since each fills its own container.
        presenter.startPlayBack(params, head);
    }

    @Override
    public void onScuess(Object data) {
        // A reply that lands after the fragment is detached has no context to build rows with, so
        // it is dropped.
        if (getContext() == null) {
            return;
        }
        if (data instanceof LiveVideoBean) {
            LiveVideoBean bean = (LiveVideoBean) data;
            if (bean.getErr() == 0 && bean.getData() != null) {
                ArrayList<HuodeVideoInfo> videos = new ArrayList<>();
                List<String> cids = new ArrayList<>();
                for (LiveVideoBean.DataBean b : bean.getData()) {
                    // The duration is turned into text by concatenation, and the fourth field is
                    // passed empty. Each video's id goes into cids at the same index, so
                    // cids.get(i) belongs to videos.get(i).
                    videos.add(new HuodeVideoInfo(b.getName(), b.getVideo_id(), "" + b.getDuration(), "", b.getTeacher()));
                    cids.add("" + b.getId());
                }
                addVideos(llLesson, videos, cids);
            } else {
                onFaile(bean.getMsg());
            }
        } else if (data instanceof OpenBackBean) {
            OpenBackBean bean = (OpenBackBean) data;
            if (bean.getErr() == 0 && bean.getData() != null) {
                ArrayList<HuodeVideoInfo> videos = new ArrayList<>();
                List<String> cids = new ArrayList<>();
                for (OpenBackBean.DataBean b : bean.getData()) {
                    videos.add(new HuodeVideoInfo(b.getName(), b.getVideo_id(), "" + b.getDuration(), "", b.getTeacher()));
                    cids.add("" + b.getId());
                }
                // Replays go into llBack, with rows built the same way as the videos.
                addVideos(llBack, videos, cids);
            } else {
                onFaile(bean.getMsg());
            }
        } else if (data instanceof LiveCourseBean) {
            LiveCourseBean bean = (LiveCourseBean) data;
            if (bean.getErr() == 0 && bean.getData() != null) {
                for (LiveCourseBean.DataBean b : bean.getData()) {
                    TextView row = new TextView(getContext());
                    row.setPadding(20, 20, 20, 20);
                    // Live rows get no click handler and read as start time, two spaces, then
                    // name.
                    row.setText(b.getStart_time() + "  " + b.getName());
                    // Rows are appended to whatever llLesson already holds.
                    llLesson.addView(row);
                }
            } else {
                onFaile(bean.getMsg());
            }
        }
    }

    /**
     * Builds one tappable TextView per video in the given list. videos and cids must share length
     * and order, because a tap uses one index into both.
     */
    private void addVideos(LinearLayout list, final ArrayList<HuodeVideoInfo> videos, final List<String> cids) {
        for (int i = 0; i < videos.size(); i++) {
            // A final copy of the loop index for the listener to capture. The whole list and the
            // tapped index are both handed to the player.
            final int index = i;
            TextView row = new TextView(getContext());
            row.setPadding(20, 20, 20, 20);
            row.setText(videos.get(i).getVideoTitle());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // s_id is read from the activity intent at tap time, not at load time.
                    NewSpeedPlayActivity.start(getContext(), videos, index, cids.get(index),
                            getActivity().getIntent().getStringExtra("s_id"), false);
                }
            });
            list.addView(row);
        }
    }

    @Override
    public void onFaile(String msg) {
        // Each failure overwrites the previous message, and rows already built stay in place.
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }
}
