/*
 * Lets the user pick a subject from the project list the caller passes in, or from all bought
 * projects in NewHaveBuyActivity. The static showSubjects builds the rows and click handler for
 * both screens: the picked subject and its project go into shared preferences and the screen
 * finishes with result 200. A 200 coming back from NewHaveBuyActivity is passed on the same way,
 * so the caller gets one result whichever screen the pick was made in.
 */
package io.students.lingzhe.activity.newdoexeces;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.NewProjectBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Subject picker: the current project ("data", one of "size" projects) with its subjects, and
 * the bought projects behind a link. A picked subject is stored and result 200 reloads the tab.
 */
public class NewAllProjectActivity extends BaseActivity implements Contract.BaseView {

    private ListView list;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_all_project;
    }

    @Override
    protected void initView() {
        list = findViewById(R.id.list);
        TextView more = findViewById(R.id.more);
        // size only feeds the link text; a missing extra shows 0.
        more.setText("已购项目（" + getIntent().getIntExtra("size", 0) + "）");
        // The request code 1000 is never checked in onActivityResult; only the result code
        // matters.
        more.setOnClickListener(v -> startActivityForResult(new Intent(this, NewHaveBuyActivity.class), 1000));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // Without a data extra the list stays empty and only the bought-projects link can be used.
        List<NewProjectBean.DataBean.TprojListBean> data = (List<NewProjectBean.DataBean.TprojListBean>) getIntent().getSerializableExtra("data");
        if (data != null) {
            showSubjects(this, list, data);
        }
    }

    /** Lists "project - subject" rows; a tap stores the subject as the current one and returns 200. */
    static void showSubjects(Activity activity, ListView list, List<NewProjectBean.DataBean.TprojListBean> projects) {
        // The three lists get one entry per subject at the same index. For example, project A with
        // subjects x and y and project B with z give rows "A - x", "A - y" and "B - z", and
        // position 2 selects z and its owner B.
        List<NewProjectBean.DataBean.TprojListBean> owners = new ArrayList<>();
        List<NewProjectBean.DataBean.TprojListBean.SubjectListBean> subjects = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (NewProjectBean.DataBean.TprojListBean p : projects) {
            // A project without a subject list adds no rows.
            if (p.getSubject_list() == null) continue;
            for (NewProjectBean.DataBean.TprojListBean.SubjectListBean s : p.getSubject_list()) {
                owners.add(p);
                subjects.add(s);
                names.add(p.getName() + " - " + s.getS_name());
            }
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(activity);
            // Ids are stored as strings; new_sid is what the record and wrong-question screens
            // read back.
            sp.putSP("new_sid", "" + subjects.get(position).getS_id());
            sp.putSP("new_pid", "" + subjects.get(position).getS_pid());
            sp.putSP("new_name", subjects.get(position).getS_name());
            sp.putSP("new_class_type", owners.get(position).getName());
            sp.putSP("exam_at", owners.get(position).getExam_at());
            // The result is set before finish so the caller receives 200.
            activity.setResult(200);
            activity.finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as Back from NewHaveBuyActivity, leaves this screen open.
        if (resultCode == 200) {
            setResult(200);
            finish();
        }
    }

    /**
     * No presenter is created here, so this callback never has anything to handle.
     */
    @Override
    public void onScuess(Object data) {
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
