package com.meltarex.ui;

import android.content.Intent;

import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The students' cards of the school, as the admin dashboard's "Students Warning Cards" opens it. */
public class AdminWaningCardActivityTest extends ServerTest {

    @Test
    public void eachCardShowsItsStudentsClass() throws Exception {
        session("UserTypeId", 1);
        session("DbCon", "school1");
        AdminWaningCardActivity activity = Robolectric.buildActivity(AdminWaningCardActivity.class,
                new Intent(context, AdminWaningCardActivity.class).putExtra("meltarex.intent.extra.card_type", "W")).setup().get();
        waitFor(() -> ScreenText.of(activity).contains("Class: 5-A"));
    }
}
