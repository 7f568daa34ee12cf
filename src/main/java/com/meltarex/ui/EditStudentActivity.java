package com.meltarex.ui;

import a8.i_2;
import a8.o_2;

import aa.b_2;

import app.adapter.BooleanDeserializer;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import app.network.api.ApiClient;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cd.y_2;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import ea.h_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import app.model.House;
import model.Station;
import app.model.TeacherClass2;
import app.model.TransportRoute;

import network.NetworkUtils;

import utils.AppUtils;
import utils.DateUtils;
import utils.LoadingDialog;
import utils.SessionPrefs;

import yb.a0_2;
import yb.e0_2;
import yb.z_2;

public class EditStudentActivity extends BaseActivity {

    @BindView(R.id.edtAdmsnNo)
    EditText mEdtAdmsnNo;
    @BindView(R.id.edtAadharNumber)
    EditText mEdtAadharNumber;
    @BindView(R.id.edtStudentName)
    EditText mEdtStudentName;
    @BindView(R.id.edtFatherName)
    EditText mEdtFatherName;
    @BindView(R.id.edtMotherName)
    EditText mEdtMotherName;
    @BindView(R.id.edtContactNumber)
    EditText edtContactNumber;
    @BindView(R.id.edtAlternateContactNumber)
    EditText edtAlternateContactNumber;
    @BindView(R.id.edtGuardianName)
    EditText mEdtGuardianName;
    @BindView(R.id.edtEmail)
    EditText mEdtEmail;
    @BindView(R.id.edtAddress)
    EditText mEdtAddress;

    @BindView(R.id.edtRollNo)
    EditText mEdtRollNo;
    @BindView(R.id.txtDob)
    TextView mTxtDob;
    @BindView(R.id.edtBloodGrp)
    EditText mEdtBloodGrp;
    @BindView(R.id.edtCategory)
    EditText mEdtCategory;
    @BindView(R.id.edtReligion)
    EditText mEdtReligion;
    @BindView(R.id.txtAdmsnDate)
    TextView txtAdmsnDate;

    @BindView(R.id.spnGender)
    Spinner mSpnGender;
    @BindView(R.id.spnPickRoute)
    Spinner mSpnPickRoute;
    @BindView(R.id.spnDropRoute)
    Spinner mSpnDropRoute;
    @BindView(R.id.spnStationName)
    Spinner mSpnStationName;
    @BindView(R.id.spnHouseName)
    Spinner mSpnHouseName;
    @BindView(R.id.spnClass)
    Spinner mSpnClassName;

    @BindView(R.id.txtAltContactLabel)
    TextView txtAltContactLabel;
    @BindView(R.id.txtContactLabel)
    TextView txtContactLabel;

    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;

    @BindView(R.id.imgUser)
    CircleImageView imgUser;
    @BindView(R.id.txtAdmissionNumber)
    TextView txtAdmissionNumber;

    @BindView(R.id.imageStudent)
    FrameLayout imageStudent;


