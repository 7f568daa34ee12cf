/*
 * Opens the popup menu for a timetable row's dot button. It inflates the menu, shows the
 * attendance item only under the condition below, and hands the selection to MenuItemClickListener
 * together with the clicked view.
 */
package com.meltarex.adapter;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.meltarex.R;

import app.model.TimetableEntry;

import util.SessionPrefs;

class PopupMenuClickListener implements View.OnClickListener {
    final AdminTecherTimeTableAdapter adapter;
    final AdminTecherTimeTableAdapter.ViewHolder holder;
    final TimetableEntry entry;

    PopupMenuClickListener(AdminTecherTimeTableAdapter adapter, AdminTecherTimeTableAdapter.ViewHolder holder, TimetableEntry entry) {
        this.adapter = adapter;
        this.holder = holder;
        this.entry = entry;
    }

    @Override
    public void onClick(final View view) {
        // The menu is anchored to the holder's dot button, so it appears next to that row.
        PopupMenu popup = new PopupMenu(view.getContext(), holder.imgDot);
        popup.getMenuInflater().inflate(R.menu.menu_extra_time_table, popup.getMenu());
        Menu menu = popup.getMenu();
        // Attendance is offered to teachers, or on an attendance period
        if(SessionPrefs.isTeacher(view.getContext()) || "Attendance".equalsIgnoreCase(entry.getSubjectName())){
             menu.findItem(R.id.attandance).setVisible(true);
        }else{
            menu.findItem(R.id.attandance).setVisible(false);
        }
        // The clicked view is passed on so that the selection handler can read its position tag.
        popup.setOnMenuItemClickListener(new MenuItemClickListener(this, view));
        popup.show();
    }
}
