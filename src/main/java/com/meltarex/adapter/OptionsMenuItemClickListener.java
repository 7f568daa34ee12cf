/*
 * Turns a choice in a student row's options menu into a call to the student adapter's listener. It
 * reaches the adapter, the listener and the student list through the OptionsMenuClickListener that
 * opened the menu, and picks the student by the position tag on the anchor view.
 */
package com.meltarex.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.meltarex.R;

class OptionsMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * The dot icon that was tapped; its position tag is read when an entry is chosen, so it
     * reflects the row's latest bind.
     */
    final android.view.View anchor;
    final OptionsMenuClickListener clickListener;


    OptionsMenuItemClickListener(OptionsMenuClickListener clickListener, View anchor) {
        this.clickListener = clickListener;
        this.anchor = anchor;
    }


    // Each menu entry is reported to the adapter's listener with its own action code.
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The third argument carries the action code instead of a row position: performance 1,
        // event 2, warning card 3, leaves 4, fee details 5, call 6, outpasses 7. The view passed
        // is the dot icon, which ViewHolder.onClick never receives, so a receiver can tell these
        // calls apart from row taps.
        switch (item.getItemId()) {
            case R.id.performance:
                clickListener.adapter.listener.onItemClick(clickListener.holder.imgDot, clickListener.adapter
                        .students.get((Integer) anchor.getTag(R.id.tag_view_position)), 1);
                break;
            case R.id.call:
                clickListener.adapter.listener.onItemClick(clickListener.holder.imgDot, clickListener.adapter
                        .students.get((Integer) anchor.getTag(R.id.tag_view_position)), 6);
                break;
            case R.id.warningcard:
                clickListener.adapter.listener.onItemClick(clickListener.holder.imgDot, clickListener.adapter
                        .students.get((Integer) anchor.getTag(R.id.tag_view_position)), 3);

                break;
            case R.id.event:
                clickListener.adapter.listener.onItemClick(clickListener.holder.imgDot, clickListener.adapter
                        .students.get((Integer) anchor.getTag(R.id.tag_view_position)), 2);
                break;
            case R.id.leaves:
                clickListener.adapter.listener.onItemClick(clickListener.holder.imgDot, clickListener.adapter
                        .students.get((Integer) anchor.getTag(R.id.tag_view_position)), 4);
                break;

            case R.id.feedetails:
                clickListener.adapter.listener.onItemClick(clickListener.holder.imgDot, clickListener.adapter
                        .students.get((Integer) anchor.getTag(R.id.tag_view_position)), 5);
                break;

            case R.id.outpasses:
                clickListener.adapter.listener.onItemClick(clickListener.holder.imgDot, clickListener.adapter
                        .students.get((Integer) anchor.getTag(R.id.tag_view_position)), 7);
                break;
        }
        // Returns true for every entry, including ids not listed above, so the menu treats each
        // choice as handled.
        return true;
    }
}
