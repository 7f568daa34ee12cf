/*
 * Shows one month of a student's attendance at a time and lets the user step between months. The
 * month calendar is the only state kept across steps. onCreateView wires the previous and next
 * buttons to showMonth(-1) and showMonth(1), then calls showMonth(0) once so the current month
 * loads first. Each step moves the calendar, relabels the header and requests that month's rows.
 * The loading dialog built in onCreateView is handed to every request and dismissed in
 * onDestroyView.
 */
package com.meltarex.Fragment;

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
import com.meltarex.adapter.AttandanceDetailAdapter;

import java.util.Calendar;
import java.util.List;

import app.model.AttendanceDetail;
import app.network.api.ApiClient;
import base.BaseFragment;
import network.ServerCall;
import util.AppUtils;
import util.DateUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * A student's attendance month by month (the parent's "Attendance" tile and attendance
 * notifications; the student's id under meltarex.intent.extra.STUDENT_ID): the month shown starts
 * at the current one, and the arrows step to the month before or after.
 */
public class StudentAttendanceCalendarFargment extends BaseFragment {

    public static final String TAG = "StudentAttendanceCalendarFargment";

    /**
     * Set to the moment of creation and changed in place by showMonth, so its month and year
     * always match the header.
     */
    private final Calendar month = Calendar.getInstance();
    private LoadingDialog progressDialog;
    private RecyclerView recyclerView;
    private TextView txtMonth;
    private TextView txtEmpty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_attendance_calendar, container, false);
        txtMonth = view.findViewById(R.id.txtMonth);
        txtEmpty = view.findViewById(R.id.empty_text);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(R.id.btnPrevious).setOnClickListener(v -> showMonth(-1));
        view.findViewById(R.id.btnNext).setOnClickListener(v -> showMonth(1));
        progressDialog = new LoadingDialog(getContext(), "Please wait...");
        showMonth(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        progressDialog.dismissDialog(getContext());
        super.onDestroyView();
    }

    /** Moves the month shown by the given number of months and loads that month's attendance. */
    private void showMonth(int step) {
        // Calendar.add rolls the year over, so stepping forward from December 2023 gives January
        // 2024; a step of 0 changes nothing.
        month.add(Calendar.MONTH, step);
        txtMonth.setText(DateUtils.format("MMMM yyyy", month.getTime()));
        // A fresh empty adapter for each month clears the old rows at once; an answer for an
        // earlier month that arrives late fills its own detached adapter, not the one on screen.
        final AttandanceDetailAdapter adapter = new AttandanceDetailAdapter(null);
        recyclerView.setAdapter(adapter);
        txtEmpty.setVisibility(View.GONE);

        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(getContext()));
        body.addProperty("StudentId", requireArguments().getInt("meltarex.intent.extra.STUDENT_ID"));
        // Calendar months count from 0, so March (2) is sent as 3.
        body.addProperty("Month", month.get(Calendar.MONTH) + 1);
        body.addProperty("Year", month.get(Calendar.YEAR));
        ServerCall.send(requireActivity(), progressDialog,
                ApiClient.getInstance(getContext()).getApiService().getStudentAttendanceForMonth(AppUtils.getAuthToken(getContext()), body),
                answer -> {
                    List<AttendanceDetail> rows = new Gson().fromJson(answer.get("Attendance"), new TypeToken<List<AttendanceDetail>>() {}.getType());
                    adapter.addItems(rows);
                    // An empty Attendance array shows the empty text.
                    txtEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }
}
