package com.meltarex.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * The fees taken on a day (today until another is picked from the date line), summed per payment
 * mode, with the day's total (the server's FeeFiguresV2).
 */
public class DailyFeeSummaryActivity extends BaseActivity {

    private final Calendar day = Calendar.getInstance();
    private final List<Map<String, String>> figures = new ArrayList<>();
    private SimpleAdapter adapter;
    private TextView mTxtDate;
    private TextView mTxtTotal;
    private TextView mTxtEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_day_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppUtils.formatTitle("Daily Fee Summary"));
        mTxtDate = findViewById(R.id.txt_report_date);
        mTxtTotal = findViewById(R.id.txt_total);
        mTxtEmpty = findViewById(R.id.empty_text);
        adapter = new SimpleAdapter(this, figures, android.R.layout.simple_list_item_2,
                new String[]{"title", "amounts"}, new int[]{android.R.id.text1, android.R.id.text2});
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        mTxtDate.setOnClickListener(v -> new DatePickerDialog(this, (picker, year, month, dayOfMonth) -> {
            day.set(year, month, dayOfMonth);
            loadFigures();
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show());
        loadFigures();
    }

    private void loadFigures() {
        mTxtDate.setText("Date: " + DateUtils.formatDate("MMM dd, yyyy", day.getTime()));
        figures.clear();
        adapter.notifyDataSetChanged();
        mTxtTotal.setText("");
        mTxtEmpty.setVisibility(View.GONE);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("Date", DateUtils.formatDate("MM/dd/yyyy", day.getTime()));
        ApiClient.getInstance(this).getApiService().getFeeFigures(AppUtils.getAuthToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(DailyFeeSummaryActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JsonObject reply = response.body();
                        if (!reply.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(DailyFeeSummaryActivity.this, reply.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        for (JsonElement e : reply.getAsJsonArray("Figures")) {
                            JsonObject figure = e.getAsJsonObject();
                            Map<String, String> row = new HashMap<>();
                            row.put("title", figure.get("Mode").getAsString());
                            row.put("amounts", figure.get("Amount").getAsString() + " from " + figure.get("Receipts").getAsString() + " receipt(s)");
                            figures.add(row);
                        }
                        adapter.notifyDataSetChanged();
                        mTxtEmpty.setVisibility(figures.isEmpty() ? View.VISIBLE : View.GONE);
                        mTxtTotal.setText("Total: " + reply.get("TotalAmount").getAsString()
                                + " from " + reply.get("TotalReceipts").getAsString() + " receipt(s)");
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(DailyFeeSummaryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
