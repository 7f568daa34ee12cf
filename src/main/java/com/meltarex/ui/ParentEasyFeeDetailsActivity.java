/*
 * Shows a student's fee information in one list under two tabs, DUE and HISTORY. onCreate reads an
 * optional student id extra, fills the name and class header from the cached students JSON, adds
 * the tabs, builds both adapters and then loads the selected tab. Later loads come from tab
 * changes, or from onResume when needsReload is set. loadFees posts the connection string and
 * student id through Retrofit, and its callback swaps the RecyclerView between two adapters. The
 * DUE tab shows the single FeeDue string through the teacher-availability adapter, and the HISTORY
 * tab shows parsed fee items with reformatted dates. The progress dialog is shown before each
 * request and dismissed in both callbacks and in onDestroy.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.api.ApiClient;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;
import com.meltarex.adapter.FeePaymentAdapter;
import com.meltarex.adapter.FreeTeacherAdapter;

import java.util.ArrayList;

import app.adapter.BooleanDeserializer;

import app.model.FeePaymentItem;
import app.model.TeacherAvailability;

import network.NetworkUtils;

import util.AppUtils;
import util.DateUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

public class ParentEasyFeeDetailsActivity extends BaseActivity {

    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    @BindView(R.id.recyclerFeePayment)
    RecyclerView mRecyclerFeePayment;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    /**
     * The annotation names only empty_text for mTxtEmpty; the view binding assigns mTxtName from
     * txtName and mTxtClass from txtClass.
     */
    @BindView(R.id.empty_text)
    TextView mTxtEmpty, mTxtName, mTxtClass;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * Checked and cleared in onResume, so when another screen sets it the visible tab is fetched
     * again on return. Being static, it is shared by every instance of this activity.
     */
    public static boolean needsReload;

    /**
     * Created in onCreate before the first loadFees, which calls show() on it, so it must exist
     * before any load.
     */
    private LoadingDialog progressDialog;
    private FeePaymentAdapter feePaymentAdapter;
    private FreeTeacherAdapter freeTeacherAdapter;
    /**
     * Stays empty unless the intent carries the student id extra as a String; loadFees then falls
     * back to the session student id.
     */
    private String studentId = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fee_payment;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every bound view field is null until this runs, so it must precede all view access
        // below.
        ButterKnife.bind(this);

        if ( hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Fee Payment");
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("meltarex.intent.extra.STUDENT_ID")) {

            studentId = getIntent().getExtras().getString("meltarex.intent.extra.STUDENT_ID");
        }

        Drawable unwrappedDrawable =  ContextCompat.getDrawable(ParentEasyFeeDetailsActivity.this, R.drawable.cash);
        // A new drawable from the constant state is mutated so the colour filter changes only this
        // copy and not other users of the cash drawable.
        Drawable wrappedDrawable = unwrappedDrawable.getConstantState().newDrawable().mutate();
        wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#d35400"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(wrappedDrawable);

        mTxtEmpty.setText("Fee not found.");

        // The header uses the first cached entry whose StudentId and SchoolCode both match the
        // session values, ignoring case. The match uses the session student id, not the studentId
        // extra. With no match or no cache, the header views keep their layout text.
        if ( !TextUtils.isEmpty(SessionPrefs.getStudentsJson(this))) {

            JsonArray student = new JsonParser().parse(SessionPrefs.getStudentsJson(this)).getAsJsonArray();
            for (int i = 0; i < student.size(); i++) {
                JsonObject object = student.get(i).getAsJsonObject();
                if ( SessionPrefs.getStudentId(this).equalsIgnoreCase(object.get("StudentId").getAsString()) && SessionPrefs.getSchoolCode(this).equalsIgnoreCase(object.get("SchoolCode").getAsString())) {
                    mTxtName.setText(object.get("Name").getAsString());
                    mTxtClass.setText(object.get("Class").getAsString());
                    break;
                }
            }
        }

        // Tab positions 0 (DUE) and 1 (HISTORY) are the pos values that loadFees branches on.
        mTabLayout.addTab(mTabLayout.newTab().setText("DUE"));
        mTabLayout.addTab(mTabLayout.newTab().setText("HISTORY"));

        // Must run before any loadFees, because the response callback uses both adapters.
        setupRecyclerViews();

        progressDialog = new LoadingDialog(this, "Please wait...");
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab g) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Only positions 0 and 1 exist. The load reads getSelectedTabPosition, which here
                // is the tab just selected.
                if (position == 0 || position == 1) {
                    loadFees(mTabLayout.getSelectedTabPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab g) {
            }
        });

        // Initial load for the tab selected at start, since the listener was attached only after
        // the tabs were added.
        loadFees(mTabLayout.getSelectedTabPosition());
    }

    /**
     * Without network only a toast shows, no dialog opens and the list keeps its current rows. The
     * body sends DbCon from the session and Id from the studentId extra; when studentId is "", the
     * session student id is sent instead.
     */
    private void loadFees(final int pos) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("Id", !TextUtils.isEmpty(studentId) ? studentId : SessionPrefs.getStudentId(this));

        // The call runs asynchronously. pos is captured as final, so the response is applied for
        // the tab that was requested even if the user has switched tabs since.
        ApiClient.getInstance(this).getApiService().getEasyFeeForStudent(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On failure the list is left as it was; only the toast shows and the dialog
                // closes.
                Toast.makeText(ParentEasyFeeDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(ParentEasyFeeDetailsActivity.this);
                }
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A failed HTTP status or null body only toasts response.message(); the list is
                // unchanged and the dialog is still closed below.
                if (response.isSuccessful() && response.body() != null) {
                    // Lenient parsing with BooleanDeserializer for primitive boolean fields; this
                    // instance is used only in the HISTORY branch.
                    Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();

                    // A Status other than "Success" (ignoring case) clears the list and shows the
                    // empty layout. The dialog is still closed below.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // DUE branch: a JSON null FeeDue shows the empty layout. Otherwise the
                        // FeeDue value is read as one string and wrapped in a single
                        // TeacherAvailability row.
                        if (pos == 0) {
                            ArrayList<TeacherAvailability> teacherAvailabilities = new ArrayList<>();
                            if (response.body().get("FeeDue").isJsonNull()) {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                feePaymentAdapter.clear();
                                mRecyclerFeePayment.setVisibility(View.GONE);
                            } else {
                                TeacherAvailability item = new TeacherAvailability();
                                item.setFreeTeachers(response.body().get("FeeDue").getAsString());
                                teacherAvailabilities.add(item);

                                // Both adapters are cleared so the one not attached holds no stale
                                // rows. The RecyclerView is then switched to this adapter with
                                // setAdapter.
                                freeTeacherAdapter.clearTeachers();
                                feePaymentAdapter.clear();
                                freeTeacherAdapter.addTeachers(teacherAvailabilities);
                                freeTeacherAdapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerFeePayment.setAdapter(freeTeacherAdapter);
                                mRecyclerFeePayment.setVisibility(View.VISIBLE);
                            }
                        } else {

                            // HISTORY branch: an empty EasyFeesForStudent array shows the empty
                            // layout instead of the list.
                            if (response.body().getAsJsonArray("EasyFeesForStudent").size() <= 0) {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                mRecyclerFeePayment.setVisibility(View.GONE);
                                feePaymentAdapter.clear();
                            } else {

                                ArrayList<FeePaymentItem> paymentItems = new ArrayList<>();
                                // Declared outside the loop and reset for each item, so an item
                                // with no date gets "".
                                String dateString = "";
                                for (int i = 0; i < response.body().getAsJsonArray("EasyFeesForStudent").size(); i++) {
                                    dateString = "";
                                    // Each array element is deserialized into a FeePaymentItem and
                                    // then given a display date.
                                    FeePaymentItem item = gson.fromJson(response.body().getAsJsonArray("EasyFeesForStudent").get(i).getAsJsonObject(), FeePaymentItem.class);

                                    if (!TextUtils.isEmpty(item.getDate())) {
                                        // longer values carry a time part
                                        if (item.getDate().length() > 11) {
                                            // Runs of spaces are collapsed to one so the value
                                            // fits the single-space pattern "MMM dd yyyy h:mma". A
                                            // value of 11 characters or fewer goes to the
                                            // date-only branch instead.
                                            String time = item.getDate().replaceAll(" +", " ");

                                            long milliSeconds = DateUtils.parseDate("MMM dd yyyy h:mma", time).d();
                                            String formattedTime = DateUtils.formatDate("MMM dd, yyyy", milliSeconds);
                                            dateString = formattedTime;
                                        } else {

                                            // Quote characters are stripped before parsing with
                                            // "MMM dd yyyy". Both branches produce the same "MMM
                                            // dd, yyyy" display form.
                                            String time = item.getDate().replace("\"", "");
                                            long milliSeconds = DateUtils.parseDate("MMM dd yyyy", time).d();
                                            String formattedTime = DateUtils.formatDate("MMM dd, yyyy", milliSeconds);
                                            dateString = formattedTime;
                                        }
                                    }
                                    item.setFormattedDate(dateString);
                                    paymentItems.add(item);
                                }

                                feePaymentAdapter.clear();
                                freeTeacherAdapter.clearTeachers();
                                // Receipt mode is switched on for the fee adapter before the items
                                // are added and the adapter is attached.
                                feePaymentAdapter.setReceiptMode(true);
                                feePaymentAdapter.addItems(paymentItems);
                                feePaymentAdapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerFeePayment.setAdapter(feePaymentAdapter);
                                mRecyclerFeePayment.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        feePaymentAdapter.clear();
                        freeTeacherAdapter.clearTeachers();
                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                        mRecyclerFeePayment.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(ParentEasyFeeDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Runs after every branch of onResponse, so the dialog closes whatever the
                // outcome.
                if (progressDialog != null) {
                    progressDialog.dismissDialog(ParentEasyFeeDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Sets a vertical linear layout and creates both adapters with empty click handlers, so
     * tapping a row does nothing here. No adapter is attached until a load succeeds.
     */
    private void setupRecyclerViews() {
        mRecyclerFeePayment.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerFeePayment.setLayoutManager(mLayoutManager);

        feePaymentAdapter = new FeePaymentAdapter(new FeePaymentAdapter.OnFeePaymentClickListener() {
            @Override
            public void onItemClick(View view, FeePaymentItem obj, int pos) {

            }
        });

        freeTeacherAdapter = new FreeTeacherAdapter(new FreeTeacherAdapter.OnTeacherClickListener() {
            @Override
            public void onTeacherClick(View view, TeacherAvailability obj) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog so it does not outlive the activity window.
        if (progressDialog != null) {
            progressDialog.dismissDialog(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the activity; the result of super.onOptionsItemSelected is still
        // returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            // The flag is cleared before loading, so each time it is set only one extra request is
            // made.
            needsReload = false;
            loadFees(mTabLayout.getSelectedTabPosition());
        }
    }
}
