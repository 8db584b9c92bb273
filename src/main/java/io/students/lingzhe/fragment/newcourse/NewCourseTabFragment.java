/*
 * Shows the classes of one subject as plain text. newInstance packs the subject id and name into a
 * fresh fragment's arguments, and initData sends that id with the stored token to
 * NewAuditionPresenter. The presenter answers through onScuess or onFaile, and both write into the
 * single tvMsg view.
 */
package io.students.lingzhe.fragment.newcourse;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.bean.newcourse.NewClassBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewCoursePresenter.NewAuditionPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * One subject tab of the course page; its subject comes from newInstance(sid, sName).
 */
public class NewCourseTabFragment extends BaseFragment implements Contract.BaseView {
    private TextView tvMsg;

    /**
     * Called on an existing instance but returns a new fragment. The arguments Bundle carries the
     * subject through recreation, and initData reads sid back from it.
     */
    public NewCourseTabFragment newInstance(String sid, String sName) {
        NewCourseTabFragment fragment = new NewCourseTabFragment();
        Bundle args = new Bundle();
        args.putString("sid", sid);
        args.putString("sName", sName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_course_tab;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        // Without arguments the request goes out with an empty sid instead of failing.
        params.put("sid", getArguments() == null ? "" : getArguments().getString("sid"));
        new NewAuditionPresenter(this).getListClass(head, params);
    }

    @Override
    public void onScuess(Object data) {
        // A reply that arrives after the view is gone, or that carries another type, is ignored.
        if (tvMsg == null || !(data instanceof NewClassBean)) {
            return;
        }
        NewClassBean bean = (NewClassBean) data;
        if (bean.getErr() != 0 || bean.getData() == null || bean.getData().isEmpty()) {
            // A server error shows its own message, while a success with a null or empty list
            // shows a fixed empty-list text.
            tvMsg.setText(bean.getErr() != 0 ? bean.getMsg() : "暂无课程");
            return;
        }
        StringBuilder names = new StringBuilder();
        for (NewClassBean.DataBean course : bean.getData()) {
            names.append(course.getName()).append('\n');
        }
        // trim drops the newline after the last name, so courses A and B show as A, a line break,
        // then B.
        tvMsg.setText(names.toString().trim());
    }

    @Override
    public void onFaile(String msg) {
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }
}
