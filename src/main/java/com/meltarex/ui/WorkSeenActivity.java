/*
 * Shows which students fall into each list for one work or schedule item, fetched from the API and
 * drawn as inflated rows in three LinearLayouts. onCreate reads the extras and picks a mode.
 * OnlineSchedule mode loads attendees by TYPE and draws them with showAttendees. Any other caller
 * goes through loadWorkSeen and showWorkSeen. Each load posts DbCon and workId and shows the
 * shared progressDialog, which every callback path dismisses. A confirmed present switch calls
 * markPresent, which reloads the attendee list on Success. A return with request code 101 reloads
 * the work-seen lists.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;

import app.adapter.BooleanDeserializer;
import model.StudentWorkStatus;
import app.network.api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Objects;

import util.AppUtils;
import util.DateUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

import network.NetworkUtils;

public class WorkSeenActivity extends BaseActivity {

    @BindView(R.id.layoutWorkSubmittedBy)
    LinearLayout mLayoutWorkSubmittedBy;

    @BindView(R.id.layoutSeenBy)
    LinearLayout mLayoutSeenBy;

    @BindView(R.id.txtWorkSubmittedBy)
    TextView mTxtWorkSubmittedby;

    @BindView(R.id.txtSeenBy)
    TextView mTxtSeenBy;

    @BindView(R.id.layoutNotSeen)
    LinearLayout mLayoutNotSeen;

    @BindView(R.id.txtNotSeen)
    TextView mTxtNotSeen;

    /**
     * Created in onCreate before any load runs. The callbacks null-check it before dismissing.
     */
    private LoadingDialog progressDialog;

    /**
     * Stays empty unless the CALL_FROM extra is present. The value OnlineSchedule, in any letter
     * case, selects attendee mode.
     */
    private String callFrom = "";

    /**
     * Sent as Id or ScheduleId in every request and passed to the detail screens. It is -1 when
     * the ID extra is missing. It is package-private so PresentConfirmListener can read it.
     */
    int workId = -1;
    private int classId = -1;
    private int selectedId = -1;
    /**
     * Read from the TYPE extra. The value 2 selects the online-test attendee endpoint, and any
     * other value, including the default -1, selects the schedule attendance endpoint.
     */
    private int type = -1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_seen;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both info-icon launches use request code 101, so a RESULT_OK return from either detail
        // screen fetches the work-seen lists again. Other codes and results are ignored.
        if (resultCode == RESULT_OK && requestCode == 101) {
            loadWorkSeen();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the extras are handled, because that code writes to the bound text
        // views.
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Work Seen Detail");
        }


        // Must exist before the load calls below, since each one shows it right away.
        progressDialog = new LoadingDialog(this, "Please wait...");

        // Without extras nothing loads and the lists stay empty.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.ID")) {
                workId = getIntent().getExtras().getInt("meltarex.intent.extra.ID");
            }

            if (getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_ID")) {
                classId = getIntent().getExtras().getInt("meltarex.intent.extra.CLASS_ID");
            }
            // TYPE is read before CALL_FROM is handled because the attendee branch uses it to
            // choose its endpoint.
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.TYPE")) {
                type = getIntent().getExtras().getInt("meltarex.intent.extra.TYPE");
            }

            // If this extra is absent, no load method is called at all.
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.CALL_FROM")) {
                callFrom = getIntent().getExtras().getString("meltarex.intent.extra.CALL_FROM");

                // The comparison ignores case, so "onlineschedule" also selects attendee mode. Any
                // other value falls to the work-seen branch.
                if (callFrom.equalsIgnoreCase("OnlineSchedule")) {
                    mTxtSeenBy.setText("Attendees List");
                    mTxtNotSeen.setText("Non Attendees List");

                    ActionBar bar = getSupportActionBar();
                    // Objects.requireNonNull throws NullPointerException if no action bar was set
                    // up.
                    Objects.requireNonNull(bar).setTitle("Attendees List");

                    if (type == 2) {
                        loadOnlineAttendees();
                    } else {
                        loadAttendees();
                    }
                } else {
                    // The submitted-by heading is shown only in work-seen mode, since
                    // showAttendees never fills mLayoutWorkSubmittedBy.
                    mTxtWorkSubmittedby.setVisibility(View.VISIBLE);

                    mTxtSeenBy.setText(getString(R.string.work_seen_by));
                    mTxtNotSeen.setText(getString(R.string.work_not_seen_by));

                    ActionBar bar = getSupportActionBar();
                    Objects.requireNonNull(bar).setTitle("Work Seen Detail");

                    loadWorkSeen();
                }
            }
        }
    }


    /**
     * Fetches schedule attendance and hands the parsed rows to showAttendees. When offline it only
     * shows a toast and leaves the current rows untouched.
     */
    private void loadAttendees() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        // The request body holds DbCon from the session and Id set to workId.
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        paramObject.addProperty("Id", workId);

        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().getScheduleAttendanceListV2(AppUtils.getAuthHeader(this), paramObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A status of OK ends without touching the lists. Only Success is parsed, and
                    // any other status shows the server's Message.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null ScheduleAttends is skipped, and an empty array skips
                        // showAttendees, so in both cases the lists keep the rows they already
                        // had.
                        if (!response.body().get("ScheduleAttends").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("ScheduleAttends");

                            // Parses leniently, with BooleanDeserializer registered for the
                            // primitive boolean fields of StudentWorkStatus. Each array element
                            // must be a JSON object, or getAsJsonObject throws.
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                            ArrayList<StudentWorkStatus> individualStudentArrayList = new ArrayList<>();
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonObject json = jsonArray.get(i).getAsJsonObject();
                                    StudentWorkStatus student = gson.fromJson(json, StudentWorkStatus.class);
                                    individualStudentArrayList.add(student);
                                }

                                showAttendees(individualStudentArrayList);
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx response or an empty body shows the HTTP status message.
                    Toast.makeText(WorkSeenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // This runs after every onResponse branch, so the dialog closes whatever the
                // status.
                if (progressDialog != null) {
                    progressDialog.dismissDialog(WorkSeenActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Retrofit calls this on network errors and on body conversion errors.
                Toast.makeText(WorkSeenActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(WorkSeenActivity.this);
                }
            }
        });
    }

    /**
     * Same flow as loadAttendees but against the online-test attendees endpoint, used when TYPE is
     * 2. The response is read from the same ScheduleAttends key and drawn by showAttendees.
     */
    private void loadOnlineAttendees() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        paramObject.addProperty("Id", workId);

        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().listOnlineTestAttendees(AppUtils.getAuthHeader(this), paramObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Status handling matches loadAttendees: OK does nothing, Success parses the
                    // rows, and anything else shows Message.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("ScheduleAttends").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("ScheduleAttends");

                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                            ArrayList<StudentWorkStatus> individualStudentArrayList = new ArrayList<>();
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonObject json = jsonArray.get(i).getAsJsonObject();
                                    StudentWorkStatus student = gson.fromJson(json, StudentWorkStatus.class);
                                    individualStudentArrayList.add(student);
                                }

                                showAttendees(individualStudentArrayList);
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(WorkSeenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.dismissDialog(WorkSeenActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(WorkSeenActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(WorkSeenActivity.this);
                }
            }
        });
    }

    /**
     * Called from PresentConfirmListener with workId as scheduleId. It posts DbCon, ScheduleId and
     * StudentId. The progress dialog is dismissed in every branch, and only a Success status
     * triggers a reload.
     */
    final void markPresent(int scheduleId, int StudentId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        // The try covers only building and enqueuing the call. The callbacks run later, so
        // exceptions thrown inside them are not caught here.
        try {
            JsonObject paramObject = new JsonObject();
            paramObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
            paramObject.addProperty("ScheduleId", scheduleId);
            paramObject.addProperty("StudentId", StudentId);

            Call<JsonObject> call = ApiClient.getInstance(this).getApiService().markScheduleAttendance(AppUtils.getAuthHeader(this), paramObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // OK closes the dialog without reloading, so the switch stays on as
                            // the user left it.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(WorkSeenActivity.this);
                                }
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(WorkSeenActivity.this);
                                }
                                // On success the attendee list for the current TYPE is reloaded,
                                // which rebuilds both lists and the switches.
                                if (type == 2) {
                                    loadOnlineAttendees();
                                } else {
                                    loadAttendees();
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(WorkSeenActivity.this);
                                }

                                // Any other status shows the server's Message, and the row's
                                // switch stays checked.
                                Toast.makeText(WorkSeenActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(WorkSeenActivity.this);
                            }

                            // The HTTP code was successful but the body is empty.
                            Toast.makeText(WorkSeenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(WorkSeenActivity.this);
                        }
                        Toast.makeText(WorkSeenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(WorkSeenActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(WorkSeenActivity.this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the attendee screen from scratch. Both lists are cleared, then each student goes to
     * the seen list if getSeenAt is non-empty, or else to the not-seen list with a present switch.
     */
    @SuppressLint("SetTextI18n")
    private void showAttendees(final ArrayList<StudentWorkStatus> individualStudentArrayList) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LayoutInflater inflaterSeenBy = LayoutInflater.from(this);
        // Clearing here matters because loadAttendees does not clear before fetching. Without it,
        // each reload after markPresent would add duplicate rows.
        mLayoutSeenBy.removeAllViews();
        mLayoutNotSeen.removeAllViews();
        for (int i = 0; i < individualStudentArrayList.size(); i++) {
            View view;
            // TextUtils.isEmpty treats null and "" alike, so both count as not attended.
            if (!TextUtils.isEmpty(individualStudentArrayList.get(i).getSeenAt())) {
                view = inflater.inflate(R.layout.layout_textview, mLayoutSeenBy, false);
                TextView txtName = view.findViewById(R.id.txtName);
                ImageView imgHomework = view.findViewById(R.id.imgHomework);
                TextView txtSeenAt = view.findViewById(R.id.txtSeenAt);

                // Runs of whitespace in the seen time become single spaces before
                // DateUtils.formatDate applies the two patterns, so two spaces between fields
                // become one. The row reads as the name followed by the time in parentheses.
                String studentName = individualStudentArrayList.get(i).getName() + "(" + DateUtils.formatDate("MMM dd yyyy hh:mma", individualStudentArrayList.get(i).getSeenAt().replaceAll("\\s+", " "), "MMM dd yyyy h:mma") + ")";
                txtName.setText(studentName);
                txtName.setVisibility(View.VISIBLE);
                if (individualStudentArrayList.get(i).hasDetails()) {
                    imgHomework.setVisibility(View.VISIBLE);
                } else {
                    imgHomework.setVisibility(View.GONE);
                }
                imgHomework.setImageDrawable(AppUtils.getTintedDrawable(this, R.drawable.ic_info, ViewGroup.LayoutParams.WRAP_CONTENT, true));

                txtSeenAt.setVisibility(View.GONE);
                // pos captures the current index for the anonymous listener, which cannot use the
                // changing loop variable i.
                final int pos = i;
                imgHomework.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 101 means a RESULT_OK return triggers a reload through
                        // onActivityResult.
                        startActivityForResult(new Intent(WorkSeenActivity.this, ScheduleAttendedDetailActivity.class)
                                .putExtra("meltarex.intent.extra.ID", workId).putExtra("meltarex.intent.extra.STUDENT_ID", individualStudentArrayList.get(pos).getStudentId()), 101);
                    }
                });
                mLayoutSeenBy.addView(view);
            } else {
                view = inflaterSeenBy.inflate(R.layout.layout_textview, mLayoutNotSeen, false);

                TextView txtName = view.findViewById(R.id.txtName);
                SwitchCompat switchPresent = view.findViewById(R.id.switchPresent);
                switchPresent.setVisibility(View.VISIBLE);

                txtName.setText(individualStudentArrayList.get(i).getName());

                // The listener keeps the list and index i, so confirming looks up this row's
                // student id when the user taps "Yes".
                switchPresent.setOnCheckedChangeListener(new PresentToggleListener(this, switchPresent, individualStudentArrayList, i));

                mLayoutNotSeen.addView(view);
            }
        }
    }

    /**
     * Sorts each student into one of three lists and appends rows without clearing. loadWorkSeen
     * clears all three layouts before fetching, so calling this twice without that clear would
     * duplicate rows.
     */
    @SuppressLint("SetTextI18n")
    private void showWorkSeen(final ArrayList<StudentWorkStatus> individualStudentArrayList) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LayoutInflater inflaterSeenBy = LayoutInflater.from(this);

        for (int i = 0; i < individualStudentArrayList.size(); i++) {
            View view;
            // Submitted takes priority over seen. A submitted student goes to
            // mLayoutWorkSubmittedBy even when getSeenAt is set, and only students who have not
            // submitted are tested for seen.
            if (individualStudentArrayList.get(i).isSubmitted()) {
                // mLayoutSeenBy only supplies layout parameters here, since attachToRoot is false.
                // The row is added to mLayoutWorkSubmittedBy below.
                view = inflater.inflate(R.layout.layout_textview, mLayoutSeenBy, false);
                TextView txtName = view.findViewById(R.id.txtName);
                ImageView imgHomework = view.findViewById(R.id.imgHomework);
                TextView txtSubmittedOn = view.findViewById(R.id.txtSubmittedOn);
                TextView txtSeenAt = view.findViewById(R.id.txtSeenAt);

                if (!TextUtils.isEmpty(individualStudentArrayList.get(i).getSeenAt())) {
                    // Seen times here are formatted with the MM/dd/yyyy hh:mm:ss aa pattern,
                    // unlike the attendee rows. Whitespace is collapsed first.
                    String strSeenAt = "Seen at : " + DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", individualStudentArrayList.get(i).getSeenAt().replaceAll("\\s+", " "), "MMM dd yyyy h:mma");
                    txtSeenAt.setText(strSeenAt);
                    txtSeenAt.setVisibility(View.VISIBLE);
                } else {
                    txtSeenAt.setVisibility(View.GONE);
                }

                if (individualStudentArrayList.get(i).isSubmitted()) {
                    imgHomework.setVisibility(View.VISIBLE);
                    // For submitted rows getSubmittedOn must be non-null, or replaceAll throws.
                    String submittedOn = DateUtils.formatDate("MMM dd yyyy hh:mma", individualStudentArrayList.get(i).getSubmittedOn().replaceAll("\\s+", " "), "MMM dd yyyy h:mma");
                    submittedOn = "Submitted on : " + DateUtils.formatDate("MMM dd yyyy hh:mma", individualStudentArrayList.get(i).getSubmittedOn().replaceAll("\\s+", " "), "MMM dd yyyy h:mma");
                    txtSubmittedOn.setText(submittedOn);
                } else {
                    imgHomework.setVisibility(View.GONE);
                }

                txtName.setText(individualStudentArrayList.get(i).getName());
                final int pos = i;
                imgHomework.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the submission with the work id, student name and student id.
                        // Request 101 reloads these lists on RESULT_OK.
                        startActivityForResult(new Intent(WorkSeenActivity.this, SubmitHomeworkActivity.class)
                                .putExtra("meltarex.intent.extra.WORK_ID", workId)
                                .putExtra("meltarex.intent.extra.name", individualStudentArrayList.get(pos).getName())
                                .putExtra("meltarex.intent.extra.STUDENT_ID", individualStudentArrayList.get(pos).getStudentId()), 101);
                    }
                });

                mLayoutWorkSubmittedBy.addView(view);
            } else if (!TextUtils.isEmpty(individualStudentArrayList.get(i).getSeenAt())) {
                view = inflater.inflate(R.layout.layout_textview, mLayoutSeenBy, false);
                TextView txtName = view.findViewById(R.id.txtName);
                ImageView imgHomework = view.findViewById(R.id.imgHomework);
                TextView txtSubmittedOn = view.findViewById(R.id.txtSubmittedOn);
                TextView txtSeenAt = view.findViewById(R.id.txtSeenAt);

                if (!TextUtils.isEmpty(individualStudentArrayList.get(i).getSeenAt())) {
                    String strSeenAt = "Seen at : " + DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", individualStudentArrayList.get(i).getSeenAt().replaceAll("\\s+", " "), "MMM dd yyyy h:mma");
                    txtSeenAt.setText(strSeenAt);
                    txtSeenAt.setVisibility(View.VISIBLE);
                } else {
                    txtSeenAt.setVisibility(View.GONE);
                }

                // Seen-only rows have no submission, so the info icon is hidden.
                imgHomework.setVisibility(View.GONE);

                txtName.setText(individualStudentArrayList.get(i).getName());
                final int pos = i;
                imgHomework.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(WorkSeenActivity.this, SubmitHomeworkActivity.class)
                                .putExtra("meltarex.intent.extra.WORK_ID", workId)
                                .putExtra("meltarex.intent.extra.STUDENT_ID", individualStudentArrayList.get(pos).getStudentId()), 101);
                    }
                });

                mLayoutSeenBy.addView(view);
            } else {
                // A student who has neither submitted nor seen gets a name-only row with no
                // switch.
                view = inflaterSeenBy.inflate(R.layout.layout_textview, mLayoutNotSeen, false);

                TextView txtName = view.findViewById(R.id.txtName);

                txtName.setText(individualStudentArrayList.get(i).getName());

                mLayoutNotSeen.addView(view);
            }
        }
    }

    /**
     * Fetches the work-seen list for workId and draws it with showWorkSeen. The offline check
     * comes before the clearing, so without a network the current rows stay on screen.
     */
    private void loadWorkSeen() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        paramObject.addProperty("Id", workId);
        // Cleared before the request is sent, because showWorkSeen only appends. A failed or
        // non-Success response therefore leaves the lists empty.
        mLayoutSeenBy.removeAllViews();
        // the other lists are rebuilt on reload as well
        mLayoutNotSeen.removeAllViews();
        mLayoutWorkSubmittedBy.removeAllViews();

        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().getWorkSeenList(AppUtils.getAuthHeader(this), paramObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // OK leaves the cleared lists empty. Only Success parses WorkSeens, and other
                    // statuses show the server's Message.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("WorkSeens").isJsonNull()) {
                            JsonArray jsonArray = response.body().getAsJsonArray("WorkSeens");

                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                            ArrayList<StudentWorkStatus> individualStudentArrayList = new ArrayList<>();
                            // An empty WorkSeens array skips showWorkSeen, so the lists stay
                            // empty.
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonObject json = jsonArray.get(i).getAsJsonObject();
                                    StudentWorkStatus student = gson.fromJson(json, StudentWorkStatus.class);
                                    individualStudentArrayList.add(student);
                                }

                                showWorkSeen(individualStudentArrayList);
                            }
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(WorkSeenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Dismissed after every response branch.
                if (progressDialog != null) {
                    progressDialog.dismissDialog(WorkSeenActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network or conversion failure the lists stay cleared.
                Toast.makeText(WorkSeenActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(WorkSeenActivity.this);
                }
            }
        });
    }
}
