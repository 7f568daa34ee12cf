package com.meltarex.ui;

import a8.i_2;
import a8.o_2;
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
import cd.b_2;
import com.meltarex.adapter.DashboardAdapter;
import helpers.StartupInfoHelper;

import utils.AppPreferences;
import utils.AppUtils;
import utils.DateUtils;
import utils.DeviceInfo;
import utils.LoadingDialog;

import u0.a_2;

public class DashboardActivityUna extends a_2 {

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
        final o_2 paramObj = new o_2();
        paramObj.C("DbCon", AppPreferences.getDbCon(this));
        paramObj.C("DeviceTypeId", "1");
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
        paramObj.C("Entity", role);
        AppPreferences.setEntity(this, role);

        String entityId = "";

        if (role.equalsIgnoreCase("PARENT")) {
            entityId = AppPreferences.getParentEntityId(this);
            paramObj.C("EntityId", entityId);
        } else {
            entityId = AppPreferences.getStaffEntityId(this);
            paramObj.C("EntityId", entityId);
        }

        AppPreferences.setEntityId(DashboardActivityUna.this, entityId);

        // credentials are stored as "username:password"
        String password = AppPreferences.getCredentials(this).split(":")[1];
        paramObj.C("Pwd", password);
        paramObj.C("StudentId", AppPreferences.getStudentId(this));
        paramObj.C("UserId", AppPreferences.getUserId(this));
        paramObj.C("Username", AppPreferences.getCredentials(this).split(":")[0]);

        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        paramObj.B("Ver", info.versionCode);
        paramObj.C("StudentId", AppPreferences.getStudentId(this));
        paramObj.C("NewFCMToken", AppPreferences.getNewFcmToken(this));
        paramObj.C("OldFCMToken", AppPreferences.getOldFcmToken(getApplicationContext()));
        paramObj.B("UserTypeId", AppPreferences.getUserTypeId(getApplicationContext()));
        paramObj.C("DeviceId", DeviceInfo.getInstance().getDeviceId());

