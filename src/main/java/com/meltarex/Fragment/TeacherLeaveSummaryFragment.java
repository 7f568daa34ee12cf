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

    private TeacherLeavesAdapter adapter;

    @Override
    RecyclerView.Adapter<?> createAdapter() {
        adapter = new TeacherLeavesAdapter((view, item, position) -> onLeaveClick(view, item));
        return adapter;
    }

    @Override
    void showLeaves(List<LeaveItem> leaves) {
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
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.TeacherLeavesAdapter;

import java.util.List;

import app.model.LeaveItem;
import app.network.api.ApiClient;
import base.BaseFragment;
import network.ServerCall;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * The teachers' leave applications of the school (FragmentHolderActivity tag
 * "TeacherLeaveFragment", from a leave notification), from the server's TeacherLeavesSummary.
 */
public class TeacherLeaveSummaryFragment extends BaseFragment {

    private LoadingDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_record_list, container, false);
        final TextView txtEmpty = view.findViewById(R.id.empty_text);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final TeacherLeavesAdapter adapter = new TeacherLeavesAdapter(false, null);
        recyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(getContext(), "Please wait...");

        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(getContext()));
        ServerCall.send(requireActivity(), progressDialog,
                ApiClient.getInstance(getContext()).getApiService().getTeacherLeavesSummary(AppUtils.getAuthToken(getContext()), body),
                answer -> {
                    List<LeaveItem> leaves = new Gson().fromJson(answer.get("Leaves"), new TypeToken<List<LeaveItem>>() {}.getType());
                    adapter.addLeaves(leaves);
                    txtEmpty.setVisibility(leaves.isEmpty() ? View.VISIBLE : View.GONE);
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        progressDialog.dismissDialog(getContext());
        super.onDestroyView();
    }
}
