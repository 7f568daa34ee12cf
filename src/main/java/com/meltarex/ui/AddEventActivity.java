/*
 * One form serves both adding and editing, switched by whether event is null after the extra is
 * read. onCreate fills the fields and eventDate from the event, and the date text opens a picker
 * that writes back to eventDate. save validates the form, builds one request body and picks the
 * add or edit endpoint from the same null check. The success callback copies the edited fields
 * into event and returns it to the caller.
 */
package com.meltarex.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.meltarex.R;

import java.util.Calendar;

import app.model.AchievementEvent;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.DateUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * Adds a school event (GalleryActivity's add action, request 101), or edits one when started with
 * the event under "meltarex.intent.extra.diary_item" (EventDetailActivity's edit action): title,
 * details, date and an optional YouTube link, saved with AddEventFromApp2 or EditEventFromApp. On
 * success it closes with RESULT_OK, the edited event going back under the same extra. Checks an
 * empty title and the network first.
 */
public class AddEventActivity extends BaseActivity {

    /**
     * Package-private, so other screens in this package can put the event under the same key.
     */
    static final String EXTRA_EVENT = "meltarex.intent.extra.diary_item";

    private EditText mEdtTitle;
    private EditText mEdtDetails;
    private EditText mEdtVideoLink;
    private TextView mTxtDate;
    /**
     * Starts at the current date and time; a parsed or picked date replaces it. Both the label and
     * the request read from it.
     */
    private final Calendar eventDate = Calendar.getInstance();
    /** The event being edited; null when adding one. */
    private AchievementEvent event;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_event;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEdtTitle = findViewById(R.id.edtTitle);
        mEdtDetails = findViewById(R.id.edtDetails);
        mEdtVideoLink = findViewById(R.id.edtVideoLink);
        mTxtDate = findViewById(R.id.txtEventDate);
        Button save = findViewById(R.id.btnSave);
        progressDialog = new LoadingDialog(this, "Please wait...");
        // The action bar is set up only when the layout provides a toolbar.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        event = getIntent().getParcelableExtra(EXTRA_EVENT);
        setTitle(event == null ? "Add Event" : "Edit Event");
        if (event != null) {
            mEdtTitle.setText(event.getTitle());
            mEdtDetails.setText(event.getDetails());
            // The link field is filled only for video events, so a non-video event's stored URL is
            // not shown.
            mEdtVideoLink.setText(event.isVideo() ? event.getVideoUrl() : "");
            if (!TextUtils.isEmpty(event.getEventDate())) {
                // Collapses each run of whitespace to a single space before parsing with "MMM dd
                // yyyy hh:mma", so a doubled space in the stored text still matches the pattern's
                // single spaces.
                eventDate.setTimeInMillis(DateUtils.parseTime("MMM dd yyyy hh:mma", event.getEventDate().replaceAll("\\s+", " ")));
            }
        }
        showDate();
        // The picker opens on eventDate's year, month and day. Its month is 0-based like
        // Calendar's, so set takes it unchanged, and the time of day already in eventDate is kept.
        mTxtDate.setOnClickListener(v -> new DatePickerDialog(this, (picker, year, month, day) -> {
            eventDate.set(year, month, day);
            showDate();
        }, eventDate.get(Calendar.YEAR), eventDate.get(Calendar.MONTH), eventDate.get(Calendar.DAY_OF_MONTH)).show());
        save.setOnClickListener(v -> save());
    }

    private void showDate() {
        // The label uses "dd MMM yyyy" while the request uses "yyyy-MM-dd"; both read the same
        // eventDate.
        mTxtDate.setText(DateUtils.formatDate("dd MMM yyyy", eventDate.getTime()));
    }

    private void save() {
        final String title = mEdtTitle.getText().toString().trim();
        final String details = mEdtDetails.getText().toString().trim();
        final String videoLink = mEdtVideoLink.getText().toString().trim();
        // The title is trimmed first, so a title of spaces only counts as empty. The form check
        // runs before the network check.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "Please enter the event title.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        body.addProperty("UserId", SessionPrefs.getUserId(this));
        if (event != null) {
            // EventId goes into the body only when editing, next to the same fields an add sends.
            body.addProperty("EventId", event.getEventId());
        }
        body.addProperty("Title", title);
        body.addProperty("Details", details);
        body.addProperty("EventDate", DateUtils.formatDate("yyyy-MM-dd", eventDate.getTime()));
        // IsVideo is derived from the link: any non-empty trimmed link marks the event as a video.
        // An empty link sends false with "".
        body.addProperty("IsVideo", !videoLink.isEmpty());
        body.addProperty("VideoLink", videoLink);
        Call<JsonObject> call = event == null
                ? ApiClient.getInstance(this).getApiService().addEventFromApp(AppUtils.getAuthToken(this), body)
                : ApiClient.getInstance(this).getApiService().editEventFromApp(AppUtils.getAuthToken(this), body);
        // Shown only once the request is built, just before it is enqueued.
        progressDialog.show();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progressDialog.hide(AddEventActivity.this);
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(AddEventActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The server's Message is toasted whether Status is a success or not; only Success
                // closes the screen.
                Toast.makeText(AddEventActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                    Intent data = new Intent();
                    // Updates the in-memory event with the title, details and link that were sent,
                    // and returns it under EXTRA_EVENT.
                    if (event != null) {
                        event.setTitle(title);
                        event.setDetails(details);
                        event.setVideo(!videoLink.isEmpty());
                        event.setVideoUrl(videoLink);
                        data.putExtra(EXTRA_EVENT, event);
                    }
                    // When adding, the result Intent carries no extra, only RESULT_OK.
                    setResult(RESULT_OK, data);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.hide(AddEventActivity.this);
                Toast.makeText(AddEventActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
