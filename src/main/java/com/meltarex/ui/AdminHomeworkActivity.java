/*
 * Lists, for today, the classes with subjects that got no homework, one text line per class.
 * `onCreate` formats today's date, shows it and sends it with the DB connection to the not-sent
 * summary. The reply is checked first at HTTP level, then on its "Status" field. Only a success
 * reaches `showClasses`, which flattens each class into a "class: subjects" line.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;

import java.util.ArrayList;
import java.util.Date;

import app.model.HomeworkStatus;
import app.model.SubjectItem;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.DateUtils;
import util.SessionPrefs;

/**
 * Homework summary ("Homework" / "Homework Summary" on the dashboards): the classes whose subjects
 * got no homework today (getHomeworkNotSentSummary), one row a class with those subjects.
 */
public class AdminHomeworkActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_homework;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        setTitle(AppUtils.formatTitle("Homework Summary"));
        // One string serves as both the date shown on screen and the "Date" sent in the request,
        // so the header always names the day that was asked for.
        String date = DateUtils.formatDate("MM/dd/yyyy", new Date());
        ((TextView) findViewById(R.id.txt_date)).setText(date);
        // Offline, the screen stops after a toast: no request is made and the list stays unset.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("Date", date);
        ApiClient.getInstance(this).getApiService().getHomeworkNotSentSummary(AppUtils.getAuthToken(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // There are three outcomes. An HTTP error or missing body shows the HTTP message.
                // A reply whose "Status" is not "Success" (compared ignoring case) shows the
                // server's "Message". Anything else is drawn.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(AdminHomeworkActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(AdminHomeworkActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    showClasses(response.body());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Reached when no HTTP reply arrived at all, for example a timeout or refused
                // connection, so only a generic message can be shown.
                Toast.makeText(AdminHomeworkActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds one line per element of "Classes". For a class "VII A" whose pending subjects are
     * Maths and Science, the line is "VII A: Maths, Science", in the order the server listed them.
     */
    private void showClasses(JsonObject body) {
        ArrayList<String> rows = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("Classes")) {
            HomeworkStatus status = new Gson().fromJson(e, HomeworkStatus.class);
            ArrayList<String> subjects = new ArrayList<>();
            for (SubjectItem subject : status.getPendingHomework()) {
                subjects.add(subject.getName());
            }
            rows.add(status.getClassName() + ": " + TextUtils.join(", ", subjects));
        }
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // The empty text shows only when the reply held no classes at all.
        findViewById(R.id.txt_empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
