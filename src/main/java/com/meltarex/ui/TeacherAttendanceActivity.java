/*
 * Lists the staff with today's attendance and sends each change made on a row as its own request.
 * onCreate loads the list; the adapter calls onItemClick with the tapped view, which decides by
 * view id whether to send a mark at once, open a time picker first or fetch the leave details.
 * Every request body starts from body(), so all share the DbCon and the date fixed when the
 * activity was made. Marks go through mark, which locks the row and reloads the whole list after
 * any answer; the list and the leave details go through send, which calls its handler only on a
 * Success status.
 */
package com.meltarex.ui;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.TeacherAttendanceAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import app.model.StaffAttendance;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.DateUtils;
import util.SessionPrefs;

/**
 * Today's staff attendance (the server's GetTeachersForAttendanceV2): the in and out switches mark
 * the time now, a tap on the in or out line picks another time, the boxes mark absent, leave, late
 * coming, early going and half day (MarkTeacherAttendanceV3), and the leave icon shows the leave
 * applied for (ViewTeacherLeave). A row is locked while its mark is being sent.
 */
public class TeacherAttendanceActivity extends BaseActivity implements TeacherAttendanceAdapter.OnItemClickListener {

    /** The in and out times as the rows read them. */
    private static final String TIME = "MMM dd yyyy h:mma";

