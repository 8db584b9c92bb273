/*
 * Lists open classes under a row of project filters. initData creates the presenter through the
 * presenter() hook, stores the token in head, asks for the projects and loads the first page.
 * Tapping a project sets pid and reloads, and tapping tvMsg retries with the current pid. onScuess
 * tells project replies from class lists by bean type. The protected hooks presenter, load(Map),
 * adapter and empty let a subclass change the request, the list and the empty text while this flow
 * stays the same.
 */
package io.students.lingzhe.fragment.newliveopen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.NewLiveStreaming.NewLiveOpenTwoAdapter;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.bean.newcourse.NewCourseProlistBean;
import io.students.lingzhe.bean.newlive.NewLiveStreamBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewPresenter.NewLivePresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * The open classes, with the projects above them as a filter.
 */
public class NewOpenClassFragment extends BaseFragment implements Contract.BaseView {
    /**
     * Shared with subclasses, which call their own request methods on it. It is set in initData,
     * so no load may run before that.
     */
    protected NewLivePresenter presenter;
    /**
     * The token header is filled once in initData and reused by every request.
     */
    protected Map<String, Object> head = new HashMap<>();
    private LinearLayout linProjects;
    private TextView tvMsg;
    private RecyclerView recycler;
    /**
     * 0 means no project is chosen, and load then leaves pid out of the request.
     */
    private int pid;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_open_class;
    }

    @Override
    protected void initView(View view) {
        linProjects = view.findViewById(R.id.lin_projects);
        tvMsg = view.findViewById(R.id.tv_msg);
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tapping the message reloads with the current pid, which works as the retry after
        // onFaile.
        tvMsg.setOnClickListener(v -> load());
    }

    protected NewLivePresenter presenter() {
        return new NewLivePresenter(this);
    }

    @Override
    protected void initData() {
        presenter = presenter();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        presenter.openproject(head);
        load();
    }

    private void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        // Every load asks for the first page of 10, so choosing a new filter always starts over
        // from page 1.
        params.put("count", "10");
        // For example, after tapping a project with id 5 the params become page 1, count 10, pid
        // 5.
        if (pid != 0) {
            params.put("pid", pid);
        }
        load(params);
    }

    protected void load(Map<String, Object> params) {
        presenter.openclass(params, head);
    }

    protected RecyclerView.Adapter<?> adapter(List<NewLiveStreamBean.DataBean.ListBean> list) {
        return new NewLiveOpenTwoAdapter(getContext(), list);
    }

    protected String empty() {
        return "暂无公开课哦～";
    }

    @Override
    public void onScuess(Object data) {
        if (tvMsg == null) {
            return;
        }
        if (data instanceof NewCourseProlistBean) {
            NewCourseProlistBean bean = (NewCourseProlistBean) data;
            // Cleared first so that a repeated project reply replaces the row instead of doubling
            // it.
            linProjects.removeAllViews();
            if (bean.getErr() == 0 && bean.getData() != null) {
                for (NewCourseProlistBean.DataBean project : bean.getData()) {
                    TextView name = new TextView(getContext());
                    name.setPadding(20, 20, 20, 20);
                    name.setText(project.getName());
                    name.setOnClickListener(v -> {
                        // The lambda captures this project, so each row sets its own id.
                        pid = project.getId();
                        load();
                    });
                    linProjects.addView(name);
                }
            }
        } else if (data instanceof NewLiveStreamBean) {
            NewLiveStreamBean bean = (NewLiveStreamBean) data;
            List<NewLiveStreamBean.DataBean.ListBean> list = bean.getData() == null ? null : bean.getData().getList();
            boolean none = bean.getErr() != 0 || list == null || list.isEmpty();
            // tvMsg shows on an error code, on null data or list, or on an empty list, and hides
            // otherwise.
            tvMsg.setVisibility(none ? View.VISIBLE : View.GONE);
            // The empty text is set on every reply but is only visible when none is true.
            tvMsg.setText(empty());
            // A null adapter clears the previous filter's rows when the new result is empty.
            recycler.setAdapter(none ? null : adapter(list));
        }
    }

    @Override
    public void onFaile(String msg) {
        if (tvMsg != null) {
            tvMsg.setVisibility(View.VISIBLE);
            // A fixed retry prompt replaces the server message. The click listener set in initView
            // makes the prompt reload.
            tvMsg.setText("数据加载失败，请点击重试");
        }
    }
}
