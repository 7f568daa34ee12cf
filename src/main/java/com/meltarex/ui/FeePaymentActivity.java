/*
 * Shows a student's fees in two tabs. The schedule tab loads fees through getAllFeeForStudent, and
 * the history tab loads payments through getAllFeePaymentsForStudent. Both lists are shown by one
 * FeePaymentAdapter, which setReceiptMode switches between the two. onCreate finds the current
 * student in the stored student list JSON, wires the tabs, buttons and adapter, and then loads the
 * schedule. Checked schedule rows collect in selectedFees for the Make Payment button, and each
 * schedule load empties that list. Online payment, direct payment and transaction buttons depend
 * on user type 2 and a content provider flag, and a static needsReload flag lets onResume reload
 * the schedule.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;
import com.meltarex.adapter.FeePaymentAdapter;

import java.util.ArrayList;

import app.adapter.BooleanDeserializer;
import app.model.FeePaymentItem;
import app.network.api.ApiClient;

import provider.ContentContract;

import util.AppUtils;
import util.DateUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

import network.NetworkUtils;

public class FeePaymentActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance. When onResume finds it true, it clears the flag
     * and reloads the schedule, so one set causes exactly one reload.
     */
    public static boolean needsReload = false;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.recyclerFeePayment)
    RecyclerView mRecyclerFeePayment;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.btnMakePayment)
    Button btnMakePayment;
    @BindView(R.id.btnDirectPayment)
    Button btnDirectPayment;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    @BindView(R.id.txtName)
    TextView mTxtName;
    @BindView(R.id.txtClass)
    TextView mTxtClass;
    @BindView(R.id.btnShowOnlineTransaction)
    Button btnShowOnlineTransaction;
    private FeePaymentAdapter adapter;
    /**
     * Holds the schedule rows whose checkbox is checked, in click order. loadFeeSchedule replaces
     * it with a new empty list, so a selection never carries over a reload.
     */
    private ArrayList<FeePaymentItem> selectedFees = new ArrayList<>();
    /**
     * Holds the list from the latest schedule response whose FeeReceipts was not JSON null. It
     * stays null until such a response arrives, and it is handed to DirectPaymentActivity.
     */
    private ArrayList<FeePaymentItem> feeReceipts;
    private LoadingDialog progressDialog;
    /**
     * Set from the matching student entry in onCreate, with JSON null stored as "". It stays null
     * when no entry matches, and it is forwarded as an extra to FeePaymentNextActivity.
     */
    private String contactNo;
    private String email;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fee_payment;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setToolbar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.loadDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Fee Payment");
        }

        // mutate() on a fresh copy of the constant state gives this view its own drawable. Without
        // it, the MULTIPLY color filter would also tint every other use of the cash drawable.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.cash).getConstantState().newDrawable().mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#d35400"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(drawable);

        mTxtEmpty.setText("Fee not found.");

        // Walks the stored student JSON array and stops at the first entry whose StudentId and
        // SchoolCode equal the session values, ignoring case. Class, ContactNo and Email fall back
        // to "" when JSON null, while Name is read directly.
        if (!TextUtils.isEmpty(SessionPrefs.getStudentList(this))) {
            JsonArray students = new JsonParser().parse(SessionPrefs.getStudentList(this)).getAsJsonArray();
            for (int i = 0; i < students.size(); i++) {
                JsonObject student = students.get(i).getAsJsonObject();
                if (SessionPrefs.getStudentId(this).equalsIgnoreCase(student.get("StudentId").getAsString())
                        && SessionPrefs.getSchoolCode(this).equalsIgnoreCase(student.get("SchoolCode").getAsString())) {
                    mTxtName.setText(student.get("Name").getAsString());
                    mTxtClass.setText(student.get("Class").isJsonNull() ? "" : student.get("Class").getAsString());
                    contactNo = !student.get("ContactNo").isJsonNull() ? student.get("ContactNo").getAsString() : "";
                    email = !student.get("Email").isJsonNull() ? student.get("Email").getAsString() : "";
                    break;
                }
            }
        }

        // Sets the initial visibility of the payment button. loadFeeSchedule and the schedule tab
        // set it again, so each reload re-checks the provider flag.
        if (isOnlinePaymentEnabled()) {
            btnMakePayment.setVisibility(View.VISIBLE);
        } else {
            btnMakePayment.setVisibility(View.GONE);
        }

        // Both tabs are added before the selection listener is registered below. Adding them
        // therefore triggers no load, and the first load comes from the explicit loadFeeSchedule
        // call at the end of onCreate.
        mTabLayout.setTabTextColors(Color.BLACK, Color.BLACK);
        mTabLayout.addTab(mTabLayout.newTab().setText("SCHEDULE"));
        mTabLayout.addTab(mTabLayout.newTab().setText("HISTORY"));

        mRecyclerFeePayment.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerFeePayment.setLayoutManager(layoutManager);
        // Dispatches adapter clicks on the clicked view's id. A checkbox click updates the
        // selection, the info icon opens a local receipt PDF, and any other click opens either the
        // payment screen or the receipt URL, depending on the current tab.
        adapter = new FeePaymentAdapter(new FeePaymentAdapter.OnFeePaymentClickListener() {
            @Override
            public void onItemClick(View view, FeePaymentItem item, int position) {

                // Builds the local PDF path from the base path, the school code and the receipt
                // id. For example, base "/b", school "S1" and receipt 42 give
                // "/b/FeeReceipts/S1/42.pdf". Only the info case uses this path.
                String savedPath = SessionPrefs.getBasePath(FeePaymentActivity.this) + "/FeeReceipts/"
                        + SessionPrefs.getSchoolCode(FeePaymentActivity.this)
                        + "/" + item.getReceiptId() + ".pdf";

                Intent intent;
                switch (view.getId()) {
                    case R.id.chkFeePayemnt:
                        // findViewById on a view with the matching id returns that view, so this
                        // reads the checkbox state right after the click. An unchecked box removes
                        // the first element that equals the item.
                        CheckBox chkFeePayemnt = ((CheckBox) view.findViewById(R.id.chkFeePayemnt));
                        if (chkFeePayemnt.isChecked()) {
                            selectedFees.add(item);
                        } else {
                            selectedFees.remove(item);
                        }
                        break;
                    case R.id.info:
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(savedPath));
                        startActivity(intent);
                        break;
                    default:
                        // Tab 0 is the schedule, and its click sends this single fee's receipt id,
                        // amounts, payment status and codes, plus the student's name, contact and
                        // email, to FeePaymentNextActivity. In history, the click opens the item's
                        // receipt URL with ACTION_VIEW.
                        if (mTabLayout.getSelectedTabPosition() == 0) {
                            intent = new Intent(FeePaymentActivity.this, FeePaymentNextActivity.class);
                            intent.putExtra("meltarex.intent.extra.recipet", item.getReceiptId());
                            intent.putExtra("meltarex.intent.extra.IS_PAY", item.isPayable());
                            intent.putExtra("meltarex.intent.extra.name", mTxtName.getText().toString());
                            intent.putExtra("meltarex.intent.extra.amount", item.getAmount());
                            intent.putExtra("meltarex.intent.extra.amount_paid", item.getAmountPaid());
                            intent.putExtra("meltarex.intent.extra.payment_status", item.getPaymentStatus());
                            intent.putExtra(AppUtils.EXTRA_CLASS_CODE, item.getClassCode());
                            intent.putExtra(AppUtils.EXTRA_CONTACT_NO, contactNo);
                            intent.putExtra(AppUtils.EXTRA_EMAIL, email);
                            intent.putExtra(AppUtils.EXTRA_STUDENT_CODE, item.getStudentCode());
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getReceiptUrl()));
                        }
                        startActivity(intent);
                        break;
                }
            }
        });


        // The dialog is created before the tab listener and the first loadFeeSchedule call,
        // because both load methods call show() on it.
        progressDialog = new LoadingDialog(FeePaymentActivity.this, "Please wait...");
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 restores the payment button by the provider flag and reloads the
                // schedule. Position 1 hides the button, because history rows cannot be paid.
                // Reselecting a tab does nothing, so tapping the current tab does not refetch.
                switch (tab.getPosition()) {
                    case 0:
                        btnMakePayment.setVisibility(isOnlinePaymentEnabled() ? View.VISIBLE : View.GONE);
                        loadFeeSchedule();
                        break;
                    case 1:
                        btnMakePayment.setVisibility(View.GONE);
                        loadPaymentHistory();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        btnMakePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no checked rows, only a toast is shown. Otherwise the whole selection list
                // goes to FeePaymentNextActivity as one extra.
                if (selectedFees.size() > 0) {
                    Intent intent = new Intent(FeePaymentActivity.this, FeePaymentNextActivity.class);
                    intent.putExtra("meltarex.intent.extra.item_array", selectedFees);
                    startActivity(intent);
                } else {
                    Toast.makeText(FeePaymentActivity.this, "Please select atleast one fee to proceed.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Only user type 2 sees the direct payment and online transaction buttons. Other types get
        // both buttons hidden.
        if (SessionPrefs.getUserType(FeePaymentActivity.this) == 2) {
            btnDirectPayment.setVisibility(View.VISIBLE);
            btnShowOnlineTransaction.setVisibility(View.VISIBLE);
        } else {
            btnDirectPayment.setVisibility(View.GONE);
            btnShowOnlineTransaction.setVisibility(View.GONE);
        }

        btnDirectPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeePaymentActivity.this, DirectPaymentActivity.class);
                // Passes the list from the latest schedule load as a parcelable list, not the
                // checked subset.
                intent.putParcelableArrayListExtra("meltarex.intent.extra.item_array", feeReceipts);
                startActivity(intent);

            }
        });

        btnShowOnlineTransaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeePaymentActivity.this, StudentOnlineTransactionActivity.class);
                intent.putExtra("meltarex.intent.extra.name", SessionPrefs.getStudentName(FeePaymentActivity.this));
                startActivity(intent);

            }
        });

        // The call is asynchronous, and Retrofit delivers its result on the main thread later. The
        // adapter attached on the next line is therefore in place before the response fills it.
        loadFeeSchedule();

        mRecyclerFeePayment.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog if the activity is destroyed while a request is still
        // pending.
        if (progressDialog != null) {
            progressDialog.dismiss(FeePaymentActivity.this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen. The event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /*
    Load fee schedule WS
     */
    private void loadFeeSchedule() {
        // Re-evaluated on every load, because this runs from onCreate, from the schedule tab and
        // from onResume.
        if (isOnlinePaymentEnabled()) {
            btnMakePayment.setVisibility(View.VISIBLE);
        } else {
            btnMakePayment.setVisibility(View.GONE);
        }
        // A new list rather than clear(), so every schedule load starts with no selection.
        selectedFees = new ArrayList<>();
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            JsonObject jsonReq = new JsonObject();
            jsonReq.addProperty("DbCon", SessionPrefs.getDbCon(FeePaymentActivity.this));
            jsonReq.addProperty("FeeScheduleId", "-1");
            jsonReq.addProperty("StudentId", SessionPrefs.getStudentId(FeePaymentActivity.this));
            Call<JsonObject> call = ApiClient.getInstance(FeePaymentActivity.this).getApiService()
                    .getAllFeeForStudent(AppUtils.getAuthToken(this), jsonReq);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Handles four outcomes. An HTTP failure or missing body toasts
                    // response.message(). A Status other than Success toasts the server's Message.
                    // A JSON null FeeReceipts leaves the list unchanged. Otherwise the rows are
                    // parsed, and the dialog is dismissed in every case.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("FeeReceipts").isJsonNull()) {
                                JsonArray jsonArray = response.body().getAsJsonArray("FeeReceipts");
                                // Lenient parsing, with BooleanDeserializer handling primitive
                                // boolean fields of FeePaymentItem.
                                Gson gson = new GsonBuilder().setLenient()
                                        .registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                                FeePaymentItem item;
                                feeReceipts = new ArrayList<>();
                                // A non-empty array replaces the adapter contents in schedule
                                // mode. An empty array clears the adapter, shows the no-record
                                // layout and hides the payment button, because nothing is payable.
                                if (jsonArray.size() > 0) {


                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        item = gson.fromJson(jsonArray.get(i).getAsJsonObject(), FeePaymentItem.class);
                                        feeReceipts.add(item);
                                    }
                                    adapter.clear();
                                    // false puts the adapter in schedule mode. The history loader
                                    // sets true for receipts.
                                    adapter.setReceiptMode(false);
                                    adapter.addItems(feeReceipts);
                                    adapter.notifyDataSetChanged();

                                    mLayoutNoRecord.setVisibility(View.GONE);
                                } else {
                                    btnMakePayment.setVisibility(View.GONE);
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    adapter.clear();
                                }
                            }
                        } else {
                            Toast.makeText(FeePaymentActivity.this, response.body().get("Message").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(FeePaymentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss(FeePaymentActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Transport failures such as timeouts show the not-responding message, and the
                    // dialog is dismissed.
                    Toast.makeText(FeePaymentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss(FeePaymentActivity.this);
                    }
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /*
    Load payment history or receipts WS
    */
    private void loadPaymentHistory() {
        // Unlike the schedule loader, this neither resets selectedFees nor touches the payment
        // button, because the tab listener hides the button.
        if (NetworkUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            JsonObject jsonReq = new JsonObject();
            jsonReq.addProperty("DbCon", SessionPrefs.getDbCon(FeePaymentActivity.this));
            jsonReq.addProperty("StudentId", SessionPrefs.getStudentId(FeePaymentActivity.this));
            Call<JsonObject> call = ApiClient.getInstance(this).getApiService()
                    .getAllFeePaymentsForStudent(AppUtils.getAuthToken(this), jsonReq);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Uses the same four-way outcome handling as the schedule loader, reading
                    // FeeReceiptPayments instead of FeeReceipts.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("FeeReceiptPayments").isJsonNull()) {
                                JsonArray jsonArray = response.body().getAsJsonArray("FeeReceiptPayments");
                                Gson gson = new GsonBuilder().setLenient()
                                        .registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                                FeePaymentItem item;
                                ArrayList<FeePaymentItem> feeReceiptList = new ArrayList<>();
                                if (jsonArray.size() > 0) {
                                    // Declared outside the loop and reset for each item, so an
                                    // item with no payment date gets an empty string.
                                    String paymentDate = "";
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        paymentDate = "";
                                        item = gson.fromJson(jsonArray.get(i).getAsJsonObject(), FeePaymentItem.class);
                                        if (jsonArray.get(i).getAsJsonObject().has("FeeReceiptPaymentId") &&
                                                !jsonArray.get(i).getAsJsonObject().get("FeeReceiptPaymentId").isJsonNull()) {
                                            // The id is read as a JSON int and stored as its
                                            // decimal string, so 17 becomes "17". It is skipped
                                            // when the key is absent or null.
                                            item.setFeeReceiptPaymentId(String.valueOf(jsonArray.get(i).getAsJsonObject().get("FeeReceiptPaymentId").getAsInt()));
                                        }
                                        if (!TextUtils.isEmpty(item.getPaymentDate())) {
                                            String pattern;
                                            String strDate;
                                            // "MMM dd yyyy" is 11 characters, so a longer value is
                                            // treated as date plus time. Its runs of spaces are
                                            // collapsed to one before parsing with "MMM dd yyyy
                                            // h:mma". A value of 11 characters or fewer has double
                                            // quotes stripped and is parsed as a date only.
                                            if (item.getPaymentDate().length() > 11) {
                                                strDate = item.getPaymentDate().replaceAll(" +", " ");
                                                pattern = "MMM dd yyyy h:mma";
                                            } else {
                                                strDate = item.getPaymentDate().replace("\"", "");
                                                pattern = "MMM dd yyyy";
                                            }
                                            // Either parsed value is re-formatted as "MMM dd,
                                            // yyyy" for display.
                                            paymentDate = DateUtils.format("MMM dd, yyyy", DateUtils.parse(pattern, strDate).getDate());
                                        }
                                        // Set for every row, so a row with an empty payment date
                                        // gets "" rather than the previous row's date.
                                        item.setFormattedDate(paymentDate);
                                        feeReceiptList.add(item);
                                    }
                                    adapter.clear();
                                    // true switches the adapter to receipt rendering before the
                                    // history rows are added.
                                    adapter.setReceiptMode(true);
                                    adapter.addItems(feeReceiptList);
                                    adapter.notifyDataSetChanged();

                                    mLayoutNoRecord.setVisibility(View.GONE);
                                } else {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    adapter.clear();
                                }
                            }
                        } else {
                            Toast.makeText(FeePaymentActivity.this, response.body().get("Message").getAsString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(FeePaymentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss(FeePaymentActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(FeePaymentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss(FeePaymentActivity.this);
                    }
                }
            });
        } else {
            Toast.makeText(FeePaymentActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    /*
    Check online payment status
     */
    @SuppressLint("Range")
    private boolean isOnlinePaymentEnabled() {
        // Only user type 2 consults the provider. Every other type returns false without querying.
        if (SessionPrefs.getUserType(this) == 2) {
            boolean fee = false;
            Cursor cursor = null;
            try {
                // Looks up the provider row whose dbCon equals the session's DbCon, reading the
                // IsFeeOnlinePayment column.
                cursor = getContentResolver().query(
                        ContentContract.CONTENT_URI,
                        new String[]{
                                "dbCon",
                                "IsFeeOnlinePayment"
                        },
                        "dbCon =? ", new String[]{
                                SessionPrefs.getDbCon(FeePaymentActivity.this)
                        },
                        null,
                        null
                );
                if (cursor != null && cursor.moveToFirst()) {
                    // Only the first matching row counts, and only the value 1 enables payment. No
                    // row, or a null cursor, gives false.
                    fee = cursor.getInt(cursor.getColumnIndexOrThrow("IsFeeOnlinePayment")) == 1;
                } else {
                    fee = false;
                }

            } catch (Exception e) {
                // A failed query is printed and the method returns false, because fee keeps its
                // initial value.
                e.printStackTrace();
            } finally {
                // The cursor is closed in finally, so it is released on success and on exception
                // alike.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return fee;
        } else {
            return false;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so a later resume does not reload again unless
        // something sets it anew.
        if (needsReload) {
            needsReload = false;
            loadFeeSchedule();
        }
    }
}
