/*
 * Lists course detail entries in a BaseQuickAdapter, each row showing the entry's year and name
 * with two buttons whose taps the caller handles.
 */
package io.students.lingzhe.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.students.lingzhe.R;
import io.students.lingzhe.bean.CourseDetailBean;

import java.util.List;

public class CourseDetailAdapter extends BaseQuickAdapter<CourseDetailBean.DateBean.ListBean, BaseViewHolder> {
    public CourseDetailAdapter(int layoutResId, @Nullable List<CourseDetailBean.DateBean.ListBean> data) {
        // The row layout is always item_course_detail; layoutResId is not read.
        super(R.layout.item_course_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.DateBean.ListBean item) {
        helper.setText(R.id.name,item.getS_year()+" "+item.getS_name());
        // Taps on go_study and xia are reported through the adapter's child-click listener with
        // the row position.
        helper.addOnClickListener(R.id.go_study);
        helper.addOnClickListener(R.id.xia);
    }
}
