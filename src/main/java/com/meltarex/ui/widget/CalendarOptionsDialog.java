/*
 * Builds an AlertDialog titled Info from a list of MenuItemModel entries, one TextView line each
 * with the entry's icon on the left and its title. A non-empty colour string on an entry is parsed
 * and used as that line's text colour. The adapter has no click listener, and the OK button only
 * closes the dialog.
 */
package com.meltarex.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import app.model.MenuItemModel;

/**
 * The legend that a list screen's info item opens: one line per entry, its icon and its title (in
 * the entry's colour when it has one), and an OK button. Nothing is chosen from it.
 */
public class CalendarOptionsDialog extends DialogFragment {

    /**
     * Null when the fragment is built through the no-argument constructor, in which case the
     * fragment's own context is used.
     */
    private Context context;
    /**
     * Starts empty, so a dialog built through the no-argument constructor shows no lines, because
     * the items are not saved anywhere.
     */
    private ArrayList<MenuItemModel> items = new ArrayList<>();

    public CalendarOptionsDialog() {
    }

    public CalendarOptionsDialog(Context context, ArrayList<MenuItemModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = context != null ? context : requireContext();
        ArrayAdapter<MenuItemModel> adapter = new ArrayAdapter<MenuItemModel>(ctx, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1's root is a TextView, so the cast holds; the text is replaced
                // because the default shows toString().
                TextView line = (TextView) super.getView(position, convertView, parent);
                MenuItemModel item = getItem(position);
                line.setText(item.getTitle());
                line.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
                // 24 is in pixels, so the gap between icon and title varies with screen density.
                line.setCompoundDrawablePadding(24);
                if (!TextUtils.isEmpty(item.getColor())) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, such as one without a leading #.
                    line.setTextColor(Color.parseColor(item.getColor()));
                }
                return line;
            }
        };
        // The null item listener makes the lines display-only.
        return new AlertDialog.Builder(ctx)
                .setTitle("Info")
                .setAdapter(adapter, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
