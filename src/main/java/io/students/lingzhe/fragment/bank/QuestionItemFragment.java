/*
 * Reads the question from its arguments and fills the title and the option list. Only in answer
 * mode does it turn the list into a single-choice list where each tap sends one answer request.
 * The result of that request comes back through onScuess (its message) or onFaile, and both are
 * shown in tvMsg. Subclasses change which presenter sends answers by overriding presenter.
 */
package io.students.lingzhe.fragment.bank;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.adapter.CheckListAdapter;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.bean.ChaperBean;
import io.students.lingzhe.bean.RegistBean;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.QuestionPresenter.BankAddPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * One question (argument "question") with its options: with its answer marked, or, with argument "answer",
 * unmarked until one is chosen, each choice recorded through BankAddPresenter.
 */
public class QuestionItemFragment extends BaseFragment implements Contract.BaseView {
    private TextView tvMsg;
    private TextView tvName;
    private ListView lv;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_question_item;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
        tvName = view.findViewById(R.id.tv_name);
        lv = view.findViewById(R.id.lv);
    }

    @Override
    protected void initData() {
        // The arguments must exist and hold the question as JSON in the shape of this bean; the
        // parsed q is also captured by the click listener below.
        final ChaperBean.DateBean.ListBean q = new Gson().fromJson(getArguments().getString("question"), ChaperBean.DateBean.ListBean.class);
        tvName.setText(q.getT_name());
        lv.setAdapter(new CheckListAdapter(getContext(), q.getText(), lv, q));
        // getBoolean gives false when the key is absent, so a page built without "answer" shows
        // the question read-only, with no click listener.
        if (!getArguments().getBoolean("answer")) {
            return;
        }
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setOnItemClickListener((parent, v, position, id) -> {
            ((CheckListAdapter) lv.getAdapter()).notifyDataSetChanged();
            Map<String, Object> head = new HashMap<>();
            head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
            Map<String, Object> query = new HashMap<>();
            query.put("tid", q.getT_id());
            // The tapped position indexes the same option list the adapter shows, so tapping the
            // third row sends that option's t_selec; each tap sends a new request, and tapping
            // again sends another.
            query.put("answer", q.getText().get(position).getT_selec());
            // addCourse sends its second map as headers
            presenter().addCourse(query, head);
        });
    }

    /**
     * Called once per tap, so each answer gets a new presenter; GoOnQuestionFragment overrides it.
     */
    protected BankAddPresenter presenter() {
        return new BankAddPresenter(this);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof RegistBean) {
            tvMsg.setText(((RegistBean) data).getMsg());
        }
    }

    @Override
    public void onFaile(String msg) {
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }
}
