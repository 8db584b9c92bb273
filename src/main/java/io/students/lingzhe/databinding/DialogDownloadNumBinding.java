/*
 * Declares the binding for a dialog layout that exposes two views, a cancel Button and a
 * RadioGroup rg, and forwards the remaining constructor arguments to ViewDataBinding.
 */
package io.students.lingzhe.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

/** Hand-written in the form the data-binding compiler generates for dialog_download_num. */
public abstract class DialogDownloadNumBinding extends ViewDataBinding {
  /**
   * Final, so set once by the constructor and never swapped for another view.
   */
  public final Button cancel;

  public final RadioGroup rg;

  protected DialogDownloadNumBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancel, RadioGroup rg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.rg = rg;
  }
}
