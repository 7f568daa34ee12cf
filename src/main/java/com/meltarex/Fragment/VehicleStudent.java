/*
 * Fetches the students on one bus route once, when the view is created, and lists them. The route
 * id comes from the ROUTE_ID argument, and the reply becomes StudentInfo rows for
 * DriverStudentAdapter. Both listener methods given to that adapter are empty, so row taps and
 * switch changes trigger nothing here. Every kind of failure ends in a toast, and the empty text
 * shows only after a Success reply with no students.
 */
package com.meltarex.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.adapter.DriverStudentAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model.StudentInfo;
import app.network.api.ApiClient;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * The STUDENTS tab of BusTripActivity: the students who ride the bus's route (ROUTE_ID), to look
 * at; taps change nothing on the server.
 */
public class VehicleStudent extends Fragment {

    private DriverStudentAdapter adapter;
    private TextView txtEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vehicle_student, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerStudents);
        txtEmpty = rootView.findViewById(android.R.id.empty);
        // The adapter takes a listener, but neither method sends anything or changes this
        // fragment's state.
        adapter = new DriverStudentAdapter(new DriverStudentAdapter.OnStudentActionListener() {
            @Override
            public void onStudentClick(View v, StudentInfo item) {
            }

            @Override
            public void onSwitchChanged(View v, StudentInfo item, boolean isChecked) {
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        loadStudents();
        return rootView;
    }

    private void loadStudents() {
        // Without a network nothing is requested, and the empty text keeps the visibility the
        // layout gave it.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        // requireArguments throws when no arguments were set; a bundle without ROUTE_ID yields 0.
        body.addProperty("RouteId", requireArguments().getInt("meltarex.intent.extra.ROUTE_ID"));
        body.addProperty("DbCon", SessionPrefs.getDbCon(getContext()));
        ApiClient.getInstance(getContext()).getApiService().getStudentsForRoute(AppUtils.getAuthToken(getContext()), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The reply is dropped once the fragment is detached, since getContext is then
                // null and the views may be gone.
                if (!isAdded()) {
                    return;
                }
                // A failed or bodiless reply shows the HTTP message. A body whose Status is not
                // Success, ignoring case, shows the server's Message.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(getContext(), response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    JsonArray array = response.body().getAsJsonArray("Students");
                    List<StudentInfo> students = new ArrayList<>();
                    // Each element becomes a StudentInfo, in server order; an empty Students array
                    // leaves the list empty and shows txtEmpty.
                    for (int i = 0; i < array.size(); i++) {
                        students.add(new Gson().fromJson(array.get(i), StudentInfo.class));
                    }
                    // addItems appends, but the list starts empty for each new view because
                    // onCreateView builds a new adapter.
                    adapter.addItems(students);
                    txtEmpty.setVisibility(students.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    Toast.makeText(getContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Any transport failure shows the generic not-responding text rather than the
                // exception's message.
                if (isAdded()) {
                    Toast.makeText(getContext(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
