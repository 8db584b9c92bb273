/*
 * Shows, in one text view, each subject in which the user has collected questions, with its
 * question count. initData sends the stored token as the Authorization header through
 * NewTopicCollPresenter. The presenter answers through onScuess or onFaile, and both write into
 * tvMsg, which initView binds.
 */
package io.students.lingzhe.fragment.newmy;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.bean.newbean.NewTopicColl;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewMinePresenter.NewTopicCollPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * The subjects with collected questions.
 */
public class NewTopicCollFragment extends BaseFragment implements Contract.BaseView {
    /**
     * Shared by the success and failure callbacks; it stays null until initView runs.
     */
    private TextView tvMsg;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_topic_coll;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
    }

    @Override
    protected void initData() {
        NewTopicCollPresenter presenter = new NewTopicCollPresenter(this);
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        presenter.colltopic(head);
    }

    @Override
    public void onScuess(Object data) {
        // Any other reply type, or a reply without a list, is ignored and the previous text stays.
        if (data instanceof NewTopicColl && ((NewTopicColl) data).getData() != null) {
            StringBuilder text = new StringBuilder();
            for (NewTopicColl.DataBean t : ((NewTopicColl) data).getData()) {
                // One line per subject, for example "Math  12题"; trim drops the newline after the
                // last line.
                text.append(t.getName() + "  " + t.getCount() + "题").append('\n');
            }
            tvMsg.setText(text.toString().trim());
        }
    }

    @Override
    public void onFaile(String msg) {
        // A failure that arrives before initView has bound the view is dropped.
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }
}
