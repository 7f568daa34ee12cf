/*
 * Shows one warning or appreciation card, taken from the intent or fetched by id. A parcelled card
 * in diary_item is shown at once and no request is sent; otherwise WCardId goes to
 * GetStudentWCardDetail and the answer's WarningCard is shown. showCard fills the fields and shows
 * the approve and reject buttons only for a pending card seen by user type 1 or an admin. decide
 * collects a remark and sends the chosen decision.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meltarex.R;

import app.model.WarningCard;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.ServerCall;
import ui.dialogs.CardApproveRejectDialog;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * One warning ("W") or appreciation card (meltarex.intent.extra.card_type): the card a list passes
 * under meltarex.intent.extra.diary_item, or, from a notification, the card whose id comes under
 * meltarex.intent.extra.ID, asked of the server (GetStudentWCardDetail). The school's admin approves or
 * rejects a pending card with a remark, and the screen then closes with RESULT_OK.
 */
public class WarningCardDetailActivity extends BaseActivity {

    /**
     * Shared by the fetch and the decision requests, and closed in onDestroy.
     */
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warning_card_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only "A", in any case, gives the appreciation title; any other value or a missing extra
        // shows "Warning Card".
        setTitle("A".equalsIgnoreCase(getIntent().getStringExtra("meltarex.intent.extra.card_type"))
                ? "Appreciation Card" : "Warning Card");
        progressDialog = new LoadingDialog(this, "Please wait...");
        // A card passed by the list takes precedence, so no request is made for it.
        WarningCard card = getIntent().getParcelableExtra("meltarex.intent.extra.diary_item");
        if (card != null) {
            showCard(card);
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // A missing ID extra is sent as 0.
        body.addProperty("WCardId", getIntent().getIntExtra("meltarex.intent.extra.ID", 0));
        ServerCall.send(this, progressDialog,
                ApiClient.getInstance(this).getApiService().getStudentWarningCardDetail(AppUtils.getAuthToken(this), body),
                answer -> showCard(new Gson().fromJson(answer.get("WarningCard"), WarningCard.class)));
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismissDialog(this);
        super.onDestroy();
    }

    private void showCard(WarningCard card) {
        ((TextView) findViewById(R.id.txtColorName)).setText(card.getColorName());
        ((TextView) findViewById(R.id.txtStudentName)).setText(card.getStudentName());
        ((TextView) findViewById(R.id.txtClassName)).setText(card.getClassName());
        ((TextView) findViewById(R.id.txtReason)).setText(card.getReason());
        ((TextView) findViewById(R.id.txtRemarks)).setText(card.getRemarks());
        ((TextView) findViewById(R.id.txtIssuedBy)).setText(card.getIssuedBy());
        ((TextView) findViewById(R.id.txtIssuedOn)).setText(card.getIssuedOn());
        // Status "Pending" is matched ignoring case. For any other status or user,
        // layoutApproveReject keeps its layout visibility and the buttons have no listeners.
        if ("Pending".equalsIgnoreCase(card.getStatus()) && (SessionPrefs.getUserType(this) == 1 || SessionPrefs.isAdmin(this))) {
            findViewById(R.id.layoutApproveReject).setVisibility(View.VISIBLE);
            findViewById(R.id.btnApprove).setOnClickListener(v -> decide(card, true));
            findViewById(R.id.btnReject).setOnClickListener(v -> decide(card, false));
        }
    }

    /** Asks the remark (CardApproveRejectDialog), then sends ApproveWarningCard or RejectWarningCard. */
    private void decide(final WarningCard card, final boolean approve) {
        // Only a dialog status of 1 proceeds; with any other value nothing is sent and the card
        // stays as shown.
        new CardApproveRejectDialog((remark, status) -> {
            if (status != 1) {
                return;
            }
            JsonObject body = new JsonObject();
            body.addProperty("DbCon", SessionPrefs.getDbCon(this));
            body.addProperty("WCardId", card.getWCardId());
            body.addProperty("Remarks", remark);
            // approve picks ApproveWarningCard or RejectWarningCard; both get the same body of
            // DbCon, card id and remark.
            ServerCall.send(this, progressDialog, approve
                    ? ApiClient.getInstance(this).getApiService().approveWarningCard(AppUtils.getAuthToken(this), body)
                    : ApiClient.getInstance(this).getApiService().rejectWarningCard(AppUtils.getAuthToken(this), body), answer -> {
                Toast.makeText(this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                // RESULT_OK lets the opening screen know a decision was made before this screen
                // closes.
                setResult(RESULT_OK);
                finish();
            });
        }).show(getSupportFragmentManager(), "Remark");
    }
}
