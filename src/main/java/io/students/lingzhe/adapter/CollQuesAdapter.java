/*
 * Shows collected questions in a BaseQuickAdapter list, one row each with the title and a time
 * text made by DateUtil.changeYue.
 */
package io.students.lingzhe.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.students.lingzhe.R;
import io.students.lingzhe.base.CollQuesBean;
import io.students.lingzhe.util.DateUtil;

import java.util.List;

public class CollQuesAdapter extends BaseQuickAdapter<CollQuesBean.DataBean.ListBean, BaseViewHolder> {
    public CollQuesAdapter(int layoutResId, @Nullable List<CollQuesBean.DataBean.ListBean> data) {
        // Always inflates item_coll_ques, whatever layout id is passed.
        super(R.layout.item_coll_ques, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollQuesBean.DataBean.ListBean item) {
        String time = DateUtil.changeYue(item.getTcoll_at() + "");
        helper.setText(R.id.title, item.getTcoll_tname())
                .setText(R.id.time, time);
        // Taps on start and cancel_coll reach the adapter's child-click listener, which the caller
        // registers.
        helper.addOnClickListener(R.id.start).addOnClickListener(R.id.cancel_coll);
    }
}
