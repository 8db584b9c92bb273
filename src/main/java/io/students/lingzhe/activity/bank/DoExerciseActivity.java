package io.students.lingzhe.activity.bank;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import io.students.lingzhe.R;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.presenter.QuestionPresenter.BankListPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * The answering screen: the questions of extra "tid", one page each without their answers; each choice
 * is recorded, "交卷" hands in and opens the result report.
 */
public class DoExerciseActivity extends CheckParsingActivity {

    @Override
    protected void initView() {
        super.initView();
        View report = findViewById(R.id.report);
        // The hand-in button is made visible only on answering screens.
        report.setVisibility(View.VISIBLE);
        report.setOnClickListener(v -> {
            Map<String, Object> query = new HashMap<>();
            query.put("tid", tid());
            // examAdd sends its second map as headers
            presenter().examAdd(query, head);
        });
    }

    @Override
    protected BankListPresenter presenter() {
        return new BankListPresenter(this);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof RegistBean) {
            // Any RegistBean answer opens the report, with that answer passed as JSON in "result".
            startActivity(new Intent(this, ResultReportActivity.class).putExtra("tid", tid())
                    .putExtra("result", new Gson().toJson(data)));
        } else {
            // Chapter answers go to the parent, which shows the pages.
            super.onScuess(data);
        }
    }
}
