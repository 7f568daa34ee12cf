/*
 * Shows the comments on one note as a chat-style list and lets the user add comments and delete
 * them, each through its own server call. onCreate reads the intent extras and the session
 * database string into fields. It then builds the loading dialog, the adapter, the list and
 * pull-to-refresh, and finally calls loadComments. Each server call checks the network, shows
 * loadingDialog, posts a JsonObject with the session token, and in its callback dismisses the
 * dialog and either updates the list or shows a toast. A successful add refetches the whole list,
 * while a successful delete removes the item in place.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.BooleanDeserializer;
import model.DiaryItem;
import app.model.ParentNoteComment;
import network.NetworkUtils;
import app.network.api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.R;
import com.meltarex.adapter.MessageAdapter;

import java.util.ArrayList;

import prefs.PreferenceHelper;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

public class AdminNoteCommentActivity
        extends BaseActivity {
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.chkIsPublic)
    CheckBox chkIsPublic;
    @BindView(R.id.editComment)
    EditText mEdtAddComment;
    @BindView(R.id.imgAddComment)
    ImageView mImgAddComment;
    @BindView(R.id.image_no_record)
    ImageView mImgHW;
    @BindView(R.id.relative_no_record)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.recyclerview_comment)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_text)
    TextView mTxtEmpty;
    /**
     * Rebuilt as a new list on each load that returns at least one comment, then handed to
     * adapter.addItems.
     */
    private ArrayList<ParentNoteComment> comments;
    /**
     * Database connection string from SessionPrefs, sent as DbCon in every request; it is assigned
     * only when the intent carries extras, otherwise it stays null.
     */
    private String dbConnection;
    /**
     * Note received through the intent; forwarded to AdminNoteDetailActivity when menu item 1 is
     * selected.
     */
    private DiaryItem diaryItem;
    private MessageAdapter adapter;
    private LoadingDialog loadingDialog;
    private String noteId;
    private LinearLayoutManager layoutManager;
    /**
     * Empty unless the CALL_FROM extra is present; when it equals AppUtils.CALL_FROM_ADMIN
     * ignoring case, add and load requests send ParentId -1 instead of parentId.
     */
    private String callFrom = "";
    /**
     * Sent as ParentId for non-admin callers; stays an empty string when the PARENT_ID extra is
     * absent.
     */
    private String parentId = "";
    /**
     * Sent as StudentId in the add and load requests; stays an empty string when the extra is
     * absent.
     */
    private String studentId = "";
    /**
     * Looked up with findViewById rather than bound, so it is null if the layout has no
     * swipe_container.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Posts the current text of the edit box as a new comment, together with the school and user
     * details from SessionPrefs. The text is sent untrimmed, because onClick only checks that the
     * trimmed text is non-empty. On a Success status the box is cleared and loadComments refetches
     * the thread, so the new comment shows up with the server's data instead of being inserted
     * locally.
     */
    public void addComment() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Each of the four callback branches below dismisses this dialog, so none of them leaves
        // it showing.
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Comment", mEdtAddComment.getText().toString());
        jsonObject.addProperty("DbCon", dbConnection);
        // Admin callers send -1 as a JSON number, while others send parentId as a JSON string, so
        // the type of this field differs by caller.
        if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase(AppUtils.CALL_FROM_ADMIN)) {
            jsonObject.addProperty("ParentId", -1);
        } else {

            jsonObject.addProperty("ParentId", parentId);
        }
        jsonObject.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        jsonObject.addProperty("SchoolId", SessionPrefs.getSchoolId(this));
        jsonObject.addProperty("StudentId", studentId);
        jsonObject.addProperty("UserTypeId", SessionPrefs.getUserTypeId(this));
        ApiClient.getInstance(this).getApiService().addNoteComment(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (loadingDialog != null) loadingDialog.dismissDialog(AdminNoteCommentActivity.this);
                Toast.makeText(AdminNoteCommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        // Dismissed before the status check, so the Success case and the error
                        // case both close it.
                        if (loadingDialog != null) loadingDialog.dismissDialog(AdminNoteCommentActivity.this);
                        // Status is compared ignoring case; any other value shows the server's
                        // Message text instead.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            mEdtAddComment.setText("");
                            // The reload shows the dialog again for its own request.
                            loadComments();

                        } else {
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null) loadingDialog.dismissDialog(AdminNoteCommentActivity.this);
                        Toast.makeText(AdminNoteCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loadingDialog != null) loadingDialog.dismissDialog(AdminNoteCommentActivity.this);
                    Toast.makeText(AdminNoteCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Asks the server to delete one comment, identified by its ParentNoteCommentId. On success the
     * item is removed from the adapter without a refetch. Only the Yes button of the confirmation
     * dialog built in onCreate calls this method.
     */
    public void deleteComment(ParentNoteComment noteComment) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("ParentNoteCommentId", noteComment.getParentNoteCommentId());
        jsonObject.addProperty("DbCon", dbConnection);
        jsonObject.addProperty("UserTypeId", SessionPrefs.getUserTypeId(this));

        ApiClient.getInstance(this).getApiService().deleteNoteComment(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (loadingDialog != null) loadingDialog.dismissDialog(AdminNoteCommentActivity.this);
                Toast.makeText(AdminNoteCommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (loadingDialog != null) loadingDialog.dismissDialog(AdminNoteCommentActivity.this);
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            Toast.makeText(getApplicationContext(), "Comment deleted successfully.", Toast.LENGTH_SHORT).show();
                            adapter.removeItem(noteComment);
                            // Rebinds every row after the removal.
                            adapter.notifyDataSetChanged();
                            // Matches the empty branch of loadComments, so deleting the last
                            // comment switches to the no-record view.
                            if (adapter.getItemCount() == 0) {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null) loadingDialog.dismissDialog(AdminNoteCommentActivity.this);
                        Toast.makeText(AdminNoteCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loadingDialog != null) loadingDialog.dismissDialog(AdminNoteCommentActivity.this);
                    Toast.makeText(AdminNoteCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches the comments for the current parent and student and replaces the adapter contents.
     * It is called from onCreate, after a successful add, and on pull-to-refresh. A Success
     * response first marks the Messaging category as read through PreferenceHelper and only then
     * parses the list.
     */
    public void loadComments() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", dbConnection);
        if (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase(AppUtils.CALL_FROM_ADMIN)) {
            jsonObject.addProperty("ParentId", -1);
        } else {

            jsonObject.addProperty("ParentId", parentId);
        }
        jsonObject.addProperty("UserTypeId", SessionPrefs.getUserTypeId(this));

        jsonObject.addProperty("StudentId", studentId);
        ApiClient.getInstance(this).getApiService().getNoteComments(AppUtils.getToken(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                if (loadingDialog != null) loadingDialog.dismissDialog(AdminNoteCommentActivity.this);
                Toast.makeText(AdminNoteCommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        // Unlike add and delete, this path dismisses the dialog only after the
                        // list or the empty state has been updated.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                            PreferenceHelper preferenceHelper = new PreferenceHelper();
                            preferenceHelper.markAsRead("Messaging", AdminNoteCommentActivity.this);


                            JsonArray jsonArray = new JsonArray();
                            // A JSON null array keeps the empty JsonArray created above, which
                            // leads to the empty-state branch.
                            if (!response.body().get("ParentNoteComments").isJsonNull())
                                jsonArray = response.body().getAsJsonArray("ParentNoteComments");
                            if (jsonArray.size() > 0) {

                                // Lenient Gson with BooleanDeserializer registered for primitive
                                // boolean fields; one instance is built per response and shared by
                                // all items.
                                Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();

                                comments = new ArrayList<>();

                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                                    // The view type compares the raw CreatedById, read as a
                                    // string, against SessionPrefs.getUserId ignoring case; for
                                    // example, CreatedById 42 against user id "42" matches and
                                    // gives type 1.
                                    ParentNoteComment parentHomeWork = gson.fromJson(jsonObject, ParentNoteComment.class);
                                    // 1 marks the current user's own comments, 2 everyone else's
                                    parentHomeWork.setViewType(jsonObject.get("CreatedById").getAsString().equalsIgnoreCase(SessionPrefs.getUserId(AdminNoteCommentActivity.this)) ? 1 : 2);

                                    comments.add(parentHomeWork);
                                }
                                // Clearing before adding makes a reload replace the list instead
                                // of appending to it. On an empty response the adapter is not
                                // cleared; the list view is only hidden.
                                adapter.clearItems();
                                adapter.addItems(comments);
                                adapter.notifyDataSetChanged();

                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                            if (loadingDialog != null) loadingDialog.dismissDialog(AdminNoteCommentActivity.this);
                        } else {
                            if (loadingDialog != null) loadingDialog.dismissDialog(AdminNoteCommentActivity.this);
                            Toast.makeText(getApplicationContext(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null) loadingDialog.dismissDialog(AdminNoteCommentActivity.this);
                        Toast.makeText(AdminNoteCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loadingDialog != null) loadingDialog.dismissDialog(AdminNoteCommentActivity.this);
                    Toast.makeText(AdminNoteCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns 0, which onCreate passes to setDistanceToTriggerSync; a subclass can override it.
     */
    protected int getDistanceToTrigger() {
        return 0;
    }

    /**
     * Pull-to-refresh is disabled while the reload is started, then the spinner is cleared and it
     * is enabled again; the loading dialog shows progress. The scroll listener updates it from the
     * scroll position.
     */
    protected void refreshComments() {
        setRefreshEnabled(swipeRefreshLayout, false);
        loadComments();
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        setRefreshEnabled(swipeRefreshLayout, true);
    }

    /**
     * Null check is needed because swipeRefreshLayout is looked up, not bound.
     */
    protected void setRefreshEnabled(SwipeRefreshLayout swipeRefreshLayout, boolean enabled) {
        if (swipeRefreshLayout != null) swipeRefreshLayout.setEnabled(enabled);
    }

    /**
     * Colors cycled by the refresh spinner: primary three times, with the dark variant third.
     */
    protected int[] getColorSchemeResIds() {
        return new int[]{R.color.theme_primary, R.color.theme_primary, R.color.theme_primary_dark, R.color.theme_primary};
    }

    /**
     * No ids are given here; the view binding class attaches this handler only to imgAddComment,
     * and the id check repeats that filter.
     */
    @OnClick
    public void onClick(View view) {
        if (view.getId() == R.id.imgAddComment) {
            // Whitespace-only input is rejected with a toast; valid input hides the soft keyboard
            // and then posts the comment.
            if (!TextUtils.isEmpty(mEdtAddComment.getText().toString().trim())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEdtAddComment.getWindowToken(), 0);
                addComment();
            } else
                Toast.makeText(this, "Please enter the comment.", Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Builds the toolbar, the empty-state image, state from the intent, the input row, the list
     * and pull-to-refresh. It then applies the comment-permission visibility and starts the first
     * load. loadingDialog and adapter are created before loadComments runs, because its callbacks
     * use both.
     */
    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any use of the bound view fields below.
        ButterKnife.bind(this); // bind the view using butterknife
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);// Setting toolbar as the ActionBar with setSupportActionBar() call
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.loadDrawable(this, R.drawable.ic_up));
        }

        Drawable unwrappedDrawable = ContextCompat.getDrawable(this,  R.drawable.comments);
        // newDrawable().mutate() gives a separate drawable, so the color filter does not tint
        // other users of the comments resource.
        Drawable wrappedDrawable = unwrappedDrawable.getConstantState().newDrawable().mutate();
        wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(wrappedDrawable);
        mTxtEmpty.setText("Chat not found.");

        // Without any extras, dbConnection stays null and no title is set here.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.ID")) {
                noteId = getIntent().getExtras().getString("meltarex.intent.extra.ID");
            }
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.STUDENT_ID")) {
                studentId = getIntent().getExtras().getString("meltarex.intent.extra.STUDENT_ID");
            }
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.CALL_FROM")) {
                callFrom = getIntent().getExtras().getString("meltarex.intent.extra.CALL_FROM");
            }
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.PARENT_ID")) {
                parentId = getIntent().getExtras().getString("meltarex.intent.extra.PARENT_ID");
            }
            dbConnection = SessionPrefs.getDbCon(this);
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.diary_item")) {
                // invalidateOptionsMenu asks for the menu to be rebuilt now that diaryItem is set.
                diaryItem = getIntent().getParcelableExtra("meltarex.intent.extra.diary_item");
                invalidateOptionsMenu();
            }

            // Falls back to the title "Chat" when the name extra is missing or empty.
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("meltarex.intent.extra.name"))) {
                getSupportActionBar().setTitle(getIntent().getExtras().getString("meltarex.intent.extra.name"));

            } else getSupportActionBar().setTitle("Chat");
        }

        loadingDialog = new LoadingDialog(this, "Please wait...");
        mRecyclerView.setHasFixedSize(true);
        chkIsPublic.setVisibility(View.GONE);

        // Keeps the keyboard hidden on entry, and the window resizes when the keyboard opens so
        // the input row stays on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mEdtAddComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Grey send icon when the box is empty, normal icon otherwise; onClick still
                // checks the text itself.
                if (s.toString().isEmpty()) {
                    mImgAddComment.setImageResource(R.drawable.ic_approved_grey);
                } else {
                    mImgAddComment.setImageResource(R.drawable.ic_approved);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Only clicks on a row's delete view do anything: they open a Yes/No confirmation, and Yes
        // passes that row's comment to deleteComment.
        adapter = new MessageAdapter(this, new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ParentNoteComment comments, int position) {

                if (view.getId() == R.id.delete) {

                    new AlertDialog.Builder(AdminNoteCommentActivity.this)
                            .setTitle("Confirm")
                            .setMessage("Do you want to Delete comment ?").setNegativeButton("No", null).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteComment(comments);
                        }
                    }).create().show();
                }
            }
        });

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Fills the list from the bottom, so it starts at the last items as in a chat.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only while item 0 is fully visible, that is, while
                // the list is scrolled to its top.
                swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
        // Assigned after the scroll listener is registered; the listener reads the field only when
        // a scroll happens.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshComments();
                }
            });

            // set SwipeRefreshLayout properties
            swipeRefreshLayout.setProgressViewOffset(false, 0, 200);
            swipeRefreshLayout.setColorSchemeResources(getColorSchemeResIds());
            // Uses 0 from getDistanceToTrigger.
            swipeRefreshLayout.setDistanceToTriggerSync(getDistanceToTrigger());
        }

        // Hides the input row for user type 10 by default.
        if (SessionPrefs.getUserTypeId(this) == 10) {
            mEdtAddComment.setVisibility(View.GONE);
            mImgAddComment.setVisibility(View.GONE);
        }

        // Runs after the type check, so when role-based access is on, canComment alone decides
        // visibility, even for type 10.
        if (SessionPrefs.isRoleBasedAccess(this)) {
            if (SessionPrefs.canComment(this)) {
                mEdtAddComment.setVisibility(View.VISIBLE);
                mImgAddComment.setVisibility(View.VISIBLE);
            } else {
                mEdtAddComment.setVisibility(View.GONE);
                mImgAddComment.setVisibility(View.GONE);
            }
        }
        // First fetch; relies on loadingDialog and adapter created above.
        loadComments();

    }

    @Override
    protected int getLayoutId() {
        // Must contain every id that the view binding class looks up, or binding fails.
        return R.layout.activity_comment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds no items of its own; returning true lets the menu show.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog does not outlive the activity window.
        if (loadingDialog != null) loadingDialog.dismissDialog(this);
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Item id 1 opens the note detail screen with diaryItem and back set to false.
            case 1:
                Intent intent = new Intent(this, AdminNoteDetailActivity.class);
                intent.putExtra("meltarex.intent.extra.diary_item", diaryItem);
                intent.putExtra("meltarex.intent.extra.back", false);
                startActivity(intent);
                break;
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        // After handling an item, the result of the base handler is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
