/*
 * Implements the message dialog binding: setTitle and setMsg store a string, set a dirty bit and
 * request a rebind, and executeBindings later copies only the changed strings into their
 * TextViews. Dirty bits are read and cleared under the object's lock.
 */
package io.students.lingzhe.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.students.lingzhe.BR;
import io.students.lingzhe.R;

/**
 * Hand-written in the form the data-binding compiler generates: the title TextView is tagged
 * "binding_1", msg is tagged "binding_2", enter is found by id.
 */
public class DialogMsgBindingImpl extends DialogMsgBinding {
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only enter is found by id; the two text views come from their tags, so their slots 1 and 2
    // have no entry here.
    sViewsWithIds.put(R.id.enter, 3);
  }

  /**
   * The title view; unlike msg it has no public field in the parent class.
   */
  private final TextView mboundView1;

  // flag 0x1 title, 0x2 msg, 0x4 all
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DialogMsgBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private DialogMsgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[3], (TextView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.msg.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets the all-bit, which both masks in executeBindings include, so the first pass writes
      // both texts even if neither setter ran.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Dispatches by BR id; an unknown id returns false so the caller knows nothing was set.
    if (BR.title == variableId) {
      // A value that isn't a String throws ClassCastException here.
      setTitle((String) variable);
    } else if (BR.msg == variableId) {
      setMsg((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(String Title) {
    this.mTitle = Title;
    synchronized (this) {
      // OR keeps any other pending bit, so calling setTitle then setMsg before a rebind leaves 0x3
      // and both texts update.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
    super.requestRebind();
  }

  @Override
  public void setMsg(String Msg) {
    this.mMsg = Msg;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.msg);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copies and clears together under the lock, so a setter running meanwhile sets its bit on
      // the fresh zero and is handled by a later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x5 is title plus all; for example flags of 0x2 fail this test, so the title text is left
    // alone.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView1, mTitle);
    }
    // 0x6 is msg plus all; flags of 0x1 fail this test, so the msg text is left untouched.
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.msg, mMsg);
    }
  }
}
