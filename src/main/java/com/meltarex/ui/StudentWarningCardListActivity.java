/*
 * Lists a class's students for one card type and opens a student's previous cards on a tap.
 * onCreate settles the card type, builds the adapter with a tap handler that starts
 * FragmentHolderActivity with PreviousWarningCardFragment's tag, and then makes one request
 * through ServerCall with the class id, the teacher id and the card type. The answer's Students
 * array fills the adapter once; the screen never reloads it.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.Fragment.PreviousWarningCardFragment;
import com.meltarex.R;
import com.meltarex.adapter.StudentWarningListAdapter;

import java.util.ArrayList;

import app.model.StudentProfile;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.ServerCall;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * A class's students with their warning (card_type "W") or appreciation ("A") cards counted by
 * colour: the class of a timetable period (CLASS_ID, SUBID, TEACHER_ID), or, from the dashboard
 * (TEACHER_ID alone), every class of that teacher. Tapping a student lists that student's cards,
 * handing on TEACHER_ID (as text), which the card form sends as the card's issuer.
 */
public class StudentWarningCardListActivity extends BaseActivity {

    private StudentWarningListAdapter adapter;
    private TextView mTxtEmpty;
    private LoadingDialog progressDialog;
    /**
     * Either the card_type extra or the default W; it is sent to the server and passed on to the
     * card list, so both sides see the same type.
     */
    private String cardType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardType = getIntent().getStringExtra("meltarex.intent.extra.card_type");
        // A missing extra falls back to warning cards.
        if (cardType == null) {
            cardType = "W";
        }
        // Any value other than W, in either case, titles the screen as appreciation cards, so both
        // A and a do.
        setTitle(AppUtils.formatTitle(cardType.equalsIgnoreCase("W") ? "Warning Cards" : "Appreciation Cards"));
        mTxtEmpty = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both ids travel as text: the student id comes from the tapped profile, and a missing
        // TEACHER_ID extra becomes the string -1. CALL_FROM is always Student from this screen.
        adapter = new StudentWarningListAdapter(false, (view, student) -> startActivity(new Intent(this, FragmentHolderActivity.class)
                .putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG)
                .putExtra("meltarex.intent.extra.card_type", cardType)
                .putExtra("meltarex.intent.extra.STUDENT_ID", String.valueOf(student.getStudentId()))
                .putExtra("meltarex.intent.extra.TEACHER_ID", String.valueOf(getIntent().getIntExtra("meltarex.intent.extra.TEACHER_ID", -1)))
                .putExtra("meltarex.intent.extra.CALL_FROM", "Student")));
        recyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(this, "Please wait...");

        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // ClassId is -1 when the CLASS_ID extra is absent, which is the case when only TEACHER_ID
        // was supplied.
        body.addProperty("ClassId", getIntent().getIntExtra("meltarex.intent.extra.CLASS_ID", -1));
        body.addProperty("TeacherId", getIntent().getIntExtra("meltarex.intent.extra.TEACHER_ID", -1));
        body.addProperty("CardType", cardType);
        // The dialog and the prepared call go to ServerCall.send, and the lambda receives the
        // answer as a JsonObject.
        ServerCall.send(this, progressDialog,
                ApiClient.getInstance(this).getApiService().getStudentsOfClassWithWarningCard(AppUtils.getAuthToken(this), body),
                answer -> {
                    // The TypeToken carries the ArrayList<StudentProfile> type that Gson needs,
                    // because the generic argument is not available at runtime.
                    ArrayList<StudentProfile> students = new Gson().fromJson(answer.get("Students"), new TypeToken<ArrayList<StudentProfile>>() {}.getType());
                    // Nothing clears the adapter first; that is fine because this request runs
                    // only once, in onCreate.
                    adapter.addItems(students);
                    // The empty text shows exactly when the Students array has no entries.
                    mTxtEmpty.setVisibility(students.isEmpty() ? View.VISIBLE : View.GONE);
                });
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog if the request is still outstanding when the screen is destroyed.
        progressDialog.dismissDialog(this);
        super.onDestroy();
    }
}
