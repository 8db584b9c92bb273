/*
 * Loads the first page of the student's study track with the stored token and lists it in a
 * RecyclerView through NewCourseCollQuesAdapter. The presenter reports back through onScuess,
 * which turns an error or an empty list into a text in tvMsg by calling onFaile itself.
 */
package io.students.lingzhe.fragment.newcourse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.newcourse.NewCourseCollQuesAdapter;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.bean.newcourse.NewCourseTrackBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewCoursePresenter.NewCourseHistoryPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * The study track: when each course was studied.
 */
public class NewCourseTrackFragment extends BaseFragment implements Contract.BaseView {
    private TextView tvMsg;
    private RecyclerView recycler;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_course_track;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
        recycler = view.findViewById(R.id.recycler);
        // A RecyclerView shows nothing without a layout manager, so it is set once here and each
        // reply only swaps the adapter.
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        NewCourseHistoryPresenter presenter = new NewCourseHistoryPresenter(this);
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        // Only the first page is fetched.
        params.put("page", 1);
        presenter.track(params, head);
    }

    @Override
    public void onScuess(Object data) {
        // Expects the presenter to deliver a NewCourseTrackBean.
        NewCourseTrackBean bean = (NewCourseTrackBean) data;
        if (bean.getErr() != 0 || bean.getData() == null || bean.getData().isEmpty()) {
            // Going through onFaile reuses its null check on tvMsg. An error shows the server
            // message, and an empty result shows a fixed empty-track text.
            onFaile(bean.getErr() != 0 ? bean.getMsg() : "暂无学习轨迹");
            return;
        }
        // Each reply builds a new adapter, which replaces any earlier list.
        recycler.setAdapter(new NewCourseCollQuesAdapter(getContext(), bean.getData()));
    }

    @Override
    public void onFaile(String msg) {
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }
}
