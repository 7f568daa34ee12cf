/*
 * Runs the sign-in screen and sends each user to the screen that matches their role. On create, a
 * stored logged-in session either forwards a notification payload from the launching intent to
 * VideoActivity or NotificationActivity, or goes straight to navigateToDashboard. Without a
 * session, the login form is shown, the content provider is cleared and school settings are
 * fetched to show or hide the support row. A login runs validateAndLogin, then loginWithServer,
 * which stores credentials, the token and school info and branches on UserTypeId. Role -1 may go
 * on to authenticateUser, which stores the profile and calls navigateToDashboard. The tfaMode
 * field and SessionPrefs carry values from each step to the next.
 */
package com.meltarex;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.ui.DashboardActivity;
import com.meltarex.ui.DashboardActivityUna;
import com.meltarex.ui.DriverDashboardActivity;
import com.meltarex.ui.ForgotPasswordActivity;
import com.meltarex.ui.KidsActivity;
import com.meltarex.ui.NotificationActivity;
import com.meltarex.ui.SchoolActivity;
import com.meltarex.ui.SubmitQueryActivityNew;
import com.meltarex.ui.TeacherWardActivity;
import com.meltarex.ui.VerifyOtpActivity;
import com.meltarex.ui.VideoActivity;

import util.AppUtils;
import utils.DeviceInfo;
import utils.LoadingDialog;
import util.SessionPrefs;
import network.NetworkUtils;

import app.network.api.ApiClient;
import prefs.PreferenceHelper;
import provider.ContentContract;

public class LoginActivity extends AppCompatActivity {

    /**
     * These view fields are assigned by findViewById in onCreate and are null before then.
     */
    EditText usernameField;
    EditText passwordField;
    CheckBox termsCheckBox;
    TextView termsTextView;
    RelativeLayout supportLayout;

    /**
     * Created at the start of onCreate, before either branch, so every later method finds it
     * non-null; loginWithServer shows it and the response handlers close it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Starts at 0 and is set from the TFA value of the first SchoolInfo entry in loginWithServer,
     * then sent as TFA by authenticateUser; it is not reset between attempts, so a later reply
     * without TFA keeps the earlier value.
     */
    private int tfaMode = 0;

