/*
 * Reuses every step of NewOpenClassFragment, including the project filter, the paging params and
 * the empty handling. Through its four overridden hooks it swaps in only the look-back request,
 * the adapter and the empty text.
 */
package io.students.lingzhe.fragment.newliveopen;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import io.students.lingzhe.adapter.NewLiveStreaming.NewOpenBackTwoAdapter;
import io.students.lingzhe.bean.newlive.NewLiveStreamBean;
import io.students.lingzhe.presenter.NewPresenter.NewLivePresenter;

/**
 * The look-back of the open classes, laid out as the open classes are.
 */
public class NewLookBackFragment extends NewOpenClassFragment {
    @Override
    protected NewLivePresenter presenter() {
        return new NewLivePresenter(this);
    }

    @Override
    protected void load(Map<String, Object> params) {
        // Uses the params built by the parent's load() and the head filled in its initData.
        presenter.LiveLookBack(params, head);
    }

    @Override
    protected RecyclerView.Adapter<?> adapter(List<NewLiveStreamBean.DataBean.ListBean> list) {
        return new NewOpenBackTwoAdapter(getContext(), list);
    }

    @Override
    protected String empty() {
        return "暂无往期回顾哦～";
    }
}
