/*
 * Lists the schools saved at login and, on a tap, asks the server to validate the current token
 * for the chosen school. onCreate builds the list of names from the saved JSON array and keeps
 * that array, so a tapped row's position picks the matching school object. chooseSchool sends the
 * stored token, user id and the school's code. On a successful answer it writes the
 * school-specific session values, then hands control back to the login screen. The token and user
 * id must already be in the session, because the request is built from them.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.LoginActivity;
import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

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
 * The schools of an account that works in several (the login's SchoolInfo), opened after such a
 * login and after logging out of one school. A tap validates the login's token with the chosen
 * school; the server answers the user's token and role there, and the login screen then opens the
 * dashboard of that role.
 */
public class SchoolActivity extends BaseActivity {

    ListView listSchools;
    /**
     * Kept as a field so the click listener can map a list position back to the full school
     * object; names are added in the same order, so row n of the list is element n here.
     */
    private JsonArray schools;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_school;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Choose School");
        listSchools = findViewById(R.id.listSchools);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        schools = AppUtils.parseJsonArray(SessionPrefs.getSchoolInfo(this));
        List<String> names = new ArrayList<>();
        for (JsonElement school : schools) {
            // Each entry must carry a SchoolName string; only the name is shown, and SchoolCode is
            // read later from the same object.
            names.add(school.getAsJsonObject().get("SchoolName").getAsString());
        }
        listSchools.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listSchools.setOnItemClickListener((parent, view, position, id) -> chooseSchool(schools.get(position).getAsJsonObject()));
    }

    private void chooseSchool(JsonObject school) {
        // Without a network the tap only shows a message: no dialog appears and nothing is stored.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("Token", SessionPrefs.getToken(this));
        body.addProperty("UserId", SessionPrefs.getUserId(this));
        body.addProperty("SchoolCode", school.get("SchoolCode").getAsString());
        loadingDialog.show();
        ApiClient.getInstance(this).getApiService().validateToken(body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The dialog is hidden first on every path, including error answers, so it never
                // stays over the list.
                loadingDialog.hide(SchoolActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(SchoolActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonObject answer = response.body();
                // Status is compared case-insensitively; any other value shows the server's
                // Message and leaves the session unchanged, so the user can pick again.
                if (!answer.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(SchoolActivity.this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonObject info = answer.getAsJsonObject("userinfo");
                SessionPrefs.setUserToken(SchoolActivity.this, answer.get("UserToken").getAsString());
                // The stored school code is the tapped one, not a value taken from the answer.
                SessionPrefs.setSchoolCode(SchoolActivity.this, school.get("SchoolCode").getAsString());
                SessionPrefs.setDbCon(SchoolActivity.this, info.get("DbCon").getAsString());
                // The same userinfo UserId is stored both as user id and login user id, and
                // UserTypeId both as user type and role, replacing the values the request was
                // built from.
                SessionPrefs.setUserId(SchoolActivity.this, info.get("UserId").getAsString());
                SessionPrefs.setLoginUserId(SchoolActivity.this, info.get("UserId").getAsString());
                SessionPrefs.setUserTypeId(SchoolActivity.this, info.get("UserTypeId").getAsInt());
                SessionPrefs.setRoleId(SchoolActivity.this, info.get("UserTypeId").getAsInt());
                // The login screen sends a logged-in user to the dashboard of their role.
                startActivity(new Intent(SchoolActivity.this, LoginActivity.class));
                // Finishing removes the picker, so going back from the login screen does not
                // return here.
                finish();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.hide(SchoolActivity.this);
                Toast.makeText(SchoolActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
