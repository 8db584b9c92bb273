/*
 * Fills the older home page from three presenter requests and wires its shortcut views to
 * activities and full-screen pages. initData sends the banner, bought-class and recommended-class
 * requests together. Each answer returns through onScuess, which tells them apart by bean type and
 * appends one text row per item to the same list, so rows appear in whatever order the answers
 * arrive. Class rows open ProjectDetailActivity with the class id; banner rows take no clicks.
 * Failures show their message in tvMsg.
 */
package io.students.lingzhe.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import io.students.lingzhe.R;
import io.students.lingzhe.activity.bank.CollectionQuestionActivity;
import io.students.lingzhe.activity.course.MyCourseActivity;
import io.students.lingzhe.activity.course.ProjectDetailActivity;
import io.students.lingzhe.activity.course.RecodeActivity;
import io.students.lingzhe.base.BaseFragment;
import io.students.lingzhe.bean.BannerListBean;
import io.students.lingzhe.bean.BuyClassBean;
import io.students.lingzhe.bean.RecommentBean;
import io.students.lingzhe.fragment.bank.ChapterPracticeFragment;
import io.students.lingzhe.fragment.bank.PastExamFragment;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.MainPresenter.MainFragmentPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;

/**
 * The older home page: banners, bought and recommended classes, and the older study lists.
 */
public class MainFragment extends BaseFragment implements Contract.BaseView {
    private TextView tvMsg;
    private LinearLayout list;

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(View view) {
        tvMsg = view.findViewById(R.id.tv_msg);
        // Container that receives every row; nothing in this class removes rows, so a second round
        // of answers would add them again.
        list = view.findViewById(R.id.list);
        view.findViewById(R.id.listen).setOnClickListener(v -> goTo(MyCourseActivity.class));
        view.findViewById(R.id.coll_course).setOnClickListener(v -> goTo(RecodeActivity.class));
        view.findViewById(R.id.coll_ques).setOnClickListener(v -> goTo(CollectionQuestionActivity.class));
        // The two practice pages are shown by open as fragments over this activity rather than as
        // new activities.
        view.findViewById(R.id.chapter).setOnClickListener(v -> open(getActivity(), new ChapterPracticeFragment()));
        view.findViewById(R.id.past).setOnClickListener(v -> open(getActivity(), new PastExamFragment()));
    }

    /** Shows a page fragment over the whole screen; back returns. */
    public static void open(androidx.fragment.app.FragmentActivity activity, Fragment page) {
        // add rather than replace keeps the current page in place under the new one, and
        // addToBackStack lets Back pop only the added page.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).addToBackStack(null).commit();
    }

    @Override
    protected void initData() {
        MainFragmentPresenter presenter = new MainFragmentPresenter(this);
        Map<String, Object> head = new HashMap<>();
        // Both maps carry the stored token; params holds page 1 only, so banners and
        // recommendations come as a first page, and buyClass is sent without paging.
        head.put("Authorization", SharedPreferencesUtil.getInstance(getContext()).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        presenter.bannerlist(head, params);
        presenter.buyClass(head);
        presenter.recommentClass(head, params);
    }

    private void addRow(String text, int cid) {
        TextView row = new TextView(getContext());
        row.setText(text);
        // A cid of 0 marks a row with no target, which is how banner rows are added; for a class
        // row with id 12, a tap starts ProjectDetailActivity with extra cid=12.
        if (cid != 0) {
            row.setOnClickListener(v -> startActivity(new Intent(getContext(), ProjectDetailActivity.class).putExtra("cid", cid)));
        }
        list.addView(row);
    }

    @Override
    public void onScuess(Object data) {
        // A bean whose data list is null adds nothing, and any other object type is ignored.
        if (data instanceof BannerListBean && ((BannerListBean) data).getData() != null) {
            for (BannerListBean.DataBean b : ((BannerListBean) data).getData()) {
                addRow(b.getTitle(), 0);
            }
        } else if (data instanceof BuyClassBean && ((BuyClassBean) data).getData() != null) {
            for (BuyClassBean.DataBean c : ((BuyClassBean) data).getData()) {
                addRow(c.getName(), c.getId());
            }
        } else if (data instanceof RecommentBean && ((RecommentBean) data).getData() != null) {
            for (RecommentBean.DataBean c : ((RecommentBean) data).getData()) {
                addRow(c.getName(), c.getId());
            }
        }
    }

    @Override
    public void onFaile(String msg) {
        // The null check makes a failure reported with no bound view a no-op.
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }
}
