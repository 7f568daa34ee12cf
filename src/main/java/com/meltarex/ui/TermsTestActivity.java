/*
 * Lists each class's term state, loading on create and again after a result is declared. Every
 * request body comes from request(): with no item it carries only DbCon, with one it adds the term
 * and class name. Row menu actions reach onItemClick from TestTermAdapter; the detail opens
 * another screen, while preparing report cards and declaring results go to the server through
 * ServerCall.send with the shared progress dialog.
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
import com.meltarex.adapter.TestTermAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model.TestTermItem;
import app.network.api.ApiClient;
import base.BaseActivity;
import model.DiaryItem;
import network.ServerCall;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * Each class's state in the test terms (Settings, "Terms test"): marks uploaded, result declared.
 * A row's menu opens the term's detail, prepares the report cards or declares the result.
 */
public class TermsTestActivity extends BaseActivity implements TestTermAdapter.TestTermItemClickListener {

    private TestTermAdapter adapter;
    private TextView txtEmpty;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terms_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Terms Test");
        txtEmpty = findViewById(R.id.txtEmpty);
        RecyclerView recyclerTerms = findViewById(R.id.recyclerTerms);
        recyclerTerms.setLayoutManager(new LinearLayoutManager(this));
        // The activity is both the adapter's context and its click listener.
        adapter = new TestTermAdapter(this, this);
        recyclerTerms.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");
        loadTerms();
    }

    @Override
    protected void onDestroy() {
        // Closes the shared dialog along with the activity.
        progressDialog.dismissDialog(this);
        super.onDestroy();
    }

    private void loadTerms() {
        ServerCall.send(this, progressDialog,
                ApiClient.getInstance(this).getApiService().listClassTermsDone(AppUtils.getAuthToken(this), request(null)),
                answer -> {
                    // Rows are parsed into a fresh list, then the adapter is cleared and refilled,
                    // so a reload after declaring replaces every row.
                    List<TestTermItem> terms = new ArrayList<>();
                    for (JsonElement row : answer.getAsJsonArray("ListClassTermDone")) {
                        terms.add(new Gson().fromJson(row, TestTermItem.class));
                    }
                    adapter.clearItems();
                    adapter.addItems(terms);
                    txtEmpty.setVisibility(terms.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }

    /** The school's DbCon, with the term and class of the item when one is given. */
    private JsonObject request(TestTermItem item) {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // The class is named by ClassName, not by an id, in both term calls.
        if (item != null) {
            body.addProperty("TermId", item.getTermId());
            body.addProperty("ClassName", item.getClassName());
        }
        return body;
    }

    /**
     * The row's dot menu passes its dot and an action code: 1 detail, 2 prepare report card,
     * 3 declare result. A tap on the row itself does nothing.
     */
    @Override
    public void onItemClick(View view, TestTermItem item, int action) {
        // Any view other than the dot is ignored, whatever the action.
        if (view.getId() != R.id.btn_dot) {
            return;
        }
        // Action codes other than 1 to 3 do nothing.
        if (action == 1) {
            // TermTestDetailActivity is given a DiaryItem made from a JSON object holding only
            // ClassName, so its other fields keep their default values.
            JsonObject diary = new JsonObject();
            diary.addProperty("ClassName", item.getClassName());
            startActivity(new Intent(this, TermTestDetailActivity.class)
                    .putExtra("meltarex.intent.extra.diary_item", new Gson().fromJson(diary, DiaryItem.class))
                    .putExtra("meltarex.intent.extra.ID", item.getTermId()));
        } else if (action == 2) {
            // Preparing report cards only shows the server's Message; the list is not reloaded.
            ServerCall.send(this, progressDialog,
                    ApiClient.getInstance(this).getApiService().getTermReportCard(AppUtils.getAuthToken(this), request(item)),
                    answer -> Toast.makeText(this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show());
        } else if (action == 3) {
            // Declaring asks first; only Yes sends the call, and its answer reloads the list so
            // the row shows the new state.
            new AlertDialog.Builder(this)
                    .setMessage("Declare the result of " + item.getClassName() + "?")
                    .setPositiveButton("Yes", (dialog, which) -> ServerCall.send(this, progressDialog,
                            ApiClient.getInstance(this).getApiService().markClassTermResultDeclared(AppUtils.getAuthToken(this), request(item)),
                            answer -> {
                                Toast.makeText(this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                loadTerms();
                            }))
                    .setNegativeButton("No", null)
                    .show();
        }
    }
}
