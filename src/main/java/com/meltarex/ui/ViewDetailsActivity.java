/*
 * Shows a single work (homework) item or notice and lets the user act on it: delete it, open or
 * enable comments, see who has seen it, approve, reject or update it, and open its attachments.
 * onCreate reads the intent extras. When an ID extra is present it fetches the item through
 * loadWork or loadNotice; otherwise it builds the screen directly from the bundle. Both paths set
 * contentType, itemId, commentsEnabled and approved, and onPrepareOptionsMenu reads these to
 * decide which toolbar items show. All server calls go through Retrofit and share the single
 * loadingDialog; the delete, approve, reject and update calls set the static refreshRequired flag
 * and finish on a "Success" status. PDF and solution files are cached in the files directory's
 * MeltaRex folder by two AsyncTasks and opened through a FileProvider content URI.
 */
package com.meltarex.ui;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.adapter.BooleanDeserializer;
import app.homework.PreviousHomeworkFragment;
import app.network.api.ApiClient;

import com.meltarex.R;
import com.meltarex.Fragment.HomeworkNoticeFragment;
import com.meltarex.Fragment.PreviousNoticeFragment;
import com.meltarex.ui.widget.CircleImageView;

import app.model.AttachmentModel;
import app.model.Homework;
import app.model.Notice;
import app.model.NoticeEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.AppUtils;
import util.DateUtils;
import util.FileDownloader;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;
import network.NetworkUtils;

public class ViewDetailsActivity extends BaseActivity {

    /**
     * Static, so it outlives this activity and other classes can read it after finish. It is reset
     * to false in every onCreate and set to true only after a successful delete, approve, reject
     * or update response.
     */
    public static boolean refreshRequired;

