/*
 * Screen for composing a notice: a title, a rich-text description, optional SMS text, recipient
 * groups, optional from and due dates, and attachments (photos, one PDF or one audio clip).
 * Recipient ids and picked files arrive through onActivityResult or the photo picker callback and
 * collect in the id lists and in selectedImages, whose item ids match the integer tags on the
 * thumbnails' remove buttons. Saving runs validateForm, a confirmation dialog and
 * submitWithAttachments, which uploads files first, then the audio, and only then calls
 * submitNotice to post buildNoticeRequest's JSON. Both date texts share one Calendar and the
 * pickingFromDate flag.
 */
package com.meltarex.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.meltarex.ui.StudentListActivity;
import com.meltarex.ui.widget.GoEditText;
import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import app.network.api.ApiClient;

import app.model.AttachmentItem;
import app.model.AudioManager;

import base.BaseFragment;

import filepath.PathResolver;

import network.NetworkUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.AppUtils;
import util.DateUtils;
import utils.FileUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

/**
 * Implements the date picker's OnDateSetListener so both date texts can pass this fragment to
 * DatePickerDialog.newInstance; onDateSet then chains into showTimePicker.
 */
public class NewNoticeFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    public static String tag = "newNotice";
    /**
     * Shared by both date pickers: onDateSet writes year, month and day into it and the time
     * picker writes hour, minute and second, then it is formatted into fromDate or dueDate. Its
     * hour and minute also seed the time picker.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Every local attachment the user has added, whether image, PDF or audio. Each item's id is
     * the imageIdCounter value that was also set as the integer tag on its thumbnail's remove
     * button, which is how the remove and replace dialogs find the matching item.
     */
    private final ArrayList<AttachmentItem> selectedImages = new ArrayList<>();
    /**
     * Server-side names filled by the upload callbacks and turned into NoticeImages by
     * buildNoticeRequest; submitWithAttachments clears it at the start of every send, so a
     * repeated send does not carry entries from an earlier attempt.
     */
    private final ArrayList<AttachmentItem> uploadedFiles = new ArrayList<>();
    private final ArrayList<AttachmentItem> pendingAttachments = new ArrayList<>();
    /**
     * Request code for the class picker opened from chkAdminClass; onActivityResult stores its
     * returned ids in classIds.
     */
    private final int classListRequestCode = 3;
    /**
     * Passed as the result code to the hosting activity's setResult once the server reports a
     * successful notice.
     */
    private final int classListRequestAltCode = 3;
    /**
     * Request code for the student picker; used when the user is not a type-1 non-admin, and its
     * result fills studentIds.
     */
    private final int studentRequestCode = 4;
    /**
     * Despite the name, this code is used when a type-1 non-admin picks from the checkbox
     * relabelled "Teacher"; its result fills teacherIds.
     */
    private final int adminClassRequestCode = 5;
    /**
     * Request code for the driver picker; its result fills driverIds.
     */
    private final int driverRequestCode = 6;
    /**
     * Request code for the boarder picker; its result fills boarderIds.
     */
    private final int boarderRequestCode = 7;
    /**
     * Set to the number of image files accepted from the most recent pick, whether from the photo
     * picker or the album screen.
     */
    int uploadedCount = 0;
    @BindView(R.id.txtAssignmentFromDate)
    TextView txtAssignmentFromDate;
    /**
     * Shows the due date; it is visible only while mChkDate is checked, and its text seeds the
     * due-date picker and is forwarded to the recipient pickers as SELECTED_DATE.
     */
    @BindView(R.id.txtAssignmentDummyDate)
    TextView mTxtAssignmentDummyDate;
    @BindView(R.id.edtTitle)
    EditText mEdtTitle;
    /**
     * Holds one inflated thumbnail per attachment. Removed attachments are hidden, not detached,
     * so the child count only grows while the screen is open.
     */
    @BindView(R.id.linearImage)
    LinearLayout mLinearImage;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.btnSave)
    Button mBtnSave;

    /**
     * Shown only for SMS-enabled type-1 users; checking it reveals edtSms and its counter and
     * switches validateForm to check the SMS text instead of the editor.
     */
    @BindView(R.id.chkSms)
    CheckBox checkBoxSms;
    /**
     * Custom EditText that reports paste events, used by setupSmsWatcher to warn about clipboard
     * text longer than 150 characters.
     */
    @BindView(R.id.edtSms)
    GoEditText edtSms;
    @BindView(R.id.txtSmsLength)
    TextView txtSmsLength;
    /**
     * Label changes to "School" for type-1 non-admin users; its current text is what
     * selectedEntity is compared against to detect single-entity mode.
     */
    @BindView(R.id.chkClass)
    CheckBox mChkClass;
    @BindView(R.id.chkDriver)
    CheckBox mCheckDriver;
    @BindView(R.id.chkFromDate)
    CheckBox chkFromDate;
    /**
     * Label changes to "Teacher" for type-1 non-admin users, which also changes which picker and
     * id list it drives.
     */
    @BindView(R.id.chkStudent)
    CheckBox mChkStudent;
    @BindView(R.id.layoutFromDate)
    RelativeLayout layoutFromDate;
    /**
     * Shown only for type-1 non-admin users, relabelled "Class", and opens the multi-class picker.
     */
    @BindView(R.id.chkAdminClass)
    CheckBox mCheckAdminClass;
    @BindView(R.id.chkBoarders)
    CheckBox mcheckBoarders;
    @BindView(R.id.chkDate)
    CheckBox mChkDate;
    @BindView(R.id.chkNotifyMe)
    CheckBox mChkNotify;
    /**
     * Controls the IsComment flag; its visibility depends on the comment setting, the user type
     * and the admin flag.
     */
    @BindView(R.id.chkenableComment)
    CheckBox mChkEnableNotification;
    @BindView(R.id.editor)
    RichEditor mEditor;
    /**
     * Shows how many characters remain of the 2000 allowed in the editor's HTML, as
     * "remaining/2000".
     */
    @BindView(R.id.txtChanger)
    TextView mTxtChanger;
    @BindView(R.id.imagescroll)
    HorizontalScrollView mImageScroll;
    /**
     * Container for the driver and boarder options, shown only to type-1 non-admin users.
     */
    @BindView(R.id.layoutBoarder)
    RelativeLayout layoutDriverBoarders;
    /**
     * Registered only on API 33 and later, and launched only when READ_MEDIA_IMAGES was the
     * permission requested, which happens on the same API levels, so it is set whenever it is
     * used.
     */
    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;
    /**
     * Read from the arguments and forwarded unchanged to every recipient picker.
     */
    private int teacherClassId;
    /**
     * The single recipient id used when the first recipient checkbox is selected; also written to
     * SessionPrefs as the class id.
     */
    private int classId;
    /**
     * Next id to give an attachment. Callers add the AttachmentItem with the current value, then
     * addAttachmentView tags the remove button with the same value and increments it; the value
     * survives recreation through onSaveInstanceState.
     */
    private int imageIdCounter = 0;
    /**
     * Set in onAttach and cleared in onDetach; every network callback returns early when it is
     * null so late responses after detach do nothing.
     */
    private android.content.Context context;
    private ArrayList<String> studentIds = new ArrayList<>();
    /**
     * Starts true to match mChkNotify, which onCreateView checks; onCheckedChanged keeps the two
     * in step and the value is sent as NotifyNow.
     */
    private boolean notifyNow = true;
    /**
     * Scratch builder shared by buildNoticeRequest and the picker launches; each user resets it
     * before appending.
     */
    private StringBuilder entityIdsBuilder;
    /**
     * True while a PDF attachment exists; it blocks image picking and makes pickFile ask before
     * replacing the PDF.
     */
    private boolean pdfSelected = false;
    /**
     * Empty unless mChkDate is checked; buildNoticeRequest sends it as NoticeDateTime only in that
     * case.
     */
    private String dueDate = "";
    /**
     * Set to the current time in onCreateView and replaced by the date and time pickers;
     * validateForm compares it with dueDate.
     */
    private String fromDate = "";
    private boolean isOptional = false;
    /**
     * True while an audio attachment exists; showAudioPicker then asks before replacing it.
     */
    private boolean audioSelected = false;
    private LoadingDialog progressDialog;
    private View rootView;
    /**
     * From the arguments; when false and the user has no edit rights, onCreateView hides the
     * buttons and locks the inputs.
     */
    private boolean dateEnabled;
    /**
     * Defaults to "-1", but getString in onCreateView can set it to null when the key is absent;
     * buildNoticeRequest falls back to "-1" in that case.
     */
    private String subjectId = "-1";
    /**
     * Path of the one PDF attachment; read when the thumbnail is built and again when the file is
     * uploaded, and cleared when the PDF is removed.
     */
    private String pdfPath = "";
    /**
     * When true the notice is sent with UserTypeId 3 and the comment checkbox is always shown.
     */
    private boolean isAdmin;
    /**
     * Ids from the class picker; a "-1" entry is dropped when the request is built.
     */
    private ArrayList<String> classIds = new ArrayList<>();
    /**
     * Ids from the teacher picker; "-1", "-2" and "-3" entries are dropped when the request is
     * built.
     */
    private ArrayList<String> teacherIds = new ArrayList<>();
    private ArrayList<String> driverIds = new ArrayList<>();
    private ArrayList<String> boarderIds = new ArrayList<>();
    /**
     * Image URIs passed to PreviewActivity; the image remove dialog also removes the matching URI
     * here.
     */
    private ArrayList<Uri> selectedUris = new ArrayList<>();
    ArrayList<Uri> pickedUris = new ArrayList<>();
    /**
     * Set by whichever date text was tapped; the time picker callback reads it to decide whether
     * fromDate or dueDate is written.
     */
    private boolean pickingFromDate;
    /**
     * Label of the recipient checkbox last chosen. When it equals mChkClass's text the notice goes
     * to classId alone; otherwise the id lists are used.
     */
    private String selectedEntity, teacherId;

    /**
     * Reads the arguments, adjusts labels and visibility to the user type and rights, seeds both
     * date texts with the current time and registers the photo picker. The context field must
     * already be set by onAttach, since SessionPrefs calls, the loading dialog and the window cast
     * all use it.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because setupEditorToolbar and onActivityCreated look views up through
        // it.
        rootView = inflater.inflate(R.layout.fragment_new_notice, container, false);
        // The bound view fields are read immediately below, so this must run before any of them is
        // touched.
        bindViews(rootView);
        Bundle bundle = getArguments();
        // Without arguments every argument-backed field keeps its default, and teacherId stays
        // null.
        if (bundle != null) {
            teacherClassId = bundle.getInt("meltarex.intent.extra.TEACHER_CLASS_ID");
            classId = bundle.getInt("meltarex.intent.extra.CLASS_ID");
            dateEnabled = bundle.getBoolean("meltarex.intent.extra.DATE");
            subjectId = bundle.getString("meltarex.intent.extra.SUBID");
            isOptional = bundle.getBoolean(AppUtils.OPTIONAL);
            SessionPrefs.setClassId(context, String.valueOf(classId));
            if (bundle.containsKey("meltarex.intent.extra.is_admin")) {
                isAdmin = bundle.getBoolean("meltarex.intent.extra.is_admin");
            }
            // An explicit creator id in the arguments wins; otherwise the logged-in user's id is
            // sent as CreatedById.
            if (bundle.containsKey("meltarex.intent.extra.TEACHER_ID")) {
                teacherId = bundle.getString("meltarex.intent.extra.TEACHER_ID");
            } else {
                teacherId = SessionPrefs.getUserId(context);
            }
        }
        mChkNotify.setChecked(true);
        // Wires the formatting buttons and the 2000-character limit; needs rootView, which was
        // assigned above.
        setupEditorToolbar();

        layoutFromDate.setVisibility(View.VISIBLE);
        // Comments are offered to non-type-1 users when the school allows them, and to admins
        // regardless of the setting.
        if ((SessionPrefs.isCommentAllowed(context) && SessionPrefs.getUserTypeId(context) != 1) || isAdmin) {
            mChkEnableNotification.setVisibility(View.VISIBLE);
        } else {
            mChkEnableNotification.setVisibility(View.GONE);
        }
        // Type-1 non-admin users get the school-level layout: the three checkboxes become
        // "School", "Teacher" and "Class", the stored class id is replaced by the school id, and
        // the driver and boarder options appear.
        if (SessionPrefs.getUserTypeId(context) == 1 && !isAdmin) {
            mChkClass.setText("School");
            mChkStudent.setText("Teacher");
            mCheckAdminClass.setText("Class");
            SessionPrefs.setClassId(context, String.valueOf(SessionPrefs.getSchoolId(context)));
            mCheckAdminClass.setVisibility(View.VISIBLE);
            layoutDriverBoarders.setVisibility(View.VISIBLE);
        } else {
            mCheckAdminClass.setVisibility(View.GONE);
            layoutDriverBoarders.setVisibility(View.GONE);
        }
        // Placeholder only; the watcher in setupSmsWatcher replaces it with "remaining/150" on the
        // first edit.
        txtSmsLength.setText("Character Limit : 150");
        // The from date is shown with the display formatter but stored with the default one; both
        // use the same pattern.
        txtAssignmentFromDate.setText(DateUtils.formatDisplay("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
        fromDate = DateUtils.formatDefault("MMM dd yyyy hh:mma", calendar.getTimeInMillis());
        // Seeded now although hidden below; onClick for chkDate overwrites it with a fresh time
        // when the due date is enabled.
        mTxtAssignmentDummyDate.setText(DateUtils.formatDisplay("MMM dd yyyy hh:mma", calendar.getTimeInMillis()));

        setupSmsWatcher();
        txtAssignmentFromDate.setVisibility(View.VISIBLE);
        mTxtAssignmentDummyDate.setVisibility(View.GONE);

        // Read after the relabelling above, so for type-1 non-admin users the default selection is
        // "School", which still counts as single-entity mode.
        selectedEntity = mChkClass.getText().toString();

        // Moves the shared calendar a day ahead with whole seconds. A completed date pick
        // overwrites year, month and day, and a completed time pick overwrites hour, minute and
        // second, so only the zeroed milliseconds outlast both pickers.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Type-1 non-admin users and users with edit rights can always send.
        if ((SessionPrefs.getUserTypeId(context) == 1 && !isAdmin) ||
                SessionPrefs.hasEditRights(requireContext())) {
            mBtnCancel.setVisibility(View.VISIBLE);
            mBtnSave.setVisibility(View.VISIBLE);
        } else {
            // Without edit rights and with dates disabled the screen becomes read-only: buttons
            // hidden, checkboxes unclickable, title and editor disabled.
            if (!dateEnabled) {
                mBtnCancel.setVisibility(View.GONE);
                mBtnSave.setVisibility(View.GONE);
                mChkEnableNotification.setClickable(false);
                mChkNotify.setClickable(false);
                mChkClass.setClickable(false);
                mChkStudent.setClickable(false);
                mChkDate.setClickable(false);
                chkFromDate.setClickable(false);
                mEditor.setEnabled(false);
                mEdtTitle.setEnabled(false);
            }
        }

        // Continues numbering from the saved value after recreation.
        if (savedInstanceState != null) {
            imageIdCounter = savedInstanceState.getInt("imageId", imageIdCounter);
        }
        // Created here and shown by the Save dialog and submitWithAttachments; every failure path
        // dismisses it, and onDestroyView dismisses it too.
        progressDialog = new LoadingDialog(context, "Please wait...");
        ((AppCompatActivity) context).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Applies the shared SMS filter to the SMS text; the 150-character check itself happens in
        // validateForm and the watcher.
        edtSms.setFilters(new InputFilter[]{AppUtils.SMS_INPUT_FILTER});
        // The SMS checkbox appears only for SMS-enabled type-1 users; the text field and counter
        // stay hidden until it is checked.
        if (SessionPrefs.isSmsEnabled(context) && SessionPrefs.getUserTypeId(context) == 1) {
            checkBoxSms.setVisibility(View.VISIBLE);
            edtSms.setVisibility(View.GONE);
            txtSmsLength.setVisibility(View.GONE);
        }

        // The Activity Result API requires registration before the fragment is started, which
        // holds in onCreateView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerPhotoPicker();
        return rootView;
    }

    /**
     * With no audio yet, a type dialog chooses between recording (type 2, request 103) and picking
     * an audio document (any other type, request 99). With audio already present, confirming
     * removes the old audio item and hides its thumbnail, then opens the recorder directly.
     */
    private void showAudioPicker() {
        if (!audioSelected) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            AudioTypeDialog dialog = new AudioTypeDialog(getActivity(), new AudioTypeDialog.OnTypeSelectedListener() {

                @Override
                public void onTypeSelected(int type) {
                    switch (type) {
                        default:
                            Intent mIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            mIntent.addCategory(Intent.CATEGORY_OPENABLE);
                            mIntent.setType("audio/*");
                            mIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivityForResult(mIntent, 99);
                            break;
                        case 2:
                            startActivityForResult(new Intent(context,
                                    AudioRecorderActivity.class), 103);
                            break;
                    }
                }
            });
            dialog.show(fm, "");
        } else {
            new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                    .setTitle("")
                    .setMessage("You have already created an audio message. Are you sure to replace that message with new message?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                for (int j = 0; j < selectedImages.size(); j++) {
                                    // Matches an audio item to a thumbnail by parsing the remove
                                    // button's tag, which addAttachmentView leaves set to the
                                    // item's integer id.
                                    if (selectedImages.get(j).isAudio() && Integer.parseInt(mLinearImage.getChildAt(i)
                                            .findViewById(R.id.btnCross).getTag().toString()) == selectedImages.get(j).getId()) {
                                        selectedImages.remove(j);
                                        audioSelected = false;
                                        mLinearImage.getChildAt(i).setVisibility(View.GONE);
                                    }
                                }
                            }
                            dialog.dismiss();
                            startActivityForResult(new Intent(context,
                                    AudioRecorderActivity.class), 103);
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
    }

    /**
     * Sends the notice JSON with the auth token. A response whose Status is "Success" (any case)
     * returns KEY_RESULT true to the activity and finishes it; other statuses show the server's
     * Message, and HTTP errors or an empty body show the response message.
     */
    private void submitNotice() {
        ApiClient.getInstance(getActivity()).getApiService()
                .createCombinedNotice(AppUtils.getAuthToken(getActivity()), buildNoticeRequest())
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // The request can outlive the fragment; after onDetach the context is null
                        // and the response is dropped.
                        if (context == null) return;
                        Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(context);
                        }
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (context == null) return;
                        // The loading dialog is dismissed on every outcome, so a failed send
                        // leaves the form usable for another try.
                        if (response.isSuccessful()) {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(context);
                            }
                            if (response.body() != null) {
                                if (response.body().get("Status")
                                        .getAsString()
                                        .equalsIgnoreCase("Success")) {
                                    Toast.makeText(context,
                                            "Notice created successfully.",
                                            Toast.LENGTH_SHORT).show();
                                    Intent data = new Intent();
                                    data.putExtra(AppUtils.KEY_RESULT, true);
                                    getActivity().setResult(classListRequestAltCode, data);
                                    getActivity().finish();
                                } else {
                                    Toast.makeText(context,
                                            response.body().get("Message").getAsString(),
                                            Toast.LENGTH_SHORT)
                                            .show();
                                }

                            } else {
                                Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(context);
                            }

                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Images are the items that are neither audio nor PDF; used to keep photos and a PDF from
     * coexisting.
     */
    private boolean hasImageAttachment() {
        for (AttachmentItem item : selectedImages) {
            if (!item.isAudio() && !item.isPdf()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Photos block the PDF picker entirely. An existing PDF triggers a confirmation; accepting
     * removes the PDF item, hides its thumbnail and opens the picker again.
     */
    private void pickFile() {
        if (!hasImageAttachment()) {
            if (!pdfSelected) {
                openPdfPicker();
            } else {
                new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                        .setTitle("")
                        .setMessage("You have already selected an file. Are you sure you want to replace this file with new file ?")
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                    for (int j = 0; j < selectedImages.size(); j++) {
                                        // A PDF item is matched to its thumbnail by parsing the
                                        // remove button's integer tag and comparing it with the
                                        // item id.
                                        if (selectedImages.get(j).isPdf() && Integer.parseInt(mLinearImage.getChildAt(i)
                                                .findViewById(R.id.btnCross).getTag().toString()) == selectedImages.get(j).getId()) {
                                            selectedImages.remove(j);
                                            pdfSelected = false;
                                            mLinearImage.getChildAt(i).setVisibility(View.GONE);
                                        }
                                    }
                                }
                                dialog.dismiss();
                                openPdfPicker();
                            }
                        })
                        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        } else {
            Toast.makeText(context, "At a time you can only select photos or pdf. Please remove photos to select pdf. ", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * First step of the audio upload: asks the server for an upload URL for the given file name
     * and school code. The URL is read from the response's Message field and handed to uploadAudio
     * with the file.
     */
    private void uploadFile(String fileName, File file) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("FileName", fileName);
        jsonObject.addProperty("SchoolCode", SessionPrefs.getSchoolCode(getActivity()));
        ApiClient.getInstance(getActivity()).getApiService().getUploadUrl(jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (context == null) return;
                        if (response.isSuccessful()) {
                            // The upload URL becomes the first argument of uploadAudio; the bare
                            // file name is passed on separately as the value recorded in
                            // uploadedFiles.
                            String uploadUrl = response.body().get("Message").getAsString();
                            uploadAudio(uploadUrl, file, fileName);
                        } else {
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(context);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (context == null) return;
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(context);
                        }
                    }
                });
    }

    /**
     * Allows at most five images per launch; results go to onImagesSelected.
     */
    private void registerPhotoPicker() {
        photoPickerLauncher = registerForActivityResult(
                new ActivityResultContracts.PickMultipleVisualMedia(5), this::onImagesSelected);
    }

    /**
     * Builds the body for createCombinedNotice. In single-entity mode one entity carries classId
     * under the mChkClass label; otherwise each non-empty id list becomes one entity whose ids are
     * comma-joined after dropping placeholder values. The rest mirrors the form's current state.
     */
    private JsonObject buildNoticeRequest() {
        JsonObject jsonObject = new JsonObject();

        JsonArray jsonImages = new JsonArray();
        entityIdsBuilder = new StringBuilder();
        if (uploadedFiles.size() > 0) {
            // Each uploaded item's type comes from its flags: audio becomes "m4a", PDF becomes
            // "pdf", anything else "jpg".
            for (int i = 0; i < uploadedFiles.size(); i++) {
                JsonObject object = new JsonObject();
                object.addProperty("FilePath", uploadedFiles.get(i).getPath());
                object.addProperty("TypeOfFile", (uploadedFiles.get(i).isAudio() ? "m4a" : (
                        uploadedFiles.get(i).isPdf() ? "pdf" : "jpg")));
                jsonImages.add(object);
            }
        }
        JsonArray jsonEntity = new JsonArray();
        // For a type-1 non-admin the label here is "School", so ForEntity carries that label with
        // classId as the id.
        if (selectedEntity.equalsIgnoreCase(mChkClass.getText().toString())) {
            entityIdsBuilder.append(classId);
            JsonObject entityObject = new JsonObject();
            entityObject.addProperty("ForEntityIds", entityIdsBuilder.toString());
            entityObject.addProperty("ForEntity",
                    mChkClass.getText().toString());
            jsonEntity.add(entityObject);
        } else {
            entityIdsBuilder = new StringBuilder();
            JsonObject entityObject = new JsonObject();
            if (classIds.size() > 0) {
                // Example: classIds ["-1", "12", "15"] builds "12,15," and the trailing comma is
                // cut, giving ForEntityIds "12,15".
                for (String classId : classIds) {
                    if (!classId.equalsIgnoreCase("-1")) {
                        entityIdsBuilder.append(classId).append(",");
                    }
                }
                // If every id was a placeholder the builder stays empty and ForEntityIds is sent
                // as JSON null while the entity is still added.
                entityObject.addProperty("ForEntityIds",
                        !TextUtils.isEmpty(entityIdsBuilder.toString()) ?
                                entityIdsBuilder.toString().substring(0, entityIdsBuilder.toString().length() - 1)
                                : null);
                entityObject.addProperty("ForEntity", "Class");
                jsonEntity.add(entityObject);
            }

            entityIdsBuilder = new StringBuilder();
            entityObject = new JsonObject();
            if (teacherIds.size() > 0) {
                for (String classId : teacherIds) {
                    // The teacher list drops three placeholder values, "-1", "-2" and "-3", rather
                    // than only "-1".
                    if (!classId.equalsIgnoreCase("-1") && !classId.equalsIgnoreCase("-2") && !classId.equalsIgnoreCase("-3")) {
                        entityIdsBuilder.append(classId).append(",");
                    }
                }
                entityObject.addProperty("ForEntityIds",
                        !TextUtils.isEmpty(entityIdsBuilder.toString()) ?
                                entityIdsBuilder.toString().substring(0, entityIdsBuilder.toString().length() - 1)
                                : null);
                entityObject.addProperty("ForEntity", "Teacher");
                jsonEntity.add(entityObject);
            }

            entityIdsBuilder = new StringBuilder();
            entityObject = new JsonObject();
            // studentIds is assigned from picker results, so it is also checked for null here.
            if (studentIds != null && studentIds.size() > 0) {
                for (String studentId : studentIds) {
                    if (!studentId.equalsIgnoreCase("-1")) {
                        entityIdsBuilder.append(studentId).append(",");
                    }
                }
                entityObject.addProperty("ForEntityIds",
                        !TextUtils.isEmpty(entityIdsBuilder.toString()) ?
                                entityIdsBuilder.toString().substring(0, entityIdsBuilder.toString().length() - 1)
                                : null);
                entityObject.addProperty("ForEntity",
                        "Student");
                jsonEntity.add(entityObject);
            }

            entityIdsBuilder = new StringBuilder();
            entityObject = new JsonObject();
            if (driverIds.size() > 0) {
                for (String driverId : driverIds) {
                    if (!driverId.equalsIgnoreCase("-1")) {
                        entityIdsBuilder.append(driverId).append(",");
                    }
                }
                entityObject.addProperty("ForEntityIds",
                        !TextUtils.isEmpty(entityIdsBuilder.toString()) ?
                                entityIdsBuilder.toString().substring(0, entityIdsBuilder.toString().length() - 1)
                                : null);
                entityObject.addProperty("ForEntity",
                        "Driver");
                jsonEntity.add(entityObject);
            }

            entityIdsBuilder = new StringBuilder();
            entityObject = new JsonObject();
            if (boarderIds.size() > 0) {
                for (String boarderId : boarderIds) {
                    if (!boarderId.equalsIgnoreCase("-1")) {
                        entityIdsBuilder.append(boarderId).append(",");
                    }
                }
                entityObject.addProperty("ForEntityIds",
                        !TextUtils.isEmpty(entityIdsBuilder.toString()) ?
                                entityIdsBuilder.toString().substring(0, entityIdsBuilder.toString().length() - 1)
                                : null);
                entityObject.addProperty("ForEntity",
                        "Boarder");
                jsonEntity.add(entityObject);
            }
        }

        jsonObject.add("Entities", jsonEntity);
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
        jsonObject.addProperty("CreatedById", teacherId);
        // The due date is sent only while the due-date checkbox is checked; otherwise an empty
        // string goes out.
        jsonObject.addProperty("NoticeDateTime", mChkDate.isChecked() ? dueDate : "");
        jsonObject.addProperty("FromDate", fromDate);
        // Gson stores a null element as JSON null, so a notice without uploads sends NoticeImages
        // as null rather than an empty array.
        jsonObject.add("NoticeImages", jsonImages.size() > 0 ? jsonImages : null);
        jsonObject.addProperty("NotifyNow", notifyNow);
        jsonObject.addProperty("SchoolCode", SessionPrefs.getSchoolCode(context));
        jsonObject.addProperty("Title", mEdtTitle.getText().toString());
        // Admins are always sent as user type 3, whatever their stored type.
        jsonObject.addProperty("UserTypeId", !isAdmin ? SessionPrefs.getUserTypeId(context) : 3);
        jsonObject.addProperty("SchoolId", SessionPrefs.getSchoolId(context));
        jsonObject.addProperty("IsComment", commentEnabled);
        // Repeats the "-1" default in case the arguments set subjectId to null.
        jsonObject.addProperty("SubjectId", subjectId != null ? subjectId : "-1");
        jsonObject.addProperty("IsOptional", isOptional);
        jsonObject.addProperty("IsSmS", checkBoxSms.isChecked());
        jsonObject.addProperty("SMSText", edtSms.getText().toString());
        // With SMS on and an editor that is empty after cleaning, the SMS text doubles as the
        // description; in every other case the cleaned editor HTML is sent.
        jsonObject.addProperty("Description", checkBoxSms.isChecked() &&
                TextUtils.isEmpty(AppUtils.cleanHtml(mEditor.getHtml())) ?
                edtSms.getText().toString() : AppUtils.cleanHtml(mEditor.getHtml()));

        return jsonObject;
    }

    /**
     * Keeps notifyNow and commentEnabled in step with their checkboxes and shows or hides the SMS
     * field and counter with the SMS checkbox.
     */
    @OnCheckedChanged({R.id.chkNotifyMe, R.id.chkSms, R.id.chkenableComment})
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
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

    /**
     * Binds the views again and attaches the two date-text listeners. Each listener records which
     * date is being edited, opens the date picker on the date currently shown, and forbids dates
     * before it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews(rootView);

        mTxtAssignmentDummyDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the later time callback to write dueDate.
                pickingFromDate = false;
                final Calendar calendar1 = Calendar.getInstance();
                // An empty text leaves the picker on today; otherwise it opens on the shown date.
                if (!TextUtils.isEmpty(mTxtAssignmentDummyDate.getText().toString()))
                    calendar1.setTimeInMillis(DateUtils.parseMillis(
                            "MMM dd yyyy hh:mma", mTxtAssignmentDummyDate.getText().toString()));

                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        NewNoticeFragment.this,
                        calendar1.get(Calendar.YEAR),
                        calendar1.get(Calendar.MONTH),
                        calendar1.get(Calendar.DAY_OF_MONTH)

                );
                dpd.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
                AppUtils.styleDatePicker(context, dpd);
                calendar1.set(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH));
                // The shown date becomes the minimum, so a pick can only move it forward.
                dpd.setMinDate(calendar1);
            }
        });
        txtAssignmentFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the later time callback to write fromDate.
                pickingFromDate = true;
                final Calendar calendar1 = Calendar.getInstance();
                if (!TextUtils.isEmpty(txtAssignmentFromDate.getText().toString()))
                    calendar1.setTimeInMillis(DateUtils.parseMillis(
                            "MMM dd yyyy hh:mma",
                            txtAssignmentFromDate.getText().toString()));

                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        NewNoticeFragment.this,
                        calendar1.get(Calendar.YEAR),
                        calendar1.get(Calendar.MONTH),
                        calendar1.get(Calendar.DAY_OF_MONTH)

                );
                dpd.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
                AppUtils.styleDatePicker(context, dpd);
                calendar1.set(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH));
                dpd.setMinDate(calendar1);
            }
        });
    }

    /**
     * Returns true only when a recipient is chosen, the due date (if enabled) is strictly after
     * the from date, the title is non-blank, and either the SMS text is 1 to 150 characters (SMS
     * on) or the editor HTML is non-empty (SMS off). Every rejection shows a toast.
     */
    private boolean validateForm() {

        // In single-entity mode classId is the recipient, so the recipient check below passes.
        boolean singleEntity = selectedEntity.equalsIgnoreCase(mChkClass.getText().toString());

        // A notice needs a recipient: single-entity mode, the school-wide label or at least one id
        // in any of the lists.
        if (singleEntity || selectedEntity.equalsIgnoreCase("school") || classIds.size() > 0 || studentIds.size() > 0 || teacherIds.size() > 0
                || driverIds.size() > 0 || boarderIds.size() > 0) {


            // Both dates are parsed with the same pattern they were stored with; equal times are
            // rejected as well as earlier ones.
            if (mChkDate.isChecked()) {
                Date startDate = DateUtils.parseDate(
                        "MMM dd yyyy hh:mma", fromDate);

                Date endDate = DateUtils.parseDate(
                        "MMM dd yyyy hh:mma", dueDate);

                if (!endDate.after(startDate)) {
                    Toast.makeText(context, "Due date should be after from date", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            // The title is trimmed, so a title of only spaces fails.
            if (!TextUtils.isEmpty(mEdtTitle.getText().toString().trim())) {
                if (checkBoxSms.isChecked()) {
                    if (TextUtils.isEmpty(edtSms.getText().toString())) {
                        Toast.makeText(context, "Please enter the SMS text.", Toast.LENGTH_SHORT).show();
                    } else if (edtSms.getText().toString().length() > 150) {
                        Toast.makeText(context, "Kindly adhere to the character limit of 150 for SMS message.", Toast.LENGTH_SHORT).show();
                    } else {
                        return true;
                    }
                } else {
                    // This checks raw editor HTML, while buildNoticeRequest sends the cleaned
                    // HTML.
                    if (!TextUtils.isEmpty(mEditor.getHtml())) {
                        return true;
                    } else {
                        Toast.makeText(context, "Please enter the description.", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(context, "Please enter the title.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Please select at least one entity for send notice.", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Photo picker callback. Each URI is decoded to a bitmap first; a failed decode skips that URI
     * with a toast. Accepted URIs are stored in selectedUris and selectedImages and get a
     * thumbnail. The loop stops once selectedImages holds 10 items, counting any audio or PDF
     * entries.
     */
    private void onImagesSelected(List<Uri> uris) {
        if (!uris.isEmpty()) {
            try {
                ArrayList<File> imageList = new ArrayList<>();

                for (int i = 0, l = uris.size(); i < l; i++) {
                    if (selectedImages.size() == 10) {
                        Snackbar.make(mBtnCancel,
                                getString(R.string.maximum_image_limit),
                                Snackbar.LENGTH_SHORT).show();
                        break;
                    }
                    Bitmap bitmap;
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uris.get(i));
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to load the selected image.", Toast.LENGTH_SHORT).show();
                        continue;
                    }
                    imageList.add(new File(uris.get(i).toString()));
                    selectedUris.add(uris.get(i));
                    String path = new FileUtils().getPath(getActivity(), String.valueOf(uris.get(i)));
                    // The item takes the current imageIdCounter; addAttachmentView then tags the
                    // remove button with the same value and increments it, which keeps item ids
                    // and tags paired.
                    selectedImages.add(new AttachmentItem(imageIdCounter, path, uris.get(i)));
                    if (bitmap != null) {
                        mImageScroll.setVisibility(View.VISIBLE);
                        addAttachmentView(bitmap, false, false);
                    }
                }
                List<MultipartBody.Part> parts = new ArrayList<>();
                for (int index = 0; index < imageList.size(); index++) {
                    // create RequestBody instance from file
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageList.get(index));
                    MultipartBody.Part body = MultipartBody.Part.createFormData("files[]", imageList.get(index).getName(), requestFile);
                    parts.add(body);
                }

                uploadedCount = imageList.size();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * PermissionX hook shown when the user has denied once; lists the denied permissions with the
     * app name in the message.
     */
    private void showPermissionRationale(ExplainScope request, List<String> deniedPermissions, boolean doNotAskAgain) {
        request.showRequestReasonDialog(deniedPermissions,
                getString(R.string.app_name) + "  needs following permissions to continue",
                "Allow",
                "Deny");
    }

    /**
     * PermissionX hook for permissions that can only be granted from the system settings.
     */
    private static void showPermissionSettingsRationale(ForwardScope request, List<String> deniedPermissions) {
        request.showForwardToSettingsDialog(deniedPermissions,
                "Please allow following permissions in settings",
                "Allow");
    }

    /**
     * After a grant, a PDF blocks photos. Below five selected items, API 33 and later use the
     * system photo picker and older versions open the album screen; at five or more a snackbar
     * explains the limit.
     */
    private void onPermissionResult(String perm, boolean granted, List<String> grantedPermissions, List<String> deniedPermissions) {
        if (granted) {
            if (pdfSelected) {
                Toast.makeText(context, "At a time you can only select photos or pdf. Please remove pdf to select photos. ", Toast.LENGTH_LONG).show();
                return;
            }
            if (selectedImages.size() < 5) {
                // The permission string also tells which picker applies, because READ_MEDIA_IMAGES
                // is only requested on API 33 and later.
                if (perm.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES)) {
                    photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                } else
                    openImagePicker();
            } else {
                Snackbar.make(mBtnCancel,
                        "Maximum selection limit is 5 and you already reached the limit.",
                        Snackbar.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(getActivity(), "The following permissions are denied：" + deniedPermissions, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the document picker for one PDF; the result arrives as request code 2 in
     * onActivityResult.
     */
    private void openPdfPicker() {
        Intent mIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        mIntent.addCategory(Intent.CATEGORY_OPENABLE);
        mIntent.setType("application/pdf");
        mIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(mIntent, 2);
    }

    /**
     * Shows a color dialog; the chosen color is applied to either the text background or the text
     * color in the editor, depending on backGround.
     */
    private void showColorPicker(boolean backGround) {
        ColorPickerDialog colorPicker = ColorPickerDialog.newBuilder()
                .setDialogType(1)
                .setAllowPresets(true)
                .setDialogId(0)
                .setColor(Color.RED)
                .setPresets(new int[]{Color.BLACK, Color.GREEN, Color.MAGENTA})
                .create();
        colorPicker.setColorPickerDialogListener(new ColorPickerDialogListener() {
            @Override
            public void onColorSelected(int dialogId, int color) {
                // Masking with 0xFFFFFF drops the alpha byte, so 0xFFFF0000 becomes "#FF0000" and
                // parseColor returns it fully opaque.
                String colorText = String.format("#%06X", 0xFFFFFF & color);
                if (backGround) mEditor.setTextBackgroundColor(Color.parseColor(colorText)); else mEditor.setTextColor(Color.parseColor(colorText));
            }

            @Override
            public void onDialogDismissed(int dialogId) {

            }
        });
        colorPicker.show(getActivity().getSupportFragmentManager(), "");
    }


    /**
     * Opens the album screen for up to five images; results come back under request code 234.
     */
    private void openImagePicker() {
        Intent intent = new Intent(getActivity(), AlbumSelectActivity.class);
        intent.putExtra("limit", 5);
        startActivityForResult(intent, 234);
    }

    /**
     * Routes each returned result by request code. Cancelled or failed results return early, so
     * closing a picker changes nothing.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Album screen result: each path is decoded; undecodable images are skipped with a toast,
        // the rest are stored and shown the same way as in onImagesSelected.
        if (requestCode == 234) {
            try {
                ArrayList<File> imageList = new ArrayList<>();
                ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                for (int i = 0, l = images.size(); i < l; i++) {
                    Bitmap bitmap = BitmapFactory.decodeFile(images.get(i).path);
                    if (bitmap == null) {
                        Toast.makeText(context, "Unable to load the selected image.", Toast.LENGTH_SHORT).show();
                        continue;
                    }
                    imageList.add(new File(images.get(i).path));
                    selectedUris.add(images.get(i).getUri());
                    // The file path is rebuilt from a file URI before resolving, while
                    // selectedUris keeps the album entry's own URI for preview and upload.
                    String path = new FileUtils().getPath(getActivity(), String.valueOf(Uri.fromFile(new File(images.get(i).path))));
                    selectedImages.add(new AttachmentItem(imageIdCounter, path, images.get(i).getUri()));
                    if (bitmap != null) {
                        mImageScroll.setVisibility(View.VISIBLE);
                        addAttachmentView(bitmap, false, false);
                    }
                }

                List<MultipartBody.Part> parts = new ArrayList<>();
                for (int index = 0; index < imageList.size(); index++) {
                    // create RequestBody instance from file
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageList.get(index));
                    MultipartBody.Part body = MultipartBody.Part.createFormData("files[]", imageList.get(index).getName(), requestFile);
                    parts.add(body);
                }

                uploadedCount = imageList.size();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (requestCode == 103) {
            mImageScroll.setVisibility(View.VISIBLE);
            addAttachmentView(null, true, false);

        } else if (requestCode == classListRequestCode) {
            // A result without the list extra keeps the previous ids; an empty list unchecks the
            // class option.
            if (data.hasExtra("meltarex.intent.extra.STUDENT_LIST")) {
                classIds = data.getStringArrayListExtra("meltarex.intent.extra.STUDENT_LIST");
            }
            if (!classIds.isEmpty()) {

            } else {
                mCheckAdminClass.setChecked(false);
            }

        } else if (requestCode == studentRequestCode) {
            if (data.hasExtra("meltarex.intent.extra.STUDENT_LIST")) {
                studentIds = data.getStringArrayListExtra("meltarex.intent.extra.STUDENT_LIST");
            }
            if (!studentIds.isEmpty()) {

            } else {
                mChkStudent.setChecked(false);
            }

        } else if (requestCode == adminClassRequestCode) {
            if (data.hasExtra("meltarex.intent.extra.STUDENT_LIST")) {
                teacherIds = data.getStringArrayListExtra("meltarex.intent.extra.STUDENT_LIST");
            }
            if (!teacherIds.isEmpty()) {

            } else {
                mChkStudent.setChecked(false);
            }

        } else if (requestCode == driverRequestCode) {
            if (data.hasExtra("meltarex.intent.extra.STUDENT_LIST")) {
                driverIds = data.getStringArrayListExtra("meltarex.intent.extra.STUDENT_LIST");
            }
            if (!driverIds.isEmpty()) {

            } else {
                mCheckDriver.setChecked(false);
            }

        } else if (requestCode == boarderRequestCode) {
            if (data.hasExtra("meltarex.intent.extra.STUDENT_LIST")) {
                boarderIds = data.getStringArrayListExtra("meltarex.intent.extra.STUDENT_LIST");
            }
            if (!boarderIds.isEmpty()) {

            } else {
                mcheckBoarders.setChecked(false);
            }
        } else if (requestCode == 234) {
            // never reached: request code 234 is handled by the first branch
            if (data == null) {
                return;
            }
            final List<Uri> list = data.getParcelableArrayListExtra("SELECTED_DOCS");
            if (list == null) {
                return;
            }
            mImageScroll.setVisibility(View.VISIBLE);
            try {
                pdfPath = PathResolver.INSTANCE.resolvePath(getActivity(), list.get(0));
                if (!TextUtils.isEmpty(pdfPath)) {
                    File selectedFilePath = new File(pdfPath);
                    if (selectedFilePath.length() <= 5000000) {
                        addAttachmentView(null, false, true);
                    } else {
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
                        alertbox.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();
                            }
                        });
                        alertbox.setMessage("You can only choose pdf upto 5Mb. if pdf is larger than 5Mb then please upload this to google drive and share link in homework detail.")
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                } else {
                    Toast.makeText(context, "We are unable to get the file. Please make sure that file should exist in local phone storage.", Toast.LENGTH_LONG).show();
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2) {

            mImageScroll.setVisibility(View.VISIBLE);
            File selectedFilePath = AppUtils.getFile(data.getData(), getActivity());
            Log.d("newFilePath", selectedFilePath.getAbsolutePath());
            pdfPath = selectedFilePath.getAbsolutePath();
            if (selectedFilePath.length() <= 10000000) {
                addAttachmentView(null, false, true);
            } else {
                AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
                alertbox.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                    }
                });
                alertbox.setMessage("You can only choose pdf upto 10Mb. if pdf is larger than 10Mb then please upload this to google drive and share link in homework detail.")
                        .setCancelable(false)
                        .create()
                        .show();
            }
        } else if (requestCode == 99) {
            mImageScroll.setVisibility(View.VISIBLE);
            File selectedFilePath = AppUtils.getFile(data.getData(), getActivity());
            Log.d("newFilePath", selectedFilePath.getAbsolutePath());

            AudioManager.getInstance().setPath(selectedFilePath.getPath());
            AudioManager.getInstance().setFile(selectedFilePath);
            addAttachmentView(null, true, false);
        }
    }

    /**
     * Keeps the context for the whole attached period; the network callbacks rely on it being
     * nulled in onDetach.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Closes the loading dialog so it does not outlive the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null) {
            progressDialog.dismissDialog(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    /**
     * Only the attachment id counter is saved; it is restored in onCreateView.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("imageId", imageIdCounter);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Single handler for the checkboxes, the attachment icons and the action buttons. Recipient
     * checkboxes open StudentListActivity with any previously chosen ids, and their results are
     * handled in onActivityResult.
     */
    @OnClick({R.id.chkFromDate, R.id.imgAttach, R.id.chkDate, R.id.chkClass, R.id.chkStudent, R.id.imgCamera,
            R.id.imgAttachment, R.id.btnSave, R.id.btnPreview, R.id.btnCancel, R.id.chkAdminClass,
            R.id.chkBoarders, R.id.chkDriver})
    public void onClick(View view) {

        Intent intent;
        switch (view.getId()) {
            case R.id.chkFromDate:
                // Only the displayed from date changes here; fromDate itself is updated by the
                // date and time pickers.
                if (chkFromDate.isChecked()) {
                    txtAssignmentFromDate.setVisibility(View.VISIBLE);
                    txtAssignmentFromDate.setClickable(true);
                    txtAssignmentFromDate.setText(DateUtils.formatDisplay(
                            "MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis()));
                } else {
                    txtAssignmentFromDate.setClickable(false);
                    txtAssignmentFromDate.setVisibility(View.GONE);
                    txtAssignmentFromDate.setText("");
                }
                break;
            case R.id.imgAttach:
                pickFile();
                break;
            case R.id.chkDate:
                // Enabling the due date sets it to the current time at once, so validateForm
                // compares against a real value even if no picker is used.
                if (mChkDate.isChecked()) {
                    mTxtAssignmentDummyDate.setVisibility(View.VISIBLE);
                    mTxtAssignmentDummyDate.setClickable(true);
                    mTxtAssignmentDummyDate.setText(DateUtils.formatDisplay(
                            "MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis()));
                    dueDate = DateUtils.formatDefault(
                            "MMM dd yyyy hh:mma", Calendar.getInstance().getTimeInMillis());
                } else {
                    mTxtAssignmentDummyDate.setClickable(false);
                    mTxtAssignmentDummyDate.setVisibility(View.GONE);
                    mTxtAssignmentDummyDate.setText("");
                    dueDate = "";
                }
                break;
            case R.id.imgAttachment:
                showAudioPicker();
                break;

            case R.id.btnCancel:
                ((AppCompatActivity) context).finish();
                break;
            case R.id.btnPreview:
                if (validateForm()) {
                    openPreview();
                }
                break;
            case R.id.btnSave: {
                if (validateForm()) {
                    // Nothing is sent until the user confirms; Yes shows the loading dialog and
                    // starts the upload chain.
                    new androidx.appcompat.app.AlertDialog
                            .Builder(context)
                            .setTitle("Confirm")
                            .setCancelable(false)
                            .setMessage("Are you sure you want to send this notice ? ")
                            .setNegativeButton("No", new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("Yes", new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressDialog.show();
                                    submitWithAttachments();
                                }
                            })
                            .create()
                            .show();
                }
            }
            break;

            case R.id.imgCamera:
                String permissionCode;
                // API 33 and later use the per-media image permission, older versions the general
                // storage read permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    permissionCode = Manifest.permission.READ_MEDIA_IMAGES;
                else
                    permissionCode = Manifest.permission.READ_EXTERNAL_STORAGE;
                PermissionX.init(getActivity())
                        .permissions(permissionCode)
                        .onExplainRequestReason(this::showPermissionRationale)
                        .onForwardToSettings(NewNoticeFragment::showPermissionSettingsRationale)
                        .request((granted, grantedPermissions, deniedPermissions) ->
                                onPermissionResult(permissionCode, granted, grantedPermissions, deniedPermissions));
                break;
            case R.id.chkStudent: {

                // For type-1 non-admins the comment checkbox appears when comments are allowed and
                // the "Teacher" option is checked, and is otherwise left as it was; for other
                // users it appears only when "Student" is checked.
                if (SessionPrefs.isCommentAllowed(context) && SessionPrefs.getUserTypeId(context) == 1 && !isAdmin) {
                    if (mChkStudent.getText().toString().equalsIgnoreCase("teacher")
                            && mChkStudent.isChecked()) {
                        mChkEnableNotification.setVisibility(View.VISIBLE);
                    }

                } else if (mChkStudent.getText().toString().equalsIgnoreCase("Student") &&
                        mChkStudent.isChecked()) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else mChkEnableNotification.setVisibility(View.GONE);
                // A click toggles the checkbox, so it is forced back to checked; the single-entity
                // option is cleared.
                mChkStudent.setChecked(true);
                mChkClass.setChecked(false);

                selectedEntity = mChkStudent.getText().toString();
                intent = new Intent(context, StudentListActivity.class);
                intent.putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("extra_activity_from", selectedEntity.toLowerCase());


                // Previous selections go to the picker as a comma-joined string with a trailing
                // comma: ["7", "9"] becomes "7,9,". Type-1 non-admins send teacherIds, other users
                // studentIds.
                if ((SessionPrefs.getUserTypeId(context) == 1 && !isAdmin)) {
                    if (teacherIds != null && teacherIds.size() > 0) {
                        entityIdsBuilder = new StringBuilder();
                        for (String teacherId : teacherIds) {
                            entityIdsBuilder.append(teacherId).append(",");
                        }
                        intent.putExtra("meltarex.intent.extra.STUDENT_LIST", entityIdsBuilder.toString());
                    }
                } else if (studentIds != null && studentIds.size() > 0) {
                    entityIdsBuilder = new StringBuilder();
                    for (String studentId : studentIds) {
                        entityIdsBuilder.append(studentId).append(",");
                    }
                    intent.putExtra("meltarex.intent.extra.STUDENT_LIST", entityIdsBuilder.toString());
                }

                intent.putExtra("meltarex.intent.extra.SUBID", subjectId);
                intent.putExtra("meltarex.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());
                // The request code decides which list the result fills: adminClassRequestCode
                // fills teacherIds, studentRequestCode fills studentIds.
                startActivityForResult(intent, (SessionPrefs.getUserTypeId(context) == 1 && !isAdmin) ? adminClassRequestCode : studentRequestCode);
                break;
            }
            // Returns to single-entity mode: unchecks every group option and empties all id lists,
            // so the next build sends classId alone.
            case R.id.chkClass: {
                mChkClass.setChecked(true);
                if ((SessionPrefs.isCommentAllowed(context) && SessionPrefs.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else mChkEnableNotification.setVisibility(View.GONE);
                if (mChkClass.isChecked()) {
                    mChkStudent.setChecked(false);
                    mCheckAdminClass.setChecked(false);
                    mCheckDriver.setChecked(false);
                    mcheckBoarders.setChecked(false);
                    SessionPrefs.setClassId(context, String.valueOf(classId));
                    selectedEntity = mChkClass.getText().toString();
                }
                boarderIds = new ArrayList<String>();
                driverIds = new ArrayList<String>();
                teacherIds = new ArrayList<String>();
                studentIds = new ArrayList<String>();
                classIds = new ArrayList<String>();
                break;
            }
            case R.id.chkAdminClass: {
                if ((SessionPrefs.isCommentAllowed(context) && SessionPrefs.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else mChkEnableNotification.setVisibility(View.GONE);
                mCheckAdminClass.setChecked(true);
                mChkClass.setChecked(false);

                // The view passed in is the checkbox itself, so this reads its own label, "Class"
                // for the users who see it.
                selectedEntity = ((CheckBox) view.findViewById(R.id.chkAdminClass)).getText().toString();
                intent = new Intent(context, StudentListActivity.class);
                intent.putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("extra_activity_from", "class");

                if (classIds != null && classIds.size() > 0) {
                    entityIdsBuilder = new StringBuilder();
                    for (String classId : classIds) {
                        entityIdsBuilder.append(classId).append(",");
                    }
                    intent.putExtra("meltarex.intent.extra.STUDENT_LIST", entityIdsBuilder.toString());
                }

                intent.putExtra("meltarex.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());

                startActivityForResult(intent, classListRequestCode);
                break;
            }
            case R.id.chkDriver: {
                if ((SessionPrefs.isCommentAllowed(context) && SessionPrefs.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else mChkEnableNotification.setVisibility(View.GONE);
                mChkClass.setChecked(false);
                mCheckDriver.setChecked(true);

                selectedEntity = mCheckDriver.getText().toString();
                intent = new Intent(context, StudentListActivity.class);
                intent.putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("extra_activity_from", "driver");

                if (driverIds != null && driverIds.size() > 0) {
                    entityIdsBuilder = new StringBuilder();
                    for (String classId : driverIds) {
                        entityIdsBuilder.append(classId).append(",");
                    }
                    intent.putExtra("meltarex.intent.extra.STUDENT_LIST", entityIdsBuilder.toString());
                }

                intent.putExtra("meltarex.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());

                startActivityForResult(intent, driverRequestCode);
                break;
            }
            case R.id.chkBoarders: {
                if ((SessionPrefs.isCommentAllowed(context) && SessionPrefs.getUserTypeId(context) != 1) || isAdmin) {
                    mChkEnableNotification.setVisibility(View.VISIBLE);
                } else mChkEnableNotification.setVisibility(View.GONE);
                mChkClass.setChecked(false);
                mcheckBoarders.setChecked(true);

                // Uses a fixed label rather than the checkbox text.
                selectedEntity = "Boarder";
                intent = new Intent(context, StudentListActivity.class);
                intent.putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("extra_activity_from", "Boarder");

                if (boarderIds != null && boarderIds.size() > 0) {
                    entityIdsBuilder = new StringBuilder();
                    for (String classId : boarderIds) {
                        entityIdsBuilder.append(classId).append(",");
                    }
                    intent.putExtra("meltarex.intent.extra.STUDENT_LIST", entityIdsBuilder.toString());
                }

                intent.putExtra("meltarex.intent.extra.SELECTED_DATE", mTxtAssignmentDummyDate.getText().toString());

                startActivityForResult(intent, boarderRequestCode);
                break;
            }
        }
    }

    /**
     * Shows the remaining SMS characters as "remaining/150" after every edit, e.g. 20 characters
     * gives "130/150", and warns when pasted clipboard text is longer than 150 characters.
     */
    private void setupSmsWatcher() {
        edtSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // this method is empty, we don't need to implement it
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // this method is empty, we don't need to implement it
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable editable) {
                txtSmsLength.setText((150 - editable.toString().length()) + "/" + 150);
            }
        });

        edtSms.setOnPasteListener(new GoEditText.OnPasteListener() {
            @Override
            public void onPaste() {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = clipboard.getPrimaryClip();
                // Only the first clip item is measured.
                int count = String.valueOf(data.getItemAt(0).getText()).length();

                if (count > 150) {
                    AppUtils.showMessage(context, "The message text cannot exceed 150 characters in length.");
                }
            }
        });


    }

    /**
     * Gives the editor focus, enforces the 2000-character limit and wires each formatting button
     * to the matching editor call or the color dialog.
     */
    private void setupEditorToolbar() {
        mEditor.setFocusableInTouchMode(true);
        mEditor.requestFocus();

        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {

                // The limit applies to the editor's HTML text, markup included. Example: 2010
                // characters are cut to the first 2000, written back into the editor and the
                // counter shows "2000/2000".
                if (text.length() > 2000) {
                    text = text.substring(0, 2000);
                    mEditor.setHtml(text);
                    AppUtils.showMessage(context, "The text cannot exceed 2000 characters in length.");
                    mTxtChanger.setText("2000/2000");
                } else {
                    mTxtChanger.setText((2000 - (text.length())) + "/2000");
                }

            }
        });
        View mActionBold = rootView.findViewById(R.id.action_bold);
        mActionBold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setBold();
            }
        });

        View mActionItalic = rootView.findViewById(R.id.action_italic);
        mActionItalic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setItalic();
            }
        });

        View mActionSubScript = rootView.findViewById(R.id.action_subscript);
        mActionSubScript.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setSubscript();
            }
        });

        View mActionSuperScript = rootView.findViewById(R.id.action_superscript);
        mActionSuperScript.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setSuperscript();
            }
        });

        View mActionStrikethrough = rootView.findViewById(R.id.action_strikethrough);
        mActionStrikethrough.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setStrikeThrough();
            }
        });

        View mActionUnderline = rootView.findViewById(R.id.action_underline);
        mActionUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setUnderline();
            }
        });


        View mActionTextColor = rootView.findViewById(R.id.action_txt_color);
        mActionTextColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(false);
            }
        });

        View mActionBGColor = rootView.findViewById(R.id.action_bg_color);
        mActionBGColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showColorPicker(true);
            }
        });
    }

    /**
     * Add the selected image, audio or pdf to a scrollable layout
     */
    private void addAttachmentView(Bitmap bitmap, boolean isAudio, boolean pdf) {
        // Inflates one thumbnail into mLinearImage and wires its remove button. Audio and PDF
        // items are added to selectedImages here, while image items are added by the caller
        // beforehand. In each branch the remove button's final tag is the integer id, and
        // imageIdCounter is incremented once.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View addView = inflater.inflate(R.layout.image_view_home_work, null);
        final ImageView imageView = addView.findViewById(R.id.imageviewMain);
        View.OnClickListener listener;
        if (!pdf) {
            if (isAudio) {
                // Marks audio as present so showAudioPicker asks before replacing it.
                audioSelected = true;
                imageView.setImageResource(R.drawable.ic_speaker);
                String path = AudioManager.getInstance().getPath();
                // This path tag is replaced by the integer id a few lines below; the replace and
                // remove handlers parse that integer.
                addView.findViewById(R.id.btnCross).setTag(path);
                selectedImages.add(new AttachmentItem(imageIdCounter, path, true));
                mLinearImage.addView(addView);

                addView.findViewById(R.id.btnCross).setTag(imageIdCounter);
                imageIdCounter++;

                addView.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                                .setTitle("")
                                .setMessage("Are you sure you want to delete this audio message?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        int idd = Integer.parseInt(v.getTag().toString());
                                        for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                            if (mLinearImage.getChildAt(i) == addView) {
                                                mLinearImage.getChildAt(i).setVisibility(View.GONE);
                                                for (int j = 0; j < selectedImages.size(); j++) {
                                                    // Removing audio drops the audio entries from
                                                    // selectedImages by type rather than by id.
                                                    if (selectedImages.get(j).isAudio()) {
                                                        selectedImages.remove(j);
                                                        audioSelected = false;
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
                // Tapping the speaker icon plays the clip.
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new MediaPlayer is created on every tap, fed from the file held in
                        // AudioManager. A failed read is logged and the player released.
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        // Releases the player once playback ends.
                        mediaPlayer.setOnCompletionListener(mp -> mp.release());
                        try {
                            mediaPlayer.setDataSource(getActivity(), Uri.fromFile(AudioManager.getInstance().getFile()));
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                            mediaPlayer.release();
                        }

                    }
                };
            } else {

                // Thumbnails are scaled to 90 by 90 pixels; the full bitmap is not kept.
                imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 90, 90, false));
                mLinearImage.addView(addView);

                addView.findViewById(R.id.btnCross).setTag(imageIdCounter);
                imageIdCounter++;

                addView.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                                .setTitle("")
                                .setMessage("Are you sure to delete this image ?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        int idd = Integer.parseInt(v.getTag().toString());
                                        for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                            if (mLinearImage.getChildAt(i) == addView) {
                                                mLinearImage.getChildAt(i).setVisibility(View.GONE);
                                                for (int j = 0; j < selectedImages.size(); j++) {
                                                    // Image entries are matched by id, and the same URI
                                                    // is removed from selectedUris so the preview stays
                                                    // in step.
                                                    if (idd == selectedImages.get(j).getId()) {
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
                // Image thumbnails get no tap listener, so the shared assignment at the end of the
                // method is skipped.
                return;
            }
        } else {
            pdfSelected = true;
            imageView.setImageResource(R.drawable.ic_pdf);
            File file = new File(pdfPath);
            addView.findViewById(R.id.btnCross).setTag(file);
            // A PDF item stores only the file name; the upload reads the full path from pdfPath.
            selectedImages.add(new AttachmentItem(imageIdCounter, file.getName(), false, true));
            mLinearImage.addView(addView);

            addView.findViewById(R.id.btnCross).setTag(imageIdCounter);
            imageIdCounter++;

            addView.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                            .setTitle("")
                            .setMessage("Are you sure you want to remove this file?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    int idd = Integer.parseInt(v.getTag().toString());
                                    for (int i = 0; i < mLinearImage.getChildCount(); i++) {
                                        if (mLinearImage.getChildAt(i) == addView) {
                                            mLinearImage.getChildAt(i).setVisibility(View.GONE);
                                            for (int j = 0; j < selectedImages.size(); j++) {
                                                // Removing a PDF also clears pdfPath and the flag,
                                                // which lets photos be chosen again.
                                                if (selectedImages.get(j).isPdf()) {
                                                    selectedImages.remove(j);
                                                    pdfSelected = false;
                                                    pdfPath = "";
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
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            };

        }

        imageView.setOnClickListener(listener);
    }

    /**
     * Opens PreviewActivity with the title, raw editor HTML and the image URIs; PDF and audio
     * attachments are not passed.
     */
    private void openPreview() {
        Bundle bundle = new Bundle();
        bundle.putString("meltarex.intent.extra.TYPE", "NOTICE");
        bundle.putString(AppUtils.TITLE, mEdtTitle.getText().toString());
        bundle.putString("meltarex.intent.extra.DESCRIPTION", mEditor.getHtml());
        bundle.putString("meltarex.intent.extra.CALL_FROM", "Notice");
        bundle.putParcelableArrayList("meltarex.intent.extra.IMAGES", selectedUris);

        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * Any editor HTML, any title text or any attachment counts as a change worth confirming before
     * leaving.
     */
    private boolean hasUnsavedChanges() {
        return !TextUtils.isEmpty(mEditor.getHtml()) || !TextUtils.isEmpty(mEdtTitle.getText().toString())
                || selectedImages.size() > 0;
    }

    /**
     * Returns true after showing the discard dialog when there are changes, false otherwise; Yes
     * finishes the activity.
     */
    @Override
    public boolean onBackPressed() {
        if (hasUnsavedChanges()) {
            new AlertDialog
                    .Builder(getActivity())
                    .setTitle("Confirm")
                    .setMessage("Your changes will be discarded, are you sure you want to go back ?")
                    .setNegativeButton("No", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("Yes", new DialogInterface
                            .OnClickListener() {
                        @Override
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
     * Stores the chosen year, month and day in the shared calendar, then asks for the time; the
     * target field is decided later from pickingFromDate.
     */
    @Override
    public void onDateSet(com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        final Calendar calendarr = Calendar.getInstance();
        calendarr.set(Calendar.YEAR, year);
        calendarr.set(Calendar.MONTH, monthOfYear);
        calendarr.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        showTimePicker();
    }

    /**
     * Opens a 12-hour time picker preset to the shared calendar's hour and minute. The chosen time
     * is written into that calendar, which is then formatted into fromDate or dueDate and into the
     * matching text.
     */
    private void showTimePicker() {

        com.wdullaer.materialdatetimepicker.time.TimePickerDialog timePickerDialog =
                com.wdullaer.materialdatetimepicker.time.TimePickerDialog.newInstance(
                        new com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(
                                    com.wdullaer.materialdatetimepicker.time.TimePickerDialog view,
                                    int hour, int minute, int seconds) {
                                Calendar calendar1 = Calendar.getInstance();
                                calendar1.set(Calendar.HOUR, hour);
                                calendar1.set(Calendar.MINUTE, minute);
                                calendar1.set(Calendar.SECOND, seconds);
                                // HOUR_OF_DAY takes the picker's 0 to 23 hour directly, so 2 PM is
                                // stored as 14.
                                calendar.set(Calendar.HOUR_OF_DAY, hour);
                                calendar.set(Calendar.MINUTE, minute);
                                calendar.set(Calendar.SECOND, seconds);
                                if (pickingFromDate) {
                                    fromDate = DateUtils.formatDate("MMM dd yyyy hh:mma",
                                            calendar.getTimeInMillis());
                                    txtAssignmentFromDate.setText(DateUtils.formatDisplay(
                                            "MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
                                } else {
                                    dueDate = DateUtils.formatDate("MMM dd yyyy hh:mma",
                                            calendar.getTimeInMillis());
                                    mTxtAssignmentDummyDate.setText(DateUtils.formatDisplay(
                                            "MMM dd yyyy hh:mma", calendar.getTimeInMillis()));
                                }
                            }
                        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                        false);

        timePickerDialog.show(getActivity().getSupportFragmentManager(), "");
    }

    /**
     * Entry point of sending. Without a network it stops with a toast. Non-audio attachments go up
     * in one multipart call whose reply names the stored files; audio, if any, then follows
     * through uploadFile and uploadAudio, and submitNotice runs last. Without attachments it posts
     * the notice at once.
     */
    private void submitWithAttachments() {
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            if (progressDialog != null) {
                progressDialog.dismissDialog(context);
            }
            return;
        }
        // Starts each send with no uploaded entries, so a second attempt does not repeat names
        // from the first.
        uploadedFiles.clear();
        if (selectedImages.size() > 0) {

            progressDialog.show();
            MediaType MULTIPART_FORM_DATA = MultipartBody.FORM;
            RequestBody typeOfUser = RequestBody.create(MULTIPART_FORM_DATA, String.valueOf(SessionPrefs.getUserType(context)));
            RequestBody schoolCode = RequestBody.create(MULTIPART_FORM_DATA, SessionPrefs.getSchoolCode(context));
            List<MultipartBody.Part> parts = new ArrayList<>();
            boolean hasAudio = false;
            for (int index = 0; index < selectedImages.size(); index++) {
                // create RequestBody instance from file
                File file = null;
                // Audio is kept out of the multipart request and uploaded separately afterwards.
                if (selectedImages.get(index).isAudio()) {
                    hasAudio = true;
                    continue;
                }
                // Every PDF item resolves to the single pdfPath file, matching the one-PDF rule.
                if (selectedImages.get(index).isPdf()) {
                    file = new File(pdfPath);
                } else {
                    file = AppUtils.getFile(selectedImages.get(index).getUri(),
                            getActivity());
                }
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("files[]", file.getName(), requestFile);
                parts.add(body);
            }
            if (parts.size() > 0) {
                // Copied to an effectively final local so the callback can read it.
                boolean finalHasAudio = hasAudio;
                ApiClient.getInstance(context).getApiService().uploadNoticeFiles(typeOfUser, schoolCode, (ArrayList<MultipartBody.Part>) parts)
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                if (context == null) return;
                                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                                if (progressDialog != null) {
                                    progressDialog.dismissDialog(context);
                                }
                            }

                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (context == null) return;
                                if (response != null && response.isSuccessful()) {

                                    // The reply body is a comma-separated list of stored names.
                                    // Example "a.jpg,b.pdf" yields an image entry and a PDF entry;
                                    // names are classified by whether they contain ".m4a" or
                                    // ".pdf".
                                    List<String> mParams = Arrays.asList(response.body().split(","));
                                    if (mParams.size() > 0) {
                                        for (int i = 0; i < mParams.size(); i++) {

                                            if (mParams.get(i).contains(".m4a")) {
                                                uploadedFiles.add(new AttachmentItem(0, mParams.get(i), true));

                                            } else if (mParams.get(i).contains(".pdf"))
                                                uploadedFiles.add(new AttachmentItem(0, mParams.get(i), false, true));
                                            else uploadedFiles.add(new AttachmentItem(0, mParams.get(i), false));

                                        }
                                        // Audio still pending means the notice is posted only
                                        // after uploadAudio succeeds.
                                        if (finalHasAudio) {
                                            uploadFile(AudioManager.getInstance().getFile().getName(), AudioManager.getInstance().getFile());
                                        } else {
                                            submitNotice();
                                        }
                                    }

                                } else {
                                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                                    if (progressDialog != null) {
                                        progressDialog.dismissDialog(context);
                                    }
                                }
                            }
                        });
            } else if (hasAudio) {
                uploadFile(AudioManager.getInstance().getFile().getName(), AudioManager.getInstance().getFile());
            }
        } else {
            submitNotice();
        }
    }

    //Upload file
    private void uploadAudio(String name, File file, String fileName) {
        // Second audio step: sends the file body to the URL obtained in uploadFile. On success the
        // plain file name is recorded as the audio entry and the notice is posted; any failure
        // closes the dialog without posting.
        RequestBody requestFile = RequestBody.create(MediaType.parse("audio/mp3"), file);
        ApiClient.getInstance(getActivity()).getApiService()
                .downloadFile(name, requestFile)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        if (context == null) return;
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismissDialog(context);
                        }
                    }

                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        if (context == null) return;
                        if (response.isSuccessful()) {
                            uploadedFiles.add(new AttachmentItem(0, fileName, true));
                            submitNotice();
                        } else {
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                            if (progressDialog != null) {
                                progressDialog.dismissDialog(context);
                            }
                        }
                    }

                });
    }

    /**
     * Sent as IsComment; false until the comment checkbox is checked, since onCheckedChanged is
     * what sets it.
     */
    private boolean commentEnabled;
}
