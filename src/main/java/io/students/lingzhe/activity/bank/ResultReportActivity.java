/*
 * Turns the result extra from JSON back into a RegistBean and shows its message. Its data field is
 * kept as the exam id, which the wrong-questions button passes on as eid. The analysis button
 * opens CheckParsingActivity with the same tid.
 */
package io.students.lingzhe.activity.bank;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.util.ToastUtil;

/**
 * The result of a hand-in (extra "result", the exam_add answer) for the questions of extra "tid"; the
 * wrong questions and the analysis open from here.
 */
public class ResultReportActivity extends BaseActivity implements Contract.BaseView {
    private TextView tvMsg;
    /**
     * Stays null until a result is shown; until then the wrong-questions button does nothing.
     */
    private String eid;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_result_report;
    }

    @Override
    protected void initView() {
        tvMsg = findViewById(R.id.tv_msg);
        findViewById(R.id.wrong).setOnClickListener(v -> {
            if (eid != null) {
                startActivity(new Intent(this, CheckErrorParsingActivity.class).putExtra("eid", eid));
            }
        });
        findViewById(R.id.parsing).setOnClickListener(v -> startActivity(new Intent(this, CheckParsingActivity.class)
                .putExtra("tid", getIntent().getIntExtra("tid", 0))));
    }

    @Override
    protected void initData() {
        // Goes through onScuess so the stored result is handled like a live reply; Gson returns
        // null for a missing extra, which the instanceof check skips.
        onScuess(new Gson().fromJson(getIntent().getStringExtra("result"), RegistBean.class));
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof RegistBean) {
            tvMsg.setText(((RegistBean) data).getMsg());
            eid = ((RegistBean) data).getData();
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
