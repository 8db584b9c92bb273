/*
 * Lists the subjects of every bought project for picking. initData calls
 * NewBankQuestionPresenter.getFirst with the stored token. A NewProjectBean with err 0 and a
 * project list is handed to NewAllProjectActivity.showSubjects, which stores the picked subject
 * and finishes with result 200.
 */
package io.students.lingzhe.activity.newdoexeces;

import android.widget.ListView;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.NewProjectBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewQuestionPresenter.NewBankQuestionPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/** All bought projects with their subjects (newtopic/t_first); a picked subject returns 200. */
public class NewHaveBuyActivity extends BaseActivity implements Contract.BaseView {

    private ListView list;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_have_buy;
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
        if (data instanceof NewProjectBean) {
            NewProjectBean bean = (NewProjectBean) data;
            // Any other outcome, including a non-zero err, leaves the list empty with no message.
            if (bean.getErr() == 0 && bean.getData() != null && bean.getData().getTproj_list() != null) {
                // Reusing showSubjects gives the same stored keys and result code as the
                // current-project picker, which forwards the 200 to its own caller.
                NewAllProjectActivity.showSubjects(this, list, bean.getData().getTproj_list());
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        // Request failures only raise a toast; the list stays empty.
        ToastUtil.showText(this, msg);
    }
}
