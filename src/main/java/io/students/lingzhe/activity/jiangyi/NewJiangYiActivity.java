/*
 * Loads handouts page by page and appends each one as a padded TextView. initData builds the token
 * header and a presenter, then requests the current page for the String extra "sid". The load-more
 * listener bumps page and calls initData again. onScuess adds the rows and tells the refresh
 * layout whether more pages may follow.
 */
package io.students.lingzhe.activity.jiangyi;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.HandOutBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.ProjectFragmentPresenter.JiangYiPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/** The handouts of a subject, 15 a page; pulling up at the end loads the next page. */
public class NewJiangYiActivity extends BaseActivity implements Contract.BaseView {
    private JiangYiPresenter presenter;
    private SmartRefreshLayout refresh;
    private LinearLayout list;
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_jiang_yi;
    }

    @Override
    protected void initView() {
        refresh = findViewById(R.id.refresh);
        list = findViewById(R.id.ll_list);
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so initData asks for the next page; the first
                // page was loaded with page 1.
                page++;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        presenter = new JiangYiPresenter(this);
        presenter.handouts(page, getIntent().getStringExtra("sid"), head);
    }

    @Override
    public void onScuess(Object data) {
        HandOutBean bean = (HandOutBean) data;
        // A server error or null data also ends loading for good, not just for this pull.
        if (bean.getErr() != 0 || bean.getData() == null) {
            refresh.finishLoadMoreWithNoMoreData();
            ToastUtil.showText(this, bean.getMsg());
            return;
        }
        // Rows are appended and never cleared, so earlier pages stay on screen.
        for (HandOutBean.DataBean item : bean.getData()) {
            TextView row = new TextView(this);
            row.setPadding(20, 20, 20, 20);
            row.setText(item.getName());
            list.addView(row);
        }
        // A page shorter than 15 is the last one. With 40 handouts the pages hold 15, 15 and 10,
        // and the third stops loading. A full page leaves load-more on, and an empty next page
        // then stops it.
        if (bean.getData().size() < 15) {
            refresh.finishLoadMoreWithNoMoreData();
        } else {
            refresh.finishLoadMore();
        }
    }

    @Override
    public void onFaile(String msg) {
        refresh.finishLoadMore();
        ToastUtil.showText(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter that initData stored last.
        presenter.stop();
    }
}
