package com.meltarex.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.WorkImagesAdapter;

import java.util.List;

import app.model.WorkSubmitImage;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * The files a student submitted for a work (WORK_ID; STUDENT_ID, else the session's student; the
 * student's name, when given, as the title), from the server's GetWorkSubmitDetailsNew1.
 */
public class SubmitHomeworkActivity extends BaseActivity {

    private WorkImagesAdapter adapter;
    private RecyclerView recyclerFiles;
    private TextView txtEmpty;
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_homework;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("meltarex.intent.extra.name");
        setTitle(TextUtils.isEmpty(name) ? "Submitted Homework" : name);
        recyclerFiles = findViewById(R.id.recyclerFiles);
        txtEmpty = findViewById(R.id.empty_text);
        adapter = new WorkImagesAdapter(this, null);
        recyclerFiles.setLayoutManager(new LinearLayoutManager(this));
        recyclerFiles.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadSubmission();
        } else {
            showMessage(getString(R.string.no_network));
        }
    }

    private void loadSubmission() {
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("WorkId", getIntent().getIntExtra("meltarex.intent.extra.WORK_ID", -1));
        String sessionStudent = SessionPrefs.getStudentId(this);
        body.addProperty("StudentId", getIntent().getIntExtra("meltarex.intent.extra.STUDENT_ID",
                TextUtils.isEmpty(sessionStudent) ? -1 : Integer.parseInt(sessionStudent)));
        ApiClient.getInstance(this).getApiService().getWorkSubmitDetails(AppUtils.getAuthHeader(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismissDialog(SubmitHomeworkActivity.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            showMessage(response.message());
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            List<WorkSubmitImage> files = new Gson().fromJson(response.body().get("WorkSubmitImages"),
                                    new TypeToken<List<WorkSubmitImage>>() {}.getType());
                            adapter.addItems(files);
                            if (files.isEmpty()) {
                                showMessage("Nothing submitted yet.");
                            }
                        } else {
                            showMessage(response.body().get("Message").getAsString());
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        loadingDialog.dismissDialog(SubmitHomeworkActivity.this);
                        showMessage(getString(R.string.not_responding));
                    }
                });
    }

    private void showMessage(String message) {
        txtEmpty.setText(message);
        txtEmpty.setVisibility(View.VISIBLE);
        recyclerFiles.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog(this);
        }
        super.onDestroy();
    }
}
