/*
 * Shows the signed-in user's notifications in a paged list that can be filtered by read status and
 * by category, and opens the matching screen when a row is tapped. loadNotifications builds each
 * request from session values and three shared fields: statusId, categoryId and the chunkStart
 * cursor. It appends the returned page to the adapter. The filter dialog and the options menu
 * change a filter, reset the cursor to -1 and clear the adapter before loading, so the new first
 * page replaces the old rows. An endless scroll listener asks for further pages only while
 * hasMoreRecords allows, and tapping an unread row also sends a separate mark-as-read call.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.Fragment.PreviousWarningCardFragment;
import com.meltarex.Fragment.StudentAttendanceCalendarFargment;
import com.meltarex.R;
import com.meltarex.adapter.NotificationAdapter;
import com.meltarex.dialog.NotificationFilterDialog;

import base.BaseActivity;
import util.AppUtils;
import util.EndlessScrollListener;
import utils.LoadingDialog;
import network.NetworkUtils;
import util.SessionPrefs;

import app.adapter.BooleanDeserializer;
import app.model.NotificationItem;
import app.network.api.ApiClient;

import java.util.ArrayList;

public class NotificationActivity extends BaseActivity {

    /**
     * Shown instead of the list when the first page comes back empty; bound together with
     * mRecyclerNotification by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;

    @BindView(R.id.recyclerNotification)
    RecyclerView mRecyclerNotification;

    /**
     * Shown only once a request is actually sent, and dismissed in every callback path of the list
     * request.
     */
    private LoadingDialog progressDialog;
    /**
     * Created in setupRecyclerView and holds the rows of every loaded page in order, so it must be
     * cleared whenever a filter changes.
     */
    private NotificationAdapter adapter;
    /**
     * Paging cursor: -1 before the first page, then the id of the last item of the latest
     * non-empty page; reset to -1 on each filter change.
     */
    private int chunkStart = -1;
    /**
     * Category filter sent with each request: -1 for all, or 1 to 4 as set by the options menu
     * items.
     */
    private int categoryId = -1;
    /**
     * Set true when a response returns exactly 20 items, and restored when a load cannot complete.
     * Cleared before each scroll-triggered load.
     */
    private boolean hasMoreRecords = true;

    private int statusId = 0; // 0 for Unread by default

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    /**
     * Receives clicks from the fab, which the view binding class wires to this method; the id
     * check keeps other views out.
     */
    @OnClick
    public void OnClick(View view) {
        if (view.getId() == R.id.fab) {
            FragmentManager fm = getSupportFragmentManager();
            // The dialog is given the current statusId, and the listener below runs when the user
            // picks a status.
            NotificationFilterDialog dialog = new NotificationFilterDialog(this, statusId, new NotificationFilterDialog.OnFilterSelectedListener() {
                @Override
                public void onFilterSelected(int filterStatusId) {
                    // A status change keeps categoryId. Resetting the cursor and clearing the
                    // adapter before the load makes the new first page replace the old rows
                    // instead of being appended to them.
                    NotificationActivity.this.statusId = filterStatusId;
                    NotificationActivity.this.chunkStart = -1;
                    NotificationActivity.this.adapter.clear();
                    loadNotifications();

                    // The title follows the new status: 0 is Unread, 1 is Read and -1 is All; any
                    // other value leaves the previous title.
                    switch (statusId) {
                        case 0:
                            getSupportActionBar().setTitle("Notifications(Unread)");
                            break;
                        case 1:
                            getSupportActionBar().setTitle("Notifications(Read)");
                            break;
                        case -1:
                            getSupportActionBar().setTitle("Notifications(All)");
                            break;
                    }
                }
            });
            dialog.show(fm, "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setupRecyclerView, which uses the bound mRecyclerNotification.
        ButterKnife.bind(this);
        if (isToolbarEnabled()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The starting title matches the default statusId of 0.
            getSupportActionBar().setTitle("Notifications(Unread)");
        }
        // Created before setupRecyclerView because that method's first loadNotifications call
        // shows it.
        progressDialog = new LoadingDialog(this, "Please wait...");
        setupRecyclerView();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // User type 4 gets no category menu, so for that user categoryId stays -1.
        if (SessionPrefs.getUserTypeId(this) != 4)
            getMenuInflater().inflate(R.menu.menu_notification_categories, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each category item sets categoryId (All -1, Cards 1, Leave 2, Messages 3, Other 4) and
        // keeps statusId. It then restarts paging from -1 on a cleared list.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_all:
                categoryId = -1;
                chunkStart = -1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_cards:
                categoryId = 1;
                chunkStart = -1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_leave:
                categoryId = 2;
                chunkStart = -1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_messages:
                categoryId = 3;
                chunkStart = -1;
                adapter.clear();
                loadNotifications();
                break;
            case R.id.action_other:
                categoryId = 4;
                chunkStart = -1;
                adapter.clear();
                loadNotifications();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Requests one chunk for the current status and category, starting after chunkStart. Without a
     * network it shows a toast and returns before the loading dialog appears, leaving the cursor
     * and the list as they were and allowing a later retry.
     */
    private void loadNotifications() {
        if (!(NetworkUtils.isNetworkAvailable(NotificationActivity.this))) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            hasMoreRecords = true;
            return;
        }
        // From here on, each callback path dismisses this dialog.
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbConnection(NotificationActivity.this));
        // UserId depends on the user type: type 2 sends the parent id, type 1 sends the string
        // "-1", and any other type (for example 3) sends the teacher id.
        jsonObject.addProperty("UserId", ((SessionPrefs.getUserTypeId(NotificationActivity.this) == 2) ? SessionPrefs.getParentId(NotificationActivity.this) : ((SessionPrefs.getUserTypeId(NotificationActivity.this) == 1) ? "-1" : SessionPrefs.getTeacherId(NotificationActivity.this))));
        jsonObject.addProperty("UserTypeId", SessionPrefs.getUserTypeId(NotificationActivity.this));
        // The page size is 20, and the same number is the full-page test in onResponse, so the two
        // must change together.
        jsonObject.addProperty("ChunkSize", 20);
        // ChunkStart is the id of the last loaded notification; -1 requests the first page
        jsonObject.addProperty("ChunkStart", chunkStart);
        // StatusId and CategoryId are sent together. For example, choosing Read in the dialog and
        // then Leave in the menu asks for StatusId 1 with CategoryId 2.
        jsonObject.addProperty("StatusId", statusId);
        jsonObject.addProperty("CategoryId", categoryId);
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().getNotifications(AppUtils.getToken(NotificationActivity.this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Needs an HTTP success with a body; anything else shows the HTTP message and
                // re-arms hasMoreRecords so a later scroll can retry.
                if (response.isSuccessful() && response.body() != null) {
                    // The status is compared ignoring case; a non-success status shows the
                    // server's Message and re-arms paging.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // A JSON null list leaves the adapter, the cursor and hasMoreRecords as
                        // they were; only the dialog is dismissed.
                        if (!response.body().get("RetreiveNotification").isJsonNull()) {
                            JsonArray notifications = response.body().getAsJsonArray("RetreiveNotification");

                            // Built per response: lenient parsing, with BooleanDeserializer
                            // registered for primitive boolean fields while each element is mapped
                            // to NotificationItem.
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                            ArrayList<NotificationItem> items = new ArrayList<>();
                            if (notifications.size() > 0) {
                                for (int i = 0; i < notifications.size(); i++) {
                                    NotificationItem notice1 = gson.fromJson(notifications.get(i).getAsJsonObject(), NotificationItem.class);
                                    items.add(notice1);
                                    // Cursor example: a page of 20 whose last item has id 57 sets
                                    // chunkStart to 57 and hasMoreRecords to true, so the next
                                    // scroll sends ChunkStart 57. A page of 7 sets hasMoreRecords
                                    // to false, and onLoadMore then stops requesting pages.
                                    if (i == (notifications.size() - 1)) {
                                        chunkStart = notice1.getId();
                                    }
                                    // Depends only on the page size, so the result is the same on
                                    // every iteration.
                                    if (notifications.size() == 20) {
                                        hasMoreRecords = true;
                                    } else {
                                        hasMoreRecords = false;
                                    }

                                }
                                // Rows are appended, not replaced: earlier pages stay, which is
                                // why a filter change clears the adapter first.
                                adapter.addItems(items);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerNotification.setVisibility(View.VISIBLE);
                            } else {
                                // An empty page ends paging. The no-record view appears only when
                                // this was the first page (cursor still -1); an empty later page
                                // keeps the rows already shown.
                                hasMoreRecords = false;
                                if (chunkStart == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerNotification.setVisibility(View.GONE);
                                }

                            }

                        }

                    } else {
                        hasMoreRecords = true;
                        Toast.makeText(NotificationActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hasMoreRecords = true;
                    Toast.makeText(NotificationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismiss(NotificationActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On failure chunkStart keeps its value and a later scroll may retry.
                hasMoreRecords = true;
                Toast.makeText(NotificationActivity.this, NotificationActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(NotificationActivity.this);
            }
        });
    }


    /**
     * Sends the item's id to the mark-read endpoint without showing the loading dialog. On an HTTP
     * success the item is flagged read and removed from the adapter; on an HTTP error or a failure
     * a toast appears and the row stays.
     */
    private void markAsRead(final NotificationItem item) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbConnection(NotificationActivity.this));
        jsonObject.addProperty("Id", item.getId());
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().markNotificationRead(AppUtils.getToken(NotificationActivity.this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Any 2xx reply counts as success here; the body is not read.
                if (response.isSuccessful()) {
                    item.setRead(true);
                    adapter.removeItem(item);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(NotificationActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismiss(NotificationActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(NotificationActivity.this, NotificationActivity.this.getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(NotificationActivity.this);
            }
        });
    }

    /**
     * Builds the adapter with the tap handler, attaches a vertical layout and the endless scroll
     * listener, then starts the first load. It is called once from onCreate, after the views are
     * bound and the loading dialog exists.
     */
    private void setupRecyclerView() {

        adapter = new NotificationAdapter(new NotificationAdapter.NotificationItemListener() {
            @Override
            public void onItemClick(View view, NotificationItem item, int position, boolean isLongClick) {

                // Mark-read runs asynchronously and does not hold up navigation; the target screen
                // opens right away.
                if (!item.isRead()) {
                    markAsRead(item);
                }
                Intent intent = null;
                // Opens the screen that matches the notification's target type
                switch (item.getTarget().getTypeId()) {

                    // Types 1 and 2 open the card detail screen, with card_type W or A and the
                    // notification's ref id.
                    case 1:
                        intent = new Intent(NotificationActivity.this, WarningCardDetailActivity.class);
                        intent.putExtra("meltarex.intent.extra.card_type", "W");
                        intent.putExtra("meltarex.intent.extra.CALL_FROM", AppUtils.CALL_FROM_NOTIFICATION);
                        intent.putExtra("meltarex.intent.extra.ID", item.getTarget().getRefId());
                        break;
                    case 2:
                        intent = new Intent(NotificationActivity.this, WarningCardDetailActivity.class);
                        intent.putExtra("meltarex.intent.extra.card_type", "A");
                        intent.putExtra("meltarex.intent.extra.CALL_FROM", AppUtils.CALL_FROM_NOTIFICATION);
                        intent.putExtra("meltarex.intent.extra.ID", item.getTarget().getRefId());
                        break;
                    case 3:
                        // Types 3 and 4 use the same holder, with the student or teacher leave
                        // fragment; both pass the ref id under the STUDENT_ID key.
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("meltarex.intent.extra.frag_tag", "StudentLeaveFragment");
                        intent.putExtra("meltarex.intent.extra.STUDENT_ID", item.getTarget().getRefId());
                        intent.putExtra("extra_activity_from", AppUtils.CALL_FROM_NOTIFICATION);
                        break;
                    case 4:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("meltarex.intent.extra.frag_tag", "TeacherLeaveFragment");
                        intent.putExtra("meltarex.intent.extra.STUDENT_ID", item.getTarget().getRefId());
                        intent.putExtra("extra_activity_from", AppUtils.CALL_FROM_NOTIFICATION);
                        break;
                    case 5:
                        intent = new Intent(NotificationActivity.this, AdminNoteCommentActivity.class);
                        intent.putExtra("meltarex.intent.extra.CALL_FROM", AppUtils.CALL_FROM_NOTIFICATION);
                        // Case 5 passes the ref id as a String, unlike the other cases.
                        intent.putExtra("meltarex.intent.extra.STUDENT_ID", String.valueOf(item.getTarget().getRefId()));
                        break;
                    case 7:
                    case 8:
                    case 16:
                    case 17:
                    case 18:
                    case 24:
                    case 25:
                        // Seven type ids share the detail screen, with CALL_FROM set to "Notice".
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("meltarex.intent.extra.ID", item.getTarget().getRefId());
                        intent.putExtra("meltarex.intent.extra.CALL_FROM", "Notice");
                        break;
                    case 9:
                    case 10:
                    case 11:
                        intent = new Intent(NotificationActivity.this, LeaveApplicationsActivity.class);
                        // The activity is started here and intent is set to null, so the shared
                        // start at the end does not launch a second copy.
                        NotificationActivity.this.startActivity(intent);
                        intent = null;
                        break;
                    case 12:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                        intent.putExtra("meltarex.intent.extra.card_type", "W");
                        // Student-side card lists use the session's student id, not the
                        // notification's ref id.
                        intent.putExtra("meltarex.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(NotificationActivity.this));
                        intent.putExtra("meltarex.intent.extra.CALL_FROM", "Student");
                        break;
                    case 13:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                        intent.putExtra("meltarex.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(NotificationActivity.this));
                        intent.putExtra("meltarex.intent.extra.card_type", "A");
                        intent.putExtra("meltarex.intent.extra.CALL_FROM", "Student");
                        break;
                    case 14:
                        intent = new Intent(NotificationActivity.this, AdminNoteCommentActivity.class)
                                .putExtra("meltarex.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(NotificationActivity.this))
                                .putExtra("meltarex.intent.extra.PARENT_ID", SessionPrefs.getParentId(NotificationActivity.this));

                        break;
                    case 15:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("meltarex.intent.extra.frag_tag", StudentAttendanceCalendarFargment.TAG);
                        // parseInt needs the stored student id to be numeric text; otherwise it
                        // throws NumberFormatException inside the click handler.
                        intent.putExtra("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(NotificationActivity.this)));
                        intent.putExtra("meltarex.intent.extra.name", "Attendance");
                        break;
                    case 19:
                    case 20:
                        // Started directly and nulled for the same reason as cases 9 to 11.
                        intent = new Intent(NotificationActivity.this, LeaveApplicationsActivity.class);
                        NotificationActivity.this.startActivity(intent);
                        intent = null;
                        break;
                    case 21:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        // Teacher-side card lists pass the session's teacher id under TEACHER_ID.
                        intent.putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                        intent.putExtra("meltarex.intent.extra.card_type", "W");
                        intent.putExtra("meltarex.intent.extra.TEACHER_ID", SessionPrefs.getTeacherId(NotificationActivity.this));
                        intent.putExtra("meltarex.intent.extra.CALL_FROM", "Teacher");
                        break;
                    case 22:
                        intent = new Intent(NotificationActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                        intent.putExtra("meltarex.intent.extra.card_type", "A");
                        intent.putExtra("meltarex.intent.extra.TEACHER_ID", SessionPrefs.getTeacherId(NotificationActivity.this));
                        intent.putExtra("meltarex.intent.extra.CALL_FROM", "Teacher");
                        break;
                    case 23:
                        intent = new Intent(NotificationActivity.this, NoticeDashboardTabActivity.class);
                        break;
                    case 26:
                    case 27:
                        intent = new Intent(NotificationActivity.this, AppointmentListActivity.class);
                        break;
                    case 28:
                    case 30:
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("meltarex.intent.extra.ID", item.getTarget().getRefId());
                        intent.putExtra("meltarex.intent.extra.CALL_FROM", "Work");
                        break;
                    case 29:
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        // Unlike 28 and 30, this case passes CALL_FROM in lower case and adds
                        // extra_activity_from.
                        intent.putExtra("extra_activity_from", "Notification");
                        intent.putExtra("meltarex.intent.extra.ID", item.getTarget().getRefId());
                        intent.putExtra("meltarex.intent.extra.CALL_FROM", "work");
                        break;
                    case 31:
                        intent = new Intent(NotificationActivity.this, VideoActivity.class);
                        // The target's extra value is passed on as the video id, next to the ref
                        // id.
                        intent.putExtra("con_is_video_id", item.getTarget().getExtraValue());
                        intent.putExtra("meltarex.intent.extra.ID", item.getTarget().getRefId());
                        intent.putExtra("meltarex.intent.extra.IS_SCHOOL_VIDEO", true);
                        break;
                    case 32:
                        intent = new Intent(NotificationActivity.this, SubmitHomeworkActivity.class);
                        intent.putExtra("meltarex.intent.extra.WORK_ID", item.getTarget().getRefId());
                        // Here the extra value is parsed as the student id, so text that is not a
                        // number throws NumberFormatException.
                        intent.putExtra("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(item.getTarget().getExtraValue()));
                        intent.putExtra("meltarex.intent.extra.Notification_text", item.getMessage());
                        break;
                    case 33:
                        intent = new Intent(NotificationActivity.this, ViewDetailsActivity.class);
                        intent.putExtra("meltarex.intent.extra.CALL_FROM", "Work");
                        intent.putExtra("meltarex.intent.extra.ID", item.getTarget().getRefId());
                        break;
                    case 35:
                        intent = new Intent(NotificationActivity.this, SubmitHomeworkActivity.class);
                        intent.putExtra("meltarex.intent.extra.WORK_ID", item.getTarget().getRefId());
                        break;

                }

                // Type ids with no case (for example 6 or 34) leave intent null, so the tap only
                // marks the row read.
                if (intent != null)
                    NotificationActivity.this.startActivity(intent);
            }
        });
        // Vertical and not reversed, so pages appended to the adapter show up at the bottom.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerNotification.setLayoutManager(mLayoutManager);
        mRecyclerNotification.setAdapter(adapter);
        // Loads the next chunk only while the last response returned a full chunk
        mRecyclerNotification.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Clearing the flag before the request stops repeated scroll callbacks from
                // sending duplicate requests for the same cursor while one is in flight; the
                // response or a failure sets it again.
                if (hasMoreRecords) {
                    hasMoreRecords = false;
                    loadNotifications();
                }
            }
        });

        // First page with the defaults: chunkStart -1, statusId 0 and categoryId -1.
        loadNotifications();
    }


}
