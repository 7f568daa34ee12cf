/*
 * Fills the message text, date text and card layout fields of a NotificationAdapter.ViewHolder
 * from the row views textNotification, txtDate and layoutCardView; unbind later nulls all three.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
	private NotificationAdapter.ViewHolder target;

	public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target, View source) {
		this.target = target;

		target.txtNotification = ButterKnifeUtils.castView(source, R.id.textNotification, "field 'txtNotification'", TextView.class);
		target.txtDate = ButterKnifeUtils.castView(source, R.id.txtDate, "field 'txtDate'", TextView.class);
		target.layoutCardView = ButterKnifeUtils.castView(source, R.id.layoutCardView, "field 'layoutCardView'", ConstraintLayout.class);
	}

	@Override
	public void unbind() {
		NotificationAdapter.ViewHolder target = this.target;
		// Each binding can be cleared once; a second unbind throws IllegalStateException instead
		// of silently clearing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txtNotification = null;
		target.txtDate = null;
		target.layoutCardView = null;
	}
}
