/*
 * Shows the comment thread for one work item or notice, lets the user post a comment, and opens
 * editors or asks for confirmation before deleting comments and replies. onCreate reads the intent
 * extras into fields, decides whether comments are on "work" or "notice", and builds the list
 * before loadComments fetches the thread; onResume fetches it again each time the screen returns.
 * sendComment, deleteComment and deleteSubComment each post a JSON request through the shared
 * ApiClient and, on success, call loadComments so the list matches the server. The fields
 * commentOn, dbCon, workId, isAdmin and teacherId are set in onCreate and read by every request
 * and by every intent the adapter callbacks build. One LoadingDialog is shown before send and
 * delete calls and hidden on every response path.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.api.ApiClient;
import base.BaseActivity;
import app.homework.PreviousHomeworkFragment;
import app.adapter.BooleanDeserializer;
import app.model.Comment;
import network.NetworkUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import com.meltarex.Fragment.ApprovedWorkFragment;
import com.meltarex.R;
import com.meltarex.adapter.CommentAdapter;

import java.util.ArrayList;

import util.AppUtils;
import util.DateUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

public class CommentActivity extends BaseActivity {
    /**
     * Taken from the WORK_ID extra with Bundle.getInt, so it is 0 when the extra is absent, and 0
     * is then sent as "Id" in send and load requests.
     */
    private int workId;
    private CommentAdapter adapter;
    /**
     * Starts as an empty list handed to the adapter in setupRecyclerView; each non-empty load
     * replaces it with a new list rather than filling the old one.
     */
    private ArrayList<Comment> comments;
    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.imgHW)
    ImageView mImgHW;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    @BindView(R.id.mSwipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mLayoutNoRecord)
    RelativeLayout mLayoutNoRecord;
    @BindView(R.id.edtAddComment)
    EditText mEdtAddComment;
    /**
     * Holds the CALL_FROM extra; it can become null when the extras lack that key, which the
     * checks in onCreate tolerate.
     */
    private String callFrom = "";
    private CheckBox isPublicCheckBox;
    private LoadingDialog progressDialog;
    @BindView(R.id.imgAddComment)
    ImageView mImgAddComment;
    /**
     * Either "work" or "notice", chosen once in onCreate and sent as "CommentOn" with every
     * request and passed on as CALL_FROM to the editor screens.
     */
    private String commentOn = "";
    /**
     * Defaults to true and is only read in sendComment for user type 2; the checkbox listener
     * keeps it in step with the checkbox.
     */
    private boolean isPublic = true;
    private boolean isAdmin;
    private String teacherId;
    private String classId;
    /**
     * Becomes true when the comment_from extra key is present, whatever its value, and decides
     * whether the toolbar shows the info item.
     */
    private boolean commentFrom = false;
    /**
     * Replaced with the intent's extras in onCreate and overwritten again with a fresh bundle when
     * the info item is selected.
     */
    private Bundle extras = new Bundle();
    private String dbCon;

    @OnClick(R.id.imgAddComment)
    public void onClick(View view) {
        // The visible comment must contain something other than whitespace, yet sendComment sends
        // the untrimmed text as typed.
        if (view.getId() == R.id.imgAddComment) {
            if (!TextUtils.isEmpty(mEdtAddComment.getText().toString().trim())) {
                // The keyboard is hidden before the request so the progress dialog and list are
                // not covered while the comment posts.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mEdtAddComment.getWindowToken(), 0);
                sendComment();
            } else
                Toast.makeText(this, "Please enter the comment.", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields; every later use of mRecyclerView, mEdtAddComment and the
        // other bound views depends on this running first.
        ButterKnife.bind(this);

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
            mActionBarToolbar.setTitle("Comments");
        }

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.comments);
        // A copied, mutated drawable is tinted so the colour filter does not spread to other
        // places that share the same drawable resource.
        drawable = drawable.getConstantState().newDrawable().mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#aa6eab"), PorterDuff.Mode.MULTIPLY));
        mImgHW.setBackground(drawable);
        mTxtEmpty.setText("Comments not found.");

        extras = new Bundle();
        // getExtras can return null; in that case none of the fields below are set, so dbCon stays
        // null and is not read from SessionPrefs.
        extras = getIntent().getExtras();
        if (extras != null) {

            if (extras.containsKey("meltarex.intent.extra.is_admin")) {
                isAdmin = extras.getBoolean("meltarex.intent.extra.is_admin");
            }
            if (extras.containsKey("meltarex.intent.extra.TEACHER_ID")) {
                teacherId = extras.getString("meltarex.intent.extra.TEACHER_ID");
            }

            // The passed-in dbCon wins; SessionPrefs is only the fallback when the extras exist
            // but lack this key.
            if (extras.containsKey("meltarex.intent.extra.dbcon"))
                dbCon = extras.getString("meltarex.intent.extra.dbcon");
            else
                dbCon = SessionPrefs.getDbCon(this);

            if (extras.containsKey("meltarex.intent.extra.comment_from"))
                commentFrom = true;
            if (extras.containsKey("meltarex.intent.extra.CLASS_ID")) {
                classId = extras.getString("meltarex.intent.extra.CLASS_ID");
            }


            // Bundle.getString returns null for a missing key, and getInt returns 0, so a caller
            // that omits these gets notice comments on id 0.
            callFrom = extras.getString("meltarex.intent.extra.CALL_FROM");
            workId = extras.getInt("meltarex.intent.extra.WORK_ID");
        }


        // TextUtils.isEmpty accepts null and the literal-first equalsIgnoreCase calls return false
        // for null, so a missing caller falls through to "notice". For example a caller of
        // "Homework" or the simple name of PreviousHomeworkFragment selects "work"; any other
        // value selects "notice".
        if ((!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase(PreviousHomeworkFragment.class.getSimpleName())) ||
                (!TextUtils.isEmpty(callFrom) && callFrom.equalsIgnoreCase(ApprovedWorkFragment.class.getSimpleName())) ||
                "work".equalsIgnoreCase(callFrom) || "Homework".equalsIgnoreCase(callFrom)) {
            commentOn = "work";
        } else {
            commentOn = "notice";
        }

        progressDialog = new LoadingDialog(this, "Please wait...");
        // comments must exist before setupRecyclerView, which hands it to the adapter, and the
        // adapter must exist before loadComments, whose callback fills it.
        comments = new ArrayList<>();
        setupRecyclerView();

        isPublicCheckBox = findViewById(R.id.chkIsPublic);
        // Each change updates isPublic at once; loadComments later checks the box on success,
        // which also resets isPublic to true through this listener.
        isPublicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPublic = isChecked;
            }
        });

        // Only user type 2 sees the public/private choice, matching sendComment, which forces
        // IsPublic true for every other user type.
        if (SessionPrefs.getUserType(this) == 2) {
            isPublicCheckBox.setVisibility(View.VISIBLE);
        } else {
            isPublicCheckBox.setVisibility(View.GONE);
        }

        // The keyboard stays closed when the screen opens, and the window resizes instead of
        // panning when it does appear, so the input row stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mEdtAddComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send icon turns grey for empty text and coloured otherwise; clearing the
                // field after a successful send returns it to grey.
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

        loadComments();


        // The swipe layout is optional in the layout; when present, a pull calls refreshComments,
        // and its offset, colours and trigger distance come from the overridable getters below.
        if (mSwipeLayout != null) {
            mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshComments();
                }
            });
            mSwipeLayout.setProgressViewOffset(false, 0, 200);
            mSwipeLayout.setColorSchemeResources(getSwipeColorSchemes());
            mSwipeLayout.setDistanceToTriggerSync(getSwipeTriggerDistance());
        }

    }


    /**
     * Posts the typed comment, then on success clears the input and reloads the whole list instead
     * of adding the comment locally.
     */
    public void sendComment() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown only after the network check, so the no-network path never leaves a dialog open.
        progressDialog.show();

        JsonObject request = new JsonObject();
        request.addProperty("Comment", mEdtAddComment.getText().toString());
        request.addProperty("CommentOn", commentOn);
        request.addProperty("DbCon", dbCon);
        request.addProperty("Id", workId);
        // For example a user of type 2 with the box unchecked sends false, while a user of any
        // other type always sends true.
        request.addProperty("IsPublic", SessionPrefs.getUserType(this) == 2 ? Boolean.valueOf(isPublic) : Boolean.TRUE);
        // In admin mode the comment is posted under the teacherId extra with user type 3 instead
        // of the session user.
        if (isAdmin) {
            request.addProperty("LoggedInId", teacherId);
            request.addProperty("UserTypeId", 3);
        } else {
            // User type 2 posts with the session user id; every other type uses the logged-in id
            // from SessionPrefs.
            request.addProperty("LoggedInId", SessionPrefs.getUserType(this) == 2 ? SessionPrefs.getUserId(this) : SessionPrefs.getLoggedInId(this));
            request.addProperty("UserTypeId", SessionPrefs.getUserType(this));
        }
        request.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        request.addProperty("SchoolId", SessionPrefs.getSchoolId(this));
        request.addProperty("StudentId", SessionPrefs.getStudentId(this));

        ApiClient.getInstance(this).getApiService().addComment(AppUtils.getAuthHeader(this), request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                String msg = "";
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (progressDialog != null)
                            progressDialog.hide(CommentActivity.this);

                        // Success needs both Status and Message to equal "success" ignoring case;
                        // any other pair shows the server's Message as a toast.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success") &&
                                response.body().get("Message").getAsString().equalsIgnoreCase("SUCCESS")) {
                            mEdtAddComment.setText("");
                            loadComments();
                        } else {
                            msg = response.body().get("Message").getAsString();
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        msg = response.message();
                        if (progressDialog != null)
                            progressDialog.hide(CommentActivity.this);

                        Toast.makeText(CommentActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    msg = response.message();
                    if (progressDialog != null)
                        progressDialog.hide(CommentActivity.this);

                    Toast.makeText(CommentActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.hide(CommentActivity.this);

                Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Callers confirm with a dialog and check the network before calling; the request names the
     * comment by CommentId and carries no work id.
     */
    public void deleteComment(String id) {
        progressDialog.show();

        JsonObject request = new JsonObject();
        request.addProperty("CommentId", id);
        request.addProperty("CommentOn", commentOn);
        request.addProperty("DbCon", dbCon);
        // The same user type 2 rule as sendComment, without an admin override, picks the id sent
        // as LoggedInId.
        request.addProperty("LoggedInId", SessionPrefs.getUserType(this) == 2 ? SessionPrefs.getUserId(CommentActivity.this) : SessionPrefs.getLoggedInId(CommentActivity.this));
        request.addProperty("UserTypeId", SessionPrefs.getUserType(CommentActivity.this));

        ApiClient.getInstance(this).getApiService().deleteComment(AppUtils.getAuthHeader(this), request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                String msg = "";
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (progressDialog != null)
                            progressDialog.hide(CommentActivity.this);

                        // Unlike sendComment, only Status is checked here; on success the list is
                        // reloaded so the deleted comment disappears.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(getApplicationContext(), "Comment deleted successfully.", Toast.LENGTH_SHORT).show();
                            loadComments();
                        } else {
                            msg = response.body().get("Message").getAsString();
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        msg = response.message();
                        if (progressDialog != null)
                            progressDialog.hide(CommentActivity.this);

                        Toast.makeText(CommentActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    msg = response.message();
                    if (progressDialog != null)
                        progressDialog.hide(CommentActivity.this);

                    Toast.makeText(CommentActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.hide(CommentActivity.this);

                Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes a reply to a comment, identified by its SubId from the reply JSON, with the same
     * request shape as deleteComment but keyed as SubCommentId.
     */
    public void deleteSubComment(String id) {
        progressDialog.show();

        JsonObject request = new JsonObject();
        request.addProperty("SubCommentId", id);
        request.addProperty("CommentOn", commentOn);
        request.addProperty("DbCon", dbCon);
        request.addProperty("LoggedInId", SessionPrefs.getUserType(this) == 2 ? SessionPrefs.getUserId(CommentActivity.this) : SessionPrefs.getLoggedInId(CommentActivity.this));
        request.addProperty("UserTypeId", SessionPrefs.getUserType(CommentActivity.this));

        ApiClient.getInstance(this).getApiService().deleteSubComment(AppUtils.getAuthHeader(this), request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                String msg = "";
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (progressDialog != null)
                            progressDialog.hide(CommentActivity.this);

                        // Success reloads the whole thread, since replies are stored inside each
                        // comment and not as separate list rows.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(getApplicationContext(), "Comment deleted successfully.", Toast.LENGTH_SHORT).show();
                            loadComments();
                        } else {
                            msg = response.body().get("Message").getAsString();
                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        msg = response.message();
                        if (progressDialog != null)
                            progressDialog.hide(CommentActivity.this);

                        Toast.makeText(CommentActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    msg = response.message();
                    if (progressDialog != null)
                        progressDialog.hide(CommentActivity.this);

                    Toast.makeText(CommentActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.hide(CommentActivity.this);

                Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the full thread for workId and rebuilds the list; it runs from onCreate, onResume,
     * pull-to-refresh and after each successful send or delete.
     */
    public void loadComments() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            // The swipe spinner is stopped on every exit path, including this one, so a pull
            // without network does not leave it spinning.
            mSwipeLayout.setRefreshing(false);
            return; // Exit the method if there's no network
        }
        JsonObject request = new JsonObject();
        request.addProperty("CommentOn", commentOn);
        request.addProperty("DbCon", dbCon);
        request.addProperty("Id", workId);
        // The rule is inverted from the send and delete requests: user type 3 sends the logged-in
        // id and every other type sends the user id.
        request.addProperty("LoggedInId", SessionPrefs.getUserType(CommentActivity.this) == 3 ? SessionPrefs.getLoggedInId(CommentActivity.this) : SessionPrefs.getUserId(CommentActivity.this));
        request.addProperty("UserTypeId", SessionPrefs.getUserType(CommentActivity.this));

        ApiClient.getInstance(this).getApiService().getAllComments(AppUtils.getAuthHeader(this), request).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                String msg = "";
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // Resets the public checkbox after each successful load, which also
                            // sets isPublic back to true through its listener.
                            isPublicCheckBox.setChecked(true);
                            JsonArray commentsArr = new JsonArray();

                            // A JSON null "Comments" keeps the empty array, which leads to the
                            // no-record layout below.
                            if (!response.body().get("Comments").isJsonNull())
                                commentsArr = response.body().getAsJsonArray("Comments");

                            if (commentsArr.size() > 0) {
                                comments = new ArrayList<>();
                                // Lenient parsing with BooleanDeserializer handles boolean fields
                                // the default Gson boolean handling would not accept.
                                Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                                for (int i = 0; i < commentsArr.size(); i++) {
                                    JsonObject iCommentObj = commentsArr.get(i).getAsJsonObject();
                                    Comment comment = gson.fromJson(iCommentObj, Comment.class);
                                    // Runs of whitespace in the server date collapse to single
                                    // spaces before it is parsed with "MMM dd yyyy hh:mma" and
                                    // reformatted as "MMM dd, yyyy  hh:mmaa", which adds a comma
                                    // after the day and two spaces before the time.
                                    comment.setCommentDate(DateUtils.formatDate("MMM dd yyyy hh:mma", comment.getCommentDate().replaceAll("\\s+", " "), "MMM dd, yyyy  hh:mmaa"));
                                    // The "Reply" array is kept as its raw JSON text in the
                                    // remarks field; every comment object must carry a "Reply"
                                    // array or this line throws.
                                    comment.setRemarks(iCommentObj.get("Reply").getAsJsonArray().toString());
                                    comments.add(comment);
                                }

                                // The adapter is cleared and refilled, so the list shows exactly
                                // the server's current comments.
                                adapter.clear();
                                adapter.setItems(comments);
                                adapter.notifyDataSetChanged();

                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                // When the server returns no comments the adapter keeps whatever
                                // it held before; only the visibility of the list and the empty
                                // layout changes.
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                            if (progressDialog != null)
                                progressDialog.hide(CommentActivity.this);
                            mSwipeLayout.setRefreshing(false);

                        } else {
                            msg = response.body().get("Message").getAsString();
                            // This path dismisses the dialog directly, while the other paths call
                            // hide with the activity.
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            mSwipeLayout.setRefreshing(false);

                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        msg = response.message();
                        if (progressDialog != null)
                            progressDialog.hide(CommentActivity.this);
                        mSwipeLayout.setRefreshing(false);
                        Toast.makeText(CommentActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    msg = response.message();
                    if (progressDialog != null)
                        progressDialog.hide(CommentActivity.this);
                    mSwipeLayout.setRefreshing(false);
                    Toast.makeText(CommentActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (progressDialog != null)
                    progressDialog.hide(CommentActivity.this);
                mSwipeLayout.setRefreshing(false);
                Toast.makeText(CommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hook called before each pull-to-refresh reload; it does nothing here and exists for
     * subclasses.
     */
    protected void onSwipeLayoutReady(SwipeRefreshLayout swipeLayout) {
        //override to add custom logic
    }

    protected int getSwipeTriggerDistance() {
        // Returning 0 is passed straight to setDistanceToTriggerSync in onCreate; subclasses can
        // return a distance instead.
        return 0;
    }


    protected int[] getSwipeColorSchemes() {
        // Colour resources cycled by the refresh spinner, in this order.
        return new int[]{R.color.theme_primary, R.color.theme_primary, R.color.theme_primary_dark, R.color.theme_primary};
    }

    protected void refreshComments() {
        onSwipeLayoutReady(mSwipeLayout);
        loadComments();
    }

    /**
     * Creates the adapter with a listener that turns taps on reply, edit and delete views into
     * editor screens or confirmation dialogs.
     */
    public void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        adapter = new CommentAdapter(this, new CommentAdapter.CommentActionListener() {
            @Override
            public void onItemAction(final View view, final Comment comment, int itemPosition, View row, final String id, final String name, final JsonObject subCommentObj) {
                Intent intent;
                // The id of the tapped child view chooses the action; ids not listed here do
                // nothing.
                switch (view.getId()) {
                    // Opens the reply editor for a top-level comment, passing comment_from true
                    // plus the admin flag and teacher id so the reply is posted as the same user
                    // as in sendComment.
                    case R.id.textReplyComment:
                        intent = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                        intent.putExtra("meltarex.intent.extra.comment_from", true);
                        intent.putExtra("meltarex.intent.extra.name", comment.getUserDetails().getName());
                        intent.putExtra("meltarex.intent.extra.comment_name", comment.getCommentText());
                        intent.putExtra(AppUtils.EXTRA_PHOTO, comment.getUserDetails().getPhotoUrl(CommentActivity.this));
                        intent.putExtra("meltarex.intent.extra.CALL_FROM", commentOn);
                        intent.putExtra("meltarex.intent.extra.dbcon", dbCon);
                        intent.putExtra("meltarex.intent.extra.ID", comment.getId());
                        intent.putExtra("meltarex.intent.extra.is_admin", isAdmin);
                        intent.putExtra("meltarex.intent.extra.TEACHER_ID", teacherId);
                        startActivity(intent);
                        break;
                    // Opens the same editor in edit mode with comment_from false; unlike the reply
                    // case it passes neither the admin flag nor the teacher id.
                    case R.id.textUpdateComment:
                        intent = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                        intent.putExtra("meltarex.intent.extra.comment_from", false);
                        intent.putExtra("meltarex.intent.extra.name", comment.getUserDetails().getName());
                        intent.putExtra("meltarex.intent.extra.comment_name", comment.getCommentText());
                        intent.putExtra(AppUtils.EXTRA_PHOTO, comment.getUserDetails().getPhotoUrl(CommentActivity.this));
                        intent.putExtra("meltarex.intent.extra.CALL_FROM", commentOn);
                        intent.putExtra("meltarex.intent.extra.dbcon", dbCon);
                        intent.putExtra("meltarex.intent.extra.ID", comment.getId());
                        startActivity(intent);
                        break;
                    // Opens the editor for a reply. If SubUserDetails is null, name and photo
                    // stay empty strings. The ID extra carries SubId, not a user id, and
                    // SubCommentText must be non-null.
                    case R.id.textEditCommentRep:
                        String photoUrl = "";
                        String userName = "";
                        String userId = "";
                        if (!subCommentObj.get("SubUserDetails").isJsonNull()) {
                            JsonObject subUserObj = subCommentObj.get("SubUserDetails").getAsJsonObject();
                            photoUrl = !subUserObj.get("PhotoPath").isJsonNull() ? subUserObj.get("PhotoPath").getAsString() : "";
                            userName = !subUserObj.get("Name").isJsonNull() ? subUserObj.get("Name").getAsString() : "";
                        }
                        userId = !subCommentObj.get("SubId").isJsonNull() ? subCommentObj.get("SubId").getAsString() : "";
                        // Unlike the other editor intents, this one carries no dbcon extra.
                        intent = new Intent(CommentActivity.this, ReplyCommentActivity.class);
                        intent.putExtra("meltarex.intent.extra.name", userName);
                        intent.putExtra("meltarex.intent.extra.comment_name", subCommentObj.get("SubCommentText").getAsString());
                        intent.putExtra(AppUtils.EXTRA_PHOTO, photoUrl);
                        intent.putExtra("meltarex.intent.extra.CALL_FROM", commentOn);
                        intent.putExtra("meltarex.intent.extra.ID", userId);
                        intent.putExtra("meltarex.intent.extra.is_subcomment", true);
                        intent.putExtra("meltarex.intent.extra.is_admin", isAdmin);
                        intent.putExtra("meltarex.intent.extra.TEACHER_ID", teacherId);
                        startActivity(intent);
                        break;
                    case R.id.textDeleteCommentRep:
                        // Deletion of a reply happens only after the user picks "Yes", and only
                        // when the network is available at that moment.
                        new AlertDialog.Builder(CommentActivity.this)
                                .setTitle("Confirm")
                                .setMessage("Do you want to delete comment ?")
                                .setNegativeButton("No", null)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        if (NetworkUtils.isNetworkAvailable(CommentActivity.this)) {
                                            deleteSubComment(subCommentObj.get("SubId").getAsString());
                                        } else
                                            Toast.makeText(CommentActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                    }
                                })
                                .create()
                                .show();
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, final Comment comment, int position) {
                // Deletes a top-level comment after confirmation, using the same network check
                // before calling deleteComment.
                if (view.getId() == R.id.textDeleteComment) {
                    new AlertDialog.Builder(CommentActivity.this)
                            .setTitle("Confirm")
                            .setMessage("Do you want to delete comment ?")
                            .setNegativeButton("No", null)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (NetworkUtils.isNetworkAvailable(CommentActivity.this))
                                        deleteComment(comment.getId());
                                    else
                                        Toast.makeText(CommentActivity.this, "No network connection.Please try again.", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .create()
                            .show();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Items fill from the bottom of the view, so the last comment in the list is the one shown
        // first, next to the input row.
        layoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // Hands over the still-empty list; later loads replace the adapter contents through clear
        // and setItems.
        adapter.setItems(comments);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The info item, with id 1, appears only when the comment_from extra was present.
        if (commentFrom) {
            menu.add(0, 1, 1, "").setIcon(getResources().getDrawable(R.drawable.info)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Hides the dialog before the activity goes away so its window does not stay attached to a
        // finished activity.
        if (progressDialog != null)
            progressDialog.hide(CommentActivity.this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens the notice view with a fixed ID of "1", the class id from the extras and the
            // session school and student ids.
            case 1:
                Intent intent = new Intent(this, NotificationViewActivity.class);
                extras = new Bundle();
                extras.putString("meltarex.intent.extra.ID", String.valueOf(1));
                extras.putString("meltarex.intent.extra.NOTICE_TYPE", "Notice");
                extras.putString("meltarex.intent.extra.comment_from", "message");
                extras.putString("meltarex.intent.extra.CLASS_ID", classId);
                extras.putString("meltarex.intent.extra.SUBID", SessionPrefs.getSchoolId(CommentActivity.this));
                extras.putString("meltarex.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(CommentActivity.this));
                startActivity(intent.putExtras(extras));
                break;

            // The toolbar's up arrow closes this screen and returns to the caller.
            case android.R.id.home:
                finish();
                break;

        }
        // The parent class still receives every selection, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first launch this runs right after the load started in onCreate, so the thread is
        // requested twice; on later returns it refreshes after editing or replying in another
        // screen.
        loadComments();
    }
}
