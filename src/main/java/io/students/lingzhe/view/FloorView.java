package io.students.lingzhe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import io.students.lingzhe.bean.QuestListBean;
import io.students.lingzhe.bean.SubComments;
import io.students.lingzhe.fragment.question.NewQuesListFragment;
import io.students.lingzhe.presenter.Contract;

/**
 * The reply floors under one question, one view per reply built by the factory.
 */
public class FloorView extends LinearLayout implements Contract.BaseView {
    private SubComments comments;
    private int position;
    private NewQuesListFragment fragment;
    private SubFloorFactory factory;

    public FloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setComments(SubComments comments) {
        this.comments = comments;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setFragment(NewQuesListFragment fragment) {
        this.fragment = fragment;
    }

    public void setFactory(SubFloorFactory factory) {
        this.factory = factory;
    }

    public void init() {
        removeAllViews();
        for (QuestListBean.DataBean.QuesBean.RepsBean reply : comments.getList()) {
            addView(factory.buildSubFloor(reply, this));
        }
    }

    @Override
    public void onScuess(Object data) {
    }

    @Override
    public void onFaile(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
