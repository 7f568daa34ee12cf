/*
 * Looks up each view EventDetailActivity needs in the source view and stores it in the activity's
 * fields. It also routes clicks on the "Read more." text and the header image to the activity's
 * onClick. The constructor does all the binding, and unbind clears the fields and both click
 * listeners. The two View fields exist so unbind can reach those listeners after binding. The
 * binding can be cleared once; a second unbind throws.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.meltarex.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds EventDetailActivity's views, and its onClick to the "Read more." text and the header
 * image.
 */
public class EventDetailActivity_ViewBinding implements Unbinder {
  private EventDetailActivity target;

  private View txtmoreView;

  private View imgMainView;

  public EventDetailActivity_ViewBinding(final EventDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout. A
    // layout without txtmore therefore stops here rather than leaving mTxtMore null for later
    // code.
    view = Utils.findRequiredView(source, R.id.txtmore, "field 'mTxtMore' and method 'onClick'");
    target.mTxtMore = Utils.castView(view, R.id.txtmore, "field 'mTxtMore'", TextView.class);
    txtmoreView = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'mTxtDescription'", TextView.class);
    target.mTxtParticipant = Utils.findRequiredViewAsType(source, R.id.txtParticipant, "field 'mTxtParticipant'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycler_photo, "field 'mRecycleView'", RecyclerView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.imgMain, "field 'mImgMain' and method 'onClick'");
    target.mImgMain = Utils.castView(view, R.id.imgMain, "field 'mImgMain'", ImageView.class);
    imgMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'mImgPlay'", ImageView.class);
    target.mtxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mtxtDate'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    EventDetailActivity target = this.target;
    // target doubles as the "still bound" flag. It is nulled before anything else, so a second
    // call fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtMore = null;
    target.mTxtDescription = null;
    target.mTxtParticipant = null;
    target.mRecyclerView = null;
    target.mRecycleView = null;
    target.collapsingToolbar = null;
    target.mImgMain = null;
    target.mImgPlay = null;
    target.mtxtDate = null;
    target.mTxtTitle = null;

    // Removing the listeners lets go of the anonymous classes that hold the activity, so these
    // views no longer reference it.
    txtmoreView.setOnClickListener(null);
    txtmoreView = null;
    imgMainView.setOnClickListener(null);
    imgMainView = null;
  }
}
