/*
 * Builds and submits one work item of homework, test or assignment type from a rich-text
 * description, from and due dates, an optional title and links, and attachments: images capped by
 * the pickers at ten entries plus one PDF, or a single audio file. Each accepted pick becomes an
 * entry in attachments plus a thumbnail in mLinearImage whose cross-button tag equals the entry's
 * id. Saving runs submitWork, a multipart upload of images and PDF, an upload URL and upload for
 * audio, then a JSON post by submitHomework or submitHomeworkWithLinks, each step started from the
 * previous callback. The date and time pickers share the calendar field and two selection flags.
 */
package com.meltarex.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.dialog.AudioTypeDialog;
import com.meltarex.ui.AudioRecorderActivity;
import com.meltarex.ui.PreviewActivity;
import com.meltarex.ui.ViewDetailsActivity;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import app.network.api.ApiClient;

import base.BaseFragment;

import files.FilePath;

import model.AudioRecordingState;
import model.Attachment;

import network.NetworkUtils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.AppUtils;
import util.DateUtils;
import utils.FilePathResolver;
import utils.LoadingDialog;
import util.SessionPrefs;

/**
 * Serves as the DatePickerDialog listener for both date labels. isFromDateSelected and
 * isDueDateSelected are set by the label click handlers in onActivityCreated, and they tell
 * onDateSet and showTimePicker which date a pick belongs to.
 */
