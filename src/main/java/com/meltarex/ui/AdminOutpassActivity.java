/*
 * Lists every out-pass in the school, fetched with just the DB connection. The adapter is built
 * and attached first, with a click handler that tells apart the PDF icon and the contact number by
 * view id. A single request then fills the adapter after the HTTP and "Status" checks, and the
 * result count drives the empty text.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.net.Uri;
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
import com.meltarex.adapter.OutpassAdapter;

import java.util.List;

import app.model.OutpassItem;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;

/**
 * The out-passes issued to the school's students (the server's GetAllOutPasses), for the office
 * and the teachers: the eye opens a pass's PDF, the contact number opens the dialer.
 */
public class AdminOutpassActivity extends BaseActivity {

    /**
     * Kept as a field because the asynchronous reply fills this same adapter after `onCreate` has
     * returned.
     */
    private OutpassAdapter adapter;
    private TextView mTxtEmpty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(AppUtils.formatTitle("Outpasses"));
        mTxtEmpty = findViewById(R.id.empty_text);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // One listener serves the whole row, and the tapped view's id picks the action; taps on
        // any other view do nothing.
        adapter = new OutpassAdapter((v, item, pos) -> {
            // The PDF address is built as base URL + "Outpass/" + school code + "/" + student id +
            // ".pdf". With school code SC01 and student 42 it ends in "Outpass/SC01/42.pdf". No
            // separator is added after the base, so the stored base URL must end in "/".
            if (v.getId() == R.id.imgEye) {
                // The same PDF the driver's roll opens for a student on an out-pass.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SessionPrefs.getOutpassBaseUrl(this) + "Outpass/"
                        + SessionPrefs.getSchoolCode(this) + "/" + item.getStudentId() + ".pdf")));
            } else if (v.getId() == R.id.txtContactNo) {
                AppUtils.dialNumber(this, item.getContactNo());
            }
        });
        // The adapter is attached before the network check, so the list view is set up even when
        // the screen goes no further.
        recyclerView.setAdapter(adapter);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject body = new JsonObject();
        // Only the DB connection is sent: there is no date or class filter, so the server decides
        // which passes come back.
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        ApiClient.getInstance(this).getApiService().getAllOutPasses(AppUtils.getAuthToken(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(AdminOutpassActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        JsonObject reply = response.body();
                        if (!reply.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(AdminOutpassActivity.this, reply.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The "OutPasses" array is read as a list of `OutpassItem` and appended to
                        // the adapter in one step.
                        List<OutpassItem> passes = new Gson().fromJson(reply.get("OutPasses"), new TypeToken<List<OutpassItem>>() {}.getType());
                        adapter.addItems(passes);
                        // The empty text shows only when the reply held no passes.
                        mTxtEmpty.setVisibility(passes.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Called when no HTTP reply arrived; the list stays as it was.
                        Toast.makeText(AdminOutpassActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