    /**
     * All the annotated views are filled in by ButterKnife.bind in onCreate, so none of them may
     * be touched before that call.
     */
    @BindView(R.id.btnSubmitHomework)
    Button btnSubmitHomework;
    @BindView(R.id.layoutFromDate)
    LinearLayout layoutFromDate;
    @BindView(R.id.text_detail_2)
    TextView txtDetailsPhoto;
    @BindView(R.id.txtNote)
    TextView txtNote;
    @BindView(R.id.txtType)
    TextView mTxtType;
    @BindView(R.id.txtTeacher)
    TextView mTxtTeacher;
    @BindView(R.id.txtSubject)
    TextView mTxtSubject;
    /**
     * Holds the due date, notice date or from date as formatted text. It is hidden together with
     * its label mTxtlblTime whenever no date is known.
     */
    @BindView(R.id.txtDummyDate)
    TextView mTxtTime;
    @BindView(R.id.txtTClass)
    TextView mTxtClass;
    @BindView(R.id.txtDate)
    TextView mTxtlblTime;
    @BindView(R.id.llImage)
    LinearLayout mLinearImage;
    /**
     * Editable copy of the description. Its text is what updateWorkDescription sends and what the
     * copy action puts on the clipboard, so it is filled even in modes where it stays hidden.
     */
    @BindView(R.id.edtContent)
    EditText mEdtContent;
    @BindView(R.id.txtDummyNotice)
    TextView mtxtDummyNoticeFor;
    @BindView(R.id.imgYouTube)
    ImageView imgYouTube;
    @BindView(R.id.imgStudyLink)
    ImageView imgStudyLink;
    @BindView(R.id.txtFromDate)
    TextView mTxtFromDate;
    @BindView(R.id.txtCopyHomework)
    TextView mTxtCopyHomework;
    @BindView(R.id.textNoticeFor)
    TextView mTxtNoticeFor;
    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    @BindView(R.id.txtTitleDetail)
    TextView mTxtTitleDetail;
    /**
     * Read-only description, filled through setDescription so that http(s) links in it are
     * tappable.
     */
    @BindView(R.id.txtContent)
    TextView mTxtContent;
    @BindView(R.id.txtDummyDateCreated)
    TextView mTxtCreatedDate;
    @BindView(R.id.textDownload)
    TextView mTxtDownloadSolution;
    @BindView(R.id.text_send_to)
    TextView mTxtSendTo;
    @BindView(R.id.layout_send_to)
    LinearLayout mTxtSendLayout;
    @BindView(R.id.txtDateFrom)
    TextView mTxtDateFrom;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.btnSave)
    Button mBtnSave;

    /**
     * Either "work", "Notice" or "notice", and always compared case-insensitively. It decides the
     * attachment folder, which delete call runs and which menu items show. While it is empty, none
     * of the work or notice menu rules apply.
     */
    private String contentType = "";
    private LoadingDialog loadingDialog;
    /**
     * Name of the solution file. It is appended to the base URL's UploadedPdf/ folder for download
     * and is also the name of the local copy inside the MeltaRex folder.
     */
    private String solutionFileName = "";
    /**
     * Tag of the screen that opened this one, taken from the CALL_FROM extra or set to
     * "work"/"Notice" on the fetch path. It picks the onCreate mode and the seen-list screen, and
     * it is forwarded to the comment and seen screens.
     */
    private String callFrom;
    /**
     * Comes from the is_delete extra. It shows the delete item, and for user type 3 it also shows
     * the copy-homework link.
     */
    private boolean canDelete;
    /**
     * Comes from the APPROVAL_STATUS extra, or is forced to true in update mode. While it is
     * false, the edit text gets the scroll touch listener. When canDelete does not apply, it also
     * decides whether the delete item shows.
     */
    private boolean approved;
    private boolean isAdmin;
    /**
     * Id of the work or notice on screen. Every request sends it, under the key WorkId, NoticeId
     * or Id depending on the endpoint.
     */
    private int itemId;
    /**
     * Controls whether the comment item opens CommentActivity or offers to enable comments. It is
     * set from extras or from the fetched item's comment flag.
     */
    private boolean commentsEnabled;
    private String youtubeVideoId = "";
    private String studyLinkUrl = "";
    /**
     * These default to -1 when their extras are absent and are only forwarded to the copy-homework
     * screen.
     */
    private int teacherClassId = -1, subjectId = -1, classId = -1;
    private String teacherId;
    /**
     * Defaults to true. For user type 3, the seen-list item shows only while this is true.
     */
    private boolean seenHideEnabled = true;
    /**
     * String form of getFilesDir(). It is set in onCreate before any load or cache check runs;
     * every cached file lives at filesDirPath + "/MeltaRex/" + name.
     */
    private String filesDirPath = "";
    /**
     * Chooses between the "Submit" and "View Submitted" labels and is forwarded to
     * SubmitHomeworkActivity.
     */
    private boolean isWorkSubmitted;
    /**
     * Audience label of a notice. showSentTo reads it, so it must be assigned before that method
     * is called.
     */
    private String entityFor;

    /**
     * Deletes the notice with id itemId. The network check runs first, so no dialog is shown when
     * offline. A "Success" status returns RESULT_OK and closes the screen. A status of "OK" only
     * hides the dialog. Any other status shows the server's Message, and a non-2xx response shows
     * the HTTP message.
     */
    private void deleteNotice() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before the request is queued; every callback path below hides it again.
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("NoticeId", itemId);
        ApiClient.getInstance(this).getApiService().deleteMyNotices(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (loadingDialog != null)
                            loadingDialog.hide(ViewDetailsActivity.this);
                        // Returning here skips the shared hide at the end, which is why the dialog
                        // is hidden just above.
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(getApplicationContext(), "Notice deleted successfully", Toast.LENGTH_SHORT).show();
                        // The flag and the result are set before finish, so the opening screen
                        // sees both once this one closes.
                        refreshRequired = true;
                        setResult(RESULT_OK);
                        finish();
                    } else
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                // A single hide covers the success, server-message and HTTP-error paths.
                if (loadingDialog != null)
                    loadingDialog.hide(ViewDetailsActivity.this);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.hide(ViewDetailsActivity.this);
            }
        });
    }

    /**
     * Same flow as deleteNotice, but it sends WorkId to the deleteWork endpoint.
     */
    private void deleteWork() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("WorkId", itemId);
        ApiClient.getInstance(this).getApiService().deleteWork(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (loadingDialog != null)
                            loadingDialog.hide(ViewDetailsActivity.this);
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(getApplicationContext(), "Work deleted successfully", Toast.LENGTH_SHORT).show();
                        refreshRequired = true;
                        setResult(RESULT_OK);
                        finish();
                    } else
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.hide(ViewDetailsActivity.this);

            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.hide(ViewDetailsActivity.this);
            }
        });
    }

    /**
     * Asks the server to allow comments on item itemId. Any 2xx response sets commentsEnabled
     * without reading a status field. The menu is not invalidated here; the flag alone makes the
     * next tap on the comment item open CommentActivity instead of asking again.
     */
    private void enableComments() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("Id", itemId);
        ApiClient.getInstance(this).getApiService().enableCommentOnWork(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    commentsEnabled = true;
                    Toast.makeText(ViewDetailsActivity.this, "Comment enable for this homework successfully.", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.hide(ViewDetailsActivity.this);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                if (loadingDialog != null)
                    loadingDialog.hide(ViewDetailsActivity.this);
                Toast.makeText(ViewDetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server for a playable URL for the named audio file, sending FileName and SchoolCode
     * with no auth token. There is no network check or dialog show here: the attachment click
     * shows loadingDialog before calling, and both callbacks hide it.
     */
    private void openAudioFile(String fileName) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FileName", fileName);
        jsonObject.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        ApiClient.getInstance(this).getApiService().getFileUrl(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    String url = response.body().get("Message").getAsString();
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse(url), "audio/*");
                    // startActivity throws ActivityNotFoundException when no app handles the type;
                    // this is turned into a toast.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(ViewDetailsActivity.this, "There is no application to view this document.", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.hide(ViewDetailsActivity.this);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                if (loadingDialog != null)
                    loadingDialog.hide(ViewDetailsActivity.this);
                Toast.makeText(ViewDetailsActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Downloads one attachment in the background and then opens it as a PDF. Its execute arguments
     * are the URL and the bare file name, in that order. onPreExecute shows loadingDialog and
     * onPostExecute dismisses it. The result string is whatever FileDownloader returns, or "" when
     * the path check fails or an exception is thrown.
     */
    private class FileDownloadTask extends AsyncTask<String, Void, String> {
        String fileName = "";

        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            try {
                String url = strings[0];
                // Kept in a field because onPostExecute needs the same name to find the downloaded
                // file.
                fileName = strings[1];
                File path = new File(filesDirPath, "MeltaRex");
                // Creates only the last folder level and ignores the result; the download still
                // fails later if the folder cannot be made.
                path.mkdir();
                File file = new File(path, fileName);
                // The name comes from the server. This check runs before anything is created, so a
                // name that resolves outside MeltaRex never gets a file.
                if (!isInsideFolder(path, file)) {
                    return result;
                }
                try {
                    // A failure here is only logged; the download still tries to write to the
                    // file.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileDownloader downloader = new FileDownloader();
                result = downloader.download(url, file);
                // Any result other than "OK" removes the partial file. Other code treats an
                // existing file as a finished download and would otherwise open a broken copy.
                if(!result.equals("OK")){
                    File file1  = new File(filesDirPath+"/MeltaRex/"+fileName);
                    if(file1.exists()) {
                        file1.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String result) {
            // Dismissed only if showing, because the dialog may already have been closed
            // elsewhere.
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            if (result.equalsIgnoreCase("OK")) {
                Toast.makeText(ViewDetailsActivity.this, "File Downloaded", Toast.LENGTH_SHORT).show();
                // The file is now cached, so the next tap on the solution text opens it instead of
                // downloading it.
                mTxtDownloadSolution.setText("Click here to view solution");
                File pdfFile;
                if (fileName.contains(".pdf")) {
                    pdfFile = new File(filesDirPath + "/MeltaRex/" + fileName);
                } else {
                    pdfFile = new File(filesDirPath + "/MeltaRex/" + fileName);
                }
                if (pdfFile.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The authority is the package name plus ".provider". It must match the
                    // FileProvider declared in the manifest, and the file must be under one of its
                    // paths, or getUriForFile throws IllegalArgumentException.
                    Uri uri = FileProvider.getUriForFile(ViewDetailsActivity.this,
                            getApplicationContext().getPackageName() + ".provider", pdfFile);
                    String type = "application/pdf";
                    intent.setDataAndType(uri, type);
                    // NO_HISTORY keeps the viewer out of the back stack. The read grant lets the
                    // viewer open the content URI, which it could not read otherwise.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Checking for matching activities first avoids ActivityNotFoundException;
                    // when the list is empty, a toast is shown instead.
                    List<ResolveInfo> resInfoList = getPackageManager()
                            .queryIntentActivities(intent, 0);

                    // Installs a VM policy built from a fresh builder with no checks enabled,
                    // replacing whatever VM policy was active for the process.
                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());
                    if (resInfoList.size() > 0) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                    }
                }
                // Called only on success; the base AsyncTask implementation does nothing.
                super.onPostExecute(result);
            } else {
                Toast.makeText(ViewDetailsActivity.this, "Error in downloading the file, please try again later.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Downloads the solution file and then opens it. Its execute arguments are the URL and the
     * file name. Unlike FileDownloadTask, onPostExecute opens solutionFileName, not the argument,
     * and takes the MIME type from getMimeType instead of always using PDF.
     */
    private class DocumentDownloadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            try {
                String url = strings[0];
                String fileName = strings[1];
                // The path is built the same way as in FileDownloadTask, so both tasks share the
                // MeltaRex cache folder.
                File path = new File(filesDirPath.toString(), "MeltaRex");


                path.mkdir();
                File file = new File(path, fileName);
                if (!isInsideFolder(path, file)) {
                    return result;
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileDownloader downloader = new FileDownloader();
                result = downloader.download(url, file);
                // A failed download leaves no file behind, so the solution label keeps offering a
                // download on the next visit.
                if(!result.equals("OK")){
                    File file1  = new File(filesDirPath+"/MeltaRex/"+fileName);
                    if(file1.exists()) {
                        file1.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onPostExecute(String result) {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            if (result.equalsIgnoreCase("OK")) {
                Toast.makeText(ViewDetailsActivity.this, "File Downloaded", Toast.LENGTH_SHORT).show();
                mTxtDownloadSolution.setText("Click here to view solution");
                File pdfFile;
                if (solutionFileName.contains(".pdf")) {
                    pdfFile = new File(filesDirPath + "/MeltaRex/" + solutionFileName);
                } else {
                    pdfFile = new File(filesDirPath + "/MeltaRex/" + solutionFileName);
                }
                if (pdfFile.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    Uri uri = FileProvider.getUriForFile(ViewDetailsActivity.this, getApplicationContext().getPackageName() + ".provider", pdfFile);
                    // The type follows the file's extension. For example, "sheet.doc" gets the
                    // Word type from MimeTypeMap, so a matching viewer is offered.
                    intent.setDataAndType(uri, getMimeType(solutionFileName));

                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);

                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());

                    // When no app can handle the type, the user gets a toast rather than a crash.
                    if (resInfoList.size() > 0) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                    }
                }
                super.onPostExecute(result);
            } else {
                Toast.makeText(ViewDetailsActivity.this, "Error in downloading the file, please try again later.", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            loadingDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Returns true only when the file, once canonicalised, lies under the folder. The trailing
     * separator keeps a sibling such as "MeltaRexOld/x" from passing the prefix
     * test, and a name like "../x" resolves to the parent and fails. A canonicalisation
     * IOException reaches the tasks' general catch, so the result stays "" and the download error
     * toast shows.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(folderPath);
    }

    /**
     * Takes the text after the last dot and looks it up in Android's MimeTypeMap. For example,
     * "notes.v2.pdf" splits into "notes", "v2" and "pdf", which gives "application/pdf". split
     * drops trailing empty pieces, so "a.pdf." still yields "pdf". A name with no dot is looked up
     * whole and normally returns null.
     */
    private String getMimeType(String url) {
        String type = null;
        String filenameArray[] = url.split("\\.");
        String extension = filenameArray[filenameArray.length - 1];
        if (extension != null) {
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            type = mimeTypeMap.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Fetches the full notice by id for the signed-in entity and fills the notice layout. On
     * "Success" it parses the Notice object, hides the Save and Cancel buttons, sets the date
     * fields, attachments, comment flag and audience, then re-prepares the menu. An "OK" status
     * only closes the dialog, and other statuses show the server's Message.
     */
    private void loadNotice(int noticeId) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("NoticeId", noticeId);
        jsonObject.addProperty("Entity", SessionPrefs.getEntity(this));
        jsonObject.addProperty("EntityId", SessionPrefs.getEntityId(this));
        ApiClient.getInstance(this).getApiService().getNoticeDetails(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (loadingDialog != null)
                            loadingDialog.hide(ViewDetailsActivity.this);
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonObject noticeDetails = response.body().get("Notice").getAsJsonObject();
                        mBtnSave.setVisibility(View.GONE);
                        mBtnCancel.setVisibility(View.GONE);
                        getSupportActionBar().setTitle("NOTICE");

                        // Lenient parsing accepts loosely formed JSON. The adapter is registered
                        // for the primitive boolean type, so it applies to primitive boolean
                        // fields and not to Boolean wrapper fields.
                        Notice notice = new GsonBuilder().setLenient()
                                .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                .create().fromJson(noticeDetails, Notice.class);

                        layoutFromDate.setVisibility(View.GONE);
                        mTxtType.setText(notice.getTitle());
                        mEdtContent.setText(notice.getDescription());
                        mtxtDummyNoticeFor.setText(notice.getEntityFor());
                        if (!TextUtils.isEmpty(notice.getNoticeDateTime())) {
                            // Quotes are stripped, then the value is read as MM/dd/yyyy and shown
                            // as "MMM dd, yyyy", so a month number becomes its short month name.
                            String s = DateUtils.format("MMM dd, yyyy",
                                    DateUtils.parse("MM/dd/yyyy", notice.getNoticeDateTime().replace("\"", "")).getTime());
                            mTxtTime.setText(s);

                        } else {
                            // INVISIBLE rather than GONE, so the row keeps its space in the
                            // layout.
                            mTxtTime.setVisibility(View.INVISIBLE);
                            mTxtlblTime.setVisibility(View.INVISIBLE);
                        }
                        // The creation date is read from the raw JSON rather than the Notice model
                        // and goes through the same quote stripping and format change.
                        String date = noticeDetails.get("NoticeCreationDate").getAsString();
                        mTxtCreatedDate.setText(DateUtils.convert("MM/dd/yyyy", date.replace("\"", ""), "MMM dd, yyyy"));
                        showAttachments(notice.getNoticeImages());
                        if (notice.isComment())
                            commentsEnabled = true;
                        // Makes onPrepareOptionsMenu run again, so the comment item reflects the
                        // commentsEnabled value just set.
                        invalidateOptionsMenu();
                        entityFor = notice.getEntityFor();
                        // entityFor is stored before showSentTo is called, because that method
                        // reads the field and not a parameter.
                        if (entityFor != null && !TextUtils.isEmpty(entityFor)) {
                            showSentTo(notice.getEntities());
                        } else {
                            mTxtSendTo.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(ViewDetailsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.hide(ViewDetailsActivity.this);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.hide(ViewDetailsActivity.this);
            }
        });
    }

    /**
     * Parses the text as HTML only when it contains both '<' and '>'. Plain text skips parsing, so
     * its line breaks are kept rather than collapsed the way HTML treats whitespace. Links are
     * added afterwards, and LinkMovementMethod is what makes the ClickableSpans respond to taps.
     */
    private void setDescription(final String desc) {
        CharSequence sequence = desc;
        if (desc.contains("<") && desc.contains(">")) {
            sequence = Html.fromHtml(desc, null, null);
        }
        sequence = addLinks(sequence);
        mTxtContent.setText(sequence);
        mTxtContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @SuppressLint("SetTextI18n")

    private void showSentTo(ArrayList<NoticeEntity> enti) {
        // Rows are cleared first, so a second call replaces the list rather than adding to it.
        mTxtSendLayout.removeAllViews();

        if (entityFor.equalsIgnoreCase("School")) {
            mTxtSendTo.setText("Sent to " + entityFor);

        } else {
            if (enti != null && enti.size() > 0) {
                mTxtSendTo.setText("Sent to " + entityFor);
                if (enti.size() > 1) {
                    if (entityFor.equalsIgnoreCase("class")) {
                        mTxtSendTo.setText("Sent to " + entityFor + "es");
                    } else
                        mTxtSendTo.setText("Sent to " + entityFor + "s");
                }
                View vvvv;
                for (int i = 0; i < enti.size(); i++) {

                    NoticeEntity notice = enti.get(i);

                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated with no parent, so the root's XML layout params are ignored and
                    // addView applies the LinearLayout defaults.
                    vvvv = inflater.inflate(R.layout.layout_send_to, null);
                    TextView txt_title = vvvv.findViewById(R.id.txt_titile);
                    TextView txt_main = vvvv.findViewById(R.id.txt_main);
                    txt_main.setVisibility(View.GONE);
                    CircleImageView imgKid = vvvv.findViewById(R.id.imgKid);
                    txt_title.setText(notice.getName());

                    // The picture URL is the base URL plus Pics/, the school code and the image
                    // name. Class rows never show a picture, and other rows without an image name
                    // get the empty-person drawable.
                    if (!TextUtils.isEmpty(notice.getImageName())) {
                        String img = SessionPrefs.getBaseUrl(this)
                                + "Pics/"
                                + SessionPrefs.getSchoolCode(this) + "/"
                                + notice.getImageName();

                        if (!entityFor.equalsIgnoreCase("class"))
                            Glide.with(this).load(img).into(imgKid);
                        else
                            imgKid.setVisibility(View.GONE);
                    } else {
                        if (!entityFor.equalsIgnoreCase("class"))
                            imgKid.setImageResource(R.drawable.person_image_empty);
                        else
                            imgKid.setVisibility(View.GONE);
                    }
                    mTxtSendLayout.addView(vvvv);

                }
            } else
                mTxtSendTo.setVisibility(View.GONE);
        }

    }

    // Makes every http(s) URL in the text clickable
    private CharSequence addLinks(CharSequence sequence) {
        // The SpannableString copies any spans from the HTML result, so links made by
        // Html.fromHtml are kept next to the new ones.
        SpannableString spannable = new SpannableString(sequence);
        // \S+ runs to the next whitespace, so punctuation directly after a URL, such as a full
        // stop, becomes part of the link target.
        Pattern web = Pattern.compile("https?://\\S+");
        Matcher m = web.matcher(spannable);
        while (m.find()) {
            int st = m.start();
            int end = m.end();
            // Copied into a final local variable so each click handler opens its own match.
            final String s = spannable.subSequence(st, end).toString();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Uri uri = Uri.parse(s);
                    Intent in = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(in);
                }
            }, st, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Approves work itemId with the same status handling as the delete calls. On "Success" it sets
     * refreshRequired and finishes without calling setResult.
     */
    private void approveWork() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("WorkId", itemId);
        ApiClient.getInstance(this).getApiService().markWorkApproved(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {

                        if (loadingDialog != null)
                            loadingDialog.hide(ViewDetailsActivity.this);
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(getApplicationContext(), "Work approved successfully", Toast.LENGTH_SHORT).show();
                        refreshRequired = true;
                        finish();
                    } else
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.hide(ViewDetailsActivity.this);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.hide(ViewDetailsActivity.this);
            }
        });
    }

    /**
     * Records that the current user saw notice itemId. It sends the student id when the user type
     * is 2 and the teacher id otherwise. No dialog is shown, and both the response and any failure
     * are ignored.
     */
    private void markNoticeSeen() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("NoticeId", itemId);
        jsonObject.addProperty("Entity", SessionPrefs.getEntity(this));
        jsonObject.addProperty("Id", SessionPrefs.getUserType(this) == 2 ? SessionPrefs.getStudentId(this) : SessionPrefs.getTeacherId(this));
        ApiClient.getInstance(this).getApiService().markNoticeSeen(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                JsonObject jsonObject1 = response.body();
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Rejects work itemId with the same status handling as approveWork: refreshRequired is set and
     * the screen finishes on "Success".
     */
    private void rejectWork() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("WorkId", itemId);
        ApiClient.getInstance(this).getApiService().markWorkRejected(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (loadingDialog != null)
                            loadingDialog.hide(ViewDetailsActivity.this);
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        refreshRequired = true;
                        Toast.makeText(getApplicationContext(), "Work rejected successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    } else
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.hide(ViewDetailsActivity.this);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.hide(ViewDetailsActivity.this);
            }
        });
    }

    /**
     * Records that the current student saw work itemId. Like markNoticeSeen, it runs silently and
     * ignores the outcome.
     */
    private void markWorkSeen() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("WorkId", itemId);
        jsonObject.addProperty("StudentId", SessionPrefs.getStudentId(this));
        ApiClient.getInstance(this).getApiService().markWorkSeen(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                JsonObject jsonObject1 = response.body();
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Sets hour, minute, second and millisecond to zero in the device's default time zone, which
     * gives midnight of the same local day. onCreate compares against this value so that a from
     * date of today is not counted as later than today.
     */
    public static Date stripTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    @SuppressLint("SetTextI18n")
    private void showAttachments(final ArrayList<AttachmentModel> mList) {
        mLinearImage.removeAllViews();
        final ArrayList<String> imageUrls = new ArrayList<>();
        if (mList != null && mList.size() > 0) {
            txtDetailsPhoto.setVisibility(View.VISIBLE);
            txtNote.setVisibility(View.VISIBLE);
            int k = 0;
            for (int i = 0; i < mList.size(); i++) {// this loop read data
                final AttachmentModel model = mList.get(i);
                String path = model.getFileName();
                if (contentType.equalsIgnoreCase("Notice")) {
                    if (!URLUtil.isValidUrl(path))
                        path = SessionPrefs.getBaseUrl(this) + "NoticeImages/" + SessionPrefs.getSchoolCode(ViewDetailsActivity.this) + "/" + path;

                } else {
                    if (!URLUtil.isValidUrl(path))
                        path = SessionPrefs.getBaseUrl(this) + "WorkImages/" + SessionPrefs.getSchoolCode(ViewDetailsActivity.this) + "/" + path;
                }
                String text = model.getExtension();
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View vvvv = inflater.inflate(R.layout.image_view_home_work, null);
                ImageView img_ = vvvv.findViewById(R.id.imageviewMain);
                View img_cross = vvvv.findViewById(R.id.btnCross);
                img_cross.setVisibility(View.GONE);
                // The view id is set to the attachment's index in mList (k always equals i). The
                // click handler reads it back to find the attachment and sends it as the slideshow
                // position.
                img_.setId(k);
                k++;
                if (!TextUtils.isEmpty(text) || !TextUtils.isEmpty(path)) {

                    // The placeholder is set first and then replaced by Glide. Spaces in the URL
                    // are encoded as %20 before loading, because Glide is given the raw string.
                    if (text.equalsIgnoreCase("jpg") || text.equalsIgnoreCase("jpeg") || text.equalsIgnoreCase("png") || text.equalsIgnoreCase("image")) {
                        imageUrls.add(path);
                        img_.setImageDrawable(AppUtils.getDrawable(this, R.drawable.gallery_info));
                        Glide.with(this).load(path.replace(" ", "%20")).into(img_);
                    } else if (text.equalsIgnoreCase("pdf"))
                        img_.setImageDrawable(AppUtils.getDrawable(this, R.drawable.pdf));
                    else if (text.equalsIgnoreCase("m4a"))
                        img_.setImageDrawable(AppUtils.getDrawable(this, R.drawable.ic_speaker));

                    // Tapping an m4a attachment fetches a playable URL, tapping a PDF opens the
                    // cached copy or downloads it, and tapping anything else opens the image
                    // slideshow.
                    img_.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AttachmentModel model1 = mList.get(v.getId());

                            if (model1.getExtension().contains("m4a")) {
                                loadingDialog.show();
                                openAudioFile(model1.getFileName());
                            } else if (model1.getExtension().contains("pdf") || model1.getExtension().contains("m4a")) {
                                String pathPdf = model1.getFileName();
                                // Builds the same full URL as the render loop above, since only
                                // the raw file name is stored in the model.
                                if (contentType.equalsIgnoreCase("Notice")) {
                                    if (!URLUtil.isValidUrl(pathPdf))
                                        pathPdf = SessionPrefs.getBaseUrl(ViewDetailsActivity.this) + "NoticeImages/" + SessionPrefs.getSchoolCode(ViewDetailsActivity.this) + "/" + pathPdf;

                                } else {

                                    if (!URLUtil.isValidUrl(pathPdf))
                                        pathPdf = SessionPrefs.getBaseUrl(ViewDetailsActivity.this) + "WorkImages/" + SessionPrefs.getSchoolCode(ViewDetailsActivity.this) + "/" + pathPdf;
                                }
                                if (pathPdf.contains(".pdf")) {
                                    try {
                                        // The cache key is the raw file name in the MeltaRex
                                        // folder, which is the same name FileDownloadTask is given
                                        // when it saves the file.
                                        File pdfFile = new File(filesDirPath + "/MeltaRex/" + model1.getFileName());

                                        if (pdfFile.exists()) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            if (pathPdf.contains("pdf")) {
                                                Uri uri = FileProvider.getUriForFile(ViewDetailsActivity.this, getApplicationContext().getPackageName() + ".provider", pdfFile);
                                                String type = "application/pdf";
                                                intent.setDataAndType(uri, type);
                                            } else if (pathPdf.contains("doc")) {
                                                Uri uri = FileProvider.getUriForFile(ViewDetailsActivity.this, getApplicationContext().getPackageName() + ".provider", pdfFile);
                                                String type = "application/msword";
                                                intent.setDataAndType(uri, type);
                                            }
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            List<ResolveInfo> resInfoList =
                                                    getPackageManager().queryIntentActivities(intent, 0);

                                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                            StrictMode.setVmPolicy(builder.build());
                                            if (resInfoList.size() > 0) {
                                                startActivity(intent);
                                            } else {
                                                Toast.makeText(ViewDetailsActivity.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // A PDF that is not cached is downloaded when online;
                                            // FileDownloadTask then opens it once the download
                                            // finishes.
                                            if (NetworkUtils.isConnected(ViewDetailsActivity.this)) {
                                                if (pathPdf.contains(".pdf")) {
                                                    new FileDownloadTask().execute(pathPdf, model1.getFileName());
                                                } else if (pathPdf.contains(".doc")) {
                                                    new FileDownloadTask().execute(pathPdf, model1.getFileName());
                                                }
                                            } else {
                                                Toast.makeText(ViewDetailsActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    // Reached when the extension says pdf but the URL has no
                                    // ".pdf". The remote URL is opened directly, with the MIME
                                    // type guessed from its last dot segment.
                                    Intent intent = new Intent();
                                    intent.setAction(android.content.Intent.ACTION_VIEW);
                                    intent.setDataAndType(Uri.parse(pathPdf), getMimeType(pathPdf));
                                    try {
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(ViewDetailsActivity.this, "There is no application to view this document.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                // The slideshow gets every collected image URL and the tapped
                                // view's id as its start position.
                                Intent intent = new Intent(ViewDetailsActivity.this, ImageSlideActivtiy.class);
                                intent.putStringArrayListExtra("meltarex.intent.extra.IMAGES", imageUrls);
                                intent.putExtra(AppUtils.EXTRA_POSITION, v.getId());
                                startActivity(intent);
                            }
                        }
                    });
                }

                // Every row is added, including rows that got no click listener because both the
                // extension and the path were empty.
                mLinearImage.addView(vvvv);
            }
        }
    }

    /**
     * Fetches the full work item by id and fills the work layout. Unlike loadNotice, it has no
     * network check and does not show loadingDialog; its callbacks still hide it. Only a "Success"
     * status renders anything; any other status, "OK" included, shows the server's Message. A JSON
     * null Work leaves the screen unchanged.
     */
    public void loadWork(int workId) {
        JsonObject jsonObject = new JsonObject();
        Calendar.getInstance();
        jsonObject.addProperty("WorkId", workId);
        jsonObject.addProperty("StudentId", SessionPrefs.getStudentId(this));
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("Entity", SessionPrefs.getEntity(this));
        jsonObject.addProperty("EntityId", SessionPrefs.getEntityId(this));
        ApiClient.getInstance(this).getApiService().getWorkDetails(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("Work").isJsonNull()) {

                            mBtnSave.setVisibility(View.GONE);
                            mBtnCancel.setVisibility(View.GONE);
                            getSupportActionBar().setTitle("Work detail");
                            Homework homework = new GsonBuilder().setLenient()
                                    .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                    .create().fromJson(response.body().get("Work").getAsJsonObject(), Homework.class);
                            mTxtTitleDetail.setText(homework.getTitle());
                            mTxtTitle.setVisibility(View.VISIBLE);
                            mTxtTitleDetail.setVisibility(View.VISIBLE);
                            isWorkSubmitted = homework.isWorkSubmitted();
                            // Only user type 2 gets the submit button, and its label depends on
                            // whether the work was already submitted.
                            if (SessionPrefs.getUserType(ViewDetailsActivity.this) == 2) {
                                if (isWorkSubmitted)
                                    btnSubmitHomework.setText("View Submitted Homework ");
                                else
                                    btnSubmitHomework.setText("Submit Homework ");
                                btnSubmitHomework.setVisibility(View.VISIBLE);
                            }

                            setDescription(homework.getDesc());

                            mTxtContent.setVisibility(View.VISIBLE);
                            mEdtContent.setVisibility(View.GONE);

                            mTxtSubject.setText(homework.getSubject());
                            mTxtTeacher.setText(homework.getTeacherName());
                            mTxtClass.setText(homework.getClassName());
                            mTxtSendTo.setVisibility(View.GONE);
                            // Tests and assignments show a due date-time: the server's 24-hour
                            // "MM/dd/yyyy HH:mm:ss" becomes "MMM dd yyyy hh:mma", so a time of
                            // 14:30:00 shows as 02:30PM. Other work types show a plain date.
                            if (homework.getWorkType().equalsIgnoreCase("Test") || homework.getWorkType().equalsIgnoreCase("Assignment")) {
                                if (TextUtils.isEmpty(homework.getWorkTillDateTime())) {
                                    mTxtTime.setVisibility(View.GONE);
                                    mTxtlblTime.setVisibility(View.GONE);
                                } else {
                                    mTxtTime.setText(DateUtils.convert("MM/dd/yyyy HH:mm:ss", homework.getWorkTillDateTime(), "MMM dd yyyy hh:mma"));
                                }

                            } else {
                                if (TextUtils.isEmpty(homework.getWorkDate())) {
                                    mTxtTime.setVisibility(View.GONE);
                                    mTxtlblTime.setVisibility(View.GONE);
                                } else {
                                    mTxtTime.setText(DateUtils.convert("MM/dd/yyyy", homework.getWorkDate(), "MMM dd, yyyy"));
                                }

                            }

                            layoutFromDate.setVisibility(View.GONE);
                            // This is gated on the creation date, but for tests and assignments
                            // the text shown is the from date-time.
                            if (!TextUtils.isEmpty(homework.getWorkCreationDate())) {
                                if (homework.getWorkType().equalsIgnoreCase("Test") || homework.getWorkType().equalsIgnoreCase("Assignment"))
                                    mTxtCreatedDate.setText(DateUtils.convert("MM/dd/yyyy HH:mm:ss", homework.getWorkFromDateTime(), "MMM dd yyyy hh:mma"));
                                else

                                    mTxtCreatedDate.setText(DateUtils.convert("MM/dd/yyyy", homework.getWorkCreationDate(), "MMM dd, yyyy"));
                            }

                            // The solution link says "view" when the file is already cached and
                            // "download" otherwise. The same name is later used both for the
                            // download URL and for the cache check.
                            if (homework.isSolution()) {
                                mTxtDownloadSolution.setVisibility(View.VISIBLE);
                                solutionFileName = homework.getFilePath();
                                if (new File(filesDirPath + "/MeltaRex/" + solutionFileName).exists())
                                    mTxtDownloadSolution.setText("Click here to view solution");
                                else
                                    mTxtDownloadSolution.setText("Click here to download solution");
                            } else
                                mTxtDownloadSolution.setVisibility(View.GONE);

                            showAttachments(homework.getWorkImages());

                            // Only user type 2 marks the work as seen, and only after it has been
                            // rendered.
                            if (SessionPrefs.getUserType(ViewDetailsActivity.this) == 2) {
                                markWorkSeen();
                            }

                            if (homework.isComment())
                                commentsEnabled = true;

                            // Lets onPrepareOptionsMenu pick up the new comment flag.
                            invalidateOptionsMenu();
                        }
                    } else
                        Toast.makeText(ViewDetailsActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.hide(ViewDetailsActivity.this);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.hide(ViewDetailsActivity.this);
            }
        });
    }

    @OnClick({R.id.imgYouTube, R.id.imgStudyLink, R.id.textDownload, R.id.txtCopyHomework, R.id.btnSave, R.id.btnCancel, R.id.btnSubmitHomework, R.id.img_copy})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.imgYouTube:
                intent = new Intent(ViewDetailsActivity.this, VideoActivity.class);
                intent.putExtra("con_is_video_id", youtubeVideoId);
                intent.putExtra("meltarex.intent.extra.IS_SCHOOL_VIDEO", true);
                startActivity(intent);
                break;
            case R.id.imgStudyLink:
                // isValidUrl only checks for a known scheme prefix; anything else gets a toast and
                // is not opened.
                if (URLUtil.isValidUrl(studyLinkUrl)) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(studyLinkUrl));
                    startActivity(intent);
                } else
                    Toast.makeText(this, "URL is not valid.", Toast.LENGTH_SHORT).show();
                break;
            case R.id.textDownload:
                File pdfFile;
                if (solutionFileName.contains(".pdf")) {
                    pdfFile = new File(filesDirPath + "/MeltaRex/" + solutionFileName);
                } else {
                    pdfFile = new File(filesDirPath + "/MeltaRex/" + solutionFileName);
                }

                // A cached solution is opened directly. Otherwise it is downloaded from base URL +
                // UploadedPdf/ + name, but only when the name contains ".pdf" or ".doc" (which
                // also matches ".docx"). For any other name the tap does nothing.
                if (pdfFile.exists()) {
                    Intent openIntent = new Intent(Intent.ACTION_VIEW);
                    Uri apkURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", pdfFile);
                    openIntent.setDataAndType(apkURI, getMimeType(solutionFileName));
                    openIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(openIntent, 0);

                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                    StrictMode.setVmPolicy(builder.build());

                    if (resInfoList.size() > 0) {
                        startActivity(openIntent);
                    } else {
                        Toast.makeText(this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (NetworkUtils.isConnected(this)) {
                        if (solutionFileName.contains(".pdf")) {
                            new DocumentDownloadTask().execute(SessionPrefs.getBaseUrl(this) + "UploadedPdf/" + solutionFileName, solutionFileName);
                        } else if (solutionFileName.contains(".doc")) {
                            new DocumentDownloadTask().execute(SessionPrefs.getBaseUrl(this) + "UploadedPdf/" + solutionFileName, solutionFileName);
                        }
                    } else {
                        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.txtCopyHomework:
                intent = new Intent(ViewDetailsActivity.this, CopySubjectSyllabusActivity.class);
                // The stored teacher id is a string. parseInt throws NumberFormatException if it
                // is not a plain integer.
                intent.putExtra("meltarex.intent.extra.TEACHER_ID", Integer.parseInt(SessionPrefs.getTeacherId(this)));
                intent.putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("meltarex.intent.extra.CLASS_ID", classId);
                intent.putExtra("meltarex.intent.extra.SUBID", subjectId);
                intent.putExtra("meltarex.intent.extra.CALL_FROM", "Work");
                intent.putExtra("meltarex.intent.extra.WORK_ID", itemId);
                startActivity(intent);
                break;
            case R.id.btnSave:

                // The Save button's action is chosen by its label, which onCreate sets to
                // "Approve" or "Update". Any other label makes the tap do nothing.
                if (mBtnSave.getText().toString().equalsIgnoreCase("Approve")) {
                    approveWork();
                } else if (mBtnSave.getText().toString().equalsIgnoreCase("Update"))
                    updateWorkDescription();

                break;
            case R.id.btnCancel:
                // Cancel rejects the work only when labelled "Reject"; otherwise it simply closes
                // the screen.
                if (mBtnCancel.getText().toString().equalsIgnoreCase("Reject")) {

                    rejectWork();
                } else
                    finish();
                break;
            case R.id.btnSubmitHomework:
                intent = new Intent(ViewDetailsActivity.this, SubmitHomeworkActivity.class);
                intent.putExtra("meltarex.intent.extra.WORK_ID", itemId);
                intent.putExtra("meltarex.intent.extra.is_work_submitted", isWorkSubmitted);
                startActivity(intent);
                break;
            case R.id.img_copy:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The description text is used both as the clip label and as its content.
                ClipData clip = ClipData.newPlainText(mEdtContent.getText().toString(), mEdtContent.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "Text copied.", Toast.LENGTH_SHORT).show();
                break;

        }
    }

    @Override
    @SuppressLint({"RestrictedApi", "ClickableViewAccessibility", "SetTextI18n"})
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding comes first, because every later step touches the bound views.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(ViewDetailsActivity.this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Work Details");
        }
        // Created before loadWork, loadNotice and the download tasks can run, since they all show
        // or hide it.
        loadingDialog = new LoadingDialog(ViewDetailsActivity.this, "Please wait...");
        // Each new screen starts with no pending refresh, so a flag left by an earlier screen is
        // cleared.
        refreshRequired = false;
        mTxtNoticeFor.setVisibility(View.GONE);
        mtxtDummyNoticeFor.setVisibility(View.GONE);

        Bundle bundle = this.getIntent().getExtras();
        // Set before either load path, because both check the cache for the solution file.
        filesDirPath = String.valueOf(this.getFilesDir());
        if (bundle != null) {
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.TEACHER_CLASS_ID"))
                teacherClassId = getIntent().getExtras().getInt("meltarex.intent.extra.TEACHER_CLASS_ID");
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_ID"))
                classId = getIntent().getExtras().getInt("meltarex.intent.extra.CLASS_ID");
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.SUBID"))
                subjectId = getIntent().getExtras().getInt("meltarex.intent.extra.SUBID");
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.enable_is_seen_hide"))
                seenHideEnabled = getIntent().getExtras().getBoolean("meltarex.intent.extra.enable_is_seen_hide");
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.is_work_submitted"))
                isWorkSubmitted = getIntent().getExtras().getBoolean("meltarex.intent.extra.is_work_submitted");

            // An ID extra means fetch from the server. A CALL_FROM of "Work" (ignoring case) loads
            // work; any other value, or a missing CALL_FROM, loads a notice.
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.ID")) {
                if (getIntent().getExtras().containsKey("meltarex.intent.extra.CALL_FROM") && getIntent().getExtras().getString("meltarex.intent.extra.CALL_FROM").equalsIgnoreCase("Work")) {
                    itemId = getIntent().getExtras().getInt("meltarex.intent.extra.ID");
                    callFrom = "work";
                    contentType = "work";
                    loadWork(getIntent().getExtras().getInt("meltarex.intent.extra.ID"));
                } else {
                    callFrom = "Notice";
                    contentType = "Notice";
                    itemId = getIntent().getExtras().getInt("meltarex.intent.extra.ID");
                    mTxtDownloadSolution.setVisibility(View.GONE);
                    getSupportActionBar().setTitle("Notice Details");

                    loadNotice(getIntent().getExtras().getInt("meltarex.intent.extra.ID"));
                }
            } else {
                if (bundle.containsKey("meltarex.intent.extra.is_admin"))
                    isAdmin = bundle.getBoolean("meltarex.intent.extra.is_admin");
                if (bundle.containsKey("meltarex.intent.extra.is_delete"))
                    canDelete = bundle.getBoolean("meltarex.intent.extra.is_delete");
                if (bundle.containsKey("meltarex.intent.extra.TEACHER_ID"))
                    teacherId = bundle.getString("meltarex.intent.extra.TEACHER_ID");
                // User types 2 and 4 never see the "Sent to" section; for other users it is built
                // from the entity extras.
                if (SessionPrefs.getUserType(this) == 2 || SessionPrefs.getUserType(this) == 4) {
                    mTxtSendTo.setVisibility(View.GONE);
                } else {
                    entityFor = bundle.getString("extra_entity_for");
                    if (entityFor != null && !TextUtils.isEmpty(entityFor)) {
                        showSentTo(bundle.getParcelableArrayList(AppUtils.EXTRA_ENTITIES));
                    } else
                        mTxtSendTo.setVisibility(View.GONE);
                }
                // On this path, the id always comes from WORK_ID, for notices as well.
                itemId = bundle.getInt("meltarex.intent.extra.WORK_ID");
                getSupportActionBar().setTitle(bundle.getString("meltarex.intent.extra.TYPE"));
                mTxtType.setText(bundle.getString("meltarex.intent.extra.TYPE"));

                // The edit text gets the HTML-rendered text, while the read-only view goes through
                // setDescription for its link handling.
                mEdtContent.setText(Html.fromHtml(bundle.getString("meltarex.intent.extra.DESCRIPTION")));
                setDescription(bundle.getString("meltarex.intent.extra.DESCRIPTION"));
                // Comments start from the extra but are turned off when FROM_DATE parses to a day
                // after today's midnight. A from date of tomorrow disables them; today parses to
                // midnight, is not after d1, and leaves them on.
                if (getIntent().getExtras().containsKey("meltarex.intent.extra.enable_comment")) {
                    commentsEnabled = bundle.getBoolean("meltarex.intent.extra.enable_comment");
                    Date d1 = stripTime(new Date());
                    if (bundle.containsKey("meltarex.intent.extra.FROM_DATE")) {
                        Date date1 = DateUtils.parseDate("MMM dd, yyyy", bundle.getString("meltarex.intent.extra.FROM_DATE"));
                        if (date1 != null) {
                            if (date1.after(d1))
                                commentsEnabled = false;
                        }
                        invalidateOptionsMenu();
                    }
                }
                // The YouTube and study-link icons show only when their extras exist, and their
                // values are kept for the click handler.
                if (getIntent().getExtras().containsKey(AppUtils.EXTRA_YOUTUBE_ID)) {
                    imgYouTube.setVisibility(View.VISIBLE);
                    youtubeVideoId = getIntent().getExtras().getString(AppUtils.EXTRA_YOUTUBE_ID);
                } else {
                    imgYouTube.setVisibility(View.GONE);
                }
                if (getIntent().getExtras().containsKey(AppUtils.EXTRA_STUDY_LINK)) {
                    studyLinkUrl = getIntent().getExtras().getString(AppUtils.EXTRA_STUDY_LINK);
                    imgStudyLink.setVisibility(View.VISIBLE);

                } else {
                    imgStudyLink.setVisibility(View.GONE);
                }
                if (getIntent().getExtras().containsKey("meltarex.intent.extra.is_solution") && bundle.getBoolean("meltarex.intent.extra.is_solution")) {
                    mTxtDownloadSolution.setVisibility(View.VISIBLE);
                    solutionFileName = bundle.getString(AppUtils.EXTRA_SOLUTION_FILE);
                    if (new File(filesDirPath + "/MeltaRex/" + solutionFileName).exists())
                        mTxtDownloadSolution.setText("Click here to view solution");
                    else
                        mTxtDownloadSolution.setText("Click here to download solution");
                } else {
                    mTxtDownloadSolution.setVisibility(View.GONE);
                }
                if (getIntent().getExtras().containsKey(AppUtils.EXTRA_TITLE) && !TextUtils.isEmpty(bundle.getString(AppUtils.EXTRA_TITLE))) {
                    mTxtTitleDetail.setText(bundle.getString(AppUtils.EXTRA_TITLE));
                    mTxtTitle.setVisibility(View.VISIBLE);
                    mTxtTitleDetail.setVisibility(View.VISIBLE);
                } else {
                    mTxtTitle.setVisibility(View.GONE);
                    mTxtTitleDetail.setVisibility(View.GONE);
                }
                if (bundle.containsKey("meltarex.intent.extra.DATE") && !TextUtils.isEmpty(bundle.getString("meltarex.intent.extra.DATE")))
                    mTxtTime.setText(bundle.getString("meltarex.intent.extra.DATE"));
                else {
                    mTxtTime.setVisibility(View.GONE);
                    mTxtlblTime.setVisibility(View.GONE);
                }
                if (bundle.containsKey("meltarex.intent.extra.FROM_DATE") && !TextUtils.isEmpty(bundle.getString("meltarex.intent.extra.FROM_DATE")))
                    mTxtFromDate.setText(bundle.getString("meltarex.intent.extra.FROM_DATE"));
                else {
                    layoutFromDate.setVisibility(View.GONE);
                }


                mTxtCreatedDate.setText(bundle.getString("meltarex.intent.extra.SELECTED_DATE"));

                mTxtSubject.setText(bundle.getString("meltarex.intent.extra.SUBJECT"));
                mTxtTeacher.setText(bundle.getString("meltarex.intent.extra.TEACHER"));
                mTxtClass.setText(bundle.getString("meltarex.intent.extra.CLASS_NAME"));

                callFrom = bundle.getString("meltarex.intent.extra.CALL_FROM");
                // The same extra is read both as an int and as a boolean. Bundle getters return
                // their default when the stored type differs, so only one of temp and approved
                // gets the real value and the other gets 0 or false.
                int temp = bundle.getInt("meltarex.intent.extra.APPROVAL_STATUS");

                mtxtDummyNoticeFor.setText(bundle.getString("extra_entity_for"));
                if (bundle.containsKey("meltarex.intent.extra.APPROVAL_STATUS"))
                    approved = bundle.getBoolean("meltarex.intent.extra.APPROVAL_STATUS");
                // "HomeWork" is compared ignoring case. A student opening from homework gets the
                // submit button and marks the work seen. A notice caller marks the notice seen for
                // user types 2 and 3.
                if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase("HomeWork") && SessionPrefs.getUserType(ViewDetailsActivity.this) == 2) {
                    if (isWorkSubmitted)
                        btnSubmitHomework.setText("View Submitted Homework ");
                    else
                        btnSubmitHomework.setText("Submit Homework ");
                    btnSubmitHomework.setVisibility(View.VISIBLE);
                    markWorkSeen();
                } else if (!TextUtils.isEmpty(callFrom) && (callFrom.equalsIgnoreCase("Notice") || callFrom.equalsIgnoreCase(PreviousNoticeFragment.class.getSimpleName()))) {
                    if (SessionPrefs.getUserType(ViewDetailsActivity.this) == 2 || SessionPrefs.getUserType(ViewDetailsActivity.this) == 3) {
                        markNoticeSeen();
                    }
                }
                // Earlier work with status 0 switches to update mode: Save becomes "Update", the
                // edit text is enabled, and approved is set so that the delete item can show.
                // Status 1 or 2 is read-only, and status 1 relabels the date as "Due Date".
                if (callFrom.equalsIgnoreCase(PreviousHomeworkFragment.class.getSimpleName())) {
                    contentType = "work";
                    if (temp == 0) {
                        mBtnSave.setVisibility(View.VISIBLE);
                        mBtnSave.setText("Update");
                        approved = true;
                        mEdtContent.setFocusable(true);
                        mEdtContent.setEnabled(true);
                        invalidateOptionsMenu();

                    } else if ((temp == 1 || temp == 2)) {
                        if (temp == 1)
                            mTxtlblTime.setText("Due Date");
                        mBtnSave.setVisibility(View.GONE);
                        mBtnCancel.setVisibility(View.GONE);
                        mTxtContent.setVisibility(View.VISIBLE);
                        mEdtContent.setVisibility(View.GONE);

                    }

                } else if (callFrom.equalsIgnoreCase(HomeworkNoticeFragment.class.getSimpleName()) || callFrom.equalsIgnoreCase("Homework")) {
                    contentType = "work";
                    mBtnSave.setVisibility(View.GONE);
                    mBtnCancel.setVisibility(View.GONE);
                    mTxtContent.setVisibility(View.VISIBLE);
                    mEdtContent.setVisibility(View.GONE);

                } else if (callFrom.equalsIgnoreCase(PreviousNoticeFragment.class.getSimpleName())) {
                    contentType = "notice";
                    getSupportActionBar().setTitle(AppUtils.translate("Announcements"));
                    invalidateOptionsMenu();
                    mBtnSave.setVisibility(View.GONE);
                    mBtnCancel.setVisibility(View.GONE);
                    View llInfoNotice = findViewById(R.id.llInfo);
                    llInfoNotice.setVisibility(View.GONE);
                    mTxtContent.setVisibility(View.VISIBLE);
                    mEdtContent.setVisibility(View.GONE);
                } else {
                    contentType = "work";
                    mBtnSave.setVisibility(View.VISIBLE);
                    mBtnSave.setText("Approve");
                    mBtnCancel.setText("Reject");

                }

                // Runs after contentType is set, because showAttachments picks the NoticeImages or
                // WorkImages folder from it.
                showAttachments(bundle.getParcelableArrayList("meltarex.intent.extra.IMAGES"));

            }
        }
        // The copy-homework link shows only for work content that the user can delete, and only
        // for user type 3.
        if (contentType.equalsIgnoreCase("work") && canDelete && SessionPrefs.getUserType(this) == 3)
            mTxtCopyHomework.setVisibility(View.VISIBLE);
        else
            mTxtCopyHomework.setVisibility(View.GONE);

        // While a finger is on the edit text, the parent chain is told not to intercept touches,
        // so the text scrolls by itself instead of the page. The block is lifted on ACTION_UP.
        // Masking the action makes ACTION_UP match even when pointer bits are set. Returning false
        // lets the edit text handle the event as usual.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.edtContent:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        break;
                }
                return false;
            }
        };
        if (!approved)
            mEdtContent.setOnTouchListener(touchListener);

        // The keyboard stays hidden on entry, and the layout resizes when the keyboard appears, so
        // the buttons stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    /**
     * Sends the current edit-text content as the new description of work itemId. The response is
     * handled the same way as the delete calls.
     */
    private void updateWorkDescription() {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("Description", mEdtContent.getText().toString());
        jsonObject.addProperty("WorkId", itemId);
        ApiClient.getInstance(this).getApiService().updateWorkDescription(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                        if (loadingDialog != null)
                            loadingDialog.hide(ViewDetailsActivity.this);
                        return;
                    } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(getApplicationContext(), "Work description updated  successfully", Toast.LENGTH_SHORT).show();
                        refreshRequired = true;
                        setResult(RESULT_OK);
                        finish();
                    } else
                        Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(ViewDetailsActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.hide(ViewDetailsActivity.this);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                Toast.makeText(ViewDetailsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (loadingDialog != null)
                    loadingDialog.hide(ViewDetailsActivity.this);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item 1 is delete, item 2 is comments and item 3 is the seen list. Their titles are
        // empty, so only the icons show. All three are always added, and onPrepareOptionsMenu then
        // hides the ones that do not apply.
        menu.add(0, 1, 1, "").setIcon(getResources().getDrawable(com.meltarex.R.drawable.ic_delete_button)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(1, 2, 2, "").setIcon(getResources().getDrawable(com.meltarex.R.drawable.ic_comment)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(1, 3, 3, "").setIcon(getResources().getDrawable(com.meltarex.R.drawable.ic_eye_white)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Hides the shared dialog so it is not left showing after the activity is gone.
        if (loadingDialog != null)
            loadingDialog.hide(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item ids match those added in onCreateOptionsMenu. Delete asks for confirmation first.
        switch (item.getItemId()) {
            case 1:
                AlertDialog.Builder builder;
                // A "notice" contentType, ignoring case, deletes the notice. Anything else,
                // including an empty contentType, deletes the work.
                if (contentType.equalsIgnoreCase("notice")) {
                    builder =
                            new AlertDialog.Builder(ViewDetailsActivity.this)
                                    .setTitle("Confirm")
                                    .setMessage("Do you want to delete notice ?")
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteNotice();
                                        }
                                    });
                } else {
                    builder =
                            new AlertDialog.Builder(ViewDetailsActivity.this)
                                    .setTitle("Confirm")
                                    .setMessage("Do you want to delete work ?")
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteWork();
                                        }
                                    });

                }
                builder.create().show();
                break;
            case 2:
                // With comments on, it opens CommentActivity with the caller tag, item id, teacher
                // id and admin flag. Otherwise it offers to call enableComments.
                if (commentsEnabled) {
                    Intent intent = new Intent(ViewDetailsActivity.this, CommentActivity.class);
                    intent.putExtra("meltarex.intent.extra.CALL_FROM", callFrom);
                    intent.putExtra("meltarex.intent.extra.WORK_ID", itemId);
                    intent.putExtra("meltarex.intent.extra.TEACHER_ID", teacherId);
                    intent.putExtra("meltarex.intent.extra.is_admin", isAdmin);
                    startActivity(intent);
                } else
                    new AlertDialog.Builder(ViewDetailsActivity.this)
                            .setTitle("Confirm")
                            .setMessage("Are you want to enable comments for this homework ?")
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    enableComments();
                                }
                            })
                            .create().show();
                break;
            case 3:
                Intent intent;
                // A "Work" caller (which also matches "work" from the fetch path) or a
                // PreviousHomeworkFragment caller opens the work seen list. Every other caller,
                // including HomeworkNoticeFragment, opens the notice seen list.
                if (callFrom.equalsIgnoreCase("Work") || callFrom.equalsIgnoreCase("PreviousHomeworkFragment") || callFrom.equalsIgnoreCase(PreviousHomeworkFragment.class.getSimpleName())) {
                    intent = new Intent(ViewDetailsActivity.this, WorkSeenActivity.class);
                } else {
                    intent = new Intent(ViewDetailsActivity.this, NoticeSeenActivity.class);
                }
                intent.putExtra("meltarex.intent.extra.ID", itemId);
                intent.putExtra("meltarex.intent.extra.CALL_FROM", callFrom);
                startActivity(intent);
                break;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Runs after onCreateOptionsMenu and after every invalidateOptionsMenu call, so the item
     * visibility follows the current fields. For example, user type 3 viewing work with
     * seenHideEnabled false sees the comment item but not the seen item.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Delete shows for work or notice content the user may delete. Otherwise it shows only
        // when approved is true.
        if ((contentType.equalsIgnoreCase("work") || contentType.equalsIgnoreCase("notice")) && canDelete)
            menu.findItem(1).setVisible(true);
        else
            menu.findItem(1).setVisible(approved);
        menu.findItem(2).setVisible(commentsEnabled);
        // For work, user type 3 always gets the comment item, whatever commentsEnabled says.
        if (contentType.equalsIgnoreCase("work") && SessionPrefs.getUserType(this) == 3)
            menu.findItem(2).setVisible(true);
        // The seen list shows only for work or notice content, and only for user types 1, 9 and
        // 10, or for type 3 while seenHideEnabled is true.
        if ((SessionPrefs.getUserType(this) == 1 ||
                (SessionPrefs.getUserType(this) == 3 && seenHideEnabled) ||
                SessionPrefs.getUserType(this) == 9 ||
                SessionPrefs.getUserType(this) == 10) &&
                (contentType.equalsIgnoreCase("work") || contentType.equalsIgnoreCase("Notice")))
            menu.findItem(3).setVisible(true);
        else
            menu.findItem(3).setVisible(false);
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_view_details;
    }
}
