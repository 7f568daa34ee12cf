/*
 * Handles a choice in a row's popup menu. It maps each menu item ID to a fixed number and calls
 * the adapter's ItemClickListener with the row's dot view, the row's entry and that number. The
 * entry is found through the position tag that onBindViewHolder set on the clicked view.
 */
package com.meltarex.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.meltarex.R;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
      /**
       * Gives access to the adapter, its listener and its list, and to the holder whose dot view
       * is passed on.
       */
      final PopupMenuClickListener     popupListener;
       /**
        * The view that opened the menu, which is the row's dot button. Its position tag picks the
        * entry.
        */
       final View clickedView;

    MenuItemClickListener(final PopupMenuClickListener popupListener, View view) {
        this.popupListener = popupListener;
        clickedView = view;
    }

    // Each menu entry forwards the row to the listener with its own action code
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.event:
                // The entry is looked up again in the adapter's list at selection time, rather
                // than taken from the entry captured in PopupMenuClickListener.
                popupListener.adapter.listener.onItemClick(popupListener.holder.imgDot, popupListener.adapter.items.get((int) clickedView.getTag(R.id.tag_view_position)), 2);
                break;
            case R.id.diary:
                popupListener.adapter.listener.onItemClick(popupListener.holder.imgDot, popupListener.adapter.items.get((int) clickedView.getTag(R.id.tag_view_position)), 3);
                break;
            case R.id.leaves:
                popupListener.adapter.listener.onItemClick(popupListener.holder.imgDot, popupListener.adapter.items.get((int) clickedView.getTag(R.id.tag_view_position)), 6);
                break;
            case R.id.test:
                popupListener.adapter.listener.onItemClick(popupListener.holder.imgDot, popupListener.adapter.items.get((int) clickedView.getTag(R.id.tag_view_position)), 7);
                break;
            case R.id.attandance:
                popupListener.adapter.listener.onItemClick(popupListener.holder.imgDot, popupListener.adapter.items.get((int) clickedView.getTag(R.id.tag_view_position)), 4);
                break;
            case R.id.notice:
                popupListener.adapter.listener.onItemClick(popupListener.holder.imgDot, popupListener.adapter.items.get((int) clickedView.getTag(R.id.tag_view_position)), 1);
                break;
            case R.id.warningcard:
                popupListener.adapter.listener.onItemClick(popupListener.holder.imgDot, popupListener.adapter.items.get((int) clickedView.getTag(R.id.tag_view_position)), 5);
                break;
            case R.id.appreciationcard:
                popupListener.adapter.listener.onItemClick(popupListener.holder.imgDot, popupListener.adapter.items.get((int) clickedView.getTag(R.id.tag_view_position)), 8);
                break;
        }
        // Returns true for every item, including IDs not matched above, so the selection counts as
        // handled.
        return true;
    }
}
