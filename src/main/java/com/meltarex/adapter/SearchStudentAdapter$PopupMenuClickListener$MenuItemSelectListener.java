/*
 * Handles a choice in the student popup menu by turning the chosen item into a numeric action code
 * and passing it to the adapter's student listener. It reaches the adapter, the holder and the
 * tapped view through the popup click listener that created it. It looks up the student by that
 * view's position tag, so the tag must be set before the menu opens.
 */
package com.meltarex.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.meltarex.R;

class SearchStudentAdapter$PopupMenuClickListener$MenuItemSelectListener implements PopupMenu.OnMenuItemClickListener {

            /**
             * Gives access to the adapter's student list and listener, and to the holder whose dot
             * button is reported as the acting view.
             */
            final SearchStudentAdapter$PopupMenuClickListener clickListener;

            /**
             * The view whose tap opened the menu; its position tag selects the student.
             */
            final View view;

            SearchStudentAdapter$PopupMenuClickListener$MenuItemSelectListener(SearchStudentAdapter$PopupMenuClickListener clickListener, View view) {
                super();
                this.clickListener = clickListener;
                this.view=view;

            }

            // Each menu entry is reported to the listener with its own action code
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The codes are performance 1, event 2, warning card 3, leaves 4, fee details 5
                // and call 6. Every branch, including unknown ids, returns true, so the click
                // always counts as handled.
                switch(item.getItemId()) {
                    case R.id.call:
                        this.clickListener.adapter.listener.onStudentAction(this.clickListener.holder.imgDot, this.clickListener.adapter.students.get((Integer)view.getTag(R.id.tag_view_position)), 6);
                        return true;
                    case R.id.event:
                        this.clickListener.adapter.listener.onStudentAction(this.clickListener.holder.imgDot, this.clickListener.adapter.students.get((Integer)view.getTag(R.id.tag_view_position)), 2);
                        return true;
                    case R.id.feedetails:
                        this.clickListener.adapter.listener.onStudentAction(this.clickListener.holder.imgDot, this.clickListener.adapter.students.get((Integer)view.getTag(R.id.tag_view_position)), 5);
                        return true;
                    case R.id.leaves:
                        this.clickListener.adapter.listener.onStudentAction(this.clickListener.holder.imgDot, this.clickListener.adapter.students.get((Integer)view.getTag(R.id.tag_view_position)), 4);
                        return true;
                    case R.id.performance:
                        this.clickListener.adapter.listener.onStudentAction(this.clickListener.holder.imgDot, this.clickListener.adapter.students.get((Integer)view.getTag(R.id.tag_view_position)), 1);
                        return true;
                    case R.id.warningcard:
                        this.clickListener.adapter.listener.onStudentAction(this.clickListener.holder.imgDot, this.clickListener.adapter.students.get((Integer)view.getTag(R.id.tag_view_position)), 3);
                        return true;
                    default:
                        return true;
                }
            }
        }
