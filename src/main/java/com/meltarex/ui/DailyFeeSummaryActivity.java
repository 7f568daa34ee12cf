/*
 * Fills the shared one-day report with fee totals per payment mode: each Figures row shows its
 * Mode as the title and its Amount with its receipt count, and the totals line uses TotalAmount
 * and TotalReceipts.
 */
package com.meltarex.ui;

import com.google.gson.JsonObject;

import app.network.api.SchoolApi;
import retrofit2.Call;
import util.AppUtils;

/**
 * The fees taken on a day, summed per payment mode, with the day's total (the server's FeeFiguresV2).
 */
public class DailyFeeSummaryActivity extends DayReportActivity {

    @Override
    protected String getReportTitle() {
        return "Daily Fee Summary";
    }

    @Override
    protected Call<JsonObject> requestReport(SchoolApi api, JsonObject body) {
        // The body built by DayReportActivity already holds DbCon and the chosen Date; only the
        // auth token is added here.
        return api.getFeeFigures(AppUtils.getAuthToken(this), body);
    }

    @Override
    protected String getRowsKey() {
        return "Figures";
    }

    @Override
    protected String getRowTitle(JsonObject item) {
        return item.get("Mode").getAsString();
    }

    @Override
    protected String getRowAmounts(JsonObject item) {
        // With Amount 1500 and Receipts 3 the row reads "1500 from 3 receipt(s)".
        return item.get("Amount").getAsString() + " from " + item.get("Receipts").getAsString() + " receipt(s)";
    }

    @Override
    protected String getTotalText(JsonObject reply) {
        return "Total: " + reply.get("TotalAmount").getAsString()
                + " from " + reply.get("TotalReceipts").getAsString() + " receipt(s)";
    }
}
