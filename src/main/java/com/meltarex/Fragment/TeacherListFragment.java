/*
 * Lists either teaching or non-teaching staff, chosen once from the TYPE argument when the view is
 * created. onAttach keeps the context that every later call uses. onCreateView builds the list,
 * the empty text and the loading dialog, then starts loadStaff, whose reply either fills the
 * adapter or shows a toast. The dialog is dismissed when the reply or failure arrives and again in
 * onDestroyView, so it does not outlive the view. Row taps act only on the phone number view.
 */
package com.meltarex.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.adapter.AllTeacherAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model.StaffItem;
import app.network.api.ApiClient;
import app.network.api.SchoolApi;
import base.BaseFragment;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * One tab of StaffListActivity: the school's teachers (argument TYPE "Teachers") or its
 * non-teaching staff ("NonTeacher"), from the server. Tapping a contact number opens the dialer.
 */
public class TeacherListFragment extends BaseFragment implements AllTeacherAdapter.TeacherItemClickListener {

    /**
     * Stored in onAttach and used for every toast, dialog and request, including inside callbacks.
     */
    private Context context;
    private LoadingDialog progressDialog;
    private AllTeacherAdapter adapter;
    private TextView txtEmpty;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = ctx;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_list, container, false);
        txtEmpty = view.findViewById(R.id.txtEmpty);
        RecyclerView recyclerStaff = view.findViewById(R.id.recyclerStaff);
        recyclerStaff.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AllTeacherAdapter(this);
        recyclerStaff.setAdapter(adapter);
        progressDialog = new LoadingDialog(context, "Please wait...");
        // Only the exact text NonTeacher loads non-teaching staff; a missing bundle, a missing
        // TYPE or any other value, such as Teachers, loads teachers.
        String type = getArguments() == null ? null : getArguments().getString("meltarex.intent.extra.TYPE");
        loadStaff("NonTeacher".equals(type));
        return view;
    }

    @Override
    public void onDestroyView() {
        progressDialog.dismissDialog(context);
        super.onDestroyView();
    }

    private void loadStaff(boolean nonTeaching) {
        // Without a network no request is made and no dialog is shown.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(context));
        SchoolApi api = ApiClient.getInstance(context).getApiService();
        Call<JsonObject> call = nonTeaching
                ? api.getAllNonTeachingStaff(AppUtils.getAuthToken(context), body)
                : api.getAllTeachers(AppUtils.getAuthToken(context), body);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Returning before dismissDialog leaves closing the dialog to onDestroyView once
                // the fragment has gone.
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismissDialog(context);
                JsonObject answer = response.body();
                // There are three outcomes. A failed or bodiless reply shows the generic
                // not-responding text. A Status other than Success, compared ignoring case so
                // SUCCESS also passes, shows the server's Message. Success lists the Staff array.
                if (!response.isSuccessful() || answer == null) {
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                } else if (!"Success".equalsIgnoreCase(answer.get("Status").getAsString())) {
                    Toast.makeText(context, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    List<StaffItem> staff = new ArrayList<>();
                    Gson gson = new Gson();
                    JsonArray rows = answer.getAsJsonArray("Staff");
                    // Each Staff element is mapped to a StaffItem separately; an empty array
                    // leaves the list empty and shows txtEmpty.
                    for (JsonElement row : rows) {
                        staff.add(gson.fromJson(row, StaffItem.class));
                    }
                    adapter.clearTeachers();
                    adapter.addTeachers(staff);
                    txtEmpty.setVisibility(staff.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (isAdded()) {
                    progressDialog.dismissDialog(context);
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, StaffItem item, int position) {
        // Only the phone number view reacts, by handing the tapped item's contact number to the
        // dialer helper.
        if (view.getId() == R.id.txt_phone_number) {
            AppUtils.dialNumber(context, item.getContactNo());
        }
    }
}
