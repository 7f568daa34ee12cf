/*
 * Wires two clickable views of AllTeacherTimeTableFragment. The date view calls the no-argument
 * onClick(), while the fab calls the onClick(View) overload with the clicked view.
 */
package com.meltarex.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarex.R;

public class AllTeacherTimeTableFragment_ViewBinding implements Unbinder {
  private AllTeacherTimeTableFragment target;

  private View viewDate;

  private View viewFab;

  public AllTeacherTimeTableFragment_ViewBinding(final AllTeacherTimeTableFragment target, View
      source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is missing from source, and both listeners debounce quick
    // repeated clicks.
    view = Utils.findRequiredView(source, R.id.date, "method 'onClick'");
    viewDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws on a second call; otherwise it removes both listeners and releases the stored views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewDate.setOnClickListener(null);
    viewDate = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
