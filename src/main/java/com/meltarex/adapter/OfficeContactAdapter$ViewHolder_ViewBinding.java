/*
 * Fills the name text, phone text and phone icon fields of an OfficeContactAdapter.ViewHolder from
 * the row views txt_Parent, txt_Phone and imgPhone, and unbind nulls them again.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class OfficeContactAdapter$ViewHolder_ViewBinding implements Unbinder {
	private OfficeContactAdapter.ViewHolder target;

	public OfficeContactAdapter$ViewHolder_ViewBinding(OfficeContactAdapter.ViewHolder target, View source) {
		this.target = target;

		target.mParentName = ButterKnifeUtils.castView(source, R.id.txt_Parent, "field 'mParentName'", TextView.class);
		target.mPrentPhoneNumber = ButterKnifeUtils.castView(source, R.id.txt_Phone, "field 'mPrentPhoneNumber'", TextView.class);
		target.mImgPhone = ButterKnifeUtils.castView(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
	}

	@Override
	public void unbind() {
		OfficeContactAdapter.ViewHolder target = this.target;
		// The first unbind drops the holder reference, so any later call finds null and throws
		// IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mParentName = null;
		target.mPrentPhoneNumber = null;
		target.mImgPhone = null;
	}
}
