/*
 * Shows one event's detail screen: a header image that can open a video, a collapsible
 * description, the participants, and a two-column gallery of photos or sub-events, with upload and
 * delete for permitted roles. onCreate reads the user role and intent extras, fills the header
 * from a passed event, then builds both lists; building the gallery starts loadEventDetails, which
 * posts to the server and refills the description, participants and gallery from the reply.
 * Picking images goes through a permission request, then either the system photo picker or an
 * album selector, and ends in uploadImages. Every upload, image delete or event delete that
 * succeeds sets the static galleryChanged flag. Uploads and image deletes then call
 * loadEventDetails again to refresh the screen.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import permission.Permissions;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BooleanDeserializer;
import app.model.AchievementEvent;
import app.model.SelectableItem;
import app.network.api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.meltarex.R;
import com.meltarex.adapter.GalleryAdapter;
import com.meltarex.adapter.PartcipantAdapter;

import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;

import com.darsh.multipleimageselect.models.Image;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import provider.ContentContract;
import prefs.PreferenceHelper;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import util.AppUtils;
import util.DateUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

import network.NetworkUtils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * The layout comes from getLayoutId, and the views are bound by ButterKnife in onCreate, so no
 * bound field can be used before ButterKnife.bind runs.
 */
public class EventDetailActivity extends BaseActivity {

    /**
     * "Read more" / "Less" link under the description. It is visible only when
     * setupDescriptionToggle finds more than 12 lines.
     */
    @BindView(R.id.txtmore)
    TextView mTxtMore;
    @BindView(R.id.txtDescription)
    TextView mTxtDescription;