    private LoadingDialog progressDialog;
    /**
     * A value of -1 means "not set". For studentId it marks add mode, which shows the contact
     * fields and requires a contact number. It also triggers the "new student" dialog and makes
     * the save callback take the server-assigned ID.
     */
    private int classId = -1;
    private int studentId = -1;
    private int pickVehicleId = -1;
    private int dropVehicleId = -1;
    private int stationId = -1;
    private int houseId = -1;
    private boolean isNewStudent;
    /**
     * This stays null unless the JSON extra was parsed, and saveStudent checks it to decide where
     * the contact numbers and picture come from.
     */
    private o_2 studentJson;
    /**
     * This holds the date of birth in the server format, "MM/dd/yyyy hh:mm:ss aa". It stays empty
     * until the record or the picker sets it.
     */
    private String dob = "";

    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;
    private File photoFile;
    /**
     * This is true only while a newly added student's photo is being uploaded.
     */
    private boolean pendingPhotoUpload;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_student;
    }

    private void requestImagePermission() {

        String permission;
        // Devices on API 33 and above request READ_MEDIA_IMAGES. onPermissionResult uses that
        // choice to open the system photo picker; older devices get the album selector.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            permission = android.Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        }

        // The rationale and settings prompts are wired to the two helpers below. The final result
        // goes to onPermissionResult along with the permission that was asked for.
        b_2.b(this)
                .b(permission)
                .k((request, permissions, fromSystemDialog) ->
                        showPermissionRationale(request, permissions, fromSystemDialog))

                .l((request, permissions) ->
                        showPermissionDeniedSettings(request, permissions))

                .n((isGranted, grantedPermissions, deniedPermissions) ->
                        onPermissionResult(permission, isGranted, grantedPermissions, deniedPermissions));
    }

    private void loadStudentDetails() {
        // Reaching this line requires extras, because onCreate checks for the JSON key before
        // calling it.
        studentJson = AppUtils.parseJsonObject(Objects.requireNonNull(getIntent().getExtras()).getString("meltarex.intent.extra.JSON"));
        // Bundle.getInt returns 0 when the key is absent. A record passed without STUDENT_ID
        // therefore leaves studentId at 0, not -1, and the screen behaves as an edit of an
        // existing student.
        studentId = getIntent().getExtras().getInt("meltarex.intent.extra.STUDENT_ID");

        try {
            if (studentJson != null) {
                txtAdmissionNumber.setText(!studentJson.F("AdmNo").s() ? "Admission no. : " + studentJson.F("AdmNo").o() : "");
                mEdtAdmsnNo.setText(!studentJson.F("AdmNo").s() ? studentJson.F("AdmNo").o() : "");
                mEdtStudentName.setText(!studentJson.F("Name").s() ? studentJson.F("Name").o() : "");
                mEdtFatherName.setText(!studentJson.F("FatherName").s() ? studentJson.F("FatherName").o() : "");
                mEdtMotherName.setText(!studentJson.F("MotherName").s() ? studentJson.F("MotherName").o() : "");
                mEdtGuardianName.setText(!studentJson.F("GuardianName").s() ? studentJson.F("GuardianName").o() : "");
                mEdtAddress.setText(!studentJson.F("Address").s() ? studentJson.F("Address").o() : "");
                mEdtAadharNumber.setText(!studentJson.F("AdhaarNo").s() ? studentJson.F("AdhaarNo").o() : "");
                mEdtEmail.setText(!studentJson.F("Email").s() ? studentJson.F("Email").o() : "");
                mEdtBloodGrp.setText(!studentJson.F("BloodGrp").s() ? studentJson.F("BloodGrp").o() : "");
                mEdtCategory.setText(!studentJson.F("Category").s() ? studentJson.F("Category").o() : "");
                mEdtReligion.setText(!studentJson.F("Religion").s() ? studentJson.F("Religion").o() : "");
                mEdtRollNo.setText(!studentJson.F("Rollno").s() ? studentJson.F("Rollno").o() : "");
                // Server dates arrive as "MM/dd/yyyy hh:mm:ss aa" and are displayed as "MMM dd,
                // yyyy". For example, "03/15/2012 12:00:00 AM" is shown as "Mar 15, 2012".
                mTxtDob.setText(studentJson.F("DOB").s() ? "" : DateUtils.convertDate("MM/dd/yyyy hh:mm:ss aa", studentJson.F("DOB").o(), "MMM dd, yyyy"));
                txtAdmsnDate.setText(studentJson.F("AdmDate").s() ? "" : DateUtils.convertDate("MM/dd/yyyy hh:mm:ss aa", studentJson.F("AdmDate").o(), "MMM dd, yyyy"));
                // The raw server value is kept separately because saveStudent sends dob as it is,
                // not the displayed text.
                dob = !studentJson.F("DOB").s() ? studentJson.F("DOB").o() : "";

                classId = studentJson.F("ClassId").h();
                // Any gender other than "Male", ignoring case, selects position 1. This relies on
                // setupGenderSpinner having already filled the spinner as Male then Female.
                if (studentJson.F("Gender").o().equalsIgnoreCase("Male")) {
                    mSpnGender.setSelection(0);
                } else {
                    mSpnGender.setSelection(1);
                }
                pickVehicleId = studentJson.F("PickVehicleId").h();
                dropVehicleId = studentJson.F("DropVehicleId").h();
                stationId = studentJson.F("TransportStationId").h();
                houseId = studentJson.F("HouseId").h();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerPhotoPicker() {

        photoPickerLauncher =
                registerForActivityResult(
                        new c.d_2(),
                        uri -> onPhotoPicked(uri)
                );
    }

    private boolean validateForm() {

        String message = "";

        // The checks run in order and only the first missing field is reported.
        if (TextUtils.isEmpty(mEdtStudentName.getText().toString())) {
            message = "Please enter student name";

        } else if (TextUtils.isEmpty(mEdtFatherName.getText().toString())) {
            message = "Please enter father name";

        } else if (TextUtils.isEmpty(mEdtMotherName.getText().toString())) {
            message = "Please enter mother name";

        } else if (TextUtils.isEmpty(mEdtAddress.getText().toString())) {
            message = "Please enter address";

        } else if (studentId == -1 && TextUtils.isEmpty(edtContactNumber.getText().toString())) {
            message = "Please enter the contact number";

        } else {
            return true;
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

        return false;
    }

    private void showPermissionRationale(ea.g_2 request, List<String> permissions, boolean fromSystemDialog) {
        request.a(permissions, getString(R.string.app_name) + "  needs following permissions to continue", "Allow", "Deny");
    }

    private static void showPermissionDeniedSettings(h_2 request, List<String> permissions) {
        request.a(permissions, "Please allow following permissions in settings", "Allow");
    }

    private void onPermissionResult(String permission, boolean isGranted,
                                    List<String> grantedPermissions, List<String> deniedPermissions) {
        if (isGranted) {
            // The photo picker launcher exists only on API 33 and above, which matches the only
            // case where READ_MEDIA_IMAGES is requested.
            if (permission.equalsIgnoreCase(android.Manifest.permission.READ_MEDIA_IMAGES)) {

                photoPickerLauncher.launch(
                        new PickVisualMediaRequest.Builder()
                                .setMediaType(c.d_2.c_2.a)
                                .build()
                );

            } else {
                openAlbumSelector();
            }
        } else {
            // The toast lists every permission that was not granted.
            Toast.makeText(this, "The following permissions are denied：" + deniedPermissions, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The preview is shown before the file path is resolved. If the query finds no row, the image
     * still appears but photoFile is not updated, so nothing new gets uploaded.
     */
    private void onPhotoPicked(Uri uri) {
        if (uri != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                imgUser.setImageBitmap(bitmap);

                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    String path = cursor.getString(column);
                    cursor.close();

                    // photoFile is what saveStudent later checks and uploads for a new student.
                    photoFile = new File(path);
                } else {
                    Toast.makeText(this, "Not able to access the data.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    private void openAlbumSelector() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        // Request code 200 must match the check in onActivityResult. The limit of 1 restricts the
        // selector to a single image.
        startActivityForResult(intent, 200);
    }

    private void setupGenderSpinner() {

        ArrayList<String> gender = new ArrayList<>();
        gender.add("Male");
        gender.add("Female");
        ArrayAdapter<String> genderArrayAdapter = new ArrayAdapter<>(EditStudentActivity.this, android.R.layout.simple_spinner_item, gender);
        genderArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpnGender.setAdapter(genderArrayAdapter);
        mSpnGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedValue = mSpnGender.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void showAdmissionDatePicker() {
        try {
            final Calendar calendar = Calendar.getInstance();
            // The picker opens on the date already shown, or on today when the field is empty. The
            // parse pattern must match the display pattern written in onDateSet.
            calendar.setTime(!TextUtils.isEmpty(txtAdmsnDate.getText().toString()) ? DateUtils.parseDate("MMM dd, yyyy", txtAdmsnDate.getText().toString()) : Calendar.getInstance().getTime());

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // Create and show the dialog.
            Fragment prev = getFragmentManager().findFragmentByTag("date_dialog");

            if (prev != null)
                ft.remove(prev);
            ft.addToBackStack(null);

            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                            Calendar today = Calendar.getInstance();
                            today.set(Calendar.YEAR, year);
                            today.set(Calendar.MONTH, monthOfYear);
                            today.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, monthOfYear);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            txtAdmsnDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
                        }

                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show(ft, "date_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDobPicker() {
        try {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(!TextUtils.isEmpty(mTxtDob.getText().toString()) ? DateUtils.parseDate("MMM dd, yyyy", mTxtDob.getText().toString()) : Calendar.getInstance().getTime());

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            // Create and show the dialog.
            Fragment prev = getFragmentManager().findFragmentByTag("date_dialog");

            if (prev != null)
                ft.remove(prev);
            ft.addToBackStack(null);

            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                            Calendar today = Calendar.getInstance();
                            today.set(Calendar.YEAR, year);
                            today.set(Calendar.MONTH, monthOfYear);
                            today.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, monthOfYear);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            // Only year, month and day are replaced. The time of day comes from
                            // the calendar the picker was seeded with.
                            dob = DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", calendar.getTimeInMillis());

                            mTxtDob.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
                        }

                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show(ft, "date_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The upload sends studentId, so it must run only after that id is known. Here that means
     * after the save assigns it.
     */
    private void uploadPhoto(File file) {
        String message;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            message = getString(R.string.no_network);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }

        z_2 MEDIA_TYPE_MULTIPART = z_2.g("multipart/form-data");

        e0_2 schoolCode =
                e0_2.d(a0_2.k, SessionPrefs.getSchoolCode(this));

        e0_2 userId =
                e0_2.d(a0_2.k, SessionPrefs.getUserId(this));

        e0_2 userType =
                e0_2.d(a0_2.k, "Student");

        e0_2 id =
                e0_2.d(a0_2.k, String.valueOf(studentId));

        e0_2 requestFile =
                e0_2.c(MEDIA_TYPE_MULTIPART, file);

        a0_2.c_2 imagePart =
                a0_2.c_2.b("file", file.getName(), requestFile);

        // The arguments follow uploadImage's parameter order, which differs from the order in
        // which the parts are built above.
        ApiClient.getClient(this)
                .getUploadService()
                .uploadImage(userId, schoolCode, userType, id, imagePart).L(new cd.d_2<String>() {
            @Override
            public void b(cd.b_2<String> call, y_2<String> response) {

                // On this path the progress dialog is left open, and updateStudentPic takes it
                // over. Only the failure branches close it here.
                if (response != null && response.d()) {
                    if (!TextUtils.isEmpty(response.a()) && response.a().contains("Success.")) {
                        // The rest of the body after the status prefix is the stored picture
                        updateStudentPic(response.a().replace("Success.", ""));
                    } else {
                        Toast.makeText(EditStudentActivity.this, "Error in uploading image", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EditStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss(EditStudentActivity.this);
                    }
                }

            }

            @Override
            public void a(cd.b_2<String> call, Throwable t) {
                Toast.makeText(EditStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (progressDialog != null) {
                    progressDialog.dismiss(EditStudentActivity.this);
                }

            }
        });
    }

    protected void loadClasses() {
        String message;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            message = getString(R.string.no_network);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        try {

            o_2 requestJson = new o_2();

            requestJson.C("DbCon", SessionPrefs.getDbCon(this));
            // The class request always sends Id -1, unlike the transport request, which sends
            // classId.
            requestJson.B("Id", -1);

            cd.b_2<o_2> call = ApiClient.getClient(EditStudentActivity.this)
                    .getApiService()
                    .getClasses(AppUtils.getAuthToken(EditStudentActivity.this), requestJson);

            call.L(new cd.d_2<o_2>() {
                @Override
                public void b(cd.b_2<o_2> call, y_2<o_2> response) {
                    String message;
                    if (response.d()) {
                        if (response.a() != null) {
                            // Status is compared ignoring case. Any other status shows the
                            // server's Message text.
                            if (response.a().F("Status").o().equalsIgnoreCase("Success")) {
                                i_2 classArray = response.a().G("Classes");
                                // If the student's class is not in the list, index stays 0 and the
                                // first class is selected. That class is what saveStudent will
                                // send.
                                int index = 0;
                                ArrayList<TeacherClass2> classes = new ArrayList<>();
                                // With an empty class list, the class spinner gets no adapter, and
                                // saving then fails as noted in saveStudent.
                                if (classArray.size() > 0) {
                                    a8.f_2 gson = new a8.g_2()
                                            .c()
                                            .d(boolean.class, new BooleanDeserializer())
                                            .b();
                                    TeacherClass2 teacherClass = new TeacherClass2();
                                    for (int i = 0; i < classArray.size(); i++) {
                                        teacherClass = gson.f(classArray.B(i).l(), TeacherClass2.class);
                                        classes.add(teacherClass);
                                        // When several entries share the classId, the last one
                                        // wins.
                                        if (teacherClass.getClassId() == classId) {
                                            index = i;
                                        }

                                    }

                                    mSpnClassName.setAdapter(new ClassAdapter(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, classes));
                                    mSpnClassName.setSelection(index);
                                }

                                if (progressDialog != null) {
                                    progressDialog.dismiss(EditStudentActivity.this);
                                }

                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(EditStudentActivity.this);
                                }

                                message = response.a().F("Message").o();
                                Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(EditStudentActivity.this);
                            }
                            message = response.e();
                            Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(EditStudentActivity.this);
                        }
                        message = response.e();
                        Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void a(cd.b_2<o_2> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss(EditStudentActivity.this);
                    }

                    Toast.makeText(EditStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void loadTransportAndHouses() {
        String message;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            message = getString(R.string.no_network);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        try {

            o_2 requestJson = new o_2();

            requestJson.C("DbCon", SessionPrefs.getDbCon(this));
            // Transport and house data are requested for classId, so it must be set before this
            // call.
            requestJson.B("Id", classId);

            cd.b_2<o_2> call = ApiClient.getClient(EditStudentActivity.this)
                    .getApiService()
                    .getTransportDetails(AppUtils.getAuthToken(EditStudentActivity.this), requestJson);

            call.L(new cd.d_2<o_2>() {
                @Override
                public void b(cd.b_2<o_2> call, y_2<o_2> response) {
                    String message;
                    if (response.d()) {
                        if (response.a() != null) {
                            if (response.a().F("Status").o().equalsIgnoreCase("Success")) {

                                i_2 stationArray = response.a().G("Stations");
                                i_2 routeArray = response.a().G("Routes");
                                i_2 houseArray = response.a().G("Houses");

                                int index = 0;
                                int index2 = 0;
                                int index3 = 0;

                                ArrayList<Station> stations = new ArrayList<>();
                                ArrayList<TransportRoute> pickRoutes = new ArrayList<>();
                                ArrayList<TransportRoute> dropRoutes = new ArrayList<>();
                                ArrayList<House> houses = new ArrayList<>();

                                // Each placeholder carries id -1, the same value the id fields
                                // start with. Choosing it in a spinner writes -1 back through the
                                // listeners in onCreate, so "nothing chosen" and "never loaded"
                                // send the same id.
                                stations.add(new Station(-1, "Please select"));
                                pickRoutes.add(new TransportRoute(-1, "Please select"));
                                dropRoutes.add(new TransportRoute(-1, "Please select"));
                                houses.add(new House(-1, "Please select"));

                                // A spinner gets its adapter only when its array has entries. With
                                // an empty array the spinner stays without items, and stationId,
                                // houseId and the vehicle ids keep whatever loadStudentDetails
                                // set.
                                if (stationArray.size() > 0) {
                                    a8.f_2 gson = new a8.g_2()
                                            .c()
                                            .d(boolean.class, new BooleanDeserializer())
                                            .b();
                                    Station station = new Station();
                                    for (int i = 0; i < stationArray.size(); i++) {
                                        station = gson.f(stationArray.B(i).l(), Station.class);
                                        // Position 0 holds the "Please select" entry
                                        if (stationId == station.getStationId()) {
                                            index = i + 1;
                                        }
                                        stations.add(station);
                                    }

                                    mSpnStationName.setAdapter(new StationAdapter(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, stations));
                                    mSpnStationName.setSelection(index);
                                }

                                if (houseArray.size() > 0) {
                                    a8.f_2 gson = new a8.g_2()
                                            .c()
                                            .d(boolean.class, new BooleanDeserializer())
                                            .b();
                                    House house = new House();
                                    for (int i = 0; i < houseArray.size(); i++) {
                                        house = gson.f(houseArray.B(i).l(), House.class);
                                        if (houseId == house.getHouseId()) {
                                            // This uses the same +1 offset as stations because
                                            // position 0 is "Please select". For example, a house
                                            // at response position 2 sits at spinner position 3.
                                            index2 = i + 1;
                                        }
                                        houses.add(house);
                                    }

                                    mSpnHouseName.setAdapter(new HouseAdapter(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, houses));
                                    mSpnHouseName.setSelection(index2);
                                }

                                if (routeArray.size() > 0) {
                                    a8.f_2 gson = new a8.g_2()
                                            .c()
                                            .d(boolean.class, new BooleanDeserializer())
                                            .b();
                                    TransportRoute transportRoute = new TransportRoute();
                                    for (int i = 0; i < routeArray.size(); i++) {
                                        transportRoute = gson.f(routeArray.B(i).l(), TransportRoute.class);
                                        // Only a route type equal to "PICK", ignoring case, goes
                                        // to the pick list. Every other value, including an empty
                                        // one, ends up in the drop list.
                                        if (transportRoute.getRouteType().equalsIgnoreCase("PICK")) {
                                            pickRoutes.add(transportRoute);
                                        } else {
                                            dropRoutes.add(transportRoute);
                                        }

                                    }

                                    // index2 still holds the house position from the loop above,
                                    // so it is reset before being reused for the pick route. Both
                                    // route lists already start with the "Please select" entry, so
                                    // a match at i needs no +1 offset. With no match, index2 and
                                    // index3 stay 0 and the spinners show the placeholder.
                                    index2 = 0;
                                    for (int i = 0; i < pickRoutes.size(); i++) {
                                        if (pickVehicleId == pickRoutes.get(i).getRouteId()) {
                                            index2 = i;
                                            break;
                                        }
                                    }

                                    for (int i = 0; i < dropRoutes.size(); i++) {
                                        if (dropVehicleId == dropRoutes.get(i).getRouteId()) {
                                            index3 = i;
                                            break;
                                        }
                                    }

                                    mSpnPickRoute.setAdapter(new RouteAdapter(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, pickRoutes));
                                    mSpnDropRoute.setAdapter(new RouteAdapter(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, dropRoutes));

                                    mSpnPickRoute.setSelection(index2);
                                    mSpnDropRoute.setSelection(index3);
                                }

                                if (progressDialog != null) {
                                    progressDialog.dismiss(EditStudentActivity.this);
                                }

                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(EditStudentActivity.this);
                                }

                                message = response.a().F("Message").o();
                                Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(EditStudentActivity.this);
                            }
                            message = response.e();
                            Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(EditStudentActivity.this);
                        }
                        message = response.e();
                        Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void a(cd.b_2<o_2> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss(EditStudentActivity.this);
                    }

                    Toast.makeText(EditStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void updateStudentPic(String pic) {
        String message;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            message = getString(R.string.no_network);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        try {

            o_2 requestJson = new o_2();

            requestJson.C("DbCon", SessionPrefs.getDbCon(this));
            requestJson.C("Pic", pic);
            requestJson.B("StudentId", studentId);

            cd.b_2<o_2> call = ApiClient.getClient(EditStudentActivity.this)
                    .getApiService()
                    .updateStudentPic(AppUtils.getAuthToken(EditStudentActivity.this), requestJson);

            call.L(new cd.d_2<o_2>() {
                @Override
                public void b(cd.b_2<o_2> call, y_2<o_2> response) {
                    String message;
                    if (response.d() && response.a() != null) {

                        if (response.a().F("Status").o().equalsIgnoreCase("Success")) {
                            i_2 jsonArray = new i_2();

                            // The cached student list is rewritten with the new picture. The entry
                            // is matched on the session's student id and school code, both
                            // compared as strings ignoring case. Only the first match is changed.
                            // If the cache is empty, an empty array is saved back.
                            if (!TextUtils.isEmpty(SessionPrefs.getStudentsJson(EditStudentActivity.this))) {
                                jsonArray = AppUtils.parseJsonArray(SessionPrefs.getStudentsJson(EditStudentActivity.this));
                            }
                            for (int i = 0; i < jsonArray.size(); i++) {
                                o_2 studentJson = jsonArray.B(i).l();
                                if (studentJson.F("StudentId").o().equalsIgnoreCase(SessionPrefs.getStudentId(EditStudentActivity.this)) &&
                                        studentJson.F("SchoolCode").o().equalsIgnoreCase(SessionPrefs.getSchoolCode(EditStudentActivity.this))) {
                                    studentJson.C("Pic", pic);

                                    break;
                                }
                            }
                            SessionPrefs.saveStudentsJson(EditStudentActivity.this, jsonArray.toString());

                            // When the photo came from the add flow, the screen closes with
                            // RESULT_OK. A standalone picture update keeps the screen open.
                            if (pendingPhotoUpload) {

                                Toast.makeText(EditStudentActivity.this, "Student added successfully", Toast.LENGTH_SHORT).show();
                                setResult(RESULT_OK);
                                finish();

                                if (progressDialog != null) {
                                    progressDialog.dismiss(EditStudentActivity.this);
                                }
                            } else {
                                Toast.makeText(EditStudentActivity.this, "Image uploaded successfully", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            message = response.a().F("Message").o();
                            Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        message = response.e();
                        Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    // This runs after every response branch, so the dialog closes whether the
                    // update succeeded or not.
                    if (progressDialog != null) {
                        progressDialog.dismiss(EditStudentActivity.this);
                    }
                }

                @Override
                public void a(cd.b_2<o_2> call, Throwable t) {
                    Toast.makeText(EditStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss(EditStudentActivity.this);
                    }
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void saveStudent() {
        String message;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            message = getString(R.string.no_network);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        try {

            o_2 requestJson = new o_2();

            requestJson.C("DbCon", SessionPrefs.getDbCon(EditStudentActivity.this));
            requestJson.C("SchoolCode", SessionPrefs.getSchoolCode(this));
            // A school id that is not a number makes parseInt throw. The request is then abandoned
            // through the same catch.
            requestJson.B("SchoolId", Integer.parseInt(SessionPrefs.getSchoolId(this)));
            requestJson.B("StudentId", studentId);
            requestJson.C("Name", mEdtStudentName.getText().toString());
            requestJson.C("AdmNo", mEdtAdmsnNo.getText().toString());
            requestJson.C("FatherName", mEdtFatherName.getText().toString());
            requestJson.C("MotherName", mEdtMotherName.getText().toString());
            requestJson.C("GuardianName", mEdtGuardianName.getText().toString());
            requestJson.C("Email", mEdtEmail.getText().toString());
            requestJson.C("Address", mEdtAddress.getText().toString());
            // Whether the contact numbers and picture come from the loaded record depends on the
            // record being present, not on studentId. A new student has an empty picture here, and
            // the photo is uploaded separately after the save.
            if (studentJson != null) {
                requestJson.C("ContactNo", studentJson.F("ContactNo").o());
                requestJson.C("AltContactNo", studentJson.F("AltContactNo").o());
                requestJson.C("Pic", !studentJson.F("Pic").s() ? studentJson.F("Pic").o() : "");
            } else {
                requestJson.C("ContactNo", edtContactNumber.getText().toString());
                requestJson.C("AltContactNo", edtAlternateContactNumber.getText().toString());
                requestJson.C("Pic", "");
            }

            // dob is already in the server format, either copied from the record or written by the
            // DOB picker, so it is sent unchanged.
            requestJson.C("DOB", dob);
            requestJson.C("Gender", (String) mSpnGender.getSelectedItem());
            // ClassId comes from the class spinner's current item, not from the classId field. If
            // the class list never loaded, nothing is selected and this line throws. The catch
            // below then closes the dialog, and no request is sent.
            requestJson.B("ClassId", ((TeacherClass2) mSpnClassName.getSelectedItem()).getClassId());
            requestJson.B("PickVehicleId", pickVehicleId);
            requestJson.B("DropVehicleId", dropVehicleId);
            requestJson.B("TransportStationId", stationId);
            requestJson.C("BloodGp", mEdtBloodGrp.getText().toString());
            requestJson.C("Category", mEdtCategory.getText().toString());
            requestJson.C("Religion", mEdtReligion.getText().toString());
            requestJson.C("AdhNo", mEdtAadharNumber.getText().toString());
            requestJson.C("RollNo", mEdtRollNo.getText().toString());
            // isNewStudent is set only by the confirmation dialog in add mode. When editing, it
            // keeps its default of false.
            requestJson.A("IsNewStudent", isNewStudent);
            // The admission date goes back to the server format. For example, "Mar 15, 2012" is
            // converted into the "MM/dd/yyyy hh:mm:ss aa" pattern.
            requestJson.C("AdmDate", DateUtils.convertDate("MMM dd, yyyy", txtAdmsnDate.getText().toString(), "MM/dd/yyyy hh:mm:ss aa"));
            requestJson.B("HouseId", houseId);

            cd.b_2<o_2> call = ApiClient.getClient(EditStudentActivity.this)
                    .getApiService()
                    .saveStudent(AppUtils.getAuthToken(EditStudentActivity.this), requestJson);

            call.L(new cd.d_2<o_2>() {
                @Override
                public void b(cd.b_2<o_2> call, y_2<o_2> response) {
                    String message;
                    if (response.d()) {
                        if (response.a() != null) {
                            if (response.a().F("Status").o().equalsIgnoreCase("Success")) {

                                // For a new student, the server's ID is stored before the upload
                                // because uploadPhoto sends studentId with the image. The progress
                                // dialog stays open across the upload.
                                if (studentId == -1) {
                                    studentId = response.a().F("ID").h();
                                    if (photoFile != null && photoFile.exists()) {

                                        // This flag tells updateStudentPic to finish the screen
                                        // with RESULT_OK after the picture is saved. It is only
                                        // ever set here, on the add path.
                                        pendingPhotoUpload = true;
                                        uploadPhoto(photoFile);

                                    } else {

                                        Toast.makeText(EditStudentActivity.this, "Student added successfully.", Toast.LENGTH_SHORT).show();
                                        setResult(RESULT_OK);
                                        finish();

                                        if (progressDialog != null) {
                                            progressDialog.dismiss(EditStudentActivity.this);
                                        }
                                    }
                                } else {
                                    Toast.makeText(EditStudentActivity.this, "Profile updated successfully.", Toast.LENGTH_SHORT).show();
                                    setResult(RESULT_OK);
                                    finish();

                                    if (progressDialog != null) {
                                        progressDialog.dismiss(EditStudentActivity.this);
                                    }
                                }

                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(EditStudentActivity.this);
                                }
                                message = response.a().F("Message").o();
                                Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(EditStudentActivity.this);
                            }
                            message = response.e();
                            Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(EditStudentActivity.this);
                        }
                        message = response.e();
                        Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void a(cd.b_2<o_2> call, Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismiss(EditStudentActivity.this);
                    }

                    Toast.makeText(EditStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }

            });

        } catch (Exception e) {
            if (progressDialog != null) {
                progressDialog.dismiss(EditStudentActivity.this);
            }
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 200 && resultCode == RESULT_OK) {
            ArrayList<c2.b_2> image_arraylist = new ArrayList<c2.b_2>();
            if (data != null) {
                image_arraylist = data.getParcelableArrayListExtra("images");
            }
            // Only the last path is kept. With the selector limited to one image, that is the only
            // one.
            for (int i = 0, l = image_arraylist.size(); i < l; i++) {
                String path = image_arraylist.get(i).n;
                photoFile = new File(image_arraylist.get(i).n);
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @OnClick({R.id.btnSubmit, R.id.txtAdmsnDate, R.id.txtDob, R.id.imageStudent})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                if (validateForm()) {

                    if (studentId == -1) {

                        // Both answers save the student. They differ only in the IsNewStudent flag
                        // sent with the request.
                        new AlertDialog.Builder(this)
                                .q("Confirm")
                                .h("Is this a new student ?")
                                .i("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        isNewStudent = false;
                                        saveStudent();
                                    }
                                })
                                .n("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        isNewStudent = true;
                                        saveStudent();
                                    }
                                }).a().show();
                    } else {

                        saveStudent();
                    }

                }
                break;

            case R.id.imageStudent:
                // The photo frame reacts only when the stored user type is 1. For other types, the
                // tap does nothing.
                if (SessionPrefs.getUserType(this) == 1) {
                    requestImagePermission();
                }
                break;

            case R.id.txtAdmsnDate:
                showAdmissionDatePicker();
                break;

            case R.id.txtDob:
                showDobPicker();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        if (hasToolbar()) {
            setToolbar(getToolbar());
            ActionBar actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar).s(true);
            getSupportActionBar().w(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().z("Edit Details");
        }

        // The dialog is created before any load runs, because every network method calls show on
        // it without a null check.
        progressDialog = new LoadingDialog(this, "Please wait...");

        setupGenderSpinner();

        // The record is read before the CLASS_ID extra, so an explicit CLASS_ID overrides the
        // ClassId taken from the record. The photo frame is shown only when CLASS_ID is present.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.JSON"))
                loadStudentDetails();
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_ID")) {
                classId = getIntent().getExtras().getInt("meltarex.intent.extra.CLASS_ID");
                imageStudent.setVisibility(View.VISIBLE);
            } else {
                imageStudent.setVisibility(View.GONE);
            }
        }

        // The contact fields appear only in add mode. An existing student's numbers are sent from
        // the loaded record instead.
        if (studentId == -1) {
            edtContactNumber.setVisibility(View.VISIBLE);
            edtAlternateContactNumber.setVisibility(View.VISIBLE);
            txtAltContactLabel.setVisibility(View.VISIBLE);
            txtContactLabel.setVisibility(View.VISIBLE);
        } else {
            edtContactNumber.setVisibility(View.GONE);
            edtAlternateContactNumber.setVisibility(View.GONE);
            txtAltContactLabel.setVisibility(View.GONE);
            txtContactLabel.setVisibility(View.GONE);
        }

        // registerForActivityResult must be called before the activity is started, so registration
        // happens during onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerPhotoPicker();
        }

        mSpnClassName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TeacherClass2 selectedItem = (TeacherClass2) adapterView.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpnStationName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Station selectedItem = (Station) adapterView.getSelectedItem();
                // Picking the placeholder row sets stationId back to -1.
                stationId = selectedItem.getStationId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpnHouseName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                House selectedItem = (House) adapterView.getSelectedItem();
                houseId = selectedItem.getHouseId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpnPickRoute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TransportRoute selectedItem = (TransportRoute) adapterView.getSelectedItem();
                // The selected route's id is stored as the vehicle id that is sent on save.
                pickVehicleId = selectedItem.getRouteId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mSpnDropRoute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TransportRoute selectedItem = (TransportRoute) adapterView.getSelectedItem();
                dropVehicleId = selectedItem.getRouteId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Both loads start here, after the extras have been read, because loadTransportAndHouses
        // sends classId and both lookups match against the ids loaded from the record. The item
        // listeners above are registered before any adapter exists, so the selections set in code
        // also run them and write the ids back.
        loadTransportAndHouses();

        loadClasses();
    }

    public class StationAdapter extends ArrayAdapter<Station> {
        ArrayList<Station> items;

        public StationAdapter(Context context, int resource, ArrayList<Station> items) {
            super(context, resource, items);
            this.items = items;
        }

        /**
         * A fresh row is inflated on each call and convertView is not reused. Position 0 shows the
         * "Please select" station.
         */
        public View createItemView(int position, View convertView,
                                   ViewGroup parent) {
            final View view = getLayoutInflater().inflate(
                    android.R.layout.simple_spinner_item, parent, false);

            TextView offTypeName = view
                    .findViewById(android.R.id.text1);

            String stationName = items.get(position).getStationName();

            offTypeName.setText(stationName);

            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return createItemView(position, convertView, parent);
        }
    }

    public class HouseAdapter extends ArrayAdapter<House> {
        ArrayList<House> items;

        public HouseAdapter(Context context, int resource, ArrayList<House> items) {
            super(context, resource, items);
            this.items = items;
        }

        public View createItemView(int position, View convertView,
                                   ViewGroup parent) {
            final View view = getLayoutInflater().inflate(
                    android.R.layout.simple_spinner_item, parent, false);

            TextView offTypeName = view
                    .findViewById(android.R.id.text1);

            String houseName = items.get(position).getHouse();

            offTypeName.setText(houseName);

            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return createItemView(position, convertView, parent);
        }
    }

    public class ClassAdapter extends ArrayAdapter<TeacherClass2> {
        ArrayList<TeacherClass2> items;

        public ClassAdapter(Context context, int resource, ArrayList<TeacherClass2> items) {
            super(context, resource, items);
            this.items = items;
        }

        public View createItemView(int position, View convertView,
                                   ViewGroup parent) {
            final View view = getLayoutInflater().inflate(
                    android.R.layout.simple_spinner_item, parent, false);

            TextView offTypeName = view
                    .findViewById(android.R.id.text1);

            // Rows read as name and section joined by a dash. For example, name "5" with section
            // "A" shows "5-A".
            String className = items.get(position).getName() + "-" + items.get(position).getSection();

            offTypeName.setText(className);

            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return createItemView(position, convertView, parent);
        }
    }

    public class RouteAdapter extends ArrayAdapter<TransportRoute> {
        ArrayList<TransportRoute> items;

        public RouteAdapter(Context context, int resource, ArrayList<TransportRoute> items) {
            super(context, resource, items);
            this.items = items;
        }

        public View createItemView(int position, View convertView,
                                   ViewGroup parent) {
            final View view = getLayoutInflater().inflate(
                    android.R.layout.simple_spinner_item, parent, false);

            TextView offTypeName = view
                    .findViewById(android.R.id.text1);

            // Rows show the route number. Position 0 is the "Please select" placeholder.
            String houseName = items.get(position).getRouteNo();

            offTypeName.setText(houseName);

            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {

            return createItemView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            return createItemView(position, convertView, parent);
        }
    }
}
