/*
 * Sets MainActivity's phone field to the TextView with id phone found in the source view; unbind
 * clears that field and the held activity once.
 */
package io.students.lingzhe;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Hand-written in the form butterknife-compiler generates: binds MainActivity's hotline view.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws, naming the field, when the view is absent or
    // not a TextView.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
  }
}
