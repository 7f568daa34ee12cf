package com.meltarex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.model.PersonProfile;
import app.model.Student;
import app.network.api.ApiClient;
import base.BaseActivity;
import butterknife.ButterKnife;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * A student's profile: photo, name, class, admission number, class incharge, attendance and card
 * counts, siblings, and the details rows (father's and mother's names, date of birth, phone).
 * Staff turn editing on with the edit button; each row then opens its edit dialog and saves the
 * value (the phone number through the duplicate-number check). The photo opens full size, and
 * staff can edit it there for the student. Started by the student lists for a result (request 200)
 * with STUDENT_ID and diary_item (the Student), and by a parent's dashboard with STUDENT_ID and
 * CALL_FROM; it answers RESULT_OK when something was changed.
 */
public class ProfileActivityNew extends BaseActivity {

    private static final String EXTRA_STUDENT_ID = "meltarex.intent.extra.STUDENT_ID";
    private static final int REQUEST_PHOTO = 300;

    ImageView mImgHeader;
    CircleImageView imgUser;
    RecyclerView mRecyclerViewSub;
    NestedScrollView scrollView;
    TextView txtAbsentCount;
    TextView txtPresentCount;
    TextView txtPresent;
    TextView txtPercentageCount;
    TextView txtClass;
    TextView txtName;
    TextView txtAdmissionNo;
    LinearLayout layoutCards;
    RelativeLayout layoutWarningCard;
    RelativeLayout layoutAttendance;
    RelativeLayout layoutAppreciationCards;
    TextView warningCardCount;
    TextView appreciationCardsCount;
    CardView cardBox;
    LinearLayout mLayoutStudentDate;
    LinearLayout mLayoutSiblings;
    TextView txtSiblings;
    TextView mTxtClassIncharge;
    FloatingActionButton fabEdit;
    ImageView imgSmall;
    RelativeLayout layoutLibrary;
    RelativeLayout layoutDocument;
    RelativeLayout layoutActivity;
    RelativeLayout layoutStudentReport;
    RelativeLayout layoutTeacherRenark;
    RelativeLayout layoutHealthCard;
    LinearLayout layoutDirectPayment;

    LoadingDialog progressHelper;
    /** Set by ContactUpdateCallback once the server has taken a new contact number. */
    boolean contactUpdated;
    private boolean profileUpdated;
    private int studentId;
    private String pic = "";
    private boolean editMode;
    /** Each details row's value box and the listener that edit mode gives it. */
    private final Map<TextView, View.OnClickListener> editors = new LinkedHashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setTitle("Profile");
        progressHelper = new LoadingDialog(this, "Please wait...");
        studentId = getIntent().getIntExtra(EXTRA_STUDENT_ID, 0);
        Student student = getIntent().getParcelableExtra("meltarex.intent.extra.diary_item");
        if (student != null) {
            txtName.setText(student.getName());
            txtClass.setText(student.getClassName());
        }
        int userType = SessionPrefs.getUserType(this);
        fabEdit.setVisibility(userType == 2 || userType == 5 ? View.GONE : View.VISIBLE);
        // The screens these tiles open (cards, library, documents, activities, report, teacher's
        // remarks, health card, direct payment) are not in the app yet.
        for (View tile : new View[]{layoutCards, layoutLibrary, layoutDocument, layoutActivity, layoutStudentReport,
                layoutTeacherRenark, layoutHealthCard, layoutDirectPayment, mRecyclerViewSub}) {
            tile.setVisibility(View.GONE);
        }
        loadProfile();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabEdit:
                setEditMode(!editMode);
                if (editMode) {
                    Toast.makeText(this, "Tap a detail to change it.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imageStudent:
                if (!TextUtils.isEmpty(pic)) {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(SessionPrefs.getImageBaseUrl(this) + "Pics/" + SessionPrefs.getSchoolCode(this) + "/" + pic);
                    startActivityForResult(new Intent(this, ImageSlideActivtiy.class)
                            .putStringArrayListExtra("meltarex.intent.extra.IMAGES", images)
                            .putExtra(AppUtils.EXTRA_EDIT_ENABLED, fabEdit.getVisibility() == View.VISIBLE)
                            .putExtra(AppUtils.EXTRA_UPLOAD_TO_STUDENT, true)
                            .putExtra(EXTRA_STUDENT_ID, studentId), REQUEST_PHOTO);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            profileUpdated = true;
            loadProfile();
        }
    }

    @Override
    public void finish() {
        if (contactUpdated || profileUpdated) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    private void setEditMode(boolean on) {
        editMode = on;
        for (Map.Entry<TextView, View.OnClickListener> editor : editors.entrySet()) {
            editor.getKey().setOnClickListener(on ? editor.getValue() : null);
        }
    }

    private boolean online() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            return true;
        }
        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        return false;
    }