    private TeacherAttendanceAdapter adapter;
    private TextView mTxtEmpty;
    /**
     * Set once when the activity is created, so every request from this screen names that day,
     * even if the screen stays open past midnight.
     */
    private final String date = DateUtils.getCurrentDate("MM/dd/yyyy");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppUtils.formatTitle("Teacher Attendance"));
        mTxtEmpty = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeacherAttendanceAdapter(this);
        recyclerView.setAdapter(adapter);
        loadTeachers();
    }

    /**
     * With null, only DbCon and Date are sent, as for the list; with a teacher, that teacher's id
     * is added.
     */
    private JsonObject body(StaffAttendance teacher) {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("Date", date);
        if (teacher != null) {
            body.addProperty("TeacherId", teacher.getTeacherId());
        }
        return body;
    }

    private void loadTeachers() {
        send(ApiClient.getInstance(this).getApiService().getTeachersForAttendance(AppUtils.getAuthToken(this), body(null)), reply -> {
            // Parsed through a TypeToken so the elements come back as StaffAttendance rather than
            // as maps.
            ArrayList<StaffAttendance> teachers = new Gson().fromJson(reply.get("Teachers"), new TypeToken<ArrayList<StaffAttendance>>() {}.getType());
            adapter.clearItems();
            adapter.addItems(teachers);
            mTxtEmpty.setVisibility(teachers.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    public void onItemClick(View view, StaffAttendance teacher) {
        // Only a switch or check box gives a checked state; for the in and out lines and the leave
        // icon it is false and not used.
        boolean checked = view instanceof CompoundButton && ((CompoundButton) view).isChecked();
        String now = DateUtils.getCurrentDate(TIME);
        switch (view.getId()) {
            case R.id.switch_compat_in:
                // Switching on sends the time now; switching off sends an empty string under the
                // same key.
                mark(teacher, "InDateTime", new JsonPrimitive(checked ? now : ""));
                break;
            case R.id.switch_compat_out:
                mark(teacher, "OutDateTime", new JsonPrimitive(checked ? now : ""));
                break;
            // A tap on the line, not the switch, lets the user pick the time instead of taking the
            // current one.
            case R.id.layoutIn:
                pickTime(teacher, "InDateTime");
                break;
            case R.id.layoutOut:
                pickTime(teacher, "OutDateTime");
                break;
            // Each box sends its own key with a JSON boolean, so unticking sends false for that
            // key.
            case R.id.chkAbsent:
                mark(teacher, "IsAbsent", new JsonPrimitive(checked));
                break;
            case R.id.chkLeaveApplied:
                mark(teacher, "IsLeave", new JsonPrimitive(checked));
                break;
            case R.id.chkLateComing:
                mark(teacher, "LateComing", new JsonPrimitive(checked));
                break;
            case R.id.chkEarlyGoing:
                mark(teacher, "EarlyGoing", new JsonPrimitive(checked));
                break;
            case R.id.chkHalfDayLeave:
                mark(teacher, "IsHalfDay", new JsonPrimitive(checked));
                break;
            case R.id.txtViewLeave:
                viewLeave(teacher);
                break;
        }
    }

    private void pickTime(StaffAttendance teacher, String key) {
        // The picker opens at the current hour and minute, in 12-hour mode.
        Calendar time = Calendar.getInstance();
        new TimePickerDialog(this, (picker, hour, minute) -> {
            // Only hour and minute change, on today's date; the seconds left from now are dropped
            // by the format, so picking 14:30 gives a time ending 2:30PM.
            time.set(Calendar.HOUR_OF_DAY, hour);
            time.set(Calendar.MINUTE, minute);
            mark(teacher, key, new JsonPrimitive(DateUtils.formatDate(TIME, time.getTime())));
        }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), false).show();
    }

    /**
     * Sends one mark of the teacher's attendance, with the row locked until the answer comes and the
     * list reloads after it (whatever it is, so a failed mark shows the stored state again).
     */
    private void mark(StaffAttendance teacher, String key, JsonPrimitive value) {
        // Offline, nothing is sent and the list is not reloaded; the rows are only redrawn.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
            return;
        }
        JsonObject body = body(teacher);
        // add takes the JsonPrimitive as built by onItemClick, so the key carries either a time
        // string or a boolean.
        body.add(key, value);
        // The selected flag is the row lock; it is cleared in both callbacks before the reload.
        teacher.setSelected(true);
        adapter.notifyDataSetChanged();
        ApiClient.getInstance(this).getApiService().markTeacherAttendance(AppUtils.getAuthToken(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A reply with a body shows the server's Message whatever its Status; one without
                // a body, as with an HTTP error, shows the status text.
                String message = response.body() != null ? response.body().get("Message").getAsString() : response.message();
                Toast.makeText(TeacherAttendanceActivity.this, message, Toast.LENGTH_SHORT).show();
                teacher.setSelected(false);
                adapter.notifyDataSetChanged();
                loadTeachers();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(TeacherAttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                teacher.setSelected(false);
                adapter.notifyDataSetChanged();
                loadTeachers();
            }
        });
    }

    private void viewLeave(StaffAttendance teacher) {
        JsonObject body = body(teacher);
        // Besides the teacher's id and the day, the leave's own id is sent from the row.
        body.addProperty("LeaveApplyTeacherId", teacher.getLeaveApplyTeacherId());
        send(ApiClient.getInstance(this).getApiService().viewTeacherLeave(AppUtils.getAuthToken(this), body), reply -> {
            JsonObject leave = reply.getAsJsonObject("Leave");
            // The Leave object's LeaveType, FromDate, ToDate and Reason each become one line of
            // the dialog's message.
            new AlertDialog.Builder(this)
                    .setTitle(teacher.getName())
                    .setMessage("Leave type: " + leave.get("LeaveType").getAsString()
                            + "\nFrom: " + leave.get("FromDate").getAsString()
                            + "\nTo: " + leave.get("ToDate").getAsString()
                            + "\nReason: " + leave.get("Reason").getAsString())
                    .setPositiveButton("OK", null)
                    .show();
        });
    }

    private interface OnReply {
        void accept(JsonObject reply);
    }

    /** Sends the call when online; a "Success" answer goes to onSuccess, any other shows its message. */
    private void send(Call<JsonObject> request, OnReply onSuccess) {
        // Offline, the request is never enqueued and onSuccess never runs.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx reply or empty body shows the HTTP status text; a body whose Status is
                // not Success, ignoring case, shows the server's Message.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(TeacherAttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    onSuccess.accept(response.body());
                } else {
                    Toast.makeText(TeacherAttendanceActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network errors and unconvertible replies end in the generic text; onSuccess is
                // not called.
                Toast.makeText(TeacherAttendanceActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
