/*
 * Requests today's birthdays once in onCreate. Each person becomes a plain text row in a ListView
 * through an ArrayAdapter. Being offline, an HTTP error, an empty body or a non-"Success" status
 * each ends in a Toast, and nothing is loaded.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * Today's birthdays of the school's students and staff, from the server's BdayList: each row is the
 * name and, for a student, the class.
 */
public class BirthdayListActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_birthday_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Birthdays");
        TextView txtEmpty = findViewById(R.id.empty_text);
        ListView listBirthdays = findViewById(R.id.listBirthdays);
        // When offline the method returns before any request, so the list and the empty text stay
        // as the layout defines them.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // Formats the date with Locale.US so that the digits and the MM/dd/yyyy pattern do not
        // depend on the device's locale.
        body.addProperty("Date", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()));
        ApiClient.getInstance(this).getApiService().listBirthdays(AppUtils.getAuthToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // An HTTP error or a missing body shows Retrofit's status message.
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(BirthdayListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JsonObject reply = response.body();
                        // The status is compared without regard to case; any other value shows the
                        // server's Message.
                        if (!reply.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(BirthdayListActivity.this, reply.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<String> rows = new ArrayList<>();
                        // Each entry of the "Birthdays" array is read as an object with "Name" and
                        // "ClassName".
                        for (JsonElement e : reply.getAsJsonArray("Birthdays")) {
                            JsonObject person = e.getAsJsonObject();
                            // An empty ClassName leaves only the name. For example, Name "Ann"
                            // with ClassName "5A" gives "Ann (5A)", and Name "Ann" with ClassName
                            // "" gives "Ann".
                            String className = person.get("ClassName").getAsString();
                            rows.add(person.get("Name").getAsString() + (className.isEmpty() ? "" : " (" + className + ")"));
                        }
                        // A new adapter is built from the finished rows on each successful
                        // response.
                        listBirthdays.setAdapter(new ArrayAdapter<>(BirthdayListActivity.this, android.R.layout.simple_list_item_1, rows));
                        // The empty text shows only when the array has no entries.
                        txtEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(BirthdayListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