    private JsonObject request() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("StudentId", studentId);
        return body;
    }

    private void loadProfile() {
        if (!online()) {
            return;
        }
        progressHelper.show();
        ApiClient.getInstance(this).getApiService().retrieveStudentProfile(AppUtils.getAuthToken(this), request()).enqueue(new Reply() {
            @Override
            void onSuccess(JsonObject body) {
                showProfile(body.getAsJsonObject("StudentProfile"));
            }
        });
    }

    private void showProfile(JsonObject info) {
        PersonProfile profile = new Gson().fromJson(info, PersonProfile.class);
        txtName.setText(profile.getName());
        txtClass.setText(profile.getClassName());
        txtAdmissionNo.setText("Adm. No.: " + profile.getAdmissionNo());
        mTxtClassIncharge.setText("Class incharge: " + profile.getClassIncharge());
        pic = profile.getPic() == null ? "" : profile.getPic();
        if (!pic.isEmpty()) {
            Glide.with(this).load(SessionPrefs.getImageBaseUrl(this) + "Pics/" + SessionPrefs.getSchoolCode(this) + "/" + pic).into(imgUser);
        }
        int present = info.get("Present").getAsInt();
        int absent = info.get("Absent").getAsInt();
        txtPresentCount.setText(String.valueOf(present));
        txtAbsentCount.setText(String.valueOf(absent));
        txtPercentageCount.setText(present + absent == 0 ? "-" : present * 100 / (present + absent) + "%");
        warningCardCount.setText(info.get("WarningCards").getAsString());
        appreciationCardsCount.setText(info.get("AppreciationCards").getAsString());
        String siblings = info.get("Siblings").getAsString();
        txtSiblings.setText(siblings);
        mLayoutSiblings.setVisibility(siblings.isEmpty() ? View.GONE : View.VISIBLE);

        mLayoutStudentDate.removeAllViews();
        editors.clear();
        TextView[] father = addRow("Father's Name", "FatherName", profile.getFatherName());
        editors.put(father[1], new PrimaryFieldEditListener(this, father[0], father[1]));
        TextView[] mother = addRow("Mother's Name", "MotherName", profile.getMotherName());
        editors.put(mother[1], new SecondaryFieldEditListener(this, mother[0], mother[1]));
        TextView[] dob = addRow("Date of Birth", "DOB", profile.getDob());
        editors.put(dob[1], new EditFieldListener(this, "Date of Birth", dob[1], "DOB", (EditText) dob[1]));
        TextView[] phone = addRow("Phone", "ContactNo", profile.getContactNo());
        editors.put(phone[1], new EditFieldListener(this, "Phone", phone[1], "ContactNo", (EditText) phone[1]));
        setEditMode(editMode);
    }

    /** Adds a details row; its label and value box carry the field's key as their tag. */
    private TextView[] addRow(String label, String key, String value) {
        View row = getLayoutInflater().inflate(R.layout.profile_field_row, mLayoutStudentDate, false);
        TextView labelView = row.findViewById(R.id.txtLabel);
        EditText valueView = row.findViewById(R.id.edtValue);
        labelView.setText(label);
        labelView.setTag(key);
        valueView.setText(value);
        valueView.setTag(key);
        mLayoutStudentDate.addView(row);
        return new TextView[]{labelView, valueView};
    }

    /** A row's value from its edit dialog (PrimaryFieldEditCallback, SecondaryFieldEditCallback). */
    void updateField(String oldValue, String newValue, TextView labelView, TextView valueView) {
        if (!newValue.equals(oldValue)) {
            saveField((String) labelView.getTag(), newValue, valueView);
        }
    }

    /** The value of the row whose box is editText, from OtherEditDialog. */
    void updateOtherField(String value, EditText editText) {
        saveField((String) editText.getTag(), value, editText);
    }

    /** A new contact number from PhoneEditDialog. */
    void updatePhoneField(String value, TextView valueView) {
        updateContactNumber(0, valueView, value);
    }

    /**
     * Sends the student's new contact number. id is 0, or, once the user has agreed to take the
     * number over, the student who holds it now. ContactUpdateCallback handles the reply.
     */
    void updateContactNumber(int id, TextView contactView, String contact) {
        if (!online()) {
            return;
        }
        progressHelper.show();
        JsonObject body = request();
        body.addProperty("ContactNo", contact);
        body.addProperty("ID", id);
        ApiClient.getInstance(this).getApiService().updateStudentContactNo(AppUtils.getAuthToken(this), body)
                .enqueue(new ContactUpdateCallback(this, contactView, contact));
    }

    /** Saves one field of the student; valueView shows the value once the server has it. */
    private void saveField(String key, final String value, final TextView valueView) {
        if (!online()) {
            return;
        }
        progressHelper.show();
        JsonObject body = request();
        body.addProperty("Field", key);
        body.addProperty("Value", value);
        ApiClient.getInstance(this).getApiService().updateProfileV2(AppUtils.getAuthToken(this), body).enqueue(new Reply() {
            @Override
            void onSuccess(JsonObject body) {
                valueView.setText(value);
                profileUpdated = true;
                Toast.makeText(ProfileActivityNew.this, body.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** A server reply: closes the progress dialog and shows what went wrong, or hands on a success. */
    private abstract class Reply implements Callback<JsonObject> {

        abstract void onSuccess(JsonObject body);

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            progressHelper.hide(ProfileActivityNew.this);
            if (!response.isSuccessful() || response.body() == null) {
                Toast.makeText(ProfileActivityNew.this, response.message(), Toast.LENGTH_SHORT).show();
            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                onSuccess(response.body());
            } else {
                Toast.makeText(ProfileActivityNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            progressHelper.hide(ProfileActivityNew.this);
            Toast.makeText(ProfileActivityNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        }
    }
}
