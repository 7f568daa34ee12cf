/*
 * Edits or creates one diary entry. onCreateView fills the text box from the entry passed in the
 * arguments, if any, and wires the save button. save checks the text, then posts it with the
 * class, subject and teacher-class ids from the arguments. On success it returns the saved entry
 * as the activity result and finishes the activity.
 */
package com.meltarex.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meltarex.R;

import app.model.DiaryEntry;
import app.network.api.ApiClient;
import base.BaseFragment;
import network.ServerCall;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * Writes a planner (diary) entry of a class (FragmentHolderActivity tag "CreateDiaryFragment",
 * from SliderDiaryActivity with the entry shown under meltarex.intent.extra.diary_item): the text
 * is sent to CreateDairyEntry, and the saved entry goes back to the caller as diary_item.
 */
public class CreateDiaryFragment extends BaseFragment {

    private LoadingDialog progressDialog;
    private EditText edtDiary;
    /**
     * The entry being edited, or null when a new one is written.
     */
    private DiaryEntry entry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_diary, container, false);
        edtDiary = view.findViewById(R.id.edtDiary);
        entry = requireArguments().getParcelable("meltarex.intent.extra.diary_item");
        if (entry != null) {
            edtDiary.setText(entry.getText());
        }
        view.findViewById(R.id.btnSave).setOnClickListener(v -> save());
        progressDialog = new LoadingDialog(getContext(), "Please wait...");
        return view;
    }

    @Override
    public void onDestroyView() {
        // The dialog is closed before the view is torn down, so a request still running leaves no
        // dialog behind.
        progressDialog.dismissDialog(getContext());
        super.onDestroyView();
    }

    private void save() {
        String text = edtDiary.getText().toString().trim();
        // Text that is empty after trimming is not sent.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(getContext(), "Please enter text.", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle args = requireArguments();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(getContext()));
        // A new entry is sent with DiaryId "0", and an edited one with its own id.
        body.addProperty("DiaryId", entry != null ? entry.getDiaryId() : "0");
        body.addProperty("TeacherClassId", args.getInt("meltarex.intent.extra.TEACHER_CLASS_ID"));
        body.addProperty("ClassId", args.getInt("meltarex.intent.extra.CLASS_ID"));
        // SubjectId is read from the SUBJECT extra.
        body.addProperty("SubjectId", args.getInt("meltarex.intent.extra.SUBJECT"));
        body.addProperty("Text", text);
        ServerCall.send(requireActivity(), progressDialog,
                ApiClient.getInstance(getContext()).getApiService().createDairyEntry(AppUtils.getAuthToken(getContext()), body),
                answer -> {
                    // The saved entry is read from the DairyEntry field of the answer.
                    DiaryEntry saved = new Gson().fromJson(answer.get("DairyEntry"), DiaryEntry.class);
                    Toast.makeText(getContext(), answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    // RESULT_OK with the saved entry under diary_item lets the caller update the
                    // entry it shows. Finishing closes the whole holder activity, not just this
                    // fragment.
                    requireActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("meltarex.intent.extra.diary_item", saved));
                    requireActivity().finish();
                });
    }
}
