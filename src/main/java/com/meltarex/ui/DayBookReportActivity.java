package com.meltarex.ui;

import com.google.gson.JsonObject;

import app.network.api.SchoolApi;
import retrofit2.Call;
import util.AppUtils;

/**
 * The day book (the server's DayBookReport2): each entry of a day with what it brought in or paid
 * out, and the day's totals.
 */
public class DayBookReportActivity extends DayReportActivity {

    @Override
    protected String getReportTitle() {
        return "Day Book";
    }

    @Override
    protected Call<JsonObject> requestReport(SchoolApi api, JsonObject body) {
        return api.getDayBookReport(AppUtils.getAuthToken(this), body);
    }

    @Override
    protected String getRowsKey() {
        return "Entries";
    }

    @Override
    protected String getRowTitle(JsonObject item) {
        return item.get("Particulars").getAsString();
    }

    @Override
    protected String getRowAmounts(JsonObject item) {
        return "Receipt: " + item.get("Receipt").getAsString() + "   Payment: " + item.get("Payment").getAsString();
    }

    @Override
    protected String getTotalText(JsonObject reply) {
        return "Total receipts: " + reply.get("TotalReceipt").getAsString()
                + "   Total payments: " + reply.get("TotalPayment").getAsString();
    }
}
