/*
 * onCreate reads the extras, sets up the list and the max-marks watcher, and loads either the
 * class's students (add) or the saved test with its marks (edit) into AddTestAdapter. save
 * validates the title and the maximum, reads each row's marks straight from its on-screen views,
 * turns ML, NA and blank into their codes, and sends one body to addTest or updateTest. editing is
 * fixed in onCreate and picks the endpoint in both calls.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.AddTestAdapter;

import java.util.List;

import app.model.StudentTest;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * Adds a test of a class's subject (CLASS_ID, SUBID, SUBJECT) with each student's marks, or, with
 * CALL_FROM "AdminEdit" and TEST_ID, edits that test. A student's marks may be left blank or
 * marked ML or NA (sent as -102, -101 and -100, the codes AddTestAdapter shows). A saved test
 * returns RESULT_OK, on which the caller reloads its results.
 */
public class AddTestActivity extends BaseActivity {

    private EditText edtTitle, edtMaxMarks;
    private RecyclerView recyclerView;
    private AddTestAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Read from the launching intent's extras; each is null when its extra is absent. classId is
     * sent on save in both modes, testId only when editing.
     */
    private String classId, subjectId, testId;
    /**
     * True only when CALL_FROM is "AdminEdit" and TEST_ID is non-empty; "AdminEdit" without a test
     * id falls back to adding.
     */
    private boolean editing;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras become an empty Bundle, so each getString below returns null instead of
        // failing on a null Bundle.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        classId = extras.getString("meltarex.intent.extra.CLASS_ID");
        subjectId = extras.getString("meltarex.intent.extra.SUBID");
        testId = extras.getString("meltarex.intent.extra.TEST_ID");
        editing = "AdminEdit".equals(extras.getString("meltarex.intent.extra.CALL_FROM")) && !TextUtils.isEmpty(testId);
        setTitle((editing ? "Edit Test: " : "Add Test: ") + AppUtils.nullToEmpty(extras.getString("meltarex.intent.extra.SUBJECT")));
        edtTitle = findViewById(R.id.edtTestTitle);
        edtMaxMarks = findViewById(R.id.edtMaxMarks);
        recyclerView = findViewById(R.id.recyclerStudents);
        // The adapter starts with null; the rows come later through addTests, after the load.
        adapter = new AddTestAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inside the scroll view every row stays laid out, so save can read each one's marks.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        edtMaxMarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes each edit of the maximum to the adapter as a float; text that does not
                // parse is passed as 0.
                adapter.setMaxMarks(maxMarks());
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(v -> save());
        loadingDialog = new LoadingDialog(this, "Please wait...");
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadStudents();
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empty or non-numeric text gives 0. For example, "" and "abc" give 0, "50" gives 50.0 and
     * "12.5" gives 12.5; save treats 0 or less as not entered.
     */
    private float maxMarks() {
        try {
            return Float.parseFloat(edtMaxMarks.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The class's students, or, when editing, the test with its marks. */
    private void loadStudents() {
        // The spinner is closed in both callbacks.
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        Call<JsonObject> call;
        if (editing) {
            // Edit loads by TestId and add loads by ClassId; both replies are read the same way,
            // through the "Students" array.
            body.addProperty("TestId", testId);
            call = ApiClient.getInstance(this).getApiService().getTestResultsForClassStudents(AppUtils.getAuthToken(this), body);
        } else {
            body.addProperty("ClassId", classId);
            call = ApiClient.getInstance(this).getApiService().getStudentsOfClass(AppUtils.getAuthToken(this), body);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismissDialog(AddTestActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(AddTestActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonObject reply = response.body();
                if (!reply.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(AddTestActivity.this, reply.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (editing) {
                    // Only the edit reply fills the title and the maximum. Setting the maximum
                    // text also fires the watcher, which hands the value to the adapter before the
                    // rows are added.
                    edtTitle.setText(reply.get("TestTitle").getAsString());
                    edtMaxMarks.setText(reply.get("MaxMarks").getAsString());
                }
                // The TypeToken gives Gson the List<StudentTest> element type.
                List<StudentTest> students = new Gson().fromJson(reply.get("Students"), new TypeToken<List<StudentTest>>() {}.getType());
                adapter.addTests(students);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismissDialog(AddTestActivity.this);
                Toast.makeText(AddTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void save() {
        // The checks run in order (title, maximum marks, network), and the first one that fails
        // toasts and stops.
        if (TextUtils.isEmpty(edtTitle.getText().toString().trim())) {
            Toast.makeText(this, "Please enter the test's title.", Toast.LENGTH_SHORT).show();
            return;
        }
        // Catches both empty or unparseable text, which maxMarks turns into 0, and values of zero
        // or less.
        if (maxMarks() <= 0) {
            Toast.makeText(this, "Please enter the maximum marks.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonArray marks = new JsonArray();
        // Walks every adapter position and reads that row's views directly. This relies on each
        // row having a live view holder, which is why nested scrolling is turned off.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View row = recyclerView.findViewHolderForAdapterPosition(i).itemView;
            String text = ((EditText) row.findViewById(R.id.edtMarksObtained)).getText().toString().trim();
            JsonObject mark = new JsonObject();
            mark.addProperty("StudentId", adapter.getTest(i).getStudentId());
            // Precedence: a ticked ML sends "-101" even when NA is also ticked, then NA sends
            // "-100", then blank text sends "-102", and otherwise the typed text goes as is. For
            // example, ML and NA unticked with "" gives "-102", and with "18" gives "18".
            mark.addProperty("Marks", ((CheckBox) row.findViewById(R.id.chkML)).isChecked() ? "-101"
                    : ((CheckBox) row.findViewById(R.id.chkNA)).isChecked() ? "-100"
                    : TextUtils.isEmpty(text) ? "-102" : text);
            marks.add(mark);
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("ClassId", classId);
        body.addProperty("SubjectId", subjectId);
        body.addProperty("TestTitle", edtTitle.getText().toString().trim());
        // Sends the raw field text, not the parsed float, so "50" goes as "50".
        body.addProperty("MaxMarks", edtMaxMarks.getText().toString());
        body.add("Marks", marks);
        Call<JsonObject> call;
        if (editing) {
            // Only updates carry TestId; ClassId and SubjectId go in both modes.
            body.addProperty("TestId", testId);
            call = ApiClient.getInstance(this).getApiService().updateTest(AppUtils.getAuthToken(this), body);
        } else {
            call = ApiClient.getInstance(this).getApiService().addTest(AppUtils.getAuthToken(this), body);
        }
        loadingDialog.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingDialog.dismissDialog(AddTestActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(AddTestActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The Message is shown whatever the Status; only Success sets RESULT_OK and closes
                // the screen.
                Toast.makeText(AddTestActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingDialog.dismissDialog(AddTestActivity.this);
                Toast.makeText(AddTestActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes a spinner that is still open when the activity is destroyed in the middle of a
        // call.
        if (loadingDialog != null) {
            loadingDialog.dismissDialog(this);
        }
        super.onDestroy();
    }
}
