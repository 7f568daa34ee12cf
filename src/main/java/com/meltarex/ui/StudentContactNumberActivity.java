/*
 * Shows a class's parent contacts, passed in through the intent, and dials a contact's number from
 * its phone icon; this screen makes no request.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.adapter.StudentContactAdapter;

import java.util.ArrayList;

import app.model.ContactItem;
import base.BaseActivity;
import util.AppUtils;

/**
 * The parents' contacts of one class, as the class contacts screen passes them (extras name and
 * STUDENT_CONTACT_LIST); the phone icon dials the row's number.
 */
public class StudentContactNumberActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_student_contact_number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("meltarex.intent.extra.name"));

        StudentContactAdapter adapter = new StudentContactAdapter((view, item) -> {
            // Only the phone icon dials; the primary number is used unless it is empty, and then
            // the alternative number is dialled.
            if (view.getId() == R.id.imgPhone) {
                AppUtils.dialNumber(this, TextUtils.isEmpty(item.getPhoneNumber()) ? item.getAltPhoneNumber() : item.getPhoneNumber());
            }
        });
        RecyclerView list = findViewById(R.id.recyclerContacts);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        ArrayList<ContactItem> contacts = getIntent().getParcelableArrayListExtra("meltarex.intent.extra.STUDENT_CONTACT_LIST");
        // The list extra may be absent; then nothing is added and the empty view is shown, as it
        // is for an empty list.
        if (contacts != null) {
            adapter.addItems(contacts);
        }
        ((TextView) findViewById(android.R.id.empty)).setVisibility(contacts == null || contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
