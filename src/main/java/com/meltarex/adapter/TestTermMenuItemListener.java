/*
 * Handles a choice from a test term row's popup menu by forwarding it to the adapter's item click
 * listener. The item comes from the adapter list at the position tagged on the clicked dot button.
 * The third callback argument carries an action code rather than a position: 1 for detail, 2 for
 * preparing a report card, 3 for declaring a result.
 */
package com.meltarex.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.meltarex.R;

class TestTermMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    private final View view;
    private final TestTermMenuListener menuListener;

    TestTermMenuItemListener(TestTermMenuListener menuListener, View view) {
        this.menuListener = menuListener;
        this.view = view;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.detail:
                menuListener.adapter.listener.onItemClick(
                        menuListener.holder.imgDot,
                        menuListener.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)),
                        1);
                return true;
            case R.id.prepare_report_card:
                menuListener.adapter.listener.onItemClick(
                        menuListener.holder.imgDot,
                        menuListener.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)),
                        2);
                return true;
            case R.id.declare_result:
                menuListener.adapter.listener.onItemClick(
                        menuListener.holder.imgDot,
                        menuListener.adapter.items.get((Integer) view.getTag(R.id.tag_view_position)),
                        3);
                return true;
        }
        // Any other menu id is still reported as handled, without calling the listener.
        return true;
    }
}
