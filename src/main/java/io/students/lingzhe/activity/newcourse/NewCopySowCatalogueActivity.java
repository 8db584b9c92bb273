/*
 * Builds the course's tabs and shows the selected tab's fragment in fl_content. initData sends the
 * stype, s_id and years extras with the token header. onScuess saves the chapters in tabs and adds
 * a tab for each, then a final live-notice tab. The tab listener maps positions below tabs.size()
 * to a lesson fragment for that chapter, and the position after them to the live fragment.
 */
package io.students.lingzhe.activity.newcourse;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.bean.newcourse.NewCourseTabBean;
import io.students.lingzhe.fragment.newcourse.NewLiveLessonFragment;
import io.students.lingzhe.fragment.newcourse.NewLiveStreamingFragment;
import io.students.lingzhe.presenter.Contract;
import io.students.lingzhe.presenter.NewCoursePresenter.NewCourseTabPresenter;
import io.students.lingzhe.util.SharedPreferencesUtil;
import io.students.lingzhe.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A course's catalogue: one tab per chapter (its lessons and replays), then its live notices. */
public class NewCopySowCatalogueActivity extends BaseActivity implements Contract.BaseView {
    private TabLayout tabLayout;
    /**
     * The chapters in tab order; null until the first successful reply, and read by the tab
     * listener.
     */
    private List<NewCourseTabBean.DataBean> tabs;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_copy_sow_catalogue;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("s_name"));
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Fragment fragment;
                // For example, with 3 chapters, positions 0 to 2 open the lessons of chapters 0 to
                // 2 and position 3 opens the live notices.
                if (tab.getPosition() < tabs.size()) {
                    fragment = new NewLiveLessonFragment();
                    Bundle args = new Bundle();
                    // The lesson fragment receives the chapter's id under "tid".
                    args.putInt("tid", tabs.get(tab.getPosition()).getId());
                    fragment.setArguments(args);
                } else {
                    fragment = new NewLiveStreamingFragment();
                }
                // A new fragment replaces the old one on every selection; reselecting the current
                // tab does nothing.
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initData() {
        Map<String, Object> head = new HashMap<>();
        head.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("stype", getIntent().getIntExtra("stype", 0));
        params.put("s_id", getIntent().getStringExtra("s_id"));
        // Missing int extras send 0.
        params.put("years", getIntent().getIntExtra("years", 0));
        new NewCourseTabPresenter(this).starts(params, head);
    }

    @Override
    public void onScuess(Object data) {
        if (data instanceof NewCourseTabBean) {
            NewCourseTabBean bean = (NewCourseTabBean) data;
            if (bean.getErr() != 0 || bean.getData() == null) {
                ToastUtil.showText(this, bean.getMsg());
                return;
            }
            // Assigned before any tab is added, because TabLayout selects the first tab it gets,
            // which fires onTabSelected and reads tabs.
            tabs = bean.getData();
            for (NewCourseTabBean.DataBean item : tabs) {
                tabLayout.addTab(tabLayout.newTab().setText(item.getName()));
            }
            tabLayout.addTab(tabLayout.newTab().setText("直播预告"));
        }
    }

    @Override
    public void onFaile(String msg) {
        ToastUtil.showText(this, msg);
    }
}
