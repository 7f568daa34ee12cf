/*
 * Loads the teachers' cards of one type once, when the screen is created, and hands them to the
 * list adapter. The card_type extra chooses both the title and the CardType sent, and the reply's
 * WarningCards array is read for either type.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.adapter.TeacherWarningAppreciationCardListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model.WarningCard;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.ServerCall;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * The cards issued to the school's teachers (the dashboard's "Teachers Warning Cards" and
 * "Teachers Appreciation Cards"): those of the type under meltarex.intent.extra.card_type, "W"
 * or "A".
 */
public class TeacherWarningAppreciationCardActivity extends BaseActivity {

    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_warning_appreciation_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cardType = getIntent().getStringExtra("meltarex.intent.extra.card_type");
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only "A", in any case, gives the appreciation title; any other value, null included,
        // gives the warning title.
        getSupportActionBar().setTitle("A".equalsIgnoreCase(cardType) ? "Teachers Appreciation Cards" : "Teachers Warning Cards");
        TextView txtEmpty = findViewById(R.id.txtEmpty);
        RecyclerView recyclerCards = findViewById(R.id.recyclerCards);
        recyclerCards.setLayoutManager(new LinearLayoutManager(this));
        // Local to onCreate; the answer handler captures it, as it captures txtEmpty.
        TeacherWarningAppreciationCardListAdapter adapter = new TeacherWarningAppreciationCardListAdapter();
        recyclerCards.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");

        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // The extra is sent unchanged; when it is missing, Gson's addProperty writes JSON null.
        body.addProperty("CardType", cardType);
        ServerCall.send(this, progressDialog,
                ApiClient.getInstance(this).getApiService().listAllTeacherCards(AppUtils.getAuthToken(this), body),
                answer -> {
                    List<WarningCard> cards = new ArrayList<>();
                    // Both card types arrive under WarningCards, each row parsed into a
                    // WarningCard.
                    for (JsonElement row : answer.getAsJsonArray("WarningCards")) {
                        cards.add(new Gson().fromJson(row, WarningCard.class));
                    }
                    adapter.addCards(cards);
                    // Shown only when the array is empty.
                    txtEmpty.setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
