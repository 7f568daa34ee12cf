/*
 * Fills one text view with contact details. The launching intent's text is used when present.
 * Otherwise the school's generic contacts are fetched with the session's DbCon and the auth token,
 * and shown as one "Name: PhoneNumber" line per contact. Every failure path (offline, HTTP error,
 * empty body, non-success status, transport error) ends in a toast and leaves the text unchanged.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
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

/**
 * The school's contact details. The dashboards' "Contact Us" tiles pass them as text
 * (AppUtils.EXTRA_MSG); opened without them (the dashboard's toolbar), the screen lists the school
 * office's numbers from the server. Numbers and addresses in the text open the dialer or mail.
 */
public class ContactUsActivity extends BaseActivity {

    /**
     * Assigned in onCreate before either the extra or the server reply writes to it.
     */
    TextView txtContact;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Contact Us");
        txtContact = findViewById(R.id.txtContact);
        String contact = getIntent().getStringExtra(AppUtils.EXTRA_MSG);
        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike, so both fall
        // through to the server request.
        if (!TextUtils.isEmpty(contact)) {
            txtContact.setText(contact);
        } else {
            loadOfficeContacts();
        }
    }

    private void loadOfficeContacts() {
        // With no network no request is made and the text view stays blank.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        ApiClient.getInstance(this).getApiService().getAllGenericContacts(AppUtils.getAuthToken(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(ContactUsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonObject answer = response.body();
                // An HTTP success is not enough: the body's Status must equal "Success", ignoring
                // case, or the body's Message is shown instead.
                if (!answer.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(ContactUsActivity.this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                StringBuilder text = new StringBuilder();
                // Example: rows {Name "Office", PhoneNumber "100"} and {Name "Accounts",
                // PhoneNumber "200"} build "Office: 100\nAccounts: 200\n"; trim() removes the
                // trailing newline.
                for (JsonElement c : answer.getAsJsonArray("GenericContacts")) {
                    JsonObject contact = c.getAsJsonObject();
                    text.append(contact.get("Name").getAsString()).append(": ")
                            .append(contact.get("PhoneNumber").getAsString()).append('\n');
                }
                txtContact.setText(text.toString().trim());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached on transport errors, for example when no connection is made, rather than
                // on HTTP error codes.
                Toast.makeText(ContactUsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
