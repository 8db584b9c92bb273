/*
 * Shows the student's study counters and, below them, either the history or the track fragment in
 * one container. initView wires the two tabs and shows history at once. initData sends the analyse
 * request with the stored token through NewAuditionPresenter, which answers through onScuess or
 * onFaile as a Contract.BaseView.
 */
package io.students.lingzhe.activity.newcourse;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.newcourse.NewCourseDurationBean;
import io.students.lingzhe.fragment.newcourse.NewCourseHistoryFragment;
import io.students.lingzhe.fragment.newcourse.NewCourseTrackFragment;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewCoursePresenter.NewAuditionPresenter;
import io.students.lingzhe.util.DateUtil;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Study statistics (newclass/analyse): minutes today, minutes in total and days in a row; below,
 * the history and the track.
 */
public class NewCourseRecordActivity extends BaseActivity implements Contract.BaseView {

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_course_record;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new NewCourseHistoryFragment());
            }
        });
        findViewById(R.id.tv_track).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new NewCourseTrackFragment());
            }
        });
        // History is shown before any tap, so the container has content from the start.
        show(new NewCourseHistoryFragment());
    }

    /**
     * replace removes whatever fragment is in fl_content first, so only one tab is present at a
     * time; nothing goes on the back stack, so Back leaves the activity instead of returning to
     * the other tab.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        // The stored login token travels as the Authorization header of the analyse request.
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        new NewAuditionPresenter(this).analyse(head);
    }

    @Override
    public void onScuess(Object data) {
        // Any other result type, or an err other than 0, leaves the three counters as the layout
        // has them and shows no message.
        if (data instanceof NewCourseDurationBean && ((NewCourseDurationBean) data).getErr() == 0) {
            NewCourseDurationBean bean = (NewCourseDurationBean) data;
            ((TextView) findViewById(R.id.counts)).setText("今日学习(分钟): " + DateUtil.getMin(bean.getCount()));
            ((TextView) findViewById(R.id.eo_day)).setText("累计学习(分钟): " + DateUtil.getMin(bean.getEo_day()));
            ((TextView) findViewById(R.id.day_co)).setText("连续学习(天): " + bean.getDay_co());
        }
    }

    @Override
    public void onFaile(String msg) {
        // Request failures only raise a toast with the presenter's message; the counters stay
        // unchanged.
        ToastUtil.showText(this, msg);
    }
}
