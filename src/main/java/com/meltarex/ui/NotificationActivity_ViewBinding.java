package com.meltarex.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.meltarex.R;

import x0.b_2;
import x0.c_2;

/**
 * Binds the no-record layout and the list, and routes fab clicks to NotificationActivity.OnClick.
 */
public class NotificationActivity_ViewBinding implements Unbinder {
  private NotificationActivity target;

  private View fabView;

  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutNoRecord = c_2.c(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mRecyclerNotification = c_2.c(source, R.id.recyclerNotification, "field 'mRecyclerNotification'", RecyclerView.class);
    view = c_2.b(source, R.id.fab, "method 'OnClick'");
    fabView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNoRecord = null;
    target.mRecyclerNotification = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
