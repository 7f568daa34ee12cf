/*
 * Shows a form for creating or editing one student and sends it to the server. onCreate binds the
 * views, fills the gender spinner, and copies the intent extras (student JSON, student ID, class
 * ID) into the text fields and the id fields. It then starts two requests whose responses fill the
 * class, station, house, pick-route and drop-route spinners, preselecting the entries whose ids
 * match those fields. The spinner listeners write every later selection back into the same fields.
 * Submit runs validateForm and then saveStudent; when a new record was created and a photo was
 * picked, the returned ID goes through uploadPhoto and then updateStudentPic, which closes the
 * screen.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.permissionx.guolindev.PermissionX;

import app.adapter.BooleanDeserializer;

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
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.network.api.ApiClient;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import app.model.House;
import app.model.Station;
import app.model.TeacherClass2;
import app.model.TransportRoute;

import network.NetworkUtils;

import util.AppUtils;
import util.DateUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;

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
    /**
     * Shown and required only while studentId is -1 (a new record); saveStudent reads it only when
     * studentJson is null, otherwise the stored contact number is sent back unchanged.
     */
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
    /**
     * Holds the date of birth in the display pattern "MMM dd, yyyy"; the value actually sent is
     * the dob field, which uses the server pattern.
     */
    @BindView(R.id.txtDob)
    TextView mTxtDob;
    @BindView(R.id.edtBloodGrp)
    EditText mEdtBloodGrp;
    @BindView(R.id.edtCategory)
    EditText mEdtCategory;
    @BindView(R.id.edtReligion)
    EditText mEdtReligion;
    /**
     * The text is the only place the admission date is kept; saveStudent converts it back from
     * "MMM dd, yyyy" to the server pattern when building the request.
     */
    @BindView(R.id.txtAdmsnDate)
    TextView txtAdmsnDate;

    /**
     * Positions are fixed by setupGenderSpinner: 0 is "Male", 1 is "Female"; saveStudent sends the
     * selected string itself.
     */
    @BindView(R.id.spnGender)
    Spinner mSpnGender;
    /**
     * Filled by loadTransportAndHouses with a "Please select" entry of id -1 at position 0,
     * followed by the routes whose type is PICK.
     */
    @BindView(R.id.spnPickRoute)
    Spinner mSpnPickRoute;
    /**
     * Same layout as the pick spinner, holding every route whose type is not PICK.
     */
    @BindView(R.id.spnDropRoute)
    Spinner mSpnDropRoute;
    @BindView(R.id.spnStationName)
    Spinner mSpnStationName;
    @BindView(R.id.spnHouseName)
    Spinner mSpnHouseName;
    /**
     * Has no placeholder entry; saveStudent casts its selected item to TeacherClass2, so if
     * loadClasses never set an adapter the null selection throws there and the save ends in its
     * catch block.
     */
    @BindView(R.id.spnClass)
    Spinner mSpnClassName;

    /**
     * Shown and hidden together with the two contact fields in onCreate, depending on whether
     * studentId is -1.
     */
    @BindView(R.id.txtAltContactLabel)
    TextView txtAltContactLabel;
    @BindView(R.id.txtContactLabel)
    TextView txtContactLabel;

    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;

    /**
     * onPhotoPicked draws the decoded bitmap here as a preview of the photo that will be uploaded.
     */
    @BindView(R.id.imgUser)
    CircleImageView imgUser;
    @BindView(R.id.txtAdmissionNumber)
    TextView txtAdmissionNumber;

    /**
     * Tapping it starts the image permission flow; onCreate makes it visible only when the
     * CLASS_ID extra is present.
     */
    @BindView(R.id.imageStudent)
    FrameLayout imageStudent;


    /**
     * One dialog shared by every request in this class; each request method shows it and each
     * callback branch dismisses it. It is created in onCreate before the first request starts.
     */
    private LoadingDialog progressDialog;
    /**
     * -1 until set from the student JSON, then overridden by the CLASS_ID extra if present; it is
     * sent as the Id in loadTransportAndHouses and used to preselect the class spinner.
     */
    private int classId = -1;
    /**
     * -1 means a new record: it controls the contact-field checks, the "Is this a new student"
     * dialog, and the create branch of saveStudent, which replaces it with the server's ID.
     */
    private int studentId = -1;
    /**
     * Route id for pickup; loaded from the JSON, then kept in step with the pick spinner, so
     * choosing the placeholder sets it back to -1.
     */
    private int pickVehicleId = -1;
    private int dropVehicleId = -1;
    /**
     * Station id, sent as TransportStationId; the station spinner listener overwrites it on every
     * selection.
     */
    private int stationId = -1;
    /**
     * House id sent with the save; the house spinner listener overwrites it, with -1 meaning the
     * placeholder.
     */
    private int houseId = -1;
    /**
     * Set only by the buttons of the confirmation dialog in onClick; for an existing student it
     * stays false.
     */
    private boolean isNewStudent;
    /**
     * Parsed from the JSON extra; when it is non-null, saveStudent takes ContactNo, AltContactNo
     * and Pic from it rather than from the form.
     */
    private JsonObject studentJson;
    /**
     * Server-format date of birth ("MM/dd/yyyy hh:mm:ss aa"), or empty; it is taken as is from the
     * JSON so that an unchanged value is sent back in the same shape.
     */
    private String dob = "";

    /**
     * Registered in onCreate only on API 33 and above; onPermissionResult launches it only after
     * READ_MEDIA_IMAGES is granted, and that permission is chosen only on the same API levels.
     */
    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;
    /**
     * Written by both picking paths, so the most recent pick wins; it is read only after a
     * successful create, to upload the picture for the new ID.
     */
    private File photoFile;
    /**
     * Set to true just before uploadPhoto runs after a create, so that updateStudentPic knows to
     * close the screen with RESULT_OK.
     */
    private boolean pendingPhotoUpload;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_student;
    }

    /**
     * Picks the permission by API level: READ_MEDIA_IMAGES from 33 on, READ_EXTERNAL_STORAGE
     * below. The chosen string is passed to onPermissionResult, which uses it to choose between
     * the system photo picker and the album selector.
     */
    private void requestImagePermission() {

        String permission;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            permission = android.Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        }

        // PermissionX chains the rationale dialog, the settings redirect after a permanent denial,
        // and the final result callback for this single permission.
        PermissionX.init(this)
                .permissions(permission)
                .onExplainRequestReason((request, permissions, fromSystemDialog) ->
                        showPermissionRationale(request, permissions, fromSystemDialog))

                .onForwardToSettings((request, permissions) ->
                        showPermissionDeniedSettings(request, permissions))

                .request((isGranted, grantedPermissions, deniedPermissions) ->
                        onPermissionResult(permission, isGranted, grantedPermissions, deniedPermissions));
    }

    /**
     * Runs only when the JSON extra exists. Bundle.getInt returns 0 when STUDENT_ID is absent,
     * which is not the -1 create marker, so the form then behaves as an edit.
     */
    private void loadStudentDetails() {
        // The requireNonNull never fails here, because onCreate has already checked that the
        // extras are non-null before calling this method.
        studentJson = AppUtils.parseJsonObject(Objects.requireNonNull(getIntent().getExtras()).getString("meltarex.intent.extra.JSON"));
        studentId = getIntent().getExtras().getInt("meltarex.intent.extra.STUDENT_ID");

        // Each text line calls isJsonNull on get(key), and JsonObject.get returns null for a
        // missing key; one missing key therefore throws, and the catch below stops the fill,
        // leaving every later field and id unset.
        try {
            if (studentJson != null) {
                txtAdmissionNumber.setText(!studentJson.get("AdmNo").isJsonNull() ? "Admission no. : " + studentJson.get("AdmNo").getAsString() : "");
                mEdtAdmsnNo.setText(!studentJson.get("AdmNo").isJsonNull() ? studentJson.get("AdmNo").getAsString() : "");
                mEdtStudentName.setText(!studentJson.get("Name").isJsonNull() ? studentJson.get("Name").getAsString() : "");
                mEdtFatherName.setText(!studentJson.get("FatherName").isJsonNull() ? studentJson.get("FatherName").getAsString() : "");
                mEdtMotherName.setText(!studentJson.get("MotherName").isJsonNull() ? studentJson.get("MotherName").getAsString() : "");
                mEdtGuardianName.setText(!studentJson.get("GuardianName").isJsonNull() ? studentJson.get("GuardianName").getAsString() : "");
                mEdtAddress.setText(!studentJson.get("Address").isJsonNull() ? studentJson.get("Address").getAsString() : "");
                mEdtAadharNumber.setText(!studentJson.get("AdhaarNo").isJsonNull() ? studentJson.get("AdhaarNo").getAsString() : "");
                mEdtEmail.setText(!studentJson.get("Email").isJsonNull() ? studentJson.get("Email").getAsString() : "");
                mEdtBloodGrp.setText(!studentJson.get("BloodGrp").isJsonNull() ? studentJson.get("BloodGrp").getAsString() : "");
                mEdtCategory.setText(!studentJson.get("Category").isJsonNull() ? studentJson.get("Category").getAsString() : "");
                mEdtReligion.setText(!studentJson.get("Religion").isJsonNull() ? studentJson.get("Religion").getAsString() : "");
                mEdtRollNo.setText(!studentJson.get("Rollno").isJsonNull() ? studentJson.get("Rollno").getAsString() : "");
                // Converts the server date in pattern MM/dd/yyyy hh:mm:ss aa into the display
                // pattern MMM dd, yyyy that the two date pickers parse back.
                mTxtDob.setText(studentJson.get("DOB").isJsonNull() ? "" : DateUtils.convertDate("MM/dd/yyyy hh:mm:ss aa", studentJson.get("DOB").getAsString(), "MMM dd, yyyy"));
                txtAdmsnDate.setText(studentJson.get("AdmDate").isJsonNull() ? "" : DateUtils.convertDate("MM/dd/yyyy hh:mm:ss aa", studentJson.get("AdmDate").getAsString(), "MMM dd, yyyy"));
                dob = !studentJson.get("DOB").isJsonNull() ? studentJson.get("DOB").getAsString() : "";

                // Unlike the text fields above, the id keys go through optInt, which treats a
                // missing key like a JSON null and keeps the current value.
                classId = optInt("ClassId", classId);
                // Any present gender other than "Male", ignoring case, selects position 1. This
                // relies on setupGenderSpinner having already filled the spinner as Male then Female.
                JsonElement gender = studentJson.get("Gender");
                if (gender != null && !gender.isJsonNull()) {
                    if (gender.getAsString().equalsIgnoreCase("Male")) {
                        mSpnGender.setSelection(0);
                    } else {
                        mSpnGender.setSelection(1);
                    }
                }
                // These ids only take visible effect once loadTransportAndHouses gets its response
                // and preselects the matching spinner rows.
                pickVehicleId = optInt("PickVehicleId", pickVehicleId);
                dropVehicleId = optInt("DropVehicleId", dropVehicleId);
                stationId = optInt("TransportStationId", stationId);
                houseId = optInt("HouseId", houseId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an int from studentJson, falling back when the key is absent or null: with fallback
     * -1, {"HouseId":null} gives -1 and {"HouseId":4} gives 4. A non-numeric string makes getAsInt
     * throw, which the caller's catch handles.
     */
    private int optInt(String key, int fallback) {
        JsonElement value = studentJson.get(key);
        return value == null || value.isJsonNull() ? fallback : value.getAsInt();
    }

    /**
     * Binds the PickVisualMedia contract to onPhotoPicked; the result URI is null when the user
     * leaves the picker without choosing anything.
     */
    private void registerPhotoPicker() {

        photoPickerLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.PickVisualMedia(),
                        uri -> onPhotoPicked(uri)
                );
    }

    /**
     * Checks the fields in a fixed order and reports only the first empty one in a single toast.
     * The contact number is required only for a new record, matching its visibility.
     * TextUtils.isEmpty does not trim, so text made only of spaces passes.
     */
    private boolean validateForm() {

        String message = "";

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

    /**
     * Shows PermissionX's reason dialog, listing the permissions, with an Allow button and a Deny
     * button.
     */
    private void showPermissionRationale(ExplainScope request, List<String> permissions, boolean fromSystemDialog) {
        request.showRequestReasonDialog(permissions, getString(R.string.app_name) + "  needs following permissions to continue", "Allow", "Deny");
    }

    /**
     * Static because it needs nothing from the activity; it is shown when PermissionX reports that
     * the permission can only be granted from the system settings.
     */
    private static void showPermissionDeniedSettings(ForwardScope request, List<String> permissions) {
        request.showForwardToSettingsDialog(permissions, "Please allow following permissions in settings", "Allow");
    }

    /**
     * isGranted comes from PermissionX for the one permission requested. The branch is keyed on
     * the permission string rather than the API level, which gives the same result because
     * requestImagePermission chose that string by API level.
     */
    private void onPermissionResult(String permission, boolean isGranted,
                                    List<String> grantedPermissions, List<String> deniedPermissions) {
        if (isGranted) {
            if (permission.equalsIgnoreCase(android.Manifest.permission.READ_MEDIA_IMAGES)) {

                photoPickerLauncher.launch(
                        new PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                .build()
                );

            } else {
                openAlbumSelector();
            }
        } else {
            // The denied list is appended directly, so the toast shows the list's toString form of
            // the permission names.
            Toast.makeText(this, "The following permissions are denied：" + deniedPermissions, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the picked image as a preview, then looks up its file path through the MediaStore DATA
     * column, because uploadPhoto needs a File rather than a URI. If the query finds no row,
     * photoFile keeps its previous value.
     */
    private void onPhotoPicked(Uri uri) {
        if (uri != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                imgUser.setImageBitmap(bitmap);

                String[] projection = {MediaStore.Images.Media.DATA};
                // try-with-resources closes the cursor whichever branch runs; any exception from
                // decoding or the query ends in the outer catch.
                try (Cursor cursor = getContentResolver().query(uri, projection, null, null, null)) {

                    if (cursor != null && cursor.moveToFirst()) {
                        // getColumnIndexOrThrow throws if the provider has no DATA column; the
                        // outer catch absorbs that, and photoFile is left unchanged.
                        int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        String path = cursor.getString(column);

                        photoFile = new File(path);
                    } else {
                        Toast.makeText(this, "Not able to access the data.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * Asks the album selector for at most one image; request code 200 is the value
     * onActivityResult checks for.
     */
    private void openAlbumSelector() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, 200);
    }

    /**
     * Must run before loadStudentDetails, which selects a position by index. saveStudent reads the
     * selected string straight from the spinner at save time.
     */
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

    /**
     * Starts the dialog on the date already displayed, or on today when the text is empty. Both
     * pickers share the tag "date_dialog", so any leftover picker is removed in the same
     * transaction that shows the new one.
     */
    private void showAdmissionDatePicker() {
        try {
            final Calendar calendar = Calendar.getInstance();
            // The text is parsed with the same pattern that onDateSet writes and
            // loadStudentDetails displays, so the round trip stays consistent.
            calendar.setTime(!TextUtils.isEmpty(txtAdmsnDate.getText().toString()) ? DateUtils.parseDate("MMM dd, yyyy", txtAdmsnDate.getText().toString()) : Calendar.getInstance().getTime());

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Create and show the dialog.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");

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

                            // monthOfYear is zero-based, like Calendar.MONTH, so it is stored
                            // without adjustment; the other fields of the calendar keep the values
                            // it was seeded with.
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, monthOfYear);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            // Only the text changes here; saveStudent converts this display string
                            // to the server pattern when the record is saved.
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

    /**
     * Works like the admission picker, but also writes the dob field, because saveStudent sends
     * dob rather than reading the date back from mTxtDob.
     */
    private void showDobPicker() {
        try {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(!TextUtils.isEmpty(mTxtDob.getText().toString()) ? DateUtils.parseDate("MMM dd, yyyy", mTxtDob.getText().toString()) : Calendar.getInstance().getTime());

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Create and show the dialog.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");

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

                            // The server pattern includes the time of day, so whatever time the
                            // calendar was seeded with is carried into dob along with the chosen
                            // date.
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
     * Sends the picture as a multipart request with the school code, user id, the fixed type
     * "Student" and the studentId that the create response has just assigned. It does not show
     * progressDialog itself, because saveStudent leaves the dialog showing when it starts this
     * upload.
     */
    private void uploadPhoto(File file) {
        String message;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            message = getString(R.string.no_network);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }

        // The file part is sent with this generic multipart type rather than an image type.
        MediaType MEDIA_TYPE_MULTIPART = MediaType.parse("multipart/form-data");

        RequestBody schoolCode =
                RequestBody.create(MultipartBody.FORM, SessionPrefs.getSchoolCode(this));

        RequestBody userId =
                RequestBody.create(MultipartBody.FORM, SessionPrefs.getUserId(this));

        RequestBody userType =
                RequestBody.create(MultipartBody.FORM, "Student");

        RequestBody id =
                RequestBody.create(MultipartBody.FORM, String.valueOf(studentId));

        RequestBody requestFile =
                RequestBody.create(MEDIA_TYPE_MULTIPART, file);

        // The server receives the file under the form field name "file", with the file's own name.
        MultipartBody.Part imagePart =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        ApiClient.getInstance(this)
                .getApiService()
                .uploadImage(userId, schoolCode, userType, id, imagePart).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // A successful HTTP status is not enough: the body must also contain "Success.",
                // and every other outcome shows an error and dismisses the dialog.
                if (response != null && response.isSuccessful()) {
                    if (!TextUtils.isEmpty(response.body()) && response.body().contains("Success.")) {
                        // The rest of the body after the status prefix is the stored picture
                        updateStudentPic(response.body().replace("Success.", ""));
                    } else {
                        Toast.makeText(EditStudentActivity.this, "Error in uploading image", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismiss(EditStudentActivity.this);
                        }
                    }
                } else {
                    Toast.makeText(EditStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss(EditStudentActivity.this);
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(EditStudentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (progressDialog != null) {
                    progressDialog.dismiss(EditStudentActivity.this);
                }

            }
        });
    }

    /**
     * Requests every class (Id -1) and fills the class spinner without a placeholder, preselecting
     * the row whose id equals classId. Every response branch dismisses the shared dialog.
     */
    protected void loadClasses() {
        String message;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            message = getString(R.string.no_network);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }

        // loadTransportAndHouses shows the same dialog just before this, so both requests run
        // behind one loading dialog.
        progressDialog.show();

        try {

            JsonObject requestJson = new JsonObject();

            requestJson.addProperty("DbCon", SessionPrefs.getDbCon(this));
            requestJson.addProperty("Id", -1);

            Call<JsonObject> call = ApiClient.getInstance(EditStudentActivity.this)
                    .getApiService()
                    .getAllClasses(AppUtils.getAuthToken(EditStudentActivity.this), requestJson);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    String message;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Assumes the body always has a Status field; any value other than
                            // "Success", ignoring case, shows the server's Message instead.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray classArray = response.body().getAsJsonArray("Classes");
                                int index = 0;
                                ArrayList<TeacherClass2> classes = new ArrayList<>();
                                // With an empty array no adapter is set, which leaves the spinner
                                // without a selection for saveStudent to read.
                                if (classArray.size() > 0) {
                                    // Lenient parsing plus a custom adapter for primitive boolean
                                    // fields, built fresh for each response.
                                    Gson gson = new GsonBuilder()
                                            .setLenient()
                                            .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                            .create();
                                    TeacherClass2 teacherClass = new TeacherClass2();
                                    for (int i = 0; i < classArray.size(); i++) {
                                        teacherClass = gson.fromJson(classArray.get(i).getAsJsonObject(), TeacherClass2.class);
                                        classes.add(teacherClass);
                                        // The loop has no break, so the last match wins; with
                                        // classId 7 and classes [3, 7, 9] the index is 1. With no
                                        // match the index stays 0 and the first class is
                                        // preselected.
                                        if (teacherClass.getClassId() == classId) {
                                            index = i;
                                        }

                                    }

                                    // simple_spinner_dropdown_item is passed to the adapter, but
                                    // ClassAdapter inflates its own row layout for both views.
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

                                message = response.body().get("Message").getAsString();
                                Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(EditStudentActivity.this);
                            }
                            message = response.message();
                            Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(EditStudentActivity.this);
                        }
                        message = response.message();
                        Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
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

    /**
     * Sends classId as the Id and receives three arrays, Stations, Routes and Houses, in one
     * response. It runs before loadClasses, so it uses the classId taken from the extras or the
     * JSON, not the spinner.
     */
    protected void loadTransportAndHouses() {
        String message;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            message = getString(R.string.no_network);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        try {

            JsonObject requestJson = new JsonObject();

            requestJson.addProperty("DbCon", SessionPrefs.getDbCon(this));
            requestJson.addProperty("Id", classId);

            Call<JsonObject> call = ApiClient.getInstance(EditStudentActivity.this)
                    .getApiService()
                    .listAllStationsRoutes(AppUtils.getAuthToken(EditStudentActivity.this), requestJson);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    String message;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                JsonArray stationArray = response.body().getAsJsonArray("Stations");
                                JsonArray routeArray = response.body().getAsJsonArray("Routes");
                                JsonArray houseArray = response.body().getAsJsonArray("Houses");

                                int index = 0;
                                int index2 = 0;
                                int index3 = 0;

                                ArrayList<Station> stations = new ArrayList<>();
                                ArrayList<TransportRoute> pickRoutes = new ArrayList<>();
                                ArrayList<TransportRoute> dropRoutes = new ArrayList<>();
                                ArrayList<House> houses = new ArrayList<>();

                                // Each list starts with a placeholder of id -1, so a server item
                                // at array index i sits at spinner position i + 1.
                                stations.add(new Station(-1, "Please select"));
                                pickRoutes.add(new TransportRoute(-1, "Please select"));
                                dropRoutes.add(new TransportRoute(-1, "Please select"));
                                houses.add(new House(-1, "Please select"));

                                // When an array is empty its spinner gets no adapter and its
                                // listener never fires, so the matching id field keeps the value
                                // loaded from the student.
                                if (stationArray.size() > 0) {
                                    Gson gson = new GsonBuilder()
                                            .setLenient()
                                            .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                            .create();
                                    Station station = new Station();
                                    for (int i = 0; i < stationArray.size(); i++) {
                                        station = gson.fromJson(stationArray.get(i).getAsJsonObject(), Station.class);
                                        // Position 0 holds the "Please select" entry
                                        if (stationId == station.getStationId()) {
                                            // With stationId 12 and stations [5, 12], the match at
                                            // i = 1 gives position 2; with no match, position 0
                                            // selects the placeholder.
                                            index = i + 1;
                                        }
                                        stations.add(station);
                                    }

                                    // Setting an adapter and a selection makes the spinner report
                                    // the selected item to the listener set in onCreate, which
                                    // writes its id back into the field, -1 for the placeholder.
                                    mSpnStationName.setAdapter(new StationAdapter(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, stations));
                                    mSpnStationName.setSelection(index);
                                }

                                if (houseArray.size() > 0) {
                                    Gson gson = new GsonBuilder()
                                            .setLenient()
                                            .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                            .create();
                                    House house = new House();
                                    for (int i = 0; i < houseArray.size(); i++) {
                                        house = gson.fromJson(houseArray.get(i).getAsJsonObject(), House.class);
                                        // Reuses index2 for the house position, which is why it is
                                        // reset before the route search below.
                                        if (houseId == house.getHouseId()) {
                                            index2 = i + 1;
                                        }
                                        houses.add(house);
                                    }

                                    mSpnHouseName.setAdapter(new HouseAdapter(EditStudentActivity.this, android.R.layout.simple_spinner_dropdown_item, houses));
                                    mSpnHouseName.setSelection(index2);
                                }

                                if (routeArray.size() > 0) {
                                    Gson gson = new GsonBuilder()
                                            .setLenient()
                                            .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                            .create();
                                    TransportRoute transportRoute = new TransportRoute();
                                    for (int i = 0; i < routeArray.size(); i++) {
                                        transportRoute = gson.fromJson(routeArray.get(i).getAsJsonObject(), TransportRoute.class);
                                        // Only the route type PICK, ignoring case, goes to the
                                        // pickup list; every other string goes to the drop list.
                                        if (transportRoute.getRouteType().equalsIgnoreCase("PICK")) {
                                            pickRoutes.add(transportRoute);
                                        } else {
                                            dropRoutes.add(transportRoute);
                                        }

                                    }

                                    // Resets index2 so the house position found above cannot carry
                                    // over as the pickup selection when no route matches.
                                    index2 = 0;
                                    // Searches from position 0, so an id of -1 matches the
                                    // placeholder first and the break stops there; a matching
                                    // route keeps the first position it is found at.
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

                                    // Both route spinners get their adapters only if the Routes
                                    // array is non-empty, even though the placeholders were added
                                    // unconditionally.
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

                                message = response.body().get("Message").getAsString();
                                Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(EditStudentActivity.this);
                            }
                            message = response.message();
                            Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(EditStudentActivity.this);
                        }
                        message = response.message();
                        Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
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

    /**
     * Records the uploaded picture name on the student, then updates the locally cached student
     * list so the new Pic shows without a reload. When pendingPhotoUpload is set, this is the last
     * step of the create flow and closes the screen.
     */
    protected void updateStudentPic(String pic) {
        String message;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            message = getString(R.string.no_network);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        try {

            JsonObject requestJson = new JsonObject();

            requestJson.addProperty("DbCon", SessionPrefs.getDbCon(this));
            // pic is the body text left after uploadPhoto removed the "Success." prefix.
            requestJson.addProperty("Pic", pic);
            requestJson.addProperty("StudentId", studentId);

            Call<JsonObject> call = ApiClient.getInstance(EditStudentActivity.this)
                    .getApiService()
                    .updateStudentPic(AppUtils.getAuthToken(EditStudentActivity.this), requestJson);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    String message;
                    if (response.isSuccessful() && response.body() != null) {

                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            JsonArray jsonArray = new JsonArray();

                            // A missing or empty cache becomes an empty array, the loop does not
                            // run, and "[]" is saved back.
                            if (!TextUtils.isEmpty(SessionPrefs.getStudentsJson(EditStudentActivity.this))) {
                                jsonArray = AppUtils.parseJsonArray(SessionPrefs.getStudentsJson(EditStudentActivity.this));
                            }
                            for (int i = 0; i < jsonArray.size(); i++) {
                                // This local studentJson hides the field of the same name; the
                                // cached entry is matched on the session's student id and school
                                // code, not on this form's studentId field.
                                JsonObject studentJson = jsonArray.get(i).getAsJsonObject();
                                if (studentJson.get("StudentId").getAsString().equalsIgnoreCase(SessionPrefs.getStudentId(EditStudentActivity.this)) &&
                                        studentJson.get("SchoolCode").getAsString().equalsIgnoreCase(SessionPrefs.getSchoolCode(EditStudentActivity.this))) {
                                    // addProperty changes the object held inside jsonArray, so the
                                    // toString below writes the changed entry back to the cache.
                                    studentJson.addProperty("Pic", pic);

                                    break;
                                }
                            }
                            SessionPrefs.saveStudentsJson(EditStudentActivity.this, jsonArray.toString());

                            // Only the create-with-photo chain sets this flag, so it decides
                            // between closing the screen and just confirming the upload.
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
                            message = response.body().get("Message").getAsString();
                            Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        message = response.message();
                        Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    // Runs after every onResponse branch, so the dialog is dismissed whether the
                    // update succeeded or not.
                    if (progressDialog != null) {
                        progressDialog.dismiss(EditStudentActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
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

    /**
     * Builds the full student record from the form and the id fields and sends it as one
     * add-or-update request. Some outgoing keys are spelled differently from the keys
     * loadStudentDetails reads (BloodGp against BloodGrp, AdhNo against AdhaarNo, RollNo against
     * Rollno), so each side must keep its own spelling.
     */
    protected void saveStudent() {
        String message;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            message = getString(R.string.no_network);
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        try {

            JsonObject requestJson = new JsonObject();

            requestJson.addProperty("DbCon", SessionPrefs.getDbCon(EditStudentActivity.this));
            requestJson.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
            // parseInt throws on a school id that is not a number; the catch at the end then
            // dismisses the dialog and shows "Unable to save student details."
            requestJson.addProperty("SchoolId", Integer.parseInt(SessionPrefs.getSchoolId(this)));
            requestJson.addProperty("StudentId", studentId);
            requestJson.addProperty("Name", mEdtStudentName.getText().toString());
            requestJson.addProperty("AdmNo", mEdtAdmsnNo.getText().toString());
            requestJson.addProperty("FatherName", mEdtFatherName.getText().toString());
            requestJson.addProperty("MotherName", mEdtMotherName.getText().toString());
            requestJson.addProperty("GuardianName", mEdtGuardianName.getText().toString());
            requestJson.addProperty("Email", mEdtEmail.getText().toString());
            requestJson.addProperty("Address", mEdtAddress.getText().toString());
            // For a loaded student, the two contact numbers and the picture are copied back from
            // the JSON, so this form never changes them. A missing Pic key makes get return null
            // and throws, which ends in the catch block.
            if (studentJson != null) {
                requestJson.addProperty("ContactNo", studentJson.get("ContactNo") != null && !studentJson.get("ContactNo").isJsonNull() ? studentJson.get("ContactNo").getAsString() : "");
                requestJson.addProperty("AltContactNo", studentJson.get("AltContactNo") != null && !studentJson.get("AltContactNo").isJsonNull() ? studentJson.get("AltContactNo").getAsString() : "");
                requestJson.addProperty("Pic", !studentJson.get("Pic").isJsonNull() ? studentJson.get("Pic").getAsString() : "");
            } else {
                requestJson.addProperty("ContactNo", edtContactNumber.getText().toString());
                requestJson.addProperty("AltContactNo", edtAlternateContactNumber.getText().toString());
                requestJson.addProperty("Pic", "");
            }

            requestJson.addProperty("DOB", dob);
            requestJson.addProperty("Gender", (String) mSpnGender.getSelectedItem());
            // The class comes from the spinner's current item rather than the classId field, so
            // the user's latest choice is sent.
            requestJson.addProperty("ClassId", ((TeacherClass2) mSpnClassName.getSelectedItem()).getClassId());
            requestJson.addProperty("PickVehicleId", pickVehicleId);
            requestJson.addProperty("DropVehicleId", dropVehicleId);
            requestJson.addProperty("TransportStationId", stationId);
            requestJson.addProperty("BloodGp", mEdtBloodGrp.getText().toString());
            requestJson.addProperty("Category", mEdtCategory.getText().toString());
            requestJson.addProperty("Religion", mEdtReligion.getText().toString());
            requestJson.addProperty("AdhNo", mEdtAadharNumber.getText().toString());
            requestJson.addProperty("RollNo", mEdtRollNo.getText().toString());
            // True or false only after the confirmation dialog for a new record; edits always send
            // the default false.
            requestJson.addProperty("IsNewStudent", isNewStudent);
            // Turns the displayed "MMM dd, yyyy" text back into the server pattern that
            // loadStudentDetails converts from.
            requestJson.addProperty("AdmDate", DateUtils.convertDate("MMM dd, yyyy", txtAdmsnDate.getText().toString(), "MM/dd/yyyy hh:mm:ss aa"));
            requestJson.addProperty("HouseId", houseId);

            Call<JsonObject> call = ApiClient.getInstance(EditStudentActivity.this)
                    .getApiService()
                    .addOrUpdateStudent(AppUtils.getAuthToken(EditStudentActivity.this), requestJson);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    String message;
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                // -1 means this request created the record; the returned ID
                                // replaces it so that uploadPhoto and updateStudentPic target the
                                // new student.
                                if (studentId == -1) {
                                    studentId = response.body().get("ID").getAsInt();
                                    // With a picked file, the dialog stays open and the screen
                                    // stays alive until updateStudentPic finishes the chain;
                                    // otherwise the screen closes right away.
                                    if (photoFile != null && photoFile.exists()) {

                                        // Must be set before uploadPhoto, because updateStudentPic
                                        // checks this flag in its own callback to decide whether
                                        // to finish.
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
                                message = response.body().get("Message").getAsString();
                                Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(EditStudentActivity.this);
                            }
                            message = response.message();
                            Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(EditStudentActivity.this);
                        }
                        message = response.message();
                        Toast.makeText(EditStudentActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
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
            Toast.makeText(EditStudentActivity.this, "Unable to save student details.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Handles the album selector's result under request code 200. With null data the list stays
     * empty and nothing changes; with several images the last path would win, though the selector
     * is asked for one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 200 && resultCode == RESULT_OK) {
            ArrayList<Image> image_arraylist = new ArrayList<Image>();
            if (data != null) {
                image_arraylist = data.getParcelableArrayListExtra("images");
            }
            for (int i = 0, l = image_arraylist.size(); i < l; i++) {
                String path = image_arraylist.get(i).path;
                photoFile = new File(image_arraylist.get(i).path);
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    /**
     * ButterKnife routes these four views here. Submit saves only after validateForm passes; a new
     * record first asks whether the student is new, and both buttons save, differing only in
     * isNewStudent.
     */
    @OnClick({R.id.btnSubmit, R.id.txtAdmsnDate, R.id.txtDob, R.id.imageStudent})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                if (validateForm()) {

                    if (studentId == -1) {

                        new AlertDialog.Builder(this)
                                .setTitle("Confirm")
                                .setMessage("Is this a new student ?")
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        isNewStudent = false;
                                        saveStudent();
                                    }
                                })
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        isNewStudent = true;
                                        saveStudent();
                                    }
                                }).create().show();
                    } else {

                        saveStudent();
                    }

                }
                break;

            case R.id.imageStudent:
                // Only user type 1 can start picking a photo; for every other type the tap does
                // nothing.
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

    /**
     * The order matters: views must be bound before use, the dialog must exist before the
     * requests, and the gender spinner must be filled before loadStudentDetails selects a
     * position. The listeners must be set before the responses install adapters, and the two
     * requests go last so they see the final classId and id fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        if (hasToolbar()) {
            setToolbar(getToolbar());
            ActionBar actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Edit Details");
        }

        progressDialog = new LoadingDialog(this, "Please wait...");

        setupGenderSpinner();

        // Without extras, studentId stays -1, the form opens as a new record, and the photo frame
        // keeps the visibility given in the layout.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.JSON"))
                loadStudentDetails();
            // Read after loadStudentDetails so the explicit class extra takes priority over the
            // ClassId in the JSON.
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_ID")) {
                classId = getIntent().getExtras().getInt("meltarex.intent.extra.CLASS_ID");
                imageStudent.setVisibility(View.VISIBLE);
            } else {
                imageStudent.setVisibility(View.GONE);
            }
        }

        // Contact numbers can only be entered when creating a record; for edits saveStudent copies
        // them from the JSON instead.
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

        // Registered here in onCreate, because the Activity Result API requires registration
        // before the activity is started; below API 33 the album selector is used instead.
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

        // Fires once the response installs the adapter and selects a row, and on every change
        // afterwards; the placeholder writes -1.
        mSpnStationName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Station selectedItem = (Station) adapterView.getSelectedItem();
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

        // The route spinners store the route id into the vehicle-id fields that saveStudent sends
        // as PickVehicleId and DropVehicleId.
        mSpnPickRoute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TransportRoute selectedItem = (TransportRoute) adapterView.getSelectedItem();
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

        // Both requests are queued one after the other and their responses may arrive in either
        // order; each fills only its own spinners.
        loadTransportAndHouses();

        loadClasses();
    }

    /**
     * An inner class so it can use the activity's getLayoutInflater. Both the closed view and the
     * drop-down rows come from createItemView, which inflates a new simple_spinner_item every time
     * and does not reuse convertView.
     */
    public class StationAdapter extends ArrayAdapter<Station> {
        ArrayList<Station> items;

        public StationAdapter(Context context, int resource, ArrayList<Station> items) {
            super(context, resource, items);
            this.items = items;
        }

        public View createItemView(int position, View convertView,
                                   ViewGroup parent) {
            final View view = getLayoutInflater().inflate(
                    android.R.layout.simple_spinner_item, parent, false);

            TextView offTypeName = view
                    .findViewById(android.R.id.text1);

            // The placeholder entry built with the name "Please select" shows that text at
            // position 0.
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

    /**
     * Same structure as StationAdapter, showing the getHouse text of each entry, including the
     * "Please select" placeholder at position 0.
     */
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

    /**
     * Has no placeholder entry, because loadClasses adds none; every row is a class returned by
     * the server.
     */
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

            // Joins name and section with a hyphen, so a name "5" with section "A" shows as "5-A".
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

    /**
     * Shared by the pick and drop spinners; each row shows the route number, with the
     * placeholder's "Please select" at position 0.
     */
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
