/*
 * Shows LeaveReason objects in a spinner through ArrayAdapter, which inflates the platform's
 * one-line dropdown layout for both the closed spinner and its open list. Each row's text is then
 * replaced with the reason text, because ArrayAdapter alone would show the object's toString.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.model.LeaveReason;

/** A spinner of reasons, each shown by its reason text. */
public class ReasonSpinnerAdapter extends ArrayAdapter<LeaveReason> {

    public ReasonSpinnerAdapter(Context context, List<LeaveReason> reasons) {
        // The platform layout's root view is a TextView, which is what lets withReason cast the
        // inflated row.
        super(context, android.R.layout.simple_spinner_dropdown_item, reasons);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return withReason(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return withReason(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Used by both getView and getDropDownView, so the closed spinner and the open list show the
     * same text.
     */
    private View withReason(View view, int position) {
        ((TextView) view).setText(getItem(position).getReason());
        return view;
    }
}