        ApiClient.getInstance(this)
                .getApiService()
                .getDashboardData(AppUtils.getApiUrl(this), paramObj)
                .L(new cd.d_2<o_2>() {
                    @Override
                    public void a(b_2<o_2> call, Throwable t) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(DashboardActivityUna.this);
                        }
                        Toast.makeText(DashboardActivityUna.this, getString(com.meltarex.R.string.not_responding),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void b(b_2<o_2> call, cd.y_2<o_2> response) {

                        if (response.d()) {
                            if (response.a() != null) {
                                if (response.a().F("Status").s()) {
                                    return;
                                }

                                if (response.a().F("Status").o().equalsIgnoreCase("OK")) {
                                    return;
                                }

                                if (response.a().F("Status").o().equalsIgnoreCase("Success")) {
                                    int id = response.a().F("ID").h();
                                    AppPreferences.setLastRefreshTime(DashboardActivityUna.this,
                                            DateUtils.getCurrentDateTime("MM/dd/yyyy HH:mm:ss")); // last data refresh

                                    if (AppPreferences.getUserTypeId(DashboardActivityUna.this)
                                            == 3) // TEACHER
                                        AppPreferences.setClassCoordinator(DashboardActivityUna.this,
                                                response
                                                        .a()
                                                        .F("IsCord")
                                                        .c()); // is class cord

                                    String notificationStr =
                                            String.valueOf(response.a().F("NotificationCount").h());

                                    if (TextUtils.isEmpty(notificationStr)
                                            || notificationStr.equalsIgnoreCase("0")) {
                                        txtNotificationsCount.setVisibility(View.GONE);
                                    } else {
                                        txtNotificationsCount.setText(notificationStr + " New");
                                        txtNotificationsCount.setVisibility(View.VISIBLE);
                                    }

                                    DashboardActivityUna.this.invalidateOptionsMenu();

                                    final String message =
                                            response.a().F("Message").o();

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
                                            .a()
                                            .F("SchoolInfoObj")
                                            .s()) {
                                        i_2 info1 =
                                                response
                                                        .a()
                                                        .F("SchoolInfoObj")
                                                        .i();

                                        if (info1.size() > 0) {
                                            final o_2 schoolObj1 = info1.B(0).l();
                                            AppPreferences.setCanStudentEditPic(DashboardActivityUna.this, schoolObj1.F("CanStudentEditPic").c()); // CanStudentEditPic
                                        }
                                    }

                                    o_2 obj =
                                            response
                                                    .a()
                                                    .F("ExtraInfoObj")
                                                    .l(); // Extra Information

                                    if (obj != null) {
                                        if (AppPreferences.getUserTypeId(DashboardActivityUna.this)
                                                == 2) { // if current role is student or parent

                                            if (obj.L("PaymentLink"))
                                                AppPreferences.setPaymentLink(
                                                        DashboardActivityUna.this,
                                                        obj.F("PaymentLink")
                                                                .o());

                                            if (obj.L("EnId"))
                                                AppPreferences.setEnId(DashboardActivityUna.this, obj.F("EnId").o());

                                            // attendance status starts
                                            if (obj.F("AttendanceStatus").s()
                                                    || TextUtils.isEmpty(
                                                    obj.F("AttendanceStatus").o())) {
                                                txtPresent.setVisibility(View.GONE);
                                            } else {
                                                final GradientDrawable shape =
                                                        (GradientDrawable) txtPresent.getBackground();
                                                if (obj.F("AttendanceStatus")
                                                        .o()
                                                        .equalsIgnoreCase("Absent")) {
                                                    shape.setColor(Color.RED);
                                                    txtPresent.setTextColor(Color.WHITE);
                                                } else {
                                                    if (obj.F("AttendanceStatus")
                                                            .o()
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
                                                        obj.F("AttendanceStatus").o());
                                                txtPresent.setVisibility(View.VISIBLE);
                                            }

                                            txtClassSection.setText(
                                                    "Class Name : "
                                                            + (obj.F("ClassName")
                                                            .s()
                                                            ? ""
                                                            : obj.F("ClassName")
                                                            .o()));
                                            AppPreferences.setClassId(
                                                    DashboardActivityUna.this,
                                                    String.valueOf(obj.F("ClassId").h()));

                                            if (!obj.F("AdmNo").s()
                                                    && !TextUtils.isEmpty(obj.F("AdmNo").o())) {
                                                txtAdmissionCode.setText(
                                                        "Admission no. : " + obj.F("AdmNo").o());
                                                txtAdmissionCode.setVisibility(View.VISIBLE);
                                            }

                                        } else if (AppPreferences.getUserTypeId(DashboardActivityUna.this)
                                                == 3) { // Type of user Is Teacher
                                            if (obj.L("EnId"))
                                                AppPreferences.setEnId(DashboardActivityUna.this, obj.F("EnId").o());

                                            // basic information starts
                                            if (!obj.F("Name").s()
                                                    && !TextUtils.isEmpty(obj.F("Name").o())) {
                                                AppPreferences.setName(DashboardActivityUna.this, obj.F("Name").o());
                                            } else {
                                                AppPreferences.setName(
                                                        DashboardActivityUna.this,
                                                        "--"); // Name is not setup by the user
                                            }

                                            if (!obj.F("Pic").s()
                                                    && !TextUtils.isEmpty(obj.F("Pic").o())) {
                                                AppPreferences.setPic(
                                                        DashboardActivityUna.this,
                                                        obj.F("Pic").o());
                                            }

                                            txtAdmissionCode.setText(obj.F("ContactNo").o());

                                            if (!obj.F("ClassName").s()) {
                                                txtClassSection.setText(
                                                        "Class incharge of "
                                                                + obj.F("ClassName").o());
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
                                                        response.a().F("SchoolInfoObj").s()
                                                                ? new i_2()
                                                                : response.a().F("SchoolInfoObj").i(),
                                                        DashboardActivityUna.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        new StartupInfoHelper()
                                                .saveStartupInfo(
                                                        response
                                                                .a()
                                                                .H(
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
                                        response.e(),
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
                                    response.e(),
                                    Toast.LENGTH_SHORT)
                                    .show();
                            sendInputResponse(paramObj.toString(), response.toString());
                        }

                        if (AppPreferences.isLoggedIn(DashboardActivityUna.this)) {
                            if (userRole.equalsIgnoreCase("parent") || userRole.equalsIgnoreCase("student")) {

                                if (isCardsLoaded) {
                                    d0().s(true);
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
