/*
 * Shows one of three staff summaries, chosen by the CALL_FROM extra: notices, planner entries or
 * syllabus coverage. The same body, holding the DB connection and the session's teacher id, goes
 * to whichever endpoint the extra selects. Each request is answered by a `Reply`, which checks the
 * HTTP result and the "Status" field. `Reply` then passes the array under its key to a fill
 * function. That function loads the adapter and returns the row count, which alone decides whether
 * the empty text shows. Notice and planner rows share one adapter whose tap opens a detail dialog.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.AdminNoticeAdapter;
import com.meltarex.adapter.AdminSyllabusSummaryAdapter;

import java.util.List;
import java.util.function.ToIntFunction;

import app.model.NoticeItem;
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
 * The summaries that staff dashboards open: the teachers' notices (no CALL_FROM), the planner
 * entries (CALL_FROM "Planner Summary" or "Diary Summary") or the syllabus covered (CALL_FROM
 * "Syllabus Summary"), a teacher's own (the session's TeacherId) or, for the admin, everyone's. A
 * tap on a notice or planner row shows it in full.
 */
public class AdminNoticeActivity extends BaseActivity {

    private TextView mTxtEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra decides both the title and the endpoint below; when it is absent, the screen
        // behaves as the notice summary.
        String callFrom = getIntent().getStringExtra("meltarex.intent.extra.CALL_FROM");
        if (callFrom == null) {
            callFrom = "Notice Summary";
        }
        setTitle(AppUtils.formatTitle(callFrom));
        mTxtEmpty = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // Every one of the three requests sends this same body; the choice of endpoint is the only
        // difference between the summaries.
        body.addProperty("TeacherId", SessionPrefs.getTeacherId(this));
        // The syllabus summary has its own adapter and returns early, so the notice adapter and
        // its tap dialog are never built for it.
        if (callFrom.equals("Syllabus Summary")) {
            AdminSyllabusSummaryAdapter adapter = new AdminSyllabusSummaryAdapter(null);
            recyclerView.setAdapter(adapter);
            ApiClient.getInstance(this).getApiService().getSyllabusSummary(AppUtils.getAuthToken(this), body)
                    .enqueue(new Reply("Syllabus", rows -> {
                        // Parses the "Syllabus" array into a list, then returns its size so that
                        // `Reply` can show or hide the empty text.
                        List<SyllabusDetail> summaries = new Gson().fromJson(rows, new TypeToken<List<SyllabusDetail>>() {}.getType());
                        adapter.addSummaries(summaries);
                        return summaries.size();
                    }));
            return;
        }
        // A tapped row opens a dialog titled with the notice. It has three lines (for/by, teacher
        // name and class name), each passed through `AppUtils.nullToEmpty` first.
        AdminNoticeAdapter adapter = new AdminNoticeAdapter((v, notice, pos) -> new AlertDialog.Builder(this)
                .setTitle(notice.getTitle())
                .setMessage(AppUtils.nullToEmpty(notice.getForBy()) + "\n" + AppUtils.nullToEmpty(notice.getTeacherName()) + "\n" + AppUtils.nullToEmpty(notice.getClassName()))
                .setPositiveButton("OK", null)
                .show());
        recyclerView.setAdapter(adapter);
        // "Diary Summary" is treated exactly like "Planner Summary": both use the diary endpoint
        // and read the "Entries" array.
        boolean planner = callFrom.equals("Planner Summary") || callFrom.equals("Diary Summary");
        Call<JsonObject> call = planner
                ? ApiClient.getInstance(this).getApiService().getDairySummary(AppUtils.getAuthToken(this), body)
                : ApiClient.getInstance(this).getApiService().getNoticeSummaryWithSort(AppUtils.getAuthToken(this), body);
        // The reply key follows the endpoint: "Entries" for planner data, "Notices" otherwise.
        call.enqueue(new Reply(planner ? "Entries" : "Notices", rows -> {
            List<NoticeItem> notices = new Gson().fromJson(rows, new TypeToken<List<NoticeItem>>() {}.getType());
            adapter.addNotices(notices);
            return notices.size();
        }));
    }

    /** Fills the list from the reply's array under key; the empty text shows when it holds none. */
    private class Reply implements Callback<JsonObject> {
        private final String key;
        /**
         * Moves the reply's array into an adapter and returns how many rows it added; a result of
         * 0 means the empty text shows.
         */
        private final ToIntFunction<JsonElement> fill;

        Reply(String key, ToIntFunction<JsonElement> fill) {
            this.key = key;
            this.fill = fill;
        }

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // A failed HTTP status or an empty body stops here with the HTTP message, and the
            // empty text is left untouched.
            if (!response.isSuccessful() || response.body() == null) {
                Toast.makeText(AdminNoticeActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                return;
            }
            JsonObject reply = response.body();
            if (!reply.get("Status").getAsString().equalsIgnoreCase("Success")) {
                Toast.makeText(AdminNoticeActivity.this, reply.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only for a "Success" reply; the fill function's count is the sole input to
            // the empty text.
            mTxtEmpty.setVisibility(fill.applyAsInt(reply.get(key)) == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            // Called when no HTTP reply arrived, so only a generic message can be shown.
            Toast.makeText(AdminNoticeActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        }
    }
}
