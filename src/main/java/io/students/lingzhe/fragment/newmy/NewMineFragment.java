/*
 * Builds the mine tab. initView binds each row to a screen, either an activity through goTo or a
 * fragment shown over the home screen through MainFragment.open. initData sends two requests with
 * the stored token, and both answer through onScuess, told apart by bean type. The profile fills
 * the name line and is saved to shared preferences, while a positive reply count marks the
 * questions row.
 */
package io.students.lingzhe.fragment.newmy;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.AboutActivity;
import io.students.lingzhe.activity.my.MyQuestionsActivity;
import io.students.lingzhe.activity.my.MyTeacherActivity;
import io.students.lingzhe.activity.my.UpdateInfoActivity;
import io.students.lingzhe.activity.newmy.MyAddressActivity;
import io.students.lingzhe.activity.newmy.NewFeedActivity;
import io.students.lingzhe.activity.newmy.NewFeedListActivity;
import io.students.lingzhe.activity.newmy.NewInformationActivity;
import io.students.lingzhe.activity.newmy.NewNickActivity;
import io.students.lingzhe.activity.newmy.NewUpdatePwsActivity;
import io.students.lingzhe.activity.zxing.activity.CaptureActivity;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.bean.MyPersonalBean;
import io.students.lingzhe.bean.RedStatusBean;
import io.students.lingzhe.fragment.MainFragment;
import io.students.lingzhe.fragment.OrderFragment;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.MyPresenter.NewAskQuestionPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * The mine tab: the student's info, the new-answer mark and the rows leading to the mine screens;
 * orders and favourites open over the home screen.
 */
public class NewMineFragment extends BaseFragment implements Contract.BaseView {
    private TextView tvMsg;
    private TextView tvName;
    private TextView ques;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_new_mine;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
        tvName = view.findViewById(R.id.tv_name);
        ques = view.findViewById(R.id.ques);
        // Each open call attaches a listener that starts the given activity. Every id must exist
        // in fragment_new_mine, since findViewById returns null otherwise.
        open(view, R.id.nick, NewNickActivity.class);
        open(view, R.id.info, UpdateInfoActivity.class);
        open(view, R.id.pws, NewUpdatePwsActivity.class);
        open(view, R.id.teacher, MyTeacherActivity.class);
        open(view, R.id.address, MyAddressActivity.class);
        open(view, R.id.feed, NewFeedActivity.class);
        open(view, R.id.feed_list, NewFeedListActivity.class);
        open(view, R.id.msg, NewInformationActivity.class);
        // ques is both the row that opens MyQuestionsActivity and the view that carries the red
        // mark.
        open(view, R.id.ques, MyQuestionsActivity.class);
        open(view, R.id.scan, CaptureActivity.class);
        open(view, R.id.about, AboutActivity.class);
        // A new MainFragment is created on each tap.
        view.findViewById(R.id.old_home).setOnClickListener(v -> MainFragment.open(getActivity(), new MainFragment()));
        // These three fragments are created once here, and the same instance goes to
        // MainFragment.open on every tap.
        show(view, R.id.order, new OrderFragment());
        show(view, R.id.coll_topic, new NewTopicCollFragment());
        show(view, R.id.coll_class, new NewCollClassFragment());
    }

    /**
     * The listener captures cls, so each row keeps its own target.
     */
    private void open(View view, int id, final Class<?> cls) {
        view.findViewById(id).setOnClickListener(v -> goTo(cls));
    }

    private void show(View view, int id, final Fragment fragment) {
        view.findViewById(id).setOnClickListener(v -> MainFragment.open(getActivity(), fragment));
    }

    @Override
    protected void initData() {
        NewAskQuestionPresenter presenter = new NewAskQuestionPresenter(this);
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        // The two requests may answer in either order, since onScuess handles each bean type on
        // its own.
        presenter.postCode(head);
        presenter.getRed(head);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof MyPersonalBean && ((MyPersonalBean) data).getData() != null) {
            MyPersonalBean.DataBean user = ((MyPersonalBean) data).getData();
            // The name line reads nickname, a line break, then phone.
            tvName.setText(user.getNickname() + "\n" + user.getPhone());
            // the author's name and picture on the student's questions (CommentAdapters)
            SharedPreferencesUtil.getInstance(getContext()).putSP("stu_name", user.getNickname());
            SharedPreferencesUtil.getInstance(getContext()).putSP("stu_file", user.getImg());
        } else if (data instanceof RedStatusBean) {
            // the red dot on "my questions" while new replies wait
            ques.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    ((RedStatusBean) data).getData() > 0 ? android.R.drawable.presence_busy : 0, 0);
        }
    }

    @Override
    public void onFaile(String msg) {
        // Failures of either request land here.
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }
}
