/*
 * Validates the typed email, then sends it with the session's DbCon to the forgotPassword
 * endpoint, showing the loading dialog until the answer arrives. The views are injected by
 * ButterKnife.bind in onCreate. The activity closes only when the server's Status is Success. Any
 * other answer leaves the form open, showing the server's Message, so the user can try again.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.meltarex.R;

import app.network.api.ApiClient;
import base.BaseActivity;
import butterknife.ButterKnife;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * Forgotten password, opened from the login screen: the user enters the email registered with the
 * school and the server sends a new password there. Checks an empty or malformed email and the
 * network first; on success it shows the server's message and closes.
 */
public class ForgotPasswordActivity extends BaseActivity {

    EditText mEdtRegisterEmail;
    Button mBtnSubmit;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the listener setup below, since this call fills mEdtRegisterEmail and
        // mBtnSubmit.
        ButterKnife.bind(this);
        setTitle("Forgot Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressDialog = new LoadingDialog(this, "Please wait...");
        mBtnSubmit.setOnClickListener(view -> submit());
    }

    private void submit() {
        String email = mEdtRegisterEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, "Please enter your registered email.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Patterns.EMAIL_ADDRESS has to match the whole trimmed string. So text like "name@school"
        // with no dot in the domain is rejected before any request.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(this, "Please enter a valid email address.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked only after the email passes, so an offline device gets the network toast and no
        // loading dialog.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("Email", email);
        ApiClient.getInstance(this).getApiService().forgotPassword(AppUtils.getAuthToken(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Each callback hides the dialog first, so it never stays up whatever the outcome.
                progressDialog.hide(ForgotPasswordActivity.this);
                // A successful HTTP answer with a body shows Message whatever Status says. A
                // non-2xx answer or one without a body shows the HTTP reason phrase instead.
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(ForgotPasswordActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        finish();
                    }
                } else {
                    Toast.makeText(ForgotPasswordActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.hide(ForgotPasswordActivity.this);
                Toast.makeText(ForgotPasswordActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