    /**
     * Posts the fixed school code to getSchoolSettings; only a successful reply with Status
     * Success changes the support row, and other replies or failures just show a toast.
     */
    private void loadSchoolConfig() {
        // When offline it returns before any request, so supportLayout keeps the visibility set in
        // the layout.
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        final JsonObject params = new JsonObject();
        params.addProperty("SchoolCode", "HFCH");
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().getSchoolSettings(params);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // The row is shown only when the show-at-login flag key exists and is
                        // true; a missing key or false hides it.
                        if(response.body().has("ShowWhatsappAtLogin") && response.body().get("ShowWhatsappAtLogin").getAsBoolean()){
                            supportLayout.setVisibility(View.VISIBLE);
                        }else{
                            supportLayout.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // The shared loading dialog is dismissed after any server reply, whether or not
                // the status was Success.
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(LoginActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(LoginActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(LoginActivity.this);
                }
            }
        });

    }

    /**
     * Called from onResume, so each return to this screen asks Firebase for the current token; a
     * failed task is ignored and the previously stored token stays, which authenticateUser later
     * sends as FCMToken.
     */
    private void registerFcmToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                String token = task.getResult();
                SessionPrefs.setFcmToken(getApplicationContext(), token);
            }
        });
    }

    /**
     * First login step: it sends the credentials and a school group, then picks a path by the
     * UserTypeId in the reply's Info object.
     */
    private void loginWithServer(final String username, final String password) {
        try {
            // Shown before the request is built; the response branches below dismiss it or leave
            // the screen.
            loadingDialog.show();

            final JsonObject params = new JsonObject();
            params.addProperty("Username", username);
            params.addProperty("Password", password);
            String schoolGroup;
            // The school group comes from the text before the first underscore: "SGGS_1024" or
            // "sggs_x" gives "SGGS", while "jdoe" (split returns the whole string) or "abc_1"
            // gives "HFCH".
            String[] schoolGroupArr = username.split("_");
            if (!schoolGroupArr[0].equalsIgnoreCase("SGGS")) {
                schoolGroup = "HFCH";
            } else {
                schoolGroup = "SGGS";
            }
            params.addProperty("SchoolGroup", schoolGroup);

            Call<JsonObject> call = ApiClient.getInstance(this).getApiService().login(params);
            call.enqueue(new retrofit2.Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {

                            // A Status of OK only closes the dialog: nothing is stored and the
                            // user stays on this screen.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (loadingDialog != null) {
                                    loadingDialog.dismissSafely(LoginActivity.this);
                                }
                                return;
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                // Stored as username and password joined by a colon, for example
                                // "jdoe:secret".
                                SessionPrefs.setCredentials(LoginActivity.this, username + ":" + password);

                                SessionPrefs.setToken(LoginActivity.this, response.body().get("Token").getAsString());

                                JsonObject infoObj = response.body().get("Info").getAsJsonObject();
                                // The same value is written to both the user type and role keys;
                                // navigateToDashboard reads the role key first.
                                int userRole = infoObj.get("UserTypeId").getAsInt();
                                SessionPrefs.setUserTypeId(LoginActivity.this, userRole);
                                SessionPrefs.setRoleId(LoginActivity.this, userRole);


                                // A missing SchoolInfo, or one that is not an array, becomes an
                                // empty array, so the writes below then store "[]".
                                JsonArray jsonArrayValue = infoObj.has("SchoolInfo") && infoObj.get("SchoolInfo").isJsonArray() ? infoObj.getAsJsonArray("SchoolInfo") : new JsonArray();
                                if (jsonArrayValue != null && jsonArrayValue.size() > 0) {
                                    JsonObject object = jsonArrayValue.get(0).getAsJsonObject();
                                    // Only the first entry's TFA is read; a missing or JSON-null
                                    // TFA leaves tfaMode unchanged.
                                    if (object.has("TFA") && !object.get("TFA").isJsonNull()) {
                                        tfaMode = object.get("TFA").getAsInt();
                                    }
                                }

                                SessionPrefs.setSchoolInfo(LoginActivity.this, jsonArrayValue.toString());
                                new PreferenceHelper().saveSchoolInfo(jsonArrayValue, LoginActivity.this);

                                // Role 5 is refused: after the writes above, clearSession is
                                // called and a toast is shown, and the user stays here.
                                if (userRole == 5) {
                                    if (loadingDialog != null)
                                        loadingDialog.dismissSafely(LoginActivity.this);
                                    SessionPrefs.clearSession(LoginActivity.this);
                                    Toast.makeText(LoginActivity.this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT).show();
                                    return;

                                } else if (userRole == 0) {
                                    SessionPrefs.setLoggedIn(LoginActivity.this, true);
                                    SessionPrefs.setUserId(LoginActivity.this, String.valueOf(infoObj.get("UserId").getAsInt()));
                                    startActivity(new Intent(LoginActivity.this, SchoolActivity.class));
                                    finish();
                                    return;
                                } else if (userRole == -1) {
                                    if (AppUtils.IS_TFA_ENABLED) {
                                        if (loadingDialog != null)
                                            loadingDialog.dismissSafely(LoginActivity.this);

                                        Toast.makeText(LoginActivity.this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT).show();
                                        return;
                                    } else {
                                        authenticateUser(username, password);
                                        return;
                                    }

                                } else if (userRole == 2) {
                                    // Role 2 stores the user id under both the user and login-user
                                    // keys, takes CanStudentEditPic from the first SchoolInfo
                                    // entry when one exists, then opens KidsActivity with an empty
                                    // bundle.
                                    SessionPrefs.setUserId(LoginActivity.this, String.valueOf(infoObj.get("UserId").getAsInt()));

                                    if (!infoObj.get("SchoolInfo").isJsonNull()) {
                                        JsonArray infoArray = infoObj.get("SchoolInfo").getAsJsonArray();
                                        if (infoArray.size() > 0) {
                                            JsonObject schoolInfoObj = infoArray.get(0).getAsJsonObject();
                                            SessionPrefs.setCanStudentEditPic(LoginActivity.this, schoolInfoObj.get("CanStudentEditPic").getAsBoolean());
                                        }
                                    }
                                    SessionPrefs.setLoginUserId(LoginActivity.this, String.valueOf(infoObj.get("UserId").getAsInt()));
                                    SessionPrefs.setStudentSchoolInfo(LoginActivity.this, jsonArrayValue.toString());
                                    Bundle bundle = new Bundle();
                                    Intent intent;

                                    SessionPrefs.setLoggedIn(LoginActivity.this, true);
                                    intent = new Intent(LoginActivity.this, KidsActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();
                                    return;
                                }
                            } else {
                                // Any other Status shows the server's Message text.
                                Toast.makeText(LoginActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                if (loadingDialog != null) {
                                    loadingDialog.dismissSafely(LoginActivity.this);
                                }
                                return;
                            }
                        } else {
                            // A 2xx reply with no body is treated like a server that did not
                            // respond.
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(LoginActivity.this);
                            }
                            Toast.makeText(LoginActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A non-2xx reply closes the dialog only if it is showing and then toasts
                        // the HTTP reason phrase.
                        if (loadingDialog != null && loadingDialog.isShowing())
                            loadingDialog.dismiss();

                        Toast.makeText(LoginActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loadingDialog != null) {
                        loadingDialog.dismissSafely(LoginActivity.this);
                    }
                    Toast.makeText(LoginActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Only exceptions raised while the request is built and enqueued end up here; the
            // callbacks run later, outside this try.
            e.printStackTrace();
        }
    }

    /**
     * Second login step: builds the authenticate request from session values stored earlier
     * (DbCon, SchoolCode, SchoolId, the Token saved by loginWithServer and the FCM token from
     * registerFcmToken), the device's details and tfaMode, then acts on the reply.
     */
    private void authenticateUser(final String username, final String password) {
        final JsonObject jsonObject = new JsonObject();

        // Get our apps verison from the package manager.
        final PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            // The package info is read only for its versionCode, sent as Ver.
            info = manager.getPackageInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(LoginActivity.this));
        jsonObject.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());
        jsonObject.addProperty("DeviceType", "Android");
        jsonObject.addProperty("FCMToken", SessionPrefs.getFcmToken(LoginActivity.this));
        jsonObject.addProperty("Password", password);
        jsonObject.addProperty("SchoolCode", SessionPrefs.getSchoolCode(LoginActivity.this));
        jsonObject.addProperty("SchoolId", SessionPrefs.getSchoolId(LoginActivity.this));
        jsonObject.addProperty("Username", username);
        jsonObject.addProperty("Token", SessionPrefs.getToken(LoginActivity.this));
        jsonObject.addProperty("Ver", info.versionCode);
        jsonObject.addProperty("DeviceName", Build.DEVICE);
        jsonObject.addProperty("DeviceModel", Build.MODEL);
        jsonObject.addProperty("DeviceVer", Build.VERSION.RELEASE);
        // This is the TFA value taken from the first SchoolInfo entry in loginWithServer, or 0 if
        // none was ever read.
        jsonObject.addProperty("TFA", tfaMode);

        // AppType depends on the app_name string resource: if it matches the one fixed name
        // (ignoring case) TeacherApp is sent, and any other name sends SchoolApp.
        if (getString(R.string.app_name).equalsIgnoreCase("Brightpath Teachers"))
            jsonObject.addProperty("AppType", "TeacherApp");
        else
            jsonObject.addProperty("AppType", "SchoolApp");


        ApiClient.getInstance(this).getApiService().authenticate(jsonObject).enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        // As in loginWithServer, a Status of OK only closes the dialog.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(LoginActivity.this);
                            }
                            return;
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // The dialog is closed before branching, so every Success path below
                            // starts with it closed, including those that open another screen.
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(LoginActivity.this);
                            }

                            // A non-empty Flag opens OTP verification and passes the whole reply
                            // body as a JSON string; this activity is not finished, so going back
                            // returns to the form.
                            if (response.body().has("Flag") && !response.body().get("Flag").isJsonNull() && !TextUtils.isEmpty(response.body().get("Flag").getAsString())) {
                                startActivity(new Intent(LoginActivity.this, VerifyOtpActivity.class)
                                        .putExtra("meltarex.intent.extra.JSON", response.body().toString())
                                );

                            } else if (response.body().has("IsTFA") && response.body().get("IsTFA").getAsBoolean()) {

                                // When IsTFA is true, OTP verification is opened in its TFA mode
                                // with the UserId from userinfo; nothing is stored in the session
                                // yet.
                                startActivity(new Intent(LoginActivity.this, VerifyOtpActivity.class)
                                        .putExtra("meltarex.intent.extra.USer_TEACHER_ID", response.body().get("userinfo").getAsJsonObject().get("UserId").getAsInt())
                                        .putExtra(AppUtils.EXTRA_IS_TFA, true)
                                );

                            } else {

                                // The full-login path: the user token is stored first, then the
                                // profile from userinfo.
                                SessionPrefs.setUserToken(LoginActivity.this, response.body().get("UserToken").getAsString());

                                JsonObject info = response.body().get("userinfo").getAsJsonObject();

                                // User type 5 is refused here after UserToken has already been
                                // stored; none of the later values are written and the user stays
                                // on this screen.
                                if (info.get("UserTypeId").getAsInt() == 5) {
                                    Toast.makeText(LoginActivity.this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // The raw userinfo JSON is kept along with single fields: Id
                                // becomes the profile id, UserId fills both user-id keys, and
                                // UserTypeId fills both the user type and role keys that
                                // navigateToDashboard reads.
                                SessionPrefs.setUserInfo(LoginActivity.this, info.toString());
                                SessionPrefs.setProfileId(LoginActivity.this, String.valueOf(info.get("Id").getAsInt()));
                                SessionPrefs.setUserId(LoginActivity.this, String.valueOf(info.get("UserId").getAsInt()));
                                SessionPrefs.setLoginUserId(LoginActivity.this, String.valueOf(info.get("UserId").getAsInt()));
                                SessionPrefs.setUserTypeId(LoginActivity.this, info.get("UserTypeId").getAsInt());
                                SessionPrefs.setRoleId(LoginActivity.this, info.get("UserTypeId").getAsInt());
                                SessionPrefs.setIsCoordinator(LoginActivity.this, info.get("IsCord").getAsBoolean());
                                SessionPrefs.setLoggedIn(LoginActivity.this, true);
                                SessionPrefs.setCanApprove(LoginActivity.this, info.get("CanApprove").getAsBoolean());


                                SessionPrefs.setUserName(LoginActivity.this, info.get("Name").getAsString());

                                // A JSON-null Pic is stored as an empty string; if the key is
                                // absent, the previously stored picture is kept.
                                if (info.has("Pic")) {
                                    SessionPrefs.setProfilePic(LoginActivity.this, !info.get("Pic").isJsonNull() ? info.get("Pic").getAsString() : "");
                                }
                                if (info.has("VehicleId")) {
                                    SessionPrefs.setVehicleId(LoginActivity.this, info.get("VehicleId").getAsString());
                                }

                                if (info.has("TripInfo")) {
                                    if (!info.get("TripInfo").isJsonNull()) {

                                        // A JSON-null TripId is stored as -1; for example,
                                        // TripInfo {"TripId": 42} stores 42, and a null or missing
                                        // TripInfo leaves the stored trip id as it was.
                                        int tripId = info.get("TripInfo").getAsJsonObject().get("TripId").isJsonNull() ? -1 : info.get("TripInfo").getAsJsonObject().get("TripId").getAsInt();
                                        SessionPrefs.setTripId(LoginActivity.this, tripId);
                                    }
                                }

                                // StudentsInfo is stored as JSON text only when it is present and
                                // not null; for role 3, navigateToDashboard reads it back to
                                // decide whether to open TeacherWardActivity.
                                JsonArray array = new JsonArray();
                                if (info.has("StudentsInfo")) {
                                    if (!info.get("StudentsInfo").isJsonNull()) {
                                        array = info.get("StudentsInfo").getAsJsonArray();
                                        SessionPrefs.setStudentsInfo(LoginActivity.this, array.toString());
                                        SessionPrefs.setHasStudentsInfo(LoginActivity.this,true);
                                    }
                                }
                                // Passing true marks a fresh login, which lets the role 9 case
                                // rewrite the stored ids.
                                navigateToDashboard(true);
                            }
                            return;
                        } else {
                            Toast.makeText(LoginActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            if (loadingDialog != null) {
                                loadingDialog.dismissSafely(LoginActivity.this);
                            }
                            return;
                        }
                    } else {
                        // An empty 2xx body and a non-2xx status both close the dialog only if it
                        // is showing.
                        if (loadingDialog != null && loadingDialog.isShowing())
                            loadingDialog.dismiss();

                        Toast.makeText(LoginActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();

                    Toast.makeText(LoginActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismissSafely(LoginActivity.this);
                }
                Toast.makeText(LoginActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Maps the stored role to a dashboard and finishes this activity; onCreate calls it with false
     * for a stored session, and authenticateUser calls it with true after a fresh login.
     */
    private void navigateToDashboard(boolean isLoginSuccessFlag) {

        Intent intent = null;

        int roleId = SessionPrefs.getRoleId(this);

        // A stored role of -1 falls back to the stored user type id.
        if (roleId == -1)
            roleId = SessionPrefs.getUserTypeId(this);

        final Bundle bundle = new Bundle();

        switch (roleId) {
            case 0:
                intent = new Intent(this, SchoolActivity.class);
                break;
            case 1:
                bundle.putString(
                        "meltarex.intent.extra.USER_TYPE",
                        "admin"
                );
                bundle.putBoolean("meltarex.intent.extra.CAN_APPROVE_WORK",
                        SessionPrefs.getCanApprove(this)
                );
                intent = new Intent(this,
                        DashboardActivityUna.class
                );
                break;

            case 2:
                // For role 2, hasWards picks TeacherWardActivity and otherwise KidsActivity; the
                // bundle stays empty in both cases.
                if (SessionPrefs.hasWards(this)) {
                    intent = new Intent(this, TeacherWardActivity.class);
                    break;
                } else
                    intent = new Intent(this, KidsActivity.class);
                break;

            case 3:
                // For role 3, StudentsInfo that is neither empty nor "[]" starts
                // TeacherWardActivity right here and leaves intent null; "" or "[]" opens the
                // teacher dashboard and passes the approval flag.
                if (!TextUtils.isEmpty(SessionPrefs.getStudentsInfo(this)) && !SessionPrefs.getStudentsInfo(this).equalsIgnoreCase("[]")) {
                    startActivity(new Intent(this, TeacherWardActivity.class));
                } else {
                    bundle.putString(
                            "meltarex.intent.extra.USER_TYPE",
                            "teacher"
                    );
                    bundle.putBoolean("meltarex.intent.extra.CAN_APPROVE_WORK",
                            SessionPrefs.getCanApprove(this)
                    );
                    intent = new Intent(this,
                            DashboardActivityUna.class
                    );
                }
                break;

            case 4:
                intent = new Intent(this, DriverDashboardActivity.class);
                break;

            case 5:
                bundle.putString(
                        "meltarex.intent.extra.USER_TYPE",
                        "student"
                );
                intent = new Intent(
                        this,
                        DashboardActivity.class
                );
                break;

            case 6:
                bundle.putString(
                        "meltarex.intent.extra.USER_TYPE",
                        "transportIncharge"
                );
                intent = new Intent(
                        this,
                        DashboardActivity.class
                );
                break;

            case 7:
                bundle.putString(
                        "meltarex.intent.extra.USER_TYPE",
                        "events"
                );
                intent = new Intent(
                        this,
                        DashboardActivity.class
                );
                break;

            case 8:
                bundle.putString(
                        "meltarex.intent.extra.USER_TYPE",
                        "Accounts"
                );
                intent = new Intent(
                        this,
                        DashboardActivity.class
                );
                break;

            case 9:
                // For role 9, only a fresh login rewrites the user type to 1 and the user id to
                // "1"; the role key stays 9, so later launches still reach this case and skip the
                // rewrite.
                if (isLoginSuccessFlag) {

                    SessionPrefs.setUserTypeId(LoginActivity.this,1);
                    SessionPrefs.setUserId(LoginActivity.this,"1");
                }
                bundle.putString(
                        "meltarex.intent.extra.USER_TYPE",
                        "Academic"
                );
                intent = new Intent(
                        this,
                        DashboardActivityUna.class
                );

                break;

            case 10:
                bundle.putString(
                        "meltarex.intent.extra.USER_TYPE",
                        "Administrative"
                );
                intent = new Intent(
                        this,
                        DashboardActivityUna.class
                );
                break;

            case 12:
                bundle.putString(
                        "meltarex.intent.extra.USER_TYPE",
                        "Reception"
                );
                intent = new Intent(
                        this,
                        DashboardActivityUna.class
                );
                break;

            case 13:
                bundle.putString(
                        "meltarex.intent.extra.USER_TYPE",
                        "Library"
                );
                intent = new Intent(
                        this,
                        DashboardActivityUna.class
                );
                break;

            case 17:
                bundle.putString(
                        "meltarex.intent.extra.USER_TYPE",
                        "Doctor"
                );
                intent = new Intent(
                        this,
                        DashboardActivityUna.class
                );
                break;

            // A role with no case, such as 11 or 14, calls clearSession and ApiClient reset, shows
            // a toast and returns without calling finish, so the login screen stays.
            default:
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();


                SessionPrefs.clearSession(LoginActivity.this);
                ApiClient.getInstance(this).reset();
                Toast.makeText(this, "You are not authenticate to login in app", Toast.LENGTH_SHORT).show();
                return;
        }
        // Intent is null only on the role 3 ward path, which already started its activity; every
        // listed role reaches finish.
        if (intent != null)
            startActivity(intent.putExtras(bundle));
        finish();
    }

    @SuppressLint("NewApi")
    public void openWhatsApp() {
        try {
            Intent sendIntent = new Intent("android.intent.action.MAIN");
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
            sendIntent.putExtra("jid", "910000000000" + "@s.whatsapp.net");
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);

        } catch (final Exception e) {
            Toast.makeText(this, "There is no application to open this.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * ButterKnife.bind in onCreate connects these view ids to this method; only the branches that
     * set intent reach the startActivity at the end.
     */
    @OnClick({R.id.btnLogin, R.id.btnForgotPassword, R.id.txtForgotPassword, R.id.btnClickHere, R.id.layoutSupport})
    public void onClick(View view) {
        Intent intent = null;

        switch (view.getId()) {
            case R.id.btnLogin:
                // The terms checkbox is checked before the fields are validated.
                if (termsCheckBox.isChecked())
                    validateAndLogin(usernameField.getText().toString(), passwordField.getText().toString());
                else {
                    Toast.makeText(this, "Please accept term and conditions to continue.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnForgotPassword:
                intent = new Intent(this, ForgotPasswordActivity.class);
                break;
            case R.id.txtForgotPassword:
            case R.id.btnClickHere:
                // Both the text link and the click-here button open the query form, after the
                // stored query info is set to an empty string.
                intent = new Intent(this, SubmitQueryActivityNew.class);
                SessionPrefs.setQueryInfo(this, "");
                break;

            case R.id.layoutSupport:
                openWhatsApp();
                break;

        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the session check, so onDestroy and navigateToDashboard's default case
        // can use it on either path.
        loadingDialog = new LoadingDialog(LoginActivity.this, "Please wait...");
        AppUtils.initialize(this);

        if (SessionPrefs.isLoggedIn(this)) {

            // A launch carrying a non-null EXTRA_TYPE is treated as a notification tap: "Video"
            // (in any case) opens VideoActivity with the video and item ids, and any other type
            // opens NotificationActivity with all notification extras copied; this activity then
            // finishes without inflating its layout.
            if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(AppUtils.EXTRA_TYPE)) {
                if (getIntent().getExtras().getString(AppUtils.EXTRA_TYPE) != null) {
                    Intent intent;
                    if (getIntent().getExtras().getString(AppUtils.EXTRA_TYPE).equalsIgnoreCase("Video")) {
                        intent = new Intent(this, VideoActivity.class);
                        intent.putExtra("con_is_video_id", getIntent().getStringExtra(AppUtils.EXTRA_VIDEO_ID));
                        intent.putExtra("meltarex.intent.extra.ID", getIntent().getStringExtra(AppUtils.EXTRA_ID));
                        intent.putExtra("meltarex.intent.extra.IS_SCHOOL_VIDEO", true);
                    } else {
                        intent = new Intent(this, NotificationActivity.class);
                        intent.putExtra(AppUtils.EXTRA_TYPE, getIntent().getStringExtra(AppUtils.EXTRA_TYPE));
                        intent.putExtra(AppUtils.EXTRA_ID, getIntent().getStringExtra(AppUtils.EXTRA_ID));
                        intent.putExtra(AppUtils.EXTRA_TITLE, getIntent().getStringExtra(AppUtils.EXTRA_TITLE));
                        intent.putExtra(AppUtils.EXTRA_MESSAGE, getIntent().getStringExtra(AppUtils.EXTRA_MESSAGE));
                        intent.putExtra(AppUtils.EXTRA_CATEGORY, getIntent().getStringExtra(AppUtils.EXTRA_CATEGORY));
                        intent.putExtra(AppUtils.EXTRA_VIDEO_ID, getIntent().getStringExtra(AppUtils.EXTRA_VIDEO_ID));
                    }

                    startActivity(intent);
                    finish();
                    return;
                }
            }
            // The layout is inflated and the views are bound on this path as well, because
            // navigateToDashboard's default case keeps this screen open and needs them.
            setContentView(R.layout.activity_login);
            ButterKnife.bind(this);
            usernameField = findViewById(R.id.edtUsername);
            passwordField = findViewById(R.id.edtPassword);
            termsCheckBox = findViewById(R.id.checkbox);
            termsTextView = findViewById(R.id.txtCheckBox);
            supportLayout = findViewById(R.id.layoutSupport);

            // Passing false means a restored session never triggers the fresh-login rewrite for
            // role 9.
            navigateToDashboard(false);

        } else {
            setContentView(R.layout.activity_login);
            ButterKnife.bind(this);

            usernameField = findViewById(R.id.edtUsername);
            passwordField = findViewById(R.id.edtPassword);
            termsCheckBox = findViewById(R.id.checkbox);
            termsTextView = findViewById(R.id.txtCheckBox);
            supportLayout = findViewById(R.id.layoutSupport);

            // Clear all data held by the content provider
            getContentResolver().delete(ContentContract.CONTENT_URI, null, null);

            // The HTML text holds two anchor links; LinkMovementMethod is what makes them respond
            // to taps.
            termsTextView.setText(Html.fromHtml("Agree <a href=\"http://school-portal.example/privacy-policy.html\">Privacy policy</a> and <a href=\"http://school-portal.example/terms-of-service.html\">term and conditions.</a>  "));
            termsTextView.setMovementMethod(LinkMovementMethod.getInstance());

            // The test is on the same fixed code that loadSchoolConfig sends; that code is
            // non-empty, so the settings fetch runs every time this path is taken.
            if (!TextUtils.isEmpty("HFCH")) {
                loadSchoolConfig();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so one still showing from a pending
        // request is not left attached to a destroyed activity.
        if (loadingDialog != null) {
            loadingDialog.dismissSafely(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The FCM token is refreshed on every resume, so it is stored before a later authenticate
        // request reads it.
        registerFcmToken();
    }


    /**
     * An empty username or password shows a snackbar anchored to the terms text; a field with only
     * spaces passes, because TextUtils.isEmpty checks only for null or zero length. When offline,
     * a toast is shown and no request is sent.
     */
    public void validateAndLogin(String username, String password) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Snackbar.make(termsTextView, "Please enter all required information.", Snackbar.LENGTH_SHORT).show();
        } else {
            if (NetworkUtils.isConnected(this)) {
                loginWithServer(username, password);
            } else {
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
