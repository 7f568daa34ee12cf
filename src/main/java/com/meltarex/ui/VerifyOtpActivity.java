package com.meltarex.ui;

import a8.i_2;
import a8.o_2;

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

import cd.b_2;
import cd.d_2;
import cd.y_2;

import com.meltarex.LoginActivity;
import com.meltarex.R;
import com.meltarex.ui.widget.OtpEditText;

import app.network.api.ApiClient;

import utils.AppUtils;
import utils.DeviceInfo;
import utils.LoadingDialog;
import utils.SessionPrefs;

import base.BaseActivity;
import network.NetworkUtils;

public class VerifyOtpActivity extends BaseActivity {

    @BindView
    OtpEditText edtOtp1;
    private LoadingDialog progressDialog;

    private boolean teacherLogin = false;
    private int userId = -1;
    private String expectedOtp = "";

    private o_2 responseJson;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_otp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        progressDialog = new LoadingDialog(this, "Please wait...");

        if (getIntent().getExtras().containsKey(AppUtils.KEY_TEACHER_LOGIN)) {
            teacherLogin = true;
            userId = getIntent().getExtras().getInt("meltarex.intent.extra.USer_TEACHER_ID");
        } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("meltarex.intent.extra.JSON")) {
            responseJson = AppUtils.parseJson(getIntent().getExtras().getString("meltarex.intent.extra.JSON"));
            if (!TextUtils.isEmpty(responseJson.F("Flag").o())) {
                expectedOtp = responseJson.F("Flag").o();
                // the OTP sits between a 4-character prefix and a 2-character suffix
                expectedOtp = expectedOtp.substring(4, (expectedOtp.length() - 2));
            }
        }
    }

    @OnClick
    public void OnClik(View view) {
        switch (view.getId()) {
            case R.id.txtLogin:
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

    private void navigateToDashboard(boolean newLogin) {
        Intent intent = null;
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
                if (SessionPrefs.hasWards(this)) {
                    intent = new Intent(this, TeacherWardActivity.class);
                }
                break;
            case 3:
                if (TextUtils.isEmpty(SessionPrefs.getStudentsInfo(this)) || SessionPrefs.getStudentsInfo(this).equalsIgnoreCase("[]")) {
                    bundle.putString("meltarex.intent.extra.USER_TYPE", "teacher");
                    bundle.putBoolean("meltarex.intent.extra.CAN_APPROVE_WORK", SessionPrefs.canApproveWork(this));
                    intent = new Intent(VerifyOtpActivity.this, DashboardActivityUna.class);
                } else {
                    startActivity(new Intent(this, TeacherWardActivity.class));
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

            default:
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                SessionPrefs.clearSession(this);
                ApiClient.getInstance(this).reset();
                Toast.makeText(this, "You are not authenticate to login in app", Toast.LENGTH_SHORT).show();
                break;
        }

        if (intent != null) {
            startActivity(intent.putExtras(bundle));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            finish();
        }
    }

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

    private void submitOtp() {
        if (!TextUtils.isEmpty(edtOtp1.getText())) {
            verifyOtpWithServer();
        } else
            Toast.makeText(this, "Please input OTP", Toast.LENGTH_SHORT).show();
    }

    private void verifyOtpWithServer() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        o_2 jsonObject = new o_2();
        jsonObject.C("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.C("Token", SessionPrefs.getToken(this));
        jsonObject.B("UserId", userId);
        jsonObject.C("OTP", edtOtp1.getText().toString());
        jsonObject.C("DeviceId", DeviceInfo.getInstance().getDeviceId());

        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        jsonObject.B("Ver", info.versionCode);
        jsonObject.C("DeviceType", "Android");
        jsonObject.C("FCMToken", SessionPrefs.getFcmToken(this));

        jsonObject.C("DeviceName", Build.DEVICE);
        jsonObject.C("DeviceModel", Build.MODEL);
        jsonObject.C("DeviceVer", Build.VERSION.RELEASE);

        jsonObject.C("SchoolId", SessionPrefs.getSchoolId(this));
        jsonObject.C("SchoolCode", SessionPrefs.getSchoolCode(this));
        jsonObject.C("AppType", getString(R.string.app_name).equalsIgnoreCase("Sample Academy Staff") ? "TeacherApp" : "SchoolApp");

        ApiClient.getInstance(this)
                .getService()
                .verifyOtp(AppUtils.getRequestHeader(this), jsonObject)
                .L(new d_2<o_2>() {

                    @Override
                    public void a(b_2<o_2> call, Throwable t) {
                        Toast.makeText(VerifyOtpActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismissSafely(VerifyOtpActivity.this);
                    }

                    @Override
                    public void b(b_2<o_2> call, y_2<o_2> response) {
                        if (response.d() && response.a() != null) {
                            if (response.a().F("Status").o()
                                    .equalsIgnoreCase("Success")) {
                                saveLoginSession(response.a());
                            } else {
                                Toast.makeText(VerifyOtpActivity.this, response.a().F("Message").o(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(VerifyOtpActivity.this, response.e(), Toast.LENGTH_SHORT).show();
                        }
                        if (progressDialog != null)
                            progressDialog.dismissSafely(VerifyOtpActivity.this);
                    }
                });
    }

    private void saveLoginSession(o_2 jsonObject) {
        try {
            SessionPrefs.setUserToken(this, jsonObject.F("UserToken").o());

            o_2 dataObject = jsonObject.F("userinfo").l();
            if (dataObject.F("UserTypeId").h() == 5) {
                Toast.makeText(this, "You are not authenticate to login in app.", Toast.LENGTH_SHORT).show();
            } else {
                SessionPrefs.setUserInfo(this, dataObject.toString());
                SessionPrefs.setId(this, String.valueOf(dataObject.F("Id").h()));
                SessionPrefs.setUserId(this, String.valueOf(dataObject.F("UserId").h()));
                SessionPrefs.setLoginUserId(this, String.valueOf(dataObject.F("UserId").h()));
                SessionPrefs.setUserTypeId(this, dataObject.F("UserTypeId").h());
                SessionPrefs.setLoginUserType(this, dataObject.F("UserTypeId").h());
                SessionPrefs.setCoordinator(this, dataObject.F("IsCord").c());
                SessionPrefs.setLoggedIn(this, true);

                SessionPrefs.setCanApprove(this, dataObject.F("CanApprove").c());

                SessionPrefs.setUserName(this, dataObject.F("Name").o());
                if (dataObject.L("Pic")) {
                    SessionPrefs.setProfilePic(this, dataObject.F("Pic").s() ? "" : dataObject.F("Pic").o());
                }
                if (dataObject.L("VehicleId"))
                    SessionPrefs.setVehicleId(this, dataObject.F("VehicleId").o());

                if (dataObject.L("TripInfo") && !dataObject.F("TripInfo").s())
                    SessionPrefs.setTripId(this, dataObject.F("TripInfo").l().F("TripId").s() ? -1 : dataObject.F("TripInfo").l().F("TripId").h());

                i_2 studentsArray = new i_2();
                if (dataObject.L("StudentsInfo") && !dataObject.F("StudentsInfo").s()) {
                    SessionPrefs.setStudentsInfo(this, dataObject.F("StudentsInfo").i().toString());
                    SessionPrefs.setHasStudents(this, true);
                }

                navigateToDashboard(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
