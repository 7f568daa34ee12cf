/*
 * Opens a popup menu on a student row's dot icon when it is tapped. The call entry is titled "Call
 * " plus that student's contact number, and the tapped view is passed, together with this
 * listener, to OptionsMenuItemClickListener, which reports the chosen entry.
 */
package com.meltarex.adapter;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.meltarex.R;

import app.model.Student;

class OptionsMenuClickListener implements android.view.View.OnClickListener {
        final AllStudentAdapterNew.ViewHolder holder;
        final com.meltarex.adapter.AllStudentAdapterNew adapter;
     final  Student student;
        OptionsMenuClickListener(com.meltarex.adapter.AllStudentAdapterNew adapter, AllStudentAdapterNew.ViewHolder holder, Student student) {
            this.adapter = adapter;
            this.holder = holder;
            this.student = student;
        }

        public void onClick(View v){
            // A new popup is inflated on each tap, so the call title always reflects the captured
            // student.
            PopupMenu popup = new PopupMenu(v.getContext(), holder.imgDot);

            popup.getMenuInflater().inflate(R.menu.menu_extra_students_options, popup.getMenu());
            Menu menu = popup.getMenu();
            menu.findItem(R.id.call).setTitle("Call "+student.getContactNumber());
            popup.setOnMenuItemClickListener(new OptionsMenuItemClickListener(this, v));
            popup.show();
        }
    }
