/*
 * Declares the binding for a message dialog: it exposes an enter Button and a msg TextView and
 * keeps two bindable strings, title and message, whose setters the subclass defines.
 */
package io.students.lingzhe.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/** Hand-written in the form the data-binding compiler generates for dialog_msg (title, msg). */
public abstract class DialogMsgBinding extends ViewDataBinding {
  public final Button enter;

  public final TextView msg;

  /**
   * Protected so the subclass reads it when pushing text into the views; there is no getter here.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected String mMsg;

  protected DialogMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button enter, TextView msg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.enter = enter;
    this.msg = msg;
  }

  public abstract void setTitle(String title);

  /**
   * Shares the name msg with the TextView field; the String parameter sets mMsg, not the view.
   */
  public abstract void setMsg(String msg);
}
