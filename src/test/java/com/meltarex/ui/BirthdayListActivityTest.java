/*
 * Checks that the birthday list screen, started without extras by a user of type 1, lists only
 * people whose day and month of birth match today, and that it shows a toast when there is no
 * network. The test adds people to the test server's data under "BirthDates" before the activity
 * starts. Because the data arrives asynchronously, it then polls until the list's adapter is set.
 */
package com.meltarex.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Today's birthdays, opened as the admin dashboard's "Birthdays" tile opens it (no extras). */
public class BirthdayListActivityTest extends ServerTest {

    /**
     * Runs before each test, so every launch finds a user type, a connection name and a token in
     * the session.
     */
    @Before
    public void logIn() {
        session("UserTypeId", 1);
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    private void bornOn(JsonArray people, String name, String className, long millis) {
        JsonObject person = new JsonObject();
        person.addProperty("Name", name);
        person.addProperty("ClassName", className);
        // Only the month and day come from the given instant, and the year is always 2012, so a
        // match must ignore the year. Locale.US keeps the digits and separators independent of the
        // device locale: 5 March becomes "03/05/2012".
        person.addProperty("DOB", new SimpleDateFormat("MM/dd/", Locale.US).format(new Date(millis)) + "2012");
        people.add(person);
    }

    @Test
    public void listsTheStudentsAndStaffBornToday() throws Exception {
        JsonArray people = new JsonArray();
        long now = System.currentTimeMillis();
        bornOn(people, "Tara Bose", "5-A", now);
        // Exactly 24 hours later, so this person must be left out; the count of 2 below depends on
        // it.
        bornOn(people, "Kabir Das", "5-A", now + 86_400_000L);
        bornOn(people, "Vikram Shah", "", now);
        server.data().add("BirthDates", people);

        BirthdayListActivity activity = Robolectric.buildActivity(BirthdayListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listBirthdays);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // A non-empty class name follows the name in parentheses, while an empty one leaves the
        // bare name, as the next assertion shows.
        assertEquals("Tara Bose (5-A)", list.getAdapter().getItem(0));
        assertEquals("Vikram Shah", list.getAdapter().getItem(1));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void offlineItSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the activity shows the no-network toast instead of asking the
        // server.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(BirthdayListActivity.class).setup();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
