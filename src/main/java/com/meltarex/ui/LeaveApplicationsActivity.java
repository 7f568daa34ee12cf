/*
 * Loads leave applications for one student or teacher and, for the user's own leaves, adds an
 * apply form. onCreate derives two flags from the extras. own is true when there is no STUDENT_ID
 * and either no TEACHER_ID or one equal to the session's teacher id. forStudent is true when
 * STUDENT_ID is given, or when neither extra is given and the session's user type is 2. forStudent
 * chooses the adapter and endpoints; own hides the decision buttons and shows the form. The
 * loadLeaves field holds the reload that the first load, decisions and new applications all run.
 */
package com.meltarex.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.Fragment.LeaveSummaryFragment;
import com.meltarex.R;
import com.meltarex.adapter.StudentLeavesAdapter;
import com.meltarex.adapter.TeacherLeavesAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.adapter.BooleanDeserializer;
import app.model.LeaveItem;
import app.network.api.ApiClient;
import app.network.api.SchoolApi;
import base.BaseActivity;
import model.LeaveType;
import network.ServerCall;
import ui.dialogs.LeaveTypeDialog;
import util.AppUtils;
import util.DateUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * Leave applications with their status: a student's (STUDENT_ID, from the student lists) or a
 * teacher's (TEACHER_ID, from the timetables); opened with neither (dashboard, notifications) or
 * with the signed-in teacher's own TEACHER_ID, the user's own: a parent's child's, else the
 * teacher's, which the user applies for here and which show no decision buttons. Staff's Approve,
 * Reject and the contact number act as in the leave summaries.
 */
public class LeaveApplicationsActivity extends BaseActivity {

