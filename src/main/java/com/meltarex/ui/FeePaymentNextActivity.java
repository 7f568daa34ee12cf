/*
 * Shows the fee breakdown for one fee receipt or for a list of receipts, and starts an online
 * payment for it. onCreate reads either a parcelable receipt list or single-receipt extras into
 * the amount fields and the request array, fills the header from the stored student list, then
 * calls loadFeeDetails, which fetches breakdown rows and appends them to the detail layout.
 * Tapping the payment button opens PaymentDialog; the entered amount replaces totalAmount and goes
 * to submitFeeReceipts or submitSinglePayment. Both store the returned transaction ID and hand it
 * to openPaymentPage. Whether receiptList is non-empty selects the multi-receipt path in each of
 * these places.
 */
package com.meltarex.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.Glide;
import com.meltarex.R;

import java.util.ArrayList;

import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import ui.dialogs.PaymentDialog;
import app.model.FeePaymentItem;
import provider.ContentContract;
import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

public class FeePaymentNextActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Hold the instance of this class
     */
    public static FeePaymentNextActivity instance;

    /**
     * Empty unless the intent carries a receipt list; being non-empty switches both loading and
     * payment to the multi-receipt endpoints.
     */
    private ArrayList<FeePaymentItem> receiptList;
    /**
     * Shared by every request; each network callback dismisses it, and onDestroy dismisses it if
     * it is still showing.
     */
    private LoadingDialog progressDialog;

    @BindView(R.id.imgProfile)
    ImageView imgKid;
    @BindView(R.id.txtName)
    TextView mTxtName;
    @BindView(R.id.txtPhoneNo)
    TextView mTxtPhoneNo;
    @BindView(R.id.txtClass)
    TextView mTxtClass;
    @BindView(R.id.txtTotalAmount)
    TextView mTxtTotalAmount;
    @BindView(R.id.btnPayment)
    Button mBtnPayment;
    @BindView(R.id.layoutDetail)
    LinearLayout mLayout;

    /**
     * receiptId is set only in single-receipt mode and must be a numeric string by the time
     * submitSinglePayment parses it. transactionId is filled from a payment-start response and
     * read by openPaymentPage.
     */
    private String receiptId, classCode, sectionCode , transactionId;
    private String studentCode;
    /**
     * totalAmount starts as the receipt total but is overwritten with the amount entered in
     * PaymentDialog, so the submit methods send the chosen amount. pendingAmount is total minus
     * paid, computed once in onCreate, and is the figure the dialog opens with.
     */
    private Double totalAmount = 0.0, paidAmount = 0.0,pendingAmount = 0.0;
    private String studentName, photoUrl = "";
    /**
     * One object per receipt ID, built in onCreate and sent as FeeReceipts by loadFeeDetails in
     * multi-receipt mode.
     */
    private JsonArray feeReceiptArray = new JsonArray();

    public FeePaymentNextActivity() {
        receiptList = new ArrayList<>();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_fee_payment_next;
    }

    /**
     * Fetches the breakdown and appends one row per FeeDetails entry to mLayout. The layout is not
     * cleared first, so each call adds its rows after any already shown. When offline it shows a
     * toast and returns before the dialog appears.
     */
    private void loadFeeDetails() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        Call<JsonObject> call ;
        // The list is the switch here because feeReceiptArray is filled only when the list is.
        if(receiptList.size() > 0){
            jsonObject.add("FeeReceipts", feeReceiptArray);
            call = ApiClient.getInstance(this).getApiService().viewMultipleFeeBreakup(AppUtils.getAuthToken(this), jsonObject);
        }else{
            jsonObject.addProperty("FeeReceiptId", receiptId);
            call = ApiClient.getInstance(this).getApiService().viewFeeBreakup(AppUtils.getAuthToken(this), jsonObject);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(FeePaymentNextActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(FeePaymentNextActivity.this);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Every branch, success or not, falls through to the dismiss at the end of the
                // callback.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // An empty FeeDetails array adds no rows at all, not even the paid and
                        // pending rows.
                        if (response.body().getAsJsonArray("FeeDetails").size() > 0) {
                            for (int i = 0; i < response.body().getAsJsonArray("FeeDetails").size(); i++) {
                                JsonObject item = response.body().getAsJsonArray("FeeDetails").get(i).getAsJsonObject();
                                View child = View.inflate(FeePaymentNextActivity.this, R.layout.layout_fee_items, null);
                                ((TextView) child.findViewById(R.id.txtName)).setText(item.get("FeeHead").getAsString());
                                ((TextView) child.findViewById(R.id.txtAmount)).setText(String.valueOf(item.get("Amount").getAsFloat()));
                                mLayout.addView(child);
                            }
                            // The extra rows appear only when something has been paid. Example:
                            // total 5000.0 and paid 2000.0 give a Paid Amount row of 2000.0 and a
                            // Pending Amount row of 3000.0; with paid 0.0 neither row is added.
                            if(paidAmount != null && paidAmount != 0){
                                View child = View.inflate(FeePaymentNextActivity.this, R.layout.layout_fee_items, null);
                                ((TextView) child.findViewById(R.id.txtName)).setText("Paid Amount");
                                ((TextView) child.findViewById(R.id.txtAmount)).setText(String.valueOf(paidAmount));
                                mLayout.addView(child);
                            }
                            // Guarded by paidAmount as well, so the pending row appears only
                            // together with the paid row above it.
                            if(paidAmount != null && paidAmount != 0){
                                View child = View.inflate(FeePaymentNextActivity.this, R.layout.layout_fee_items, null);
                                ((TextView) child.findViewById(R.id.txtName)).setText("Pending Amount");
                                ((TextView) child.findViewById(R.id.txtAmount)).setText(String.valueOf(totalAmount - paidAmount));
                                mLayout.addView(child);
                            }
                        }
                    } else {
                        Toast.makeText(FeePaymentNextActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FeePaymentNextActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismissDialog(FeePaymentNextActivity.this);
            }
        });
    }

    /**
     * Starts one payment covering every receipt in receiptList. ParentId and SchoolId from the
     * session must be numeric strings, since Integer.parseInt throws on anything else.
     */
    private void submitFeeReceipts() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonArray jsonArray = new JsonArray();
        // Rebuilt from receiptList rather than reusing feeReceiptArray; both hold the same receipt
        // IDs.
        for (int i = 0; i < receiptList.size(); i++) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("FeeReceiptId", receiptList.get(i).getFeeReceiptId());
            jsonArray.add(jsonObject);
        }
        JsonObject mainObject = new JsonObject();
        mainObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        mainObject.addProperty("ParentId", Integer.parseInt(SessionPrefs.getParentId(this)));
        mainObject.addProperty("SchoolId", Integer.parseInt(SessionPrefs.getSchoolId(this)));
        // Converting through the printed string turns the Double into a float with the same
        // digits, for example 2500.0 becomes 2500.0f.
        mainObject.addProperty("Amount", Float.valueOf(String.valueOf(totalAmount)));
        mainObject.add("FeeReceipts", jsonArray);
        ApiClient.getInstance(this).getApiService().initiateMultipleFeePayment(AppUtils.getAuthToken(this), mainObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(FeePaymentNextActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(FeePaymentNextActivity.this);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // Stored in the field because openPaymentPage reads the ID from there
                        // rather than taking a parameter.
                        transactionId = response.body().get("ID").getAsString();
                        // Closed before the browser opens; the dismissDialog call at the end of
                        // the callback still runs afterwards.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        openPaymentPage();
                    } else {
                        Toast.makeText(FeePaymentNextActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FeePaymentNextActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismissDialog(FeePaymentNextActivity.this);
            }
        });
    }

    /**
     * The views must be bound and the dialog created before any extras are read, and
     * loadFeeDetails runs last because it branches on receiptList and uses the totals computed
     * here.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        progressDialog = new LoadingDialog(this, "Please wait...");
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Fee Details");
        }
        // Lets other code reach the running screen. It is cleared again in onDestroy.
        FeePaymentNextActivity.instance = this;
        mTxtPhoneNo.setText("");
        progressDialog = new LoadingDialog(this, "Please wait...");
        if (getIntent().getExtras() != null) {
            // Sums Amount and AmountPaid over all receipts. For example, totals 3000 + 2000 with
            // paid 1000 + 0 leave 4000 pending. A null or non-numeric amount throws.
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.item_array")) {
                // In this mode the total text, the button visibility and the name from extras are
                // not set; name and class come only from the student list lookup below.
                receiptList = getIntent().getExtras().getParcelableArrayList("meltarex.intent.extra.item_array");
                if (receiptList.size() > 0) {
                    for (int i = 0; i < receiptList.size(); i++) {
                        totalAmount  = totalAmount + Double.parseDouble(receiptList.get(i).getAmount());
                        paidAmount = paidAmount + Double.parseDouble(receiptList.get(i).getAmountPaid());
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("FeeReceiptId", receiptList.get(i).getFeeReceiptId());
                        feeReceiptArray.add(jsonObject);
                    }
                    pendingAmount = totalAmount - paidAmount;
                }
            } else {
                // Single-receipt mode: each value comes from its own extra.
                receiptId = getIntent().getExtras().getString("meltarex.intent.extra.recipet");
                studentCode = getIntent().getExtras().getString(AppUtils.EXTRA_STUDENT_CODE);
                // The amount extra must be a numeric string; unlike the paid amount it is parsed
                // outside the try block.
                totalAmount = Double.valueOf(getIntent().getExtras().getString("meltarex.intent.extra.amount"));
                studentName = getIntent().getExtras().getString("meltarex.intent.extra.name");
                if (getIntent().getExtras().containsKey(AppUtils.EXTRA_PHOTO) && !TextUtils.isEmpty(getIntent().getExtras().getString(AppUtils.EXTRA_PHOTO))) {
                    // Photo URL is base URL, then Pics/, the school code, a slash and the file
                    // name. Without a photo extra photoUrl stays empty and no image is loaded.
                    photoUrl = SessionPrefs.getBaseUrl(this) + "Pics/" + SessionPrefs.getSchoolCode(this) + "/" + getIntent().getExtras().getString(AppUtils.EXTRA_PHOTO);
                }
                if (!TextUtils.isEmpty(photoUrl))
                    Glide.with(this).load(photoUrl).into(imgKid);

                // A malformed paid amount is logged and leaves paidAmount at 0.0, so the whole
                // total counts as pending.
                try {
                    if (getIntent().getExtras().containsKey("meltarex.intent.extra.amount_paid") && !TextUtils.isEmpty(getIntent().getExtras().getString("meltarex.intent.extra.amount_paid"))) {
                        paidAmount = Double.valueOf(getIntent().getExtras().getString("meltarex.intent.extra.amount_paid"));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Bundle.getInt returns 0 when the extra is missing, which shows the button if
                // online payment is on.
                int paymentStatus = getIntent().getExtras().getInt("meltarex.intent.extra.payment_status");
                mTxtName.setText(studentName);
                classCode = getIntent().getExtras().getString(AppUtils.EXTRA_CLASS);
                sectionCode = getIntent().getExtras().getString(AppUtils.EXTRA_SECTION);
                pendingAmount = totalAmount - paidAmount;
                // User type 1, or a school without online payment, hides the button. Otherwise
                // status 0 or 2 shows it and 1 hides it; any other status leaves the visibility
                // the layout set.
                if (SessionPrefs.getUserType(this) == 1 || !isOnlinePaymentEnabled()) {
                    mBtnPayment.setVisibility(View.GONE);
                } else if (paymentStatus == 0) {
                    mBtnPayment.setVisibility(View.VISIBLE);
                } else if (paymentStatus == 1) {
                    mBtnPayment.setVisibility(View.GONE);
                } else if (paymentStatus == 2) {
                    mBtnPayment.setVisibility(View.VISIBLE);
                }
                // Shows the total from the extra, not the amount the user may later enter in the
                // dialog.
                mTxtTotalAmount.setText("\u20B9 " + totalAmount);
            }
        }

        // Overrides the name with the stored entry whose StudentId and SchoolCode both match the
        // session, compared case-insensitively. The first match wins, and a JSON null class shows
        // as empty text.
        if (!TextUtils.isEmpty(SessionPrefs.getStudentList(this))) {
            JsonParser jsonParser = new JsonParser();
            JsonArray jsonArray = jsonParser.parse(SessionPrefs.getStudentList(this)).getAsJsonArray();
            for (int i = 0; i < jsonArray.size(); i++) {
                JsonObject object = jsonArray.get(i).getAsJsonObject();
                if (SessionPrefs.getStudentId(this).equalsIgnoreCase(object.get("StudentId").getAsString()) && SessionPrefs.getSchoolCode(this).equalsIgnoreCase(object.get("SchoolCode").getAsString())) {
                    mTxtName.setText(object.get("Name").getAsString());
                    mTxtClass.setText(object.get("Class").isJsonNull() ? "" : object.get("Class").getAsString());
                    break;
                }
            }
        }
        loadFeeDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens PaymentDialog seeded with pendingAmount; the id check makes any other view a no-op.
     */
    @Override
    @OnClick(R.id.btnPayment)
    public void onClick(View view) {
        if (view.getId() == R.id.btnPayment) {
            FragmentManager fm = getSupportFragmentManager();
            PaymentDialog custom = new PaymentDialog(this, pendingAmount, new PaymentDialog.PaymentListener() {
                @Override
                public void onPaymentEntered(Double amount) {
                    // The entered amount replaces totalAmount; null or zero stops here without a
                    // request. Example: pending 3000.0, the user enters 1000.0, and 1000.0 is sent
                    // as Amount.
                    totalAmount = amount;
                    if (totalAmount == null || totalAmount == 0)
                        return;
                    // Same switch as loadFeeDetails: a non-empty receipt list pays all receipts in
                    // one request.
                    if (receiptList.size() > 0) {
                        submitFeeReceipts();
                    } else {
                        submitSinglePayment();
                    }
                }
            });
            custom.show(fm, "");
        }
    }

    /**
     * Reads the online fee payment flag of the current school from the local provider.
     */
    @SuppressLint("Range")
    private boolean isOnlinePaymentEnabled() {
        // Only user type 2 queries the provider; every other type returns false.
        int id = SessionPrefs.getUserType(this);
        if (id == 2) {
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(ContentContract.CONTENT_URI, new String[]{"dbCon", "IsFeeOnlinePayment"},
                        "dbCon =? ", new String[]{SessionPrefs.getDbCon(this)}, null, null);
                if (cursor != null) {
                    // Only the first row for the session's dbCon is read, and no matching row
                    // returns false.
                    if (cursor.moveToFirst()) {
                        return cursor.getInt(cursor.getColumnIndexOrThrow("IsFeeOnlinePayment")) == 1;
                    }
                }
            } catch (Exception e) {
                // A failed query is logged and treated as online payment being off.
                e.printStackTrace();
            } finally {
                // The finally block closes the cursor even when the return above leaves the try
                // block.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }


    /**
     * Starts a payment for the single receiptId. The receipt ID and the session IDs are sent as
     * integers, so each must be numeric. Response handling matches submitFeeReceipts.
     */
    private void submitSinglePayment() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Amount", Float.valueOf(String.valueOf(totalAmount)));
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("FeeReceiptId", Integer.parseInt(receiptId));
        jsonObject.addProperty("ParentId", Integer.parseInt(SessionPrefs.getParentId(this)));
        jsonObject.addProperty("SchoolId", Integer.parseInt(SessionPrefs.getSchoolId(this)));

        ApiClient.getInstance(this).getApiService().initiateFeePayment(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(FeePaymentNextActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(FeePaymentNextActivity.this);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        transactionId = response.body().get("ID").getAsString();
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        openPaymentPage();
                    } else {
                        Toast.makeText(FeePaymentNextActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FeePaymentNextActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismissDialog(FeePaymentNextActivity.this);
            }
        });
    }
    private void openPaymentPage() {
        try{
            // The transaction ID and the DbCon value are appended as query parameters exactly as
            // they are, without URL encoding.
            String url = "https://payments.example/MPayment/Default.aspx" +"?" + "TraxID" +"="+transactionId +"&"+"XCDOB"+"="+SessionPrefs.getDbCon(this);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }catch (Exception e){
            // Reached when no app can handle the view intent, which startActivity reports by
            // throwing.
            e.printStackTrace();
            Toast.makeText(this, "Unable to open the payment page", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog is not left attached to a destroyed window.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // Cleared only if it still points at this object, so a newer screen that has already
        // registered itself keeps its reference.
        if (FeePaymentNextActivity.instance == this)
            FeePaymentNextActivity.instance = null;
    }
}