    /**
     * Label above the participant list. It is hidden until showParticipants gets at least one
     * participant group.
     */
    @BindView(R.id.txtParticipant)
    TextView mTxtParticipant;
    /**
     * Vertical list of participants, backed by participantAdapter.
     */
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Two-column grid of gallery tiles, backed by galleryAdapter. It is a separate view from
     * mRecyclerView despite the similar name.
     */
    @BindView(R.id.recycler_photo)
    RecyclerView mRecycleView;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.imgMain)
    ImageView mImgMain;

    @BindView(R.id.imgPlay)
    ImageView mImgPlay;


    @BindView(R.id.txtDate)
    TextView mtxtDate;
    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    /**
     * Whether the description is shown at full length. toggleDescription flips it on every tap of
     * the link.
     */
    private boolean descriptionExpanded;
    /**
     * Full line count of the description, measured once before the first draw after each load. It
     * is the target maxLines when expanding.
     */
    private int descriptionLineCount;
    private PartcipantAdapter participantAdapter;
    private GalleryAdapter galleryAdapter;
    /**
     * Tiles for the gallery adapter. loadEventDetails rebuilds this list from scratch on each
     * successful response.
     */
    private ArrayList<AchievementEvent> galleryItems;
    /**
     * Full image URLs, in the order they were added, for the slideshow. Created in setupGallery
     * and cleared on each load.
     */
    private ArrayList<String> imagePaths;
    private LoadingDialog progressDialog;
    /**
     * Running total of files queued for upload. uploadImages sends a request only while it is
     * above zero.
     */
    int pendingUploadCount = 0;
    /**
     * Role read from SessionPrefs in onCreate. It becomes -1 when opened from "GalleryAdmin", and
     * roles 1 and 7 unlock the add tile and the edit/delete menu.
     */
    private int userRole;
    /**
     * Event being shown. It comes from the diary_item extra, or loadEventDetails creates it from
     * eventId when the screen is opened with IDs only.
     */
    private AchievementEvent eventItem;
    private String activityFrom;
    /**
     * Static, so the flag is not tied to this activity instance and stays set after it finishes.
     */
    public static boolean galleryChanged;
    /**
     * Created during field initialisation on the main thread, so runnables posted to it run on the
     * UI thread.
     */
    private Handler handler = new Handler();
    /**
     * -1 means no ID extra was given. These values are sent only when eventItem is null.
     */
    private int eventId = -1;
    private int subEventId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_details;
    }


    /**
     * Because the flag is flipped inside the if, the first tap expands the text. Expanding
     * animates maxLines from its current value up to descriptionLineCount, for example 20, and
     * collapsing animates back to 12 lines over 200 ms.
     */
    @SuppressLint("SetTextI18n")
    private void toggleDescription() {
        ObjectAnimator animator;
        if (descriptionExpanded = !descriptionExpanded) {
            mTxtMore.setText("Less");
            animator = ObjectAnimator.ofInt(mTxtDescription, "maxLines", descriptionLineCount);
        } else {
            mTxtMore.setText("Read more.");
            animator = ObjectAnimator.ofInt(mTxtDescription, "maxLines", 12);
        }
        animator.setDuration(200).start();
    }

    // placeholder tile with id "-1" that opens the image picker
    private void addAddItem() {
        // Only roles 1 and 7, or an admin session, get the tile, so other users cannot reach the
        // image picker. GalleryAdmin's role of -1 relies on the admin check alone.
        if (userRole == 1 || userRole == 7 || SessionPrefs.isAdmin(this)) {
            AchievementEvent achievementEvent = new AchievementEvent();
            achievementEvent.setEventId("-1");
            achievementEvent.setGalleryItem(true);
            galleryItems.add(achievementEvent);
        }

    }

    /**
     * Replays the header slide animation, then reposts itself every 8 seconds. The loop runs until
     * onDestroy removes it from the handler.
     */
    private Runnable imageAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            mImgMain.startAnimation(AnimationUtils.loadAnimation(EventDetailActivity.this, R.anim.transition_down));

            handler.postDelayed(this, 8000);
        }
    };

    /**
     * Without a network the method returns before showing the dialog, so nothing needs dismissing.
     * Otherwise the progress dialog stays up until the callback dismisses it on failure or at the
     * end of onResponse.
     */
    private void loadEventDetails() {
        if (!NetworkUtils.isNetworkAvailable(EventDetailActivity.this)) {
            Toast.makeText(EventDetailActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(EventDetailActivity.this));
        // With no event object, the IDs from the intent extras are sent, defaulting to -1 each.
        if (eventItem == null) {
            jsonObject.addProperty("EventId", eventId);
            jsonObject.addProperty("SubEventId", subEventId);
        } else {
            jsonObject.addProperty("EventId", eventItem.getEventId());
            jsonObject.addProperty("SubEventId", eventItem.getSubEventId());

        }
        jsonObject.addProperty("SchoolCode", SessionPrefs.getSchoolCode(EventDetailActivity.this));
        ApiClient.getInstance(this).getApiService().getEventDetails(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(EventDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(EventDetailActivity.this);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // Marks the "Events" section as read in preferences only after a
                        // successful load.
                        new PreferenceHelper().markAsRead("Events", EventDetailActivity.this);
                        galleryAdapter.setType(userRole);
                        JsonObject jsonEventInfo = response.body().get("EventInfo").getAsJsonObject();
                        mTxtDescription.setText(jsonEventInfo.get("Details").getAsString());
                        mTxtParticipant.setVisibility(View.GONE);
                        // The description text has just changed, so its lines are measured again
                        // before the next draw.
                        setupDescriptionToggle();

                        // A new list is created rather than cleared, because the adapter receives
                        // the previous list through addItems.
                        galleryItems = new ArrayList<>();
                        imagePaths.clear();
                        // Opened with only the ID and SUBID extras, the event is the one asked for.
                        if (eventItem == null) {
                            eventItem = new AchievementEvent();
                            eventItem.setEventId(String.valueOf(eventId));
                        }
                        JsonArray subEventArray = jsonEventInfo.get("SubEvents").getAsJsonArray();
                        AchievementEvent achievementEvent;
                        // Lenient parsing, with booleans read through BooleanDeserializer. The
                        // same settings are used in showParticipants.
                        Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                        JsonArray participantsArray = null;
                        for (int currentSubEventIndex = 0; currentSubEventIndex < subEventArray.size(); currentSubEventIndex++) {
                            JsonObject objSubEvent = subEventArray.get(currentSubEventIndex).getAsJsonObject();
                            // For an event without sub-events, each entry's photos become image
                            // tiles. Otherwise each entry becomes one tile that opens that
                            // sub-event.
                            if (!eventItem.hasSubEvents()) {
                                achievementEvent = gson.fromJson(objSubEvent, AchievementEvent.class);
                                // Photo files are numbered from 1 up to PicCount. With PicCount 3,
                                // the URLs end in /1.jpg, /2.jpg and /3.jpg under
                                // Events/<school>/<eventId>/<subEventId>/.
                                for (int currentPicIndex = 1; currentPicIndex <= objSubEvent.get("PicCount").getAsInt(); currentPicIndex++) {
                                    String imagePath = SessionPrefs.getBaseUrl(EventDetailActivity.this)
                                            + "Events/" + SessionPrefs.getSchoolCode(EventDetailActivity.this) + "/" + eventItem.getEventId()
                                            + "/" + objSubEvent.get("SubEventId").getAsString() + "/" + currentPicIndex + ".jpg";
                                    imagePaths.add(imagePath);

                                    AchievementEvent imageEventItem = gson.fromJson(objSubEvent, AchievementEvent.class);
                                    // Each image tile reuses the sub-event's JSON but carries the
                                    // parent event ID, an empty video URL and its own photo URL.
                                    imageEventItem.setEventId(eventItem.getEventId());
                                    imageEventItem.setVideoUrl("");
                                    imageEventItem.setImageUrl(imagePath);
                                    imageEventItem.setGalleryItem(true);
                                    galleryItems.add(imageEventItem);
                                }
                                // Each pass overwrites eventItem's SubEventId, so after the loop
                                // it holds the last entry's ID, which uploadImages sends.
                                eventItem.setSubEventId(achievementEvent.getSubEventId());
                                // Each pass replaces the array, so only the last entry's
                                // participants reach showParticipants.
                                participantsArray = objSubEvent.get("Participants").getAsJsonArray();
                                addAddItem();
                            } else {
                                achievementEvent = gson.fromJson(objSubEvent, AchievementEvent.class);
                                // SubEventId is also overwritten per entry in this branch, leaving
                                // the last sub-event's ID on eventItem.
                                eventItem.setSubEventId(achievementEvent.getSubEventId());
                                achievementEvent.setGalleryItem(true);
                                achievementEvent.setSubEvent(true);
                                achievementEvent.setEventId(eventItem.getEventId());
                                galleryItems.add(achievementEvent);

                            }
                        }
                        // A null array, when no entry took the image branch, is ignored by
                        // showParticipants.
                        showParticipants(participantsArray);
                        galleryAdapter.clearItems();
                        galleryAdapter.addItems(galleryItems);
                        galleryAdapter.notifyDataSetChanged();
                    } else {
                        // When the status is not "Success", the server's Message text is shown and
                        // the current gallery stays as it was.
                        Toast.makeText(EventDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EventDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismiss(EventDetailActivity.this);
            }
        });
    }

    private void populateHeader() {

        // Runs of whitespace are collapsed to one space so the text matches the single spaces in
        // the input pattern. The date is then reformatted as "MMM dd, yyyy".
        if (!TextUtils.isEmpty(eventItem.getEventDate())) {
            String fromDate = DateUtils.formatDate("MMM dd yyyy hh:mma", eventItem.getEventDate().replaceAll("\\s+", " "), "MMM dd, yyyy");
            mtxtDate.setText(fromDate);
        }

        // activityFrom is assigned only here, so it stays null when no diary_item extra was
        // passed.
        activityFrom = this.getIntent().getExtras().getString("extra_activity_from");
        if (activityFrom != null && activityFrom.equalsIgnoreCase("GalleryAdmin")) {
            // Overrides the role read in onCreate, which ran earlier. This hides the menu actions
            // and changes the type later given to galleryAdapter.
            userRole = -1;
        }
        mTxtTitle.setText(eventItem.getTitle());
        collapsingToolbar.setTitle(eventItem.getTitle());

        if (activityFrom != null && activityFrom.equalsIgnoreCase("AddEvent")) {
            // Coming from "AddEvent", a video event shows its YouTube hqdefault thumbnail with the
            // play icon. Any other event loads its image URL as given.
            if (eventItem.isVideo()) {
                mImgPlay.setVisibility(View.VISIBLE);
                String imagePath = "https://img.youtube.com/vi/" + AppUtils.getYoutubeId(eventItem.getVideoUrl()) + "/hqdefault.jpg";
                if (imagePath.contains(".gif"))
                    com.bumptech.glide.Glide.with(this).load(imagePath.replace(" ", "%20")).into(mImgMain);
                else {
                    // A custom target is used so the view is made visible only once the drawable
                    // has loaded.
                    com.bumptech.glide.Glide.with(this).load(imagePath).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            mImgMain.invalidate();
                            mImgMain.setImageDrawable(resource);
                            mImgMain.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
                }
            } else {
                com.bumptech.glide.Glide.with(this).load(eventItem.getImageUrl()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mImgMain.invalidate();
                        mImgMain.setImageDrawable(resource);
                        mImgMain.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
        } else {
            // For other callers, spaces in the image URL are encoded as %20. A video event's URL
            // is then replaced by its YouTube thumbnail.
            String imagePath = eventItem.getImageUrl().replace(" ", "%20");
            if (eventItem.isVideo()) {
                mImgPlay.setVisibility(View.VISIBLE);
                imagePath = "https://img.youtube.com/vi/" + AppUtils.getYoutubeId(eventItem.getVideoUrl()) + "/hqdefault.jpg";
            }
            com.bumptech.glide.Glide.with(this).load(imagePath).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    mImgMain.invalidate();
                    mImgMain.setImageDrawable(resource);
                    mImgMain.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }

        // Plays the slide animation once now, then the runnable repeats it every 8 seconds.
        mImgMain.startAnimation(AnimationUtils.loadAnimation(this, R.anim.transition_down));
        handler.postDelayed(imageAnimationRunnable, 8000);
    }


    /**
     * Registered only on API 33 and above. It is launched only when the requested permission is
     * READ_MEDIA_IMAGES, which is chosen only on that API level, so it is never launched
     * unregistered.
     */
    androidx.activity.result.ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest> pickImagesLauncher;

    private void registerPickerLauncher() {
        // Must run during onCreate, because Activity Result launchers have to be registered before
        // the activity is started. The picker allows up to 5 images.
        pickImagesLauncher = registerForActivityResult(new PickMultipleVisualMedia(5),
                uris -> {
                    uploadPickedImages(uris);
                }
        );
    }

    private void requestImagePermission() {
        String PERMISSIONS;
        // API 33 (TIRAMISU) and above use the media-images permission, and older versions use
        // external storage. onPermissionResult relies on this choice.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            PERMISSIONS = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            PERMISSIONS = Manifest.permission.READ_EXTERNAL_STORAGE;
        }


        Permissions.with(this)
                .permissions(PERMISSIONS)
                // 如果需要，显示理由对话费时的回调
                .onExplainRequestReason((scope, deniedList, isSystemFixed) -> {
                    showRationale(scope, deniedList, isSystemFixed);
                })
                // 如果需要，显示如何去设置对话框打开“应用程序设置”屏幕的理由的回调。
                .onForwardToSettings((scope, deniedList) -> {
                    showSettingsRationale(scope, deniedList);
                })
                // 当有结果时的回调
                .request((allGranted, grantedList, deniedList) -> {
                    onPermissionResult(PERMISSIONS, allGranted, grantedList, deniedList);
                });

    }

    private void showRationale(ExplainScope scope,
                               List<String> deniedList,
                               boolean isSystemFixed) {
        // Shows the denied permissions with the app name in the message, and offers Allow and
        // Deny.
        scope.showRequestReasonDialog(deniedList,
                this.getString(R.string.app_name)
                        + "  needs following permissions to continue",
                "Allow",
                "Deny");
    }

    private static void showSettingsRationale(ForwardScope scope,
                                              List<String> deniedList) {
        // Shown when the user has to grant the permissions from the app's system settings instead.
        scope.showForwardToSettingsDialog(deniedList,
                "Please allow following permissions in settings",
                "Allow");
    }

    private void onPermissionResult(String permission, boolean allGranted,
                                    List<String> grantedList,
                                    List<String> deniedList) {

        if (allGranted) {
            // The granted permission string tells which picker to use: the system photo picker on
            // API 33 and above, or the album selector with request code 222 below that.
            if (permission.equalsIgnoreCase(Manifest.permission.READ_MEDIA_IMAGES)) {
                pickImagesLauncher.launch(new androidx.activity.result.PickVisualMediaRequest.Builder()
                        .setMediaType(PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } else {
                openAlbumSelector();
            }
        } else {
            Toast.makeText(this, "The following permissions are denied：" + deniedList, Toast.LENGTH_SHORT).show();
        }
    }

    // Handle selected images
    private void uploadPickedImages(List<Uri> uris) {
        // An empty list, as when the user cancels the picker, only logs a message and never shows
        // the dialog.
        if (!uris.isEmpty()) {
            MultipartBody.Part body;
            try {
                progressDialog.show();
                List<File> imageUrls = new ArrayList<>();
                ArrayList<MultipartBody.Part> parts = new ArrayList<>();
                for (int i = 0; i < uris.size(); i++) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Each content URI is resolved to a file path through the MediaStore DATA
                    // column.
                    Cursor cursor = EventDetailActivity.this.getContentResolver().query(uris.get(i), filePathColumn, null, null, null);
                    String picturePath = "";
                    File file;

                    try {
                        // URIs with no row, or whose path does not exist on disk, are skipped
                        // without any message, so parts can be shorter than uris.
                        if (cursor != null && cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                            picturePath = cursor.getString(columnIndex);
                            file = new File(picturePath);
                            if (file.exists()) {
                                imageUrls.add(file);
                                RequestBody requestFile = RequestBody.create(
                                        MediaType.parse("multipart/form-data"),
                                        file
                                );

                                // Every file is sent under the same form field name, "files[]",
                                // with its own file name.
                                body = MultipartBody.Part.createFormData("files[]", file.getName(), requestFile);
                                parts.add(body);
                            }
                        }
                    } finally {
                        // The cursor is closed in finally, so it is released even when the column
                        // lookup throws.
                        if (cursor != null)
                            cursor.close();
                    }
                }
                // The count grows by the files actually attached, not by the URIs picked. With 3
                // picked and 1 unreadable, it grows by 2.
                pendingUploadCount = pendingUploadCount + parts.size();

                uploadImages(parts);
            } catch (Throwable e) {
                e.printStackTrace();
                if (progressDialog != null)
                    progressDialog.dismiss(EventDetailActivity.this);
            }
        } else {
            Log.d("PhotoPicker", "No media selected");
        }
    }

    private void openAlbumSelector() {
        Intent intent = new Intent(this, AlbumSelectActivity.class);
        // Caps the selection at 5 images, the same limit as the photo picker. The result returns
        // to onActivityResult with request code 222.
        intent.putExtra("limit", 5);
        startActivityForResult(intent, 222);
    }


    @SuppressLint("Range")
    private void showParticipants(JsonArray participantsArray) {
        // A null or empty array leaves the label hidden and the adapter unchanged.
        if (participantsArray != null && participantsArray.size() > 0) {
            ArrayList<SelectableItem> userArrayList = new ArrayList<>();
            JsonObject objEntity;
            String strEntityName;
            for (int i = 0; i < participantsArray.size(); i++) {
                objEntity = participantsArray.get(i).getAsJsonObject();
                strEntityName = objEntity.get("Entity").getAsString();
                // When Info is an array, each element becomes a participant. Only the first of
                // each entity gets isFirst true, and every item is tagged with the entity name.
                if (objEntity.get("Info").isJsonArray()) {
                    boolean isFirst = true;
                    SelectableItem user;
                    Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                    for (int participantCount = 0; participantCount < objEntity.get("Info").getAsJsonArray().size(); participantCount++) {
                        user = gson.fromJson(objEntity.get("Info").getAsJsonArray().get(participantCount).getAsJsonObject(), SelectableItem.class);
                        user.setFirst(isFirst);
                        user.setEntity(strEntityName);
                        isFirst = false;
                        userArrayList.add(user);
                    }
                } else if (strEntityName.equalsIgnoreCase("School")) {
                    Cursor cursorForSchool = null;
                    boolean isFirst = true;
                    try {
                        String selection = "dbCon =? ";
                        String[] selectionArgs = {SessionPrefs.getDbCon(EventDetailActivity.this)};
                        cursorForSchool = getContentResolver().query(ContentContract.CONTENT_URI, new String[]{"dbCon", "name"}, selection, selectionArgs, null, null);
                        while (cursorForSchool.moveToNext()) {
                            {
                                SelectableItem selectableItem = new SelectableItem(
                                        cursorForSchool.getString(cursorForSchool.getColumnIndexOrThrow("name")),
                                        isFirst, "", strEntityName);
                                isFirst = false;
                                userArrayList.add(selectableItem);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursorForSchool != null) {
                            cursorForSchool.close();
                        }
                    }
                }
            }

            mTxtParticipant.setVisibility(View.VISIBLE);
            participantAdapter.addParticipants(userArrayList);
            participantAdapter.notifyDataSetChanged();
        }
    }

    private void setupDescriptionToggle() {
        // Line counts are known only after layout, so the measurement waits for the next pre-draw
        // pass.
        mTxtDescription.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing itself first makes this run once per call, even though each
                        // successful load adds a new listener.
                        mTxtDescription.getViewTreeObserver().removeOnPreDrawListener(this);
                        descriptionLineCount = mTxtDescription.getLineCount();
                        // With 20 lines, for example, the text is cut to 12 and the link is shown,
                        // and toggleDescription can later expand it to 20. With 12 or fewer lines
                        // the link stays hidden.
                        if (descriptionLineCount > 12) {
                            mTxtDescription.setLines(12);
                            mTxtMore.setVisibility(View.VISIBLE);
                        } else {
                            mTxtMore.setVisibility(View.GONE);
                        }

                        return true;
                    }
                }
        );
    }

    /**
     * Vertical list of participants. Its click listener does nothing.
     */
    private void setupParticipantList() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        participantAdapter = new PartcipantAdapter(new PartcipantAdapter.ParticipantClickListener() {
            @Override
            public void onItemClick(View view, SelectableItem item, int position) {

            }
        });
        mRecyclerView.setAdapter(participantAdapter);
    }

    private void setupGallery() {
        // Must exist before loadEventDetails runs, since the response handler clears and fills
        // this list.
        imagePaths = new ArrayList<>();
        mRecycleView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(EventDetailActivity.this, 2, GridLayoutManager.VERTICAL, false);
        mRecycleView.setLayoutManager(layoutManager);
        galleryAdapter = new GalleryAdapter(this, new GalleryAdapter.OnGalleryItemClickListener() {
            @Override
            public void onItemLongClick(View view, AchievementEvent item, int position) {

            }

            @Override
            public void onItemClick(View view, AchievementEvent item, int position) {
                // The tile with ID "-1" is the add tile, and it starts the permission and picker
                // flow.
                if (item.getEventId().equalsIgnoreCase("-1")) {
                    requestImagePermission();
                } else if (item.isSubEvent()) {
                    // A sub-event tile opens a new instance of this screen, with the tile passed
                    // as both the sub-event and event extras, using request code 101.
                    startActivityForResult(new Intent(EventDetailActivity.this, EventDetailActivity.class)
                            .putExtra("meltarex.intent.extra.is_subEvent", item)
                            .putExtra("meltarex.intent.extra.diary_item", item), 101);
                } else if (view.getId() == R.id.imgCross) {
                    new AlertDialog.Builder(EventDetailActivity.this)
                            .setTitle("Delete Image")
                            .setMessage("Are you sure you want to delete this image from gallery ?")
                            .setNegativeButton("No", null)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (NetworkUtils.isNetworkAvailable(EventDetailActivity.this)) {
                                        progressDialog.show();
                                        // Adapter positions start at 0 while photo files are
                                        // numbered from 1. Position 0 therefore deletes "1.jpg".
                                        deleteImage(item, position + 1);

                                    } else {
                                        Toast.makeText(EventDetailActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).show();
                } else {
                    // The slideshow receives every image URL and starts at the tapped tile's
                    // adapter position.
                    startActivity(new Intent(EventDetailActivity.this, ImageSlideActivtiy.class)
                            .putStringArrayListExtra("meltarex.intent.extra.IMAGES", imagePaths)
                            .putExtra("meltarex.intent.extra.is_event", true)
                            .putExtra(AppUtils.EXTRA_POSITION, position));
                }
            }
        });
        mRecycleView.setAdapter(galleryAdapter);
        // Loading starts here, after both adapters and imagePaths exist, because the response
        // handler uses all three.
        loadEventDetails();
    }

    @OnClick({R.id.txtmore, R.id.imgMain})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtmore:
                toggleDescription();
                break;
            case R.id.imgMain:
                // Tapping the header does something only for a video event, which opens
                // VideoActivity with the video URL.
                if (eventItem.isVideo()) {
                    Intent myIntent = new Intent(this, VideoActivity.class);
                    myIntent.putExtra("con_is_video_id", eventItem.getVideoUrl());
                    startActivity(myIntent);
                }
                break;
        }
    }

    /**
     * Sends only DbCon and EventId. On success it flags the gallery as changed and closes this
     * screen.
     */
    public void deleteEvent(String eventId) {
        if (!NetworkUtils.isNetworkAvailable(EventDetailActivity.this)) {
            Toast.makeText(EventDetailActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(EventDetailActivity.this));
        jsonObject.addProperty("EventId", eventId);
        ApiClient.getInstance(this).getApiService().deleteEvent(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(EventDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(EventDetailActivity.this);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        galleryChanged = true;
                        finish();
                        galleryAdapter.notifyDataSetChanged();
                        Toast.makeText(EventDetailActivity.this, "Gallery deleted successfully.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EventDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismiss(EventDetailActivity.this);
            }

        });
    }

    public void deleteImage(AchievementEvent achievementEvent, int imageIndex) {

        // All fields are sent as plain multipart form parts. The file to remove is named by its
        // 1-based index, such as "3.jpg".
        RequestBody EventId =
                RequestBody.create(MultipartBody.FORM, achievementEvent.getEventId());
        RequestBody SubEventId =
                RequestBody.create(MultipartBody.FORM, achievementEvent.getSubEventId());
        RequestBody filename =
                RequestBody.create(MultipartBody.FORM, imageIndex + ".jpg");
        RequestBody dbCon =
                RequestBody.create(MultipartBody.FORM, SessionPrefs.getDbCon(this));
        RequestBody SchoolCode =
                RequestBody.create(MultipartBody.FORM, SessionPrefs.getSchoolCode(this));

        ApiClient.getInstance(this).getApiService().removeEventImage(EventId, SubEventId, filename, dbCon, SchoolCode).enqueue(new Callback<String>() {
            @Override
            public void onFailure(@NonNull Call<String> call, Throwable t) {
                Toast.makeText(EventDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(EventDetailActivity.this);
            }

            @Override
            public void onResponse(@NonNull Call<String> call, Response<String> response) {
                // Any successful HTTP response counts as deleted, since the body is not checked.
                // The reload that follows dismisses the dialog when it finishes.
                if (response.isSuccessful()) {
                    galleryChanged = true;
                    loadEventDetails();
                } else {
                    Toast.makeText(EventDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismiss(EventDetailActivity.this);
                }
            }
        });
    }

    public void uploadImages(ArrayList<MultipartBody.Part> parts) {
        // Nothing is sent while the running count is zero.
        if (pendingUploadCount > 0) {
            RequestBody SchoolCode =
                    RequestBody.create(MultipartBody.FORM, SessionPrefs.getSchoolCode(this));
            RequestBody UserId =
                    RequestBody.create(MultipartBody.FORM, SessionPrefs.getUserId(this));
            RequestBody dbCon =
                    RequestBody.create(MultipartBody.FORM, SessionPrefs.getDbCon(this));
            // Requires eventItem to be set. Its SubEventId is the one last stored by
            // loadEventDetails.
            RequestBody EventId =
                    RequestBody.create(MultipartBody.FORM, eventItem.getEventId());
            RequestBody SubEventId =
                    RequestBody.create(MultipartBody.FORM, eventItem.getSubEventId());

            ApiClient.getInstance(this).getApiService().uploadEventGalleryImages(UserId, dbCon, SchoolCode, EventId, SubEventId, parts).enqueue(new Callback<String>() {
                @Override
                public void onFailure(@NonNull Call<String> call, Throwable t) {
                    Toast.makeText(EventDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null)
                        progressDialog.dismiss(EventDetailActivity.this);
                }

                @Override
                public void onResponse(@NonNull Call<String> call, Response<String> response) {
                    // On success the details are reloaded so the new photos appear. That reload
                    // dismisses the dialog.
                    if (response.isSuccessful()) {
                        galleryChanged = true;
                        loadEventDetails();
                    } else {
                        Toast.makeText(EventDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null)
                            progressDialog.dismiss(EventDetailActivity.this);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled selector, are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                data.hasExtra("meltarex.intent.extra.diary_item");
            } else if (requestCode == 222) {
                try {
                    progressDialog.show();
                    List<File> imageUrls = new ArrayList<>();
                    ArrayList<Image> images = data.getParcelableArrayListExtra("images");
                    ArrayList<MultipartBody.Part> parts = new ArrayList<>();

                    for (int i = 0, l = images.size(); i < l; i++) {
                        File file = new File(images.get(i).path);
                        imageUrls.add(file);

                    }

                    for (int i = 0; i < imageUrls.size(); i++) {
                        File file = imageUrls.get(i);
                        RequestBody requestFile = RequestBody.create(
                                MediaType.parse("multipart/form-data"),
                                file
                        );

                        MultipartBody.Part body = MultipartBody.Part.createFormData("files[]", file.getName(), requestFile);
                        parts.add(body);
                    }
                    // Adds the number of selected files to the running count before sending.
                    pendingUploadCount = pendingUploadCount + imageUrls.size();

                    uploadImages(parts);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from "AddEvent", the gallery screen is started before this one finishes.
        // Other callers just finish.
        if (activityFrom != null && activityFrom.equalsIgnoreCase("AddEvent")) {
            Intent intent = new Intent(EventDetailActivity.this, GalleryActivity.class);
            intent.putExtra("extra_activity_from", "Gallery");
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        progressDialog = new LoadingDialog(EventDetailActivity.this, "Please wait...");
        // The toolbar, if present, becomes the action bar with a custom up icon, which
        // onOptionsItemSelected handles as android.R.id.home.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        // The title is transparent while the header is expanded and white once it collapses.
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        collapsingToolbar.setCollapsedTitleTextColor(Color.rgb(255, 255, 255));
        mTxtParticipant.setVisibility(View.GONE);
        // Screen width is read once here and used by the header sizing below.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        final int screenWidth = size.x;
        // The role is read before populateHeader, so a "GalleryAdmin" override replaces it rather
        // than being replaced.
        userRole = SessionPrefs.getUserRole(EventDetailActivity.this);

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.diary_item")) {
                // The passed event fills the header right away, before any network call.
                eventItem = getIntent().getExtras().getParcelable("meltarex.intent.extra.diary_item");
                populateHeader();
            }

            // Read after populateHeader, but only used by loadEventDetails when no event object
            // was passed.
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.ID")) {
                eventId = getIntent().getExtras().getInt("meltarex.intent.extra.ID");
            }
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.SUBID")) {
                subEventId = getIntent().getExtras().getInt("meltarex.intent.extra.SUBID");
            }
        }

        setupParticipantList();
        // Also starts the first load through loadEventDetails, so the participant adapter has to
        // be created first.
        setupGallery();

        if (Build.VERSION.SDK_INT >= 33) {
            // SDK 级别 >= 33，使用 PhotoPicker
            registerPickerLauncher();

        }

        // Header sizing waits for the first pre-draw and then removes itself, so it runs once.
        mImgMain.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        mImgMain.getViewTreeObserver().removeOnPreDrawListener(this);
                        AppBarLayout.LayoutParams params =
                                new AppBarLayout.LayoutParams(AppBarLayout.LayoutParams.WRAP_CONTENT,
                                        AppBarLayout.LayoutParams.WRAP_CONTENT);
                        params.width = screenWidth;
                        // Height is two thirds of the width: for a 1080-pixel-wide screen, 1080 /
                        // 4.5 * 3 = 720.
                        params.height = (int) (screenWidth / 4.5 * 3);
                        // The header scrolls away with the content and stops at its collapsed
                        // height.
                        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                        findViewById(R.id.collapsing_toolbar).setLayoutParams(params);
                        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        linearParams.width = screenWidth;
                        linearParams.height = (int) (screenWidth / 4.5 * 3);

                        mImgMain.setAdjustViewBounds(true);
                        mImgMain.setScaleType(ImageView.ScaleType.FIT_CENTER);

                        mImgMain.setLayoutParams(linearParams);
                        return true;
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The edit and delete actions appear only for roles 1 and 7. Item ids 2 and 3 are matched
        // in onOptionsItemSelected, and SHOW_AS_ACTION_ALWAYS keeps them in the bar.
        if (userRole == 1 || userRole == 7) {
            menu.add(0, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.ic_delete)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(1, 3, 3, "").setIcon(getResources().getDrawable(R.drawable.ic_edit)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog and removes the animation runnable, so no further reposts happen
        // after the activity is gone.
        if (progressDialog != null)
            progressDialog.dismiss(EventDetailActivity.this);
        handler.removeCallbacks(imageAnimationRunnable);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Edit opens AddEventActivity with the current event, using request code 101.
            case 3:
                // edit operation here
                Intent intent =
                        new Intent(EventDetailActivity.this, AddEventActivity.class);
                intent.putExtra("meltarex.intent.extra.diary_item", eventItem);
                startActivityForResult(intent, 101);
                return true;
            case 2:
                // Delete asks for confirmation naming the event, and needs a network before
                // calling deleteEvent.
                new AlertDialog.Builder(EventDetailActivity.this)
                        .setTitle(getString(R.string.delete_event))
                        .setMessage(" Do you want to delete " + eventItem.getTitle() + " ?")
                        .setNegativeButton(getString(R.string.no), null)
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (NetworkUtils.isNetworkAvailable(EventDetailActivity.this)) {
                                    progressDialog.show();
                                    deleteEvent(eventItem.getEventId());
                                } else {
                                    Toast.makeText(EventDetailActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).create()

                        .show();

                return true;
            // Up behaves the same as onBackPressed.
            case android.R.id.home:
                if (activityFrom != null && activityFrom.equalsIgnoreCase("AddEvent")) {
                    Intent intenthome = new Intent(EventDetailActivity.this, GalleryActivity.class);
                    intenthome.putExtra("extra_activity_from", "Gallery");
                    startActivity(intenthome);
                }
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
