/*
 * Fills the comment screen's view fields from the inflated source and wires a debounced click on
 * the add-comment image to the activity's onClick. It keeps that image view so the listener can be
 * removed later. unbind() must run after the constructor, and only once: it nulls every bound
 * field and the listener, and a second call throws.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarex.R;

/**
 * Binds the comment screen's views by the ids its fields name. Only imgAddComment gets a
 * listener: onClick(View) sends the typed comment.
 */
public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  /**
   * Held only so unbind() can detach the click listener from the same view it was set on.
   */
  private View viewImgAddComment;

  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.imgHW, "field 'mImgHW'", ImageView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.mLayoutNoRecord, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mEdtAddComment = Utils.findRequiredViewAsType(source, R.id.edtAddComment, "field 'mEdtAddComment'", EditText.class);
    // The view is looked up once and used twice: cast into the field and given the listener. The
    // description string names both uses so the error reported for a missing id says what needed
    // it.
    view = Utils.findRequiredView(source, R.id.imgAddComment, "field 'mImgAddComment' and method 'onClick'");
    target.mImgAddComment = Utils.castView(view, R.id.imgAddComment, "field 'mImgAddComment'", ImageView.class);
    viewImgAddComment = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous one has been
    // handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // target is nulled just below, so this check makes a repeated unbind fail loudly instead of
    // clearing fields on nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarToolbar = null;
    target.mImgHW = null;
    target.mTxtEmpty = null;
    target.mSwipeLayout = null;
    target.mRecyclerView = null;
    target.mLayoutNoRecord = null;
    target.mEdtAddComment = null;
    target.mImgAddComment = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // activity.
    viewImgAddComment.setOnClickListener(null);
    viewImgAddComment = null;
  }
}
