/*
 * Screen where a signed-in user changes their password, which also refreshes the session with the
 * server as soon as it opens. onCreate binds the views, wires the toolbar and calls
 * refreshSession. refreshSession posts the stored session and device data to the startup endpoint.
 * Depending on the reply's Status and ID, the screen carries on, forces a logout, offers the store
 * page or ends the process. Pressing the change button runs validateInputs and then
 * changePassword, which rewrites the stored credentials on success so later requests use the new
 * password. All three requests share the one progressDialog and report problems as toasts.
 */
package com.meltarex.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.network.api.ApiClient;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.LoginActivity;
import com.meltarex.R;

import network.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import prefs.PreferenceHelper;

import util.AppUtils;
import utils.DeviceInfo;
import utils.LoadingDialog;
import util.SessionPrefs;

public class ChangePasswordActivity extends BaseActivity {

    /**
     * Filled in by ButterKnife.bind in onCreate through the generated binding class; these fields
     * are null before that call and again after unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edtOldPwd)
    EditText mEdtOldPwd;
    @BindView(R.id.edtNewPwd)
    EditText mEdtNewPwd;
    @BindView(R.id.edtConfirmPwd)
    EditText mEdtConfirmPwd;
    /**
     * Created in onCreate before refreshSession runs, so every callback below can show or dismiss
     * it; its dismiss takes the activity as an argument.
     */
    LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the toolbar is used, because it fills the @BindView fields; without it
        // toolbar would still be null on the next line.
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.ic_up);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        setupToolbar(toolbar);
        progressDialog = new LoadingDialog(this, "Please wait...");
        // Runs on every creation of the screen, so the server's verdict on the session (logout,
        // update, exit) arrives before the user can submit anything.
        refreshSession();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home item closes the screen directly, while the navigation icon set in
            // onCreate goes through onBackPressed instead.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * No ids are listed in the annotation; the binding class attaches this method to btnChangePwd
     * only, which is why the switch has just that one case.
     */
    @OnClick()
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnChangePwd:
                // Nothing is sent unless every check passes; validateInputs shows its own toast
                // when one fails.
                if (validateInputs()) {
                    changePassword();
                }
                break;
        }

    }

    /**
     * Sends the old and new passwords with the stored DbCon, user id and user type, and on a full
     * success saves the new password locally and closes the screen.
     */
    public void changePassword() {
        // When offline, only a toast is shown and the progress dialog is never opened.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // The new password goes out exactly as typed, untrimmed, even though validation trimmed it
        // for its emptiness checks.
        body.addProperty("NewPassword", mEdtNewPwd.getText().toString());
        body.addProperty("OldPassword", mEdtOldPwd.getText().toString());
        // UserId is kept as a string in prefs and parsed to a number for this request; a
        // non-numeric stored value makes parseInt throw NumberFormatException.
        body.addProperty("UserId", Integer.parseInt(SessionPrefs.getUserId(this)));
        body.addProperty("UserTypeId", SessionPrefs.getUserType(this));

        // The request is enqueued asynchronously; Retrofit on Android delivers these callbacks on
        // the main thread, so they can show toasts and dialogs directly.
        ApiClient.getInstance(this).getApiService().changePassword(AppUtils.getAuthHeader(this), body).enqueue(new Callback<JsonObject>() {


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss(ChangePasswordActivity.this);
                Toast.makeText(ChangePasswordActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        // Dismissed before Status is read, so the dialog closes whatever the
                        // server answers.
                        if (progressDialog != null)
                            progressDialog.dismiss(ChangePasswordActivity.this);

                        // Success needs both Status and Message to match, each compared
                        // case-insensitively; in every other case the server's Message is shown as
                        // it is.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            if (response.body().get("Message").getAsString().equalsIgnoreCase("SUCCESS")) {
                                Toast.makeText(ChangePasswordActivity.this, "Password has been changed successfully.", Toast.LENGTH_SHORT).show();

                                // Keeps the username, the text before the first colon, and swaps
                                // in the new password: stored "user:oldpw" with new password
                                // "newpw" becomes "user:newpw". The later split in refreshSession
                                // relies on this format.
                                SessionPrefs.setCredentials(ChangePasswordActivity.this, SessionPrefs.getCredentials(ChangePasswordActivity.this).split(":")[0] + ":" + mEdtNewPwd.getText().toString());
                                finish();

                            } else {
                                Toast.makeText(ChangePasswordActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                            }

                        } else {
                            Toast.makeText(ChangePasswordActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss(ChangePasswordActivity.this);
                        // A 2xx reply whose body is null lands here; response.message() is the
                        // HTTP reason phrase, not a server message.
                        Toast.makeText(ChangePasswordActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                    }
                } else {
                    if (progressDialog != null)
                        progressDialog.dismiss(ChangePasswordActivity.this);
                    // Non-2xx replies show only the HTTP reason phrase.
                    Toast.makeText(ChangePasswordActivity.this, response.message(), Toast.LENGTH_SHORT).show();

                }
            }
        });

    }

    /**
     * Checks run in a fixed order and only the first failing check's message is shown. The
     * emptiness checks use trimmed text, so input made only of spaces counts as empty. The final
     * match compares the raw text, so a new password "abc " and a confirmation "abc" are reported
     * as not matching.
     */
    public boolean validateInputs() {
        String errorMessage = "";

        if (TextUtils.isEmpty(mEdtOldPwd.getText().toString().trim())) {
            errorMessage = "Please enter the current password";
        } else if (TextUtils.isEmpty(mEdtNewPwd.getText().toString().trim())) {
            errorMessage = "Please enter the new password";
        } else if (mEdtNewPwd.getText().toString().trim().equalsIgnoreCase("Maple")) {
            errorMessage = "Password cannot be maple, please choose different password.";
        } else if (TextUtils.isEmpty(mEdtConfirmPwd.getText().toString().trim())) {
            errorMessage = "Please enter the confirm password";
        } else if (!TextUtils.equals(mEdtNewPwd.getText(), mEdtConfirmPwd.getText())) {
            errorMessage = "Password do no match, please re-enter password";
        } else {
            return true;
        }

        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Builds the startup request from stored prefs, credentials, package version and device data,
     * and saves the chosen Entity and EntityId along the way. The reply decides whether the screen
     * stays usable.
     */
    private void refreshSession() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject body = new JsonObject();

        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("DeviceTypeId", "1");
        String entity = "";
        // Turns the numeric user type into the entity name sent to the server. Types 2 and 5 both
        // give PARENT. Any unlisted type, such as 11, leaves entity as the empty string.
        switch (SessionPrefs.getUserType(this)) {
            case 1:
                entity = "ADMIN";
                break;
            case 2:
                entity = "PARENT";
                break;
            case 3:
                entity = "TEACHER";
                break;
            case 4:
                entity = "DRIVER";
                break;
            case 5:
                entity = "PARENT";
                break;
            case 6:
                entity = "TRANSPORTINCHARGE";
                break;
            case 7:
                entity = "Events";
                break;
            case 8:
                entity = "ACCOUNTS";
                break;
            case 9:
                entity = "ACADEMIC";
                break;
            case 10:
                entity = "ADMINISTRATIVE";
                break;
            case 17:
                entity = "Doctor";
                break;
        }
        body.addProperty("Entity", entity);
        SessionPrefs.setEntity(this, entity);
        // Parents are identified by their login user id; every other entity, including an empty
        // one, uses the staff id. The same choice is saved to prefs on the next line.
        body.addProperty("EntityId", entity.equalsIgnoreCase("PARENT") ? SessionPrefs.getLoginUserId(this) : SessionPrefs.getStaffId(this));
        SessionPrefs.setEntityId(this, entity.equalsIgnoreCase("PARENT") ? SessionPrefs.getLoginUserId(this) : SessionPrefs.getStaffId(this));
        // The limit of 2 keeps colons inside the password, so "user:a:b" yields "a:b", while
        // Username below takes the text before the first colon. The stored credentials must
        // contain a colon for index 1 to exist.
        body.addProperty("Pwd", SessionPrefs.getCredentials(this).split(":", 2)[1]);
        body.addProperty("StudentId", SessionPrefs.getStudentId(this));
        body.addProperty("UserId", SessionPrefs.getUserId(this));
        body.addProperty("Username", SessionPrefs.getCredentials(this).split(":")[0]);

        // Looks up this app's own package so its versionCode can be sent as Ver.
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        body.addProperty("Ver", info.versionCode);
        // JsonObject keeps one value per key, so this replaces the StudentId added earlier with
        // the same value.
        body.addProperty("StudentId", SessionPrefs.getStudentId(this));
        body.addProperty("NewFCMToken", SessionPrefs.getFcmToken(this));
        // Both the current and the previous FCM token are sent, read through the application
        // context.
        body.addProperty("OldFCMToken", SessionPrefs.getOldFcmToken(getApplicationContext()));
        body.addProperty("UserTypeId", SessionPrefs.getUserTypeId(getApplicationContext()));
        body.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());

        ApiClient.getInstance(this).getApiService().getStartupData(AppUtils.getAuthHeader(this), body).enqueue(new Callback<JsonObject>() {


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss(ChangePasswordActivity.this);
                Toast.makeText(ChangePasswordActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A null Status skips all handling and only the dismissal further down
                        // runs.
                        if (!response.body().get("Status").isJsonNull()) {
                            // OK means there is nothing to act on: the dialog closes and no school
                            // or startup info is saved from this reply.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (progressDialog != null)
                                    progressDialog.dismiss(ChangePasswordActivity.this);
                                return;
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                // A Success reply must carry both ID and Message; ID picks one of
                                // the branches below.
                                int ID = response.body().get("ID").getAsInt();
                                String message = response.body().get("Message").getAsString();
                                // ID -2 logs out, -1 opens the store page, 0 exits the app, 1 shows an info message
                                if (ID == -2) {

                                    // The dialog cannot be cancelled, so confirming it is the only
                                    // way out and always starts logout.
                                    new AlertDialog.Builder(ChangePasswordActivity.this)
                                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    logout();
                                                }
                                            })
                                            .setMessage(message)
                                            .setCancelable(false)
                                            .create()
                                            .show();
                                    // Returns before the save steps, so school and startup info in
                                    // this reply are not stored.
                                    if (progressDialog != null)
                                        progressDialog.dismiss(ChangePasswordActivity.this);
                                    return;
                                } else if (ID == -1) {
                                    // Skipped when app_name equals one fixed name; in that case no
                                    // dialog appears and processing goes on to the save steps.
                                    if (!getString(R.string.app_name).equalsIgnoreCase("Maple Grove Staff")) {
                                        try {
                                            final PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                                            AlertDialog.Builder builder = new AlertDialog.Builder(ChangePasswordActivity.this);
                                            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    try {
                                                        // The market scheme opens the installed store app;
                                                        // if no activity handles it, the web store page
                                                        // opens instead. The process is then ended either
                                                        // way.
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + info.packageName)));
                                                    } catch (ActivityNotFoundException anfe) {
                                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + info.packageName)));
                                                    }
                                                    System.exit(0);
                                                }
                                            })
                                                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Cancel also ends the process, so the only way past
                                                            // this dialog is leaving the app.
                                                            System.exit(0);
                                                        }
                                                    })
                                                    .setMessage(message)
                                                    .setCancelable(false)
                                                    .create()
                                                    .show();


                                        } catch (PackageManager.NameNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (ID == 0) {
                                    // Non-cancelable, and OK ends the process; the save steps
                                    // below still run while the dialog is showing.
                                    AlertDialog.Builder alert = new AlertDialog.Builder(ChangePasswordActivity.this);
                                    alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            System.exit(0);

                                        }


                                    })

                                            .setMessage(message)

                                            .setCancelable(false)
                                            .create()
                                            .show();
                                } else if (ID == 1 && !getString(R.string.app_name).equalsIgnoreCase("Maple Grove Staff")) {
                                    // Under the same app_name condition as ID -1, the info dialog
                                    // appears only for a non-empty message, and this one can be
                                    // dismissed.
                                    if (!TextUtils.isEmpty(message)) {
                                        AlertDialog.Builder alert = new AlertDialog.Builder(ChangePasswordActivity.this);
                                        alert.setTitle("Info");
                                        alert.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                dialog.dismiss();
                                            }

                                        })

                                                .setMessage(message)

                                                .setCancelable(true)
                                                .create()
                                                .show();
                                    }
                                }

                                // Runs for every Success reply that did not return early. A JSON
                                // null SchoolInfoObj is passed on as an empty array rather than
                                // skipped; an absent key throws here and is caught, so nothing is
                                // saved.
                                try {
                                    JsonArray schoolInfoArray;
                                    if (!response.body().get("SchoolInfoObj").isJsonNull()) {
                                        schoolInfoArray = response.body().get("SchoolInfoObj").getAsJsonArray();
                                    } else {
                                        schoolInfoArray = new JsonArray();
                                    }
                                    new PreferenceHelper().saveSchoolInfo(schoolInfoArray, ChangePasswordActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Each save has its own try, so a failure with SchoolInfoObj
                                    // does not stop StartupInfo from being stored. A StartupInfo
                                    // that is not an object throws ClassCastException, which is
                                    // caught.
                                    new PreferenceHelper().saveStartupInfo(response.body().getAsJsonObject("StartupInfo"), ChangePasswordActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Also reached after the ID 0, -1 and 1 branches, whose dialogs stay open
                        // once the progress dialog closes.
                        if (progressDialog != null)
                            progressDialog.dismiss(ChangePasswordActivity.this);
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss(ChangePasswordActivity.this);
                        Toast.makeText(ChangePasswordActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null)
                        progressDialog.dismiss(ChangePasswordActivity.this);
                    Toast.makeText(ChangePasswordActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Posts a logout for every stored database connection together with the FCM token, login user
     * id and device id. Only a Success reply clears the session and restarts at the login screen.
     */
    private void logout() {
        JsonArray _cons = new JsonArray();
        // An empty stored string leaves _cons empty, which leads to the fallback branch below.
        if (!TextUtils.isEmpty(SessionPrefs.getDbConnections(this))) {
            _cons = AppUtils.toJsonArray(SessionPrefs.getDbConnections(this));
        }
        AppUtils.toJsonArray(SessionPrefs.getTimings(this));
        JsonArray dbcons = new JsonArray();
        if (_cons.size() > 0) {
            for (int i = 0; i < _cons.size(); i++) {
                // Each non-null entry must be an object with a dbcon string. For example,
                // [{"dbcon":"A"},null,{"dbcon":"B"}] becomes DbCons [{"DbCon":"A"},{"DbCon":"B"}].
                if (!_cons.get(i).isJsonNull()) {
                    JsonObject _con = new JsonObject();
                    _con.addProperty("DbCon", _cons.get(i).getAsJsonObject().get("dbcon").getAsString());
                    dbcons.add(_con);
                }
            }
        } else {
            // With no stored list, the current connection alone is sent, so DbCons always holds at
            // least one entry.
            JsonObject _con = new JsonObject();
            _con.addProperty("DbCon", SessionPrefs.getDbCon(ChangePasswordActivity.this));
            dbcons.add(_con);
        }
        JsonObject body = new JsonObject();
        body.add("DbCons", dbcons);
        body.addProperty("FCMToken", SessionPrefs.getFcmToken(ChangePasswordActivity.this));
        // Uses the login user id here, whereas changePassword sends getUserId.
        body.addProperty("UserId", SessionPrefs.getLoginUserId(ChangePasswordActivity.this));
        body.addProperty("UserTypeId", SessionPrefs.getUserTypeId(ChangePasswordActivity.this));
        body.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());
        ApiClient.getInstance(this).getApiService().logOut(AppUtils.getAuthHeader(this), body).enqueue(new Callback<JsonObject>() {

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.dismiss(ChangePasswordActivity.this);
                Toast.makeText(ChangePasswordActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (progressDialog != null)
                            progressDialog.dismiss(ChangePasswordActivity.this);
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(ChangePasswordActivity.this, "Logout Successfully", Toast.LENGTH_SHORT).show();
                            // Prefs are cleared and the API client reset before LoginActivity
                            // starts.
                            SessionPrefs.clear(ChangePasswordActivity.this);
                            ApiClient.getInstance(ChangePasswordActivity.this).reset();
                            Intent intent = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                            // CLEAR_TASK together with NEW_TASK removes every activity in the
                            // task, so Back cannot return to this screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        } else {
                            // Any other Status leaves the stored session untouched.
                            Toast.makeText(ChangePasswordActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null)
                            progressDialog.dismiss(ChangePasswordActivity.this);
                        Toast.makeText(ChangePasswordActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null)
                        progressDialog.dismiss(ChangePasswordActivity.this);
                    Toast.makeText(ChangePasswordActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
