/*
 * Tests of the substitution list, started with no extras as the dashboards start it. start seeds
 * user type, teacher id and DbCon, then builds the activity. line inflates a row straight from the
 * adapter, so rows can be read without laying out the ListView. The admin (type 1) is expected to
 * see two substitutions and teacher "3" only one. Offline, the no-network toast shows and the list
 * stays empty.
 */
package com.meltarex.ui;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SubstitutionActivityTest extends ServerTest {

    /** As the dashboards' Substitution item starts it: no extras. */
    private SubstitutionActivity start(int userType, String teacherId) {
        session("UserTypeId", userType);
        session("TeacherId", teacherId);
        session("DbCon", "school1");
        return Robolectric.buildActivity(SubstitutionActivity.class).setup().get();
    }

    /** Line (text1 or text2) of a row as the list shows it. */
    private static String line(ListView list, int row, int id) {
        // A null convertView makes the adapter inflate a fresh row each call, so no layout pass is
        // needed.
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theAdminSeesTodaysSubstitutions() throws Exception {
        SubstitutionActivity activity = start(1, "");
        ListView list = activity.findViewById(R.id.listSubstitutions);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // text1 is expected to join class and day with two spaces. text2 reads "substitute in
        // place of absent teacher".
        assertEquals("3-B  Monday", line(list, 0, android.R.id.text1));
        assertEquals("Vikram Shah in place of Meera Iyer", line(list, 0, android.R.id.text2));
        assertEquals("Meera Iyer in place of Anita Rao", line(list, 1, android.R.id.text2));
    }

    @Test
    public void aTeacherSeesTheClassesTheyTakeOver() throws Exception {
        // Teacher type 3 with teacher id "3" is expected to see only the one substitution they
        // take over, for 5-A.
        SubstitutionActivity activity = start(3, "3");
        ListView list = activity.findViewById(R.id.listSubstitutions);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("5-A  Monday", line(list, 0, android.R.id.text1));
    }

    @Test
    public void withoutANetworkItSaysSo() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SubstitutionActivity activity = start(1, "");
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // Offline, an adapter is still set but holds nothing.
        assertEquals(0, ((ListView) activity.findViewById(R.id.listSubstitutions)).getAdapter().getCount());
    }
}
