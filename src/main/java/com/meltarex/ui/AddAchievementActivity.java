/*
 * Collects a student name, an achievement description and up to 10 images, then saves them to the
 * server in two network calls. Images come from the system photo picker on Android 13 and later,
 * or from an album selection screen on older versions, after the matching read permission is
 * granted. Each picked image is added to selectedImages and imageUris at the same time, and a
 * preview is added to the horizontal strip. On save, the images are sent as a multipart upload.
 * The stored paths the server returns become uploadedImages, and submitAchievement then posts them
 * with the text fields as JSON.
 */
package com.meltarex.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;

import com.darsh.multipleimageselect.models.Image;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.android.material.snackbar.Snackbar;
import com.meltarex.R;
import com.meltarex.ui.widget.GoEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.permissionx.guolindev.PermissionX;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import app.network.api.ApiClient;

import app.model.SelectedImage;

import util.AppUtils;
import util.FileCompressor;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

import network.NetworkUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AddAchievementActivity extends BaseActivity {

    /**
     * Images picked but not yet uploaded, each tagged with the imageCounter value its preview got;
     * validateInput needs at least one and the 10-image cap is checked against its size.
     */
    private final ArrayList<SelectedImage> selectedImages = new ArrayList<>();
    /**
     * Server-side paths from the last successful upload; cleared and refilled on every upload
     * response before submitAchievement reads them.
     */
    private final ArrayList<SelectedImage> uploadedImages = new ArrayList<>();
    LoadingDialog progressDialog;
    @BindView(R.id.edtStudentname)
    EditText mEdtStudentname;
    @BindView(R.id.edtAchievmentDetail)
    GoEditText mEdtAchievmentDetail;
    @BindView(R.id.layoutImages)
    LinearLayout mLayout;
    @BindView(R.id.imgCamera)
    ImageView mImgCamera;
    @BindView(R.id.imgAchievment)
    ImageView mImgAchievment;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.btnSave)
    Button mBtnSave;
    @BindView(R.id.llImage)
    LinearLayout mLinearImage;
    @BindView(R.id.imgScroll)
    HorizontalScrollView mImageScroll;
    /**
     * Sent as the JSON ImagePath field; nothing in this class assigns it after initialisation.
     */
    private String imagePath = "";
    /**
     * Rebuilt as a new list by uploadFiles before each upload; the pick handlers append to
     * whatever list is current.
     */
    ArrayList<MultipartBody.Part> imageParts;
    /**
     * Kept index-aligned with selectedImages: every add and remove on one list is matched on the
     * other at the same position.
     */
    private ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Next preview id; starts at 0 and rises by one per preview added, so it also equals the
     * number of preview views added to mLinearImage.
     */
    private int imageCounter = 0;
    /**
     * Assigned only on Android 13 and later; onPermissionResult uses it only when
     * READ_MEDIA_IMAGES was the permission requested, which has the same SDK condition.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher;

    /**
     * Used as the upload file for entries flagged as PDF; this class never changes it from the
     * empty string.
     */
    private String cameraPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before any bound view field is read, including the toolbar setup below.
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Add Achievement");
        }
        // One dialog instance is reused: shown by uploadFiles and dismissed by whichever callback
        // ends the upload-then-submit chain.
        progressDialog = new LoadingDialog(this, "Please wait...");

        // Initialize the ActivityResultLauncher for Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // registerForActivityResult must be called before the activity is started, so the
            // picker launcher is created here rather than when the permission result arrives.
            registerPickerLauncher();
        }


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_achievement;
    }

    /**
     * Second step of saving, called only after a successful upload; builds the JSON body from
     * uploadedImages and the two text fields and posts it with the auth token.
     */
    private void submitAchievement() {

        JsonObject object = new JsonObject();
        JsonArray imageArray = new JsonArray();
        if (uploadedImages.size() > 0) {

            for (int i = 0; i < uploadedImages.size(); i++) {

                JsonObject document = new JsonObject();
                document.addProperty("TypeOfFile", "image");
                document.addProperty("FilePath", uploadedImages.get(i).getPath());
                imageArray.add(document);

            }
        }
        // With no uploaded images the AchievementImages property is set to JSON null instead of an
        // empty array.
        object.add("AchievementImages", (imageArray.size() > 0 ? imageArray : null));
        // The achievement id is always sent as -1 from this screen.
        object.addProperty("AchievementID", -1);
        object.addProperty("DbCon", SessionPrefs.getDbCon(this));
        object.addProperty("Details", mEdtAchievmentDetail.getText().toString());
        object.addProperty("ImagePath", imagePath);
        object.addProperty("Title", mEdtStudentname.getText().toString());

        // Runs asynchronously; the progress dialog shown in uploadFiles stays up until one of
        // these callbacks dismisses it.
        ApiClient.getInstance(this).getApiService().addOrEditAchievements(AppUtils.getAuthToken(this), object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared case-insensitively; any other value shows the server's
                    // Message text and keeps the screen open so the user can retry.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(AddAchievementActivity.this, "Achievement added successfully.", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(AddAchievementActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(AddAchievementActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }

                // Dismissed on every path, whether the response succeeded, reported an error, or
                // came back unsuccessful.
                if (progressDialog != null) {
                    progressDialog.dismiss(AddAchievementActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(AddAchievementActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(AddAchievementActivity.this);
                }
            }
        });

    }

    /**
     * One handler for the three bound clicks; the generated binding forwards each click here
     * through a debouncing listener.
     */
    @OnClick({R.id.imgCamera, R.id.btnCancel, R.id.btnSave})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgCamera:
                requestImagePermission();
                break;

            case R.id.btnCancel:
                finish();
                break;

            case R.id.btnSave:
                // Nothing is uploaded unless all three input checks pass.
                if (validateInput()) {
                    uploadFiles();
                }
                break;
        }
    }

    private void requestImagePermission() {
        // Before Android 13 the legacy storage permission is requested; from Android 13 the
        // images-only media permission replaces it.
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = "android.permission.READ_MEDIA_IMAGES";
        }

        // A copy is made because the lambda below needs an effectively final variable, and
        // permission is reassigned above.
        String finalPermission = permission;

        // PermissionX shows the explain dialog for a plain denial and the settings dialog for a
        // permanent denial before it reports the final result.
        PermissionX.init(this).permissions(permission)
                .onExplainRequestReason(this::showPermissionRationale)
                .onForwardToSettings(AddAchievementActivity::showSettingsRationale)
                .request((allGranted, grantedList, deniedList) -> {
                    onPermissionResult(finalPermission, allGranted, grantedList, deniedList);
                });
    }

    private void registerPickerLauncher() {
        // The system picker itself caps each pick at 10 items; handleSelectedUris applies the
        // running total cap across picks.
        pickImageLauncher = registerForActivityResult(
                new PickMultipleVisualMedia(10),
                uris -> {
                    handleSelectedUris(uris);
                }
        );
    }

    /**
     * Checks run in a fixed order and only the first failure is shown; for example, a filled name
     * with an empty detail field gives the detail message and never reaches the image check.
     */
    private boolean validateInput() {
        String msg = "";
        if (TextUtils.isEmpty(mEdtStudentname.getText().toString())) {
            msg = "Please enter student name.";
        } else if (TextUtils.isEmpty(mEdtAchievmentDetail.getText().toString())) {
            msg = "Please enter achievement detail.";
        } else if (selectedImages == null || selectedImages.size() <= 0) {
            msg = "Please choose achievement image.";
        } else {
            return true;
        }

        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        return false;
    }

    private void showPermissionRationale(ExplainScope rationale, List<String> permission, boolean denyForever) {
        rationale.showRequestReasonDialog(permission, getString(R.string.app_name) + "  needs following permissions to continue", "Allow", "Deny");
    }

    //this method display messages for denied permissions in settings,where user has opted to never ask again,for permissions
    private static void showSettingsRationale(ForwardScope rationale, List<String> permission) {
        // The settings dialog has only a positive button, so the user is sent to app settings or
        // dismisses it.
        rationale.showForwardToSettingsDialog(permission, "Please allow following permissions in settings", "Allow");
    }

    /**
     * Opens a picker only when the permission was granted and fewer than 10 images are already
     * held; the picker is chosen by the permission string, not by checking the SDK again.
     */
    private void onPermissionResult(String permission, boolean granted, List<String> grantedList, List<String> deniedList) {
        if (granted) {
            if (selectedImages.size() < 10) {
                // On Android 13 and later the photo picker is used and limited to images only.
                if (permission.equalsIgnoreCase("android.permission.READ_MEDIA_IMAGES")) {
                    pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                            .setMediaType(PickVisualMedia.ImageOnly.INSTANCE)
                            .build());
                } else {
                    openAlbumSelector();
                }
            } else {
                Snackbar.make(mBtnCancel, "Maximum selection limit is 10 and you already reached the limit.", Snackbar.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "The following permissions are denied：" + deniedList, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds each returned image to selectedImages and imageUris, compressing files larger than 500
     * KB, then shows a preview or rolls the entry back if no bitmap can be read.
     */
    private void handleSelectedUris(List<Uri> uris) {
        // Callback is invoked after the user makes a selection.
        if (!uris.isEmpty()) {
            try {
                ArrayList<File> files = new ArrayList<>();
                for (int j = 0; j < uris.size(); j++) {
                    // Stops at the 10-image total even when the picker returned more; the
                    // remaining URIs are skipped.
                    if (selectedImages.size() == 10) {
                        Snackbar.make(mBtnCancel, getString(R.string.maximum_image_limit), Snackbar.LENGTH_SHORT).show();
                        break;
                    }
                    // The File is built from the URI's path component only, not resolved through
                    // the content resolver.
                    files.add(new File(uris.get(j).getPath()));

                    imageUris.add(Uri.fromFile(new File(uris.get(j).getPath())));

                    String path = uris.get(j).getPath();

                    File fl = new File(uris.get(j).getPath());
                    // Size is in whole KB by integer division; 600,000 bytes gives 585, which is
                    // compressed, while 512,000 bytes gives exactly 500 and is kept as is.
                    long size = fl.length() / 1024;
                    // Images above 500 KB are compressed first
                    if (size > 500) {

                        FileCompressor compressor = new FileCompressor();

                        // The compressed file's path replaces the original in the SelectedImage;
                        // the original URI is still kept for later upload.
                        path = compressor.compress(this, String.valueOf(Uri.fromFile(new File(uris.get(j).getPath()))));

                        selectedImages.add(new SelectedImage(imageCounter, path, uris.get(j)));
                    } else {

                        // Small files keep their own path, stored as a string.
                        selectedImages.add(new SelectedImage(imageCounter, String.valueOf(Uri.parse(new File(uris.get(j).getPath()).toString())), uris.get(j)));
                    }
                    // The preview bitmap is decoded through the content resolver from the picked
                    // URI, not from the compressed copy.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uris.get(j));

                    if (bitmap != null) {
                        mImageScroll.setVisibility(View.VISIBLE);
                        addImagePreview(bitmap);
                    } else {
                        // With no bitmap the entry just added to both lists is removed again, so
                        // no image is kept without a preview.
                        selectedImages.remove(selectedImages.size() - 1);
                        imageUris.remove(imageUris.size() - 1);
                    }
                }

                // Builds a multipart part under the same files[] field name that uploadFiles uses,
                // one part per File collected above.
                for (int x = 0; x < files.size(); x++) {
                    RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), files.get(x));
                    MultipartBody.Part fileFinal = MultipartBody.Part.createFormData("files[]", files.get(x).getName(), mFile);

                    imageParts.add(fileFinal);
                }

            } catch (Throwable e) {
                e.printStackTrace();
                // The last entry still carries the current imageCounter only if its preview was
                // never added, since addImagePreview increments the counter; only that half-added
                // entry is rolled back.
                if (!selectedImages.isEmpty() && selectedImages.get(selectedImages.size() - 1).getId() == imageCounter) {
                    selectedImages.remove(selectedImages.size() - 1);
                    imageUris.remove(imageUris.size() - 1);
                    Toast.makeText(this, "Some images could not be added.", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    /**
     * Legacy selection path; its result comes back through onActivityResult with request code 222.
     */
    private void openAlbumSelector() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        // Passes how many slots remain; for example, with 7 images held the album screen is
        // allowed 3 more.
        intent.putExtra("limit", 10 - selectedImages.size());
        startActivityForResult(intent, 222);
    }

    /**
     * Inflates one preview tile into the strip, tags its delete button with the current
     * imageCounter, and wires that button to a confirm dialog that hides the tile and drops the
     * matching image.
     */
    private void addImagePreview(Bitmap bitmap) {

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the tile is attached only by the addView call below.
        View img = inflater.inflate(R.layout.image_view_home_work, null);
        ImageView imageview = img.findViewById(R.id.imageviewMain);
        mImageScroll.setVisibility(View.VISIBLE);
        // Scaled to a fixed 90 by 90 pixels without filtering, whatever the source aspect ratio.
        Bitmap b = Bitmap.createScaledBitmap(bitmap, 90, 90, false);
        imageview.setImageBitmap(b);
        mLinearImage.addView(img);
        // The tag holds the preview's index so it can be matched on delete
        img.findViewById(R.id.btnCross).setTag(imageCounter);
        // Incremented after tagging, so the next tile gets the next id; handleSelectedUris and
        // onActivityResult rely on this change when they roll back a failed add.
        imageCounter++;

        img.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View l) {
                new AlertDialog.Builder(AddAchievementActivity.this, android.R.style.Theme_Material_Dialog_Alert)
                        .setTitle("")
                        .setMessage("Are you sure to delete this image ?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                // The tag was set to an Integer, so it is read back through
                                // toString and parsed.
                                int deletedImageID = Integer.parseInt(l.getTag().toString());
                                // Tiles are hidden instead of removed, so child positions keep
                                // matching the ids given out by imageCounter, and the child at
                                // index deletedImageID is the tapped tile.
                                for (int j = 0; j < mLinearImage.getChildCount(); j++) {
                                    if (j == deletedImageID) {

                                        // Hiding with GONE also frees the tile's space in the
                                        // strip.
                                        mLinearImage.getChildAt(j).setVisibility(View.GONE);
                                        for (int k = 0; k < selectedImages.size(); k++) {
                                            if (deletedImageID == selectedImages.get(k).getId()) {

                                                // The same index is removed from imageUris to keep
                                                // the two lists aligned; k is decremented so the
                                                // element that shifts into position k is checked
                                                // too.
                                                selectedImages.remove(k);
                                                imageUris.remove(k);
                                                k--;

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

    /**
     * First step of saving: checks the network, shows the progress dialog, uploads every selected
     * image as multipart data with the user id and school code, then chains to submitAchievement.
     */
    private void uploadFiles() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown before the try, so the catch below and each callback must dismiss it.
        progressDialog.show();
        try {
            if (selectedImages.size() > 0) {
                imageParts = new ArrayList<>();
                for (int x = 0; x < selectedImages.size(); x++) {
                    File file;
                    // Entries flagged as PDF upload the file at cameraPath; all others resolve
                    // their stored URI to a File through AppUtils.
                    if (selectedImages.get(x).isPdf()) {
                        file = new File(cameraPath);
                    } else {
                        file = AppUtils.getFileFromUri(selectedImages.get(x).getUri(), this);
                    }
                    RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    MultipartBody.Part fileFinal = MultipartBody.Part.createFormData("files[]", file.getName(), mFile);

                    imageParts.add(fileFinal);
                }
            }
            // The user id and school code are sent as plain form-field parts alongside the files.
            RequestBody pIdEntity = RequestBody.create(MultipartBody.FORM, SessionPrefs.getUserId(this));
            RequestBody usertypeEntity = RequestBody.create(MultipartBody.FORM, SessionPrefs.getSchoolCode(this));

            // imageParts is the list rebuilt just above.
            ApiClient.getInstance(this).getApiService().uploadAchievementFiles(pIdEntity, usertypeEntity, imageParts).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful()) {
                        // The server answers with a comma-separated list of stored file paths
                        List<String> imageList = Arrays.asList(response.body().split(","));
                        // Previous results are discarded, so a retried save never sends paths from
                        // an earlier upload.
                        uploadedImages.clear();
                        // split always returns at least one element, so this branch runs on every
                        // successful response.
                        if (imageList.size() > 0) {

                            for (int j = 0; j < imageList.size(); j++) {
                                // Any returned path containing .pdf is flagged as a PDF; all
                                // others are treated as images.
                                if (imageList.get(j).contains(".pdf")) {
                                    uploadedImages.add(new SelectedImage(-1, imageList.get(j), false, true));
                                } else {
                                    uploadedImages.add(new SelectedImage(-1, imageList.get(j), false, false));
                                }
                            }
                            // The dialog stays visible here; submitAchievement's callbacks dismiss
                            // it.
                            submitAchievement();

                        }
                    } else {
                        // An unsuccessful HTTP response ends the chain here, showing the status
                        // message and dismissing the dialog.
                        Toast.makeText(AddAchievementActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null) {
                            progressDialog.dismiss(AddAchievementActivity.this);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    Toast.makeText(AddAchievementActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss(AddAchievementActivity.this);
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
            // An exception while building the request also dismisses the dialog, since no callback
            // will run.
            if (progressDialog != null) {
                progressDialog.dismiss(AddAchievementActivity.this);
            }
        }

    }

    /**
     * Result of the legacy album selector started with request code 222; each returned image is
     * added, compressed and previewed as in handleSelectedUris.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled selections and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == 222) {
            try {

                ArrayList<File> files = new ArrayList<>();
                // The album screen returns its picks as a parcelable Image list under the images
                // key.
                ArrayList<Image> imageList = data.getParcelableArrayListExtra("images");
                for (int i = 0; i < imageList.size(); i++) {
                    files.add(new File(imageList.get(i).path));

                    imageUris.add(Uri.fromFile(new File(imageList.get(i).path)));

                    String path = imageList.get(i).path;

                    File fl = new File(imageList.get(i).path);

                    // Same 500 KB threshold and integer division as the photo picker path.
                    long size = fl.length() / 1024;
                    // Images above 500 KB are compressed first
                    if (size > 500) {
                        FileCompressor compressor = new FileCompressor();

                        String compressedPath = compressor.compress(this, String.valueOf(Uri.fromFile(new File(imageList.get(i).path))));
                        selectedImages.add(new SelectedImage(imageCounter, compressedPath, imageList.get(i).getUri()));
                    } else {
                        selectedImages.add(new SelectedImage(imageCounter, String.valueOf(Uri.parse(new File(imageList.get(i).path).toString())), imageList.get(i).getUri()));
                    }
                    // Decoded from the original file path, so the preview never depends on the
                    // compressed copy.
                    Bitmap bitmap = BitmapFactory.decodeFile(path);

                    if (bitmap != null) {
                        mImageScroll.setVisibility(View.VISIBLE);
                        addImagePreview(bitmap);
                    } else {
                        // An unreadable file removes the just-added entries from both lists,
                        // keeping them aligned.
                        selectedImages.remove(selectedImages.size() - 1);
                        imageUris.remove(imageUris.size() - 1);
                    }

                }

                // Parts are appended to the current imageParts list under the shared files[] field
                // name.
                for (int j = 0; j < files.size(); j++) {
                    RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), files.get(j));
                    MultipartBody.Part fileFinal = MultipartBody.Part.createFormData("files[]", files.get(j).getName(), mFile);

                    imageParts.add(fileFinal);
                }

            } catch (Throwable e) {
                e.printStackTrace();
                // Rolls back only an entry whose preview was never added, detected by its id still
                // equal to imageCounter.
                if (!selectedImages.isEmpty() && selectedImages.get(selectedImages.size() - 1).getId() == imageCounter) {
                    selectedImages.remove(selectedImages.size() - 1);
                    imageUris.remove(imageUris.size() - 1);
                    Toast.makeText(this, "Some images could not be added.", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