    private TextView mTxtEmpty;
    private LoadingDialog progressDialog;
    /**
     * The click handlers below read this field only when a click happens. By then onCreate has
     * assigned it, which is why it is a field and not a local.
     */
    private Runnable loadLeaves;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_applications;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppUtils.formatTitle("Leave Applications"));
        mTxtEmpty = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressDialog = new LoadingDialog(this, "Please wait...");

        // An intent without extras is treated like an empty bundle, so both flags fall back to the
        // session-based cases.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // For example, TEACHER_ID 12 with the session's teacher id "12" gives own true and
        // forStudent false. TEACHER_ID 12 with session id "7" gives own false, so that teacher's
        // leaves show decision buttons.
        boolean own = !extras.containsKey("meltarex.intent.extra.STUDENT_ID") && (!extras.containsKey("meltarex.intent.extra.TEACHER_ID")
                || String.valueOf(extras.getInt("meltarex.intent.extra.TEACHER_ID")).equals(SessionPrefs.getTeacherId(this)));
        boolean forStudent = extras.containsKey("meltarex.intent.extra.STUDENT_ID")
                || (!extras.containsKey("meltarex.intent.extra.TEACHER_ID") && SessionPrefs.getUserType(this) == 2);
        // This body holds only DbCon and the person's id. Every reload reuses it, and each
        // application gets a copy of it.
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        final Gson gson = new GsonBuilder().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
        if (forStudent) {
            // A passed STUDENT_ID is an int extra and is sent as a string. Without it, the
            // session's student id is used.
            body.addProperty("StudentId", extras.containsKey("meltarex.intent.extra.STUDENT_ID")
                    ? String.valueOf(extras.getInt("meltarex.intent.extra.STUDENT_ID")) : SessionPrefs.getStudentId(this));
            // !own turns on the decision buttons. A tap passes the item, the student status-update
            // call and loadLeaves to LeaveSummaryFragment.onLeaveClick.
            final StudentLeavesAdapter adapter = new StudentLeavesAdapter(!own, (view, item, position) -> LeaveSummaryFragment
                    .onLeaveClick(this, progressDialog, view, item, SchoolApi::updateStudentLeaveStatus, loadLeaves));
            recyclerView.setAdapter(adapter);
            loadLeaves = () -> ServerCall.send(this, progressDialog,
                    ApiClient.getInstance(this).getApiService().getStudentLeaves(AppUtils.getAuthToken(this), body),
                    answer -> {
                        List<LeaveItem> leaves = gson.fromJson(answer.get("Leaves"), new TypeToken<List<LeaveItem>>() {}.getType());
                        adapter.clear();
                        adapter.addItems(leaves);
                        mTxtEmpty.setVisibility(leaves.isEmpty() ? View.VISIBLE : View.GONE);
                    });
        } else {
            // Mirrors the student branch, using the teacher id, the teacher endpoints and the
            // teacher adapter's own clear and add methods.
            body.addProperty("TeacherId", extras.containsKey("meltarex.intent.extra.TEACHER_ID")
                    ? String.valueOf(extras.getInt("meltarex.intent.extra.TEACHER_ID")) : SessionPrefs.getTeacherId(this));
            final TeacherLeavesAdapter adapter = new TeacherLeavesAdapter(!own, (view, item, position) -> LeaveSummaryFragment
                    .onLeaveClick(this, progressDialog, view, item, SchoolApi::updateTeacherLeaveStatus, loadLeaves));
            recyclerView.setAdapter(adapter);
            loadLeaves = () -> ServerCall.send(this, progressDialog,
                    ApiClient.getInstance(this).getApiService().getTeacherLeaves(AppUtils.getAuthToken(this), body),
                    answer -> {
                        List<LeaveItem> leaves = gson.fromJson(answer.get("Leaves"), new TypeToken<List<LeaveItem>>() {}.getType());
                        adapter.clearLeaves();
                        adapter.addLeaves(leaves);
                        mTxtEmpty.setVisibility(leaves.isEmpty() ? View.VISIBLE : View.GONE);
                    });
        }
        // Runs only after loadLeaves has been assigned in whichever branch was taken.
        loadLeaves.run();
        if (own) {
            showApplyForm(forStudent, body);
        }
    }

    /**
     * The form for the user's own leave: a type from LeaveTypeDialog (GetLeaveType), the first and
     * last day and a reason, sent by ApplyLeave for the child or ApplyTeacherLeave.
     */
    private void showApplyForm(final boolean forStudent, final JsonObject person) {
        findViewById(R.id.layoutApply).setVisibility(View.VISIBLE);
        final SchoolApi api = ApiClient.getInstance(this).getApiService();
        final TextView txtType = findViewById(R.id.txtLeaveType);
        final EditText edtReason = findViewById(R.id.edtReason);
        final Calendar from = pickDate(R.id.txtFromDate, "From: "), to = pickDate(R.id.txtToDate, "To: ");
        // Leave types are fetched on every tap, using the person body. The chosen type is written
        // into txtType as text.
        txtType.setOnClickListener(v -> ServerCall.send(this, progressDialog, api.getLeaveTypes(AppUtils.getAuthToken(this), person),
                answer -> new LeaveTypeDialog(new Gson().fromJson(answer.get("LeaveTypes"), new TypeToken<ArrayList<LeaveType>>() {}.getType()),
                        txtType::setText).show(getSupportFragmentManager(), "LeaveType")));
        findViewById(R.id.btnApply).setOnClickListener(v -> {
            // An empty txtType means no type has been chosen yet, which gets a toast. A blank
            // reason is instead marked on the field itself.
            if (txtType.getText().length() == 0) {
                Toast.makeText(this, "Please choose the leave type.", Toast.LENGTH_SHORT).show();
                return;
            } else if (edtReason.getText().toString().trim().isEmpty()) {
                edtReason.setError("Please enter the reason.");
                return;
            }
            // Copied so the leave fields are not added to the shared body that loadLeaves keeps
            // posting.
            JsonObject body = person.deepCopy();
            body.addProperty("LeaveType", txtType.getText().toString());
            // from and to are the Calendars that pickDate returned, read at the moment of the tap.
            // So the days last picked are sent, with the time of day from when the screen opened,
            // since set(year, month, day) leaves the time unchanged.
            body.addProperty("DateFrom", DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", from.getTime()));
            body.addProperty("DateTo", DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", to.getTime()));
            body.addProperty("Reason", edtReason.getText().toString().trim());
            // After a successful send, the form is reset and the list is reloaded from the server.
            ServerCall.send(this, progressDialog, forStudent ? api.applyLeave(AppUtils.getAuthToken(this), body)
                    : api.applyTeacherLeave(AppUtils.getAuthToken(this), body), answer -> {
                Toast.makeText(this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                txtType.setText("");
                edtReason.setText("");
                loadLeaves.run();
            });
        });
    }

    /** A day, today at first, shown in the view under the label and picked by a tap on it. */
    private Calendar pickDate(int viewId, final String label) {
        // The same Calendar is both returned and changed by the picker, which is how the apply
        // handler sees the chosen day.
        final Calendar day = Calendar.getInstance();
        final TextView view = findViewById(viewId);
        view.setText(label + DateUtils.formatDate("MMM dd, yyyy", day.getTime()));
        // The picker opens on the currently chosen day. Its zero-based month goes straight into
        // Calendar.set, which uses the same numbering.
        view.setOnClickListener(v -> new DatePickerDialog(this, (picker, year, month, dayOfMonth) -> {
            day.set(year, month, dayOfMonth);
            view.setText(label + DateUtils.formatDate("MMM dd, yyyy", day.getTime()));
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show());
        return day;
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismissDialog(this);
        super.onDestroy();
    }
}
