/*
 * Supplies the teacher side of LeaveSummaryFragment: a TeacherLeavesAdapter whose row taps go to
 * onLeaveClick, and SchoolApi's teacher summary and status-update endpoints.
 */
package com.meltarex.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.meltarex.adapter.TeacherLeavesAdapter;

import java.util.List;
import java.util.Map;

import app.model.LeaveItem;
import app.network.api.SchoolApi;
import retrofit2.Call;

/** The teachers' leave requests (the server's TeacherLeavesSummary), to approve or reject. */
public class TeacherLeaveSummaryFragment extends LeaveSummaryFragment {

    /**
     * Set only in createAdapter; showLeaves depends on that having run.
     */
    private TeacherLeavesAdapter adapter;

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        adapter = new TeacherLeavesAdapter((view, item, position) -> onLeaveClick(view, item));
        return adapter;
    }

    @Override
    void showLeaves(List<LeaveItem> leaves) {
        // Emptied first so each load replaces the rows instead of adding to them.
        adapter.clearLeaves();
        adapter.addLeaves(leaves);
    }

    @Override
    Call<JsonObject> loadCall(SchoolApi api, Map<String, String> header, JsonObject body) {
        return api.getTeacherLeavesSummary(header, body);
    }

    @Override
    Call<JsonObject> statusCall(SchoolApi api, Map<String, String> header, JsonObject body) {
        return api.updateTeacherLeaveStatus(header, body);
    }
}
