/*
 * Lists the sections of one chapter with how many of their questions are done, and opens a tapped
 * section for practice. The chapter comes in as the extras n_id and n_name. initData shows the
 * name and asks NewChapterPresenter for the sections with the stored token. onScuess builds the
 * rows and a click handler that packs the section into the content JSON that NewDoExActivity
 * reads.
 */
package io.students.lingzhe.activity.newdoexeces;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.NewChapterBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewQuestionPresenter.NewChapterPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sections of one chapter (newtopic/t_s_typeReList); a tap opens the section for practice in
 * NewDoExActivity, with the same "content" JSON the continue card passes.
 */
public class ChapterPracticeActivity extends BaseActivity implements Contract.BaseView {

    private TextView title;
    private ListView list;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_chapter_practice;
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        list = findViewById(R.id.list);
    }

    @Override
    protected void initData() {
        title.setText(getIntent().getStringExtra("n_name"));
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        // A missing n_id extra is sent as 0.
        params.put("n_id", getIntent().getIntExtra("n_id", 0));
        new NewChapterPresenter(this).getData(head, params);
    }

    @Override
    public void onScuess(Object data) {
        // Results of any other type are dropped without a message.
        if (!(data instanceof NewChapterBean)) return;
        NewChapterBean bean = (NewChapterBean) data;
        if (bean.getErr() != 0 || bean.getData() == null) {
            onFaile(bean.getMsg());
            return;
        }
        List<NewChapterBean.DataBean> sections = bean.getData();
        List<String> rows = new ArrayList<>();
        for (NewChapterBean.DataBean s : sections) {
            // For example, a section "Unit 1" with do_num 3 and num 10 shows "Unit 1  3/10".
            rows.add(s.getName() + "  " + s.getDo_num() + "/" + s.getNum());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // sections and rows share indexes, so position maps straight back to the section.
            NewChapterBean.DataBean s = sections.get(position);
            JSONObject content = new JSONObject();
            // The section id is sent as tq_id, which NewDoExActivity.tid() returns as the tid of
            // the questions to load.
            content.put("tq_id", s.getId());
            content.put("is_do", s.getDo_num());
            content.put("name", s.getName());
            Intent intent = new Intent(this, NewDoExActivity.class);
            // No countinue extra is set, so NewDoExActivity runs its normal start instead of
            // forwarding to GoOnExerciseActivity.
            intent.putExtra("content", content.toJSONString());
            startActivity(intent);
        });
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
