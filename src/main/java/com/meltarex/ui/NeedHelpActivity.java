/*
 * Sends the user's description of a problem to the server's issue report and reports the outcome.
 * submit checks that the text is non-empty and that the network is up. It then builds a JSON body
 * from the session's database connection, school code, user id and user type plus the text, and
 * shows a loading dialog while the call runs. Both callbacks hide the dialog. Every parsed reply
 * shows the server's Message, and the screen closes only when Status is "Success".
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
 * Help for a logged-in user, opened from the dashboard's "help needed" panel: the user describes
 * the problem and the server files it under the user's account; on success the screen shows the
 * server's message and closes.
 */
public class NeedHelpActivity extends BaseActivity {

    EditText edtIssue;
    Button btnSubmit;
    /**
     * Created once in onCreate and reused for every submit.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_need_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Need Help");
        edtIssue = findViewById(R.id.edtIssue);
        btnSubmit = findViewById(R.id.btnSubmit);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        btnSubmit.setOnClickListener(v -> submit());
    }

    private void submit() {
        // Surrounding spaces are removed first, so a description made only of spaces counts as
        // empty.
        String issue = edtIssue.getText().toString().trim();
        if (TextUtils.isEmpty(issue)) {
            Toast.makeText(this, "Please describe the problem.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        body.addProperty("UserId", SessionPrefs.getUserId(this));
        body.addProperty("UserTypeId", SessionPrefs.getUserTypeId(this));
        body.addProperty("Issue", issue);
        loadingDialog.show();
        ApiClient.getInstance(this).getApiService().reportIssue(AppUtils.getAuthToken(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Hidden before any branch so the dialog never stays up after a reply.
                loadingDialog.hide(NeedHelpActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(NeedHelpActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The message is shown whatever the status, so a refusal tells the user why while
                // the screen stays open for another try.
                Toast.makeText(NeedHelpActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.hide(NeedHelpActivity.this);
                Toast.makeText(NeedHelpActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
