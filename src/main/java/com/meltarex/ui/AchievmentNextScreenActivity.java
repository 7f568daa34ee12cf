/*
 * Shows one achievement: its description plus one row per attached image, all read from the
 * launching intent's extras, with actions to view images full screen, save a loaded image, delete
 * one image or delete the whole achievement. onCreate reads the extras into fields, sets up the
 * toolbar, then builds the image rows. Each row's image and cross button carry the row index as a
 * tag, and the click handlers turn that tag back into a list position. Both deletes post a JSON
 * body with an id and the session's DbCon, show the loading dialog until the callback, and on a
 * Success status set RESULT_OK and finish. Glide callbacks fill the bitmap field and
 * saveImageToGallery reads it, so saving works only after a non-GIF image has loaded.
 */
package com.meltarex.ui;

import com.google.gson.JsonObject;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.Glide;
import com.meltarex.R;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.model.AchievementImage;
import app.network.api.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

import network.NetworkUtils;

public class AchievmentNextScreenActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgAchieve)
    ImageView mImg;
    @BindView(R.id.txtDescription)
    TextView mTxtDescription;

    /**
     * Starts empty so that, without the name extra, the toolbar falls back to the generic title
     * and the saved file name is just the fixed prefix.
     */
    private String imageName = "";
    @BindView(R.id.llImage)
    LinearLayout mLinearImage;
    /**
     * onCreate replaces this with the parcelable list from the extras; the empty default is kept
     * only when the intent has no extras.
     */
    private ArrayList<AchievementImage> achievementImages = new ArrayList<>();
    /**
     * Sent as AchievementID in the delete request; it stays empty when the ID extra is not passed.
     */
    private String achievementId = "";
    /**
     * Last bitmap delivered to a non-GIF custom target; with several images, whichever finishes
     * loading last is the one saved.
     */
    private Bitmap bitmap;
    /**
     * Created in onCreate; both delete methods call show on it directly, so they must not run
     * before onCreate.
     */
    private LoadingDialog progressDialog;

    private void deleteAchievement() {
        // With no network only a toast is shown, and neither the dialog nor the request is
        // touched.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            final JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("AchievementID", this.achievementId);
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
            // The request runs asynchronously on the shared API client, with the auth token passed
            // separately from the JSON body; results arrive on one of the two callbacks below.
            ApiClient.getInstance(this).getApiService().deleteAchievements(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
                    // Reached when no HTTP response came back at all; the dialog is still
                    // dismissed so the screen does not stay blocked.
                    Toast.makeText(AchievmentNextScreenActivity.this, AchievmentNextScreenActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (AchievmentNextScreenActivity.this.progressDialog != null) {
                        AchievmentNextScreenActivity.this.progressDialog.dismissDialog(AchievmentNextScreenActivity.this);
                    }
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        // A 2xx reply still counts as failure unless the body's Status equals
                        // Success, ignoring case. The server's Message is shown when a body
                        // exists; otherwise the HTTP status message is shown.
                        if (response.body() == null || !response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(AchievmentNextScreenActivity.this, response.body() != null ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AchievmentNextScreenActivity.this, "Achievement deleted successfully.", Toast.LENGTH_SHORT).show();
                            // RESULT_OK tells the caller that something was deleted, and
                            // the screen closes instead of refreshing itself.
                            AchievmentNextScreenActivity.this.setResult(RESULT_OK);
                            AchievmentNextScreenActivity.this.finish();
                        }
                    } else {
                        // Non-2xx replies show only the HTTP status message; the body is not read.
                        Toast.makeText(AchievmentNextScreenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    // Runs after every response branch, including success where finish has already
                    // been called, so the dialog is dismissed in each case.
                    if (AchievmentNextScreenActivity.this.progressDialog != null) {
                        AchievmentNextScreenActivity.this.progressDialog.dismissDialog(AchievmentNextScreenActivity.this);
                    }
                }
            });
        }
    }

    /**
     * imageId is the server-side image id taken from AchievementImage.getId(), not the row position.
     */
    private void deleteAchievementImage(int imageId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.show();
            final JsonObject jsonObject = new JsonObject();
            // The image id goes in as a JSON number, while deleteAchievement sends its
            // AchievementID as a string.
            jsonObject.addProperty("Id", imageId);
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
            ApiClient.getInstance(this).getApiService().deleteAchievementImage(AppUtils.getAuthToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onFailure(Call<JsonObject> call, Throwable throwable) {
                    Toast.makeText(AchievmentNextScreenActivity.this, AchievmentNextScreenActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (AchievmentNextScreenActivity.this.progressDialog != null) {
                        AchievmentNextScreenActivity.this.progressDialog.dismissDialog(AchievmentNextScreenActivity.this);
                    }
                }

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() == null || !response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(AchievmentNextScreenActivity.this, response.body() != null ? response.body().get("Message").getAsString() : response.message(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AchievmentNextScreenActivity.this, "Achievement image deleted successfully.", Toast.LENGTH_SHORT).show();
                            // On success the whole screen closes with RESULT_OK, so the image rows
                            // are never updated in place.
                            AchievmentNextScreenActivity.this.setResult(RESULT_OK);
                            AchievmentNextScreenActivity.this.finish();
                        }
                    } else {
                        Toast.makeText(AchievmentNextScreenActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                    if (AchievmentNextScreenActivity.this.progressDialog != null) {
                        AchievmentNextScreenActivity.this.progressDialog.dismissDialog(AchievmentNextScreenActivity.this);
                    }
                }
            });
        }
    }

    /**
     * Writes the held bitmap as PNG. Any IOException, including a wrapped MediaStore failure, ends
     * in the Unable to save toast. A null bitmap means no non-GIF image has loaded yet, so nothing
     * is written.
     */
    private void saveImageToGallery() {
        if (this.bitmap != null) {
            try {
                FileOutputStream fileOutputStream;
                File file = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10+ writes through MediaStore instead of a direct file path
                    fileOutputStream = null;
                    try {
                        ContentResolver contentResolver = getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        // The file name is the fixed prefix plus imageName. For example, "Sports
                        // Day.jpg" becomes "MeltaRexSports Day.jpg".
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "MeltaRex" + this.imageName);
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "MeltaRex");
                        // insert returns the new media row's Uri. A null Uri, a failed open or a
                        // failed cast throws here, and the catch rethrows it as IOException so the
                        // outer handler reports it.
                        fileOutputStream = (FileOutputStream) contentResolver.openOutputStream(Objects.requireNonNull(contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new IOException(e);
                    }
                } else {
                    // Before Android 10 the file goes into a MeltaRex folder at the external
                    // storage root; the result of mkdirs is not checked.
                    file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MeltaRex");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Same name rule as the MediaStore branch: the fixed prefix followed by
                    // imageName.
                    file = new File(file, "MeltaRex" + this.imageName);
                    fileOutputStream = new FileOutputStream(file);
                }
                // PNG is lossless, so Bitmap.compress ignores the quality value 85 for this
                // format.
                this.bitmap.compress(Bitmap.CompressFormat.PNG, 85, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // The success toast appears before the scan broadcast, so a failed broadcast does
                // not change what the user is told.
                Toast.makeText(this, "Image saved to gallery successfully.", Toast.LENGTH_SHORT).show();
                try {
                    // file is set only on the pre-Android 10 branch; any exception from building
                    // or sending this intent is only logged.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Unable to save image.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Please wait for image to load.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inflates one row per image into mLinearImage in list order, so a row's index matches its
     * position in both achievementImages and imageUrls.
     */
    private void showAchievementImages() {
        getWindowManager().getDefaultDisplay().getSize(new Point());
        // All rows' click handlers share this list, and it is filled as the loop runs; a click
        // after the loop therefore sees every URL.
        final ArrayList<String> imageUrls = new ArrayList<>();
        for (int i = 0; i < this.achievementImages.size(); i++) {
            View row = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.achievement_image_view, null);
            final ImageView imageView = row.findViewById(R.id.imageviewMain);
            row.findViewById(R.id.imageviewMain).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag read here is the row index set just below, so the slider opens at
                    // the tapped image among the full URL list.
                    startActivity(new Intent(AchievmentNextScreenActivity.this, ImageSlideActivtiy.class).putStringArrayListExtra("meltarex.intent.extra.IMAGES", imageUrls).putExtra(AppUtils.EXTRA_POSITION, Integer.parseInt(view.getTag().toString())));
                }
            });
            // Tags are stored as Integer and read back through toString and parseInt in the click
            // handlers.
            imageView.setTag(i);
            row.findViewById(R.id.btnCross).setTag(i);
            row.findViewById(R.id.btnCross).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(AchievmentNextScreenActivity.this, android.R.style.Theme_Material_Dialog_Alert).setTitle("").setMessage("Are you sure you want to delete this image?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // view is the cross button, whose tag is the row index; that index
                            // looks up the entry in achievementImages to get the server id to
                            // delete.
                            AchievmentNextScreenActivity.this.deleteAchievementImage(AchievmentNextScreenActivity.this.achievementImages.get(Integer.parseInt(view.getTag().toString())).getId());
                        }
                    }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
                }
            });
            // The URL is built as base (ending in "/") + "achievement/" + schoolCode + "/" +
            // imageName. For example, "<base>achievement/S01/a b.jpg".
            StringBuilder sb = new StringBuilder();
            sb.append(SessionPrefs.getBaseUrl(this));
            sb.append("achievement/");
            sb.append(SessionPrefs.getSchoolCode(this));
            sb.append("/");
            sb.append(this.achievementImages.get(i).getImageName());
            String imageUrl = sb.toString();
            imageUrls.add(imageUrl);
            // Spaces in file names are URL-encoded before loading
            if (imageUrl.contains(".gif")) {
                // GIFs load straight into the ImageView so that they animate; they never set
                // bitmap, so a GIF alone cannot be saved.
                Glide.with(this).load(imageUrl.replace(" ", "%20")).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
            } else {
                // Non-GIF images go through a custom target that sets the drawable and keeps its
                // bitmap for the download action. Clearing the load leaves the last image in place.
                Glide.with(this).load(imageUrl.replace(" ", "%20")).into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(drawable);
                        // Only BitmapDrawable results update bitmap; other drawable types are
                        // displayed but leave any earlier bitmap in place.
                        if (drawable instanceof android.graphics.drawable.BitmapDrawable) bitmap = ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
                    }

                    @Override
                    public void onLoadCleared(Drawable drawable) {
                    }
                });
            }
            // Rows are added in loop order, which keeps screen order in line with the tag indexes.
            this.mLinearImage.addView(row);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_achievment_next_screen;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
        // Created before any network call can run, because the delete methods call show without a
        // null check.
        this.progressDialog = new LoadingDialog(this, "Please wait...");
        String activityFrom = "";
        String description = "";
        if (getIntent().getExtras() != null) {
            // The images list, description and source all come from the same extras bundle;
            // without extras the defaults stay in place.
            this.achievementImages = getIntent().getExtras().getParcelableArrayList(AppUtils.EXTRA_IMAGES);
            description = getIntent().getExtras().getString("meltarex.intent.extra.DESCRIPTION");
            activityFrom = getIntent().getExtras().getString("extra_activity_from");
            // containsKey guards keep the empty defaults when a key is absent, because getString
            // would otherwise return null.
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.name")) {
                this.imageName = getIntent().getExtras().getString("meltarex.intent.extra.name");
            }
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.ID")) {
                this.achievementId = getIntent().getExtras().getString("meltarex.intent.extra.ID");
            }
        }

        // The title changes only when the screen is opened from Achievements, and an empty name
        // falls back to Achievement Details; any other source keeps the title from the layout.
        if (activityFrom.equalsIgnoreCase("Achievements")) {
            if (TextUtils.isEmpty(imageName)) {
                toolbar.setTitle("Achievement Details");
            } else {
                toolbar.setTitle(imageName);
            }
        }
        setSupportActionBar(toolbar);
        // The built-in up arrow is turned off and a custom icon is used instead, with its clicks
        // routed to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mTxtDescription.setText(description);
        // With no images, no rows are inflated and only the description is shown.
        if (this.achievementImages.size() > 0) {
            showAchievementImages();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_menu_achievement, menu);
        MenuItem deleteItem = menu.findItem(R.id.action_delete);
        // The delete item is switched on only for user type 1 or for admins; otherwise it keeps
        // the visibility set in the menu resource.
        if (SessionPrefs.getUserType(this) == 1 || SessionPrefs.isAdmin(this)) {
            deleteItem.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Home finishes directly; delete asks for confirmation first; download saves the held
        // bitmap.
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId != R.id.action_delete) {
            if (itemId != R.id.action_download) {
                // Items other than home, delete and download go to the superclass; the three
                // handled items return true.
                return super.onOptionsItemSelected(menuItem);
            }
            saveImageToGallery();
        } else {
            // Deletion waits for the Yes button; No has a null listener, which only dismisses the
            // dialog.
            new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(getString(R.string.delete_event)).setMessage(" Do you want to delete this achievement ?").setNegativeButton(getString(R.string.no), null).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    AchievmentNextScreenActivity.this.deleteAchievement();
                }
            }).create().show();
        }
        return true;
    }
}