public class NewHomeworkFragment extends BaseFragment implements
        DatePickerDialog.OnDateSetListener {
    public static String FRAGMENT_TAG = "newHomework";

    /**
     * Optional title, sent as Title and as LinkTitle. When it is empty, Title falls back to the
     * first 30 characters of the editor HTML after cleaning, and validateInput demands it once a
     * link is typed.
     */
    @BindView(R.id.edtTitle)
    EditText mEdtTitle;

    /**
     * The homework, test and assignment boxes act as one choice through onCheckedChanged.
     * mChkEnableNotification drives isCommentEnabled and is hidden unless session prefs allow
     * comments.
     */
    @BindView(R.id.chkAssignment)
    CheckBox mChkAssignment, mChkHomework, mChkTest, mChkEnableNotification;

    /**
     * mBtnCancel also anchors the snackbars about the ten-entry attachment limit.
     */
    @BindView(R.id.btnSave)
    Button mBtnSave, mBtnCancel;

    /**
     * Holds the description. Its HTML is sent after AppUtils.cleanHtml and feeds the Title
     * fallback, and setupEditor caps it at 2000 characters.
     */
    @BindView(R.id.editor)
    RichEditor mEditor;

    /**
     * mLinearImage holds one thumbnail per attachment, appended in id order and only hidden on
     * removal, so a child index equals the tag and the attachment id. mLayoutlink holds the link
     * inputs and is shown when homework or assignment is chosen. mLayoutVideo appears when session
     * prefs enable video links.
     */
    @BindView(R.id.linearImage)
    LinearLayout mLinearImage, mLayoutlink, mLayoutVideo;

    /**
     * mTxtChanger shows the characters left out of 2000. The two date labels show the picked dates
     * and open the date picker when tapped.
     */
    @BindView(R.id.txtChanger)
    TextView mTxtChanger, mTxtAssignmentFromDate, mTxtAssignmentDueDate;

    /**
     * Wraps mLinearImage and is made visible when an attachment thumbnail is added.
     */
    @BindView(R.id.imagescroll)
    HorizontalScrollView mImageScroll;

    /**
     * Sent as VideoLink and StudyLink by submitHomeworkWithLinks. Only the YouTube field is
     * checked against Patterns.WEB_URL, and choosing Test clears both.
     */
    @BindView(R.id.edtYoutubeLink)
    EditText mEdtYoutubeLink, mEdtStudyUrl;

    /**
     * Shared by the pickers: onDateSet writes year, month and day, and showTimePicker writes hour,
     * minute and second, so a full pick leaves the combined moment here. It also supplies the
     * due-date label text when the work type changes.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Local attachments in the order added, with ids taken from imageId. submitWork turns every
     * non-audio entry into an upload part, and the image pickers are limited by ten minus this
     * size.
     */
    private final ArrayList<Attachment> attachments = new ArrayList<>();
    /**
     * Server paths gathered during one save. The list is cleared at the start of submitWork,
     * filled by the upload callbacks, and turned into the WorkImages array by the two submit
     * methods.
     */
    private final ArrayList<Attachment> uploadedAttachments = new ArrayList<>();
    /**
     * Upload parts for images and the PDF; submitWork rebuilds this list from attachments on every
     * save.
     */
    ArrayList<MultipartBody.Part> multipartFiles;
    /**
     * Absolute path of the picked PDF or audio file, empty when there is none. submitWork reads
     * the PDF from here, and removing the PDF thumbnail resets it to empty.
     */
    String selectedFilePath = "";
    private Context context;
    /**
     * The two selection flags are set as opposites by the date label click handlers and record
     * which label opened the picker.
     */
    private boolean isDateFixed,
            isFromDateSelected,
            isDueDateSelected;
    /**
     * True while an audio attachment exists. It blocks the image and PDF pickers and turns the
     * audio button into a replace prompt.
     */
    private boolean hasAudioAttached;
    /**
     * Mirrors the comment checkbox and is sent as IsComment; onCreateView starts it at false.
     */
    private boolean isCommentEnabled;
    private View rootView;
    /**
     * Created in onCreateView and shown before network work. Each failing callback and each
     * finished submit dismisses it, and so does onPause.
     */
    private LoadingDialog progressDialog;
    /**
     * dueDateText and fromDateText hold the dates as sent to the server: date-only for homework,
     * with time for the other types. uploadedFileUrl receives the body of a single-file upload.
     */
    private String dueDateText, fromDateText,
            uploadedFileUrl;
    /**
     * workType is 1 for homework, 2 for test and 3 for assignment, as set by onCheckedChanged, and
     * 2 routes the save to submitHomework. imageId is the next thumbnail tag and attachment id.
     * teacherClassId comes from the fragment arguments.
     */
    private int workType,
            imageId = 0,
            teacherClassId;
    private String subject = "";
    /**
     * hasPdfAttached is true while a PDF thumbnail is present. It switches the attachment button
     * to a replace prompt and blocks choosing audio.
     */
    private boolean isLoading = false,
            hasPdfAttached = false;
    private ArrayList<String> pendingFilePaths;

    /**
     * Uris of picked images only, without the PDF or audio. They are passed to the preview,
     * counted by hasUnsavedContent, and pruned by value when a thumbnail is deleted.
     */
    private ArrayList<Uri>
            selectedUris = new ArrayList<>();
    /**
     * Compared by validateInput. Both start at the moment the view was created, and the date and
     * time pickers replace them.
     */
    private Date dueDate, fromDate;

    /**
     * Registered only on API 33 and above, where onPermissionResult launches it after
     * READ_MEDIA_IMAGES is granted. On older versions the album activity is used instead.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;


    /**
     * Posts the work with its link fields through assignWorkWithLinks, and each uploaded
     * attachment becomes an object with TypeOfFile and FilePath. A Status of Success in any letter
     * case finishes the host activity. Other statuses toast the server Message, and HTTP errors
     * toast the response message. Both callbacks dismiss the progress dialog, so this call ends
     * the save chain.
     */
    private void submitHomeworkWithLinks() {
        JsonObject jsonObject = new JsonObject();
        JsonArray images = new JsonArray();
        if (uploadedAttachments.size() > 0) {
            for (int i = 0; i < uploadedAttachments.size(); i++) {
                JsonObject obj = new JsonObject();
                // The PDF flag is tested before the audio flag. Every other entry is sent as
                // image, which covers the plain server paths returned by uploadWorkFiles.
                obj.addProperty("TypeOfFile", uploadedAttachments.get(i).isPdf() ?
                        "pdf" :
                        uploadedAttachments.get(i).isAudio()
                                ?
                                "m4a" : "image"
                );
                obj.addProperty("FilePath", uploadedAttachments.get(i).getPath());
                images.add(obj);
            }
        }
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
        jsonObject.addProperty("Description", AppUtils.cleanHtml(mEditor.getHtml()));
        jsonObject.addProperty("TeacherClassId", teacherClassId);
        jsonObject.addProperty("WorkDueDate", dueDateText);
        // Gson stores a null value as JSON null, so the key is present even when nothing was
        // uploaded.
        jsonObject.add("WorkImages", images.size() > 0 ? images : null);
        jsonObject.addProperty("WorkTypeId", workType);
        // The 30-character cut is taken from the raw HTML before cleaning, so markup counts. For
        // example, with the title empty and 45 characters of HTML, the first 30 characters, tags
        // included, are cleaned and used.
        jsonObject.addProperty("Title",
                TextUtils.isEmpty(mEdtTitle.getText().toString()) ?
                        AppUtils.cleanHtml(mEditor.getHtml().length() > 30 ? mEditor.getHtml().substring(0, 30)
                                : mEditor.getHtml())
                        : mEdtTitle.getText().toString());
        jsonObject.addProperty("IsComment", isCommentEnabled);
        jsonObject.addProperty("WorkFromDate", fromDateText);
        jsonObject.addProperty("SchoolCode", SessionPrefs.getSchoolCode(getActivity()));
        jsonObject.addProperty("SchoolId", SessionPrefs.getSchoolId(getActivity()));
        // LinkTitle repeats the title, which validateInput requires when the link layout is shown
        // and either link field is filled.
        jsonObject.addProperty("LinkTitle", mEdtTitle.getText().toString());
        jsonObject.addProperty("VideoLink", mEdtYoutubeLink.getText().toString());
        jsonObject.addProperty("StudyLink", mEdtStudyUrl.getText().toString());
        // The token from AppUtils.getToken travels with the JSON. The call runs asynchronously,
        // and its callbacks use the context captured in onAttach.
        ApiClient.getInstance(context).getApiService().assignWorkWithLinks(AppUtils.getToken(getActivity()), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(context, getString(R.string.not_responding),
                                Toast.LENGTH_SHORT).show();

                        if (progressDialog != null)
                            progressDialog.dismissDialog(context);

                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Toast.makeText(context, "Work added successfully.", Toast.LENGTH_SHORT).show();

                                // Only user type 1 reports RESULT_OK with EXTRA_RESULT_UPDATED and
                                // flags ViewDetailsActivity for a refresh. For any user type, a
                                // successful save then finishes the activity.
                                if (SessionPrefs.getUserType(context) == 1) {
                                    ViewDetailsActivity.refreshRequired = true;
                                    Intent iOK = new Intent();
                                    iOK.putExtra(AppUtils.EXTRA_RESULT_UPDATED, true);
                                    ((AppCompatActivity) context).setResult(Activity.RESULT_OK, iOK);
                                }
                                ((AppCompatActivity) context).finish();
                            } else {
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both branches, so a rejected status leaves the form open with
                        // the dialog closed.
                        if (progressDialog != null)
                            progressDialog.dismissDialog(context);
                    }
                });
    }

    /**
     * Used when workType is 2. It builds the same payload as submitHomeworkWithLinks without
     * LinkTitle, VideoLink and StudyLink, whose inputs are hidden and cleared for tests. It posts
     * through assignWorkTest and handles the result the same way.
     */
    private void submitHomework() {
        JsonObject jsonObject = new JsonObject();
        JsonArray images = new JsonArray();
        if (uploadedAttachments.size() > 0)
            for (int i = 0; i < uploadedAttachments.size(); i++) {
                JsonObject obj = new JsonObject();
                obj.addProperty("TypeOfFile", uploadedAttachments.get(i).isPdf() ?
                        "pdf" :
                        uploadedAttachments.get(i).isAudio()
                                ?
                                "m4a" : "image"
                );
                obj.addProperty("FilePath", uploadedAttachments.get(i).getPath());
                images.add(obj);
            }
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
        jsonObject.addProperty("Description", AppUtils.cleanHtml(mEditor.getHtml()));
        jsonObject.addProperty("TeacherClassId", teacherClassId);
        jsonObject.addProperty("WorkDueDate", dueDateText);
        jsonObject.add("WorkImages", images.size() > 0 ? images : null);
        jsonObject.addProperty("WorkTypeId", workType);
        jsonObject.addProperty("Title",
                TextUtils.isEmpty(mEdtTitle.getText().toString()) ?
                        AppUtils.cleanHtml(mEditor.getHtml().length() > 30 ? mEditor.getHtml().substring(0, 30)
                                : mEditor.getHtml())
                        : mEdtTitle.getText().toString());
        jsonObject.addProperty("IsComment", isCommentEnabled);
        jsonObject.addProperty("WorkFromDate", fromDateText);
        jsonObject.addProperty("SchoolCode", SessionPrefs.getSchoolCode(getActivity()));
        jsonObject.addProperty("SchoolId", SessionPrefs.getSchoolId(getActivity()));
        ApiClient.getInstance(context).getApiService().assignWorkTest(AppUtils.getToken(getActivity()), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(context, getString(R.string.not_responding),
                                Toast.LENGTH_SHORT).show();

                        if (progressDialog != null)
                            progressDialog.dismissDialog(context);

                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Toast.makeText(context, "Work added successfully.", Toast.LENGTH_SHORT).show();

                                if (SessionPrefs.getUserType(context) == 1) {
                                    ViewDetailsActivity.refreshRequired = true;
                                    Intent iOK = new Intent();
                                    iOK.putExtra(AppUtils.EXTRA_RESULT_UPDATED, true);
                                    ((AppCompatActivity) context).setResult(Activity.RESULT_OK, iOK);
                                }

                                ((AppCompatActivity) context).finish();
                            } else {
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }

                        if (progressDialog != null)
                            progressDialog.dismissDialog(context);


                    }
                });
    }

    // Asks the server for an upload URL for the audio file, then uploads the file to it.
    private void uploadAudioFile(String fileName, File audioFile) {
        // The request carries the file name and school code. On success, the response's Message
        // field is taken as the upload URL, and the progress dialog stays open while uploadAudio
        // continues the chain.
        JsonObject json = new JsonObject();
        json.addProperty("FileName", fileName);
        json.addProperty("SchoolCode", SessionPrefs.getSchoolCode(getActivity()));
        ApiClient.getInstance(getActivity()).getApiService()
                .getUploadUrl(json).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismissDialog(getActivity());
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            String url = response.body()
                                    .get("Message").getAsString();
                            uploadAudio(url, audioFile, fileName);
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.not_responding),
                                    Toast.LENGTH_SHORT).show();
                            if (progressDialog != null)
                                progressDialog.dismissDialog(getActivity());
                        }
                    }
                });
    }

    /**
     * The maximum passed to the picker is fixed when this runs in onCreateView, from the
     * attachment count at that moment. onImagesPicked checks the ten-entry limit again for each
     * returned Uri.
     */
    private void registerPhotoPicker() {
        photoPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.PickMultipleVisualMedia(10 - attachments.size()),
                this::onImagesPicked);
    }

    /**
     * Drives the discard prompt in onBackPressed. Description HTML, a PDF or audio path, or any
     * picked image counts as unsaved content; the title, links and dates do not.
     */
    private boolean hasUnsavedContent() {
        return !TextUtils.isEmpty(mEditor.getHtml()) ||
                !TextUtils.isEmpty(selectedFilePath) ||
                selectedUris.size() > 0;
    }

    /**
     * Checks run in order, and the first failure is toasted: a non-empty description, then a from
     * date not after the due date. Only when the link layout is visible and a link is typed does
     * it then require a title and a YouTube link that is empty or matches Patterns.WEB_URL. A
     * study link alone with a title passes, since its format is not checked.
     */
    private boolean validateInput() {
        String message;
        boolean isInputValid = true;
        if (TextUtils.isEmpty(mEditor.getHtml())) {
            message = "Please enter description";
            isInputValid = false;
        } else if (fromDate.getTime() > dueDate.getTime()) {
            message = "Due date should be greater then from date.";
            isInputValid = false;
        } else if (mLayoutlink.getVisibility() == View.VISIBLE &&
                (
                        !TextUtils.isEmpty(mEdtYoutubeLink.getText().toString()) ||
                                !TextUtils.isEmpty(mEdtStudyUrl.getText().toString())
                )) {
            if (TextUtils.isEmpty(mEdtTitle.getText().toString())) {
                isInputValid = false;
                message = "Title should not be empty when user input video link and study link";
            } else if (TextUtils.isEmpty(mEdtYoutubeLink.getText()) ||
                    Patterns.WEB_URL.matcher(mEdtYoutubeLink.getText().toString()).matches()) {
                isInputValid = true;
                message = "";
            } else {
                isInputValid = false;
                message = "Please input valid youtube link";
            }
        } else {
            message = "";
        }

        if (!isInputValid) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

        return isInputValid;
    }

    /**
     * Adds each picked image in order. It stops with a snackbar once attachments reach ten, a
     * count that includes a PDF entry. Otherwise it reads the bitmap, records the Uri in
     * selectedUris and an attachment with a resolved path, and adds the thumbnail. With eight
     * entries and four readable picks, two are added and the third stops the loop.
     */
    private void onImagesPicked(List<Uri> uris) {
        if (!uris.isEmpty()) {
            try {
                ArrayList<File> imagesFile = new ArrayList<>();
                int totalItems = uris.size();
                for (int i = 0; i < totalItems; i++) {
                    if (attachments.size() == 10) {
                        Snackbar.make(mBtnCancel, getString(R.string.maximum_image_limit), Snackbar.LENGTH_SHORT).show();
                        break;
                    }
                    // An image whose bitmap cannot be read is skipped; the remaining picks go on.
                    Bitmap bitmapImage;
                    try {
                        bitmapImage = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uris.get(i));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        continue;
                    }
                    imagesFile.add(new File(uris.get(i).toString()));
                    selectedUris.add(uris.get(i));
                    String decodedPath = new FilePathResolver().getPath(getActivity(), String.valueOf(uris.get(i)));
                    // The attachment takes the current imageId before addAttachmentView tags the
                    // thumbnail with that same value and increments it. This keeps attachment ids
                    // equal to thumbnail tags.
                    attachments.add(new Attachment(imageId, decodedPath, uris.get(i)));
                    if (bitmapImage != null) {
                        mImageScroll.setVisibility(View.VISIBLE);
                        addAttachmentView(bitmapImage, false, false);

                    }
                }

                ArrayList<MultipartBody.Part> filePart = new ArrayList<>();
                for (int i = 0; i < imagesFile.size(); i++) {
                    final RequestBody requestFile =
                            RequestBody.create(MediaType.parse("multipart/form-data"),
                                    imagesFile.get(i));
                    MultipartBody.Part multipartFile = MultipartBody.Part.createFormData("files[]", imagesFile.get(i).getName(), requestFile);
                    filePart.add(multipartFile);
                }

            } catch (Throwable throwable) {
                // A failure outside the per-image bitmap read ends the batch here; images already
                // added stay attached.
                throwable.printStackTrace();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * Called by PermissionX when a reason should be shown. The dialog names the app, lists the
     * requested permissions, and offers Allow and Deny buttons.
     */
    private void showPermissionRationale(@NonNull final ExplainScope scope,
                                         @NonNull final List<String> permissions, final boolean s) {

        scope.showRequestReasonDialog(permissions,
                getString(R.string.app_name) + "  needs following permissions to continue",
                "Allow",
                "Deny");
    }

    /**
     * Called by PermissionX once the permission can only be granted from system settings; the
     * dialog offers an Allow button.
     */
    private static void showPermissionSettingsDialog(@NonNull final ForwardScope scope,
                                                     @NonNull final List<String> permissions) {
        scope.showForwardToSettingsDialog(permissions, "Please allow following permissions in settings", "Allow");
    }

    /**
     * On grant, it refuses while audio is attached or ten entries exist. Otherwise
     * READ_MEDIA_IMAGES, requested on API 33 and above, opens the system photo picker for images
     * only, and the older storage permission opens the album activity. On denial it toasts the
     * denied list.
     */
    private void onPermissionResult(String permissionName, boolean allGranted, @NonNull final List<String> granted,
                                    @NonNull final List<String> deniedForever) {
        if (allGranted) {
            if (!hasAudioAttached) {
                if (attachments.size() < 10) {
                    if (permissionName.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES)) {
                        photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());

                    } else {
                        openImageAlbum();
                    }
                } else {
                    Snackbar.make(mBtnCancel,
                            "Maximum selection limit is 10 and you already reached the limit.",
                            Snackbar.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "Please remove audio to choose " +
                        "images.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(),
                    "The following permissions are denied\uff1a" + deniedForever,
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * Opens the system document picker for openable PDFs. The pick returns to onActivityResult
     * under request code 2, which checks the file size before adding a thumbnail.
     */
    private void openPdfPicker() {
        Intent pdfIntent = new
                Intent(Intent.ACTION_OPEN_DOCUMENT);

        pdfIntent.addCategory(Intent.CATEGORY_OPENABLE);

        pdfIntent.setType("application/pdf");
        pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(pdfIntent, 2);
    }

    /**
     * Shows a color dialog with three presets. The chosen color goes to the editor's text
     * background when isBackground is true, otherwise to the text color.
     */
    private void showColorPicker(boolean isBackground) {
        ColorPickerDialog dialog = ColorPickerDialog.newBuilder()
                .setDialogType(1)
                .setAllowPresets(true)
                .setDialogId(0)
                .setColor(Color.YELLOW)
                .setPresets(new int[]{Color.RED, Color.GREEN, Color.BLUE})
                .create();

        dialog.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int i, @ColorInt int color) {
                // Masking with 0xFFFFFF drops the alpha before formatting, so parseColor yields an
                // opaque color. For example, 0x80FF0000 becomes "#FF0000" and then 0xFFFF0000.
                String colorHex = String.format("#%06X", (0xFFFFFF & color));
                if (isBackground)
                    mEditor.setTextBackgroundColor(Color.parseColor(colorHex));
                else
                    mEditor.setTextColor(Color.parseColor(colorHex));
            }

            @Override
            public void onDialogDismissed(int i) {

            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Opens the album activity with a limit of ten minus the current entries, so three attachments
     * give a limit of seven. The result comes back under request code 222.
     */
    private void openImageAlbum() {
        try {
            Intent intent = new Intent(getActivity(), AlbumSelectActivity.class);
            int limit = 10 - attachments.size();
            intent.putExtra("limit", limit);
            startActivityForResult(intent, 222);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Focuses the editor and keeps its text within 2000 characters with a live counter. It also
     * wires each toolbar button to one formatting call or to the color dialog.
     */
    private void setupEditor() {
        mEditor.setFocusableInTouchMode(true);
        mEditor.requestFocus();
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // Longer text is cut to its first 2000 characters and written back. Shorter text
                // shows what is left, so 1850 characters gives "150/2000".
                if (text.length() > 2000) {
                    String newText = text.substring(0, 2000);
                    mEditor.setHtml(newText);
                    AppUtils.showMessage(context, "The text cannot exceed 2000 characters in length.");
                    mTxtChanger.setText("2000/2000");
                } else {
                    mTxtChanger.setText(2000 - text.length() + "/2000");
                }

            }
        });


        // The toolbar buttons are not bound fields and are looked up in rootView, so this method
        // must run after onCreateView has inflated the layout.
        rootView.findViewById(R.id.action_bold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setBold();
            }
        });

        rootView.findViewById(R.id.action_italic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setItalic();
            }
        });

        rootView.findViewById(R.id.action_subscript).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setSubscript();
            }
        });

        rootView.findViewById(R.id.action_superscript).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setSuperscript();
            }
        });

        rootView.findViewById(R.id.action_strikethrough).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setStrikeThrough();
            }
        });

        rootView.findViewById(R.id.action_underline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setUnderline();
            }
        });

        // Text color and background color share showColorPicker; the flag selects which editor
        // call receives the color.
        rootView.findViewById(R.id.action_txt_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(false);
            }
        });

        rootView.findViewById(R.id.action_bg_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(true);
            }
        });
    }

    /**
     * Inflates one thumbnail, appends it to mLinearImage and wires its cross button to a confirmed
     * removal. The PDF and audio branches create their own attachment entry and set their flag;
     * the image branch relies on the caller having added the entry. Every branch tags the cross
     * button with imageId and increments it. Removal only hides the view, so later child indexes
     * still equal their tags.
     */
    private void addAttachmentView(Bitmap bitmapImage, boolean isPdf, boolean isAudio) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.image_view_home_work, null);
        ImageView imageviewMain = convertView.findViewById(R.id.imageviewMain);

        mImageScroll.setVisibility(View.VISIBLE);

        if (isPdf) {
            hasPdfAttached = true;
            imageviewMain.setImageResource(R.drawable.ic_pdf);
            File selectedFile = new File(selectedFilePath);
            convertView.findViewById(R.id.btnCross).setTag(selectedFile);
            // Only the file name is stored here; submitWork reads the PDF bytes from
            // selectedFilePath instead.
            attachments.add(new Attachment(imageId, selectedFile.getName(), false, true));
            mLinearImage.addView(convertView);
            // This integer tag replaces the File set above, and it is what the removal handler
            // parses.
            convertView.findViewById(R.id.btnCross).setTag(imageId);
            imageId++;
            convertView.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View l) {
                    new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                            .setTitle("")
                            .setMessage("Are you sure you want to remove this file?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // The tag gives the child index to hide. PDF entries are then
                                    // dropped and selectedFilePath cleared, so the save, preview
                                    // and back prompt no longer see the file.
                                    int pos = Integer.parseInt(l.getTag().toString());
                                    for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                        if (i == pos) {
                                            mLinearImage.getChildAt(i).setVisibility(View.GONE);
                                            for (int index = 0; index < attachments.size(); index++) {
                                                if (attachments.get(index).isPdf()) {
                                                    attachments.remove(index);
                                                    hasPdfAttached = false;
                                                    selectedFilePath = "";
                                                }
                                            }
                                        }
                                    }

                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();

                }

            });

            imageviewMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else if (isAudio) {
            hasAudioAttached = true;
            imageviewMain.setImageResource(R.drawable.ic_speaker);
            // The path comes from the AudioRecordingState singleton. For a picked audio file,
            // onActivityResult fills it under request code 99 before calling here.
            String audioFilePath =
                    AudioRecordingState.getInstance().getPath();

            convertView.findViewById(R.id.btnCross).setTag(audioFilePath);
            attachments.add(new Attachment(imageId, audioFilePath, true));
            mLinearImage.addView(convertView);
            convertView.findViewById(R.id.btnCross).setTag(imageId);
            imageId++;
            convertView.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View l) {
                    new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert)
                            .setTitle("")
                            .setMessage("Are you sure you want to delete this audio message?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Same removal pattern as the PDF: the tag is the child index
                                    // to hide, and audio entries are dropped, which lets images
                                    // and a PDF be chosen again.
                                    int pos = Integer.parseInt(l.getTag().toString());
                                    for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                        if (i == pos) {
                                            mLinearImage.getChildAt(i).setVisibility(View.GONE);
                                            for (int index = 0; index < attachments.size(); index++) {
                                                if (attachments.get(index).isAudio()) {
                                                    attachments.remove(index);
                                                    hasAudioAttached = false;
                                                }
                                            }
                                        }
                                    }

                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();

                }

            });

            imageviewMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Plays the audio file from AudioRecordingState in another app. Querying for
                    // activities first avoids starting an intent that no installed app can handle.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(AudioRecordingState.getInstance().getFile()), "audio/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    List<ResolveInfo> resInfoList = getActivity().getPackageManager().queryIntentActivities(intent, 0);
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (resInfoList.size() > 0) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "There is no application to view this file.", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });
        } else {
            // The thumbnail is scaled to 90 by 90 pixels without keeping the aspect ratio.
            imageviewMain.setImageBitmap(Bitmap.createScaledBitmap(bitmapImage, 90, 90, false));
            mLinearImage.addView(convertView);
            convertView.findViewById(R.id.btnCross).setTag(imageId);
            imageId++;
            convertView.findViewById(R.id.btnCross).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(final View l) {

                            new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                                    .setTitle("")
                                    .setMessage("Are you sure to delete this image ?")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The tag is the child index, because thumbnails are
                                            // appended in id order and only hidden.
                                            int pos = Integer.parseInt(l.getTag().toString());
                                            for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                                if (i == pos) {
                                                    mLinearImage.getChildAt(i).setVisibility(View.GONE);
                                                    for (int index = 0; index < attachments.size(); index++) {
                                                        // Attachment ids equal the tag of their thumbnail.
                                                        // The image's Uri leaves selectedUris by value:
                                                        // attachments also holds the PDF and audio, which
                                                        // selectedUris lacks, so their indexes differ.
                                                        if (pos == attachments.get(index).getId()) {
                                                            selectedUris.remove(attachments.remove(index).getUri());
                                                        }
                                                    }

                                                }
                                            }

                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();
                        }
                    });
        }
    }

    /**
     * Copies the form into a bundle for PreviewActivity: the dates as shown in the labels, the
     * cleaned description, title, subject, picked image Uris, and the PDF or audio path, plus
     * fixed values for the remaining keys. The Preview button runs validateInput before calling
     * this.
     */
    private void openPreview() {
        Bundle bundle = new Bundle();
        bundle.putString("meltarex.intent.extra.TYPE", "Work");
        try {

            bundle.putString("meltarex.intent.extra.DATE", mTxtAssignmentDueDate.getText().toString());
            bundle.putString("meltarex.intent.extra.SELECTED_DATE", "");
            bundle.putString("meltarex.intent.extra.FROM_DATE", mTxtAssignmentFromDate.getText().toString());
            bundle.putString(AppUtils.EXTRA_TITLE, mEdtTitle.getText().toString());
            bundle.putString("meltarex.intent.extra.DESCRIPTION", AppUtils.cleanHtml(mEditor.getHtml()));
            bundle.putString("meltarex.intent.extra.SUBJECT", subject);
            bundle.putString("meltarex.intent.extra.TEACHER", "");
            bundle.putInt("meltarex.intent.extra.WORK_ID", -1);
            bundle.putInt("meltarex.intent.extra.APPROVAL_STATUS", 2);
            bundle.putString("meltarex.intent.extra.CALL_FROM", "Work");
            bundle.putParcelableArrayList("meltarex.intent.extra.IMAGES", selectedUris);
            bundle.putBoolean("meltarex.intent.extra.enable_comment", false);
            bundle.putBoolean("meltarex.intent.extra.is_solution", false);
            bundle.putString(AppUtils.EXTRA_FILE_PATH, selectedFilePath);
            bundle.putBoolean("meltarex.intent.extra.is_admin", true);
            bundle.putBoolean("meltarex.intent.extra.is_delete", false);
            Intent iPreview = new Intent(getActivity(), PreviewActivity.class).putExtras(bundle);
            startActivity(iPreview);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Opens a 12-hour TimePickerDialog at the shared calendar's time and completes a date pick for
     * tests and assignments. The chosen time goes into calendar, then into fromDate and
     * fromDateText or dueDate and dueDateText according to isFromDateSelected, and into the
     * matching label according to isDueDateSelected. Hour 14 and minute 5 give a time part of
     * 02:05PM.
     */
    private void showTimePicker() {
        TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                Calendar now = Calendar.getInstance();
                now.set(Calendar.HOUR, hourOfDay);
                now.set(Calendar.MINUTE, minute);
                now.set(Calendar.SECOND, second);

                // HOUR_OF_DAY takes the picker's 0 to 23 value directly, so afternoon hours are
                // kept.
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, second);

                if (isFromDateSelected) {
                    fromDate = calendar.getTime();
                    fromDateText = DateUtils.formatDateTime("MMM dd yyyy hh:mma",
                            calendar.getTimeInMillis());
                } else {
                    dueDate = calendar.getTime();
                    dueDateText = DateUtils.formatDateTime("MMM dd yyyy hh:mma",
                            calendar.getTimeInMillis());
                }

                if (isDueDateSelected) {
                    mTxtAssignmentDueDate.setText(DateUtils.formatDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
                } else {
                    mTxtAssignmentFromDate.setText(DateUtils.formatDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
                }
            }

        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false)
                //The true/false specifies if the time should be in 24 hour format or not.
                .show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Runs the save. It validates, clears uploadedAttachments, and builds one upload part per
     * non-audio attachment, reading the PDF from selectedFilePath and images through
     * AppUtils.getFile. If there are parts, they upload first and the returned paths are recorded
     * before audio or the JSON submit. Without parts it uploads the audio or the single file path,
     * and with no attachments it submits directly. The submit is submitHomework for workType 2 and
     * submitHomeworkWithLinks otherwise.
     */
    private void submitWork() {
        if (!validateInput()) {
            return;
        }
        uploadedAttachments.clear();
        if (attachments.size() > 0) {
            multipartFiles = new ArrayList<>();
            boolean isAudio = false;
            for (int i = 0; i < attachments.size(); i++) {

                // Audio is not sent in the multipart batch; it is uploaded later through
                // uploadAudioFile and its upload URL.
                if (attachments.get(i).isAudio()) {
                    isAudio = true;
                } else {
                    File imageFile = attachments.get(i).isPdf() ? new File(selectedFilePath) :
                            AppUtils.getFile(attachments.get(i).getUri(),
                                    getActivity());
                    final RequestBody requestFile =
                            RequestBody.create(MediaType.parse("multipart/form-data"),
                                    imageFile);
                    MultipartBody.Part multipartFile = MultipartBody.Part.createFormData("files[]", imageFile.getName(), requestFile);
                    multipartFiles.add(multipartFile);
                }
            }
            progressDialog.show();
            // The part named userID carries the school code, and session carries the stored
            // session value.
            RequestBody userID = RequestBody.create(MultipartBody.FORM, SessionPrefs.getSchoolCode(getActivity()));

            RequestBody session = RequestBody.create(MultipartBody.FORM, SessionPrefs.getSession(context));
            if (multipartFiles.size() > 0) {
                // Copied into an effectively final local so the callback can read it.
                boolean finalIsAudio = isAudio;
                ApiClient.getInstance(getActivity()).getApiService().uploadWorkFiles(session, userID, multipartFiles)
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                                if (progressDialog != null)
                                    progressDialog.dismissDialog(getActivity());

                            }

                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (response.isSuccessful()) {
                                    // The body is a comma-separated list of stored paths. For
                                    // example, "a.jpg,b.pdf" yields two entries: b.pdf is flagged
                                    // as a PDF because its text contains ".pdf", and a.jpg is sent
                                    // as an image.
                                    List<String> result = Arrays.asList(response.body().split(","));
                                    if (result.size() > 0) {
                                        for (int i = 0; i < result.size(); i++) {
                                            if (result.get(i).contains(".pdf")) {
                                                uploadedAttachments.add(new Attachment(-1,
                                                        result.get(i), false, true));
                                            } else {
                                                uploadedAttachments.add(new Attachment(-1,
                                                        result.get(i), false, false));
                                            }
                                        }

                                        // Audio follows the batch, so uploadedAttachments already
                                        // holds the batch paths when the JSON is built after the
                                        // audio upload.
                                        if (finalIsAudio) {
                                            uploadAudioFile(AudioRecordingState.getInstance().getFile().getName(),
                                                    AudioRecordingState.getInstance().getFile());
                                        } else if (workType == 2) {
                                            submitHomework();
                                        } else {
                                            submitHomeworkWithLinks();
                                        }
                                    }
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.not_responding),
                                            Toast.LENGTH_SHORT).show();

                                    if (progressDialog != null)
                                        progressDialog.dismissDialog(getActivity());
                                }
                            }
                        });

            } else {
                // No parts with a non-empty list means every entry was audio, because each other
                // entry produced a part above.
                if (isAudio) {
                    uploadAudioFile(AudioRecordingState.getInstance().getFile().getName(),
                            AudioRecordingState.getInstance().getFile());
                } else if (!TextUtils.isEmpty(selectedFilePath)) {
                    uploadSingleFile(selectedFilePath);
                }
            }
        } else {
            // With no attachments, only the JSON post runs, and WorkImages is sent as null.
            progressDialog.show();
            if (workType == 2) {
                submitHomework();
            } else {
                submitHomeworkWithLinks();
            }
        }
    }

    /**
     * Uploads one file under the form field "file" with the same session and school code parts. It
     * stores the response body in uploadedFileUrl and then runs the submit chosen by workType; a
     * failure toasts and closes the dialog.
     */
    private void uploadSingleFile(String selectedFilePath) {
        progressDialog.show();
        File imageFile = new File(selectedFilePath);
        RequestBody userID = RequestBody.create(MultipartBody.FORM, SessionPrefs.getSchoolCode(context));
        final RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"),
                        imageFile);
        MultipartBody.Part multipartFile = MultipartBody.Part.createFormData("file", imageFile.getName(), requestFile);

        RequestBody session = RequestBody.create(MultipartBody.FORM, SessionPrefs.getSession(context));
        ApiClient.getInstance(context).getApiService().uploadWorkFile(session, userID, multipartFile)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        Toast.makeText(context, getString(R.string.not_responding),
                                Toast.LENGTH_SHORT).show();

                        if (progressDialog != null)
                            progressDialog.dismissDialog(context);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            uploadedFileUrl = response.body();
                            if (workType == 2) {
                                submitHomework();
                            } else {
                                submitHomeworkWithLinks();
                            }

                        } else {
                            Toast.makeText(context, getString(R.string.not_responding),
                                    Toast.LENGTH_SHORT).show();

                            if (progressDialog != null)
                                progressDialog.dismissDialog(context);
                        }
                    }
                });
    }

    /**
     * Sends the audio file as the request body, typed audio/mp3, to the URL obtained by
     * uploadAudioFile. On success it records an audio entry whose path is the name passed as s, so
     * the JSON lists it with TypeOfFile m4a, and then submits according to workType.
     */
    private void uploadAudio(String url, File audioFile, String s) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("audio/mp3"), audioFile);
        ApiClient.getInstance(getActivity()).getApiService().downloadFile(url, requestFile)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismissDialog(getActivity());
                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (response.isSuccessful()) {
                            // The submit methods do not read the ids of uploaded entries. This
                            // three-argument form is the same one addAttachmentView uses for the
                            // local audio entry.
                            uploadedAttachments.add(new Attachment(0, s, true));

                            if (workType == 2) {
                                submitHomework();
                            } else {
                                submitHomeworkWithLinks();
                            }
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.not_responding),
                                    Toast.LENGTH_SHORT).show();
                            if (progressDialog != null)
                                progressDialog.dismissDialog(getActivity());
                        }
                    }
                });

    }

    /**
     * Wires both date labels to the date picker. Each click sets the selection flags, seeds the
     * picker from the label text, or from today when the label is empty, and shows the picker with
     * this fragment as its listener.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTxtAssignmentDueDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDueDateSelected = true;
                isFromDateSelected = false;

                Calendar now = Calendar.getInstance();
                if (!TextUtils.isEmpty(mTxtAssignmentDueDate.getText().toString())) {

                    // Homework labels hold the date-only form and other types the date-time form,
                    // matching what onCheckedChanged and the pickers write, so the parse pattern
                    // must follow workType.
                    if (workType == 1)
                        now.setTimeInMillis(DateUtils.parseTime("MMM dd" +
                                ", yyyy", mTxtAssignmentDueDate.getText().toString()));
                    else
                        now.setTimeInMillis(DateUtils.parseTime("MMM dd yyyy hh:mma",
                                mTxtAssignmentDueDate.getText().toString()));
                }
                DatePickerDialog
                        dpd = DatePickerDialog.newInstance(
                        NewHomeworkFragment.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                        now.get(Calendar.DATE));
                dpd.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
                AppUtils.styleDatePicker(context, dpd);
            }
        });
        mTxtAssignmentFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDueDateSelected = false;
                isFromDateSelected = true;
                Calendar now = Calendar.getInstance();
                if (!TextUtils.isEmpty(mTxtAssignmentFromDate.getText().toString())) {

                    if (workType == 1)
                        now.setTimeInMillis(DateUtils.parseTime("MMM dd" +
                                ", yyyy", mTxtAssignmentFromDate.getText().toString()));
                    else
                        now.setTimeInMillis(DateUtils.parseTime("MMM dd yyyy hh:mma",
                                mTxtAssignmentFromDate.getText().toString()));
                }
                DatePickerDialog
                        dpd = DatePickerDialog.newInstance(
                        NewHomeworkFragment.this, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                        now.get(Calendar.DATE));
                dpd.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
                AppUtils.styleDatePicker(context, dpd);
            }
        });
    }

    /**
     * Handles the pickers by request code: 2 for a PDF document, 103 for a recorded audio message,
     * 99 for a picked audio file, 222 for the album's images, and 234 for a document list under
     * SELECTED_DOCS. Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2: {
                    File file = AppUtils.getFile(data.getData(), getActivity());
                    Log.d("newFilePath", file.getAbsolutePath());
                    selectedFilePath = file.getAbsolutePath();
                    // The limit is 10,000,000 bytes. A 9,500,000-byte PDF is added, while a 10 MiB
                    // one of 10,485,760 bytes only gets the notice.
                    if (file.length() <= 10_000_000)
                        addAttachmentView(null, true, false);
                    else
                        new AlertDialog.Builder(getActivity())
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).setMessage("You can only choose pdf upto 10Mb. " +
                                "if pdf is larger than 10Mb then please upload this to google drive and share link in homework detail.")
                                .setCancelable(false)
                                .create()
                                .show();
                    break;
                }
                // Code 103 falls through into 99, so both end in an audio thumbnail. Only 99
                // resolves a file here, so a recording uses the path AudioRecordingState already
                // holds.
                case 103:
                    mImageScroll.setVisibility(View.VISIBLE);
                case 99:
                     if (requestCode == 99) {
                         mImageScroll.setVisibility(View.VISIBLE);
                         File file = AppUtils.getFile(data.getData(), getActivity());
                         Log.d("newFilePath", file.getAbsolutePath());
                         selectedFilePath = file.getAbsolutePath();
                         // addAttachmentView, the playback tap and submitWork all read the audio
                         // file from this singleton.
                         AudioRecordingState.getInstance().setPath(file.getPath());
                         AudioRecordingState.getInstance().setFile(file);
                     }

                    addAttachmentView(null, false, true);
                    break;
                case 222:
                    try {
                        FilePathResolver pathResolver = new FilePathResolver();

                        ArrayList<File> imagesFile = new ArrayList<>();
                        // Album results carry Image items with file paths. Each decodable one is
                        // added like a photo-picker pick, and its thumbnail is tagged with
                        // imageId.
                        ArrayList<Image> imagesList = data.getParcelableArrayListExtra("images");
                        int totalItems = imagesList.size();
                        for (int i = 0; i < totalItems; i++) {
                            // An image that cannot be decoded is skipped; the remaining picks go on.
                            Bitmap bitmapImage = BitmapFactory.decodeFile(imagesList.get(i).path);
                            if (bitmapImage == null)
                                continue;
                            imagesFile.add(new File(imagesList.get(i).path));
                            selectedUris.add(Uri.fromFile(new File(imagesList.get(i).path)));
                            // Files over 500 KB, measured by integer division of the byte count by
                            // 1024, get a path resolved from the file Uri; smaller ones keep the
                            // file path string. 614,400 bytes gives 600 and is resolved, while
                            // 512,999 bytes gives 500 and is kept.
                            if ((new File(imagesList.get(i).path).length() / 1024) > 500) {
                                String decodedPath = pathResolver.getPath(getActivity(), String.valueOf(Uri.fromFile(new File(imagesList.get(i).path))));
                                attachments.add(new Attachment(imageId, decodedPath, imagesList.get(i).getUri()));
                            } else {
                                String decodedPath = String.valueOf(Uri.parse(new File(imagesList.get(i).path).toString()));
                                attachments.add(new Attachment(imageId, decodedPath, imagesList.get(i).getUri()));
                            }
                            if (bitmapImage != null) {
                                mImageScroll.setVisibility(View.VISIBLE);
                                addAttachmentView(bitmapImage, false, false);

                            }
                        }


                        // submitWork replaces multipartFiles with a fresh list built from
                        // attachments, so these parts matter only until the next save.
                        for (int i = 0; i < imagesFile.size(); i++) {
                            final RequestBody requestFile =
                                    RequestBody.create(MediaType.parse("multipart/form-data"),
                                            imagesFile.get(i));
                            MultipartBody.Part multipartFile = MultipartBody.Part.createFormData("files[]", imagesFile.get(i).getName(), requestFile);
                            multipartFiles.add(multipartFile);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    break;
                case 234:
                    // A missing intent or document list ends handling without a message.
                    if (data == null) return;
                    ArrayList<Uri> result = data.getParcelableArrayListExtra("SELECTED_DOCS");
                    if (result == null) return;
                    try {

                        // Only the first selected document is used. Its path goes through the same
                        // 10,000,000-byte check as a PDF from request code 2.
                        selectedFilePath = FilePath.INSTANCE.getPath(getActivity(), result.get(0));
                        if (!TextUtils.isEmpty(selectedFilePath)) {

                            File imageFile = new File(selectedFilePath);
                            if (imageFile.length() <= 10_000_000)
                                addAttachmentView(null, true, false);
                            else
                                new AlertDialog.Builder(getActivity())
                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        }).setMessage("You can only choose pdf upto 10Mb. " +
                                        "if pdf is larger than 10Mb then please upload this to google drive and share link in homework detail.")
                                        .setCancelable(false)
                                        .create()
                                        .show();
                        } else {
                            // An empty resolved path gets this notice, because the document cannot
                            // be reached as a local file.
                            Toast.makeText(context, "We are unable to get the file. Please make" +
                                    " sure that file should exist in local phone storage.", Toast.LENGTH_LONG)
                                    .show();
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
            }
        }
    }


    /**
     * Kept for toasts, dialogs, session prefs and the casts to AppCompatActivity, and cleared in
     * onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Inflates and binds the form and reads the teacher class id, date flag and subject from the
     * arguments. It then sets up the editor, starts both dates at the current moment in the
     * homework date-only form, creates the progress dialog, hides the keyboard, and sets up the
     * comment checkbox from session prefs.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_homework, container, false);
        bindViews(rootView);

        // Homework is the starting choice.
        mChkHomework.setChecked(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            teacherClassId = bundle.getInt("meltarex.intent.extra.TEACHER_CLASS_ID");
            isDateFixed = bundle.getBoolean("meltarex.intent.extra.DATE");
            subject = bundle.getString("meltarex.intent.extra.SUBJECT");
        }
        setupEditor();
        if (SessionPrefs.isVideoLinkEnabled(getActivity())) {
            mLayoutVideo.setVisibility(View.VISIBLE);
        }
        mEdtTitle.setVisibility(View.VISIBLE);
        // Both dates start as the shared calendar's moment, whose time of day a picked homework
        // date keeps, so the from-before-due check in validateInput holds for a due date of today.
        fromDate = calendar.getTime();
        dueDate = calendar.getTime();
        // The starting texts use the date-only form, which is the form homework sends.
        dueDateText = DateUtils.formatServerDate("MMM dd, yyyy",
                dueDate.getTime());
        fromDateText = DateUtils.formatServerDate("MMM dd, yyyy",
                fromDate.getTime());

        mTxtAssignmentDueDate.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));
        mTxtAssignmentFromDate.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));
        // After a recreation the thumbnail strip is new, so imageId starts at its child count and
        // tags stay equal to child indexes.
        if (savedInstanceState != null)
            imageId = mLinearImage.getChildCount();
        // This must exist before any save, since submitWork shows it without a null check.
        progressDialog = new LoadingDialog(context, "Please wait...");
        ((AppCompatActivity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        isCommentEnabled = false;


        mChkEnableNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCommentEnabled = isChecked;
            }
        });

        // While the checkbox is hidden it cannot change isCommentEnabled, so IsComment stays
        // false.
        if (SessionPrefs.isCommentEnabled(context)) {
            mChkEnableNotification.setVisibility(View.VISIBLE);
        } else {
            mChkEnableNotification.setVisibility(View.GONE);

        }
        // Activity result launchers must be registered before the fragment starts, and this call
        // in onCreateView meets that rule. On older versions the launcher stays null and the album
        // activity is used.
        if (Build.VERSION.SDK_INT >= 33)
            registerPhotoPicker();

        return rootView;
    }

    /**
     * Closes the dialog whenever the screen pauses, so it is not left showing after the fragment
     * leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (progressDialog != null) {
            progressDialog.dismissDialog(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    /**
     * Makes the three boxes behave as one choice. A box becoming checked sets workType, checks
     * itself, unchecks the others, and rewrites both date texts and labels in that type's format.
     * Unchecking does nothing.
     */
    @OnCheckedChanged({R.id.chkHomework, R.id.chkTest, R.id.chkAssignment})
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.chkHomework:
                if (isChecked) {
                    workType = 1;
                    mChkTest.setChecked(false);
                    mChkHomework.setChecked(true);
                    mChkAssignment.setChecked(false);
                    try {

                        // Homework uses the date-only form: the from label resets to today, and
                        // the due label shows the shared calendar's date.
                        dueDateText = DateUtils.formatServerDate("MMM dd" +
                                ", yyyy", dueDate.getTime());
                        fromDateText = DateUtils.formatServerDate("MMM dd" +
                                ", yyyy", fromDate.getTime());
                        mTxtAssignmentFromDate.setText(DateUtils.getCurrentDate("MMM dd" +
                                ", yyyy"));
                        mTxtAssignmentDueDate.setText(DateUtils.formatDate("MMM dd" +
                                ", yyyy", calendar.getTimeInMillis()));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mLayoutlink.setVisibility(View.VISIBLE);
                    mEdtTitle.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.chkTest:
                if (isChecked) {
                    workType = 2;
                    mChkTest.setChecked(true);
                    mChkHomework.setChecked(false);
                    mChkAssignment.setChecked(false);
                    // Tests and assignments use the date-time form, so a dueDate at 14:05 gives
                    // text ending in 02:05PM.
                    dueDateText = DateUtils.formatServerDate("MMM dd yyyy hh:mma",
                            dueDate.getTime());
                    fromDateText = DateUtils.formatServerDate("MMM dd yyyy hh:mma",
                            fromDate.getTime());
                    mTxtAssignmentFromDate.setText(DateUtils.getCurrentDate("MMM dd yyyy hh:mma"));

                    mTxtAssignmentDueDate.setText(DateUtils.formatDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
                    // Hiding the link layout makes validateInput skip its link checks. Clearing
                    // the title makes the Title sent by submitHomework fall back to the
                    // description's first 30 characters.
                    mLayoutlink.setVisibility(View.GONE);
                    mEdtTitle.setVisibility(View.GONE);
                    mEdtTitle.setText("");
                    mEdtYoutubeLink.setText("");
                    mEdtStudyUrl.setText("");

                }
                break;

            case R.id.chkAssignment:
                if (isChecked) {
                    workType = 3;
                    mChkTest.setChecked(false);
                    mChkHomework.setChecked(false);
                    mChkAssignment.setChecked(true);
                    dueDateText = DateUtils.formatServerDate("MMM dd yyyy hh:mma",
                            dueDate.getTime());
                    fromDateText = DateUtils.formatServerDate("MMM dd yyyy hh:mma",
                            fromDate.getTime());
                    mTxtAssignmentFromDate.setText(DateUtils.getCurrentDate("MMM dd yyyy hh:mma"));

                    mTxtAssignmentDueDate.setText(DateUtils.formatDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
                    mLayoutlink.setVisibility(View.VISIBLE);
                    mEdtTitle.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Dispatches the bound buttons. Preview runs validateInput directly, and Save runs it through
     * submitWork after a network check.
     */
    @OnClick({R.id.btnCancel, R.id.btnPreview, R.id.btnSave, R.id.imgAttachment, R.id.imgCamera, R.id.imgVideo})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                ((AppCompatActivity) context).finish();
                break;
            case R.id.btnPreview:
                if (validateInput())
                    openPreview();
                break;
            case R.id.btnSave:
                // Without a network the save is refused with a toast before any upload starts.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    pendingFilePaths = new ArrayList<>();
                    submitWork();
                } else {
                    Toast.makeText(context, getString(R.string.no_network),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            // A PDF is refused while audio exists. If one is already attached, confirming hides
            // its thumbnail, drops its entry and opens the picker again.
            case R.id.imgAttachment:
                if (!hasAudioAttached) {
                    if (!hasPdfAttached) {
                        openPdfPicker();
                    } else {
                        new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                                .setTitle("")
                                .setMessage("You have already selected an file. " +
                                        "Are you sure you want to replace this file with new file ?")
                                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                            for (int index = 0; index < attachments.size(); index++) {
                                                if (attachments.get(index).isPdf()) {
                                                    // The removed entry's id is used directly as the
                                                    // child index, which holds while ids equal thumbnail
                                                    // indexes.
                                                    mLinearImage.getChildAt(attachments.remove(index).getId()).setVisibility(View.GONE);
                                                    hasPdfAttached = false;
                                                }
                                            }
                                        }
                                        dialog.dismiss();
                                        openPdfPicker();
                                    }
                                })
                                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();


                    }
                } else {
                    Toast.makeText(context, "Please remove audio to choose pdf.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.imgCamera:
                String permissionName;
                // API 33 and above use the media images permission, older versions the storage
                // read permission. The chosen name is passed on so onPermissionResult can open the
                // matching picker.
                if (Build.VERSION.SDK_INT >= 33) {

                    permissionName = Manifest.permission.READ_MEDIA_IMAGES;
                } else {
                    permissionName = Manifest.permission.READ_EXTERNAL_STORAGE;
                }

                PermissionX.init(getActivity())

                        .permissions(permissionName)
                        .onExplainRequestReason((scope, deniedList, isAll) -> showPermissionRationale(
                                scope, deniedList, isAll))
                        .onForwardToSettings((scope, deniedList) -> showPermissionSettingsDialog(scope, deniedList))
                        .request((allGranted, granted, deniedList) -> onPermissionResult(
                                permissionName, allGranted, granted, deniedList));

                break;

            case R.id.imgVideo:
                if (!hasAudioAttached) {
                    // Audio is allowed only with no attachments and no PDF. Position 2 in the
                    // dialog records a new message under code 103; any other position opens an
                    // audio document under code 99.
                    if (attachments.size() <= 0 && !hasPdfAttached) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        AudioTypeDialog audioTypeDialog =
                                new AudioTypeDialog(getActivity(), new AudioTypeDialog.OnAudioTypeSelectedListener() {
                                    @Override
                                    public void onAudioTypeSelected(int position) {
                                        if (position == 2) {
                                            startActivityForResult(new Intent(getActivity(), AudioRecorderActivity.class)
                                                    .putExtra("meltarex.intent.extra.CALL_FROM", "Homework"), 103);
                                        } else {
                                            Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                            i.addCategory(Intent.CATEGORY_OPENABLE);
                                            i.setType("audio/*");
                                            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            startActivityForResult(i, 99);
                                        }
                                    }
                                });

                        audioTypeDialog.show(fragmentManager, "");

                    } else {
                        Toast.makeText(context, "At a time you can only select photos and " +
                                "pdf or audio. Please remove pdf and photos to select audio. ", Toast.LENGTH_LONG)
                                .show();
                    }
                } else {

                    new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert)
                            .setTitle("")
                            .setMessage("You have already created an audio message. " +
                                    "Are you sure to replace that message with new message?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                // Replacing hides the old audio thumbnail by its id, drops the
                                // entry and then opens the recorder rather than the file picker.
                                public void onClick(DialogInterface dialog, int which) {
                                    for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                        for (int index = 0; index < attachments.size(); index++) {
                                            if (attachments.get(index).isAudio()) {
                                                mLinearImage.getChildAt(attachments.remove(index).getId()).setVisibility(View.GONE);
                                                hasAudioAttached = false;
                                            }
                                        }
                                    }
                                    dialog.dismiss();
                                    startActivityForResult(new Intent(getActivity(), AudioRecorderActivity.class)
                                            .putExtra("meltarex.intent.extra.CALL_FROM", "Homework"), 103);
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
                break;
        }
    }

    /**
     * Returns true after showing the discard prompt and false when nothing is unsaved; choosing
     * Yes finishes the activity.
     */
    @Override
    public boolean onBackPressed() {
        if (hasUnsavedContent()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Confirm")
                    .setMessage("Your changes will be discarded, are you sure you want to go back ?")
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            requireActivity().finish();
                        }
                    })
                    .create()
                    .show();
            return true;
        }
        return false;
    }


    /**
     * Stores the picked day into the shared calendar while keeping its time of day. For homework
     * it rejects a due date before today, sets fromDate or dueDate and their texts in the
     * date-only form, updates the label and stops. Other types go on to the time picker, which
     * finishes the values.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar currentDate = Calendar.getInstance();
        // This local shadows the dueDate field. It holds today's clock time with the picked day,
        // and only its time is read below.
        Calendar dueDate = Calendar.getInstance();
        dueDate.set(Calendar.YEAR, year);
        dueDate.set(Calendar.MONTH, monthOfYear);
        dueDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        if (workType == 1) {
            String format = "MMM dd, yyyy";

            // For homework only, a due date earlier than today is refused;
            // the from date is not checked.
            currentDate.set(Calendar.HOUR_OF_DAY, 0);
            currentDate.set(Calendar.MINUTE, 0);
            currentDate.set(Calendar.SECOND, 0);
            currentDate.set(Calendar.MILLISECOND, 0);
            if (currentDate.getTimeInMillis() > calendar.getTimeInMillis() && !isFromDateSelected) {
                Toast.makeText(context, "Due date should be greater then current date.", Toast.LENGTH_SHORT).show();
                return;
            }

            String selectedDate = "";
            // Formats the current clock time in 12-hour form, such as "03:40 PM".
            String selectedTime = DateUtils.formatDate("hh:mm " +
                    "a", dueDate.getTimeInMillis());

            if (isFromDateSelected) {
                selectedDate =
                        DateUtils.formatDate(format, calendar.getTimeInMillis());
            } else {
                selectedDate = DateUtils.formatDate(format, calendar.getTimeInMillis());
            }

            // Joins the label date and the time so the text matches the combined pattern given to
            // convertDate along with the date-only pattern.
            String decodedDate =
                    selectedDate + " " + selectedTime;

            try {
                if (workType == 1) {

                    if (isFromDateSelected) {
                        fromDate = calendar.getTime();
                        fromDateText = DateUtils.convertDate(format + " hh:mm a", decodedDate, format);
                    } else {
                        this.dueDate = calendar.getTime();
                        dueDateText =
                                DateUtils.convertDate(format + " hh:mm a", decodedDate, format);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (workType == 1) {
                // isDueDateSelected picks the label, the opposite of the isFromDateSelected test
                // used above.
                if (isDueDateSelected) {
                    mTxtAssignmentDueDate.setText(selectedDate);
                } else {
                    mTxtAssignmentFromDate.setText(selectedDate);
                }
                return;
            }
        }


        // Types other than homework reach here and finish through showTimePicker.
        showTimePicker();
    }
}
