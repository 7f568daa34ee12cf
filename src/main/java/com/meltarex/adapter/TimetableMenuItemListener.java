/*
 * Turns a choice in a timetable row's popup menu into a call on the adapter's item click listener.
 * The entry is taken from the adapter list at the position tagged on the clicked dot button, not
 * from the entry the menu listener captured. The view reported is the holder's dot button, and the
 * third argument carries an action code rather than a position.
 */
package com.meltarex.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.meltarex.R;

class TimetableMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    private final View view;
    private final TimetableMenuListener menuListener;

    TimetableMenuItemListener(TimetableMenuListener menuListener, View view) {
        this.menuListener = menuListener;
        this.view = view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Codes by menu id: syllabus 1, notice 2, diary 3, attandance 4, warningcard 5, test 6,
        // appreciationcard 7. For example, choosing notice on the row tagged 4 passes items.get(4)
        // and 2.
        switch (item.getItemId()) {
            case R.id.syllabus:
                menuListener.adapter.listener.onItemClick(
                        menuListener.holder.imgDot,
                        menuListener.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)),
                        1);
                return true;
            case R.id.notice:
                menuListener.adapter.listener.onItemClick(
                        menuListener.holder.imgDot,
                        menuListener.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)),
                        2);
                return true;
            case R.id.diary:
                menuListener.adapter.listener.onItemClick(
                        menuListener.holder.imgDot,
                        menuListener.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)),
                        3);
                return true;
            case R.id.attandance:
                menuListener.adapter.listener.onItemClick(
                        menuListener.holder.imgDot,
                        menuListener.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)),
                        4);
                return true;
            case R.id.warningcard:
                menuListener.adapter.listener.onItemClick(
                        menuListener.holder.imgDot,
                        menuListener.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)),
                        5);
                return true;
            case R.id.test:
                menuListener.adapter.listener.onItemClick(
                        menuListener.holder.imgDot,
                        menuListener.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)),
                        6);
                return true;
            case R.id.appreciationcard:
                menuListener.adapter.listener.onItemClick(
                        menuListener.holder.imgDot,
                        menuListener.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)),
                        7);
                return true;
        }
        // Ids outside the switch are also reported as handled, without calling the listener.
        return true;
    }
}
