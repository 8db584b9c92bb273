/*
 * Lists course resource entries in a BaseQuickAdapter, one row per entry showing its name with two
 * buttons whose taps the caller handles.
 */
package io.students.lingzhe.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.students.lingzhe.R;
import io.students.lingzhe.bean.CourseResoureBean;

import java.util.List;

public class CourseResouceAdapter extends BaseQuickAdapter<CourseResoureBean.DateBean.ListBean, BaseViewHolder> {
    public CourseResouceAdapter(int layoutResId, @Nullable List<CourseResoureBean.DateBean.ListBean> data) {
        // The row layout is always item_course_resouce; layoutResId is not read.
        super(R.layout.item_course_resouce, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseResoureBean.DateBean.ListBean item) {
        helper.setText(R.id.name,item.getS_name());
        // ready_study and cancel_coll are registered as child views, so their taps reach the
        // adapter's child-click listener.
        helper.addOnClickListener(R.id.ready_study);
        helper.addOnClickListener(R.id.cancel_coll);
    }
}
