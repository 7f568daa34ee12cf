package com.meltarex.ui;

import android.content.Intent;
import android.widget.TextView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A card opened from a notification: only its id comes, the card is asked of the server. */
public class WarningCardDetailActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    private WarningCardDetailActivity open(int id) {
        return Robolectric.buildActivity(WarningCardDetailActivity.class, new Intent(context, WarningCardDetailActivity.class)
                .putExtra("meltarex.intent.extra.card_type", "W").putExtra("meltarex.intent.extra.ID", id)).setup().get();
    }

    private static String text(WarningCardDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aNotifiedCardShows() throws Exception {
        WarningCardDetailActivity activity = open(12);
        waitFor(() -> text(activity, R.id.txtReason).equals("Fighting"));
        assertEquals("Warning Card", activity.getTitle().toString());
        assertEquals("Kabir Das", text(activity, R.id.txtStudentName));
        assertEquals("Red", text(activity, R.id.txtColorName));
        assertEquals("Meera Iyer", text(activity, R.id.txtIssuedBy));
    }

    @Test
    public void aCardThatIsGoneSaysSo() throws Exception {
        WarningCardDetailActivity activity = open(99);
        waitFor(() -> "No such card.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(activity, R.id.txtReason));
    }
}
