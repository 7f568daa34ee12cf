/*
 * Shows one scheduled online test's sittings in a list, fetched once in onCreate and only when the
 * network is up. loadTests posts the schedule, subject and class ids from the intent with the
 * session's DbCon. A successful answer fills the adapter, and every other outcome goes to
 * showMessage, which swaps the list for the no-record panel. A Detail tap in a row opens the test
 * URL in a browser, but only when the caller allowed joining and passed a non-empty link.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.ViewTestDetailAdapter;

import java.util.List;

import app.model.TestDetail;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * The sittings of a scheduled online test (extras Link, SCHEDULE_ID, SUBID, CLASS_ID and
 * AppUtils.EXTRA_CAN_JOIN), from the server's GetScheduledTestDetailV4. A row's Detail link opens
 * the test's link once the test can be opened (EXTRA_CAN_JOIN).
 */
public class ViewTestActivity extends BaseActivity {

    /**
     * Receives the parsed TestDetail list once, in the success branch of loadTests.
     */
    private ViewTestDetailAdapter adapter;
    private RecyclerView recyclerTests;
    private RelativeLayout layoutNoRecord;
    private TextView txtEmpty;
    private LoadingDialog loadingDialog;
    /**
     * The test link from the intent, the same for every row; null when the extra is absent.
     */
    private String link;
    /**
     * Defaults to false, so a caller that leaves out EXTRA_CAN_JOIN gets rows that only show the
     * "can not be opened" toast.
     */
    private boolean canJoin;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getActionBarToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Online Test");
        link = getIntent().getStringExtra("meltarex.intent.extra.Link");
        canJoin = getIntent().getBooleanExtra(AppUtils.EXTRA_CAN_JOIN, false);
        recyclerTests = findViewById(R.id.recyclerPreviousWork);
        layoutNoRecord = findViewById(R.id.relative_no_record);
        txtEmpty = findViewById(R.id.empty_text);
        // The row callback passes the clicked view, and any view other than txtDetail is ignored.
        adapter = new ViewTestDetailAdapter((view, test, position) -> {
            if (view.getId() != R.id.txtDetail) {
                return;
            }
            if (!canJoin) {
                Toast.makeText(this, "This test can not be opened now.", Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(link)) {
                // As OnlineScheduleActivity opens a test: base URL + link + "/" + school code + "/" + session token.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SessionPrefs.getBaseUrl(this) + link + "/" + SessionPrefs.getSchoolCode(this) + "/" + SessionPrefs.getSessionToken(this))));
            } else {
                // Reached when link is null or empty, for example when the intent had no Link
                // extra.
                Toast.makeText(this, "Link is not valid.", Toast.LENGTH_SHORT).show();
            }
        });
        recyclerTests.setLayoutManager(new LinearLayoutManager(this));
        recyclerTests.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // Without a network the request is never sent and only a toast appears; the list stays
        // empty and the no-record panel stays hidden.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadTests();
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadTests() {
        // Every callback path below dismisses this dialog, so it never stays open after a response
        // or a failure.
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // An absent extra is sent as -1 for this id and for the two below.
        body.addProperty("ScheduleId", getIntent().getIntExtra("meltarex.intent.extra.SCHEDULE_ID", -1));
        body.addProperty("SubjectId", getIntent().getIntExtra("meltarex.intent.extra.SUBID", -1));
        body.addProperty("ClassId", getIntent().getIntExtra("meltarex.intent.extra.CLASS_ID", -1));
        ApiClient.getInstance(this).getApiService().getScheduledTestDetail(AppUtils.getAuthHeader(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Dismissed before branching so all three outcomes close it.
                        loadingDialog.dismissDialog(ViewTestActivity.this);
                        // An HTTP error or an empty body shows the HTTP reason phrase from
                        // response.message().
                        if (!response.isSuccessful() || response.body() == null) {
                            showMessage(response.message());
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // The TypeToken supplies the generic List<TestDetail> type that Gson
                            // cannot read from a class literal.
                            List<TestDetail> tests = new Gson().fromJson(response.body().get("TestDetails"),
                                    new TypeToken<List<TestDetail>>() {}.getType());
                            adapter.addItems(tests);
                            // The empty list is still handed to the adapter, and the message then
                            // hides the list.
                            if (tests.isEmpty()) {
                                showMessage("Tests not found.");
                            }
                        } else {
                            // Any status other than Success shows the server's Message text.
                            showMessage(response.body().get("Message").getAsString());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismissDialog(ViewTestActivity.this);
                        showMessage(getString(R.string.not_responding));
                    }
                });
    }

    /**
     * Hides the list and shows the no-record panel with the given text; nothing here shows the
     * list again.
     */
    private void showMessage(String message) {
        txtEmpty.setText(message);
        layoutNoRecord.setVisibility(View.VISIBLE);
        recyclerTests.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog if the activity ends while a request is still pending.
        if (loadingDialog != null) {
            loadingDialog.dismissDialog(this);
        }
        super.onDestroy();
    }
}
