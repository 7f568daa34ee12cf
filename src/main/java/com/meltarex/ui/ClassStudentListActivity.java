package com.meltarex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.AllStudentAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model.Student;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import prefs.PreferenceHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * The students of a class picked from the school's classes (GetAllClasses, then
 * GetAllStudentsOfClass), for the office: a row opens the student's profile, the phone the dialer,
 * the icons the student's attendance and notices, and the row menu the student's performance,
 * events, warning cards, leaves, fees, a call or the out-passes.
 */
public class ClassStudentListActivity extends BaseActivity {

    private static final String STUDENT_ID = "meltarex.intent.extra.STUDENT_ID";
    private static final String NAME = "meltarex.intent.extra.name";
    private static final String FRAG_TAG = "meltarex.intent.extra.frag_tag";

    private final List<Integer> classIds = new ArrayList<>();
    private Spinner mSpnClass;
    private RecyclerView mRecyclerView;
    private TextView mTxtEmpty;
    private int classId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_student_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppUtils.formatTitle("Students"));
        mSpnClass = findViewById(R.id.spn_class);
        mTxtEmpty = findViewById(R.id.empty_text);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSpnClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                classId = classIds.get(position);
                loadStudents();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("Id", -1);
        call(ApiClient.getInstance(this).getApiService().getAllClasses(AppUtils.getAuthToken(this), body), reply -> {
            List<String> names = new ArrayList<>();
            for (JsonElement c : reply.getAsJsonArray("Classes")) {
                classIds.add(c.getAsJsonObject().get("ClassId").getAsInt());
                names.add(c.getAsJsonObject().get("ClassName").getAsString());
            }
            mSpnClass.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        });
    }

    private void loadStudents() {
        AllStudentAdapter adapter = new AllStudentAdapter(this::onStudentAction);
        mRecyclerView.setAdapter(adapter);
        mTxtEmpty.setVisibility(View.GONE);
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("ClassId", classId);
        call(ApiClient.getInstance(this).getApiService().getAllStudentsOfClass(AppUtils.getAuthToken(this), body), reply -> {
            List<Student> students = new Gson().fromJson(reply.get("Students"), new TypeToken<List<Student>>() {}.getType());
            adapter.addStudents(students);
            mTxtEmpty.setVisibility(students.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    /** action is the row position, or for the row menu (btn_dot) the menu's code 1 to 7. */
    private void onStudentAction(View view, Student student, int action) {
        Intent intent;
        int id = view.getId();
        if (id == R.id.imgPhone || (id == R.id.btn_dot && action == 6)) {
            AppUtils.dialNumber(this, student.getPhone());
            return;
        } else if (id == R.id.btn_attandance) {
            intent = new Intent(this, FragmentHolderActivity.class).putExtra(FRAG_TAG, "AttendanceReport").putExtra(STUDENT_ID, student.getStudentId())
                    .putExtra(NAME, student.getName()).putExtra("extra_activity_from", "Admin Student List");
        } else if (id == R.id.btn_notice) {
            intent = new Intent(this, FragmentHolderActivity.class).putExtra(FRAG_TAG, "PreviousNoticeFragment")
                    .putExtra("meltarex.intent.extra.PARENT_ID", student.getParentId()).putExtra(NAME, student.getName());
        } else if (id != R.id.btn_dot) {
            intent = new Intent(this, ProfileActivityNew.class).putExtra(STUDENT_ID, student.getStudentId())
                    .putExtra("meltarex.intent.extra.CLASS_ID", classId).putExtra("meltarex.intent.extra.diary_item", student);
        } else if (action == 1) {
            intent = new Intent(this, PerformanceActivity.class).putExtra(STUDENT_ID, student.getStudentId())
                    .putExtra("meltarex.intent.extra.CLASS_ID", classId).putExtra("extra_activity_from", "ParentPerformance")
                    .putExtra("meltarex.intent.extra.CLASS_NAME", student.getName());
        } else if (action == 2) {
            intent = new Intent(this, GalleryActivity.class).putExtra("extra_activity_from", "GalleryAdmin").putExtra("meltarex.intent.extra.ID", student.getStudentId())
                    .putExtra("extra_entity_for", "Student").putExtra(NAME, student.getName());
        } else if (action == 3) {
            intent = new Intent(this, FragmentHolderActivity.class).putExtra(FRAG_TAG, "PreviousWarningCardFragment")
                    .putExtra(STUDENT_ID, String.valueOf(student.getStudentId())).putExtra("meltarex.intent.extra.CALL_FROM", "Dashboard");
        } else if (action == 4) {
            intent = new Intent(this, LeaveApplicationsActivity.class).putExtra(STUDENT_ID, student.getStudentId())
                    .putExtra("meltarex.intent.extra.CALL_FROM", "StudentLeaves");
        } else if (action == 5) {
            intent = (new PreferenceHelper().getBoolean(this, "IsEasyFee") ? new Intent(this, AdminEasyFeeDetailsActivity.class)
                    : new Intent(this, FeeDetailsActivity.class)).putExtra("meltarex.intent.extra.Student Admission Code", student.getAdmissionNo());
        } else {
            intent = new Intent(this, OutpassActivity.class).putExtra(STUDENT_ID, String.valueOf(student.getStudentId()))
                    .putExtra("meltarex.intent.extra.CALL_FROM", "Student");
        }
        startActivity(intent);
    }

    private interface Reply {
        void onSuccess(JsonObject reply);
    }

    /** Sends the request when there is a network, and hands a "Success" reply on. */
    private void call(Call<JsonObject> request, Reply onSuccess) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(ClassStudentListActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                } else if (!response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Toast.makeText(ClassStudentListActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else {
                    onSuccess.onSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ClassStudentListActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
