/*
 * Shows a class's students in a list, either fetched from the server or handed in through the
 * arguments, and routes taps on each row to attendance, homework, notice, performance, gallery,
 * warning-card, leave, fee, outpass, call, report or profile screens. The unfiltered list lives in
 * the students field; the search box and the name sort both rebuild the adapter from it, while a
 * roll-number sort or a RESULT_OK return from the profile screen runs the fetch again. A call
 * first passes a permission check, keeps the tapped row in selectedStudent, and is placed once the
 * request code 4 result comes back granted. Network callbacks stop early when context is null,
 * which onDetach sets.
 */
package com.meltarex.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.api.ApiClient;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.meltarex.R;
import com.meltarex.adapter.AllStudentAdapterNew;
import com.meltarex.dialog.SortStudentDialog;
import com.meltarex.ui.AdminEasyFeeDetailsActivity;
import com.meltarex.ui.FeeDetailsActivity;
import com.meltarex.ui.FragmentHolderActivity;
import com.meltarex.ui.GalleryActivity;
import com.meltarex.ui.LeaveApplicationsActivity;
import com.meltarex.ui.OutpassActivity;
import com.meltarex.ui.PerformanceActivity;
import com.meltarex.ui.ProfileActivityNew;
import com.meltarex.ui.StudentAcademicReportActivity;

import app.homework.PreviousHomeworkFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.adapter.BooleanDeserializer;

import app.model.MenuItemModel;
import app.model.Student;

import network.NetworkUtils;

import prefs.PreferenceHelper;

import util.AppUtils;
import utils.LoadingDialog;
import utils.PermissionUtils;
import util.SessionPrefs;

