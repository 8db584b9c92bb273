/*
 * Connects a NewCourseFragment's view fields to the views of an inflated layout and routes taps on
 * eight of them to the fragment's single onViewClicked, which must therefore tell the views apart
 * by id. The constructor needs a source tree that holds every bound id. It assigns fields in
 * order, so a missing or mistyped view throws and leaves only the earlier fields set. unbind nulls
 * every field the constructor set, removes the eight listeners and drops the target, and it may
 * run only once per binding.
 */
package io.students.lingzhe.fragment.newcourse;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.students.lingzhe.R;

/**
 * Binds NewCourseFragment's fields to views in source and routes clicks on eight views to
 * target.onViewClicked; unbind clears them all.
 */
public class NewCourseFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how a second unbind is detected.
   */
  private NewCourseFragment target;

  /**
   * The eight clickable views are kept only so that unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View allView;
  private View retryView;
  private View courseAuditionDataTabTextView;
  private View courseAuditionTabTextView;
  private View trialRetryView;
  private View rlCollectionView;
  private View rlWrongView;
  private View rlRecodeView;

  public NewCourseFragment_ViewBinding(final NewCourseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that includes this description when the id
    // is absent from source, rather than returning null.
    view = Utils.findRequiredView(source, R.id.all, "field 'all' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws, naming the field, when the view
    // is of another type.
    target.all = Utils.castView(view, R.id.all, "field 'all'", TextView.class);
    allView = view;
    // Each listener captures the constructor's target parameter, not the field, so it keeps
    // calling the fragment until unbind removes it. DebouncingOnClickListener drops a click that
    // arrives while an earlier click's re-enable is still pending, across all its instances, so
    // fast double taps on any of these views reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step for views that take no
    // clicks, so no listener and no stored view are needed for them.
    target.lin = Utils.findRequiredViewAsType(source, R.id.lin, "field 'lin'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.netLin = Utils.findRequiredViewAsType(source, R.id.net_lin, "field 'netLin'", LinearLayout.class);
    target.zhu = Utils.findRequiredViewAsType(source, R.id.zhu, "field 'zhu'", TextView.class);
    target.courseTopline = Utils.findRequiredViewAsType(source, R.id.course_topline, "field 'courseTopline'", LinearLayout.class);
    target.courseAuditionFoot = Utils.findRequiredViewAsType(source, R.id.course_audition_foot, "field 'courseAuditionFoot'", ClassicsFooter.class);
    // Clickable views use findRequiredView and castView as separate steps because the untyped view
    // is also kept for unbind.
    view = Utils.findRequiredView(source, R.id.course_audition_data_tab_text, "field 'courseAuditionDataTabText' and method 'onViewClicked'");
    target.courseAuditionDataTabText = Utils.castView(view, R.id.course_audition_data_tab_text, "field 'courseAuditionDataTabText'", TextView.class);
    courseAuditionDataTabTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseAuditionFramelayout = Utils.findRequiredViewAsType(source, R.id.course_audition_framelayout, "field 'courseAuditionFramelayout'", FrameLayout.class);
    target.courseAuditionRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_audition_recycler_view, "field 'courseAuditionRecyclerView'", RecyclerView.class);
    // This clickable view is bound as a RelativeLayout, so the target field must accept that type.
    view = Utils.findRequiredView(source, R.id.course_audition_tab_text, "field 'courseAuditionTabText' and method 'onViewClicked'");
    target.courseAuditionTabText = Utils.castView(view, R.id.course_audition_tab_text, "field 'courseAuditionTabText'", RelativeLayout.class);
    courseAuditionTabTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.courseAuditionNullImg = Utils.findRequiredViewAsType(source, R.id.course_audition_null_img, "field 'courseAuditionNullImg'", ImageView.class);
    target.courseAuditionNullTexta = Utils.findRequiredViewAsType(source, R.id.course_audition_null_texta, "field 'courseAuditionNullTexta'", TextView.class);
    target.courseAuditionNullTextb = Utils.findRequiredViewAsType(source, R.id.course_audition_null_textb, "field 'courseAuditionNullTextb'", TextView.class);
    target.courseAuditionNullTextc = Utils.findRequiredViewAsType(source, R.id.course_audition_null_textc, "field 'courseAuditionNullTextc'", TextView.class);
    target.courseAuditionNullRl = Utils.findRequiredViewAsType(source, R.id.course_audition_null_rl, "field 'courseAuditionNullRl'", RelativeLayout.class);
    target.courseAuditionRefreshLayout = Utils.findRequiredViewAsType(source, R.id.course_audition_refreshLayout, "field 'courseAuditionRefreshLayout'", SmartRefreshLayout.class);
    target.courseRl = Utils.findRequiredViewAsType(source, R.id.course_rl, "field 'courseRl'", RelativeLayout.class);
    target.courseAuditionRl = Utils.findRequiredViewAsType(source, R.id.course_audition_rl, "field 'courseAuditionRl'", RelativeLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    // A second retry view; it and retry lead to the same onViewClicked, which tells them apart by
    // id.
    view = Utils.findRequiredView(source, R.id.trial_retry, "field 'trialRetry' and method 'onViewClicked'");
    target.trialRetry = Utils.castView(view, R.id.trial_retry, "field 'trialRetry'", TextView.class);
    trialRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collection, "field 'rlCollection' and method 'onViewClicked'");
    target.rlCollection = Utils.castView(view, R.id.rl_collection, "field 'rlCollection'", LinearLayout.class);
    rlCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wrong, "field 'rlWrong' and method 'onViewClicked'");
    target.rlWrong = Utils.castView(view, R.id.rl_wrong, "field 'rlWrong'", LinearLayout.class);
    rlWrongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_recode, "field 'rlRecode' and method 'onViewClicked'");
    target.rlRecode = Utils.castView(view, R.id.rl_recode, "field 'rlRecode'", LinearLayout.class);
    rlRecodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The CoordinatorLayout type here must match both the view in the layout and the declared type
    // of the target field.
    target.activityRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_recycler_view, "field 'activityRecyclerView'", CoordinatorLayout.class);
    target.activityRl = Utils.findRequiredViewAsType(source, R.id.activity_rl, "field 'activityRl'", RelativeLayout.class);
    target.courseText = Utils.findRequiredViewAsType(source, R.id.course_text, "field 'courseText'", TextView.class);
    target.courseMinute = Utils.findRequiredViewAsType(source, R.id.course_minute, "field 'courseMinute'", LinearLayout.class);
    target.courseDay = Utils.findRequiredViewAsType(source, R.id.course_day, "field 'courseDay'", LinearLayout.class);
    target.courseButtonline = Utils.findRequiredViewAsType(source, R.id.course_buttonline, "field 'courseButtonline'", LinearLayout.class);
    target.courseToprl = Utils.findRequiredViewAsType(source, R.id.course_toprl, "field 'courseToprl'", RelativeLayout.class);
    target.courseImg = Utils.findRequiredViewAsType(source, R.id.course_img, "field 'courseImg'", ImageView.class);
    target.courseToplineToptext = Utils.findRequiredViewAsType(source, R.id.course_topline_toptext, "field 'courseToplineToptext'", TextView.class);
    target.courseToplineButtontext = Utils.findRequiredViewAsType(source, R.id.course_topline_buttontext, "field 'courseToplineButtontext'", TextView.class);
    // Here the field name counts and the id count differ, unlike the other bindings, so renaming
    // either one means changing this lookup too.
    target.counts = Utils.findRequiredViewAsType(source, R.id.count, "field 'counts'", TextView.class);
    target.eoDay = Utils.findRequiredViewAsType(source, R.id.eo_day, "field 'eoDay'", TextView.class);
    target.dayCo = Utils.findRequiredViewAsType(source, R.id.day_co, "field 'dayCo'", TextView.class);
    target.courseAddupMinute = Utils.findRequiredViewAsType(source, R.id.course_addup_minute, "field 'courseAddupMinute'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewCourseFragment target = this.target;
    // A second call finds target null and throws, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment's fields, so that after this call the binding holds no reference
    // to the fragment.
    this.target = null;

    // Nulling the fragment's fields drops the fragment's references to the view tree, so the
    // fragment no longer holds those views.
    target.all = null;
    target.lin = null;
    target.appbar = null;
    target.tab = null;
    target.pager = null;
    target.imgNet = null;
    target.textOne = null;
    target.textTwo = null;
    target.retry = null;
    target.netLin = null;
    target.zhu = null;
    target.courseTopline = null;
    target.courseAuditionFoot = null;
    target.courseAuditionDataTabText = null;
    target.courseAuditionFramelayout = null;
    target.courseAuditionRecyclerView = null;
    target.courseAuditionTabText = null;
    target.courseAuditionNullImg = null;
    target.courseAuditionNullTexta = null;
    target.courseAuditionNullTextb = null;
    target.courseAuditionNullTextc = null;
    target.courseAuditionNullRl = null;
    target.courseAuditionRefreshLayout = null;
    target.courseRl = null;
    target.courseAuditionRl = null;
    target.ll = null;
    target.trialRetry = null;
    target.rlCollection = null;
    target.rlWrong = null;
    target.rlRecode = null;
    target.activityRecyclerView = null;
    target.activityRl = null;
    target.courseText = null;
    target.courseMinute = null;
    target.courseDay = null;
    target.courseButtonline = null;
    target.courseToprl = null;
    target.courseImg = null;
    target.courseToplineToptext = null;
    target.courseToplineButtontext = null;
    target.counts = null;
    target.eoDay = null;
    target.dayCo = null;
    target.courseAddupMinute = null;

    // Listeners are removed after the fields are nulled; without this, a tap on a still-attached
    // view would still reach the captured fragment.
    allView.setOnClickListener(null);
    allView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    courseAuditionDataTabTextView.setOnClickListener(null);
    courseAuditionDataTabTextView = null;
    courseAuditionTabTextView.setOnClickListener(null);
    courseAuditionTabTextView = null;
    trialRetryView.setOnClickListener(null);
    trialRetryView = null;
    rlCollectionView.setOnClickListener(null);
    rlCollectionView = null;
    rlWrongView.setOnClickListener(null);
    rlWrongView = null;
    rlRecodeView.setOnClickListener(null);
    rlRecodeView = null;
  }
}
