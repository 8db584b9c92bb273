package io.students.lingzhe.activity.newdoexeces;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.NewProjectBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewQuestionPresenter.NewBankQuestionPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subjects of the question-bank projects (newtopic/t_first); a tap stores new_sid, new_pid and
 * new_name and returns result 200 so that the topic tab reloads.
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
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        new NewBankQuestionPresenter(this).getFirst(head);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof NewProjectBean && ((NewProjectBean) data).getData() != null) {
            List<NewProjectBean.DataBean.TprojListBean.SubjectListBean> subjects = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (NewProjectBean.DataBean.TprojListBean p : ((NewProjectBean) data).getData().getTproj_list()) {
                for (NewProjectBean.DataBean.TprojListBean.SubjectListBean s : p.getSubject_list()) {
                    subjects.add(s);
                    names.add(p.getName() + " - " + s.getS_name());
                }
            }
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            list.setOnItemClickListener((parent, view, position, id) -> {
                SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(this);
                sp.putSP("new_sid", "" + subjects.get(position).getS_id());
                sp.putSP("new_pid", "" + subjects.get(position).getS_pid());
                sp.putSP("new_name", subjects.get(position).getS_name());
                setResult(200);
                finish();
            });
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
