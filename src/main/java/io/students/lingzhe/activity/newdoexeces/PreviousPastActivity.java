/*
 * Lists the papers of one kind for the subject stored under "new_sid". The "type" extra picks the
 * title, "3" for mock papers and anything else for past papers. It is sent as type_id, with the
 * token header, through NewBankPreviousPastPresenter. onScuess shows the empty view when total is
 * 0 or the list is null; otherwise it fills a simple ListView with the paper names. A tap opens
 * PaperIntroduceActivity with that paper's n_id and n_name.
 */
package io.students.lingzhe.activity.newdoexeces;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.PreviousPastBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewQuestionPresenter.NewBankPreviousPastPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Papers of the current subject: "type" "1" past papers, "3" mock papers; a tap opens the paper's
 * introduction.
 */
public class PreviousPastActivity extends BaseActivity implements Contract.BaseView {

    private TextView title;
    private ListView list;
    private TextView empty;
    /**
     * Read from the intent; a missing extra leaves it null, which shows the past-paper title and
     * is put into the request params as is.
     */
    private String type;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_previous_past;
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        list = findViewById(R.id.list);
        empty = findViewById(R.id.empty);
    }

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("type");
        // Only exactly "3" selects the mock title; null, "1" or any other value shows past papers.
        title.setText("3".equals(type) ? "模拟试卷" : "历年真题");
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(this);
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", sp.getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("type_id", type);
        // The subject id comes from shared preferences, not from the intent, so the list follows
        // whichever subject is stored at the time.
        params.put("sid", sp.getSP("new_sid"));
        new NewBankPreviousPastPresenter(this).getData(head, params);
    }

    @Override
    public void onScuess(Object data) {
        if (!(data instanceof PreviousPastBean)) return;
        PreviousPastBean bean = (PreviousPastBean) data;
        if (bean.getErr() != 0 || bean.getData() == null) {
            onFaile(bean.getMsg());
            return;
        }
        List<PreviousPastBean.DataBean.TpListBean> papers = bean.getData().getTp_list();
        // A total of 0 counts as empty even when tp_list has items; when data does arrive, the
        // empty view is set back to GONE.
        boolean none = bean.getData().getTotal() == 0 || papers == null;
        empty.setVisibility(none ? View.VISIBLE : View.GONE);
        if (none) return;
        List<String> names = new ArrayList<>();
        for (PreviousPastBean.DataBean.TpListBean p : papers) {
            names.add(p.getN_name());
        }
        // names is built in the same order as papers, so the clicked position maps straight to
        // papers.get(position) below.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, PaperIntroduceActivity.class);
            intent.putExtra("n_id", papers.get(position).getN_id());
            intent.putExtra("n_name", papers.get(position).getN_name());
            startActivity(intent);
        });
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
