/*
 * Lets a user create an online schedule for a class and subject and posts it to the server. The
 * schedule can be a class with a meeting link, a test with an external link, or a test drawn from
 * a test bank. The type spinner decides which inputs show and which request is sent, and a switch
 * flips the save button between "Save" and "Get Link". Dates come from a date picker followed by a
 * time picker, both writing into one shared calendar before the result is formatted into dateFrom
 * or dateTill. On save, validateInput runs first, then requestMeetingLink (which fills the link
 * and then calls submitSchedule), submitSchedule or saveTestSchedule; each request shows the
 * loading dialog, reads a Status field from the JSON reply and, on success, returns to the
 * schedule list.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.adapter.BooleanDeserializer;
import model.ScheduleType;
import model.TestBank;
import app.network.api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.snackbar.Snackbar;
import com.meltarex.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

import util.AppUtils;
import util.DateUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;
import network.NetworkUtils;

/**
 * Implements the date listener itself, so every date picker built in onClick reports back to
 * onDateSet here.
 */
public class AddOnlineScheduleActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.activity_actionbar_toolbar)
    Toolbar mActionBarToolbar;

    /**
     * When on, the save button reads "Get Link" and the link field hides, so the meeting link is
     * requested from the server instead of typed.
     */
    @BindView(R.id.swOnlineTest)
    SwitchCompat mSwitchButton;

    @BindView(R.id.edtTitle)
    EditText mEdtTitle;

    @BindView(R.id.edtLink)
    EditText mEdtLink;

    @BindView(R.id.txtDateFrom)
    TextView mTxtDateFrom;

    @BindView(R.id.txtDateTill)
    TextView mTxtDateTill;

    @BindView(R.id.btnSave)
    Button mBtnSave;

    /**
     * Items come from setupSpinners; the selected item's id, not its position, is copied into
     * scheduleType.
     */
    @BindView(R.id.spnScheduleType)
    Spinner spnScheduleType;

    /**
     * Filled by loadTestBanks and shown only while schedule type 2 is selected.
     */
    @BindView(R.id.spnTestBank)
    Spinner spnTestBank;

    @BindView(R.id.btnCancel)
    Button mBtnCancel;

    @BindView(R.id.chkAllowSession)
    CheckBox chkAllowMultipleSession;

    @BindView(R.id.chkShuffeQuestion)
    CheckBox chkShuffleQuestion;

    @BindView(R.id.chkbackgroundAllowed)
    CheckBox chkBackgroundAllowed;

    /**
     * These three rows hold the test-bank-only check boxes and are shown only while type 2 is
     * selected.
     */
    @BindView(R.id.linearAllowSession)
    LinearLayout layoutAllowSession;

    @BindView(R.id.layoutShuffleQuestions)
    LinearLayout layoutShuffleQuestions;

    @BindView(R.id.layoutbackgroundAllowed)
    LinearLayout layoutbackgroundAllowed;

    /**
     * Shared by both pickers: onDateSet writes the day into it and the time picker then adds hour,
     * minute and second, so it holds the last chosen moment whether that was for from or till. The
     * time picker also opens at its current hour and minute.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Id of the chosen schedule type (0, 1, 2 or 3 as labelled in setupSpinners); -1 until the
     * spinner reports a selection.
     */
    private int scheduleType = -1;
    /**
     * Created in onCreate before the spinners are set up, because a spinner selection can start a
     * request that shows it.
     */
    private LoadingDialog progressDialog;

    /**
     * Read from the intent extras as text and sent unchanged in every request that carries them.
     */
    private String classId, subjectId;
    /**
     * pickingFrom tells the time picker whether to fill the from value or the till value.
     */
    private boolean pickingFrom, pickingTill;
    /**
     * Both hold text in the pattern "MMM dd yyyy hh:mma", which validateInput parses back; an
     * empty string means not yet picked.
     */
    private String dateFrom = "";
    private String dateTill = "";
    /**
     * testId is -1 while no real test is selected, including the placeholder row; teacherId stays
     * -1 unless the intent passes one.
     */
    private int testId = -1, teacherId = -1;

    /**
     * Posts a link-based schedule (types 0, 1 and 3). It reads the title and link straight from
     * the fields, so when called after requestMeetingLink it sends the link that method has just
     * written there. The creator is the teacher id from the intent when one was passed, otherwise
     * the session user id.
     */
    private void submitSchedule() {
        // Offline, only a toast is shown: no dialog and no request.
        if (!NetworkUtils.isOnline(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject params = new JsonObject();
        // DbCon, SchoolCode and SchoolId come from the session and are part of the posted body
        // here as in the other requests.
        params.addProperty("DbCon", SessionPrefs.getDbCon(this));
        params.addProperty("ClassId", classId);
        params.addProperty("SubjectId", subjectId);
        params.addProperty("Title", mEdtTitle.getText().toString());
        params.addProperty("Link", mEdtLink.getText().toString());
        params.addProperty("ScheduleType", scheduleType);
        params.addProperty("DateFrom", dateFrom);
        params.addProperty("DateTill", dateTill);
        if (teacherId == -1)
            params.addProperty("CreatedByUserId", SessionPrefs.getUserId(this));
        else
            params.addProperty("CreatedByUserId", teacherId);

        // Sent as false on every schedule posted from this screen.
        params.addProperty("IsRadicalOwned", false);

        params.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        params.addProperty("SchoolId", SessionPrefs.getSchoolId(this));
        // The call runs asynchronously; both callbacks dismiss the loading dialog on every branch,
        // so it does not stay up after a reply or a failure.
        ApiClient.getInstance(this).getApiService()
                .addSchedule(AppUtils.getAuthToken(this), params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog != null)
                            progressDialog.dismiss(AddOnlineScheduleActivity.this);
                        Toast.makeText(AddOnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // The reply is checked in three layers: HTTP success, a non-null body,
                        // then the Status string compared without case. "OK" only dismisses the
                        // dialog, "Success" takes the success path, and any other status shows the
                        // server's Message.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                    if (progressDialog != null)
                                        progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    if (progressDialog != null)
                                        progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                    // The list screen opens only after the snackbar disappears, so
                                    // the user sees the confirmation first; CLEAR_TOP removes
                                    // activities above an existing instance of that screen in the
                                    // task, and finish closes this one.
                                    Snackbar.make(mTxtDateFrom, "Online Schedule Added successfully.", Snackbar.LENGTH_SHORT)
                                            .addCallback(new Snackbar.Callback() {
                                                @Override
                                                public void onDismissed(Snackbar snackbar, int event) {
                                                    super.onDismissed(snackbar, event);
                                                    startActivity(new Intent(AddOnlineScheduleActivity.this, OnlineScheduleActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                    finish();
                                                }
                                            })
                                            .show();
                                } else {
                                    if (progressDialog != null)
                                        progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                    Toast.makeText(AddOnlineScheduleActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                // response.message() is the HTTP reason phrase, used when there is
                                // no JSON body to read.
                                Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss(AddOnlineScheduleActivity.this);
                            Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Posts a test-bank schedule (type 2). Unlike submitSchedule it sends the chosen testId and
     * the three check box states, sends no link, and takes TeacherId and CreatedByUserId from the
     * session rather than from the intent. onClick calls it only after validateInput passes and
     * testId is not -1.
     */
    private void saveTestSchedule() {
        if (!NetworkUtils.isOnline(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject params = new JsonObject();
        params.addProperty("DbCon", SessionPrefs.getDbCon(this));
        params.addProperty("TestId", testId);
        params.addProperty("TeacherId", SessionPrefs.getTeacherId(this));
        params.addProperty("ClassId", classId);
        params.addProperty("SubjectId", subjectId);
        params.addProperty("Title", mEdtTitle.getText().toString());
        params.addProperty("ScheduleType", scheduleType);
        params.addProperty("DateFrom", dateFrom);
        params.addProperty("DateTill", dateTill);
        params.addProperty("CreatedByUserId", SessionPrefs.getUserId(this));
        params.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        params.addProperty("SchoolId", SessionPrefs.getSchoolId(this));
        // Each flag is the box's state at the moment of saving; the multiple-session box is ticked
        // whenever type 2 is selected, and the user may untick it.
        params.addProperty("IsMutiple", chkAllowMultipleSession.isChecked());
        params.addProperty("ShuffleQuestions", chkShuffleQuestion.isChecked());
        params.addProperty("BackgroundAllowed", chkBackgroundAllowed.isChecked());


        ApiClient.getInstance(this).getApiService()
                .addTestBankSchedule(AppUtils.getAuthToken(this), params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog != null)
                            progressDialog.dismiss(AddOnlineScheduleActivity.this);
                        Toast.makeText(AddOnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Same three-layer reply check as in submitSchedule.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                    if (progressDialog != null)
                                        progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    if (progressDialog != null)
                                        progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                    // Same success handling as submitSchedule: confirm, then
                                    // return to the list once the snackbar is gone.
                                    Snackbar.make(mTxtDateFrom, "Online Schedule Added successfully.", Snackbar.LENGTH_SHORT)
                                            .addCallback(new Snackbar.Callback() {
                                                @Override
                                                public void onDismissed(Snackbar snackbar, int event) {
                                                    super.onDismissed(snackbar, event);
                                                    startActivity(new Intent(AddOnlineScheduleActivity.this, OnlineScheduleActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                                    finish();
                                                }
                                            })
                                            .show();
                                } else {
                                    if (progressDialog != null)
                                        progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                    Toast.makeText(AddOnlineScheduleActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss(AddOnlineScheduleActivity.this);
                            Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Asks the server to create a meeting for the title and time range and, on success, chains
     * into submitSchedule. It runs when the button reads "Get Link" and the type is not 2, which
     * is why validateInput lets the link be empty in that case. CreatorName is the app's own name
     * string.
     */
    private void requestMeetingLink() {
        if (!NetworkUtils.isOnline(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject params = new JsonObject();
        params.addProperty("DbCon", SessionPrefs.getDbCon(this));
        params.addProperty("SchoolId", SessionPrefs.getSchoolId(this));
        params.addProperty("Title", mEdtTitle.getText().toString());
        params.addProperty("DateFrom", dateFrom);
        params.addProperty("DateTill", dateTill);
        params.addProperty("CreatorName", getString(R.string.app_name));

        ApiClient.getInstance(this).getApiService()
                .createMeeting(AppUtils.getAuthToken(this), params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog != null)
                            progressDialog.dismiss(AddOnlineScheduleActivity.this);
                        Toast.makeText(AddOnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                    if (progressDialog != null)
                                        progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    if (progressDialog != null)
                                        progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                    // The returned ID is written into the link field before
                                    // submitSchedule runs, since that method reads the link from
                                    // the field.
                                    mEdtLink.setText(response.body().get("ID").getAsString());
                                    // The schedule is saved once the link has been shown
                                    Snackbar.make(mTxtDateFrom, "Your meeting link is " + response.body().get("ID").getAsString(), Snackbar.LENGTH_SHORT)
                                            .addCallback(new Snackbar.Callback() {
                                                @Override
                                                public void onDismissed(Snackbar snackbar, int event) {
                                                    super.onDismissed(snackbar, event);
                                                    submitSchedule();
                                                }
                                            })
                                            .show();
                                } else {
                                    if (progressDialog != null)
                                        progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                    Toast.makeText(AddOnlineScheduleActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss(AddOnlineScheduleActivity.this);
                            Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Fetches the tests for this class, subject and session teacher, and replaces the test
     * spinner's adapter with them. It is called each time type 2 is selected, so the list is
     * rebuilt on every such selection.
     */
    private void loadTestBanks() {
        if (!NetworkUtils.isOnline(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject params = new JsonObject();
        params.addProperty("DbCon", SessionPrefs.getDbCon(this));
        params.addProperty("SubjectId", subjectId);
        params.addProperty("ClassId", classId);
        params.addProperty("TeacherId", SessionPrefs.getTeacherId(this));

        ApiClient.getInstance(this).getApiService()
                .getTestBankTests(AppUtils.getAuthToken(this), params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog != null)
                            progressDialog.dismiss(AddOnlineScheduleActivity.this);
                        Toast.makeText(AddOnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                    if (progressDialog != null)
                                        progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    if (progressDialog != null)
                                        progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                    // The reply's TestBankTests array holds one JSON object per
                                    // test.
                                    JsonArray testBanks = response.body().get("TestBankTests").getAsJsonArray();

                                    ArrayList<TestBank> testBankList = new ArrayList<>();
                                    // The placeholder with id -1 always comes first, so even an
                                    // empty reply gives a one-row spinner, and choosing it leaves
                                    // testId at -1, which onClick refuses to save.
                                    testBankList.add(new TestBank("--Please choose test--", -1));
                                    if (testBanks.size() > 0) {
                                        // Lenient parsing, with BooleanDeserializer registered for
                                        // primitive boolean fields; the Gson instance is built
                                        // only when there is at least one test.
                                        Gson gson = new GsonBuilder()
                                                .setLenient()
                                                .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                                .create();
                                        // Example: a reply with two tests gives three rows, the
                                        // placeholder at position 0 and the tests at positions 1
                                        // and 2 in reply order.
                                        for (int i = 0; i < testBanks.size(); i++) {
                                            testBankList.add(gson.fromJson(testBanks.get(i).getAsJsonObject(), TestBank.class));
                                        }
                                    }
                                    spnTestBank.setAdapter(new TestBankAdapter(AddOnlineScheduleActivity.this, android.R.layout.simple_spinner_dropdown_item, testBankList));
                                } else {
                                    if (progressDialog != null)
                                        progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                    Toast.makeText(AddOnlineScheduleActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss(AddOnlineScheduleActivity.this);
                            Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Looks up the session user's personal meeting id and puts it in the link field; called when
     * type 3 is selected.
     */
    private void loadPersonalMeetingId() {
        if (!NetworkUtils.isOnline(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject params = new JsonObject();
        params.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // The lookup key is the session user id.
        params.addProperty("Id", SessionPrefs.getUserId(this));

        ApiClient.getInstance(this).getApiService()
                .getUserPersonalLink(AppUtils.getAuthToken(this), params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog != null)
                            progressDialog.dismiss(AddOnlineScheduleActivity.this);
                        Toast.makeText(AddOnlineScheduleActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                    if (progressDialog != null)
                                        progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    if (progressDialog != null)
                                        progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                    // Only the success path writes the field; on any other outcome
                                    // it keeps what it held.
                                    mEdtLink.setText(response.body().get("ID").getAsString());
                                } else {
                                    if (progressDialog != null)
                                        progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                    Toast.makeText(AddOnlineScheduleActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null)
                                    progressDialog.dismiss(AddOnlineScheduleActivity.this);
                                Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss(AddOnlineScheduleActivity.this);
                            Toast.makeText(AddOnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Checks the form in a fixed order and stops at the first failure, showing one snackbar for it
     * and returning false. The order is title, link, from date, till date, then the range. The
     * link may be empty when the button reads "Get Link" (it will be fetched) or for type 2, which
     * has no link. The till date and the range check are skipped for type 2, whose till field is
     * hidden.
     */
    private boolean validateInput() {
        if (!TextUtils.isEmpty(mEdtTitle.getText().toString())) {
            if (!TextUtils.isEmpty(mEdtLink.getText().toString()) || mBtnSave.getText().toString().equalsIgnoreCase("Get Link") || scheduleType == 2) {
                if (!TextUtils.isEmpty(dateFrom)) {
                    if (!TextUtils.isEmpty(dateTill) || scheduleType == 2) {
                        // Both values are parsed with the same pattern they were formatted with.
                        // Equal moments pass because after is false: from 10:00AM and till 09:30AM
                        // on the same day fails, while till 10:00AM passes.
                        if (scheduleType == 2 || !DateUtils.parse("MMM dd yyyy hh:mma", dateFrom)
                                .after(DateUtils.parse("MMM dd yyyy hh:mma", dateTill))) {
                            return true;
                        } else {
                            Snackbar.make(mTxtDateFrom, "Till date should always be equal or greater than from date.", Snackbar.LENGTH_SHORT).show();
                            return false;
                        }
                    } else {
                        Snackbar.make(mTxtDateFrom, "Please choose date till", Snackbar.LENGTH_SHORT).show();
                        return false;
                    }
                } else {
                    Snackbar.make(mTxtDateFrom, "Please choose date from", Snackbar.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                Snackbar.make(mTxtDateFrom, "Please enter link", Snackbar.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Snackbar.make(mTxtDateFrom, "Please enter title", Snackbar.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Builds the type list and wires both spinners. Positions and ids differ: with the test bank
     * enabled the order is ids 0, 2, 1, 3, so position 1 is id 2; without it the order is 0, 1, 3
     * and position 1 is id 1. Code must read the id from the selected item, never use the
     * position.
     */
    private void setupSpinners() {
        ArrayList<ScheduleType> lstTypes = new ArrayList<>();
        lstTypes.add(new ScheduleType(0, "Online Class"));
        // Type 2 is offered only when the session says the test bank is enabled.
        if (SessionPrefs.isTestBankEnabled(this))
            lstTypes.add(new ScheduleType(2, "Online Test (Test Bank)"));
        lstTypes.add(new ScheduleType(1, "Online Test (External)"));
        lstTypes.add(new ScheduleType(3, "Online Class (Personal Meeting Id)"));
        spnScheduleType.setAdapter(new ScheduleTypeAdapter(this, android.R.layout.simple_spinner_dropdown_item, lstTypes));
        spnScheduleType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ScheduleType scheduleTypes = (ScheduleType) parent.getSelectedItem();
                scheduleType = scheduleTypes.getId();
                // Type 2 hides the link and till fields, shows the test spinner and the three
                // option rows, ticks the multiple-session box and loads the tests.
                if (scheduleType == 2) {
                    mEdtLink.setVisibility(View.GONE);
                    loadTestBanks();
                    spnTestBank.setVisibility(View.VISIBLE);
                    layoutAllowSession.setVisibility(View.VISIBLE);
                    layoutShuffleQuestions.setVisibility(View.VISIBLE);
                    layoutbackgroundAllowed.setVisibility(View.VISIBLE);
                    chkAllowMultipleSession.setChecked(true);
                    mTxtDateTill.setVisibility(View.GONE);
                } else {
                    // Every other type shows the link and till fields and hides the test-bank
                    // controls; type 3 also fetches the personal meeting id to fill the link.
                    if (scheduleType == 3)
                        loadPersonalMeetingId();

                    mEdtLink.setVisibility(View.VISIBLE);
                    spnTestBank.setVisibility(View.GONE);
                    mTxtDateTill.setVisibility(View.VISIBLE);
                    layoutAllowSession.setVisibility(View.GONE);
                    layoutShuffleQuestions.setVisibility(View.GONE);
                    layoutbackgroundAllowed.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnTestBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Copies the chosen test's id, so picking the placeholder row sets testId back to
                // -1.
                TestBank tests = (TestBank) parent.getSelectedItem();
                testId = tests.getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Opens a 12-hour time picker once a date has been set, starting at the shared calendar's hour
     * and minute. On confirm it writes the time into that calendar, whose day came from onDateSet,
     * then stores the formatted value for from or till depending on pickingFrom and shows it in
     * the matching text view.
     */
    private void showTimePicker() {
        TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR, hourOfDay);
                c.set(Calendar.MINUTE, minute);
                c.set(Calendar.SECOND, second);
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, second);
                if (pickingFrom) {
                    // The string field keeps the formatDate text that validateInput and the
                    // requests use, while the text view gets the displayDate text; the two are
                    // kept separately.
                    dateFrom = DateUtils.formatDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis());
                    mTxtDateFrom.setText(DateUtils.displayDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
                } else {
                    dateTill = DateUtils.formatDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis());
                    mTxtDateTill.setText(DateUtils.displayDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);

        tpd.show(getSupportFragmentManager(), "");
    }

    /**
     * One handler for the two date fields and both buttons. A date picker starting at today is
     * built on each click but shown only for the date fields.
     */
    @OnClick({R.id.txtDateFrom, R.id.txtDateTill, R.id.btnSave, R.id.btnCancel})
    public void onClick(View view) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        switch (view.getId()) {
            case R.id.btnCancel:
                finish();
                break;
            case R.id.btnSave:
                // Outside type 2 the button label decides the path. "Get Link" creates a meeting
                // first and then saves, while "Save" posts directly. Type 2 always posts directly
                // and additionally requires a test to be chosen.
                if (mBtnSave.getText().toString().equalsIgnoreCase("Get Link") && scheduleType != 2) {
                    if (validateInput())
                        requestMeetingLink();
                } else {
                    if (validateInput()) {
                        if (scheduleType != 2)
                            submitSchedule();
                        else {
                            // -1 means nothing or only the placeholder is selected.
                            if (testId == -1) {
                                Toast.makeText(this, "Please choose test firstly, if there is no test then please add test.", Toast.LENGTH_SHORT).show();
                            } else
                                saveTestSchedule();
                        }
                    }
                }
                break;
            // The flags are set before the dialog opens, since the time picker reads pickingFrom
            // later. Days before today cannot be chosen.
            case R.id.txtDateFrom:
                pickingFrom = true;
                pickingTill = false;
                dpd.show(getSupportFragmentManager(), "Datepickerdialog");
                AppUtils.attachDatePicker(this, dpd);
                dpd.setMinDate(now);
                break;
            case R.id.txtDateTill:
                pickingFrom = false;
                pickingTill = true;
                dpd.show(getSupportFragmentManager(), "Datepickerdialog");
                AppUtils.attachDatePicker(this, dpd);
                dpd.setMinDate(now);
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_add_online_schedule;
    }

    /**
     * Binds views, sets up the toolbar and reads the intent ids, then creates the loading dialog
     * and the spinners in that order, and finally wires the switch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate and before any view use below; every @BindView field
        // is filled by it.
        ButterKnife.bind(this);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.loadIcon(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Online Schedule");
        }

        // Subject and class ids are kept as text, whether put as ints or strings. The teacher id is
        // read only when its key is present, so otherwise it stays -1.
        if (getIntent().getExtras() != null) {
            // With extras present but a key missing, String.valueOf turns the missing value into
            // the text "null"; with no extras at all both ids stay null.
            subjectId = String.valueOf(getIntent().getExtras().get("meltarex.intent.extra.SUBID"));
            classId = String.valueOf(getIntent().getExtras().get("meltarex.intent.extra.CLASS_ID"));
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.TEACHER_ID"))
                teacherId = getIntent().getExtras().getInt("meltarex.intent.extra.TEACHER_ID");
        }

        // Must exist before setupSpinners, because a type selection can call loadTestBanks or
        // loadPersonalMeetingId, which show it.
        progressDialog = new LoadingDialog(this, "Please wait...");

        setupSpinners();

        // The switch only changes the label and the link visibility; onClick and validateInput
        // read the label text, so "Get Link" here must match the text those checks compare
        // against.
        mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEdtLink.setVisibility(View.GONE);
                    mBtnSave.setText("Get Link");
                } else {
                    mBtnSave.setText("Save");
                    mEdtLink.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Copies the chosen day into the shared calendar, keeping its time of day, then opens the time
     * picker, so a date is stored only after a time is picked too. monthOfYear is zero-based, as
     * Calendar.MONTH expects.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        this.calendar.set(Calendar.YEAR, year);
        this.calendar.set(Calendar.MONTH, monthOfYear);
        this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        showTimePicker();
    }

    /**
     * Shows each test's name in both the closed spinner and its drop-down, building one row per
     * call.
     */
    public class TestBankAdapter extends ArrayAdapter<TestBank> {

        ArrayList<TestBank> items;

        public TestBankAdapter(Context context, int resourceId,
                               ArrayList<TestBank> objects) {
            super(context, resourceId, objects);
            items = objects;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return createItemView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return createItemView(pos, cnvtView, prnt);
        }

        /**
         * Inflates a new simple drop-down row each time and puts the item's name in its text1
         * view.
         */
        public View createItemView(int position, View convertView, ViewGroup parent) {
            final View view = getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            final TextView txtName = view.findViewById(android.R.id.text1);
            txtName.setText(items.get(position).getName());
            return view;
        }
    }

    /**
     * Same row building as TestBankAdapter, for the schedule type items.
     */
    public class ScheduleTypeAdapter extends ArrayAdapter<ScheduleType> {

        ArrayList<ScheduleType> items;

        public ScheduleTypeAdapter(Context context, int resourceId,
                                   ArrayList<ScheduleType> objects) {
            super(context, resourceId, objects);
            items = objects;
        }

        @Override
        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return createItemView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            return createItemView(pos, cnvtView, prnt);
        }

        /**
         * Each row shows the type's label, while the listener in setupSpinners reads the type's id
         * from the same item.
         */
        public View createItemView(int position, View convertView, ViewGroup parent) {
            final View view = getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            final TextView txtName = view.findViewById(android.R.id.text1);
            txtName.setText(items.get(position).getName());
            return view;
        }
    }
}