public class StudentListFragment extends BaseFragment {
    public static String TAG = "StudentLisFragment";
    @BindView(R.id.recyclerPreviousWork)
    RecyclerView mRecyclerView;
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    private Context context;
    private AllStudentAdapterNew studentAdapter;
    /**
     * subject and callFrom start as empty strings, so the equalsIgnoreCase("Report") checks and
     * the report extras still work when the arguments omit those keys.
     */
    private String subject = "", callFrom = "";
    private int classId, subjectId;
    /**
     * Cleared when a ready-made list arrives in the arguments, which hides the info menu icon once
     * the menu is rebuilt.
     */
    private boolean showInfo = true;
    private LoadingDialog loadingDialog;
    @BindView(R.id.recyclerTime)
    RecyclerView mRecyclerTime;
    @BindView(R.id.date)
    TextView mTxtDate;
    /**
     * Holds the row whose phone or menu button was tapped last; the permission callback calls this
     * student, because the result arrives after onItemClick has returned.
     */
    private Student selectedStudent;
    /**
     * Sent to the server as SortBy on every fetch, so a later reload keeps the last order chosen
     * in the sort dialog.
     */
    private String sortBy = "RollNo";
    /**
     * Passed to SortStudentDialog: 1 goes with "RollNo" and 2 with "Name", as set in
     * showSortDialog.
     */
    private int sortMode = 1;
    /**
     * Master list that search and sort read from; the adapter only ever holds this list or a
     * filtered copy of it, so clearing the search box can restore every row.
     */
    private ArrayList<Student> students;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called, so neither the info icon nor the
        // report icon would appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The profile screen reports changes with RESULT_OK; reload the list then
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            loadStudents();
        }
    }

    /**
     * Places a call straight to the student's first number: colons are removed and the text is
     * trimmed, then only the part before the first comma is kept. For example " 98765:,01234"
     * becomes "98765,01234" and then "98765". Runs from the granted branch of
     * onRequestPermissionsResult.
     */
    public void callStudent(Student student) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        String phone = student.getPhone().replace(":", "").trim();
        if (phone.contains(",")) {
            phone = phone.split(",")[0];
        }
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void onAttach(@NonNull Context mContext) {
        super.onAttach(mContext);
        // Kept for building intents, toasts and the API client; onDetach clears it, and the
        // network callbacks check it to tell whether the fragment is still attached.
        this.context = mContext;
    }

    @OnClick
    public void OnClick(View view) {
        if (view.getId() == R.id.fab) {
            showSortDialog();
        }
    }

    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull MenuInflater inflater) {
        // Menu item id 1 (info) is added only for user type 1 and only while the list was not
        // supplied through the arguments; the id is matched in onOptionsItemSelected.
        if (SessionPrefs.getUserType(context) == 1 && showInfo) {
            menu.add(0, 1, 1, "").setIcon(R.drawable.info).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        // Menu item id 2 opens the class-wide academic report and is offered only when the screen
        // was opened from "Report".
        if (callFrom.equalsIgnoreCase("Report")) {
            menu.add(0, 2, 2, "").setIcon(R.drawable.ic_test_color)
                    .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is shared with a timetable screen, so its time list and date label are hidden
        // here, and the search field and sort button are shown instead.
        View rootView = inflater.inflate(R.layout.activity_all_teacher_timetable, container, false);
        bindViews(rootView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerTime.setVisibility(View.GONE);
        mTxtDate.setVisibility(View.GONE);
        edtSearch.setVisibility(View.VISIBLE);
        fab.setVisibility(View.VISIBLE);
        AppUtils.setEditTextDrawable(edtSearch, R.drawable.ic_search_black_24dp, getActivity());
        if (getArguments() != null) {
            // getInt returns 0 when the class id key is absent; the other values are read only
            // when their keys are present, so their defaults stay in place.
            classId = getArguments().getInt("meltarex.intent.extra.CLASS_ID");
            if (getArguments().containsKey("meltarex.intent.extra.SUBID")) {
                subjectId = getArguments().getInt("meltarex.intent.extra.SUBID");
            }
            if (getArguments().containsKey("meltarex.intent.extra.SUBJECT")) {
                subject = getArguments().getString("meltarex.intent.extra.SUBJECT");
            }
            if (getArguments().containsKey("meltarex.intent.extra.CALL_FROM")) {
                callFrom = getArguments().getString("meltarex.intent.extra.CALL_FROM");
            }
        }
        mRecyclerView.setHasFixedSize(true);
        // Every row tap comes through here with the tapped view's id. Branches that build an
        // intent and bundle fall through to the shared launch at the end. Branches that start
        // their own activity, or only show a toast, return early.
        studentAdapter = new AllStudentAdapterNew(new AllStudentAdapterNew.StudentItemClickListener() {
            @Override
            public void onItemClick(View v, Student student, int pos) {
                selectedStudent = student;
                Intent intent = null;
                Bundle bundle = null;
                switch (v.getId()) {
                    // Attendance, homework and notice all open FragmentHolderActivity; the
                    // frag_tag extra chooses which screen it hosts, and the first two also mark
                    // the caller as "Admin Student List".
                    case R.id.btn_attandance:
                        bundle = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        bundle.putString("meltarex.intent.extra.frag_tag", "AttendanceReport");
                        bundle.putInt("meltarex.intent.extra.STUDENT_ID", student.getStudentId());
                        bundle.putString("meltarex.intent.extra.name", student.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;
                    // Uses makeCall when permissions are already held; otherwise it asks for them,
                    // showing an indefinite rationale snackbar first when the system says one is
                    // due. The actual call then waits for onRequestPermissionsResult.
                    case R.id.imgPhone:
                        if (PermissionUtils.hasPermissions(getActivity(), PermissionUtils.PERMISSIONS)) {
                            AppUtils.makeCall(getActivity(), selectedStudent.getPhone());
                        } else {
                            if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.PERMISSIONS)) {
                                Snackbar.make(mTxtEmpty, R.string.permission_email_rationale,
                                        Snackbar.LENGTH_INDEFINITE)
                                        .setAction(android.R.string.ok, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                requestCallPermission();
                                            }
                                        })
                                        .show();
                            } else {
                                requestCallPermission();
                            }
                        }
                        break;
                    case R.id.btn_homework:
                        bundle = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        bundle.putString("meltarex.intent.extra.frag_tag", PreviousHomeworkFragment.TAG);
                        bundle.putInt("meltarex.intent.extra.STUDENT_ID", student.getStudentId());
                        bundle.putString("meltarex.intent.extra.name", student.getName());
                        bundle.putString("extra_activity_from", "Admin Student List");
                        break;
                    case R.id.btn_notice:
                        bundle = new Bundle();
                        intent = new Intent(context, FragmentHolderActivity.class);
                        bundle.putString("meltarex.intent.extra.frag_tag", "PreviousNoticeFragment");
                        // The notice screen is keyed by the parent id rather than the student id.
                        bundle.putString("meltarex.intent.extra.PARENT_ID", student.getParentId());
                        bundle.putString("meltarex.intent.extra.name", student.getName());
                        break;
                    case R.id.btn_dot:
                        // Here pos picks the target: 1 performance, 2 gallery, 3 warning cards, 4
                        // leave, 5 fee, 6 call, 7 outpass. Any other value leaves intent null, so
                        // nothing opens.
                        switch (pos) {
                            case 1:
                                bundle = new Bundle();
                                intent = new Intent(context, PerformanceActivity.class);
                                bundle.putInt("meltarex.intent.extra.STUDENT_ID", student.getStudentId());
                                bundle.putInt("meltarex.intent.extra.CLASS_ID", classId);
                                bundle.putString("extra_activity_from", "ParentPerformance");
                                bundle.putString("meltarex.intent.extra.CLASS_NAME", student.getName());
                                break;
                            case 2:
                                bundle = new Bundle();
                                intent = new Intent(context, GalleryActivity.class);
                                bundle.putString("extra_activity_from", "GalleryAdmin");
                                bundle.putInt("meltarex.intent.extra.ID", student.getStudentId());
                                bundle.putString("extra_entity_for", "Student");
                                bundle.putString("meltarex.intent.extra.name", student.getName());
                                break;
                            case 3:
                                bundle = new Bundle();
                                intent = new Intent(context, FragmentHolderActivity.class);
                                bundle.putString("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                                // Unlike the other cases, the student id is put as a String here,
                                // so the receiving screen must read it as a string.
                                bundle.putString("meltarex.intent.extra.STUDENT_ID", String.valueOf(student.getStudentId()));
                                bundle.putString("meltarex.intent.extra.CALL_FROM", "Dashboard");
                                break;
                            case 4:
                                // Leave applications open only when the session has leave enabled;
                                // otherwise a toast is shown and the method returns before the
                                // launch step.
                                if (SessionPrefs.isLeaveEnabled(getContext())) {
                                    bundle = new Bundle();
                                    intent = new Intent(context, LeaveApplicationsActivity.class);
                                    bundle.putInt("meltarex.intent.extra.STUDENT_ID", student.getStudentId());
                                    bundle.putString("meltarex.intent.extra.CALL_FROM", "StudentLeaves");
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.this_feature_not_available), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                break;
                            case 5:
                                bundle = new Bundle();
                                // The stored "IsEasyFee" flag chooses between the two fee screens;
                                // both receive only the admission number.
                                boolean isEasyFee = new PreferenceHelper().getBoolean(context, "IsEasyFee");
                                if (isEasyFee) {
                                    intent = new Intent(context, AdminEasyFeeDetailsActivity.class);
                                } else {
                                    intent = new Intent(context, FeeDetailsActivity.class);
                                }
                                bundle.putString("meltarex.intent.extra.Student Admission Code", student.getAdmissionNo());
                                break;
                            case 6:
                                // Same permission flow as the phone icon, so the call is made
                                // either at once or after the permission result.
                                if (PermissionUtils.hasPermissions(getActivity(), PermissionUtils.PERMISSIONS)) {
                                    AppUtils.makeCall(getActivity(), selectedStudent.getPhone());
                                } else {
                                    if (PermissionUtils.shouldShowRationale(getActivity(), PermissionUtils.PERMISSIONS)) {
                                        Snackbar.make(mTxtEmpty, R.string.permission_email_rationale,
                                                Snackbar.LENGTH_INDEFINITE)
                                                .setAction(android.R.string.ok, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        requestCallPermission();
                                                    }
                                                })
                                                .show();
                                    } else {
                                        requestCallPermission();
                                    }
                                }
                                break;
                            case 7:
                                startActivity(new Intent(getActivity(), OutpassActivity.class)
                                        .putExtra("meltarex.intent.extra.STUDENT_ID", String.valueOf(student.getStudentId()))
                                        .putExtra("meltarex.intent.extra.CALL_FROM", "Student"));
                                return;
                        }
                        break;
                    default:
                        // Any other id (a tap on the row itself) opens the academic report for
                        // this student when called from "Report", and the student's profile
                        // otherwise.
                        if (callFrom.equalsIgnoreCase("Report")) {
                            startActivity(new Intent(getActivity(), StudentAcademicReportActivity.class)
                                    .putExtra("meltarex.intent.extra.CLASS_ID", classId)
                                    .putExtra("meltarex.intent.extra.SUBID", subjectId)
                                    .putExtra("meltarex.intent.extra.SUBJECT", subject)
                                    .putExtra("meltarex.intent.extra.name", student.getName())
                                    .putExtra("meltarex.intent.extra.STUDENT_ID", student.getStudentId()));
                            return;
                        } else {
                            // Started for a result with code 200 so that onActivityResult can
                            // reload the list after the profile reports RESULT_OK.
                            startActivityForResult(new Intent(getActivity(), ProfileActivityNew.class)
                                    .putExtra("meltarex.intent.extra.STUDENT_ID", student.getStudentId())
                                    .putExtra("meltarex.intent.extra.CLASS_ID", classId)
                                    .putExtra("meltarex.intent.extra.diary_item", student), 200);
                            return;
                        }
                }
                // Only branches that built an intent reach this launch; the bundle is attached
                // when one was filled.
                if (intent != null) {
                    startActivity(bundle != null ? intent.putExtras(bundle) : intent);
                }
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(studentAdapter);
        loadingDialog = new LoadingDialog(context, "Please wait...");
        // A list handed in through the arguments is shown as is instead of being fetched
        if (getArguments() != null && getArguments().containsKey("meltarex.intent.extra.diary_item")) {
            showInfo = false;
            students = getArguments().getParcelableArrayList("meltarex.intent.extra.diary_item");
            if (students.size() > 0) {
                studentAdapter.addStudents(students);
                studentAdapter.refresh();
            } else {
                mTxtEmpty.setVisibility(View.VISIBLE);
            }
            getActivity().invalidateOptionsMenu();
        } else {
            loadStudents();
        }
        // Pressing the keyboard's search key runs the same case-insensitive name filter as typing.
        // It returns true to consume the action, and does nothing when no list is loaded.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ArrayList<Student> searchResult = new ArrayList<>();
                    if (students != null && students.size() > 0) {
                        for (int i = 0; i < students.size(); i++) {
                            // A substring match on lower-cased names: the query "an" matches both
                            // "Anita" and "Rohan". Because the filter always starts from the full
                            // list, deleting characters widens the results again.
                            if (students.get(i).getName().toLowerCase().contains(edtSearch.getText().toString().toLowerCase())) {
                                searchResult.add(students.get(i));
                            }
                        }
                        studentAdapter.clearStudents();
                        if (searchResult.size() > 0) {
                            studentAdapter.addStudents(searchResult);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                    return true; // consume.
                }
                return false;
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters on every change of the text. An empty box puts the full list back into
                // the adapter, and the empty label is not changed in that case.
                if (charSequence.length() > 0) {
                    ArrayList<Student> searchResult = new ArrayList<>();
                    if (students != null && students.size() > 0) {
                        for (int i3 = 0; i3 < students.size(); i3++) {
                            if (students.get(i3).getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                searchResult.add(students.get(i3));
                            }
                        }
                        studentAdapter.clearStudents();
                        if (searchResult.size() > 0) {
                            studentAdapter.addStudents(searchResult);
                            mTxtEmpty.setVisibility(View.GONE);
                        } else {
                            mTxtEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    studentAdapter.clearStudents();
                    studentAdapter.addStudents(students);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (loadingDialog != null) {
            // Closes the loading dialog if it is still up when the view goes away, for example
            // while a request is still running.
            loadingDialog.dismissDialog(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here on, onResponse and onFailure return at once instead of touching views or
        // showing toasts.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case 1:
                // The info action shows a CalendarOptionsDialog with two entries, Attendance and
                // Notice, each given an icon and a colour.
                FragmentManager bFragmentManager = getActivity().getSupportFragmentManager();
                ArrayList<MenuItemModel> calenderNavigationList = new ArrayList<>();
                calenderNavigationList.add(new MenuItemModel(R.drawable.attendance, "Attendance", "#FA8072"));
                calenderNavigationList.add(new MenuItemModel(R.drawable.notice, "Notice", "#97afc3"));
                new com.meltarex.ui.widget.CalendarOptionsDialog(context, calenderNavigationList).show(bFragmentManager, "");
                break;
            case 2:
                // The report action opens StudentAcademicReportActivity with student id -1 instead
                // of a single student's id.
                startActivity(new Intent(getActivity(), StudentAcademicReportActivity.class)
                        .putExtra("meltarex.intent.extra.CLASS_ID", classId)
                        .putExtra("meltarex.intent.extra.SUBID", subjectId)
                        .putExtra("meltarex.intent.extra.SUBJECT", subject)
                        .putExtra("meltarex.intent.extra.STUDENT_ID", -1));
        }
        // Both handled ids fall through to the superclass result as well.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the request from the session's DbCon, the class id and the current sortBy, with
     * SubjectId fixed at -1, and sends it with the auth header. Without a network it only shows a
     * toast, and the loading dialog is never opened.
     */
    private void loadStudents() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        try {
            final JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
            jsonObject.addProperty("ClassId", classId);
            jsonObject.addProperty("SortBy", sortBy);
            jsonObject.addProperty("SubjectId", -1);
            ApiClient.getInstance(context).getApiService().getStudentsOfClass(AppUtils.getAuthHeader(getActivity()), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    // The response may arrive after the fragment has detached; a null context
                    // means it is no longer attached, so the result is dropped.
                    if (context == null) return;
                    if (response.isSuccessful() && response.body() != null) {
                        // A non-success Status shows the server's Message; a null Students value
                        // leaves the current list and adapter as they were.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("Students").isJsonNull()) {
                                JsonArray jsonArray = response.body().getAsJsonArray("Students");
                                // Lenient parsing, with BooleanDeserializer registered for
                                // primitive boolean fields, lets each entry map onto Student.
                                Gson gson = new GsonBuilder().setLenient()
                                        .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                        .create();
                                // The master list is replaced with a fresh list before filling, so
                                // search and name sort now work on the new data.
                                students = new ArrayList<>();
                                if (jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        Student student = gson.fromJson(jsonArray.get(i).getAsJsonObject(), Student.class);
                                        // Every fetched student is marked checked before it is
                                        // handed to the adapter.
                                        student.setChecked(true);
                                        students.add(student);
                                    }
                                    studentAdapter.clearStudents();
                                    studentAdapter.addStudents(students);
                                    studentAdapter.refresh();
                                } else {
                                    // An empty array only shows the empty label.
                                    mTxtEmpty.setVisibility(View.VISIBLE);
                                }

                            }
                        } else {
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // While attached, the loading dialog is closed on every response path, and
                    // again in onFailure, so it never stays up after the request ends.
                    if (loadingDialog != null) {
                        loadingDialog.dismissDialog(context);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    if (context == null) return;
                    // Network errors and exceptions reach this callback, and a generic
                    // not-responding message is shown.
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (loadingDialog != null) {
                        loadingDialog.dismissDialog(context);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSortDialog() {
        final FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        // The dialog opens with the current sortMode preselected. "Name" sorts the master list in
        // place and refills the adapter without a request. "RollNo" stores the choice and fetches
        // again so the server returns roll-number order. An empty choice changes nothing.
        new SortStudentDialog(sortMode, new SortStudentDialog.SortListener() {
            @Override
            public void onSortSelected(String by) {
                switch (by) {
                    case "Name":
                        sortBy = by;
                        sortMode = 2;
                        if (students != null) {
                            // The comparison lower-cases both names first, so "alice" and "Bob"
                            // sort as a, b rather than putting upper case first.
                            Collections.sort(students, new Comparator<Student>() {
                                @Override
                                public int compare(Student student, Student student2) {
                                    return student.getName().toLowerCase().compareTo(student2.getName().toLowerCase());
                                }
                            });
                            studentAdapter.clearStudents();
                            studentAdapter.addStudents(students);
                        }
                        break;
                    case "":
                        break;
                    case "RollNo":
                        sortMode = 1;
                        sortBy = by;
                        loadStudents();
                        break;
                }
            }
        }).show(fragmentManager, "");
    }

    private void requestCallPermission() {
        // Request code 4 is the one onRequestPermissionsResult checks; all three call paths in
        // onItemClick come through here.
        requestPermissions(PermissionUtils.PERMISSIONS, 4);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == 4) {
            // On grant, the call to the remembered student is made when the confirmation snackbar
            // appears. On denial, only a message is shown and no call is placed.
            if (PermissionUtils.allGranted(grantResults)) {
                Snackbar.make(mTxtEmpty, "Permission granted.",
                        Snackbar.LENGTH_SHORT)
                        .setCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar transientBottomBar) {
                                super.onShown(transientBottomBar);
                                callStudent(selectedStudent);
                            }
                        }).show();
            } else {
                Snackbar.make(mTxtEmpty,
                        "Permissions not granted. ",
                        Snackbar.LENGTH_LONG).setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        super.onDismissed(transientBottomBar, event);
                    }
                }).show();
            }
        } else {
            // Results for other request codes go to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
