/*
 * Shows the files a student submitted for a work and lets a submitted PDF be replaced by a checked
 * copy. onCreate wires the adapter and, if the network is up, calls loadSubmission(). In the
 * adapter's handler, a tap on the corrected-PDF view stores that row in checkedFile and opens a
 * PDF picker, while any other tap opens the file. The picked Uri returns through onActivityResult
 * to uploadChecked(), which sends the file under checkedFile's name with the user token and school
 * code. checkedFile is the only state that carries across the picker round trip.
 */
package com.meltarex.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;
import com.meltarex.adapter.WorkImagesAdapter;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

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
 * student's name, when given, as the title), from the server's GetWorkSubmitDetailsNew1. A tap on a
 * file opens it; staff return a submitted PDF checked: the corrected PDF they pick is uploaded in its
 * place (UploadCheckedWork.php), and the screen then returns RESULT_OK.
 */
public class SubmitHomeworkActivity extends BaseActivity {

    private WorkImagesAdapter adapter;
    private RecyclerView recyclerFiles;
    private TextView txtEmpty;
    private LoadingDialog loadingDialog;
    /**
     * The request code that onActivityResult matches, so results from other launches are ignored.
     */
    private static final int PICK_CHECKED_PDF = 1;
    /** The submitted PDF whose checked copy is being picked. */
    private WorkSubmitImage checkedFile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_homework;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("meltarex.intent.extra.name");
        // The name extra becomes the title only when it is non-empty; a null or empty extra falls
        // back to the fixed title.
        setTitle(TextUtils.isEmpty(name) ? "Submitted Homework" : name);
        recyclerFiles = findViewById(R.id.recyclerFiles);
        txtEmpty = findViewById(R.id.empty_text);
        adapter = new WorkImagesAdapter(this, (view, file, position) -> {
            if (view.getId() == R.id.txtPdfCorrcted) {
                // The row is stored before the picker opens, because the result brings back only a
                // Uri, and uploadChecked needs the submitted file's name.
                checkedFile = file;
                // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream,
                // and the MIME type restricts it to PDFs.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf")
                        .addCategory(Intent.CATEGORY_OPENABLE), PICK_CHECKED_PDF);
            } else {
                open(file);
            }
        });
        recyclerFiles.setLayoutManager(new LinearLayoutManager(this));
        recyclerFiles.setAdapter(adapter);
        loadingDialog = new LoadingDialog(this, "Please wait...");
        // Without a network, the message replaces the list, and the load is not attempted.
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadSubmission();
        } else {
            showMessage(getString(R.string.no_network));
        }
    }

    private void loadSubmission() {
        // The dialog is shown before the request; both callbacks dismiss it.
        loadingDialog.show();
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("WorkId", getIntent().getIntExtra("meltarex.intent.extra.WORK_ID", -1));
        // The student id is taken in this order: the STUDENT_ID extra, then the session's id, then
        // -1. With no extra and a session id of 42, 42 is sent; with an empty session id, -1 is
        // sent.
        String sessionStudent = SessionPrefs.getStudentId(this);
        body.addProperty("StudentId", getIntent().getIntExtra("meltarex.intent.extra.STUDENT_ID",
                TextUtils.isEmpty(sessionStudent) ? -1 : Integer.parseInt(sessionStudent)));
        ApiClient.getInstance(this).getApiService().getWorkSubmitDetails(AppUtils.getAuthHeader(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        loadingDialog.dismissDialog(SubmitHomeworkActivity.this);
                        if (!response.isSuccessful() || response.body() == null) {
                            // An HTTP error or an empty body shows the response's status text in
                            // place of the list.
                            showMessage(response.message());
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // The TypeToken gives Gson the List<WorkSubmitImage> type, because the
                            // generic argument is not available at runtime.
                            List<WorkSubmitImage> files = new Gson().fromJson(response.body().get("WorkSubmitImages"),
                                    new TypeToken<List<WorkSubmitImage>>() {}.getType());
                            adapter.addItems(files);
                            // An empty submission still reaches the adapter, but showMessage then
                            // hides the list behind the text.
                            if (files.isEmpty()) {
                                showMessage("Nothing submitted yet.");
                            }
                        } else {
                            // A non-Success Status shows the server's Message instead of the list.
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

    /** Opens the file from the server's copy (WorkSubmitImages/<school>/<name>) in a viewer for its type. */
    private void open(WorkSubmitImage file) {
        // The URL joins the base URL, the session folder and the file name. Spaces are then
        // encoded, so a file named my work.pdf is requested as my%20work.pdf.
        String url = SessionPrefs.getBaseUrl(this) + "WorkSubmitImages/" + SessionPrefs.getFolderName(this) + "/" + file.getFileName();
        try {
            // The type comes from the lowercased file type, so PDF maps to application/pdf. An
            // extension MimeTypeMap does not know yields a null type.
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url.replace(" ", "%20")),
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.getFileType().toLowerCase())));
        } catch (ActivityNotFoundException e) {
            // Thrown by startActivity when no installed app handles this data and type.
            Toast.makeText(this, "There is no application to view this document.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without a Uri does nothing, and checkedFile simply keeps
        // its last row.
        if (requestCode == PICK_CHECKED_PDF && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadChecked(data.getData());
        }
    }

    /** Uploads the picked PDF under the submitted file's name, so that the file's row leads to it. */
    private void uploadChecked(Uri uri) {
        // The network is checked here as well, because the picker can return long after loading.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        // The form part is named file, and its filename is the submitted file's name, so the
        // upload takes that file's place.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", checkedFile.getFileName(),
                RequestBody.create(MediaType.parse("application/pdf"), AppUtils.getFile(uri, this)));
        // The user token and the school code go as plain form parts next to the file.
        ApiClient.getInstance(this).getApiService().uploadCheckedWork(
                RequestBody.create(MultipartBody.FORM, SessionPrefs.getUserToken(this)),
                RequestBody.create(MultipartBody.FORM, SessionPrefs.getSchoolCode(this)), file)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        loadingDialog.dismissDialog(SubmitHomeworkActivity.this);
                        String stored = response.body();
                        // Success needs a 2xx status and a non-empty body that does not start with
                        // Failure, so a body such as Failure: size counts as failed.
                        if (response.isSuccessful() && stored != null && !stored.isEmpty() && !stored.startsWith("Failure")) {
                            Toast.makeText(SubmitHomeworkActivity.this, "The checked PDF is uploaded.", Toast.LENGTH_SHORT).show();
                            // The result is set without finishing, so the caller receives
                            // RESULT_OK only when the user leaves this screen.
                            setResult(RESULT_OK);
                        } else {
                            Toast.makeText(SubmitHomeworkActivity.this, "The file could not be uploaded.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        loadingDialog.dismissDialog(SubmitHomeworkActivity.this);
                        // A network or conversion failure shows the fixed not-responding text.
                        Toast.makeText(SubmitHomeworkActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Nothing here shows the list again after this, so it stays hidden for the rest of the
     * screen's life.
     */
    private void showMessage(String message) {
        txtEmpty.setText(message);
        txtEmpty.setVisibility(View.VISIBLE);
        recyclerFiles.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Guards against a null dialog, since it is created only partway through onCreate.
        if (loadingDialog != null) {
            loadingDialog.dismissDialog(this);
        }
        super.onDestroy();
    }
}
