/*
 * Shows exercise records for the subject stored as new_sid. initData sends three requests through
 * one NewDoRecodePresenter, each with the token header and the sid. onScuess tells the answers
 * apart by bean type, so they may arrive in any order and each fills only its own view. When there
 * are no records the empty view shows, and tapping it ends the screen with result 202.
 */
package io.students.lingzhe.activity.newdoexeces;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.NewChartBean;
import io.students.lingzhe.bean.NewChartWeekBean;
import io.students.lingzhe.bean.NewRecodeBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewQuestionPresenter.NewDoRecodePresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Exercise records of the current subject: the accuracy chart (type 1), the questions done per
 * day of the week (type 2) and the record list. With no records, "去学习" returns 202 (to tab 0).
 */
public class NewDoRecodeActivity extends BaseActivity implements Contract.BaseView {

    private TextView rate;
    private LinearLayout week;
    private ListView list;
    private TextView empty;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_do_recode;
    }

    @Override
    protected void initView() {
        rate = findViewById(R.id.rate);
        week = findViewById(R.id.week);
        list = findViewById(R.id.list);
        empty = findViewById(R.id.empty);
        empty.setOnClickListener(v -> {
            setResult(202);
            finish();
        });
    }

    @Override
    protected void initData() {
        String sid = SharedPreferencesUtil.getInstance(this).getSP("new_sid");
        NewDoRecodePresenter presenter = new NewDoRecodePresenter(this);
        // The record list request carries no type; the two chart requests differ only in type "1"
        // or "2".
        presenter.getData(head(), params(sid, null));
        presenter.getDatas(head(), params(sid, "1"));
        presenter.getDatasWeek(head(), params(sid, "2"));
    }

    /**
     * A fresh header map is built for every request, so no two requests share a map.
     */
    private Map<String, Object> head() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        return head;
    }

    /**
     * type is added only when non-null; for example, params("5", null) gives {sid=5} and
     * params("5", "2") gives {sid=5, type=2}.
     */
    private static Map<String, Object> params(String sid, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", sid);
        if (type != null) {
            params.put("type", type);
        }
        return params;
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof NewRecodeBean) {
            List<NewRecodeBean.DataBean> recodes = ((NewRecodeBean) data).getData();
            // A null list and an empty list are treated alike.
            boolean none = recodes == null || recodes.isEmpty();
            empty.setVisibility(none ? View.VISIBLE : View.GONE);
            // With no records the list keeps its previous adapter; on a first load it stays empty.
            if (none) return;
            List<String> rows = new ArrayList<>();
            for (NewRecodeBean.DataBean r : recodes) {
                // For example, 7 right out of 10 done ends the row with "答对 7/10".
                rows.add(r.getName() + "  " + r.getTime() + "  答对 " + r.getRight() + "/" + r.getDo_num());
            }
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        } else if (data instanceof NewChartBean && ((NewChartBean) data).getData() != null) {
            NewChartBean.DataBean chart = ((NewChartBean) data).getData();
            // Integer percent rounded down: 7 right of 9 gives 700 / 9 = 77. A total of 0 shows 0%
            // instead of dividing by zero.
            int percent = chart.getAll() == 0 ? 0 : chart.getRight() * 100 / chart.getAll();
            rate.setText("正确率 " + percent + "%（" + chart.getRight() + "/" + chart.getAll() + "）");
        } else if (data instanceof NewChartWeekBean && ((NewChartWeekBean) data).getData() != null
                && ((NewChartWeekBean) data).getData().getWeek() != null) {
            List<NewChartWeekBean.DataBean.WeekBean> days = ((NewChartWeekBean) data).getData().getWeek();
            // max starts at 1 so each bar has a positive maximum even when every day has 0
            // questions; otherwise the busiest day's count sets it and that day's bar is full.
            int max = 1;
            for (NewChartWeekBean.DataBean.WeekBean d : days) {
                max = Math.max(max, d.getNum());
            }
            // Old rows are cleared first so a repeated answer does not add a second set of bars.
            week.removeAllViews();
            for (NewChartWeekBean.DataBean.WeekBean d : days) {
                TextView label = new TextView(this);
                label.setText(d.getDay() + "  " + d.getNum() + " 题");
                // A horizontal ProgressBar serves as the day's bar: progress over max is that
                // day's share of the busiest day.
                ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
                bar.setMax(max);
                bar.setProgress(d.getNum());
                week.addView(label);
                week.addView(bar);
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
