/*
 * Opens the popup menu for one timetable row when its dot button is clicked, anchored to that
 * holder's dot button. The attendance item is hidden for every entry, and the warning card and
 * appreciation card items show only when the entry is marked in charge. Choices go to a
 * TimetableMenuItemListener that holds this listener and the clicked view.
 */
package com.meltarex.adapter;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.meltarex.R;

import app.model.TimetableEntry;

class TimetableMenuListener implements View.OnClickListener {

    TimetableMenuListener(TimetableAdapter adapter, TimetableAdapter.ViewHolder holder, TimetableEntry entry) {
        this.adapter = adapter;
        this.holder = holder;
        this.entry = entry;
    }

    final TimetableAdapter adapter;
    final TimetableAdapter.ViewHolder holder;
    final TimetableEntry entry;

    @Override
    public void onClick(final View v) {
        PopupMenu popup = new PopupMenu(v.getContext(), holder.imgDot);
        //Inflating the Popup using xml file
        popup.getMenuInflater()
                .inflate(R.menu.menu_extra_teacher_time_table, popup.getMenu());

        Menu menu = popup.getMenu();
        //hiding view based on role
        menu.findItem(R.id.attandance).setVisible(false);
        menu.findItem(R.id.warningcard).setVisible(entry.isInCharge());
        menu.findItem(R.id.appreciationcard).setVisible(entry.isInCharge());

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new TimetableMenuItemListener(this, v));
        popup.show();
    }
}
