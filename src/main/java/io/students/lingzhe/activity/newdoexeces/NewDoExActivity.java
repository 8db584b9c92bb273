package io.students.lingzhe.activity.newdoexeces;

import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.util.ToastUtil;

/**
 * The practice screen: "content" is the JSON {tq_id, is_do, name} of what to practise;
 * "countinue" 1 resumes after the is_do questions already done.
 */
public class NewDoExActivity extends BaseActivity implements Contract.BaseView {

    private TextView title;
    private TextView info;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_do_ex;
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        info = findViewById(R.id.info);
    }

    @Override
    protected void initData() {
        String content = getIntent().getStringExtra("content");
        if (TextUtils.isEmpty(content)) return;
        JSONObject json = JSONObject.parseObject(content);
        title.setText(json.getString("name"));
        int isDo = json.getIntValue("is_do");
        info.setText(getIntent().getIntExtra("countinue", 0) == 1 ? "继续答题：已做 " + isDo + " 题" : "开始答题：已做 " + isDo + " 题");
    }

    @Override
    public void onScuess(Object data) {
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
