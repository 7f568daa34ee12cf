/*
 * Fetches the syllabus summary as soon as the screen is created and hands the rows to
 * AdminSyllabusSummaryAdapter. The adapter is set on the list before the network check, so offline
 * the screen shows an empty list and a toast. The reply is read in stages: an HTTP failure or
 * missing body shows Retrofit's message, then a non-Success Status shows the server's Message, and
 * only after both is the Syllabus array parsed.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.AdminSyllabusSummaryAdapter;

import java.util.List;

import app.model.SyllabusDetail;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * The syllabus covered so far (the server's SyllabusSummary): class, subject and teacher, topic and
 * sub-topic. A parent's dashboard sends the class (CLASS_ID) and sees that class only; the admin's
 * and the teacher's send none and see every class.
 */
public class SyllabusCoveredActivity extends BaseActivity {

    private AdminSyllabusSummaryAdapter adapter;
    private TextView mTxtEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppUtils.formatTitle("Syllabus"));
        mTxtEmpty = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created with no rows; addSummaries in the callback supplies them.
        adapter = new AdminSyllabusSummaryAdapter(null);
        recyclerView.setAdapter(adapter);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // Without the extra, ClassId goes out as -1, which is what the admin's and teacher's
        // dashboards send.
        body.addProperty("ClassId", getIntent().getIntExtra("meltarex.intent.extra.CLASS_ID", -1));
        ApiClient.getInstance(this).getApiService().getSyllabusSummary(AppUtils.getAuthToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            // response.message() is the HTTP status text, not the server's Message
                            // field, which is read only once a body exists.
                            Toast.makeText(SyllabusCoveredActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JsonObject reply = response.body();
                        if (!reply.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(SyllabusCoveredActivity.this, reply.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The whole Syllabus array is parsed in one step through a TypeToken,
                        // since a plain List class would lose the SyllabusDetail element type.
                        List<SyllabusDetail> rows = new Gson().fromJson(reply.get("Syllabus"), new TypeToken<List<SyllabusDetail>>() {}.getType());
                        adapter.addSummaries(rows);
                        mTxtEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Reached on a network error or when the reply cannot be converted, not on
                        // an HTTP error code.
                        Toast.makeText(SyllabusCoveredActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
