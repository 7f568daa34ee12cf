/*
 * Keeps the shown list equal to the server's: loadDocuments clears and refills the adapter, and
 * runs again after every successful upload or delete. An upload is two requests in a row: the
 * picked file is read into memory and posted as multipart with the user token and school code, and
 * the stored file name the server returns is then recorded with the typed title by record. The
 * progress dialog opened before each request is closed by Reply, or by the upload callback on its
 * failure paths. On upload success it stays open through record until Reply closes it.
 */
package com.meltarex.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.model.ParentDocument;
import app.network.api.ApiClient;
import base.BaseActivity;
import network.NetworkUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.SessionPrefs;
import utils.LoadingDialog;

/**
 * The documents a parent has handed in for their child (the server's GetDocumentByParent). The
 * parent names a document, picks its file (uploaded to UploadParentDocument.php, then recorded by
 * UploadDocumentByParent); a tap opens a document, a long press deletes it (DeleteDocumentByParent).
 */
public class DocumentUploadActivity extends BaseActivity {

    /**
     * Ties the picker's answer in onActivityResult to the request started in chooseFile.
     */
    private static final int PICK_FILE = 101;

    private ArrayAdapter<ParentDocument> adapter;
    private EditText edtTitle;
    private TextView txtEmpty;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_document_upload;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(AppUtils.translate("Documents"));
        progressDialog = new LoadingDialog(this, "Please wait...");
        edtTitle = findViewById(R.id.edtTitle);
        txtEmpty = findViewById(R.id.txtEmpty);
        // simple_list_item_2 has two text lines; text1 is passed so the base adapter can fill a
        // row, and getView then overwrites both lines.
        adapter = new ArrayAdapter<ParentDocument>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses the row and writes the item's toString into
                // text1; the next line replaces that with the title.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).getFileName());
                return row;
            }
        };
        ListView list = findViewById(R.id.listDocuments);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> open(adapter.getItem(position)));
        // The deletion is confirmed first; returning true consumes the long press so the ordinary
        // click does not also open the document.
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            ParentDocument document = adapter.getItem(position);
            new AlertDialog.Builder(this)
                    .setMessage("Delete " + document.getTitle() + "?")
                    .setNegativeButton("No", null)
                    .setPositiveButton("Yes", (dialog, which) -> delete(document))
                    .show();
            return true;
        });
        findViewById(R.id.btnUpload).setOnClickListener(v -> chooseFile());
        // The list loads once here; it is loaded again only after this screen's own upload or
        // delete.
        loadDocuments();
    }

    /**
     * Builds a new object on each call, so callers can add Title, FileName or Id without changing
     * the body of another request.
     */
    private JsonObject request() {
        JsonObject body = new JsonObject();
        body.addProperty("DbCon", SessionPrefs.getDbCon(this));
        body.addProperty("StudentId", SessionPrefs.getStudentId(this));
        body.addProperty("ParentId", SessionPrefs.getParentId(this));
        return body;
    }

    private void loadDocuments() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        ApiClient.getInstance(this).getApiService().getDocumentsByParent(AppUtils.getAuthToken(this), request())
                .enqueue(new Reply() {
                    @Override
                    void onSuccess(JsonObject answer) {
                        Gson gson = new Gson();
                        // Clearing first stops a reload from appending the same documents twice.
                        adapter.clear();
                        // Gson maps each element of the Documents array onto ParentDocument by
                        // field name.
                        for (JsonElement row : answer.getAsJsonArray("Documents")) {
                            adapter.add(gson.fromJson(row, ParentDocument.class));
                        }
                        // The empty text shows only when the Documents array had no elements.
                        txtEmpty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    private void chooseFile() {
        // The title is checked before the picker opens because record reads it only after the file
        // has been uploaded.
        if (edtTitle.getText().toString().trim().isEmpty()) {
            edtTitle.setError("Please enter the document's name.");
            return;
        }
        // Any MIME type is offered, but CATEGORY_OPENABLE limits the choice to items that can be
        // opened as a stream.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE), PICK_FILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no Uri, does nothing.
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            upload(data.getData());
        }
    }

    /** Sends the picked file, then records it under the typed name. */
    private void upload(Uri uri) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        byte[] bytes;
        // try-with-resources closes the stream whether the copy finishes or throws.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read reports the end, so the whole file is held in
            // memory before it is sent.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "The file could not be read.", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        // The part is named "file", carries the picker's display name and is sent as generic
        // octet-stream whatever the real type.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", displayName(uri),
                RequestBody.create(MediaType.parse("application/octet-stream"), bytes));
        // This first request sends the user token and school code as form fields and takes no auth
        // header, unlike the JSON calls.
        ApiClient.getInstance(this).getApiService().uploadParentDocument(
                RequestBody.create(MultipartBody.FORM, SessionPrefs.getUserToken(this)),
                RequestBody.create(MultipartBody.FORM, SessionPrefs.getSchoolCode(this)), file)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // The body is the stored file name as plain text.
                        String fileName = response.body();
                        // Accepted only when it is non-empty and does not start with "Failure";
                        // for example "Failure: size" goes to the else branch.
                        if (response.isSuccessful() && fileName != null && !fileName.isEmpty() && !fileName.startsWith("Failure")) {
                            // The dialog stays open here; record's Reply closes it.
                            record(fileName);
                        } else {
                            // On these paths record never runs, so the dialog must be closed here.
                            progressDialog.dismissDialog(DocumentUploadActivity.this);
                            Toast.makeText(DocumentUploadActivity.this, "The file could not be uploaded.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progressDialog.dismissDialog(DocumentUploadActivity.this);
                        Toast.makeText(DocumentUploadActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void record(String fileName) {
        JsonObject body = request();
        // The title is read now, after the upload, so it is whatever the field holds at this
        // moment.
        body.addProperty("Title", edtTitle.getText().toString().trim());
        body.addProperty("FileName", fileName);
        ApiClient.getInstance(this).getApiService().uploadDocumentByParent(AppUtils.getAuthToken(this), body)
                .enqueue(new Reply() {
                    @Override
                    void onSuccess(JsonObject answer) {
                        Toast.makeText(DocumentUploadActivity.this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        // Clearing the title means the next upload needs a new name before the
                        // picker opens.
                        edtTitle.setText("");
                        loadDocuments();
                    }
                });
    }

    private void delete(ParentDocument document) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject body = request();
        // The document's Id selects which record the server deletes.
        body.addProperty("Id", document.getId());
        ApiClient.getInstance(this).getApiService().deleteDocumentByParent(AppUtils.getAuthToken(this), body)
                .enqueue(new Reply() {
                    @Override
                    void onSuccess(JsonObject answer) {
                        Toast.makeText(DocumentUploadActivity.this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        loadDocuments();
                    }
                });
    }

    private void open(ParentDocument document) {
        // Example: with base URL B, school code S and file "my file.pdf", this opens B +
        // "ParentDocuments/S/my%20file.pdf".
        Uri url = Uri.parse(SessionPrefs.getBaseUrl(this) + "ParentDocuments/" + SessionPrefs.getSchoolCode(this)
                + "/" + Uri.encode(document.getFileName()));
        try {
            // Another app chosen by the system shows the document.
            startActivity(new Intent(Intent.ACTION_VIEW, url));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "There is no application to view this document.", Toast.LENGTH_SHORT).show();
        }
    }

    /** The picked file's name, as its provider tells it, else the last part of its address. */
    private String displayName(Uri uri) {
        // Asks the provider for the display-name column only; try-with-resources closes the
        // cursor.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // A provider without the column: the address names the file.
        }
        return uri.getLastPathSegment();
    }

    /** Closes the progress dialog, then hands a "Success" answer on or shows what went wrong. */
    private abstract class Reply implements Callback<JsonObject> {

        /**
         * Called only after the dialog is closed and the answer's Status is Success.
         */
        abstract void onSuccess(JsonObject answer);

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // The dialog is closed first, on every outcome.
            progressDialog.dismissDialog(DocumentUploadActivity.this);
            JsonObject answer = response.body();
            if (!response.isSuccessful() || answer == null) {
                Toast.makeText(DocumentUploadActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            } else if (!"Success".equalsIgnoreCase(answer.get("Status").getAsString())) {
                Toast.makeText(DocumentUploadActivity.this, answer.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
            } else {
                onSuccess(answer);
            }
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            progressDialog.dismissDialog(DocumentUploadActivity.this);
            Toast.makeText(DocumentUploadActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
        }
    }
}
