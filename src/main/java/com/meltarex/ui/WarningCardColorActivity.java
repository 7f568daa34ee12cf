/*
 * Lists the warning-card colours from ListWarningCardColors, and adds, edits and deletes them.
 * Adding and editing go through AddEditWarningCardColorActivity under one request code, and a
 * RESULT_OK return reloads the whole list. Deleting asks for confirmation, calls
 * DeleteWarningCardColor and then removes the row locally without reloading. Every request goes
 * through ServerCall with the shared progress dialog, and txtEmpty follows whether the list is
 * empty.
 */
package com.meltarex.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.adapter.WarningColorsAdapter;

import java.util.ArrayList;

import app.model.WarningColor;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.ServerCall;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * The warning-card colours (Settings, "Warning card colours"): name and limit of each. The button
 * adds one and a row's edit icon edits it, both in AddEditWarningCardColorActivity; its delete icon
 * deletes it after a confirmation.
 */
public class WarningCardColorActivity extends BaseActivity implements WarningColorsAdapter.OnWarningColorClickListener {

    /**
     * One request code serves both add and edit, since both need the same reload on return.
     */
    private static final int REQUEST_SAVE_COLOR = 1;

    private WarningColorsAdapter adapter;
    private TextView txtEmpty;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warning_card_color;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Warning card colours");
        txtEmpty = findViewById(R.id.txtEmpty);
        RecyclerView recyclerColors = findViewById(R.id.recyclerColors);
        recyclerColors.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WarningColorsAdapter(1, this);
        recyclerColors.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");
        // Opened with no extra, which tells it apart from the edit launch that passes the colour.
        findViewById(R.id.btnAddColor).setOnClickListener(v ->
                startActivityForResult(new Intent(this, AddEditWarningCardColorActivity.class), REQUEST_SAVE_COLOR));
        // The first load runs unconditionally on create, without a network check.
        loadColors();
    }

    @Override
    protected void onDestroy() {
        // Closes the progress dialog if a request is still running when the screen goes away.
        progressDialog.dismissDialog(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed edit leaves the list as it is.
        if (requestCode == REQUEST_SAVE_COLOR && resultCode == RESULT_OK) {
            loadColors();
        }
    }

    /**
     * Fetches every colour and replaces the adapter contents with them; it is called on create and
     * after each saved add or edit.
     */
    private void loadColors() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        ServerCall.send(this, progressDialog,
                ApiClient.getInstance(this).getApiService().listWarningCardColors(AppUtils.getAuthToken(this), body),
                answer -> {
                    ArrayList<WarningColor> colors = new ArrayList<>();
                    // Each row of ListWCardColors is parsed on its own into a WarningColor.
                    for (JsonElement row : answer.getAsJsonArray("ListWCardColors")) {
                        colors.add(new Gson().fromJson(row, WarningColor.class));
                    }
                    // Clearing first means a reload replaces the rows instead of adding
                    // duplicates.
                    adapter.clearItems();
                    adapter.addItems(colors);
                    txtEmpty.setVisibility(colors.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }

    /** The adapter reports the row and both icons here; the view's id tells them apart. */
    @Override
    public void onItemClick(View view, WarningColor color) {
        // Edit passes the whole colour under the diary_item extra for the edit screen to prefill.
        if (view.getId() == R.id.imgEdit) {
            startActivityForResult(new Intent(this, AddEditWarningCardColorActivity.class)
                    .putExtra("meltarex.intent.extra.diary_item", color), REQUEST_SAVE_COLOR);
        } else if (view.getId() == R.id.imgDelete) {
            // Delete waits for the dialog's Delete button; Cancel just closes the dialog.
            new AlertDialog.Builder(this)
                    .setMessage("Delete the colour " + color.getColorName() + "?")
                    .setPositiveButton("Delete", (dialog, which) -> deleteColor(color))
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }

    /**
     * Sends the colour's id and, on the answer ServerCall passes back, shows its Message and drops
     * the row from the adapter instead of reloading.
     */
    private void deleteColor(WarningColor color) {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("WCardColorId", color.getColorId());
        ServerCall.send(this, progressDialog,
                ApiClient.getInstance(this).getApiService().deleteWarningCardColor(AppUtils.getAuthToken(this), body),
                answer -> {
                    Toast.makeText(this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    adapter.removeItem(color);
                    // The rows below keep the position tags of their last bind until bound again.
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    // Shows the empty text when the deleted colour was the last one.
                    txtEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                });
    }
}
