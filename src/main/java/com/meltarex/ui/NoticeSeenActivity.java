/*
 * Lists who has seen one notice. onCreate sets up the list and its adapter, and then loadSeenList
 * asks the server about the notice named by the ID extra, sending the session's database
 * connection with it. On a "Success" status, the NoticeSeens array is parsed into SeenItem objects
 * and added to the adapter. The empty text is shown when that array is empty. Every other outcome
 * only shows a toast.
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
import com.meltarex.adapter.NoticeVideoSeenAdapter;

import java.util.List;

import app.model.SeenItem;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * Who has seen a notice (extra ID, the notice's id; CALL_FROM, the screen that opened it): the
 * server's NoticeSeenList, each viewer with the time they saw it.
 */
public class NoticeSeenActivity extends BaseActivity {

    private NoticeVideoSeenAdapter adapter;
    private TextView mTxtEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppUtils.formatTitle("Seen By"));
        mTxtEmpty = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeVideoSeenAdapter();
        recyclerView.setAdapter(adapter);
        // A missing ID extra sends 0 as the notice id.
        loadSeenList(getIntent().getIntExtra("meltarex.intent.extra.ID", 0));
    }

    private void loadSeenList(int noticeId) {
        // Without a network no request is made, and neither the list nor the empty text is
        // updated.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("Id", noticeId);
        ApiClient.getInstance(this).getApiService().getNoticeSeenList(AppUtils.getAuthHeader(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    // For an HTTP error or an empty body, the toast shows the response's HTTP
                    // status message.
                    Toast.makeText(NoticeSeenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    // A TypeToken keeps the SeenItem element type, which a plain List class would
                    // lose when Gson parses the array.
                    List<SeenItem> items = new Gson().fromJson(response.body().get("NoticeSeens"), new TypeToken<List<SeenItem>>() {}.getType());
                    // Items are appended rather than swapped in; onCreate makes a fresh adapter,
                    // so this single call fills it once.
                    adapter.addItems(items);
                    mTxtEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(NoticeSeenActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(NoticeSeenActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
