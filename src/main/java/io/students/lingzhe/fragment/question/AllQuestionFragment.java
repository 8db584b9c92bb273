/*
 * Fills the question list page by page, appending plain TextView rows to a LinearLayout inside a
 * SmartRefreshLayout. initData requests the current page with the token header. The load-more
 * listener raises page and calls initData again. onScuess appends rows and tells the refresh
 * layout whether another page may exist. Rows are only ever added, so they appear in the order the
 * pages arrive.
 */
package io.students.lingzhe.fragment.question;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.bean.AllQuestionBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.MyPresenter.AskQuestionPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/** All students' questions, 15 a page (the handouts' paged list layout); pulling up at the end loads the next page. */
public class AllQuestionFragment extends BaseFragment implements Contract.BaseView {
    private AskQuestionPresenter presenter;
    private SmartRefreshLayout refresh;
    private LinearLayout list;
    /**
     * 1-based page number passed to allQuestion; it is raised before each load-more request.
     */
    private int page = 1;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.activity_new_jiang_yi;
    }

    @Override
    protected void initView(View view) {
        refresh = view.findViewById(R.id.refresh);
        list = view.findViewById(R.id.ll_list);
        refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            initData();
        });
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        // The presenter is replaced on each request; onDestroyView stops the one held last.
        presenter = new AskQuestionPresenter(this);
        presenter.allQuestion(page, head);
    }

    @Override
    public void onScuess(Object data) {
        // The cast relies on this presenter only delivering AllQuestionBean to this view.
        AllQuestionBean bean = (AllQuestionBean) data;
        // A non-zero err or missing data ends paging: load-more is switched off and the server's
        // message is toasted.
        if (bean.getErr() != 0 || bean.getData() == null) {
            refresh.finishLoadMoreWithNoMoreData();
            ToastUtil.showText(getContext(), bean.getMsg());
            return;
        }
        for (AllQuestionBean.DataBean item : bean.getData()) {
            TextView row = new TextView(getContext());
            row.setPadding(20, 20, 20, 20);
            // Row text is the nickname, a full-width colon and the title, with the content on the
            // next line.
            row.setText(item.getNickname() + "：" + item.getTitle() + "\n" + item.getContent());
            list.addView(row);
        }
        // A short page is taken as the last one. For example, 9 items switch load-more off, and 15
        // items leave it on. A following empty page has size 0, which is under 15, so it ends
        // paging too.
        if (bean.getData().size() < 15) {
            refresh.finishLoadMoreWithNoMoreData();
        } else {
            refresh.finishLoadMore();
        }
    }

    @Override
    public void onFaile(String msg) {
        // A failure only stops the loading indicator, so paging stays enabled and the user can
        // pull again.
        refresh.finishLoadMore();
        ToastUtil.showText(getContext(), msg);
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter before the view is torn down.
        presenter.stop();
        super.onDestroyView();
    }
}
