/*
 * Lists the school's warning cards, or its appreciation cards when the card_type extra is "A". The
 * request body and the `loadCards` runnable are built once in `onCreate`. `loadCards` runs at
 * start and again each time the detail screen returns OK. Each run clears the adapter before
 * refilling it, so a reload replaces the list rather than adding to it.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.PreviousWarningCardAdminListAdapter;

import java.util.ArrayList;

import app.model.WarningCard;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.ServerCall;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * The school's warning (card_type "W", the default) or appreciation ("A") cards issued to students
 * (ListAllStudentWCards); a card opens WarningCardDetailActivity, and the list loads again when a
 * card was decided there.
 */
public class AdminWaningCardActivity extends BaseActivity {

    private LoadingDialog progressDialog;
    /**
     * Holds the request built in `onCreate`, so that `onActivityResult` can repeat it with the
     * same body and card type.
     */
    private Runnable loadCards;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cardType = getIntent().getStringExtra("meltarex.intent.extra.card_type");
        // Any value other than "A" in any case, null included, becomes "W". So "a" gives "A", and
        // a missing extra gives "W".
        final String type = "A".equalsIgnoreCase(cardType) ? "A" : "W";
        setTitle(AppUtils.formatTitle("A".equals(type) ? "Appreciation Cards" : "Warning Cards"));
        final TextView txtEmpty = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The card and the normalized type go to the detail screen under request code 101, the
        // code `onActivityResult` checks for.
        final PreviousWarningCardAdminListAdapter adapter = new PreviousWarningCardAdminListAdapter((view, card) ->
                startActivityForResult(new Intent(this, WarningCardDetailActivity.class)
                        .putExtra("meltarex.intent.extra.card_type", type)
                        .putExtra("meltarex.intent.extra.diary_item", card), 101));
        recyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");

        // Built once and reused by every reload; the card type cannot change while the screen is
        // open.
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("CardType", type);
        loadCards = () -> ServerCall.send(this, progressDialog,
                ApiClient.getInstance(this).getApiService().listAllStudentWarningCards(AppUtils.getAuthToken(this), body),
                answer -> {
                    ArrayList<WarningCard> cards = new Gson().fromJson(answer.get("WarningCards"), new TypeToken<ArrayList<WarningCard>>() {}.getType());
                    // Clearing first matters on reloads: without it, every return from the detail
                    // screen would append a second copy of the cards.
                    adapter.clearWarnings();
                    adapter.addWarnings(cards);
                    txtEmpty.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
                });
        loadCards.run();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when the detail screen returns `RESULT_OK` for request 101;
        // backing out leaves the list unchanged.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            loadCards.run();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog before the activity goes, so a pending load leaves nothing
        // attached to a finished window.
        progressDialog.dismissDialog(this);
        super.onDestroy();
    }
}
