/*
 * Each test logs in with DbCon and a token, then opens WarningCardDetailActivity with card type W
 * and an id, waiting for the screen to fill or for an error toast. The admin test instead sets a
 * seeded card to Pending and lets AdminWaningCardActivity list it, then opens the detail for a
 * result from a row click. Rejecting there with a remark updates the card in the server's data,
 * and the result handed back makes the list show the new status.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A card opened from a notification (only its id comes, the card is asked of the server), and a
 * pending card that the admin decides from the school's card list.
 */
public class WarningCardDetailActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    /**
     * Only card_type and ID are passed, so every field shown has to come from the server.
     */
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
        // Waiting on the reason shows the card has arrived before the other fields are read.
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
        // With no card 99 on the server, the reason field stays empty.
        assertEquals("", text(activity, R.id.txtReason));
    }

    @Test
    public void anAdminRejectsAPendingCardFromTheCardList() throws Exception {
        session("UserTypeId", 1);
        // card is the JsonObject held in the server's data, so what the server writes on reject
        // can be read from it directly below.
        JsonObject card = server.data().getAsJsonArray("StudentCards").get(0).getAsJsonObject();
        card.addProperty("Status", "Pending");
        // as the "WCardApproval" notification opens the list
        AdminWaningCardActivity list = Robolectric.buildActivity(AdminWaningCardActivity.class, new Intent(context, AdminWaningCardActivity.class)
                .putExtra("meltarex.intent.extra.card_type", "W")).setup().get();
        // The list showing Pending confirms the edited card reached the screen before a row is
        // clicked.
        waitFor(() -> ScreenText.of(list).contains("Status: Pending"));
        ((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // The row click starts the detail for a result; its intent builds the detail here and is
        // passed back with the result later.
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        WarningCardDetailActivity detail = Robolectric.buildActivity(WarningCardDetailActivity.class, opened.intent).setup().get();
        // Asserted at once with no waitFor, so the reason must be on screen by the end of setup().
        assertEquals("Late to class", text(detail, R.id.txtReason));

        detail.findViewById(R.id.btnReject).performClick();
        // The remark dialog is a fragment tagged Remark; its view exists only after the fragment
        // transaction runs, so the test waits for both.
        waitFor(() -> {
            Fragment dialog = detail.getSupportFragmentManager().findFragmentByTag("Remark");
            return dialog != null && dialog.getView() != null;
        });
        Fragment remark = detail.getSupportFragmentManager().findFragmentByTag("Remark");
        ((EditText) remark.getView().findViewById(R.id.edtRemark)).setText("Bus was late");
        remark.getView().findViewById(R.id.btn_submit).performClick();
        waitFor(detail::isFinishing);
        assertEquals("Card rejected.", ShadowToast.getTextOfLatestToast());
        assertEquals("Rejected", card.get("Status").getAsString());
        assertEquals("Bus was late", card.get("Remarks").getAsString());

        // Hands the detail's own result code and intent back to the list, which must then reload
        // and show Rejected.
        shadowOf(list).receiveResult(opened.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor(() -> ScreenText.of(list).contains("Status: Rejected"));
    }
}
