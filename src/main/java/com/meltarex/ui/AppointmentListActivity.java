/*
 * Fetches appointments from the server into a RecyclerView and lets the buttons on a row act on
 * them. onCreate connects the adapter to onAppointmentClick and then calls loadAppointments.
 * loadAppointments builds the request body and passes the call to ServerCall.send together with
 * the shared LoadingDialog. Approving or rejecting sends only the appointment id. Its callback
 * shows the server's message and fetches the whole list again.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.AppointmentAdapter;

import java.util.List;

import app.model.Appointment;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.ServerCall;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * Appointments with the school: a parent sees the child's (ListApptsForStudent), the staff see all
 * (ListAllAppts); an admin approves (AcceptAppt) or rejects (RejectAppt) a pending one.
 */
public class AppointmentListActivity extends BaseActivity {

    /**
     * One dialog shared by the list request and the approve and reject requests; onDestroy
     * dismisses it.
     */
    private LoadingDialog progressDialog;
    private AppointmentAdapter adapter;
    private TextView txtEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppUtils.formatTitle("Appointments"));
        txtEmpty = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each click on a row goes through onAppointmentClick, which tells the actions apart by
        // the id of the clicked view.
        adapter = new AppointmentAdapter(this::onAppointmentClick);
        recyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");
        loadAppointments();
    }

    private void loadAppointments() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // Only user type id 2 adds StudentId and calls listAppointmentsForStudent. Every other
        // type calls listAllAppointments with DbCon alone.
        boolean parent = SessionPrefs.getUserTypeId(this) == 2;
        if (parent) {
            body.addProperty("StudentId", SessionPrefs.getStudentId(this));
        }
        ServerCall.send(this, progressDialog, parent
                        ? ApiClient.getInstance(this).getApiService().listAppointmentsForStudent(AppUtils.getAuthToken(this), body)
                        : ApiClient.getInstance(this).getApiService().listAllAppointments(AppUtils.getAuthToken(this), body),
                answer -> {
                    // The TypeToken keeps the element type, so Gson builds Appointment objects
                    // rather than maps from the "Appointments" array.
                    List<Appointment> items = new Gson().fromJson(answer.get("Appointments"), new TypeToken<List<Appointment>>() {}.getType());
                    // The list is emptied before adding because this method also runs after each
                    // approve or reject; without it every reload would append duplicate rows.
                    adapter.clear();
                    adapter.addItems(items);
                    txtEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }

    /** Approve and Reject decide a pending appointment, then the list reloads; the number dials. */
    private void onAppointmentClick(View view, Appointment item, int position) {
        if (view.getId() == R.id.txtContactNo) {
            AppUtils.dialNumber(this, item.getContactNo());
        } else if (view.getId() == R.id.txtApprove || view.getId() == R.id.txtReject) {
            JsonObject body = new JsonObject();
            body.addProperty("DbCon", SessionPrefs.getDbCon(this));
            body.addProperty("ApptId", item.getApptId());
            // One body serves both actions; the id of the clicked view chooses between
            // acceptAppointment and rejectAppointment.
            ServerCall.send(this, progressDialog, view.getId() == R.id.txtApprove
                            ? ApiClient.getInstance(this).getApiService().acceptAppointment(AppUtils.getAuthToken(this), body)
                            : ApiClient.getInstance(this).getApiService().rejectAppointment(AppUtils.getAuthToken(this), body),
                    answer -> {
                        Toast.makeText(this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        // Reloads the list so the decided appointment shows its new state from the
                        // server.
                        loadAppointments();
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the shared dialog in case a request is still in progress when the screen is
        // destroyed.
        progressDialog.dismissDialog(this);
        super.onDestroy();
    }
}
