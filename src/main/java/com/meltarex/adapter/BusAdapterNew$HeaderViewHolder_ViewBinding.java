/*
 * Binds the four views of a bus heading row holder (the name and state texts, and the status and
 * expand images) and clears them on unbind. Each field is looked up under the row view through
 * ButterKnifeUtils.findViewOfType, with its layout id, a label naming the field and the expected
 * class. unbind drops the target, nulls each field, and throws if the target is already gone.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import binding.ButterKnifeUtils;

import com.meltarex.R;

public class BusAdapterNew$HeaderViewHolder_ViewBinding implements Unbinder {
  private BusAdapterNew.HeaderViewHolder target;

  @UiThread
  public BusAdapterNew$HeaderViewHolder_ViewBinding(BusAdapterNew.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mTxtName = ButterKnifeUtils.findViewOfType(source, R.id.txt_titile, "field 'mTxtName'", TextView.class);
    target.mVehiclStatus = ButterKnifeUtils.findViewOfType(source, R.id.txt_Bus_state, "field 'mVehiclStatus'", TextView.class);
    target.mImgBuses = ButterKnifeUtils.findViewOfType(source, R.id.img_status, "field 'mImgBuses'", ImageView.class);
    target.mImgExpand = ButterKnifeUtils.findViewOfType(source, R.id.img_expand, "field 'mImgExpand'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusAdapterNew.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mVehiclStatus = null;
    target.mImgBuses = null;
    target.mImgExpand = null;
  }
}
