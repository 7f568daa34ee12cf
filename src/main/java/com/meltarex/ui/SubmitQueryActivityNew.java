/*
 * Collects a name, a mobile number and a query text and posts them, with the session's school
 * code, to reportIssue. onCreate prefills the query from SessionPrefs and binds the button to
 * submit(). submit() checks that all three trimmed fields are filled and that a network is
 * available before it shows the dialog and sends. On a Success status the stored query info is set
 * empty and the screen finishes; any other answer leaves the form as typed.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.meltarex.R;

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
 * A query to the school from someone who can't log in, opened from the login screen: name, mobile
 * number and the query, which starts with the session's query text. The server files it; on
 * success the screen shows the server's message and closes.
 */
public class SubmitQueryActivityNew extends BaseActivity {

    EditText edtName;
    EditText edtMobile;
    EditText edtQuery;
    Button btnSubmit;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_query;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Submit Query");
        edtName = findViewById(R.id.edtName);
        edtMobile = findViewById(R.id.edtMobile);
        edtQuery = findViewById(R.id.edtQuery);
        btnSubmit = findViewById(R.id.btnSubmit);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // The query box starts with the stored query info, which the user can still edit before
        // sending.
        edtQuery.setText(SessionPrefs.getQueryInfo(this));
        btnSubmit.setOnClickListener(v -> submit());
    }

    private void submit() {
        // Every field is trimmed, so text made only of spaces counts as empty.
        String name = edtName.getText().toString().trim();
        String mobile = edtMobile.getText().toString().trim();
        String query = edtQuery.getText().toString().trim();
        // All three fields are required; one blank field stops the submission before any network
        // check.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(query)) {
            Toast.makeText(this, "Please enter all required information.", Toast.LENGTH_SHORT).show();
            return;
        }
        // The network is checked after validation, so a blank form gets the field message even
        // when offline.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("Name", name);
        body.addProperty("ContactNo", mobile);
        // The school code comes from the session, not from the form.
        body.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        body.addProperty("Issue", query);
        // The dialog appears only after both checks pass; both callbacks hide it again.
        loadingDialog.show();
        ApiClient.getInstance(this).getApiService().reportIssue(AppUtils.getAuthToken(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.hide(SubmitQueryActivityNew.this);
                if (!response.isSuccessful() || response.body() == null) {
                    // An HTTP error or an empty body shows the generic not-responding text instead
                    // of the response's status text.
                    Toast.makeText(SubmitQueryActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The server's Message is shown whatever the Status, so a refusal is explained to
                // the user.
                Toast.makeText(SubmitQueryActivityNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    // The stored query info is set empty only on Success; a failed attempt keeps
                    // it, and the screen stays open for another try.
                    SessionPrefs.setQueryInfo(SubmitQueryActivityNew.this, "");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.hide(SubmitQueryActivityNew.this);
                Toast.makeText(SubmitQueryActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
