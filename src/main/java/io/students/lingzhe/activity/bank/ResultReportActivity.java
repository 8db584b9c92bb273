package io.students.lingzhe.activity.bank;

import android.content.Intent;
import android.widget.TextView;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.QuestionPresenter.BankListPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Submits the exam of extra "tid" and shows the result; the wrong questions open from here.
 */
public class ResultReportActivity extends BaseActivity implements Contract.BaseView {
    private TextView tvMsg;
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
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        Map<String, Object> query = new HashMap<>();
        query.put("tid", getIntent().getIntExtra("tid", 0));
        // examAdd sends its second map as headers
        new BankListPresenter(this).examAdd(query, head);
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
