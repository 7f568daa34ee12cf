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
 * The day book (the server's DayBookReport2): each entry of a day (today until another is picked
 * from the date line) with what it brought in or paid out, and the day's totals.
 */
public class DayBookReportActivity extends BaseActivity {

    private final Calendar day = Calendar.getInstance();
    private final List<Map<String, String>> entries = new ArrayList<>();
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
        setTitle(AppUtils.formatTitle("Day Book"));
        mTxtDate = findViewById(R.id.txt_report_date);
        mTxtTotal = findViewById(R.id.txt_total);
        mTxtEmpty = findViewById(R.id.empty_text);
        adapter = new SimpleAdapter(this, entries, android.R.layout.simple_list_item_2,
                new String[]{"title", "amounts"}, new int[]{android.R.id.text1, android.R.id.text2});
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        mTxtDate.setOnClickListener(v -> new DatePickerDialog(this, (picker, year, month, dayOfMonth) -> {
            day.set(year, month, dayOfMonth);
            loadDayBook();
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show());
        loadDayBook();
    }

    private void loadDayBook() {
        mTxtDate.setText("Date: " + DateUtils.formatDate("MMM dd, yyyy", day.getTime()));
        entries.clear();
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
        ApiClient.getInstance(this).getApiService().getDayBookReport(AppUtils.getAuthToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(DayBookReportActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JsonObject reply = response.body();
                        if (!reply.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(DayBookReportActivity.this, reply.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        for (JsonElement e : reply.getAsJsonArray("Entries")) {
                            JsonObject entry = e.getAsJsonObject();
                            Map<String, String> row = new HashMap<>();
                            row.put("title", entry.get("Particulars").getAsString());
                            row.put("amounts", "Receipt: " + entry.get("Receipt").getAsString() + "   Payment: " + entry.get("Payment").getAsString());
                            entries.add(row);
                        }
                        adapter.notifyDataSetChanged();
                        mTxtEmpty.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
                        mTxtTotal.setText("Total receipts: " + reply.get("TotalReceipt").getAsString()
                                + "   Total payments: " + reply.get("TotalPayment").getAsString());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(DayBookReportActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
