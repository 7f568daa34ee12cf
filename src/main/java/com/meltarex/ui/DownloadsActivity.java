/*
 * Lists the downloadable files for a class and opens or fetches each one when it is tapped.
 * onCreate reads the class from the intent, starts loadDownloads and wires the adapter's tap
 * listener. The list request posts session values and fills the downloads list when the server
 * answers. Tapping a row's download icon opens the file from <files dir>/MeltaRex if it is there;
 * otherwise it builds a URL and runs DownloadFileTask, which saves the file to that folder and
 * then opens it. The list request and the task share one loading dialog, and downloadedFile
 * carries the saved file from the task's background step to its completion step.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.R;
import com.meltarex.adapter.DownloadsAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.network.api.ApiClient;
import base.BaseActivity;
import model.DownloadFile;
import network.NetworkUtils;
import prefs.PreferenceHelper;
import app.adapter.BooleanDeserializer;
import util.AppUtils;
import util.FileDownloader;
import utils.LoadingDialog;
import util.SessionPrefs;

public class DownloadsActivity extends BaseActivity {

    /**
     * Rows returned by the list request. The list callback appends to whichever list this field
     * holds when the callback runs.
     */
    private ArrayList<DownloadFile> downloads;
    private LoadingDialog loadingDialog;
    private DownloadsAdapter downloadsAdapter;
    /**
     * Set in DownloadFileTask.doInBackground and read in its onPostExecute to open the file that
     * was just saved.
     */
    private File downloadedFile;

    /**
     * Class id taken from the launching intent. Bundle.getInt yields 0 when the extra is absent.
     * loadDownloads sends this value only for user types 1 and 3.
     */
    int classId;

    @BindView(R.id.downloads_recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.empty_text)
    TextView mTextEmpty;

    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.image_no_record)
    ImageView mImgHW;

    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_downloads;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        getSupportActionBar().setTitle(AppUtils.formatTitle("Downloads"));

        downloads = new ArrayList<>();

        // Class passed by the launching screen
        if (getIntent().getExtras() != null) {
            classId = getIntent().getExtras().getInt("meltarex.intent.extra.CLASS_ID");

            // When a class name extra is present the title becomes, for example, "Downloads - 7A".
            // Otherwise the formatted default title is kept.
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_NAME")) {
                getSupportActionBar().setTitle("Downloads - " + getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME"));
            } else {
                getSupportActionBar().setTitle(AppUtils.formatTitle("Downloads"));
            }
        }

        // Created before loadDownloads, because loadDownloads shows it right away.
        loadingDialog = new LoadingDialog(this, "Please wait...");

        // Runs asynchronously, so the rows arrive in the callback after onCreate has finished the
        // setup below.
        loadDownloads();

        downloads = new ArrayList<>();
        mRecyclerView.setHasFixedSize(true);

        // newDrawable followed by mutate gives this ImageView its own copy of the drawable, so
        // state changes on it do not carry over to other users of the same resource.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_download_color_new).getConstantState().newDrawable();
        drawable = drawable.mutate();
        mImgHW.setBackground(drawable);
        mTextEmpty.setText("Download not found.");

        downloadsAdapter = new DownloadsAdapter(new DownloadsAdapter.OnDownloadActionListener() {
            @Override
            public void onDownloadAction(View view, DownloadFile download, int position) {
                // Only taps on the download icon are handled; taps on other views in the row are
                // ignored.
                if (view.getId() == R.id.imgDownload) {

                    File file;

                    // Both branches build the same path under the files dir, where the task saves;
                    // a file already there is opened instead of being downloaded again.
                    if (download.getFileName().contains(".pdf")) {
                        file = new File(getFilesDir() +
                                "/MeltaRex/" + download.getFileName());
                    } else {
                        file = new File(getFilesDir() +
                                "/MeltaRex/" + download.getFileName());
                    }

                    // An existing local copy is opened as it is, without contacting the server.
                    if (file.exists()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The authority must match a FileProvider declared for the app, and the
                        // file must lie under a path that provider exposes. Otherwise
                        // getUriForFile throws IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(DownloadsActivity.this,
                                getApplicationContext().getPackageName() + ".provider", file);
                        intent.setDataAndType(uri, getMimeType(download.getFileName()));
                        // NO_HISTORY keeps the viewer out of the back stack. The read grant lets
                        // the viewer open the content URI.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Checking for a handler first avoids ActivityNotFoundException when no
                        // installed app can view this MIME type.
                        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
                        // Installs a VM policy with no checks enabled, which replaces any VM
                        // policy set earlier in the process.
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                        if (resInfoList.size() > 0) {
                            startActivity(intent);
                        } else {
                            Toast.makeText(DownloadsActivity.this, "There is no application to show this file", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Downloading needs a connection; opening a local copy above does not.
                        if (NetworkUtils.isNetworkAvailable(DownloadsActivity.this)) {
                            if (!TextUtils.isEmpty(download.getFileName())) {

                                if (download.getType().equalsIgnoreCase("Test")) {
                                    // Only names containing ".pdf" or ".doc" are fetched. A
                                    // ".docx" name passes because it contains ".doc".
                                    if (download.getFileName().contains(".pdf")) {
                                        new DownloadFileTask().execute(SessionPrefs.getFileBaseUrl(DownloadsActivity.this) + "TestImages/" +
                                                SessionPrefs.getSchoolCode(DownloadsActivity.this) + "/" +
                                                download.getFileName(), download.getFileName());
                                    } else if (download.getFileName().contains(".doc")) {
                                        new DownloadFileTask().execute(SessionPrefs.getFileBaseUrl(DownloadsActivity.this) + "TestImages/" +
                                                SessionPrefs.getSchoolCode(DownloadsActivity.this) + "/" +
                                                download.getFileName(), download.getFileName());
                                    } else {
                                        Toast.makeText(DownloadsActivity.this, "There is no file for download.", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    if (download.getFileName().contains(".pdf")) {
                                        new DownloadFileTask().execute(SessionPrefs.getFileBaseUrl(DownloadsActivity.this) + "UploadedPdf/" +
                                                download.getFileName(), download.getFileName());
                                    } else if (download.getFileName().contains(".doc")) {
                                        new DownloadFileTask().execute(SessionPrefs.getFileBaseUrl(DownloadsActivity.this) + "UploadedPdf/" +
                                                download.getFileName(), download.getFileName());
                                    } else {
                                        Toast.makeText(DownloadsActivity.this, "There is no file for download.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(DownloadsActivity.this, "There is no file for download.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(DownloadsActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // The adapter itself is attached only in the list callback, once rows exist.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void onDestroy() {
        // Hides the dialog in case a request or download is still running when the screen is
        // destroyed.
        if (loadingDialog != null)
            loadingDialog.hide(this);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen. super is still called for every item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Matches substrings in order: "a.pdf" gives PDF, "b.docx" gives Word OpenXML, and "c.doc" or
     * any other name gives application/msword. Because ".pdf" is checked first, "x.pdf.docx" maps
     * to PDF.
     */
    private String getMimeType(String fileName) {
        if (fileName.contains(".pdf")) {
            return "application/pdf";
        } else if (fileName.contains(".docx")) {
            return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        }
        return "application/msword";
    }

    private void loadDownloads() {
        // Without a connection nothing is requested and the list stays empty.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog.show();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        // These user types send the class passed in by the launching screen
        if (SessionPrefs.getUserType(this) == 1 ||
                SessionPrefs.getUserType(this) == 3) {
            jsonObject.addProperty("ClassId", classId);
        } else {
            // Every other user type sends the class stored in the session. For types 1 and 3, a
            // missing intent extra means ClassId 0.
            jsonObject.addProperty("ClassId", SessionPrefs.getClassId(this));
        }
        jsonObject.addProperty("Entity", SessionPrefs.getEntity(this));
        jsonObject.addProperty("EntityId", SessionPrefs.getEntityId(this));

        // Retrofit delivers this callback on the main thread, so it can touch views and the
        // downloads list directly.
        ApiClient.getInstance(this).getApiService().getAllDownloads(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // A body whose Status is anything other than Success is dropped silently.
                        // The dialog is hidden and the method returns before the toast below.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // Update last seen
                            new PreferenceHelper().setLastSeen("Downloads", DownloadsActivity.this);

                            JsonArray array = response.body().getAsJsonArray("FileDownloads");

                            // An empty FileDownloads array shows the no-record layout and never
                            // attaches the adapter.
                            if (array.size() > 0) {
                                // Parsing is lenient and uses BooleanDeserializer for primitive
                                // boolean fields. Each array element becomes one DownloadFile,
                                // appended in server order.
                                Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                                for (int i = 0; i < array.size(); i++) {
                                    DownloadFile download = gson.fromJson(array.get(i).getAsJsonObject(), DownloadFile.class);
                                    downloads.add(download);
                                }

                                // Because the adapter is attached here and not in onCreate, the
                                // RecyclerView has no adapter until the first non-empty response.
                                mRecyclerView.setAdapter(downloadsAdapter);
                                downloadsAdapter.setItems(downloads);
                                downloadsAdapter.notifyDataSetChanged();
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                            }
                        }

                        if (loadingDialog != null)
                            loadingDialog.hide(DownloadsActivity.this);
                        return;
                    } else {
                        if (loadingDialog != null)
                            loadingDialog.hide(DownloadsActivity.this);
                    }
                } else {
                    if (loadingDialog != null)
                        loadingDialog.hide(DownloadsActivity.this);
                }

                // Reached only for an unsuccessful HTTP response or a null body, and shows the
                // HTTP reason text.
                Toast.makeText(DownloadsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loadingDialog != null)
                    loadingDialog.hide(DownloadsActivity.this);

                // Network failures and failures to read the response end here with a generic
                // not-responding message.
                Toast.makeText(DownloadsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Downloads one file into <files dir>/MeltaRex. It returns "OK" on success and
     * some other string on failure.
     */
    public class DownloadFileTask extends AsyncTask<String, Void, String> {
        /**
         * Expects two arguments: the full URL and the file name to save under. It creates the
         * target folder if missing and rejects names that resolve outside it before anything is
         * written. It then creates an empty file and lets FileDownloader fill it. Any status other
         * than OK deletes the partial file, and the status is passed on to onPostExecute.
         */
        @Override
        protected String doInBackground(String... strings) {
            String staticFileUrl = strings[0];
            String staticFileName = strings[1];
            String staticFileLocation = getFilesDir().toString();

            File externalStorageDirectory = new File(staticFileLocation, "MeltaRex");
            // The result of mkdir is ignored; it returns false when the folder already exists.
            externalStorageDirectory.mkdir();

            File targetFile = new File(externalStorageDirectory, staticFileName);
            if (!isInsideFolder(externalStorageDirectory, targetFile)) {
                return "Invalid file name";
            }

            downloadedFile = targetFile;

            try {
                // A failure here is only logged, and the download is still attempted.
                downloadedFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String status = new FileDownloader().download(staticFileUrl, downloadedFile);
            if (!status.equals("OK")) {
                // delete file in case of incomplete download
                File file = new File(getFilesDir() + "/MeltaRex/" + staticFileName);

                if (file.exists()) {
                    file.delete();
                }
            }
            return status;
        }

        /**
         * The separator is appended so that a sibling such as "MeltaRexX/a.pdf" does
         * not pass the prefix check. Any IOException while resolving a path counts as outside.
         */
        private boolean isInsideFolder(File folder, File file) {
            try {
                // For example, the name "../x.pdf" resolves to <files dir>/x.pdf. That path lacks
                // the <files dir>/MeltaRex/ prefix, so the task returns "Invalid file name".
                String base = folder.getCanonicalPath() + File.separator;
                return file.getCanonicalPath().startsWith(base);
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed only if it is still showing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            // Only "OK", in any letter case, opens the file. Every other status, including
            // "Invalid file name", shows the not-responding toast.
            if (result.equalsIgnoreCase("OK")) {
                // Redraws all rows after the save.
                downloadsAdapter.notifyDataSetChanged();

                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = FileProvider.getUriForFile(DownloadsActivity.this,
                        getApplicationContext().getPackageName() + ".provider", downloadedFile);
                // The MIME type comes from the saved file's name, using the same rule as when an
                // existing copy is opened.
                intent.setDataAndType(uri, getMimeType(downloadedFile.getName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                if (resInfoList.size() > 0) {
                    startActivity(intent);
                } else {
                    Toast.makeText(DownloadsActivity.this, "There is no application to show this file", Toast.LENGTH_SHORT).show();
                }

                super.onPostExecute(result);
            } else {
                Toast.makeText(DownloadsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            // Shown on the main thread before doInBackground starts, and dismissed in
            // onPostExecute.
            loadingDialog.show();

            super.onPreExecute();
        }
    }
}
