/*
 * Connects InventoryItemsFragment to its inflated layout. The constructor finds each required view
 * by id and stores it in the fragment's fields. It also sends clicks on the filter button to the
 * fragment's onClick. unbind reverses this by clearing those fields and removing the button's
 * listener, and it may be called only once per binding.
 */
package com.meltarex.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meltarex.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InventoryItemsFragment_ViewBinding implements Unbinder {
  private InventoryItemsFragment target;

  private View fabView;

  public InventoryItemsFragment_ViewBinding(final InventoryItemsFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    // The filter button view is kept in fabView so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fabFiltre' and method 'onClick'");
    target.fabFiltre = Utils.castView(view, R.id.fab, "field 'fabFiltre'", FloatingActionButton.class);
    fabView = view;
    // Clicks pass through a debouncing listener before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    InventoryItemsFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.mLayoutNoRecord = null;
    target.mImgHW = null;
    target.fabFiltre = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
