/*
 * Shows a swipeable pager of images whose URLs arrive in the launching intent, starting at a given
 * page, and offers share, save and edit actions on the page in view. Each non-GIF page is fetched
 * by Glide, and its bitmap is recorded in loadedImages under its page position.
 * onOptionsItemSelected looks up the visible position there to set currentBitmap and imageName,
 * which the actions then read, so an action only has a bitmap once its page has loaded. Edit
 * writes the bitmap to private storage and opens EditImageActivity. An edited path coming back is
 * uploaded either as a plain file or as a student picture, which submitPicture then records on the
 * server. A successful upload sets RESULT_OK and finishes the activity.
 */
package com.meltarex.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meltarex.R;
import com.meltarex.utils.CirclePageIndicator;

import com.google.gson.JsonObject;

import model.CachedImage;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import app.network.api.ApiClient;

import util.AppUtils;
import helpers.GifDownloader;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

import network.NetworkUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageSlideActivtiy extends BaseActivity implements EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks {

    /**
     * Page source list; it stays empty, giving zero pages, when the intent carries no image list.
     * The pager adapter is given this same list object.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Page shown first; it is read only when the image list extra is present.
     */
    int startPosition = 0;
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.pager)
    ViewPager myPager;
    @BindView(R.id.indicator)
    CirclePageIndicator mIndicator;
    /**
     * File name guessed from the URL of the page last found in loadedImages. It is used as the
     * suffix of saved and edited file names and as the file name in plain uploads.
     */
    private String imageName;
    /**
     * Bitmap of the visible page, reset and looked up on each menu selection; null while that page
     * is unloaded or is a GIF.
     */
    private Bitmap currentBitmap;
    private LoadingDialog progressDialog;
    /**
     * At most one entry per loaded non-GIF page, keyed by page position, filled by the pager
     * adapter's load callback.
     */
    private ArrayList<CachedImage> loadedImages = new ArrayList<>();
    private boolean editEnabled = false;
    /**
     * Chooses which upload runs after editing, and is passed on to the editor.
     */
    private boolean uploadToStudent = false;
    /**
     * Sent with student uploads; stays -1 when the intent has no student id.
     */
    private int studentId = -1;

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.slider_layout;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // Created once and shared by the upload and submit calls, whose callbacks dismiss it.
        progressDialog = new LoadingDialog(this, "Please wait...");

        // All optional flags are read only inside this check, so without an image list they keep
        // their defaults: edit hidden, plain upload, student id -1.
        if (getIntent().getStringArrayListExtra("meltarex.intent.extra.IMAGES") != null) {
            imageUrls = getIntent().getStringArrayListExtra("meltarex.intent.extra.IMAGES");
            startPosition = getIntent().getExtras().getInt(AppUtils.EXTRA_POSITION);
            if (getIntent().getExtras().containsKey(AppUtils.EXTRA_EDIT_ENABLED)) {
                editEnabled = getIntent().getExtras().getBoolean(AppUtils.EXTRA_EDIT_ENABLED);
            }

            if (getIntent().getExtras().containsKey(AppUtils.EXTRA_UPLOAD_TO_STUDENT)) {
                uploadToStudent = getIntent().getExtras().getBoolean(AppUtils.EXTRA_UPLOAD_TO_STUDENT);
            }

            if (getIntent().getExtras().containsKey("meltarex.intent.extra.STUDENT_ID")) {
                studentId = getIntent().getExtras().getInt("meltarex.intent.extra.STUDENT_ID");
            }

            // Asks for the menu to be rebuilt so onCreateOptionsMenu sees the editEnabled value
            // just read.
            invalidateOptionsMenu();
        }

        // Without a toolbar in the layout, no action bar or up arrow is set.
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getThemedDrawable(this, R.drawable.ic_up));
        }

        // The adapter and this activity share the imageUrls list, so the page count and the URL
        // looked up for each page come from the same data.
        ImageSlidePagerAdapter imageSlidePagerAdapter = new ImageSlidePagerAdapter(this, imageUrls);

        myPager.setAdapter(imageSlidePagerAdapter);
        // ViewPager clamps an out-of-range start position to the first or last page.
        myPager.setCurrentItem(startPosition);


        mIndicator.setViewPager(myPager);
        // Sizes are given in dp and scaled to pixels: at density 2.0 the dot radius is 8 px and
        // the stroke 4 px. The background is fully transparent and the stroke opaque black.
        final float density = getResources().getDisplayMetrics().density;
        mIndicator.setBackgroundColor(0x00000000);
        mIndicator.setRadius(4 * density);
        mIndicator.setPageColor(getResources().getColor(android.R.color.white));
        mIndicator.setStrokeColor(0xFF000000);
        mIndicator.setStrokeWidth(2 * density);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu_image_share, menu);

        boolean isEditable = editEnabled;

        MenuItem item = menu.findItem(R.id.action_edit);

        // Only the edit item depends on the launching intent; share and save keep the visibility
        // set in the menu resource.
        if (isEditable) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Resolves the bitmap and name for the visible page before any action runs. If that page
        // has not loaded yet (or is a GIF), currentBitmap is null and imageName keeps the last
        // value found.
        int position = myPager.getCurrentItem();
        currentBitmap = null;

        if (loadedImages.size() > 0) {
            for (int i = 0; i < loadedImages.size(); i++) {
                if (loadedImages.get(i).getPosition() == position) {
                    currentBitmap = loadedImages.get(i).getBitmap();
                    imageName = loadedImages.get(i).getName();
                    break;
                }
            }
        }

        // Every path returns true below, marking the selection as handled, including ids not
        // matched here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case R.id.action_share:
                // Share does nothing until the visible page has loaded.
                if (currentBitmap != null) {
                    shareImage(currentBitmap);
                }
                break;
            case R.id.action_edit:
                // Code 1000 is what the permission result handler receives; that handler treats
                // all codes alike.
                requestStoragePermission(1000);
                break;
            case R.id.action_save:
                saveImage();
                break;

        }
        return true;
    }

    /**
     * Writes the visible page's bitmap as a PNG into a pictures folder. With no bitmap it
     * downloads the page by URL if it is a GIF, and otherwise asks the user to wait.
     */
    private void saveImage() {
        if (currentBitmap != null) {
            try {
                OutputStream fOutputStream;
                File file = null;
                // From Android 10 (Q) the image is added through MediaStore with a relative path
                // under Pictures. Earlier versions write a file straight into a folder at the
                // external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentResolver resolver = getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "ExampleSchool" + imageName);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES
                            + File.separator + "ExampleSchool");
                    Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    // Objects.requireNonNull turns a failed MediaStore insert into an exception
                    // before any stream is opened.
                    fOutputStream = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(imageUri));
                } else {
                    String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "ExampleSchool";


                    File dir = new File(imagePath);
                    // The folder is created on the first save.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    file = new File(dir, "ExampleSchool" + imageName);
                    fOutputStream = new FileOutputStream(file);
                }

                // PNG is lossless, so the quality value 85 has no effect on the output.
                currentBitmap.compress(Bitmap.CompressFormat.PNG, 85, fOutputStream);
                fOutputStream.flush();
                fOutputStream.close();
                Toast.makeText(this, "Image saved to gallery successfully.", Toast.LENGTH_SHORT).show();

                // Asks the media scanner to index the written file. Errors here are caught on
                // their own, so the save and its toast stand.
                try {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(file);
                    mediaScanIntent.setData(contentUri);
                    this.sendBroadcast(mediaScanIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (imageUrls.get(myPager.getCurrentItem()).contains(".gif")) {
            GifDownloader.download(this, imageUrls.get(myPager.getCurrentItem()), "Gif_" + Calendar.getInstance().getTimeInMillis(), new GifDownloader.OnDownloadListener() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        Toast.makeText(ImageSlideActivtiy.this, "Gif image saved to gallery successfully.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ImageSlideActivtiy.this, "Facing an error to download the GIF image.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // A still image whose page has not finished loading ends here.
            Toast.makeText(this, "Please wait for image to load.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Encodes the bitmap as a full-quality JPEG into an internal file and offers it to other apps
     * through a chooser, using a FileProvider content URI.
     */
    private void shareImage(Bitmap bitmap) {
        try {
            // Installing a freshly built policy replaces the current VM policy with one that
            // detects nothing.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            Intent intent = new Intent(Intent.ACTION_SEND);

            intent.setType("image/jpeg");

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);


            // The same file name is reused, so each share overwrites the previous image.
            File f = new File(getFilesDir() + File.separator + "image.jpg");
            try {
                f.createNewFile();
                FileOutputStream fo = new FileOutputStream(f);
                fo.write(bytes.toByteArray());
                fo.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The authority is the package name plus ".provider". getUriForFile throws if no
            // provider with that authority covers the file, and the outer catch then logs it.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", f));
            startActivity(Intent.createChooser(intent, "Share Image"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends an edited image as a multipart upload of user id, database code and file. Success
     * returns RESULT_OK and closes the screen; any other outcome shows a toast and dismisses the
     * dialog.
     */
    private void uploadImage(File file) {

        // Without a network the method stops before showing the dialog or building the request.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        RequestBody username = RequestBody.create(MultipartBody.FORM,
                SessionPrefs.getUserId(this));

        RequestBody dbCode = RequestBody.create(MultipartBody.FORM,
                SessionPrefs.getDbCode(this));

        RequestBody desc = RequestBody.create(MultipartBody.FORM, "Student");

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // The part is named "file" and carries imageName as its file name, not the edited file's
        // own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", imageName, requestBody);


        Call<String> call = ApiClient.getInstance(this).getApiService().uploadFile(dbCode, username, body);

        // Callbacks run after enqueue returns; the dialog shown above stays up until one of them
        // dismisses it.
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss(ImageSlideActivtiy.this);
                }

                Toast.makeText(ImageSlideActivtiy.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Reports success to the activity that launched this one.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(ImageSlideActivtiy.this, response.message(), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss(ImageSlideActivtiy.this);
                    }
                }
            }
        });

    }

    /**
     * Uploads an edited image for the student given by studentId. The server's reply names the
     * stored file, which submitPicture then attaches to that student.
     */
    private void uploadStudentImage(File file) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        RequestBody username = RequestBody.create(MultipartBody.FORM,
                SessionPrefs.getUserId(this));

        RequestBody dbCode = RequestBody.create(MultipartBody.FORM,
                SessionPrefs.getDbCode(this));

        RequestBody desc = RequestBody.create(MultipartBody.FORM, "Student");
        // A missing student id is sent as "-1".
        RequestBody studentId = RequestBody.create(MultipartBody.FORM, String.valueOf(this.studentId));

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // Unlike uploadImage, the file part uses the edited file's own name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);


        Call<String> call = ApiClient.getInstance(this).getApiService().uploadImage(username, dbCode, desc, studentId, body);

        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(ImageSlideActivtiy.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (progressDialog != null) {
                    progressDialog.dismiss(ImageSlideActivtiy.this);
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response != null && response.isSuccessful()) {
                    // A body holding the marker "Success." counts as success. The marker is
                    // removed and the rest is passed on, so "Success.pics/a.png" becomes
                    // "pics/a.png"; replace removes every occurrence, not only a leading one.
                    if (!TextUtils.isEmpty(response.body()) && response.body().contains("Success.")) {
                        submitPicture(response.body().replace("Success.", ""));
                    } else {
                        // A successful response without the marker only shows a toast; no further
                        // call is made.
                        Toast.makeText(ImageSlideActivtiy.this, "Error in uploading image", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An unsuccessful HTTP status shows the generic not-responding message rather
                    // than the server's.
                    Toast.makeText(ImageSlideActivtiy.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                    if (progressDialog != null) {
                        progressDialog.dismiss(ImageSlideActivtiy.this);
                    }
                }
            }
        });

    }

    /**
     * Posts the stored picture path and student id as JSON with the session token. A Status of
     * "Success" in any letter case sets RESULT_OK and finishes; any other status shows the
     * server's Message.
     */
    protected void submitPicture(String filePath) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }

        // Each response branch and the failure callback dismiss this dialog.
        progressDialog.show();
        try {
            JsonObject requestObj = new JsonObject();
            requestObj.addProperty("DbCon", SessionPrefs.getDbCon(ImageSlideActivtiy.this));
            requestObj.addProperty("Pic", filePath);
            requestObj.addProperty("StudentId", studentId);
            Call<JsonObject> call = ApiClient.getInstance(this).getApiService().updateStudentPic(AppUtils.getToken(this), requestObj);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(ImageSlideActivtiy.this, "Image uploaded successfully", Toast.LENGTH_SHORT).show();

                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(ImageSlideActivtiy.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ImageSlideActivtiy.this, response.message(), Toast.LENGTH_SHORT).show();
                    }

                    if (progressDialog != null) {
                        progressDialog.dismiss(ImageSlideActivtiy.this);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Toast.makeText(ImageSlideActivtiy.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss(ImageSlideActivtiy.this);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * EasyPermissions runs this method again once request 123 is granted, so a grant leads
     * straight to the editor.
     */
    @AfterPermissionGranted(123)
    public void saveEditTask() {
        if (hasStoragePermission()) {
            // Have permission, do the thing!
            openImageEditor();
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, "Storage permission are needed to edit and save images on device.",
                    123, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Handles every request code the same way. A grant of the first permission opens the editor. A
     * denial shows a cancellable dialog whose only button asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // Only the first result is checked, matching the single permission requested.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openImageEditor();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("The app needs this permission to edit photos on your device.");
            builder.setPositiveButton(
                    "Update Permission",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Asking again goes back through requestStoragePermission, which opens
                            // the editor directly if the permission was granted in the meantime.
                            requestStoragePermission(1000);
                        }
                    });
            builder.setCancelable(true);
            android.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        // The result is passed on to the base class after it has been handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Request the storage permission before opening the editor
     */
    private void requestStoragePermission(int requestCode) {
        // From Android 10 (Q) the editor opens without any request; openImageEditor writes only
        // into app-private storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            openImageEditor();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            openImageEditor();
        } else {
            // The answer arrives in onRequestPermissionsResult with this request code.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }

    /**
     * Writes the visible page's bitmap as a PNG into an app-private directory, whose name getDir
     * prefixes with "app_". It then starts the editor on that file and expects a result under
     * request code 200.
     */
    private void openImageEditor() {
        //save first
        ContextWrapper cw = new ContextWrapper(this);
        File directory = cw.getDir("ExampleSchool", Context.MODE_PRIVATE);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // The name follows imageName, so editing the same image again overwrites the earlier copy.
        File file = new File(directory, "ExampleSchool" + imageName);
        try {
            // A failure to create the file is only logged; opening the stream below creates the
            // file as well.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            currentBitmap.compress(Bitmap.CompressFormat.PNG, 85, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            // The editor gets the file path and the upload flag; its result is handled in
            // onActivityResult.
            startActivityForResult(new Intent(this, EditImageActivity.class)
                    .putExtra("meltarex.intent.extra.name", file.getPath()).putExtra(AppUtils.EXTRA_UPLOAD_TO_STUDENT,uploadToStudent), 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful editor run for request 200 that returns a non-null path triggers an
        // upload. The flag from the launching intent picks which upload runs.
        if (resultCode == RESULT_OK && requestCode == 200) {
            if (data.hasExtra(AppUtils.EXTRA_EDITED_IMAGE_PATH)) {
                String path = data.getStringExtra(AppUtils.EXTRA_EDITED_IMAGE_PATH);
                if (path != null) {
                    if (uploadToStudent) {
                        uploadStudentImage(new File(path));
                    } else {
                        uploadImage(new File(path));
                    }
                }
            }
        }
    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // EasyPermissions reports a grant here for any request code, and the editor opens.
        Log.d("ImageActivity", "onPermissionsGranted:" + requestCode + ":" + perms.size());
        openImageEditor();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Log.d("ImageActivity", "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // Only a permanent denial leads to the settings dialog; an ordinary denial does nothing
        // more here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Builds one zoomable image page per URL and records each loaded still image's bitmap in
     * loadedImages.
     */
    class ImageSlidePagerAdapter extends PagerAdapter {
        ArrayList<String> images;

        Activity activity;

        public ImageSlidePagerAdapter(Activity activity, ArrayList<String> images) {
            // Stores the list reference, not a copy, so it is the activity's imageUrls list.
            this.images = images;
            this.activity = activity;
        }

        /**
         * Pages are removed from the container when the pager drops them; their loadedImages
         * entries remain.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        /**
         * Returning null means the adapter keeps no page state of its own.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The page is inflated without a parent and given match-parent size by hand before it
            // is added to the container.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.zoom_image_view, null);

            @SuppressLint("CutPasteId") ImageView imageView = v.findViewById(R.id.myZoomageView);
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            // The tag holds a file name guessed by URLUtil from the URL with spaces written as
            // %20, and it is later stored as the image name. Every load applies the same
            // replacement, so "a b.png" is fetched as "a%20b.png".
            imageView.setTag(URLUtil.guessFileName(imageUrls.get(position).replace(" ", "%20"),
                    null, null));

            // GIFs load straight into the view and are never recorded, so the menu actions never
            // find a bitmap for them.
            if (imageUrls.get(position).contains(".gif")) {
                Glide.with(activity).load(imageUrls.get(position).replace(" ", "%20")).into(imageView);
            } else {

                // Memory and disk caches are both skipped, so each time a page is recreated its
                // image is downloaded again.
                Glide.with(activity).load(imageUrls.get(position).replace(" ", "%20"))
                        .skipMemoryCache(true).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable>
                                    transition) {
                                imageView.invalidate();

                                try {
                                    // Pages are recreated when swiped back into range, so one
                                    // position can load more than once. An earlier entry for the
                                    // same position is replaced, so the list never grows past the
                                    // URL count.
                                    for (int i = loadedImages.size() - 1; i >= 0; i--) {
                                        if (loadedImages.get(i).getPosition() == position) {
                                            loadedImages.remove(i);
                                        }
                                    }
                                    // Caps the list at one entry per URL.
                                    if (loadedImages.size() < imageUrls.size()) {
                                        // The cast expects a bitmap-backed drawable. If it fails,
                                        // the catch below loads the URL plainly into the view
                                        // without recording it.
                                        loadedImages.add(new CachedImage(position, ((BitmapDrawable) resource).getBitmap(),
                                                (String) imageView.getTag()));
                                    }

                                    imageView.setImageDrawable(resource);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Glide.with(activity).load(imageUrls.get(position).replace(" ", "%20")).into(imageView);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }


                        });

            }
            // The view itself is returned as the page key, which isViewFromObject compares by
            // identity.
            container.addView(v);
            return v;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
