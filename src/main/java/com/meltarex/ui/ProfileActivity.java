/*
 * Shows and saves the signed-in user's own profile. loadProfile posts the identity body from
 * request(), and on a Success reply showProfile fills every field and keeps the photo file name in
 * pic. onClick then uses pic to open the photo, fills the date field from a picker, or runs
 * updateProfile, which posts the same identity body plus the edited fields. Both server calls
 * share one LoadingDialog: it is shown just before each call, and Reply hides it whatever the
 * outcome.
 */
package com.meltarex.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;

import app.network.api.ApiClient;
import base.BaseActivity;
import butterknife.ButterKnife;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.DateUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * A staff member's own profile (the dashboard's "Profile" for every role but parents): name, email,
 * address and date of birth can be changed and saved; the phone is shown only; a driver also sees
 * his licence number (editable) and its renewal date. The photo opens full size, and "Change
 * password" opens the change-password screen.
 */
public class ProfileActivity extends BaseActivity {

    /**
     * The date of birth is parsed and written in this one pattern, so a date picked here reads
     * back into the picker unchanged; in this pattern 5 March 2010 is written 05/03/2010.
     */
    private static final String DATE_FORMAT = "dd/MM/yyyy";

    CircleImageView mImageProfile;
    RelativeLayout mLayoutEmail;
    RelativeLayout mLayoutAddress;
    RelativeLayout mLayoutLicense;
    RelativeLayout mLayoutDob;
    RelativeLayout mLayoutLicanseRenewable;
    Toolbar mActionBarToolbar;
    EditText mEdtName;
    EditText mEdtEmail;
    EditText mEdtAddress;
    EditText mEdtLicense;
    TextView mTxtDob;
    TextView mTxtPhone;
    TextView mTxtLicennceRenew;

    private LoadingDialog progressDialog;
    /**
     * Holds the photo file name from the last loaded profile. While it is empty, Glide loads
     * nothing and a tap on the photo does nothing.
     */
    private String pic = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Profile");
        // Only user type 4 shows the licence number and renewal rows; for every other type they
        // are GONE, yet showProfile still fills them and updateProfile still sends LicenseNo.
        int licence = SessionPrefs.getUserType(this) == 4 ? View.VISIBLE : View.GONE;
        mLayoutLicense.setVisibility(licence);
        mLayoutLicanseRenewable.setVisibility(licence);
        progressDialog = new LoadingDialog(this, "Please wait...");
        loadProfile();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            // Hides the loading dialog if a call is still running when the screen closes, so the
            // dialog does not outlive it.
            progressDialog.hide(this);
        }
        super.onDestroy();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageView1:
                if (!TextUtils.isEmpty(pic)) {
                    ArrayList<String> images = new ArrayList<>();
                    // The photo URL is the session's image base URL, then Pics/, the school code,
                    // a slash and the file name, the same path showProfile loads into the round
                    // image.
                    images.add(SessionPrefs.getImageBaseUrl(this) + "Pics/" + SessionPrefs.getSchoolCode(this) + "/" + pic);
                    startActivity(new Intent(this, ImageSlideActivtiy.class).putStringArrayListExtra("meltarex.intent.extra.IMAGES", images));
                }
                break;
            case R.id.textView6:
                pickDateOfBirth();
                break;
            case R.id.btnUpdate:
                updateProfile();
                break;
            case R.id.textchangePassword:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
        }
    }

    /**
     * Builds a new body on each call, so the fields updateProfile adds never carry over into a
     * later load.
     */
    private JsonObject request() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("UserId", SessionPrefs.getUserId(this));
        body.addProperty("UserTypeId", SessionPrefs.getUserType(this));
        return body;
    }

    private void loadProfile() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        ApiClient.getInstance(this).getApiService().getProfile(AppUtils.getAuthToken(this), request()).enqueue(new Reply() {
            @Override
            void onSuccess(JsonObject body) {
                // A Success reply nests the user's fields inside its Profile object.
                showProfile(body.getAsJsonObject("Profile"));
            }
        });
    }

    private void showProfile(JsonObject profile) {
        mEdtName.setText(text(profile, "Name"));
        mEdtEmail.setText(text(profile, "Email"));
        mEdtAddress.setText(text(profile, "Address"));
        mEdtLicense.setText(text(profile, "LicenseNo"));
        mTxtDob.setText(text(profile, "DOB"));
        mTxtPhone.setText(text(profile, "ContactNo"));
        mTxtLicennceRenew.setText(text(profile, "LicenseRenewalDate"));
        pic = text(profile, "Pic");
        if (!TextUtils.isEmpty(pic)) {
            Glide.with(this).load(SessionPrefs.getImageBaseUrl(this) + "Pics/" + SessionPrefs.getSchoolCode(this) + "/" + pic).into(mImageProfile);
        }
    }

    /**
     * A missing key and a JSON null both give an empty string, so setText never receives null and
     * an absent Pic counts as no photo.
     */
    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private void pickDateOfBirth() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date unless the field already holds a date, which is parsed
        // back with the same pattern it was written in.
        if (!TextUtils.isEmpty(mTxtDob.getText())) {
            calendar.setTime(DateUtils.parseDate(DATE_FORMAT, mTxtDob.getText().toString()));
        }
        new DatePickerDialog(this, (picker, year, month, day) -> {
            // The picker's month is zero-based like Calendar's, so it is passed straight through;
            // for example year 2010, month 2, day 5 is 5 March. The time of day stays as now, but
            // the pattern leaves it out.
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            mTxtDob.setText(DateUtils.format(DATE_FORMAT, picked.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void updateProfile() {
        String name = mEdtName.getText().toString().trim();
        String email = mEdtEmail.getText().toString().trim();
        // The name is required. The email may be left empty, but if given it must match the
        // platform's email pattern. Both checks run before the network check, so an invalid form
        // never shows the dialog.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "Please enter your name.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(this, "Please enter a valid email address.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject body = request();
        body.addProperty("Name", name);
        body.addProperty("Email", email);
        body.addProperty("Address", mEdtAddress.getText().toString().trim());
        // The date is sent exactly as shown and may be empty; the phone number is not sent because
        // this screen only displays it.
        body.addProperty("DOB", mTxtDob.getText().toString());
        body.addProperty("LicenseNo", mEdtLicense.getText().toString().trim());
        ApiClient.getInstance(this).getApiService().updateProfile(AppUtils.getAuthToken(this), body).enqueue(new Reply() {
            @Override
            void onSuccess(JsonObject body) {
                // Only the server's Message is shown; the fields keep what the user typed and the
                // profile is not reloaded.
                Toast.makeText(ProfileActivity.this, body.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** A server reply: closes the progress dialog and shows what went wrong, or hands on a success. */
    private abstract class Reply implements Callback<JsonObject> {

        abstract void onSuccess(JsonObject body);

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            progressDialog.hide(ProfileActivity.this);
            // An HTTP error or an empty body shows the HTTP reason phrase. Status is compared with
            // Success ignoring case, and any other status shows the server's Message instead.
            if (!response.isSuccessful() || response.body() == null) {
                Toast.makeText(ProfileActivity.this, response.message(), Toast.LENGTH_SHORT).show();
            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                onSuccess(response.body());
            } else {
                Toast.makeText(ProfileActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            progressDialog.hide(ProfileActivity.this);
            // Network errors and replies that cannot be read both end here, with the generic
            // not-responding text.
            Toast.makeText(ProfileActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        }
    }
}
