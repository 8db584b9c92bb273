/*
 * Hosts the four main tabs and tracks whether this screen is in front. initView builds the tab
 * host on R.id.home_content and publishes it through Constants.TAB_HOST. initData then selects the
 * starting tab, and onResume and onPause flip isForeground.
 */
package io.students.lingzhe.activity.home;

import androidx.fragment.app.FragmentTabHost;

import io.students.lingzhe.R;
import io.students.lingzhe.base.BaseActivity;
import io.students.lingzhe.base.Constants;
import io.students.lingzhe.fragment.newbank.TopicFragment;
import io.students.lingzhe.fragment.newcourse.NewCourseFragment;
import io.students.lingzhe.fragment.newlivestreaming.NewLiveFragment;
import io.students.lingzhe.fragment.newmy.NewMineFragment;

/**
 * Home screen: four tabs in a FragmentTabHost, shared through Constants.TAB_HOST; the int extra
 * "tab" picks the first one shown.
 */
public class HomeActivity extends BaseActivity {

    // read by push.MyReceiver
    public static boolean isForeground = false;

    private FragmentTabHost tabHost;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        tabHost = findViewById(android.R.id.tabhost);
        // The fragments of the tabs are swapped inside R.id.home_content through the support
        // fragment manager.
        tabHost.setup(this, getSupportFragmentManager(), R.id.home_content);
        tabHost.addTab(tabHost.newTabSpec("course").setIndicator("课程"), NewCourseFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("live").setIndicator("直播"), NewLiveFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("bank").setIndicator("题库"), TopicFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("mine").setIndicator("我的"), NewMineFragment.class, null);
        // The static holds this activity's host, so other code can switch tabs through it.
        Constants.TAB_HOST = tabHost;
    }

    @Override
    protected void initData() {
        // Tab indices follow the add order: 0 course, 1 live, 2 bank, 3 mine. A missing extra
        // opens the course tab.
        tabHost.setCurrentTab(getIntent().getIntExtra("tab", 0));
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }
}
