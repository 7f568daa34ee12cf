/*
 * Opens the extra-options popup for a student row, anchored to the row's dot button. It keeps the
 * student captured when it was created and uses it only to title the Call item with that student's
 * contact number. The chosen item is handled by a menu listener that receives this object and the
 * tapped view.
 */
package com.meltarex.adapter;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.meltarex.R;

import app.model.Student;

class SearchStudentAdapter$PopupMenuClickListener implements View.OnClickListener {
        final SearchStudentAdapter adapter;
        final SearchStudentAdapter.ViewHolder holder;
        final Student student;

        SearchStudentAdapter$PopupMenuClickListener(SearchStudentAdapter adapter, SearchStudentAdapter.ViewHolder holder, Student student) {
            super();
            this.adapter=adapter;
            this.holder = holder;
            this.student = student;
        }

        @Override
        public void onClick(final View view) {
            PopupMenu popupMenu = new PopupMenu(view.getContext(), this.holder.imgDot);
            popupMenu.getMenuInflater().inflate(R.menu.menu_extra_students_options, popupMenu.getMenu());
            popupMenu.getMenu().findItem(R.id.call).setTitle("Call "+student.getContactNumber());
            popupMenu.setOnMenuItemClickListener(new SearchStudentAdapter$PopupMenuClickListener$MenuItemSelectListener(this, view));
            popupMenu.show();
        }

    }
