/*
 * Implements that binding with no bindable variables: the constructor maps the layout's views,
 * marks the binding dirty and requests a rebind, and executeBindings only clears the dirty flags.
 */
package io.students.lingzhe.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;

import io.students.lingzhe.R;

/** Hand-written in the form the data-binding compiler generates; the layout has no variables. */
public class DialogDownloadNumBindingImpl extends DialogDownloadNumBinding {
  /**
   * Maps view ids to slots in the bindings array, rg to 1 and cancel to 2; slot 0 is left for the
   * view whose tag the private constructor clears.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rg, 1);
    sViewsWithIds.put(R.id.cancel, 2);
  }

  /**
   * Starts with all bits set so the object reads as pending before invalidateAll narrows it to one
   * bit.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DialogDownloadNumBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Asks for three slots: 0 plus the two id-mapped views at 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private DialogDownloadNumBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[2], (RadioGroup) bindings[1]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // One bit suffices because there is nothing to bind except a full pass.
      mDirtyFlags = 0x1L;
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
    // No variables exist, so every id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing to push to the views; clearing the flags makes hasPendingBindings report false.
      mDirtyFlags = 0;
    }
  }
}
