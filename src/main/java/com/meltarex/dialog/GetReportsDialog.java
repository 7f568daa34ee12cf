/*
 * Fills a list dialog from one asynchronous server call. onCreateView inflates the layout, wires
 * the row click and starts loadReports. reportsCall picks the endpoint from reportKey, and the
 * callback adds each report's title to the adapter and its file name to fileNames in the same
 * order, so one row position indexes both. txtEmpty carries the no-network, wait, error and
 * empty-list texts in turn.
 */
package com.meltarex.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.network.api.ApiClient;
import app.network.api.SchoolApi;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * Lists the report PDFs that the server has for one report key and hands the picked one's file
 * name to the listener. The keys are SchoolApi paths: "GetClassFeePaymentRpt",
 * "GetFeeDefaultersRptForClass"; any other key (ReportsListingActivity passes "") asks for the
 * class-wise fee status.
 */
public class GetReportsDialog extends DialogFragment {

    public interface OnReportSelectedListener {
        void onReportSelected(String reportName);
    }

    /**
     * Kept from the constructor and used for the adapter, the toast, the auth token and the
     * session values, in place of the fragment's own host.
     */
    private final Context context;
    private final String reportKey;
    private final OnReportSelectedListener listener;
    /**
     * Runs parallel to the adapter's rows: entry i is the file name behind title i. It is filled
     * only in the success branch of the callback.
     */
    private final List<String> fileNames = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView txtEmpty;

    public GetReportsDialog(Context context, String reportKey, OnReportSelectedListener listener) {
        this.context = context;
        this.reportKey = reportKey;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_get_reports, container, false);
        txtEmpty = view.findViewById(R.id.txtEmpty);
        ListView listReports = view.findViewById(R.id.listReports);
        // The adapter starts empty; the callback adds one row per report.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listReports.setAdapter(adapter);
        listReports.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // Looks up the file name by the clicked row's position. This lines up because
                // titles and names are appended together in the same loop.
                listener.onReportSelected(fileNames.get(position));
                dismiss();
            }
        });
        loadReports();
        return view;
    }

    /**
     * Matches reportKey exactly and case-sensitively. Any other value, including "" or null, falls
     * through to the class-wise fee status call. All three calls get the same auth token and body.
     */
    private Call<JsonObject> reportsCall(SchoolApi api, JsonObject body) {
        if ("GetClassFeePaymentRpt".equals(reportKey)) {
            return api.getClassFeePaymentReport(AppUtils.getAuthToken(context), body);
        } else if ("GetFeeDefaultersRptForClass".equals(reportKey)) {
            return api.getFeeDefaultersReportForClass(AppUtils.getAuthToken(context), body);
        }
        return api.getClassWiseFeesStatus(AppUtils.getAuthToken(context), body);
    }

    private void loadReports() {
        // Without a network no call is made, and the list stays empty with the no-network text.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            txtEmpty.setText(R.string.no_network);
            return;
        }
        txtEmpty.setText(R.string.please_wait);
        JsonObject body = new JsonObject();
        // The request body carries only the session's DbCon value.
        body.addProperty("DbCon", SessionPrefs.getDbCon(context));
        reportsCall(ApiClient.getInstance(context).getApiService(), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The reply can arrive after the dialog is gone, so views are touched only while
                // the fragment is still added.
                if (!isAdded()) {
                    return;
                }
                JsonObject answer = response.body();
                if (!response.isSuccessful() || answer == null) {
                    txtEmpty.setText(R.string.not_responding);
                } else if (!"Success".equalsIgnoreCase(answer.get("Status").getAsString())) {
                    txtEmpty.setText(answer.get("Message").getAsString());
                } else {
                    JsonArray reports = answer.getAsJsonArray("Reports");
                    for (JsonElement element : reports) {
                        JsonObject report = element.getAsJsonObject();
                        adapter.add(report.get("Title").getAsString());
                        fileNames.add(report.get("FileName").getAsString());
                    }
                    // The empty-list text is set on every success but stays visible only when the
                    // array has no entries. For example, 0 reports shows it and 3 reports hide it.
                    txtEmpty.setText(R.string.no_reports);
                    txtEmpty.setVisibility(reports.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Same guard as in onResponse, so a late failure does not write to a detached
                // view.
                if (isAdded()) {
                    txtEmpty.setText(R.string.not_responding);
                }
            }
        });
    }
}
