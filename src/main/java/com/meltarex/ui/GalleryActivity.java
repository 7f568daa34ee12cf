/*
 * Shows a two-column grid of either school events or achievements, chosen by the
 * extra_activity_from string the activity is started with: Gallery and GalleryAdmin load events,
 * and Achievements loads achievements. Each load method checks the network, shows the shared
 * loading dialog and posts a JSON body with the session's database and school values. Its
 * asynchronous callback then refills the single adapter and toggles the no-record layout. The
 * entity and entityId fields choose between the whole gallery and one entity's gallery; the menu
 * actions set them and deleteEvent reads them to pick which list to reload. Results from the
 * detail and add screens come back through request codes 101 and 102 and trigger a reload.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BooleanDeserializer;
import app.model.AchievementEvent;
import app.network.api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.R;
import com.meltarex.adapter.GalleryAdapter;

import java.util.ArrayList;

import prefs.PreferenceHelper;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

import network.NetworkUtils;

public class GalleryActivity extends BaseActivity {

    /**
     * Created in onCreate before any load; the load methods call show on it without a null check,
     * while the callbacks check for null before hiding it.
     */
    private LoadingDialog progressDialog;
    /**
     * Header image whose background setHeaderIcon replaces with the gallery or achievements icon.
     */
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.empty_text)
    TextView mTextEmpty;
    @BindView(R.id.downloads_recycler)
    RecyclerView mRecyclerView;
    /**
     * The one adapter used by every mode. loadGallery and loadEntityGallery clear it on every
     * successful response, but loadAchievements clears it only when the new list is non-empty.
     */
    private GalleryAdapter adapter;
    /**
     * Mode string from the launching intent: Gallery, Achievements or GalleryAdmin. Menus, results
     * and onResume all compare it case-insensitively, so it has to be set before they run.
     */
    private String activityFrom;
    /**
     * Id of the entity whose gallery is shown; it is set from the intent in GalleryAdmin mode or
     * from the session by the My menu action.
     */
    private int entityId;
    /**
     * Entity kind sent by loadEntityGallery, such as Teacher or student. Null means the whole
     * gallery is shown, which is how deleteEvent chooses loadGallery over loadEntityGallery.
     */
    private String entity;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gallery;
    }

    /**
     * Fetches every event for the session's entity. With no network it only shows a toast and
     * leaves the list unchanged.
     */
    private void loadGallery() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before the request is built so that every reply path below has a dialog to hide.
        progressDialog.show();
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbName(this));
        jsonObject.addProperty("Schoolcode", SessionPrefs.getSchoolCode(this));
        jsonObject.addProperty("Entity", SessionPrefs.getEntity(this));
        jsonObject.addProperty("EntityId", SessionPrefs.getEntityId(this));

        // The auth token travels with the call; enqueue returns at once and the callback arrives
        // later, so the list is filled only after this method has returned.
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().getAllEvents(AppUtils.getAuthToken(this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {

                    // Dismissed as soon as a usable body arrives, before any parsing.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Status is compared case-insensitively, so Success and SUCCESS both pass; any
                    // other status leaves the current items in place.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonArray eventList = response.body().get("Events").getAsJsonArray();
                        // Cleared before the size check, so an empty Events array leaves the grid
                        // empty with the no-record layout shown instead of the previous items.
                        adapter.clearItems();
                        if (eventList.size() > 0) {
                            // Lenient parsing, with BooleanDeserializer registered for every
                            // primitive boolean field of AchievementEvent, is built afresh for
                            // each response.
                            Gson gson = new GsonBuilder().setLenient()
                                    .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                    .create();
                            ArrayList<AchievementEvent> items = new ArrayList<>();
                            for (int i = 0; i < eventList.size(); i++) {
                                AchievementEvent event = gson.fromJson(eventList.get(i).getAsJsonObject(), AchievementEvent.class);
                                // pinned items open as events, the others as achievements
                                event.setPinned(true);
                                items.add(event);
                            }
                            adapter.addItems(items);
                            adapter.notifyDataSetChanged();
                            mLayoutNoRecord.setVisibility(View.GONE);

                        } else {
                            if (progressDialog != null) {
                                progressDialog.hide(GalleryActivity.this);
                            }
                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // An HTTP error shows the server's status message; the dialog is still hidden
                    // just below.
                    Toast.makeText(GalleryActivity.this,
                            response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every response, successful or not, so the dialog is hidden after any
                // reply.
                if (progressDialog != null) {
                    progressDialog.hide(GalleryActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures such as a timeout reach here; the list is left unchanged.
                Toast.makeText(GalleryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.hide(GalleryActivity.this);
                }
            }
        });

    }

    /**
     * Fetches events for one entity, sending the entity and entityId fields instead of the session
     * values, so onCreate or the My menu action must set those fields first.
     */
    private void loadEntityGallery() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbName(this));
        jsonObject.addProperty("Entity", entity);
        jsonObject.addProperty("EntityId", entityId);
        jsonObject.addProperty("Schoolcode", SessionPrefs.getSchoolCode(this));

        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().getEventStudentParticipation(AppUtils.getAuthToken(this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // The stored Events preference is cleared on each successful entity load,
                        // before the list is parsed.
                        new PreferenceHelper().clearPreference("Events", GalleryActivity.this);
                        // Entity results come under EntityEventparticipantlist rather than Events.
                        // Each one is marked pinned, as in loadGallery, so a tap opens event
                        // details.
                        JsonArray eventList = response.body().get("EntityEventparticipantlist").getAsJsonArray();
                        adapter.clearItems();
                        if (eventList.size() > 0) {
                            Gson gson = new GsonBuilder().setLenient()
                                    .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                    .create();
                            ArrayList<AchievementEvent> items = new ArrayList<>();
                            for (int i = 0; i < eventList.size(); i++) {
                                AchievementEvent event = gson.fromJson(eventList.get(i).getAsJsonObject(), AchievementEvent.class);
                                event.setPinned(true);
                                items.add(event);
                            }
                            adapter.addItems(items);
                            adapter.notifyDataSetChanged();
                            mLayoutNoRecord.setVisibility(View.GONE);

                        } else {
                            if (progressDialog != null) {
                                progressDialog.hide(GalleryActivity.this);
                            }
                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                        }
                    }

                }else {
                    Toast.makeText(GalleryActivity.this,
                            response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.hide(GalleryActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(GalleryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.hide(GalleryActivity.this);
                }
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, because it uses mRecyclerView, and before any load
     * callback, because they all use adapter.
     */
    private void setupRecycler() {
        mRecyclerView.setHasFixedSize(true);

        // Taps are routed by isPinned: pinned items go to EventDetailActivity with request code
        // 101 and the rest to AchievmentNextScreenActivity with 102, and onActivityResult maps
        // each code back to a reload.
        adapter = new GalleryAdapter(this, new GalleryAdapter.OnGalleryItemClickListener() {
            @Override
            public void onItemClick(View view, AchievementEvent event, int position) {
                Intent intent;
                int requestCode;

                if (event.isPinned()) {
                    intent = new Intent(GalleryActivity.this, EventDetailActivity.class);
                    // The whole event is passed as one extra; the GalleryAdmin marker is added
                    // only in that mode.
                    intent.putExtra("meltarex.intent.extra.diary_item", event);
                    if (activityFrom.equalsIgnoreCase("GalleryAdmin")) {
                        intent.putExtra("extra_activity_from", "GalleryAdmin");
                    }
                    requestCode = 101;
                } else {
                    // The achievement screen gets the fields one by one: details, image list,
                    // owner name and achievement id. It is also told it was opened from
                    // Achievements.
                    intent = new Intent(GalleryActivity.this, AchievmentNextScreenActivity.class);
                    intent.putExtra("meltarex.intent.extra.DESCRIPTION", event.getDetails());
                    intent.putParcelableArrayListExtra(AppUtils.EXTRA_ACHIEVEMENT_IMAGES, event.getAchievementImages());
                    intent.putExtra("meltarex.intent.extra.name", event.getOwnerName());
                    intent.putExtra("meltarex.intent.extra.ID", event.getAchievementId());
                    intent.putExtra("extra_activity_from", "Achievements");
                    requestCode = 102;
                }
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onItemLongClick(View view, AchievementEvent event, int position) {
                // Deletion is offered only for pinned items and only when the session role is 1;
                // other roles, and items that are not pinned, get no response to a long press.
                if (event.isPinned()) {
                    if (SessionPrefs.getUserRole(GalleryActivity.this) == 1) {
                        // The No button has a null listener, so it just closes the dialog.
                        new AlertDialog.Builder(GalleryActivity.this)
                                .setTitle(getString(R.string.delete_event))
                                .setMessage(" Do you want to delete " + event.getTitle() + " ?")
                                .setNegativeButton(getString(R.string.no), null)
                                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A confirmed deletion passes the tapped event's id to
                                        // deleteEvent.
                                        deleteEvent(event.getEventId());
                                    }
                                })
                                .create()
                                .show();
                    }
                }
            }
        });

        // Two columns, scrolling vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2,
                GridLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Deletes one event by id. On success the shown list is reloaded, through loadEntityGallery
     * when an entity's gallery is shown and through loadGallery otherwise.
     */
    public void deleteEvent(final String eventId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbName(this));
        // Only the database name and event id are sent; this request carries no school code or
        // entity.
        jsonObject.addProperty("EventId", eventId);

        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().deleteEvent(AppUtils.getAuthToken(this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A status other than Success gives no reload and no toast; only the dialog is
                    // hidden.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (entity != null) {
                            loadEntityGallery();
                        } else {
                            loadGallery();
                        }
                        adapter.notifyDataSetChanged();
                        Toast.makeText(GalleryActivity.this, "Event deleted successfully.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(GalleryActivity.this,
                            response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.hide(GalleryActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(GalleryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.hide(GalleryActivity.this);
                }
            }
        });

    }

    /**
     * Fetches achievements for the session's entity. Unlike the event loads, it does not call
     * setPinned on the parsed items.
     */
    public void loadAchievements() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbName(this));
        jsonObject.addProperty("Entity", SessionPrefs.getEntity(this));
        jsonObject.addProperty("EntityId", SessionPrefs.getEntityId(this));

        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().getAllAchievements(AppUtils.getAuthToken(this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        JsonArray achievements = response.body().get("Achievements").getAsJsonArray();
                        if (achievements.size() > 0) {
                            Gson gson = new GsonBuilder().setLenient()
                                    .registerTypeAdapter(boolean.class, new BooleanDeserializer())
                                    .create();
                            ArrayList<AchievementEvent> items = new ArrayList<>();
                            for (int i = 0; i < achievements.size(); i++) {
                                JsonObject object = achievements.get(i).getAsJsonObject();
                                AchievementEvent achievement = gson.fromJson(object, AchievementEvent.class);
                                // An item with no AchievementImages, or with a JSON null there, is
                                // added without an image URL.
                                if (object.has("AchievementImages") && !object.get("AchievementImages").isJsonNull()) {
                                    JsonArray achivementImages = object.get("AchievementImages").getAsJsonArray();
                                    // the first non-empty file path becomes the full image URL
                                    for (int j = 0; j < achivementImages.size(); j++) {
                                        JsonObject liveCricketUrl = achivementImages.get(j).getAsJsonObject();
                                        if (!liveCricketUrl.get("FilePath").isJsonNull() &&
                                                !TextUtils.isEmpty(liveCricketUrl.get("FilePath").getAsString())) {
                                            // The image URL is stored through setUserId. For
                                            // example, base "B/", school code "12" and path "a.jpg"
                                            // give "B/achievement/12/a.jpg".
                                            achievement.setUserId(SessionPrefs.getImageBaseUrl(GalleryActivity.this) +
                                                    "achievement/" + SessionPrefs.getSchoolCode(GalleryActivity.this) +
                                                    "/" +
                                                    liveCricketUrl.get("FilePath").getAsString());
                                            break;
                                        }
                                    }
                                }
                                items.add(achievement);
                            }
                            // Clearing happens only for a non-empty result; an empty one just
                            // shows the no-record layout and keeps any earlier items.
                            adapter.clearItems();
                            adapter.addItems(items);
                            adapter.notifyDataSetChanged();
                            mLayoutNoRecord.setVisibility(View.GONE);
                        } else {
                            mLayoutNoRecord.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Toast.makeText(GalleryActivity.this,
                            response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.hide(GalleryActivity.this);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(GalleryActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.hide(GalleryActivity.this);
                }
            }
        });

    }

    /**
     * Sets the header image: 1 selects the gallery icon and 2 the achievements icon. Any other
     * value returns and keeps the current background.
     */
    public void setHeaderIcon(int headerType) {
        final int drawableRes;
        switch (headerType) {
            case 1:
                drawableRes = R.drawable.ic_gallery_color;
                break;
            case 2:
                drawableRes = R.drawable.ic_achievements_color;
                break;
            default:
                return;
        }

        // The constant state is copied into a new mutable drawable, so changes to this instance do
        // not reach other users of the same resource.
        Drawable icon = ContextCompat.getDrawable(this, drawableRes).getConstantState().newDrawable().mutate();
        mImgHW.setBackground(icon);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; a cancelled screen leaves the list as it is.
        if (resultCode == RESULT_OK) {
            // Code 101 comes from event details or AddEventActivity, and the reload runs only when
            // the mode is Gallery.
            if (requestCode == 101) {
                if (activityFrom.equalsIgnoreCase("Gallery")) {
                    loadGallery();
                }
            } else if (requestCode == 102) {
                // Code 102 comes from the achievement screen or AddAchievementActivity.
                loadAchievements();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes before setupRecycler because the grid and no-record views are used there
        // and in every load.
        ButterKnife.bind(this);
        // Created before any load method runs, since each of them calls show on it.
        progressDialog = new LoadingDialog(this, "Please wait...");

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.loadDrawable(this, R.drawable.ic_up));
        }
        setupRecycler();
        // Without extras, no title, empty text, list or header icon is set.
        if (getIntent().getExtras() != null) {
            activityFrom = getIntent().getExtras().getString("extra_activity_from");
            if (activityFrom.equalsIgnoreCase("Gallery")) {
                getSupportActionBar().setTitle(AppUtils.getStyledTitle("Gallery"));
                mTextEmpty.setText("Gallery not found.");
                loadGallery();
            } else if (activityFrom.equalsIgnoreCase("Achievements")) {
                getSupportActionBar().setTitle(AppUtils.getStyledTitle("Achievements"));
                mTextEmpty.setText("Achievements not found.");
                loadAchievements();
                setHeaderIcon(2);
                // Returns early so the achievements icon set just above is not replaced by the
                // gallery icon at the end.
                return;
            } else if (activityFrom.equalsIgnoreCase("GalleryAdmin")) {
                // Admin view of one entity. The title takes the entity's name from the intent, and
                // entity and entityId are read before loadEntityGallery sends them.
                getSupportActionBar().setTitle(AppUtils.getStyledTitle("Gallery -")
                        + getIntent().getExtras().getString("meltarex.intent.extra.name"));
                entityId = getIntent().getExtras().getInt("meltarex.intent.extra.ID");
                entity = getIntent().getExtras().getString("extra_entity_for");
                mTextEmpty.setText("Gallery not found.");

                loadEntityGallery();
            } else {
                // Any other mode loads nothing and sets no header icon.
                return;
            }
            setHeaderIcon(1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu depends on role and mode. For example, a role 3 class teacher gets
        // menu_code_teacher in Gallery mode, but no items in Achievements mode, and neither does
        // any role other than 1, 2, 3 or 7.
        if (SessionPrefs.getUserRole(this) == 3 && SessionPrefs.isClassTeacher(this)) {//Teacher Login
            if (activityFrom.equalsIgnoreCase("Gallery")) {
                getMenuInflater().inflate(R.menu.menu_code_teacher, menu);
            }
        } else if (SessionPrefs.getUserRole(this) == 3 || SessionPrefs.getUserRole(this) == 2) {

            if (activityFrom.equalsIgnoreCase("Gallery")) {
                getMenuInflater().inflate(R.menu.activity_menu_gallery, menu);
            }

        } else if (SessionPrefs.getUserRole(this) == 1 || SessionPrefs.getUserRole(this) == 7) {

            // Roles 1 and 7 may add events in Gallery mode, but only role 1 may add achievements.
            if (((SessionPrefs.getUserRole(this) == 1) || (SessionPrefs.getUserRole(this) == 7)) && activityFrom.equalsIgnoreCase("Gallery")) {

                getMenuInflater().inflate(R.menu.menu_add_event, menu);
            } else if (SessionPrefs.getUserRole(this) == 1 && activityFrom.equalsIgnoreCase("Achievements")) {
                getMenuInflater().inflate(R.menu.menu_add_event, menu);
            }
        }
        // Returning true shows the menu even when nothing was inflated.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Hides the dialog before the activity is torn down so it does not stay over a destroyed
        // window.
        if (progressDialog != null) {
            progressDialog.hide(GalleryActivity.this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Opens AddEventActivity in Gallery mode and AddAchievementActivity in any other mode,
            // with the request codes onActivityResult expects.
            case R.id.action_addEvent:
                Intent intent;
                int requestCode;
                if (activityFrom.equalsIgnoreCase("Gallery")) {
                    intent = new Intent(this, AddEventActivity.class);
                    requestCode = 101;
                } else {
                    intent = new Intent(this, AddAchievementActivity.class);
                    requestCode = 102;
                }
                startActivityForResult(intent, requestCode);
                return true;

            case R.id.action_all:
                getSupportActionBar().setTitle(AppUtils.getStyledTitle("Gallery"));
                // Clearing entity switches back to the whole gallery, and deleteEvent then reloads
                // through loadGallery.
                entity = null;
                loadGallery();
                return true;
            case R.id.action_my:
                String id;
                // Role 3 sees its own teacher gallery and any other role its student gallery; for
                // example, teacher id 42 gives entity Teacher and entityId 42.
                if (SessionPrefs.getUserRole(this) == 3) {
                    entity = "Teacher";
                    id = SessionPrefs.getTeacherId(this);
                } else {
                    entity = "student";
                    id = SessionPrefs.getStudentId(this);
                }
                // parseInt throws NumberFormatException if the stored id is not a plain integer.
                entityId = Integer.parseInt(id);
                getSupportActionBar().setTitle(AppUtils.getStyledTitle("My Gallery"));
                loadEntityGallery();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }


    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventDetailActivity.galleryChanged is a static flag shared with that screen. In Gallery
        // mode it triggers one reload and is reset here, so the same change is not reloaded on the
        // next resume.
        if (activityFrom.equalsIgnoreCase("Gallery")) {
            if (EventDetailActivity.galleryChanged) {
                loadGallery();
            }
            EventDetailActivity.galleryChanged = false;
        }
    }

}
