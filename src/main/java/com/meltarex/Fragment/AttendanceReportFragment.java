/*
 * Shows one student's attendance list. onCreateView inflates a shared record-list layout, sends
 * the student's id to getAttendance through ServerCall.send with the fragment's progress dialog,
 * and fills an AttandanceDetailAdapter from the Attendance array of the answer; onDestroyView
 * closes that dialog when the view goes.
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

import java.util.List;

import app.model.AttendanceDetail;
import app.network.api.ApiClient;
import base.BaseFragment;
import network.ServerCall;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * A student's attendance, lesson by lesson (FragmentHolderActivity tag "AttendanceReport", opened
 * from a student row with the student's id under meltarex.intent.extra.STUDENT_ID).
 */
public class AttendanceReportFragment extends BaseFragment {

    private LoadingDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_record_list, container, false);
        final TextView txtEmpty = view.findViewById(R.id.empty_text);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty, and rows reach it only through addItems in the answer handler
        // below.
        final AttandanceDetailAdapter adapter = new AttandanceDetailAdapter(null);
        recyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(getContext(), "Please wait...");

        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(getContext()));
        // The student id comes from the fragment arguments; requireArguments throws if the
        // fragment was opened without any.
        body.addProperty("StudentId", requireArguments().getInt("meltarex.intent.extra.STUDENT_ID"));
        ServerCall.send(requireActivity(), progressDialog,
                ApiClient.getInstance(getContext()).getApiService().getAttendance(AppUtils.getAuthToken(getContext()), body),
                answer -> {
                    // The Attendance element is read as a list of AttendanceDetail through a
                    // TypeToken, since a plain class literal cannot carry the List's element type.
                    List<AttendanceDetail> rows = new Gson().fromJson(answer.get("Attendance"), new TypeToken<List<AttendanceDetail>>() {}.getType());
                    adapter.addItems(rows);
                    // The empty text shows only when the server sent no rows.
                    txtEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed before the view is torn down, so it does not stay on screen after
        // this view is gone.
        progressDialog.dismissDialog(getContext());
        super.onDestroyView();
    }
}
