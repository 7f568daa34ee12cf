/*
 * Supplies the student side of LeaveSummaryFragment: a StudentLeavesAdapter whose row taps go to
 * onLeaveClick, and SchoolApi's student summary and status-update endpoints.
 */
package com.meltarex.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.meltarex.adapter.StudentLeavesAdapter;

import java.util.List;
import java.util.Map;

import app.model.LeaveItem;
import app.network.api.SchoolApi;
import retrofit2.Call;

/** The students' leave requests (the server's StudentLeavesSummary), to approve or reject. */
public class StudentLeaveSummaryFragment extends LeaveSummaryFragment {

    /**
     * Assigned only in createAdapter, so showLeaves must not run before it.
     */
    private StudentLeavesAdapter adapter;

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        adapter = new StudentLeavesAdapter((view, item, position) -> onLeaveClick(view, item));
        return adapter;
    }

    @Override
    void showLeaves(List<LeaveItem> leaves) {
        // Clearing first makes each call replace the list rather than add to it.
        adapter.clear();
        adapter.addItems(leaves);
    }

    @Override
    Call<JsonObject> loadCall(SchoolApi api, Map<String, String> header, JsonObject body) {
        return api.getStudentLeavesSummary(header, body);
    }

    @Override
    Call<JsonObject> statusCall(SchoolApi api, Map<String, String> header, JsonObject body) {
        return api.updateStudentLeaveStatus(header, body);
    }
}
