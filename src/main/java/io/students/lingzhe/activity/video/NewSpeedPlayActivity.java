/*
 * Plays no video itself: it keeps a current video id and title, lists every video passed in, and
 * talks to AddLiCoursePresenter. On open it reports the starting video's listening record and the
 * study day, and tapping a row makes that video current and reports its record. The collect button
 * adds or removes the course collection for the current video, with coll mirroring the label and
 * collecting marking an add that awaits its reply.
 */
package io.students.lingzhe.activity.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.vod.data.HuodeVideoInfo;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.jiangyi.NewJiangYiActivity;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.ProjectFragmentPresenter.AddLiCoursePresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The chosen video and its list (no video SDK here): sends the listening record and study day,
 * collects and uncollects the course; a tapped row becomes the current video.
 */
public class NewSpeedPlayActivity extends BaseActivity implements Contract.BaseView {
    private AddLiCoursePresenter presenter;
    private TextView tvTitle;
    private TextView tvColl;
    /**
     * True while the course counts as collected; starts from the "coll" extra and decides whether
     * a tap adds or deletes.
     */
    private boolean coll;
    /**
     * Set only between addColl and its reply, so onScuess can tell that reply apart from other
     * successful results.
     */
    private boolean collecting;
    /**
     * Starts from the extra and is replaced when a row is tapped, so later collect and record
     * requests refer to the video now shown.
     */
    private String videoId;

    /** Opens the player on videos.get(index), as NewCourseFragment does. */
    public static void start(Context context, ArrayList<HuodeVideoInfo> videos, int index, String cid, String sid, boolean coll) {
        // index must be a valid position in videos, or get throws IndexOutOfBoundsException; the
        // whole list also travels as an extra so the screen can build its rows.
        Intent intent = new Intent(context, NewSpeedPlayActivity.class);
        intent.putExtra("videoId", videos.get(index).getVideoId());
        intent.putExtra("videoTitle", videos.get(index).getVideoTitle());
        intent.putExtra("cid", cid);
        intent.putExtra("sid", sid);
        intent.putExtra("coll", coll);
        intent.putParcelableArrayListExtra("videoDatas", videos);
        context.startActivity(intent);
    }

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_speed_play;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvColl = findViewById(R.id.tv_coll);
        tvTitle.setText(getIntent().getStringExtra("videoTitle"));
        videoId = getIntent().getStringExtra("videoId");
        coll = getIntent().getBooleanExtra("coll", false);
        tvColl.setText(coll ? "取消收藏" : "收藏");
        tvColl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("cid", getIntent().getStringExtra("cid"));
                params.put("video_id", videoId);
                // Uncollecting updates coll and the label at once without waiting for the reply,
                // while collecting flips them only in onScuess once err is 0.
                if (coll) {
                    presenter.deleteColl(params, head());
                    coll = false;
                    tvColl.setText("收藏");
                } else {
                    collecting = true;
                    presenter.addColl(params, head());
                }
            }
        });
        findViewById(R.id.tv_jiangyi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSpeedPlayActivity.this, NewJiangYiActivity.class);
                intent.putExtra("sid", getIntent().getStringExtra("sid"));
                startActivity(intent);
            }
        });
        LinearLayout list = findViewById(R.id.ll_list);
        // The activity has to be started with "videoDatas", as start() does, since the loop below
        // iterates this list directly.
        ArrayList<HuodeVideoInfo> videos = getIntent().getParcelableArrayListExtra("videoDatas");
        for (final HuodeVideoInfo info : videos) {
            TextView row = new TextView(this);
            row.setPadding(20, 20, 20, 20);
            row.setText(info.getVideoTitle());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvTitle.setText(info.getVideoTitle());
                    // videoId is set before record() so the record sent refers to the tapped row's
                    // video rather than the previous one.
                    videoId = info.getVideoId();
                    record();
                }
            });
            list.addView(row);
        }
    }

    /**
     * Builds a fresh map per request, reading the token from SharedPreferences each time.
     */
    private Map<String, Object> head() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        return head;
    }

    @Override
    protected void initData() {
        presenter = new AddLiCoursePresenter(this);
        // The starting video's record goes out as soon as the presenter exists, then estAdd
        // reports the study day with the headers only.
        record();
        presenter.estAdd(head());
    }

    /** Sends the listening record of the current video. */
    private void record() {
        Map<String, Object> params = new HashMap<>();
        params.put("cid", getIntent().getStringExtra("cid"));
        params.put("sid", getIntent().getStringExtra("sid"));
        params.put("video_id", videoId);
        // addlistenerCourse sends its second map as the headers
        presenter.addlistenerCourse(params, head());
    }

    @Override
    public void onScuess(Object data) {
        // collecting is cleared on the RegistBean reply whatever its err, so a failed add can be
        // retried; only err 0 switches to collected, otherwise the server message is shown and the
        // label stays.
        if (collecting && data instanceof RegistBean) {
            collecting = false;
            RegistBean bean = (RegistBean) data;
            if (bean.getErr() == 0) {
                coll = true;
                tvColl.setText("取消收藏");
            } else {
                ToastUtil.showText(this, bean.getMsg());
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
