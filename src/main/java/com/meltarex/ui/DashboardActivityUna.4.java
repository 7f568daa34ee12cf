package com.meltarex.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import app.network.api.ApiClient;
import retrofit2.Call;
import com.meltarex.adapter.DashboardAdapter;
import helpers.StartupInfoHelper;

import utils.AppPreferences;
import util.AppUtils;
import util.DateUtils;
import utils.DeviceInfo;
import utils.LoadingDialog;

import base.BaseActivity;

public class DashboardActivityUna extends BaseActivity {

    @BindView
    TextView txtPresent, txtClassSection, txtAdmissionCode, txtNotificationsCount;

    String userRole;

    private DashboardAdapter adapter;

    private LoadingDialog loadingDialog;

    @BindView
    Button btnWarningCards;

    @BindView
    LinearLayout layoutWarningCards, layoutButtons;

    @BindView
    RelativeLayout layoutMessages;

    private int mode;

    private boolean isCardsLoaded = false;

    private void fetchDashboardData() {
        String role = null;
        final JsonObject paramObj = new JsonObject();
        paramObj.addProperty("DbCon", AppPreferences.getDbCon(this));
        paramObj.addProperty("DeviceTypeId", "1");
        switch (AppPreferences.getLoginType(this)) {
            default:
                role = "";
                break;

            case 1:
                role = "ADMIN";
                break;

            case 3:
                role = "TEACHER";
                break;

            case 2: // PARENT
            case 5:
                role = "PARENT";
                break;

            case 9: // ACADEMIC
                role = "ACADEMIC";
                break;
            case 6:
                role = "TRANSPORTINCHARGE";
                break;
            case 4:
                role = "DRIVER";
                break;
            case 7:
                role = "Events";
                break;
            case 10: //Administrative
                role = "ADMINISTRATIVE";
                break;
            case 8:  //ACCOUNT
                role = "ACCOUNTS";
                break;
            case 17:// DOCTOR
                role = "Doctor";
                break;
        }
        paramObj.addProperty("Entity", role);
        AppPreferences.setEntity(this, role);

        String entityId = "";

        if (role.equalsIgnoreCase("PARENT")) {
            entityId = AppPreferences.getParentEntityId(this);
            paramObj.addProperty("EntityId", entityId);
        } else {
            entityId = AppPreferences.getStaffEntityId(this);
            paramObj.addProperty("EntityId", entityId);
        }

        AppPreferences.setEntityId(DashboardActivityUna.this, entityId);

        // credentials are stored as "username:password"
        String password = AppPreferences.getCredentials(this).split(":")[1];
        paramObj.addProperty("Pwd", password);
        paramObj.addProperty("StudentId", AppPreferences.getStudentId(this));
        paramObj.addProperty("UserId", AppPreferences.getUserId(this));
        paramObj.addProperty("Username", AppPreferences.getCredentials(this).split(":")[0]);

        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        paramObj.addProperty("Ver", info.versionCode);
        paramObj.addProperty("StudentId", AppPreferences.getStudentId(this));
        paramObj.addProperty("NewFCMToken", AppPreferences.getNewFcmToken(this));
        paramObj.addProperty("OldFCMToken", AppPreferences.getOldFcmToken(getApplicationContext()));
        paramObj.addProperty("UserTypeId", AppPreferences.getUserTypeId(getApplicationContext()));
        paramObj.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());

