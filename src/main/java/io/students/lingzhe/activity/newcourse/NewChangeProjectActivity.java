/*
 * Reads the stored interests from "like_list", shows their names in a plain ListView, and saves
 * the tapped one as the trial project before closing. The all button leads to the full project
 * list instead. Nothing is requested from the server, so onScuess does nothing.
 */
package io.students.lingzhe.activity.newcourse;

import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.base.Constants;
import io.students.lingzhe.bean.newbean.NewLoginBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.util.GsonUtil;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Trial-project picker: the stored interests ("like_list"), or all projects; the choice is
 * saved as Constants.trial (a list whose last entry is the current trial project).
 */
public class NewChangeProjectActivity extends BaseActivity implements Contract.BaseView {

    private ListView list;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_change_project;
    }

    @Override
    protected void initView() {
        list = findViewById(R.id.list);
        findViewById(R.id.all).setOnClickListener(v -> goTo(NewAuditionAllProjectActivity.class));
    }

    @Override
    protected void initData() {
        String like = SharedPreferencesUtil.getInstance(this).getSP("like_list");
        // An empty or missing like_list yields an empty list, and so an empty ListView.
        List<NewLoginBean.DataBean.PListBean> projects = TextUtils.isEmpty(like) ? new ArrayList<>()
                : GsonUtil.toList(like, NewLoginBean.DataBean.PListBean.class);
        List<String> names = new ArrayList<>();
        for (NewLoginBean.DataBean.PListBean p : projects) {
            // names is built in the same order as projects, so a clicked position indexes projects
            // directly.
            names.add(p.getName());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // A fresh one-entry list replaces whatever Constants.trial held, so the chosen project
            // is its only and last entry.
            List<NewLoginBean.DataBean.PListBean> trial = new ArrayList<>();
            trial.add(projects.get(position));
            SharedPreferencesUtil.getInstance(this).putSP(Constants.trial, GsonUtil.toJsonStr(trial));
            finish();
        });
    }

    @Override
    public void onScuess(Object data) {
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
