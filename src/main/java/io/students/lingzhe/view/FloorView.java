/*
 * Vertical layout holding the reply floors of one question. The setters must be called before
 * init. init reads comments and factory, removes the old children and builds one view per reply
 * through SubFloorFactory. Tapping a floor opens a dialog for a follow-up question on that reply.
 * This view acts as the presenter's callback and toasts the outcome.
 */
package io.students.lingzhe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import io.students.lingzhe.bean.QuestListBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.bean.SubComments;
import io.students.lingzhe.fragment.question.NewQuesListFragment;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.MyPresenter.NewAskQuestionPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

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
        // Old floors are removed first, so calling init again rebuilds the list rather than
        // appending to it.
        removeAllViews();
        for (QuestListBean.DataBean.QuesBean.RepsBean reply : comments.getList()) {
            View floor = factory.buildSubFloor(reply, this);
            // Each listener captures its own reply, so a tap sends the id of the floor that was
            // tapped.
            floor.setOnClickListener(v -> askAgain(reply));
            addView(floor);
        }
    }

    /** A follow-up question on one reply floor (blem/qagain). */
    private void askAgain(QuestListBean.DataBean.QuesBean.RepsBean reply) {
        // A fresh input field and dialog are built for each tap.
        final EditText input = new EditText(getContext());
        new AlertDialog.Builder(getContext()).setTitle("追问").setView(input)
                .setPositiveButton("提交", (dialog, which) -> {
                    HashMap<String, Object> head = new HashMap<>();
                    head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
                    Map<String, Object> datas = new HashMap<>();
                    // rid is the id of the tapped reply, and the trimmed text is sent even when it
                    // is empty.
                    datas.put("rid", reply.getId());
                    datas.put("content", input.getText().toString().trim());
                    // A new presenter is created per submit, with this view receiving its result.
                    new NewAskQuestionPresenter(this).quest_again(datas, head);
                }).show();
    }

    @Override
    public void onScuess(Object data) {
        // Only RegistBean results are shown; any other success type is ignored.
        if (data instanceof RegistBean) {
            Toast.makeText(getContext(), ((RegistBean) data).getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFaile(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
