package com.meltarex.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.CollectionAdapter;

import java.util.Calendar;
import java.util.List;

import app.model.FeePayment;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.DateUtils;
import util.SessionPrefs;

/**
 * The fee payments collected on a day (today until another is picked from the date line), from
 * the server's DailyFeeReport.
 */
public class CollectionActivity extends BaseActivity {

    private CollectionAdapter adapter;
    private TextView mTxtDate;
    private TextView mTxtEmpty;
    private final Calendar day = Calendar.getInstance();
    private Call<JsonObject> collectionCall;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppUtils.formatTitle("Fee Collection"));
        mTxtDate = findViewById(R.id.txt_collection_date);
        mTxtEmpty = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CollectionAdapter(null);
        recyclerView.setAdapter(adapter);
        mTxtDate.setOnClickListener(v -> new DatePickerDialog(this, (picker, year, month, dayOfMonth) -> {
            day.set(year, month, dayOfMonth);
            loadCollection();
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show());
        loadCollection();
    }

    private void loadCollection() {
        String date = DateUtils.formatDate("MM/dd/yyyy", day.getTime());
        mTxtDate.setText("Date: " + DateUtils.formatDate("MMM dd, yyyy", day.getTime()));
        adapter.clear();
        mTxtEmpty.setVisibility(View.GONE);
        collectionCall = null;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("Date", date);
        final Call<JsonObject> request = ApiClient.getInstance(this).getApiService().getDailyFeeReport(AppUtils.getAuthToken(this), body);
        collectionCall = request;
        request
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (request != collectionCall) {
                            return;
                        }
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(CollectionActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JsonObject reply = response.body();
                        if (!reply.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(CollectionActivity.this, reply.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<FeePayment> payments = new Gson().fromJson(reply.get("Payments"), new TypeToken<List<FeePayment>>() {}.getType());
                        adapter.clear();
                        adapter.addItems(payments);
                        mTxtEmpty.setVisibility(payments.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (request != collectionCall) {
                            return;
                        }
                        Toast.makeText(CollectionActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
