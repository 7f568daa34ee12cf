package com.meltarex.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the notice or work that a notification names: extras ID (its id, as text) and
 * NOTICE_TYPE ("Notice" or "Work"). ViewDetailsActivity loads and shows it; this screen then
 * closes.
 */
public class NotificationViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("meltarex.intent.extra.ID") != null) {
            Intent intent = new Intent(this, ViewDetailsActivity.class);
            intent.putExtra("meltarex.intent.extra.ID", Integer.parseInt(extras.getString("meltarex.intent.extra.ID")));
            intent.putExtra("meltarex.intent.extra.CALL_FROM", extras.getString("meltarex.intent.extra.NOTICE_TYPE", "Notice"));
            startActivity(intent);
        }
        finish();
    }
}
