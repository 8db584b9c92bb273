/*
 * Fetches the first page of live notices for the subject in the host activity's s_id extra, using
 * the stored token, and lists them through NewLiveStreamAdapter. Errors and empty results both end
 * in onFaile, which writes the text into tvMsg.
 */
package io.students.lingzhe.fragment.newcourse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.newcourse.NewLiveStreamAdapter;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.bean.newcourse.CourseLiveBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewCoursePresenter.NewCourseLivePresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * The live notices of the courses.
 */
public class NewLiveStreamingFragment extends BaseFragment implements Contract.BaseView {
    private TextView tvMsg;
    private RecyclerView recycler;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_live_streaming;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
        recycler = view.findViewById(R.id.recycler);
        // Set once here, so each reply only swaps the adapter.
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        NewCourseLivePresenter presenter = new NewCourseLivePresenter(this);
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        // s_id comes from the activity intent, so the host must set that extra.
        params.put("s_id", getActivity().getIntent().getStringExtra("s_id"));
        presenter.starts(params, head);
    }

    @Override
    public void onScuess(Object data) {
        // Expects the presenter to deliver a CourseLiveBean.
        CourseLiveBean bean = (CourseLiveBean) data;
        if (bean.getErr() != 0 || bean.getData() == null || bean.getData().isEmpty()) {
            // An error shows the server message, and a success with a null or empty list shows a
            // fixed no-notices text.
            onFaile(bean.getErr() != 0 ? bean.getMsg() : "暂无直播预告");
            return;
        }
        // Each reply builds a new adapter, replacing what was shown before.
        recycler.setAdapter(new NewLiveStreamAdapter(getContext(), bean.getData()));
    }

    @Override
    public void onFaile(String msg) {
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }
}
