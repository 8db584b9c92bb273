/*
 * Shows the wrong questions of the subject stored as new_sid. initView sets up a RecyclerView with
 * a NewWrongAdapter that starts with no data. initData requests the list through
 * NewBankCollPresenter.getErrList with the stored token. onScuess passes the result to the adapter
 * and shows the empty view when the adapter has no items.
 */
package io.students.lingzhe.activity.newdoexeces;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.NewWrongAdapter;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.NewWrongBankBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewQuestionPresenter.NewBankCollPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/** Wrong questions of the current subject (newtopic/t_elist). */
public class NewWrongActivity extends BaseActivity implements Contract.BaseView {

    private NewWrongAdapter adapter;
    private TextView empty;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_wrong;
    }

    @Override
    protected void initView() {
        empty = findViewById(R.id.empty);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Created with null data; items arrive later through the adapter's own onScuess.
        adapter = new NewWrongAdapter(this, null);
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        // Unlike the collected-question screen, the subject comes from preferences, where
        // NewAllProjectActivity stores it when a subject is picked.
        params.put("sid", SharedPreferencesUtil.getInstance(this).getSP("new_sid"));
        new NewBankCollPresenter(this).getErrList(head, params);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof NewWrongBankBean) {
            adapter.onScuess(data);
            // Decided after the adapter has taken the data, since it depends on the adapter's item
            // count.
            empty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
