/*
 * Runs the OTP step of login in one of two modes chosen from the launching intent. For a teacher
 * login the entered code is sent with device, app and session details to authenticateOtp and the
 * server's answer decides; otherwise the expected code is cut out of the Flag field of a JSON
 * response passed in the intent and compared locally. Both paths end in saveLoginSession, which
 * writes the user data to SessionPrefs and calls navigateToDashboard to start the home screen for
 * the stored user type in a fresh task.
 */
package com.meltarex.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.LoginActivity;
import com.meltarex.R;
import com.meltarex.ui.widget.OtpEditText;

import app.network.api.ApiClient;

import util.AppUtils;
import utils.DeviceInfo;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;
import network.NetworkUtils;

public class VerifyOtpActivity extends BaseActivity {

    @BindView(R.id.et_otp)
    OtpEditText edtOtp1;
    private LoadingDialog progressDialog;

    /**
     * Set when the intent carries KEY_TEACHER_LOGIN; makes the verify button use the server check.
     */
    private boolean teacherLogin = false;
    /**
     * The teacher's id sent as UserId; stays -1 in the local-check mode.
     */
    private int userId = -1;
    /**
     * Stays empty when Flag is empty or no JSON extra was passed.
     */
    private String expectedOtp = "";

    /**
     * The parsed intent JSON, saved as the session when the typed code matches; stays null in
     * teacher mode.
     */
    private JsonObject responseJson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_otp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        progressDialog = new LoadingDialog(this, "Please wait...");

