/*
 * Gives one-day reports a shared screen: onCreate wires a two-line list to rows and a clickable
 * date line, then loadReport resets the screen and sends the subclass's request with DbCon and the
 * chosen date. A reply whose Status is Success is turned into rows using the subclass's rows key,
 * title and amounts methods, and its totals text fills the total line. Picking a date sends a new
 * request, and the pending field makes replies to earlier requests be ignored.
 */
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
import app.network.api.SchoolApi;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.DateUtils;
import util.SessionPrefs;

/**
 * A report of one day (today until another is picked from the date line): the server's rows for
 * that day, each a title and its amounts, and the day's totals. Each report names its call, rows
 * and totals.
 */
public abstract class DayReportActivity extends BaseActivity {

    /**
     * Starts at the moment the screen is created and is changed only by the date picker; only its
     * date part is sent.
     */
    private final Calendar day = Calendar.getInstance();
    /**
     * The adapter reads this same list, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private final List<Map<String, String>> rows = new ArrayList<>();
    /**
     * Holds the latest request; callbacks compare against it so that a late reply for an older day
     * cannot overwrite a newer one.
     */
    private Call<JsonObject> pending;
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
        setTitle(AppUtils.formatTitle(getReportTitle()));
        mTxtDate = findViewById(R.id.txt_report_date);
        mTxtTotal = findViewById(R.id.txt_total);
        mTxtEmpty = findViewById(R.id.empty_text);
        // Each row map's title goes to text1 and its amounts to text2 of the two-line item layout.
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "amounts"}, new int[]{android.R.id.text1, android.R.id.text2});
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        // DatePickerDialog and Calendar both count months from zero, so month passes straight
        // through.
        mTxtDate.setOnClickListener(v -> new DatePickerDialog(this, (picker, year, month, dayOfMonth) -> {
            day.set(year, month, dayOfMonth);
            loadReport();
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show());
        loadReport();
    }

    /**
     * Clears the rows, the total and the empty text before asking, so the old day's figures never
     * show under the new date.
     */
    private void loadReport() {
        mTxtDate.setText("Date: " + DateUtils.formatDate("MMM dd, yyyy", day.getTime()));
        rows.clear();
        adapter.notifyDataSetChanged();
        mTxtTotal.setText("");
        mTxtEmpty.setVisibility(View.GONE);
        // Cleared before the network check, so that when offline a reply still due from an earlier
        // request is ignored as well.
        pending = null;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("Date", DateUtils.formatDate("MM/dd/yyyy", day.getTime()));
        pending = requestReport(ApiClient.getInstance(this).getApiService(), body);
        pending
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (call != pending) {
                            return;
                        }
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(DayReportActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JsonObject reply = response.body();
                        // The HTTP call can succeed while the server reports a failure in Status;
                        // in that case its Message is shown and the list stays empty.
                        if (!reply.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(DayReportActivity.this, reply.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Rows keep the server's order, and each element is read as an object with
                        // the fields the subclass reads.
                        for (JsonElement e : reply.getAsJsonArray(getRowsKey())) {
                            JsonObject item = e.getAsJsonObject();
                            Map<String, String> row = new HashMap<>();
                            row.put("title", getRowTitle(item));
                            row.put("amounts", getRowAmounts(item));
                            rows.add(row);
                        }
                        adapter.notifyDataSetChanged();
                        // The empty text appears only after a successful reply with no rows, not
                        // while loading or after an error.
                        mTxtEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                        mTxtTotal.setText(getTotalText(reply));
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (call != pending) {
                            return;
                        }
                        Toast.makeText(DayReportActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** The report's title. */
    protected abstract String getReportTitle();

    /** The server call for the day's report (body: DbCon and Date). */
    protected abstract Call<JsonObject> requestReport(SchoolApi api, JsonObject body);

    /** The reply's list of rows. */
    protected abstract String getRowsKey();

    /**
     * The first line of a row, read from one element of the rows array.
     */
    protected abstract String getRowTitle(JsonObject item);

    /**
     * The second line of a row, read from the same element.
     */
    protected abstract String getRowAmounts(JsonObject item);

    /** The day's totals, from the reply. */
    protected abstract String getTotalText(JsonObject reply);
}
