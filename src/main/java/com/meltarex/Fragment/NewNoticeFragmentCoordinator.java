/*
 * Runs a screen for composing a notice with a title, a description, optional SMS text, a recipient
 * group, optional from and due dates, up to five image or audio attachments, and one recorded
 * audio clip. Attachments collect in selectedImages, and each one gets a thumbnail row whose
 * cross-button tag carries the entry's imageCounter id. The chosen recipient IDs live in
 * SessionPrefs as a comma-separated string. On save, validateNotice runs, then a confirmation
 * dialog, then sendNotice. sendNotice uploads the images as multipart, then sends the audio
 * through an upload URL, and finally calls createNotice. createNotice posts the JSON that
 * buildNoticeRequest assembles from the uploaded paths and the form state. The context field is
 * cleared on detach, so every network callback returns early once the fragment is gone.
 */
package com.meltarex.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ui.AudioRecorderActivity;
import com.meltarex.ui.PreviewActivity;
import com.meltarex.ui.StudentListActivity;
import com.meltarex.ui.widget.GoEditText;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.network.api.ApiClient;
import base.BaseFragment;
import com.darsh.multipleimageselect.models.Image;
import model.AudioHolder;
import model.NoticeImage;
import network.NetworkUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.AppUtils;
import util.DateUtils;
import utils.LoadingDialog;
import util.MediaPathResolver;
import util.SessionPrefs;