        ApiClient.getInstance(this)
                .getApiService()
                .getDashboardData(AppUtils.getApiUrl(this), paramObj)
                .enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(DashboardActivityUna.this);
                        }
                        Toast.makeText(DashboardActivityUna.this, getString(com.meltarex.R.string.not_responding),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {

                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().get("Status").isJsonNull()) {
                                    return;
                                }

                                if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                    return;
                                }

                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    int id = response.body().get("ID").getAsInt();
                                    AppPreferences.setLastRefreshTime(DashboardActivityUna.this,
                                            DateUtils.getCurrentDateTime("MM/dd/yyyy HH:mm:ss")); // last data refresh

                                    if (AppPreferences.getUserTypeId(DashboardActivityUna.this)
                                            == 3) // TEACHER
                                        AppPreferences.setClassCoordinator(DashboardActivityUna.this,
                                                response
                                                        .body()
                                                        .get("IsCord")
                                                        .getAsBoolean()); // is class cord

                                    String notificationStr =
                                            String.valueOf(response.body().get("NotificationCount").getAsInt());

                                    if (TextUtils.isEmpty(notificationStr)
                                            || notificationStr.equalsIgnoreCase("0")) {
                                        txtNotificationsCount.setVisibility(View.GONE);
                                    } else {
                                        txtNotificationsCount.setText(notificationStr + " New");
                                        txtNotificationsCount.setVisibility(View.VISIBLE);
                                    }

                                    DashboardActivityUna.this.invalidateOptionsMenu();

                                    final String message =
                                            response.body().get("Message").getAsString();

                                    switch (id) {
                                        case -2:
                                            AlertDialog.Builder builder =
                                                    new AlertDialog.Builder(DashboardActivityUna.this)
                                                            .setPositiveButton(
                                                                    android.R.string.ok,
                                                                    new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(
                                                                                DialogInterface dialog, int which) {
                                                                            DashboardActivityUna.this
                                                                                    .logout();
                                                                        }
                                                                    })
                                                            .setMessage(message)
                                                            .setCancelable(false);
                                            builder.create().show();

                                            return;

                                        case -1:
                                            if (!getString(com.meltarex.R.string.app_name)
                                                    .equalsIgnoreCase("Radical Seeds Teachers")) {
                                                try {
                                                    final PackageInfo packageInfo =
                                                            getPackageManager()
                                                                    .getPackageInfo(getPackageName(), 0);
                                                    builder =
                                                            new AlertDialog.Builder(
                                                                    DashboardActivityUna.this);
                                                    builder.setPositiveButton(
                                                            android.R.string.ok,
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(
                                                                        DialogInterface dialog, int which) {
                                                                    try {
                                                                        startActivity(
                                                                                new Intent(
                                                                                        Intent.ACTION_VIEW,
                                                                                        Uri.parse(
                                                                                                "market://details?id="
                                                                                                        + packageInfo
                                                                                                        .packageName)));
                                                                    } catch (ActivityNotFoundException e) {
                                                                        startActivity(
                                                                                new Intent(
                                                                                        Intent.ACTION_VIEW,
                                                                                        Uri.parse(
                                                                                                "https://play.google.com/store/apps/details?id="
                                                                                                        + packageInfo
                                                                                                        .packageName)));
                                                                    }
                                                                    System.exit(0);
                                                                }
                                                            });
                                                    builder.setNegativeButton(
                                                            android.R.string.cancel,
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(
                                                                        DialogInterface dialog, int which) {
                                                                    System.exit(0);
                                                                }
                                                            });
                                                    builder.setMessage(message)
                                                            .setCancelable(false)
                                                            .create()
                                                            .show();
                                                } catch (PackageManager.NameNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            break;

                                        case 0:
                                            builder =
                                                    new AlertDialog.Builder(DashboardActivityUna.this)
                                                            .setPositiveButton(
                                                                    android.R.string.ok,
                                                                    new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(
                                                                                DialogInterface dialog, int which) {
                                                                            System.exit(0);
                                                                        }
                                                                    })
                                                            .setMessage(message)
                                                            .setCancelable(false);
                                            builder.create().show();
                                            break;

                                        case 1:
                                            if (!getString(com.meltarex.R.string.app_name)
                                                    .equalsIgnoreCase("Radical Seeds Teachers")) {
                                                if (!TextUtils.isEmpty(message)) {
                                                    builder =
                                                            new AlertDialog.Builder(DashboardActivityUna.this);
                                                    builder.setTitle("Info");
                                                    builder.setPositiveButton(
                                                            android.R.string.ok,
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog, int whichButton) {
                                                                    dialog.dismiss();
                                                                }
                                                            })
                                                            .setMessage(message)
                                                            .setCancelable(true);
                                                    builder.create().show();
                                                }
                                            }

                                            break;

                                        default:
                                            break;
                                    }

                                    if (!response
                                            .body()
                                            .get("SchoolInfoObj")
                                            .isJsonNull()) {
                                        JsonArray info1 =
                                                response
                                                        .body()
                                                        .get("SchoolInfoObj")
                                                        .getAsJsonArray();

                                        if (info1.size() > 0) {
                                            final JsonObject schoolObj1 = info1.get(0).getAsJsonObject();
                                            AppPreferences.setCanStudentEditPic(DashboardActivityUna.this, schoolObj1.get("CanStudentEditPic").getAsBoolean()); // CanStudentEditPic
                                        }
                                    }

                                    JsonObject obj =
                                            response
                                                    .body()
                                                    .get("ExtraInfoObj")
                                                    .getAsJsonObject(); // Extra Information

                                    if (obj != null) {
                                        if (AppPreferences.getUserTypeId(DashboardActivityUna.this)
                                                == 2) { // if current role is student or parent

                                            if (obj.has("PaymentLink"))
                                                AppPreferences.setPaymentLink(
                                                        DashboardActivityUna.this,
                                                        obj.get("PaymentLink")
                                                                .getAsString());

                                            if (obj.has("EnId"))
                                                AppPreferences.setEnId(DashboardActivityUna.this, obj.get("EnId").getAsString());

                                            // attendance status starts
                                            if (obj.get("AttendanceStatus").isJsonNull()
                                                    || TextUtils.isEmpty(
                                                    obj.get("AttendanceStatus").getAsString())) {
                                                txtPresent.setVisibility(View.GONE);
                                            } else {
                                                final GradientDrawable shape =
                                                        (GradientDrawable) txtPresent.getBackground();
                                                if (obj.get("AttendanceStatus")
                                                        .getAsString()
                                                        .equalsIgnoreCase("Absent")) {
                                                    shape.setColor(Color.RED);
                                                    txtPresent.setTextColor(Color.WHITE);
                                                } else {
                                                    if (obj.get("AttendanceStatus")
                                                            .getAsString()
                                                            .equalsIgnoreCase("Present")) {
                                                        shape.setColor(
                                                                AppUtils.getColor(
                                                                        DashboardActivityUna.this,
                                                                        com.meltarex.R.color.green));
                                                        txtPresent.setTextColor(Color.RED);
                                                    } else {
                                                        txtPresent.setTextColor(Color.RED);
                                                        shape.setColor(Color.YELLOW);
                                                    }
                                                }
                                                txtPresent.setText(
                                                        obj.get("AttendanceStatus").getAsString());
                                                txtPresent.setVisibility(View.VISIBLE);
                                            }

                                            txtClassSection.setText(
                                                    "Class Name : "
                                                            + (obj.get("ClassName")
                                                            .isJsonNull()
                                                            ? ""
                                                            : obj.get("ClassName")
                                                            .getAsString()));
                                            AppPreferences.setClassId(
                                                    DashboardActivityUna.this,
                                                    String.valueOf(obj.get("ClassId").getAsInt()));

                                            if (!obj.get("AdmNo").isJsonNull()
                                                    && !TextUtils.isEmpty(obj.get("AdmNo").getAsString())) {
                                                txtAdmissionCode.setText(
                                                        "Admission no. : " + obj.get("AdmNo").getAsString());
                                                txtAdmissionCode.setVisibility(View.VISIBLE);
                                            }

                                        } else if (AppPreferences.getUserTypeId(DashboardActivityUna.this)
                                                == 3) { // Type of user Is Teacher
                                            if (obj.has("EnId"))
                                                AppPreferences.setEnId(DashboardActivityUna.this, obj.get("EnId").getAsString());

                                            // basic information starts
                                            if (!obj.get("Name").isJsonNull()
                                                    && !TextUtils.isEmpty(obj.get("Name").getAsString())) {
                                                AppPreferences.setName(DashboardActivityUna.this, obj.get("Name").getAsString());
                                            } else {
                                                AppPreferences.setName(
                                                        DashboardActivityUna.this,
                                                        "--"); // Name is not setup by the user
                                            }

                                            if (!obj.get("Pic").isJsonNull()
                                                    && !TextUtils.isEmpty(obj.get("Pic").getAsString())) {
                                                AppPreferences.setPic(
                                                        DashboardActivityUna.this,
                                                        obj.get("Pic").getAsString());
                                            }

                                            txtAdmissionCode.setText(obj.get("ContactNo").getAsString());

                                            if (!obj.get("ClassName").isJsonNull()) {
                                                txtClassSection.setText(
                                                        "Class incharge of "
                                                                + obj.get("ClassName").getAsString());
                                                txtClassSection.setVisibility(View.VISIBLE);
                                            } else {
                                                txtClassSection.setVisibility(View.GONE);
                                            }
                                            // basic information ends

                                            loadStudentPhoto();
                                        }
                                    }

                                    try {
                                        new StartupInfoHelper()
                                                .saveSchoolInfo(
                                                        response.body().get("SchoolInfoObj").isJsonNull()
                                                                ? new JsonArray()
                                                                : response.body().get("SchoolInfoObj").getAsJsonArray(),
                                                        DashboardActivityUna.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        new StartupInfoHelper()
                                                .saveStartupInfo(
                                                        response
                                                                .body()
                                                                .getAsJsonObject(
                                                                        "StartupInfo"),
                                                        DashboardActivityUna.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    loadActionBarTitle();
                                }

                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(DashboardActivityUna.this);
                                }
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(DashboardActivityUna.this);
                                }

                                Toast.makeText(
                                        DashboardActivityUna.this,
                                        response.message(),
                                        Toast.LENGTH_SHORT)
                                        .show();
                                sendInputResponse(paramObj.toString(), response.toString());
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss(DashboardActivityUna.this);
                            }

                            Toast.makeText(
                                    DashboardActivityUna.this,
                                    response.message(),
                                    Toast.LENGTH_SHORT)
                                    .show();
                            sendInputResponse(paramObj.toString(), response.toString());
                        }

                        if (AppPreferences.isLoggedIn(DashboardActivityUna.this)) {
                            if (userRole.equalsIgnoreCase("parent") || userRole.equalsIgnoreCase("student")) {

                                if (isCardsLoaded) {
                                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                }
                                setupAcademicsDashboard();
                            } else if (userRole.equalsIgnoreCase("teacher")) {
                                setupTeacherView();
                                populateDashboard();
                            } else if (userRole.equalsIgnoreCase("admin")) {
                                refreshChatLayout();
                                loadTeacherModules();
                            } else if (userRole.equalsIgnoreCase("transportIncharge")) {
                                populateTransportMenu();
                            } else if (userRole.equalsIgnoreCase("Academic")) {
                                showChatAdminLayout();
                                loadAdminModules();
                            } else if (userRole.equalsIgnoreCase("Administrative")) {
                                setupStudentDashboard();
                            } else if (userRole.equalsIgnoreCase("Events")) {
                                setupTeacherDashboard();
                            } else if (userRole.equalsIgnoreCase("Doctor")) {
                                setupDoctorDashboard();
                            } else if (userRole.equalsIgnoreCase("Library")) {
                                setupLibraryDashboard();
                            } else if (userRole.equalsIgnoreCase("Reception")) {

                                setupStaffDashboard();
                            }
                        }
                    }
                });
    }

    private void setupTeacherView() {
        layoutWarningCards.setVisibility(View.GONE);
        txtPresent.setVisibility(View.GONE);

        if (AppPreferences.isLeavesEnabled(this)) {
            btnWarningCards.setText("Leaves");
            layoutButtons.setVisibility(View.VISIBLE);
        } else {
            layoutButtons.setVisibility(View.GONE);
        }

        if (AppPreferences.isMessagesEnabled(this))
            layoutMessages.setVisibility(View.VISIBLE);
        else
            layoutMessages.setVisibility(View.GONE);

        updateBadgeCounts();

        loadStudentPhoto();
    }
}
