/*
 * Loads the first ten live replays through LivePlayBackTime and shows them with
 * NewPlaybackTimeTwoAdapter. tvMsg serves both as the empty or error message and as a retry button
 * that reruns initData. Which empty text appears depends on a flag stored in shared preferences
 * under Constants.SHOWdirect.
 */
package io.students.lingzhe.fragment.newlivestreaming;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.NewLiveStreaming.NewPlaybackTimeTwoAdapter;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.base.Constants;
import io.students.lingzhe.bean.newlive.NewLiveStreamBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewPresenter.NewLivePresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * Live replays by time, the first tab of NewPlaybackFragment.
 */
public class NewPlaybackTimeFragment extends BaseFragment implements Contract.BaseView {
    private TextView tvMsg;
    private RecyclerView recycler;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_playback_time;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Retry runs initData again, which builds a new presenter and request each time.
        tvMsg.setOnClickListener(v -> initData());
    }

    @Override
    protected void initData() {
        NewLivePresenter presenter = new NewLivePresenter(this);
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("count", "10");
        presenter.LivePlayBackTime(params, head);
    }

    @Override
    public void onScuess(Object data) {
        // Replies of another type, or replies that arrive after the view is gone, are ignored.
        if (!(data instanceof NewLiveStreamBean) || tvMsg == null) {
            return;
        }
        NewLiveStreamBean bean = (NewLiveStreamBean) data;
        List<NewLiveStreamBean.DataBean.ListBean> list = bean.getData() == null ? null : bean.getData().getList();
        // An error code, null data or list, or an empty list all count as empty.
        boolean empty = bean.getErr() != 0 || list == null || list.isEmpty();
        tvMsg.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            // When the stored flag equals "1", the text says the student's class type has no live
            // lessons and points to the open classes. Otherwise it is a plain no-replays text. The
            // stored value must not be null for equals to be called on it.
            tvMsg.setText(SharedPreferencesUtil.getInstance(getContext()).getSP(Constants.SHOWdirect).equals("1")
                    ? "您报的班型不包含直播课哦，先看看公开课吧！若有疑问请联系您的班主任" : "暂无直播回放哦～");
        }
        // A null adapter removes the rows from an earlier load.
        recycler.setAdapter(empty ? null : new NewPlaybackTimeTwoAdapter(getContext(), list));
    }

    @Override
    public void onFaile(String msg) {
        if (tvMsg != null) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText("数据加载失败，请点击重试");
            // Also clears the list, so only the retry prompt remains on screen.
            recycler.setAdapter(null);
        }
    }
}
