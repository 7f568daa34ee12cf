/*
 * Lists the school's academic sessions and switches the app to a tapped one. onCreate sets up the
 * toolbar and dialog, then setupList attaches the adapter and calls loadSessions. loadSessions
 * posts the current DbCon and school code and fills the list from AllSessions. Tapping the session
 * whose DbCon equals the stored one only shows a toast; any other goes to switchSession. On
 * success, switchSession saves the new DbCon and active flag, sets RESULT_OK and finishes. The
 * loading dialog is shown before each request and dismissed on each response and failure path.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BooleanDeserializer;
import app.network.api.ApiClient;
import base.BaseActivity;
import app.model.Session;
import network.NetworkUtils;
import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;
import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.R;
import com.meltarex.adapter.SessionListAdapter;

import java.util.ArrayList;

public class SessionListActivity extends BaseActivity {

    private SessionListAdapter adapter;
    private LoadingDialog progressDialog;
    @BindView(R.id.recyclerSession)
    RecyclerView mRecyclerView;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_session_list;
    }

    /**
     * The adapter is created and attached before loadSessions runs, because the response handler
     * adds items to it.
     */
    private void setupList() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        adapter = new SessionListAdapter(new SessionListAdapter.SessionClickListener() {
            @Override
            public void onSessionClick(View v, Session s, int pos, boolean checked) {
                // Compared with the stored DbCon ignoring case, so tapping the current session
                // sends no request.
                if (s.getDbCon().equalsIgnoreCase(SessionPrefs.getDbCon(SessionListActivity.this))) {
                    Toast.makeText(SessionListActivity.this, "You are already in this session.", Toast.LENGTH_SHORT).show();
                } else
                    switchSession(s);
            }
        });
        mRecyclerView.setAdapter(adapter);
        loadSessions();
    }

    /**
     * Offline, it returns before showing the dialog. It sends the current DbCon, the target DbCon
     * and the user token, and only a Success status changes the stored prefs.
     */
    private void switchSession(Session session) {

        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        JsonObject job = new JsonObject();
        job.addProperty("DbCon", SessionPrefs.getDbCon(this));
        job.addProperty("SwitchToDbCon", session.getDbCon());
        job.addProperty("UserToken", SessionPrefs.getUserToken(this));


        ApiClient.getInstance(this).getApiService().switchSession(AppUtils.getRequestHeader(this), job).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // The stored active flag copies the chosen session's isActive value,
                            // so switching to an inactive session marks the stored session as
                            // inactive.
                            if (session.isActive()) {
                                SessionPrefs.setSessionActive(SessionListActivity.this, true);
                            } else {
                                SessionPrefs.setSessionActive(SessionListActivity.this, false);
                            }
                            // The stored DbCon now points at the chosen session, so later requests
                            // built from SessionPrefs use it.
                            SessionPrefs.setDbCon(SessionListActivity.this, session.getDbCon());
                            // RESULT_OK is set only after a switch succeeds. On any other outcome
                            // the activity stays open.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            // A refusal shows the server's Message; the dialog is closed by the
                            // dismissal below.
                            Toast.makeText(SessionListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(SessionListActivity.this);
                        }
                        Toast.makeText(SessionListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    // Runs after every branch that had a successful HTTP status, including after
                    // finish on success.
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(SessionListActivity.this);
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(SessionListActivity.this);
                    }
                    Toast.makeText(SessionListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissDialog(SessionListActivity.this);
                }
                Toast.makeText(SessionListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Sends the current DbCon and school code. On a Success status, the AllSessions array is
     * parsed into Session objects with a lenient Gson that has BooleanDeserializer registered.
     */
    private void loadSessions() {

        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        JsonObject job = new JsonObject();
        job.addProperty("DbCon", SessionPrefs.getDbCon(this));
        job.addProperty("Schoolcode", SessionPrefs.getSchoolCode(this));


        ApiClient.getInstance(this).getApiService().getAllSessions(AppUtils.getRequestHeader(this), job).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray jar = response.body().get("AllSessions").getAsJsonArray();
                            if (jar.size() > 0) {
                                Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                                ArrayList<Session> sessions = new ArrayList<>();
                                for (int i = 0; i < jar.size(); i++) {
                                    JsonObject j = jar.get(i).getAsJsonObject();
                                    Session s = gson.fromJson(j, Session.class);
                                    sessions.add(s);
                                }
                                // Items are appended, not replaced. In the code shown,
                                // loadSessions is called only from setupList, so each session
                                // appears once.
                                adapter.addItems(sessions);
                                adapter.notifyDataSetChanged();
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mTxtEmpty.setVisibility(View.GONE);
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(SessionListActivity.this);
                            }
                            // Returning here skips the HTTP-message toast at the end.
                            return;
                        }
                        // A refusal closes the dialog and shows the server's Message.
                        progressDialog.dismissDialog(SessionListActivity.this);
                        Toast.makeText(SessionListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(SessionListActivity.this);
                        }
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(SessionListActivity.this);
                    }
                }

                // Reached for a null body or a non-2xx status, and shows the HTTP status message.
                Toast.makeText(SessionListActivity.this, response.message(), Toast.LENGTH_SHORT).show();


            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismissDialog(SessionListActivity.this);
                }
                // Transport failures close the dialog and show a generic not-responding toast.
                Toast.makeText(SessionListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        toolbar.setTitle("Sessions List");
        // The dialog must exist before setupList, because loadSessions shows it straight away.
        progressDialog = new LoadingDialog(this, "Please wait...");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        setupList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not just the up arrow, closes the screen without setting a result.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
