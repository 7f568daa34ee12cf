/*
 * Wires a NoticeReadUnreadDialogAdapter.ViewHolder to its row: the constructor fills the holder's
 * title text and main layout fields from the row view, and unbind clears them again.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class NoticeReadUnreadDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
	private NoticeReadUnreadDialogAdapter.ViewHolder target;

	public NoticeReadUnreadDialogAdapter$ViewHolder_ViewBinding(NoticeReadUnreadDialogAdapter.ViewHolder target, View source) {
		this.target = target;

		target.mTxtTitle = ButterKnifeUtils.castView(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
		target.mLayout = ButterKnifeUtils.castView(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		NoticeReadUnreadDialogAdapter.ViewHolder target = this.target;
		// A binding can be cleared only once; a second unbind finds target null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTxtTitle = null;
		target.mLayout = null;
	}
}