public class NewNoticeFragmentCoordinator extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    public static String coordinateTag = "newNoticeCoordinate";
    /**
     * Shared by the date and time pickers. onDateSet writes its year, month and day, and
     * showTimePicker then writes hour, minute and second and formats the whole value into fromDate
     * or dueDate. onCreateView moves it forward one day, with seconds and milliseconds zeroed,
     * after the date texts are first filled.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Pending attachments: image entries carry an imageCounter id, a resolved path and a Uri, and
     * the recorded audio entry carries its file path with the audio flag set. The cap of five in
     * addPickedImages and onPermissionResult counts the audio entry too.
     */
    private final ArrayList<NoticeImage> selectedImages = new ArrayList<>();
    /**
     * Server paths of uploaded images and audio. Both lists are cleared at the start of each
     * sendNotice and read by buildNoticeRequest, so a retry never sends paths from an earlier
     * attempt.
     */
    private final ArrayList<NoticeImage> uploadedPhotos = new ArrayList<>();
    private final ArrayList<NoticeImage> uploadedAudios = new ArrayList<>();
    /**
     * Number of files the most recent pick added, set at the end of addPickedImages and of the
     * album branch in onActivityResult.
     */
    int uploadCount = 0;
    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;
    private LoadingDialog progressDialog;
    /**
     * Both come from the fragment arguments; classId is also the single ForEntityIds value when
     * the class checkbox is the chosen audience.
     */
    private int teacherClassId, classId;
    /**
     * Set only by the notify checkbox in onCheckedChanged and sent as NotifyNow.
     */
    private boolean notifyNow;
    /**
     * forEntity holds the text of whichever audience checkbox was last chosen, and
     * buildNoticeRequest and validateNotice compare against it case-insensitively. createdById
     * comes from the TEACHER_ID argument, or otherwise the session teacher ID.
     */
    private String forEntity, createdById;
    /**
     * Id given to the next attachment row and its selectedImages entry; addImageView increments it
     * after tagging the row. It is saved in onSaveInstanceState so ids keep rising after the
     * fragment is recreated.
     */
    private int imageCounter = 0;
    /**
     * Set by the date text click handlers before the date picker opens, so showTimePicker knows
     * whether to write fromDate or dueDate.
     */
    private boolean pickingFromDate = false;
    private boolean allowEdit, isAdmin = false;
    /**
     * Scratch builder for recipient ID strings, recreated in buildNoticeRequest and in the
     * audience click handlers before each use.
     */
    private StringBuilder idBuilder;
    /**
     * Dates use the "MMM dd yyyy hh:mma" pattern. dueDate stays empty while the due-date checkbox
     * is unchecked. subjectId may become null from a missing SUBID argument, and
     * buildNoticeRequest then sends "-1".
     */
    private String dueDate = "", fromDate = "", subjectId = "-1";
    /**
     * Request code for the recipient list screen, matched in onActivityResult.
     */
    private final int studentListRequest = 3;
    /**
     * commentEnabled follows the comment checkbox; isOptional comes from the arguments. Both are
     * sent unchanged in the notice JSON.
     */
    private boolean commentEnabled, isOptional = false;
    @BindView(R.id.txtAssignmentDummyDate)
    TextView mTxtAssignmentDummyDate, mTxtChanger;
    @BindView(R.id.txtAssignmentFromDate)
    TextView txtAssignmentFromDate;
    @BindView(R.id.txtSmsLength)
    TextView txtSmsLength;
    @BindView(R.id.chkDate)
    CheckBox mChkDate, chkFromDate, checkBoxSms;
    @BindView(R.id.layoutFromDate)
    RelativeLayout layoutFromDate;
    @BindView(R.id.edtTitle)
    EditText mEdtTitle;
    @BindView(R.id.imagescroll)
    HorizontalScrollView mImageScroll;
    @BindView(R.id.linearImage)
    LinearLayout mLinearImage;
    @BindView(R.id.edtContent)
    GoEditText mEdtContent, edtSms;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    /**
     * True while an audio row exists. The attachment button uses it to choose between opening the
     * recorder directly and first asking to replace the current clip.
     */
    private boolean hasAudio = false;
    /**
     * Set in onAttach and nulled in onDetach; each Retrofit callback checks it first so no toast
     * or dialog call happens after detach.
     */
    private Context context;
    /**
     * Recipient IDs split from the SessionPrefs comma string; it is rebuilt from that string
     * wherever it is used.
     */
    private ArrayList<String> selectedIds;
    /**
     * Replaced by the STUDENT_LIST result from the recipient screen; an empty result unchecks the
     * admin class checkbox.
     */
    private ArrayList<String> selectedStudents = new ArrayList<>();
    /**
     * Content URIs of the images shown, in row order, passed to the preview screen. Deleting an
     * image row also removes its URI here.
     */
    private ArrayList<Uri> selectedUris = new ArrayList<>();
    @BindView(R.id.chkClass)
    CheckBox mChkClass, mChkEnableNotification, mChkNotify, mChkStudent, mCheckAdminClass;

    /**
     * Final step of every send path: posts the JSON from buildNoticeRequest with the auth token. A
     * "Success" Status, compared case-insensitively, returns RESULT_OK with the refresh extra and
     * closes the activity. Any other Status shows the server's Message, and a failed HTTP call or
     * network error shows a toast. The loading dialog is dismissed on all of these outcomes.
     */
    private void createNotice() {
        ApiClient.getInstance(context).getApiService().createNotice(AppUtils.getAuthToken(getActivity()),
                buildNoticeRequest()).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // The call may finish after the fragment detached; getString and the toast need an
                // attached context, so the callback stops here.
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful()) {
                    if (progressDialog != null)
                        progressDialog.dismissDialog(context);
                    // A successful response with no body falls through to the HTTP status message
                    // instead of reading Status.
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(context, "Notice created successfully.", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // The refresh flag tells the calling screen, through the activity
                            // result, that a new notice exists.
                            intent.putExtra(AppUtils.EXTRA_REFRESH, true);
                            requireActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        } else
                            Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                } else {
                    if (progressDialog != null)
                        progressDialog.dismissDialog(context);
                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Second step of the audio path: asks the server for an upload link for this file name and
     * school code. The response's Message field is used as that link and passed to
     * uploadAudioFile. On failure the loading dialog is dismissed and the chain stops, so
     * createNotice is not called.
     */
    private void prepareAudioUpload(final String filename, final File file) {
        JsonObject object = new JsonObject();
        object.addProperty("FileName", filename);
        object.addProperty("SchoolCode", SessionPrefs.getSchoolCode(getActivity()));
        ApiClient.getInstance(getActivity()).getApiService().getUploadUrl(object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (context == null) return;
                if (response.isSuccessful()) {
                    // The upload link arrives in Message, not in a dedicated field.
                    String message = response.body().get("Message").getAsString();
                    uploadAudioFile(message, file, filename);
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismissDialog(context);
                }
            }
        });
    }

    /**
     * Registers the system photo picker with a limit of five, feeding addPickedImages.
     * onCreateView calls it only on API 33 and later, which is also the only case where
     * onPermissionResult launches this launcher, because READ_MEDIA_IMAGES is requested only
     * there.
     */
    private void registerPhotoPicker() {
        photoPickerLauncher = registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(5),
                this::addPickedImages);
    }

    /**
     * Assembles the createNotice body. Uploaded images come first and then audio, each typed "m4a"
     * or "jpg" by its audio flag. Recipients depend on forEntity: the class checkbox text sends
     * classId alone. Otherwise the SessionPrefs IDs are used, a single entry as-is and several
     * joined with "-1" entries dropped. Example: "12,-1,15" splits into three entries, the builder
     * becomes "12,15,", and trimming the last character sends "12,15".
     */
    private JsonObject buildNoticeRequest() {
        JsonObject object = new JsonObject();
        JsonArray array = new JsonArray();
        idBuilder = new StringBuilder();
        // Both loops use the same shape, so an audio path that landed in uploadedPhotos is still
        // typed by its own flag.
        if (uploadedPhotos.size() > 0) {
            for (int i = 0; i < uploadedPhotos.size(); i++) {
                JsonObject images = new JsonObject();
                images.addProperty("FilePath", uploadedPhotos.get(i).getFilePath());
                if (uploadedPhotos.get(i).isAudio())
                    images.addProperty("TypeOfFile", "m4a");
                else
                    images.addProperty("TypeOfFile", "jpg");
                array.add(images);
            }
        }
        if (uploadedAudios.size() > 0) {
            for (int i = 0; i < uploadedAudios.size(); i++) {
                JsonObject images = new JsonObject();
                images.addProperty("FilePath", uploadedAudios.get(i).getFilePath());
                if (uploadedAudios.get(i).isAudio())
                    images.addProperty("TypeOfFile", "m4a");
                else
                    images.addProperty("TypeOfFile", "jpg");
                array.add(images);
            }
        }
        String ids = null;
        // An empty preference splits into one empty string, so the single-entry branch below sends
        // ForEntityIds as an empty string.
        selectedIds = new ArrayList<>(Arrays.asList(SessionPrefs.getSelectedIds(context).split(",")));
        if (forEntity.equalsIgnoreCase(mChkClass.getText().toString())) {
            idBuilder.append(classId);
            ids = idBuilder.toString();
            object.addProperty("ForEntityIds", ids);
        } else {
            // With one entry the value is sent as-is, even "-1"; the filtering of "-1" applies
            // only when there are two or more entries.
            if (selectedIds.size() <= 1) {
                for (String id : selectedIds) {
                    idBuilder.append(id);
                    object.addProperty("ForEntityIds", idBuilder.toString());
                }
            } else {
                for (String id : selectedIds) {
                    if (!id.equalsIgnoreCase("-1")) {
                        idBuilder.append(id);
                        idBuilder.append(",");
                    }
                }
                // If every entry was "-1" the builder stays empty, ids stays null and ForEntityIds
                // is sent as JSON null.
                if (!TextUtils.isEmpty(idBuilder.toString())) {
                    ids = idBuilder.toString().substring(0, idBuilder.toString().length() - 1);
                }
                object.addProperty("ForEntityIds", ids);
            }
        }
        object.addProperty("DbCon", SessionPrefs.getDbCon(context));
        object.addProperty("CreatedById", createdById);
        object.addProperty("ForEntity", forEntity);
        // The due date is sent only while its checkbox is checked; the from date is sent
        // regardless.
        object.addProperty("NoticeDateTime", mChkDate.isChecked() ? dueDate : "");
        object.addProperty("FromDate", fromDate);
        // Gson stores a null element as JSON null, so a notice without attachments sends
        // NoticeImages as null rather than an empty array.
        object.add("NoticeImages", array.size() > 0 ? array : null);
        object.addProperty("NotifyNow", notifyNow);
        object.addProperty("SchoolCode", SessionPrefs.getSchoolCode(context));
        object.addProperty("Title", mEdtTitle.getText().toString());
        // An admin opening this screen is sent as user type 3 whatever the session type is.
        if (isAdmin)
            object.addProperty("UserTypeId", 3);
        else
            object.addProperty("UserTypeId", SessionPrefs.getUserTypeId(context));
        object.addProperty("SchoolId", SessionPrefs.getSchoolId(context));
        object.addProperty("IsComment", commentEnabled);
        object.addProperty("SubjectId", subjectId != null ? subjectId : "-1");
        object.addProperty("IsOptional", isOptional);
        object.addProperty("IsSmS", checkBoxSms.isChecked());
        object.addProperty("SMSText", edtSms.getText().toString());
        // With SMS on and an empty description, the SMS text becomes the Description; otherwise
        // the description field is used.
        object.addProperty("Description", (checkBoxSms.isChecked() ? (TextUtils.isEmpty(mEdtContent.getText().toString()) ? edtSms : mEdtContent) : mEdtContent).getText().toString());

        return object;
    }

    /**
     * Backs onBackPressed: true when the description or title holds text or any attachment is
     * pending; SMS text and dates are not counted.
     */
    private boolean hasUnsavedContent() {
        return !TextUtils.isEmpty(mEdtContent.getText().toString()) ||
                !TextUtils.isEmpty(mEdtTitle.getText().toString()) ||
                selectedImages.size() > 0;
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. Recipients must
     * be chosen unless forEntity is "school". A checked due date must be strictly after the from
     * date. The title must be non-blank, then either the description (SMS off) or 1 to 300 SMS
     * characters (SMS on). An unrecognised forEntity with no recipients returns false without a
     * message.
     */
    private boolean validateNotice() {
        if (!forEntity.equalsIgnoreCase("school") && TextUtils.isEmpty(SessionPrefs.getSelectedIds(context))) {
            if (forEntity.equalsIgnoreCase("class"))
                Toast.makeText(context, "Please select class(s) to create notice.", Toast.LENGTH_SHORT).show();
            else if (forEntity.equalsIgnoreCase("teacher"))
                Toast.makeText(context, "Please select teacher(s) to create notice.", Toast.LENGTH_SHORT).show();
            else if (forEntity.equalsIgnoreCase("student"))
                Toast.makeText(context, "Please select student(s) to create notice.", Toast.LENGTH_SHORT).show();
            else if (forEntity.equalsIgnoreCase("driver"))
                Toast.makeText(context, "Please select driver(s) to create notice.", Toast.LENGTH_SHORT).show();
            else if (forEntity.equalsIgnoreCase("boarder"))
                Toast.makeText(context, "Please select boarder(s) to create notice.", Toast.LENGTH_SHORT).show();
            else return false;
            return false;
        }
        if (mChkDate.isChecked()) {
            // Both strings use the picker's pattern. Equal times fail because after() is strict,
            // so a due date at the same minute as the from date is rejected.
            Date fromDate = DateUtils.parseDate("MMM dd yyyy hh:mma", this.fromDate);
            Date toDate = DateUtils.parseDate("MMM dd yyyy hh:mma", dueDate);
            if (!toDate.after(fromDate)) {
                Toast.makeText(context, "Due date should be after from date", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (!TextUtils.isEmpty(mEdtTitle.getText().toString().trim())) {
            // The description is trimmed before the empty check, but the SMS text below is not, so
            // spaces alone pass as SMS text.
            if (!checkBoxSms.isChecked()) {
                if (TextUtils.isEmpty(mEdtContent.getText().toString().trim())) {
                    Toast.makeText(context, "Please enter the description.", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                if (TextUtils.isEmpty(edtSms.getText().toString())){
                    Toast.makeText(context, "Please enter the SMS text.", Toast.LENGTH_SHORT).show();
                    return false;
                }

                // Same limit as the LengthFilter on edtSms set in onCreateView.
                if (edtSms.getText().toString().length() > 300) {
                    Toast.makeText(context, "Kindly adhere to the character limit of 300 for SMS message.", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            return true;
        } else {
            Toast.makeText(context, "Please enter the title.", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Photo picker callback. Each URI is decoded to a bitmap first; a decode error skips that URI
     * with a toast. A decoded URI is added to selectedUris and to selectedImages using the current
     * imageCounter, and only then does addImageView tag the row with that counter and increment
     * it, so the entry id equals the row tag. Example: counter 2 gives entry id 2 and row tag 2,
     * and the counter becomes 3. The loop stops once five attachments exist.
     */
    private void addPickedImages(List<Uri> list) {
        if (!list.isEmpty()) {
            try {
                ArrayList<File> files = new ArrayList<>();
                for (int i = 0, l = list.size(); i < l; i++) {
                    // The check runs before each URI, so picking four images with two already
                    // pending adds three and then shows the limit message.
                    if (selectedImages.size() == 5) {
                        Snackbar.make(mBtnCancel, getString(R.string.maximum_image_limit), Snackbar.LENGTH_SHORT).show();
                        break;
                    } else {
                        Bitmap bitmap;
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), list.get(i));
                        } catch (Throwable e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Unable to load the selected image.", Toast.LENGTH_SHORT).show();
                            continue;
                        }
                        // Files built from the URI strings feed the parts list and uploadCount
                        // below; sendNotice builds its own upload from selectedImages paths.
                        files.add(new File(list.get(i).toString()));
                        selectedUris.add(list.get(i));

                        // The resolved file path is what sendNotice later turns into a File for
                        // upload, while the Uri is kept for preview and removal.
                        String path = new MediaPathResolver().getPath(getActivity(), String.valueOf(list.get(i)));
                        selectedImages.add(new NoticeImage(imageCounter, path, list.get(i)));

                        if (bitmap != null) {
                            mImageScroll.setVisibility(View.VISIBLE);
                            addImageView(bitmap, false);
                        }
                    }
                }
                ArrayList<MultipartBody.Part> parts = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    RequestBody requestFile =
                            RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));
                    parts.add(MultipartBody.Part.createFormData("files[]", files.get(i).getName(), requestFile));
                }
                uploadCount = files.size();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * PermissionX explain-reason hook: shows the listed permissions with Allow and Deny buttons,
     * prefixed by the app name.
     */
    private void showPermissionRationale(final ExplainScope scope,
                                         final List<String> list, final boolean beforeRequest) {
        scope.showRequestReasonDialog(list,
                getString(R.string.app_name) + "  needs following permissions to continue",
                "Allow",
                "Deny"
        );
    }

    /**
     * PermissionX hook for permanently denied permissions: offers to open the app settings.
     */
    private static void showPermissionDeniedSettings(final ForwardScope scope,
                                                     final List<String> list) {
        scope.showForwardToSettingsDialog(list,
                "Please allow following permissions in settings", "Allow");
    }

    /**
     * Runs after the permission request. When all are granted and fewer than five attachments
     * exist, it opens the system photo picker if READ_MEDIA_IMAGES was requested, otherwise the
     * album activity. A full list shows a snackbar; a denial shows the denied permissions in a
     * toast.
     */
    private void onPermissionResult(String permission, boolean allAllowed,
                                    List<String> granted, List<String> denied) {
        if (allAllowed) {
            if (selectedImages.size() < 5) {
                if (permission.equalsIgnoreCase("android.permission.READ_MEDIA_IMAGES")) {
                    photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                } else {
                    openAlbumPicker();
                }
            } else {
                Snackbar.make(mBtnCancel,
                        "Maximum selection limit is 5 and you already reached the limit.",
                        Snackbar.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), "The following permissions are denied：" + denied, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Album picker for devices before API 33; its images return to onActivityResult under request
     * code 234 in the "images" extra.
     */
    private void openAlbumPicker() {
        Intent intent = new Intent(getActivity(), AlbumSelectActivity.class);
        intent.putExtra("limit", 5);
        startActivityForResult(intent, 234);
    }

    /**
     * Adds remaining-character counters and paste warnings to the description and SMS fields. The
     * counters show limit minus length, for example 120 description characters give "380/500" and
     * 45 SMS characters give "255/300". A paste listener reads the first clipboard item and shows
     * a message when it exceeds the limit; it does not block or trim the paste.
     */
    private void setupTextWatchers() {
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                mTxtChanger.setText((500 - s.toString().length()) + "/500");
            }
        });

        mEdtContent.addPasteListener(() -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // getPrimaryClip can return null when the clipboard is empty, and getItemAt(0) assumes
            // at least one item.
            ClipData clip = clipboard.getPrimaryClip();
            ClipData.Item item = clip.getItemAt(0);
            String text = String.valueOf(item.getText());
            if (text.length() > 500) {
                AppUtils.showMessage(context, "The notice text cannot exceed 500 characters in length.");
            }
        });

        edtSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                // The first edit replaces the "Character Limit : 300" text set in onCreateView
                // with the running count.
                txtSmsLength.setText((300 - editable.toString().length()) + "/300");
            }
        });

        edtSms.addPasteListener(() -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            ClipData.Item item = clip.getItemAt(0);
            String text = String.valueOf(item.getText());
            if (text.length() > 300) {
                AppUtils.showMessage(context, "The message text cannot exceed 300 characters in length.");
            }
        });
    }

    /**
     * Inflates one thumbnail row into mLinearImage and tags its cross button with imageCounter
     * before incrementing. A voice row adds its own audio entry to selectedImages and sets
     * hasAudio; an image row relies on the caller having added the entry. Deleting hides the row
     * with GONE rather than removing it, so child indices stay stable, and drops the matching
     * entry.
     */
    private void addImageView(Bitmap bmp, boolean isVoice) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View holeView = inflater.inflate(R.layout.image_view_home_work, null);
        ImageView imgPreview = holeView.findViewById(R.id.imageviewMain);

        if (isVoice) {
            hasAudio = true;
            imgPreview.setImageResource(R.drawable.ic_speaker);
            String path = AudioHolder.getInstance().getPath();
            // This path tag is overwritten below by the counter, which the replace-audio dialog in
            // onClick parses as an int.
            holeView.findViewById(R.id.btnCross).setTag(path);
            selectedImages.add(new NoticeImage(imageCounter, path, true));
            mLinearImage.addView(holeView);
            holeView.findViewById(R.id.btnCross).setTag(imageCounter);
            imageCounter++;

            holeView.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                            .setTitle("")
                            .setMessage("Are you sure you want to delete this audio message?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The audio branch parses the tag but matches entries by the
                                    // audio flag, removing every audio entry from selectedImages.
                                    int id = Integer.parseInt(v.getTag().toString());
                                    // The tapped row is found as itself, as for image rows.
                                    for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                        // The row is found by identity with the inflated view
                                        // captured when it was added.
                                        if (mLinearImage.getChildAt(i) == holeView) {
                                            View linearChild = mLinearImage.getChildAt(i);
                                            linearChild.setVisibility(View.GONE);
                                            for (int j = 0; j < selectedImages.size(); j++) {
                                                if (selectedImages.get(j).isAudio()) {
                                                    selectedImages.remove(j);
                                                    hasAudio = false;
                                                }
                                            }
                                        }
                                    }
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
            });

            imgPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri fileUri = Uri.fromFile(AudioHolder.getInstance().getFile());
                    intent.setDataAndType(fileUri, "audio/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    PackageManager pm = context.getPackageManager();
                    List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Checking for a matching activity first avoids an exception from
                    // startActivity when no app can open audio.
                    if (activities.size() > 0) {
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, "There is no application to view this file.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Thumbnails are scaled to 90 by 90 pixels without filtering; aspect ratio is not
            // kept.
            imgPreview.setImageBitmap(Bitmap.createScaledBitmap(bmp, 90, 90, false));
            mLinearImage.addView(holeView);
            holeView.findViewById(R.id.btnCross).setTag(imageCounter);
            imageCounter++;

            holeView.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                            .setTitle("")
                            .setMessage("Are you sure to delete this image ?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The tag holds the counter value the entry received, so it
                                    // picks out exactly this row's entry in selectedImages.
                                    int id = Integer.parseInt(v.getTag().toString());
                                    // The tapped row is found as itself; its cross-button tag
                                    // is the imageCounter value of its selectedImages entry.
                                    for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                        if (mLinearImage.getChildAt(i) == holeView) {
                                            View linearChild = mLinearImage.getChildAt(i);
                                            linearChild.setVisibility(View.GONE);
                                            for (int j = 0; j < selectedImages.size(); j++) {
                                                if (id == selectedImages.get(j).getId()) {
                                                    // The URI is removed too so the preview list stays
                                                    // in step with the visible rows.
                                                    selectedUris.remove(selectedImages.get(j).getUri());
                                                    selectedImages.remove(j);
                                                }
                                            }
                                        }
                                    }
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
            });
        }
    }

    /**
     * Opens the preview screen with the title, description and image URIs; the audio clip is not
     * passed because selectedUris holds only image URIs.
     */
    private void openPreview() {
        Bundle extras = new Bundle();
        extras.putString("meltarex.intent.extra.TYPE", "NOTICE");
        extras.putString(AppUtils.EXTRA_TITLE, mEdtTitle.getText().toString());
        extras.putString("meltarex.intent.extra.DESCRIPTION", mEdtContent.getText().toString());
        extras.putString("meltarex.intent.extra.CALL_FROM", "Notice");
        extras.putParcelableArrayList("meltarex.intent.extra.IMAGES", selectedUris);
        startActivity(new Intent(context, PreviewActivity.class).putExtras(extras));
    }

    /**
     * Opened from onDateSet. Writes the chosen hour, minute and second into the shared calendar,
     * which already holds the picked date, and formats the result into fromDate or dueDate and the
     * matching text, chosen by pickingFromDate. Example: 14 and 30 set HOUR_OF_DAY to 14, and the
     * hh:mma pattern renders the time as 02:30PM.
     */
    private void showTimePicker() {
        TimePickerDialog dialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog timePickerDialog, int hour, int minute, int second) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.HOUR, hour);
                c.set(Calendar.MINUTE, minute);
                c.set(Calendar.SECOND, second);

                // HOUR_OF_DAY takes the 0 to 23 hour the picker returns, so afternoon times keep
                // their PM.
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, second);
                if (pickingFromDate) {
                    fromDate = DateUtils.formatDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis());
                    txtAssignmentFromDate.setText(DateUtils.formatDisplayDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
                } else {
                    dueDate = DateUtils.formatDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis());
                    mTxtAssignmentDummyDate.setText(DateUtils.formatDisplayDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        dialog.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Needs a network connection first. With no attachments it calls createNotice directly.
     * Otherwise it shows the loading dialog and uploads every image entry in one multipart call.
     * The server returns comma-separated paths, split into photos and audio by the ".m4a"
     * substring. Then the audio chain runs (prepareAudioUpload, uploadAudioFile, createNotice) if
     * an audio entry exists, or createNotice runs straight away. With only audio, the image upload
     * is skipped.
     */
    private void sendNotice() {
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing here means a retried send never repeats paths from an earlier attempt in the
        // notice JSON.
        uploadedPhotos.clear();
        uploadedAudios.clear();
        if (selectedImages.size() > 0) {
            progressDialog.show();
            // This local shadows the createdById field; the upload is tagged with the session user
            // ID, not the creator passed in the arguments.
            RequestBody createdById = RequestBody.create(MultipartBody.FORM, SessionPrefs.getUserId(context));
            RequestBody schoolCode = RequestBody.create(MultipartBody.FORM, SessionPrefs.getSchoolCode(context));
            List<MultipartBody.Part> parts = new ArrayList<>();
            boolean containAudios = false;
            // the recorded audio is uploaded on its own after the images
            for (int i = 0; i < selectedImages.size(); i++) {
                if (selectedImages.get(i).isAudio()) {
                    containAudios = true;
                } else {
                    File file = AppUtils.getFile(selectedImages.get(i).getPath(), getActivity());
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    parts.add(MultipartBody.Part.createFormData("files[]", file.getName(), requestFile));
                }
            }
            if (parts.size() > 0) {
                // The anonymous callback can capture only an effectively final local, hence the
                // copy.
                boolean finalContainAudios = containAudios;
                ApiClient.getInstance(context).getApiService().uploadNoticeFiles(createdById, schoolCode, (ArrayList<MultipartBody.Part>) parts).enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (context == null) return;
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismissDialog(context);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (context == null) return;
                        if (response != null && response.isSuccessful()) {
                            // Example: a body of "a.jpg,b.jpg" yields two photo entries, and a
                            // part containing ".m4a" becomes an audio entry.
                            List<String> imageList = Arrays.asList(response.body().split(","));
                            if (imageList.size() > 0) {
                                for (int i = 0; i < imageList.size(); i++) {
                                    if (imageList.get(i).contains(".m4a"))
                                        uploadedAudios.add(new NoticeImage(0, imageList.get(i), true));
                                    else
                                        uploadedPhotos.add(new NoticeImage(0, imageList.get(i), false));
                                }
                                if (finalContainAudios) {
                                    prepareAudioUpload(AudioHolder.getInstance().getFile().getName(),
                                            AudioHolder.getInstance().getFile());
                                } else {
                                    createNotice();
                                }
                            }
                        } else {
                            Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null)
                                progressDialog.dismissDialog(context);
                        }
                    }
                });
            } else if (containAudios)
                prepareAudioUpload(AudioHolder.getInstance().getFile().getName(),
                        AudioHolder.getInstance().getFile());
        } else {
            createNotice();
        }
    }

    /**
     * Last step of the audio path: sends the file as the request body to the link from
     * prepareAudioUpload. On success it records the local file name, not a server path, as the
     * audio entry and then calls createNotice; on failure it dismisses the loading dialog and
     * stops.
     */
    private void uploadAudioFile(String uploadingLink, File file, final String filename) {
        RequestBody requestFile = RequestBody.create(MediaType.parse("audio/mp3"), file);
        ApiClient.getInstance(getActivity()).getApiService().downloadFile(uploadingLink, requestFile).enqueue(new Callback<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                if (context == null) return;
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismissDialog(context);
            }

            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (context == null) return;
                if (response.isSuccessful()) {
                    uploadedAudios.add(new NoticeImage(0, filename, true));
                    createNotice();
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismissDialog(context);
                }
            }
        });
    }

    /**
     * Wires the due-date and from-date texts to the date picker. Each handler sets pickingFromDate
     * first, opens the picker at the date shown or today when the text is empty, and sets that
     * same day as the minimum date. onDateSet then hands over to showTimePicker, which writes into
     * the field chosen here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTxtAssignmentDummyDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickingFromDate = false;
                Calendar calendar = Calendar.getInstance();
                // The displayed text is parsed back with the same pattern it was formatted with,
                // so the picker reopens on the last chosen day.
                if (!TextUtils.isEmpty(mTxtAssignmentDummyDate.getText().toString())) {
                    calendar.setTimeInMillis(DateUtils.toMillis("MMM dd yyyy hh:mma",
                            mTxtAssignmentDummyDate.getText().toString()));
                }
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(NewNoticeFragmentCoordinator.this,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
                AppUtils.applyTheme(context, datePickerDialog);
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setMinDate(calendar);
            }
        });

        txtAssignmentFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickingFromDate = true;
                Calendar calendar = Calendar.getInstance();
                if (!TextUtils.isEmpty(txtAssignmentFromDate.getText().toString())) {
                    calendar.setTimeInMillis(DateUtils.toMillis("MMM dd yyyy hh:mma",
                            txtAssignmentFromDate.getText().toString()));
                }
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(NewNoticeFragmentCoordinator.this,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
                AppUtils.applyTheme(context, datePickerDialog);
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setMinDate(calendar);
            }
        });
    }

    /**
     * Handles three results, each only with RESULT_OK. Code 234 brings album images, decoded and
     * added like picker images, with decode failures skipped. Code 103 means the recorder
     * finished, so an audio row is added from the audio holder. The recipient request code
     * replaces selectedStudents, and an empty list unchecks the admin class checkbox.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 234) {
                try {
                    ArrayList<File> files = new ArrayList<>();
                    // A RESULT_OK for code 234 without the "images" extra makes list null; the
                    // surrounding catch absorbs the resulting exception.
                    ArrayList<Image> list = data.getParcelableArrayListExtra("images");
                    for (int i = 0, l = list.size(); i < l; i++) {
                        Bitmap bitmap = BitmapFactory.decodeFile(list.get(i).path);
                        if (bitmap == null) {
                            Toast.makeText(context, "Unable to load the selected image.", Toast.LENGTH_SHORT).show();
                            continue;
                        }
                        files.add(new File(list.get(i).path));
                        selectedUris.add(list.get(i).getUri());

                        // The path is resolved from a file URI built from the album path, matching
                        // how picker images store a resolved path.
                        String path = new MediaPathResolver().getPath(getActivity(), String.valueOf(Uri.fromFile(new File(list.get(i).path))));
                        // As in addPickedImages, the entry takes the counter before addImageView
                        // increments it, so entry id and row tag match.
                        selectedImages.add(new NoticeImage(imageCounter, path, list.get(i).getUri()));

                        if (bitmap != null) {
                            mImageScroll.setVisibility(View.VISIBLE);
                            addImageView(bitmap, false);
                        }
                    }
                    ArrayList<MultipartBody.Part> parts = new ArrayList<>();
                    for (int i = 0; i < files.size(); i++) {
                        RequestBody requestFile =
                                RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));
                        parts.add(MultipartBody.Part.createFormData("files[]", files.get(i).getName(), requestFile));
                    }
                    uploadCount = files.size();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else if (requestCode == 103) {
                mImageScroll.setVisibility(View.VISIBLE);
                // A null bitmap is fine here because the voice branch of addImageView uses a
                // speaker icon instead.
                addImageView(null, true);
            } else if (requestCode == studentListRequest) {
                if (data != null && data.hasExtra("meltarex.intent.extra.STUDENT_LIST")) {
                    selectedStudents = data.getStringArrayListExtra("meltarex.intent.extra.STUDENT_LIST");
                }
                if (selectedStudents.isEmpty())
                    mCheckAdminClass.setChecked(false);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the network callbacks, which check it for null to learn whether the fragment is
        // still attached.
        this.context = context;
    }

    /**
     * Builds the form. Arguments supply class IDs, edit permission, subject, optional flag, admin
     * flag and creator. The stored selection is seeded with classId, or emptied when it is 0. Role
     * checks then pick which audience checkboxes, buttons and SMS controls appear. The date texts
     * show the current time and fromDate is set to it; only afterwards does the shared calendar
     * move ahead a day with seconds zeroed.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_notice_coordinator, container, false);
        bindView(view);

        Bundle extras = getArguments();
        if (extras != null) {
            teacherClassId = extras.getInt("meltarex.intent.extra.TEACHER_CLASS_ID");
            classId = extras.getInt("meltarex.intent.extra.CLASS_ID");
            allowEdit = extras.getBoolean("meltarex.intent.extra.DATE");
            subjectId = extras.getString("meltarex.intent.extra.SUBID");
            isOptional = extras.getBoolean(AppUtils.EXTRA_IS_OPTIONAL);
            // getInt returns 0 for a missing key, so 0 is treated as no class and the stored
            // selection is cleared.
            if (classId != 0)
                SessionPrefs.setSelectedIds(context, String.valueOf(classId));
            else SessionPrefs.setSelectedIds(context, "");

            if (extras.containsKey("meltarex.intent.extra.is_admin"))
                isAdmin = extras.getBoolean("meltarex.intent.extra.is_admin");
            // createdById is set only inside this block, so without arguments it stays null.
            if (extras.containsKey("meltarex.intent.extra.TEACHER_ID"))
                createdById = extras.getString("meltarex.intent.extra.TEACHER_ID");
            else
                createdById = SessionPrefs.getTeacherId(context);
        }

        mChkClass.setChecked(false);
        // The notification checkbox shows for admins, or for users whose type is not 1 and who
        // have notifications allowed; the same rule recurs in the class click handlers.
        if ((SessionPrefs.isNotificationAllowed(context) && SessionPrefs.getUserTypeId(context) != 1) || isAdmin) {
            mChkEnableNotification.setVisibility(View.VISIBLE);
        } else {
            mChkEnableNotification.setVisibility(View.GONE);
        }

        // Labels matter beyond display: forEntity is read from this text, and validateNotice and
        // the save dialog compare it with fixed words.
        if (SessionPrefs.isSchoolAdmin(getActivity())) {
            mChkClass.setText("All Classes");
            mChkStudent.setText("Teacher");
            mCheckAdminClass.setText("Class");
            mChkStudent.setVisibility(View.GONE);
            mChkClass.setVisibility(View.GONE);
        } else
            mCheckAdminClass.setVisibility(View.GONE);

        txtSmsLength.setText("Character Limit : 300");

        txtAssignmentFromDate.setText(DateUtils.formatDisplayDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
        fromDate = DateUtils.formatDateTime("MMM dd yyyy hh:mma", calendar.getTimeInMillis());
        mTxtAssignmentDummyDate.setText(DateUtils.formatDisplayDate("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));

        // While the description has focus, the parent is asked not to intercept touches so the
        // field can scroll its own text; a scroll action releases that and is consumed.
        mEdtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (mEdtContent.hasFocus()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_SCROLL:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                return false;
            }
        });

        setupTextWatchers();

        txtAssignmentFromDate.setVisibility(View.VISIBLE);
        mTxtAssignmentDummyDate.setVisibility(View.GONE);
        // The default audience is the admin class checkbox's text, which is "Class" for school
        // admins.
        forEntity = mCheckAdminClass.getText().toString();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // Type 1 users who are not admins always get Save and Cancel; everyone else needs the edit
        // argument, or the form becomes read-only.
        if (SessionPrefs.getUserTypeId(context) == 1 && !isAdmin) {
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnSave.setVisibility(View.VISIBLE);
        } else {
            if (!allowEdit) {
                mBtnCancel.setVisibility(View.GONE);
                mBtnSave.setVisibility(View.GONE);
                mChkEnableNotification.setClickable(false);
                mChkNotify.setClickable(false);
                mChkClass.setClickable(false);
                mChkStudent.setClickable(false);
                mChkDate.setClickable(false);
                mEdtContent.setEnabled(false);
                mEdtTitle.setEnabled(false);
            }
        }
        // Restores the counter so new rows after recreation never reuse an id already saved.
        if (savedInstanceState != null)
            imageCounter = savedInstanceState.getInt("imageId", imageCounter);
        progressDialog = new LoadingDialog(context, "Please wait...");
        ((AppCompatActivity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The length filter stops typed or pasted SMS text at 300 characters, matching the counter
        // and validation.
        edtSms.setFilters(new InputFilter[]{AppUtils.TEXT_FILTER, new InputFilter.LengthFilter(300)});

        // The SMS field and its counter stay hidden until the SMS checkbox is checked, handled in
        // onCheckedChanged.
        if (SessionPrefs.isSmsEnabled(context) && SessionPrefs.getUserTypeId(context) == 1) {
            checkBoxSms.setVisibility(View.VISIBLE);
            edtSms.setVisibility(View.GONE);
            txtSmsLength.setVisibility(View.GONE);
        }

        // The photo picker exists only from API 33, so older devices go through the album activity
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerPhotoPicker();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog if the fragment is destroyed during an upload.
        if (progressDialog != null)
            progressDialog.dismissDialog(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Callbacks still in flight see null and return without touching the UI.
        context = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the next instance continues attachment ids from here.
        outState.putInt("imageId", imageCounter);
    }

    @OnCheckedChanged
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.chkNotifyMe:
                notifyNow = isChecked;
                break;
            case R.id.chkenableComment:
                commentEnabled = isChecked;
                break;
            case R.id.chkSms:
                edtSms.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                txtSmsLength.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @OnClick
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.imgCamera:

                // Media-image permission is used from API 33, storage read permission before it;
                // onPermissionResult uses the same string to pick the photo picker or the album.
                String permission = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permission =
                            "android.permission.READ_MEDIA_IMAGES";
                } else {
                    permission =
                            "android.permission.READ_EXTERNAL_STORAGE";
                }
                String finalPermission = permission;
                PermissionX.init(getActivity())
                        .permissions(permission)
                        .onExplainRequestReason((scope, list, beforeRequest) -> showPermissionRationale(scope, list, beforeRequest))
                        .onForwardToSettings((scope, list) -> showPermissionDeniedSettings(scope, list))
                        .request((allGranted, list, list1) -> onPermissionResult(finalPermission, allGranted, list, list1));
                break;
            case R.id.imgVideo:
                Toast.makeText(context, "Coming soon..", Toast.LENGTH_SHORT).show();
                break;
            case R.id.imgAttachment:
                // Only one audio clip is allowed; replacing one first asks for confirmation.
                if (!hasAudio) {
                    startActivityForResult(new Intent(context, AudioRecorderActivity.class), 103);
                } else {
                    new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                            .setTitle("")
                            .setMessage("You have already created an audio message. Are you sure to replace that message with new message?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Finds the row whose cross-button tag equals the id of an
                                    // audio entry, removes that entry, clears hasAudio and hides
                                    // the row before opening the recorder.
                                    for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                        for (int j = 0; j < selectedImages.size(); j++) {
                                            if (selectedImages.get(j).isAudio() && Integer.parseInt(mLinearImage.getChildAt(i)
                                                    .findViewById(R.id.btnCross).getTag().toString()) == selectedImages.get(j).getId()) {
                                                selectedImages.remove(j);
                                                hasAudio = false;
                                                mLinearImage.getChildAt(i).setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    dialog.dismiss();
                                    startActivityForResult(new Intent(context, AudioRecorderActivity.class),
                                            103);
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
            case R.id.chkClass:
                // Forced checked so a second tap cannot leave no audience chosen; the stored
                // selection becomes classId alone.
                mChkClass.setChecked(true);
                if ((SessionPrefs.isNotificationAllowed(context) && SessionPrefs.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }
                if (mChkClass.isChecked()) {
                    mChkStudent.setChecked(false);
                    mCheckAdminClass.setChecked(false);
                    SessionPrefs.setSelectedIds(context, String.valueOf(classId));
                    forEntity = mChkClass.getText().toString();
                }
                break;
            case R.id.chkStudent:
                // Switching from a class audience clears the stored IDs so class IDs are not sent
                // as student IDs.
                if (mCheckAdminClass.isChecked() || mChkClass.isChecked()) {
                    selectedIds = new ArrayList<>();
                    SessionPrefs.setSelectedIds(context, "");
                }

                if (SessionPrefs.isNotificationAllowed(context) && SessionPrefs.getUserTypeId(context) == 1 && !isAdmin) {
                    if (mChkStudent.getText().toString().equalsIgnoreCase("teacher")
                            && mChkStudent.isChecked()) {
                        mChkEnableNotification.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mChkStudent.getText().toString().equalsIgnoreCase("Student")
                            && mChkStudent.isChecked()) {
                        mChkEnableNotification.setVisibility(View.VISIBLE);
                    } else {
                        mChkEnableNotification.setVisibility(View.GONE);
                    }
                }

                // The audience state is settled before the recipient screen opens, so forEntity
                // already matches the choice.
                mChkStudent.setChecked(true);
                mChkClass.setChecked(false);
                mCheckAdminClass.setChecked(false);
                forEntity = mChkStudent.getText().toString();
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context, StudentListActivity.class);
                bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                bundle.putString("extra_activity_from", forEntity.toLowerCase());
                // The current selection is passed with a trailing comma; for example a stored
                // "12,15" becomes "12,15," and an empty selection becomes ",".
                selectedIds = new ArrayList<>(Arrays.asList(SessionPrefs.getSelectedIds(context).split(",")));
                if (selectedIds.size() > 0) {
                    idBuilder = new StringBuilder();
                    for (String s : selectedIds) {
                        idBuilder.append(s);
                        idBuilder.append(",");
                    }
                    bundle.putString("meltarex.intent.extra.STUDENT_LIST", idBuilder.toString());
                }
                bundle.putString("meltarex.intent.extra.SUBID", subjectId);
                bundle.putString("meltarex.intent.extra.SELECTED_DATE",
                        mTxtAssignmentDummyDate.getText().toString());
                ((AppCompatActivity) context).startActivityForResult(intent.putExtras(bundle),
                        studentListRequest);
                break;
            case R.id.chkAdminClass:
                // Switching from a student or class audience clears the stored IDs first.
                if (mChkStudent.isChecked() || mChkClass.isChecked()) {
                    selectedIds = new ArrayList<>();
                    SessionPrefs.setSelectedIds(context, "");
                }
                if ((SessionPrefs.isNotificationAllowed(context) && SessionPrefs.getUserTypeId(context) != 1 || isAdmin)) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else {
                    mChkEnableNotification.setVisibility(View.GONE);
                }
                mChkStudent.setChecked(false);
                mCheckAdminClass.setChecked(true);
                // Looked up from the clicked view itself, so it is this same checkbox and
                // forEntity takes its label.
                CheckBox checkBox = view.findViewById(R.id.chkAdminClass);
                mChkClass.setChecked(false);
                forEntity = checkBox.getText().toString();
                bundle = new Bundle();
                intent = new Intent(context, StudentListActivity.class);
                bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                bundle.putString("extra_activity_from", "Class Coordinator");
                selectedIds = new ArrayList<>(Arrays.asList(SessionPrefs.getSelectedIds(context).split(",")));
                if (selectedIds.size() > 0) {
                    idBuilder = new StringBuilder();
                    for (String s : selectedIds) {
                        idBuilder.append(s);
                        idBuilder.append(",");
                    }
                    bundle.putString("meltarex.intent.extra.STUDENT_LIST", idBuilder.toString());
                }
                bundle.putString("meltarex.intent.extra.SELECTED_DATE",
                        mTxtAssignmentDummyDate.getText().toString());
                ((AppCompatActivity) context).startActivityForResult(intent.putExtras(bundle),
                        studentListRequest);
                break;
            case R.id.chkDate:
                // Checking sets the due date to now for both the text and dueDate; unchecking
                // clears both so buildNoticeRequest sends an empty NoticeDateTime.
                if (mChkDate.isChecked()) {
                    mTxtAssignmentDummyDate.setVisibility(View.VISIBLE);
                    mTxtAssignmentDummyDate.setClickable(true);
                    mTxtAssignmentDummyDate.setText(DateUtils.formatDisplayDate("MMM dd yyyy hh:mma",
                            Calendar.getInstance().getTimeInMillis()));
                    dueDate = DateUtils.formatDateTime("MMM dd yyyy hh:mma",
                            Calendar.getInstance().getTimeInMillis());
                } else {
                    mTxtAssignmentDummyDate.setClickable(false);
                    mTxtAssignmentDummyDate.setVisibility(View.GONE);
                    mTxtAssignmentDummyDate.setText("");
                    dueDate = "";
                }
                break;
            case R.id.btnPreview:
                // Preview runs the same validation as saving.
                if (validateNotice()) {
                    openPreview();
                }
                break;
            case R.id.btnSave:
                // After validation, a non-cancellable dialog names the audience ("school" or
                // "selected" plus the lowercased forEntity), and only Yes starts sendNotice.
                if (validateNotice()) {
                    new androidx.appcompat.app.AlertDialog.Builder(context)
                            .setTitle("Confirm").setCancelable(false)
                            .setMessage("Are you sure you want to send this notice to " +
                                    (forEntity.equalsIgnoreCase("school") ?
                                            forEntity.toLowerCase() : (" selected " + forEntity.toLowerCase())) + " ?")
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    dialog.dismiss();
                                }
                            }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendNotice();
                        }
                    }).create().show();
                }
                break;
            case R.id.btnCancel:
                ((AppCompatActivity) context).finish();
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        if (hasUnsavedContent()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Confirm")
                    .setMessage("Your changes will be discarded, are you sure you want to go back ?")
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requireActivity().finish();
                }
            }).create().show();
            return true;
        }
        return false;
    }

    @Override
    public void onDateSet(DatePickerDialog mDatePickerDialog,
                          int year, int month, int date) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DATE, date);

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, date);

        showTimePicker();
    }
}
