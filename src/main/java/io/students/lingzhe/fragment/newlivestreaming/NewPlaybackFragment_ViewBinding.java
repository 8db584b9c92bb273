/*
 * ButterKnife binding for NewPlaybackFragment. It finds the two tab views, routes their clicks to
 * onViewClicked through debouncing listeners, and binds the remaining layout views. unbind sets
 * the fields to null and removes the listeners.
 */
package io.students.lingzhe.fragment.newlivestreaming;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.students.lingzhe.R;

public class NewPlaybackFragment_ViewBinding implements Unbinder {
  private NewPlaybackFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View view2131298276;

  private View view2131298273;

  public NewPlaybackFragment_ViewBinding(final NewPlaybackFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so a missing tab fails at binding time.
    view = Utils.findRequiredView(source, R.id.tv_zhaosheng, "field 'tvZhaosheng' and method 'onViewClicked'");
    target.tvZhaosheng = Utils.castView(view, R.id.tv_zhaosheng, "field 'tvZhaosheng'", TextView.class);
    view2131298276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xiaozu, "field 'tvXiaozu' and method 'onViewClicked'");
    target.tvXiaozu = Utils.castView(view, R.id.tv_xiaozu, "field 'tvXiaozu'", TextView.class);
    view2131298273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.reTab = Utils.findRequiredViewAsType(source, R.id.re_tab, "field 'reTab'", RelativeLayout.class);
    target.rankMain = Utils.findRequiredViewAsType(source, R.id.rank_main, "field 'rankMain'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    NewPlaybackFragment target = this.target;
    // A second unbind throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZhaosheng = null;
    target.tvXiaozu = null;
    target.reTab = null;
    target.rankMain = null;

    // Detaching the listeners keeps the views from holding the fragment after unbind.
    view2131298276.setOnClickListener(null);
    view2131298276 = null;
    view2131298273.setOnClickListener(null);
    view2131298273 = null;
  }
}
