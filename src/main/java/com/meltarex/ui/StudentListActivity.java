/*
 * Loads a list of people or classes for a notice and lets the user tick several of them. onCreate
 * reads the preselected ids and the list kind, builds a request with the session's DbCon, and
 * hands the chosen call to load with that kind's JSON keys. load fills the parallel ids and names
 * lists and ticks the preselected rows. done reads the ticked positions back as ids. Row i of the
 * list always matches index i of ids and names, which is what lets done map ticks back to ids.
 */
package com.meltarex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.network.api.ApiClient;
import app.network.api.SchoolApi;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * Picks the recipients of a notice: the students of the teacher's class ("student"), the teachers,
 * the classes ("class", "Class Coordinator"), the drivers or the boarders, as the
 * "extra_activity_from" extra names them. The ids in the STUDENT_LIST extra ("7,9,") start ticked.
 * Done closes with RESULT_OK and the ticked ids in STUDENT_LIST (a string list), which it also keeps
 * as the session's selected ids.
 */
public class StudentListActivity extends BaseActivity {

    /**
     * Used both to read the preselected ids and to return the ticked ones, so the caller and the
     * result share one key.
     */
    static final String EXTRA_LIST = "meltarex.intent.extra.STUDENT_LIST";

    /**
     * Parallel to names: index i of both describes list row i, and load fills both in the order of
     * the answer.
     */
    private final List<String> ids = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private ListView listView;
    private TextView txtEmpty;
    /**
     * The ids that start ticked, kept so done can return them unchanged if the list never loads.
     */
    private List<String> preselected;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_student_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = findViewById(R.id.listRecipients);
        txtEmpty = findViewById(R.id.txtEmpty);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        String selected = getIntent().getStringExtra(EXTRA_LIST);
        // String.split drops trailing empty strings, so "7,9," becomes ["7", "9"]; a missing or
        // empty extra gives no preselection.
        preselected = TextUtils.isEmpty(selected) ? new ArrayList<>() : Arrays.asList(selected.split(","));
        findViewById(R.id.btnDone).setOnClickListener(v -> done());

        String kind = getIntent().getStringExtra("extra_activity_from");
        // Matching uses the lower-cased kind, so "Class Coordinator" reaches the class case; a
        // missing extra or any unknown value falls to the students default.
        kind = kind == null ? "student" : kind.toLowerCase();
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        SchoolApi api = ApiClient.getInstance(this).getApiService();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        Call<JsonObject> call;
        switch (kind) {
            case "teacher":
                setTitle("Select teachers");
                call = api.getAllTeachers(AppUtils.getAuthToken(this), body);
                load(call, "Staff", "TeacherId", "Name");
                break;
            case "class":
            case "class coordinator":
                setTitle("Select classes");
                // The class request also carries Id -1; the other kinds send only DbCon, plus
                // TeacherClassId for students.
                body.addProperty("Id", -1);
                call = api.getAllClasses(AppUtils.getAuthToken(this), body);
                load(call, "Classes", "ClassId", "ClassName");
                break;
            case "driver":
                setTitle("Select drivers");
                call = api.getAllDrivers(AppUtils.getAuthToken(this), body);
                load(call, "Drivers", "DriverId", "Name");
                break;
            case "boarder":
                setTitle("Select boarders");
                call = api.getBoarderStudents(AppUtils.getAuthToken(this), body);
                load(call, "Students", "StudentId", "Name");
                break;
            default:
                setTitle("Select students");
                // Asks for the students of the teacher's class named by TEACHER_CLASS_ID, sent as
                // -1 when that extra is missing.
                body.addProperty("TeacherClassId", getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", -1));
                call = api.getAllStudentsOfClass(AppUtils.getAuthToken(this), body);
                load(call, "Students", "StudentId", "Name");
                break;
        }
    }

    /** Lists the rows under listKey of the answer, by their idKey and nameKey. */
    private void load(Call<JsonObject> call, String listKey, String idKey, String nameKey) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject answer = response.body();
                // Anything other than a body holding a JSON array under listKey is treated as no
                // response, and the list is left without an adapter.
                if (answer == null || !answer.has(listKey) || !answer.get(listKey).isJsonArray()) {
                    Toast.makeText(StudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    return;
                }
                JsonArray rows = answer.getAsJsonArray(listKey);
                for (JsonElement row : rows) {
                    // Each row must carry idKey and nameKey; ids are read as strings, so a numeric
                    // 7 becomes "7" and can match the split preselection strings.
                    ids.add(row.getAsJsonObject().get(idKey).getAsString());
                    names.add(row.getAsJsonObject().get(nameKey).getAsString());
                }
                listView.setAdapter(new ArrayAdapter<>(StudentListActivity.this,
                        android.R.layout.simple_list_item_multiple_choice, names));
                for (int i = 0; i < ids.size(); i++) {
                    // Rows are ticked by id, not by position, so a preselected id that is missing
                    // from the answer is simply not shown.
                    listView.setItemChecked(i, preselected.contains(ids.get(i)));
                }
                txtEmpty.setVisibility(ids.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(StudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void done() {
        ArrayList<String> ticked = new ArrayList<>();
        // With no adapter (no network, or a failed or unusable answer), the preselected ids are
        // returned as they came, so the caller's earlier choice is not lost; ids is empty then, so
        // the loop adds nothing.
        if (listView.getAdapter() == null) {
            ticked.addAll(preselected);
        }
        for (int i = 0; i < ids.size(); i++) {
            if (listView.isItemChecked(i)) {
                ticked.add(ids.get(i));
            }
        }
        // The ticks are saved joined by commas, so ["7", "9"] becomes "7,9" without the input's
        // trailing comma, and they are also returned as a string list.
        SessionPrefs.setSelectedIds(this, TextUtils.join(",", ticked));
        setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_LIST, ticked));
        finish();
    }
}
