/*
 * Shows one paper's introduction and lets the user start the paper. initData reads the paper id
 * and name from the intent and sets the title. It wires the start button and asks
 * NewBankIntrucesPresenter for the introduction, sending the stored token; the presenter answers
 * through onScuess or onFaile. onScuess turns the answer into a summary text: the total count, the
 * time limit, then one line per question type. The start button hands a JSON "content" extra with
 * tq_id, is_do 0 and name to NewDoExActivity.
 */
package io.students.lingzhe.activity.newdoexeces;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.IntroduceBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewQuestionPresenter.NewBankIntrucesPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/** A paper's introduction (newtopic/t_type_num): question count, time and count per question type. */
public class PaperIntroduceActivity extends BaseActivity implements Contract.BaseView {

    private TextView title;
    private TextView info;
    private TextView start;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_paper_introduce;
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        info = findViewById(R.id.info);
        start = findViewById(R.id.start);
    }

    @Override
    protected void initData() {
        // A missing "n_id" extra defaults to 0, and that 0 is still sent as the request's n_id and
        // later as tq_id.
        int nId = getIntent().getIntExtra("n_id", 0);
        String name = getIntent().getStringExtra("n_name");
        title.setText(name);
        // The lambda captures nId and name from the intent, so a tap can start the paper before
        // the introduction has loaded or even when loading fails.
        start.setOnClickListener(v -> {
            JSONObject content = new JSONObject();
            content.put("tq_id", nId);
            content.put("is_do", 0);
            content.put("name", name);
            Intent intent = new Intent(this, NewDoExActivity.class);
            intent.putExtra("content", content.toJSONString());
            startActivity(intent);
        });
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("n_id", nId);
        new NewBankIntrucesPresenter(this).getData(head, params);
    }

    @Override
    public void onScuess(Object data) {
        // An answer of any other type is dropped without a message.
        if (!(data instanceof IntroduceBean)) return;
        IntroduceBean bean = (IntroduceBean) data;
        // An error code or empty data goes through onFaile, so the user sees the server's message
        // as a toast and the info text stays unchanged.
        if (bean.getErr() != 0 || bean.getData() == null) {
            onFaile(bean.getMsg());
            return;
        }
        // Example: num 50 and time 90 give "共 50 题，限时 90 分钟"; a type named A with num 30 then adds
        // the line "A 30 题".
        StringBuilder text = new StringBuilder("共 " + bean.getData().getNum() + " 题，限时 " + bean.getData().getTime() + " 分钟");
        // A null type list leaves only the first line.
        if (bean.getData().getList() != null) {
            for (IntroduceBean.DataBean.ListBean type : bean.getData().getList()) {
                text.append("\n").append(type.getName()).append(" ").append(type.getNum()).append(" 题");
            }
        }
        info.setText(text);
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
