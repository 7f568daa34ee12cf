/*
 * Shows a paged list of notices fetched from one of three server endpoints and opens a detail
 * screen when a notice is tapped. onCreateView reads the fragment arguments and builds the list,
 * then sends the first request. The endless scroll listener asks for later pages, and
 * onActivityResult reloads from the start. The endpoint is chosen from parentId, the session user
 * type and userTeacherId. All three loaders share lastNoticeId as the paging cursor, sent as
 * ChunkStart with -1 for the first page, and hasMorePages as the flag that lets the scroll
 * listener request another page.
 */
package com.meltarex.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.R;
import com.meltarex.adapter.PreviousNoticeAdapter;
import com.meltarex.ui.FragmentHolderActivity;
import com.meltarex.ui.ViewDetailsActivity;
import com.meltarex.ui.widget.CalendarOptionsDialog;

import java.util.ArrayList;

import app.adapter.BooleanDeserializer;

import app.model.MenuItemModel;
import app.model.Notice;

import utils.LoadingDialog;
import util.AppUtils;
import util.EndlessScrollListener;
import util.SessionPrefs;
import util.DateUtils;

import base.BaseFragment;

import network.NetworkUtils;
import app.network.api.ApiClient;

public class PreviousNoticeFragment extends BaseFragment {
    /**
     * Bound by bindViews in onCreateView, which must run before setupRecyclerView because that
     * method configures all four views.
     */
    @BindView(R.id.mTxtEmpty)
    TextView mTxtEmpty;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mLayoutNoRecord)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.mImgHW)
    ImageView mImgHW;
    /**
     * Set in onAttach and cleared in onDetach; every network callback checks it for null and drops
     * a response that arrives after the fragment has detached.
     */
    private Context context;
    private PreviousNoticeAdapter adapter;
    /**
     * Read from the is_admin argument. Together with isFromActivity it decides whether the plus
     * menu item appears, and it is passed on to the detail screen.
     */
    private boolean isAdmin;
    private int classId;
    /**
     * Read from arguments with a default of 0, sent as TeacherClassId in class notice requests and
     * forwarded to the new notice screen.
     */
    private int teacherClassId;
    private LoadingDialog progressDialog;
    private String teacherId;
    /**
     * When non-empty it selects loadParentNotices as the only data source, ahead of the teacher
     * and class paths.
     */
    private String parentId;
    private String className;
    /**
     * Written only by the click handler while building the detail screen's extras.
     */
    private String noticeDate;
    private String creationDate;
    /**
     * Starts true and gates the non-parent loading path in onCreateView, onActivityResult and the
     * scroll listener; when false only the parent path can load.
     */
    private boolean canLoadMore = true;
    /**
     * Read from the extra_activity_from argument; it controls the plus menu item and is sent as
     * is_admin to the new notice screen.
     */
    private boolean isFromActivity = false;
    /**
     * Paging cursor: -1 requests the first page, and after each non-empty page it holds the
     * NoticeId of the last notice received. Every full reload sets it back to -1 and clears the
     * adapter first.
     */
    private int lastNoticeId = -1;
    /**
     * The scroll listener sets this false before it sends a request, so repeated scroll callbacks
     * don't send duplicates. Each response or failure sets it again to decide whether another page
     * may be requested.
     */
    private boolean hasMorePages = true;
    /**
     * Only consulted when the session user type is 1: non-null loads class notices for this id,
     * while null falls back to loadNotices.
     */
    private String userTeacherId;

    // Only dates of up to 18 characters are parsed as "MM/dd/yyyy"
    private boolean isShortText(String date) {
        // Callers pass notice dates with runs of spaces collapsed, so a bare month/day/year value
        // of 10 characters passes and anything of 19 or more characters is left unformatted.
        return date.length() <= 18;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building dialogs, toasts, API clients and session lookups throughout the
        // fragment.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework would not call onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The plus item, id 2, is added only for an admin opened from an activity; the info item,
        // id 1, is added in every case.
        if (isAdmin && isFromActivity) {
            menu.add(0, 2, 2, "").setIcon(getResources().getDrawable(R.drawable.plus)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        MenuItem instruction_time = menu.add(1, 1, 1, "").setIcon(R.drawable.info);
        instruction_time.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The ids match those added in onCreateOptionsMenu: 1 opens the calendar options dialog
        // and 2 opens the new notice screen.
        switch (id) {
            case 1:
                // The cast requires the host activity to be an AppCompatActivity.
                FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
                ArrayList<MenuItemModel> listMenu = new ArrayList<>();
                listMenu.add(new MenuItemModel(R.drawable.add_event, "Save to Calender", ""));
                CalendarOptionsDialog calendarOptionsDialog = new CalendarOptionsDialog(context, listMenu);
                calendarOptionsDialog.show(manager, "");
                // Case 1 breaks instead of returning, so the method ends with the superclass
                // result for this item.
                break;
            case 2:
                // Extras for FragmentHolderActivity naming NewNoticeFragment by tag. Request code
                // 101 makes onActivityResult reload the list when the returned extras contain
                // AppUtils.EXTRA_RESULT.
                Bundle bundle = new Bundle();
                bundle.putInt("meltarex.intent.extra.CLASS_ID", classId);
                bundle.putBoolean("meltarex.intent.extra.DATE", true);
                bundle.putBoolean("meltarex.intent.extra.is_admin", isFromActivity);
                bundle.putString("meltarex.intent.extra.frag_tag", NewNoticeFragment.tag);
                bundle.putString("meltarex.intent.extra.CLASS_NAME", className);
                bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                bundle.putString("meltarex.intent.extra.TEACHER_ID", teacherId);
                startActivityForResult(new Intent(context, FragmentHolderActivity.class).putExtras(bundle), 101);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        bindViews(view);
        setupRecyclerView();
        // Created before any load because each loading path shows it and each callback dismisses
        // it.
        progressDialog = new LoadingDialog(context, "Please wait...");
        // Optional keys are read only when present, so a missing key leaves the field at its
        // default of null or false.
        if (getArguments() != null) {
            classId = getArguments().getInt("meltarex.intent.extra.CLASS_ID");
            className = getArguments().getString("meltarex.intent.extra.CLASS_NAME");
            if (getArguments().containsKey("meltarex.intent.extra.PARENT_ID")) {
                parentId = getArguments().getString("meltarex.intent.extra.PARENT_ID");
            }
            if (getArguments().containsKey("meltarex.intent.extra.TEACHER_ID")) {
                teacherId = getArguments().getString("meltarex.intent.extra.TEACHER_ID");
            }
            if (getArguments().containsKey("meltarex.intent.extra.USer_TEACHER_ID")) {
                userTeacherId = getArguments().getString("meltarex.intent.extra.USer_TEACHER_ID");
            }
            if (getArguments().containsKey("meltarex.intent.extra.is_admin")) {
                isAdmin = getArguments().getBoolean("meltarex.intent.extra.is_admin");
            }
            if (getArguments().containsKey("extra_activity_from")) {
                isFromActivity = getArguments().getBoolean("extra_activity_from");
            }
            teacherClassId = getArguments().getInt("meltarex.intent.extra.TEACHER_CLASS_ID", 0);
        }

        // Routing for the first page: a non-empty parentId loads parent notices. Otherwise, with
        // canLoadMore set and a network available, a type 1 user with userTeacherId loads that
        // class list, a type 1 user without one loads their own created notices, and any other
        // user type loads the class list for the session user id.
        if (!TextUtils.isEmpty(parentId)) {
            loadParentNotices(parentId);
        } else if (canLoadMore) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                // The dialog is shown before the branch, so the loadNotices path relies on that
                // method's callback to dismiss it.
                progressDialog.show();
                String userId;
                if (SessionPrefs.getUserType(context) == 1) {
                    if (userTeacherId != null) {
                        userId = userTeacherId;
                    } else {
                        loadNotices();
                        return view;
                    }
                } else {
                    userId = SessionPrefs.getUserId(context);
                }

                // The chosen id must be a decimal integer string, or parseInt throws a
                // NumberFormatException.
                loadClassNotices(Integer.parseInt(userId));
            } else {
                // No request is sent while offline, so nothing is loaded until a later reload or
                // scroll.
                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }
        return view;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Any exception thrown in the body, including one while reading the returned extras, is
        // printed and swallowed so returning to this screen does not crash.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Request 101 is the new notice screen; the resultCode is not checked, and only the
            // presence of AppUtils.EXTRA_RESULT in the returned extras triggers a reload.
            if (requestCode == 101) {
                if (!data.getExtras().containsKey(AppUtils.EXTRA_RESULT))
                    return;
                // In parent mode the reload restarts from the first page directly, and
                // loadParentNotices does its own network check.
                if (!TextUtils.isEmpty(parentId)) {
                    lastNoticeId = -1;
                    adapter.clearNotices();
                    loadParentNotices(parentId);
                    return;
                } else if (!canLoadMore) return;
            } else if (requestCode == 102) {
                if (resultCode != Activity.RESULT_OK)
                    return;
                else {
                    lastNoticeId = -1;
                    adapter.clearNotices();
                }
            } else {
                return;
            }


            // Same routing as in onCreateView, shared by both request codes that reach this point.
            if (NetworkUtils.isNetworkAvailable(context)) {
                progressDialog.show();
                // After adding a notice the list is only reset once the network is known to be available
                if (requestCode == 101) {
                    lastNoticeId = -1;
                    adapter.clearNotices();
                }

                String userId;
                if (SessionPrefs.getUserType(context) == 1) {
                    if (userTeacherId != null) {
                        userId = userTeacherId;
                    } else {
                        loadNotices();
                        return;
                    }
                } else {
                    userId = SessionPrefs.getUserId(context);
                }

                loadClassNotices(Integer.parseInt(userId));
            } else {
                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog still shown when the view is torn down would otherwise stay attached to the
        // activity window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference makes late network callbacks return early instead of touching a
        // detached fragment.
        context = null;
    }

    /**
     * Requests the next chunk of notices created by the session user. ChunkSize is 20 and
     * ChunkStart is the lastNoticeId cursor. The caller is expected to have shown the progress
     * dialog.
     */
    private void loadNotices() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
        jsonObject.addProperty("UserId", SessionPrefs.getUserId(context));
        jsonObject.addProperty("ChunkSize", 20);
        jsonObject.addProperty("ChunkStart", lastNoticeId);

        Call<JsonObject> call = ApiClient.getInstance(context).getApiService().showMyCreatedNotices(AppUtils.getToken(getActivity()), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                String message;
                // Reset first so each outcome below decides the flag afresh.
                hasMorePages = true;
                // After detach the callback returns before any UI work, and onDestroyView has
                // already dismissed the dialog.
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared case-insensitively; any other status shows the server's
                    // Message field as a toast.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A JSON null ShowNotices leaves the list untouched.
                        if (!response.body().get("ShowNotices").isJsonNull()) {
                            try {
                                JsonArray jsonArray = response.body().getAsJsonArray("ShowNotices");
                                // Lenient parsing with a custom adapter for primitive boolean
                                // fields, so each array element is decoded into a Notice.
                                Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();

                                ArrayList<Notice> noticeList = new ArrayList<>();
                                if (jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        Notice notice = gson.fromJson(jsonArray.get(i).toString(), Notice.class);
                                        noticeList.add(notice);
                                        // The check runs before the final iteration moves the
                                        // cursor, so it sees the ChunkStart that was sent. A first
                                        // page of 7 notices marks the end. A first page of 20
                                        // keeps paging. A later page of 5 keeps paging until a
                                        // following request returns an empty array.
                                        if (lastNoticeId == -1 && jsonArray.size() < 10) {
                                            hasMorePages = false;
                                        } else {
                                            hasMorePages = true;
                                        }
                                        // The last element's NoticeId becomes the next ChunkStart,
                                        // so paging follows the order in which the server returns
                                        // the notices.
                                        if (i == jsonArray.size() - 1) {
                                            lastNoticeId = notice.getNoticeId();
                                        }
                                    }
                                    // Notices are appended, so callers that restart from the first
                                    // page must clear the adapter before calling.
                                    adapter.addNotices(noticeList);
                                    adapter.notifyDataSetChanged();
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                } else {
                                    hasMorePages = false;
                                    if (lastNoticeId == -1) {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                // A parsing error is only printed; the catch is inside onResponse,
                                // so the dialog is still dismissed below.
                                e.printStackTrace();
                            }
                        }
                    } else {
                        message = response.body().get("Message").getAsString();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    message = response.message();
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    // Reached on every path that passed the context check, whether the status was
                    // success, failure or an HTTP error.
                    progressDialog.safeDismiss(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure re-enables paging so a later scroll can retry the same
                // ChunkStart.
                hasMorePages = true;
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.safeDismiss(context);
                }
            }
        });
    }

    /**
     * Requests the next chunk of notices for one class: TeacherClassId comes from the arguments
     * and UserId from the caller. Paging uses the same cursor, page-end rule and empty-state
     * handling as loadNotices.
     */
    private void loadClassNotices(int userId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
        // A missing TEACHER_CLASS_ID argument sends 0 here.
        jsonObject.addProperty("TeacherClassId", teacherClassId);
        jsonObject.addProperty("UserId", userId);
        jsonObject.addProperty("ChunkSize", 20);
        jsonObject.addProperty("ChunkStart", lastNoticeId);

        Call<JsonObject> call = ApiClient.getInstance(context).getApiService().showMyCreatedNoticesForClass(AppUtils.getToken(getActivity()), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                String message;
                hasMorePages = true;
                if (context == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("ShowNotices").isJsonNull()) {

                            JsonArray jsonArray = response.body().getAsJsonArray("ShowNotices");
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();

                            ArrayList<Notice> noticeList = new ArrayList<>();
                            if (jsonArray.size() > 0) {
                                // Same per-item cursor and page-end logic as in loadNotices: only
                                // a first page shorter than 10 stops paging, and the last item's
                                // id becomes the next ChunkStart.
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    Notice notice = gson.fromJson(jsonArray.get(i).toString(), Notice.class);
                                    noticeList.add(notice);
                                    if (lastNoticeId == -1 && jsonArray.size() < 10) {
                                        hasMorePages = false;
                                    } else {
                                        hasMorePages = true;
                                    }
                                    if (i == jsonArray.size() - 1) {
                                        lastNoticeId = notice.getNoticeId();
                                    }
                                }

                                if (lastNoticeId == -1)
                                    adapter.clearNotices();
                                adapter.addNotices(noticeList);
                                adapter.notifyDataSetChanged();
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                // An empty array ends paging; the empty-state layout is shown only
                                // when nothing has been loaded yet.
                                hasMorePages = false;
                                if (lastNoticeId == -1) {
                                    mLayoutNoRecord.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        message = response.body().get("Message").getAsString();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    message = response.message();
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }

                if (progressDialog != null) {
                    progressDialog.safeDismiss(context);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure leaves paging enabled so the next scroll retries.
                hasMorePages = true;
                if (context == null) return;
                Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.safeDismiss(context);
                }
            }
        });
    }

    /**
     * Requests the next chunk of notices relevant to the given id. It adds the session's Entity
     * and EntityId and a fixed UserTypeId. Unlike the other two loaders it checks the network and
     * shows the dialog itself.
     */
    private void loadParentNotices(String id) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            progressDialog.show();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(context));
            jsonObject.addProperty("Id", id);
            jsonObject.addProperty("UserTypeId", 2);
            jsonObject.addProperty("ChunkSize", 20);
            // The shared cursor, so onActivityResult must reset it to -1 and clear the adapter
            // before a full reload in parent mode.
            jsonObject.addProperty("ChunkStart", lastNoticeId);
            jsonObject.addProperty("Entity", SessionPrefs.getEntity(context));
            jsonObject.addProperty("EntityId", SessionPrefs.getEntityId(context));

            Call<JsonObject> call = ApiClient.getInstance(context).getApiService().getRelevantNotices(AppUtils.getToken(getActivity()), jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    String message;
                    hasMorePages = true;
                    if (context == null) return;
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (!response.body().get("ShowNotices").isJsonNull()) {
                                JsonArray jsonArray = response.body().getAsJsonArray("ShowNotices");
                                Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();

                                ArrayList<Notice> noticeList = new ArrayList<>();
                                if (jsonArray.size() > 0) {
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        Notice notice = gson.fromJson(jsonArray.get(i).toString(), Notice.class);
                                        noticeList.add(notice);
                                        // Same page-end rule as the other loaders, using the
                                        // cursor value sent with this request.
                                        if (lastNoticeId == -1 && jsonArray.size() < 10) {
                                            hasMorePages = false;
                                        } else {
                                            hasMorePages = true;
                                        }
                                        if (i == jsonArray.size() - 1) {
                                            lastNoticeId = notice.getNoticeId();
                                        }
                                    }

                                    adapter.addNotices(noticeList);
                                    adapter.notifyDataSetChanged();
                                    mLayoutNoRecord.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    // An empty array ends paging, and only an empty first page
                                    // switches to the empty-state layout.
                                    hasMorePages = false;
                                    if (lastNoticeId == -1) {
                                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                                        mRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            message = response.body().get("Message").getAsString();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        message = response.message();
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    if (progressDialog != null) {
                        progressDialog.safeDismiss(context);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    hasMorePages = true;
                    if (context == null) return;
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.safeDismiss(context);
                    }
                }
            });
        } else {
            // Re-enables paging because the scroll listener cleared the flag before calling here;
            // otherwise scrolling could not retry after connectivity returns.
            hasMorePages = true;
            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("SetTextI18n")
    private void setupRecyclerView() {
        // Item views are expected not to change the RecyclerView's own size, letting it skip
        // relayout of the container when the adapter changes.
        mRecyclerView.setHasFixedSize(true);
        // A tap builds extras for ViewDetailsActivity from the tapped notice and starts it with
        // request code 102.
        adapter = new PreviousNoticeAdapter(context, new PreviousNoticeAdapter.NoticeClickListener() {
            @Override
            public void onItemClick(View v, Notice notice, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("meltarex.intent.extra.TYPE", "NOTICE");
                bundle.putString(AppUtils.KEY_TITLE, notice.getTitle());
                // Runs of spaces are collapsed before the length test, and double quotes are
                // stripped before parsing. A month/day/year value is re-rendered as an abbreviated
                // month name, two-digit day and four-digit year; a longer value leaves the DATE
                // extra unset.
                if (isShortText(notice.getNoticeDateTime().replaceAll(" +", " "))) {
                    if (!TextUtils.isEmpty(notice.getNoticeDateTime())) {
                        noticeDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", notice.getNoticeDateTime().replace("\"", "")).toDate());
                        bundle.putString("meltarex.intent.extra.DATE", noticeDate);
                    }
                }

                // Reset for each tap so an unparsed creation date sends null instead of the
                // previous notice's value.
                creationDate = null;
                if (isShortText(notice.getNoticeCreationDate().replaceAll(" +", " "))) {
                    creationDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MM/dd/yyyy", notice.getNoticeCreationDate().replace("\"", "")).toDate());
                }
                bundle.putString("meltarex.intent.extra.SELECTED_DATE", creationDate);

                bundle.putString("meltarex.intent.extra.DESCRIPTION", notice.getDescription());
                bundle.putString("meltarex.intent.extra.CALL_FROM", PreviousNoticeFragment.class.getSimpleName());
                bundle.putParcelableArrayList("meltarex.intent.extra.IMAGES", notice.getNoticeImages());
                bundle.putString("extra_entity_for", notice.getEntityFor());

                // Tells the detail screen whether comments are enabled for this notice.
                bundle.putBoolean("meltarex.intent.extra.enable_comment", notice.isComment());

                bundle.putBoolean("meltarex.intent.extra.is_solution", false);
                bundle.putBoolean("meltarex.intent.extra.is_admin", isAdmin);
                bundle.putParcelableArrayList(AppUtils.KEY_ENTITIES, notice.getEntities());
                bundle.putString("extra_entity_for", notice.getEntityFor());
                bundle.putString("meltarex.intent.extra.TEACHER_ID", teacherId);
                bundle.putBoolean("meltarex.intent.extra.is_delete", true);
                // The notice id is passed as WORK_ID together with is_delete set to true.
                bundle.putInt("meltarex.intent.extra.WORK_ID", notice.getNoticeId());

                // APPROVAL_STATUS is true only for user type 1, the same type that chooses between
                // loadNotices and the class endpoint.
                if (SessionPrefs.getUserType(context) == 1) {
                    bundle.putBoolean("meltarex.intent.extra.APPROVAL_STATUS", true);
                } else {
                    bundle.putBoolean("meltarex.intent.extra.APPROVAL_STATUS", false);
                }

                startActivityForResult(new Intent(context, ViewDetailsActivity.class).putExtras(bundle), 102);
            }
        });

        // The same layout manager is handed to EndlessScrollListener below, which uses it to
        // decide when the end of the list is near.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);

        // A new drawable is taken from the constant state and mutated so the color filter tints
        // only this copy, not other users of the same resource.
        Drawable drawable1 = ContextCompat.getDrawable(context, R.drawable.notice).getConstantState().newDrawable().mutate();
        drawable1.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#97afc3"), PorterDuff.Mode.MULTIPLY));

        mImgHW.setBackground(drawable1);
        // The text shown in the empty-state layout when a first page comes back empty.
        mTxtEmpty.setText("Notice not found.");


        // onLoadMore clears hasMorePages before sending a request, so scroll callbacks arriving
        // while it is in flight are ignored until the response sets the flag again.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (hasMorePages) {
                    hasMorePages = false;
                    // The same routing as the first load, continuing from the current lastNoticeId
                    // instead of resetting it.
                    if (!TextUtils.isEmpty(parentId)) {
                        loadParentNotices(parentId);
                    } else if (canLoadMore) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            progressDialog.show();
                            String id;
                            if (SessionPrefs.getUserType(context) == 1) {
                                if (userTeacherId != null) {
                                    id = userTeacherId;
                                } else {
                                    loadNotices();
                                    return;
                                }
                            } else {
                                id = SessionPrefs.getUserId(context);
                            }
                            // The id must be a decimal integer string, as in onCreateView, or
                            // parseInt throws.
                            loadClassNotices(Integer.parseInt(id));
                        } else {
                            // Offline, the flag is restored so a later scroll can try again.
                            hasMorePages = true;
                            Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
    }
}