        // The teacher key is checked first, so an intent carrying both it and a JSON extra takes
        // the server path.
        if (getIntent().getExtras().containsKey(AppUtils.KEY_TEACHER_LOGIN)) {
            teacherLogin = true;
            userId = getIntent().getExtras().getInt("meltarex.intent.extra.USer_TEACHER_ID");
        } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("meltarex.intent.extra.JSON")) {
            responseJson = AppUtils.parseJson(getIntent().getExtras().getString("meltarex.intent.extra.JSON"));
            if (!TextUtils.isEmpty(responseJson.get("Flag").getAsString())) {
                // Example: a 10-character Flag gives substring(4, 8), a 4-character code; Flag
                // needs at least six characters or substring throws.
                expectedOtp = responseJson.get("Flag").getAsString();
                // the OTP sits between a 4-character prefix and a 2-character suffix
                expectedOtp = expectedOtp.substring(4, (expectedOtp.length() - 2));
            }
        }
    }

    /**
     * Handles both the back-to-login link and the verify button.
     */
    @OnClick
    public void OnClik(View view) {
        switch (view.getId()) {
            case R.id.txtLogin:
                // Finishing keeps this screen off the back stack when returning to login.
                startActivity(new Intent(VerifyOtpActivity.this, LoginActivity.class));
                finish();
                break;
            case R.id.verify_otp_btn:
                if (teacherLogin)
                    submitOtp();
                else
                    verifyEnteredOtp();
                break;
        }
    }

    /**
     * Chooses the home activity and its extras from the stored user type; newLogin is true when
     * called from saveLoginSession and only matters for type 9.
     */
    private void navigateToDashboard(boolean newLogin) {
        Intent intent = null;
        // A value of -1 falls back to the user type id that saveLoginSession stores.
        int userType = SessionPrefs.getActiveUserType(this);
        if (userType == -1)
            userType = SessionPrefs.getUserTypeId(this);

        Bundle bundle = new Bundle();
        switch (userType) {
            case 0:
                intent = new Intent(this, SchoolActivity.class);
                break;
            case 2:
                intent = new Intent(this, KidsActivity.class);
                // Type 2 starts KidsActivity unless the session has wards, in which case
                // TeacherWardActivity replaces it.
                if (SessionPrefs.hasWards(this)) {
                    intent = new Intent(this, TeacherWardActivity.class);
                }
                break;
            case 3:
                // An empty or "[]" StudentsInfo, as written by saveLoginSession, leads to the
                // teacher dashboard; any other value to the ward screen.
                if (TextUtils.isEmpty(SessionPrefs.getStudentsInfo(this)) || SessionPrefs.getStudentsInfo(this).equalsIgnoreCase("[]")) {
                    bundle.putString("meltarex.intent.extra.USER_TYPE", "teacher");
                    bundle.putBoolean("meltarex.intent.extra.CAN_APPROVE_WORK", SessionPrefs.canApproveWork(this));
                    intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                } else {
                    intent = new Intent(this, TeacherWardActivity.class);
                }
                break;
            case 1:
                bundle.putString("meltarex.intent.extra.USER_TYPE", "admin");
                bundle.putBoolean("meltarex.intent.extra.CAN_APPROVE_WORK", SessionPrefs.canApproveWork(this));
                intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                break;
            case 5:
                bundle.putString("meltarex.intent.extra.USER_TYPE", "student");
                intent = new Intent(this, DashboardActivity.class);
                break;
            case 6:
                bundle.putString("meltarex.intent.extra.USER_TYPE", "transportIncharge");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivity.class);
                break;
            case 7:
                bundle.putString("meltarex.intent.extra.USER_TYPE", "events");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivity.class);
                break;
            case 8:
                bundle.putString("meltarex.intent.extra.USER_TYPE", "Accounts");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivity.class);
                break;
            case 9:
                // On a fresh login, type 9 rewrites the stored user type to 1 and user id to "1"
                // before opening the dashboard as Academic.
                if (newLogin) {
                    SessionPrefs.setUserTypeId(this, 1);
                    SessionPrefs.setUserId(this, "1");
                }
                bundle.putString("meltarex.intent.extra.USER_TYPE", "Academic");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                break;

            case 12:
                bundle.putString("meltarex.intent.extra.USER_TYPE", "Reception");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                break;

            case 17:
                bundle.putString("meltarex.intent.extra.USER_TYPE", "Doctor");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                break;

            case 10:
                bundle.putString("meltarex.intent.extra.USER_TYPE", "Administrative");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                break;

            case 4:
                intent = new Intent(this, DriverDashboardActivity.class);
                break;

            case 13:
                bundle.putString("meltarex.intent.extra.USER_TYPE", "Library");
                intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                break;

            // Any type not listed ends the session: the dialog is closed, stored session and API
            // client are reset, and intent stays null so nothing starts.
            default:
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                SessionPrefs.clearSession(this);
                ApiClient.getInstance(this).reset();
                Toast.makeText(this, "You are not authenticate to login in app", Toast.LENGTH_SHORT).show();
                break;
        }

        if (intent != null) {
            // CLEAR_TASK together with NEW_TASK removes the login screens from the back stack, so
            // back from the dashboard does not return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent.putExtras(bundle));
            finish();
        }
    }

    /**
     * Local mode: compares the typed code with expectedOtp, ignoring case, and on a match saves
     * the JSON from the intent as the session.
     */
    private void verifyEnteredOtp() {
        String otp;
        if (!TextUtils.isEmpty(edtOtp1.getText())) {
            otp = edtOtp1.getText().toString();
            if (otp.equalsIgnoreCase(expectedOtp)) {
                saveLoginSession(responseJson);
            } else {
                otp = "Please input valid OTP.";
                Toast.makeText(this, otp, Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(this, "Invalid OTP", Toast.LENGTH_SHORT).show();
    }

    /**
     * Teacher mode only checks that the field is non-empty before asking the server.
     */
    private void submitOtp() {
        if (!TextUtils.isEmpty(edtOtp1.getText())) {
            verifyOtpWithServer();
        } else
            Toast.makeText(this, "Please input OTP", Toast.LENGTH_SHORT).show();
    }

    private void verifyOtpWithServer() {
        // Returns before the dialog is shown, so nothing needs dismissing.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown before the request and dismissed in both callbacks.
        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("Token", SessionPrefs.getToken(this));
        jsonObject.addProperty("UserId", userId);
        jsonObject.addProperty("OTP", edtOtp1.getText().toString());
        jsonObject.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());

        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Ver is the installed versionCode of this package.
        jsonObject.addProperty("Ver", info.versionCode);
        jsonObject.addProperty("DeviceType", "Android");
        jsonObject.addProperty("FCMToken", SessionPrefs.getFcmToken(this));

        jsonObject.addProperty("DeviceName", Build.DEVICE);
        jsonObject.addProperty("DeviceModel", Build.MODEL);
        jsonObject.addProperty("DeviceVer", Build.VERSION.RELEASE);

        jsonObject.addProperty("SchoolId", SessionPrefs.getSchoolId(this));
        jsonObject.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        // AppType is TeacherApp when the app_name resource equals the staff app name, SchoolApp
        // otherwise.
        jsonObject.addProperty("AppType", getString(R.string.app_name).equalsIgnoreCase("Sample Academy Staff") ? "TeacherApp" : "SchoolApp");

        ApiClient.getInstance(this)
                .getApiService()
                .authenticateOtp(AppUtils.getRequestHeader(this), jsonObject)
                .enqueue(new Callback<JsonObject>() {

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(VerifyOtpActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismissSafely(VerifyOtpActivity.this);
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Success needs a 2xx response with a body and a Status of Success,
                        // ignoring case.
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString()
                                    .equalsIgnoreCase("Success")) {
                                // saveLoginSession may start the dashboard and finish this
                                // activity before the dialog below is dismissed.
                                saveLoginSession(response.body());
                            } else {
                                Toast.makeText(VerifyOtpActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(VerifyOtpActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs for every response outcome, after saveLoginSession or the toast.
                        if (progressDialog != null)
                            progressDialog.dismissSafely(VerifyOtpActivity.this);
                    }
                });
    }

    /**
     * Writes the login response into SessionPrefs and then navigates. A missing field or wrong
     * JSON type raises an exception that is caught and printed, stopping before navigation so the
     * user stays on this screen.
     */
    private void saveLoginSession(JsonObject jsonObject) {
        try {
            // The user token is stored before the type check, so it is kept even when the user is
            // then refused.
            SessionPrefs.setUserToken(this, jsonObject.get("UserToken").getAsString());

            JsonObject dataObject = jsonObject.get("userinfo").getAsJsonObject();
            // User type 5 is refused with a toast, and no further session data is written.
            if (dataObject.get("UserTypeId").getAsInt() == 5) {
                Toast.makeText(this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT).show();
            } else {
                SessionPrefs.setUserInfo(this, dataObject.toString());
                SessionPrefs.setId(this, String.valueOf(dataObject.get("Id").getAsInt()));
                SessionPrefs.setUserId(this, String.valueOf(dataObject.get("UserId").getAsInt()));
                SessionPrefs.setLoginUserId(this, String.valueOf(dataObject.get("UserId").getAsInt()));
                // The type is stored both as user type id and as login user type;
                // navigateToDashboard falls back to the user type id.
                SessionPrefs.setUserTypeId(this, dataObject.get("UserTypeId").getAsInt());
                SessionPrefs.setLoginUserType(this, dataObject.get("UserTypeId").getAsInt());
                SessionPrefs.setCoordinator(this, dataObject.get("IsCord").getAsBoolean());
                SessionPrefs.setLoggedIn(this, true);

                SessionPrefs.setCanApprove(this, dataObject.get("CanApprove").getAsBoolean());

                SessionPrefs.setUserName(this, dataObject.get("Name").getAsString());
                if (dataObject.has("Pic")) {
                    // A JSON null Pic is saved as an empty string; a missing Pic leaves the stored
                    // value unchanged.
                    SessionPrefs.setProfilePic(this, dataObject.get("Pic").isJsonNull() ? "" : dataObject.get("Pic").getAsString());
                }
                if (dataObject.has("VehicleId"))
                    SessionPrefs.setVehicleId(this, dataObject.get("VehicleId").getAsString());

                // The trip id is stored only when TripInfo is present and not null, and a null
                // TripId becomes -1.
                if (dataObject.has("TripInfo") && !dataObject.get("TripInfo").isJsonNull())
                    SessionPrefs.setTripId(this, dataObject.get("TripInfo").getAsJsonObject().get("TripId").isJsonNull() ? -1 : dataObject.get("TripInfo").getAsJsonObject().get("TripId").getAsInt());

                JsonArray studentsArray = new JsonArray();
                // StudentsInfo is saved as JSON text, which navigateToDashboard reads back for
                // type 3 and compares with "[]"; when it is absent or null nothing is written.
                if (dataObject.has("StudentsInfo") && !dataObject.get("StudentsInfo").isJsonNull()) {
                    SessionPrefs.setStudentsInfo(this, dataObject.get("StudentsInfo").getAsJsonArray().toString());
                    SessionPrefs.setHasStudents(this, true);
                }

                // true marks a fresh login for the type 9 handling.
                navigateToDashboard(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
