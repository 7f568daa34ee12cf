/*
 * Fills the txtName text field of a NoticeVideoSeenAdapter.ViewHolder from the row view, and
 * unbind later nulls it.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class NoticeVideoSeenAdapter$ViewHolder_ViewBinding implements Unbinder {
	private NoticeVideoSeenAdapter.ViewHolder target;

	public NoticeVideoSeenAdapter$ViewHolder_ViewBinding(NoticeVideoSeenAdapter.ViewHolder target, View source) {
		this.target = target;

		target.mTxtName = ButterKnifeUtils.castView(source, R.id.txtName, "field 'mTxtName'", TextView.class);
	}

	@Override
	public void unbind() {
		NoticeVideoSeenAdapter.ViewHolder target = this.target;
		// Each binding can be cleared once; calling unbind again throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTxtName = null;
	}
}
