/*
 * Lets the user post a reply to a comment, or edit an existing comment or sub-comment, with one
 * text field and one button. onCreate reads the intent extras into fields that the submit methods
 * later read: the mode, the admin identity, the target id, the comment source, the database
 * connection and the profile image. onClick rejects blank text, hides the keyboard and sends the
 * text to submitReply, submitSubComment or submitEdit. Each of these builds a JSON body, shows the
 * loading dialog and queues a Retrofit call. On a "Success" status the screen closes; otherwise
 * the server's message is shown in a toast.
 */
package com.meltarex.ui;

import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.network.api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.snackbar.Snackbar;
import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

import network.NetworkUtils;

public class ReplyCommentActivity extends BaseActivity {


    @BindView(R.id.txtFeedback)
    EditText mEdtReply;

    @BindView(R.id.btnReply)
    Button btnReplyUpdate;

    @BindView(R.id.textComment)
    TextView mTxtComment;

    @BindView(R.id.textUserName)
    TextView mTxtName;

    @BindView(R.id.toolbar_actionbar)
    Toolbar mActionBarToolbar;

    @BindView(R.id.imageUserProfile)
    CircleImageView mImgUser;

    @BindView(R.id.chkIsPublic)
    CheckBox chkIsPublic;

    /**
     * Read from the comment_from extra; true selects reply mode, and false or a missing extra
     * selects edit mode.
     */
    private boolean isReply = false;

    /**
     * When true, every request is sent as teacherId with UserTypeId 3 instead of using the
     * session's identity.
     */
    private boolean isAdmin = false;

    private LoadingDialog progressDialog;

    /**
     * The same id is sent under a different key for each request: "Id" for a reply, "CommentId"
     * for an edit and "SubCommentId" for a sub-comment edit.
     */
    private String commentId;
    /**
     * The "" default is replaced in onCreate whenever there are extras, and becomes null if the
     * CALL_FROM extra is missing; it is sent as CommentOn.
     */
    private String callFrom = "";
    private String teacherId;

    private boolean isSubComment;
    /**
     * Comes from the dbcon extra, or from the session default when that extra is missing; it stays
     * null only when the intent has no extras at all.
     */
    private String dbCon;

    /**
     * Changed only by the checkbox listener, and read only by submitEdit for a non-admin whose
     * session user type is 2.
     */
    private boolean isPublic = true;

    private String profileImageUrl;

    /**
     * Has no id in the annotation; the binding class attaches it to btnReply. In both modes the
     * text is checked after trimming, so "   " counts as empty: a snackbar appears and no request
     * is sent. The text that is sent is the untrimmed field content.
     */
    @OnClick
    void onClick() {
        if (isReply) {
            if (!TextUtils.isEmpty(mEdtReply.getText().toString().trim())) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(mEdtReply.getWindowToken(), 0);
                // Only the reply path checks connectivity; when offline it shows a toast and sends
                // nothing.
                if (NetworkUtils.isOnline(this)) {
                    submitReply();
                } else {
                    Toast.makeText(ReplyCommentActivity.this, R.string.no_network, Toast.LENGTH_SHORT).show();
                }

            } else {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(mEdtReply.getWindowToken(), 0);
                Snackbar.make(mEdtReply, "Please enter the comment.", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            if (!TextUtils.isEmpty(mEdtReply.getText().toString().trim())) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(mEdtReply.getWindowToken(), 0);
                // In edit mode, isSubComment chooses between the updateSubComment and
                // updateComment endpoints.
                if (isSubComment) {
                    submitSubComment();
                } else {
                    submitEdit();
                }
            } else {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(mEdtReply.getWindowToken(), 0);
                Snackbar.make(mEdtReply, "Please enter the comment.", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onClick; all later view access in this method
        // relies on it.
        ButterKnife.bind(this);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        }

        progressDialog = new LoadingDialog(this, "Please wait...");
        // The checkbox ends up GONE because of the later setVisibility call, but its listener is
        // still registered to track isPublic.
        chkIsPublic.setVisibility(View.INVISIBLE);
        chkIsPublic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPublic = isChecked;
            }
        });
        chkIsPublic.setVisibility(View.GONE);
        // With no extras, every field keeps its default: edit mode, a null commentId, a null dbCon
        // and no profile image.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.is_admin")) {
                isAdmin = getIntent().getExtras().getBoolean("meltarex.intent.extra.is_admin");
            }
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.TEACHER_ID")) {
                teacherId = getIntent().getExtras().getString("meltarex.intent.extra.TEACHER_ID");
            }
            // The name extra must be present whenever any extras exist, because its value is
            // trimmed directly; a blank name shows the placeholder text.
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("meltarex.intent.extra.name").trim())) {
                mTxtName.setText(getIntent().getExtras().getString("meltarex.intent.extra.name"));
            } else {
                mTxtName.setText("Example User");
            }
            mTxtComment.setText(getIntent().getExtras().getString("meltarex.intent.extra.comment_name"));
            // A missing comment_from extra reads as false, so the screen opens in edit mode.
            isReply = getIntent().getExtras().getBoolean("meltarex.intent.extra.comment_from");

            // Reply mode starts with an empty field. Edit mode fills the field with the existing
            // comment and puts the cursor at the end of it.
            if (isReply) {
                btnReplyUpdate.setText("Reply");
                getSupportActionBar().setTitle("Reply");

            } else {
                getSupportActionBar().setTitle("Edit");

                btnReplyUpdate.setText("Update");
                mEdtReply.setText(getIntent().getExtras().getString("meltarex.intent.extra.comment_name"));
                mEdtReply.setSelection(mEdtReply.getText().length());
            }
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.is_subcomment")) {
                isSubComment = getIntent().getExtras().getBoolean("meltarex.intent.extra.is_subcomment");
            }
            profileImageUrl = getIntent().getExtras().getString(AppUtils.EXTRA_PROFILE_IMAGE);
            callFrom = getIntent().getExtras().getString("meltarex.intent.extra.CALL_FROM");
            commentId = getIntent().getExtras().getString("meltarex.intent.extra.ID");
            dbCon = (getIntent().getExtras().containsKey("meltarex.intent.extra.dbcon")) ? getIntent().getExtras().getString("meltarex.intent.extra.dbcon") : SessionPrefs.getDefaultDbCon(this);

        }
        // A null or empty URL shows the empty-person drawable. Otherwise Glide loads the image
        // into a custom target that places the drawable once it is ready.
        if (!TextUtils.isEmpty(profileImageUrl)) {
            Glide.with(this).load(profileImageUrl).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    mImgUser.invalidate();
                    mImgUser.setImageDrawable(resource);
                }

                // Left empty, so the image stays in place when Glide clears the load.
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        } else
            mImgUser.setImageResource(R.drawable.person_image_empty);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog in case a request is still running when the activity is
        // destroyed.
        if (progressDialog != null) {
            progressDialog.dismissDialog(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the event is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_reply_comment;
    }

    /**
     * Sends the reply through addSubComment, using commentId as "Id". Unlike the edit requests, it
     * also sends the session's school code, school id and student id. Identity example: a
     * non-admin whose session user type is 2 sends the parent id with UserTypeId 2, while user
     * type 1 sends the user id with UserTypeId 1.
     */
    public void submitReply() {
        progressDialog.show();
        JsonObject obj = new JsonObject();
        obj.addProperty("Comment", mEdtReply.getText().toString());
        obj.addProperty("CommentOn", callFrom);
        obj.addProperty("DbCon", dbCon);
        obj.addProperty("Id", commentId);
        if (isAdmin) {
            // admins post as user type 3 with the teacher id
            obj.addProperty("LoggedInId", teacherId);
            obj.addProperty("UserTypeId", 3);
        } else {
            // user type 2 posts with the parent id
            obj.addProperty("LoggedInId", SessionPrefs.getUserType(this) == 2 ? SessionPrefs.getParentId(this) : SessionPrefs.getUserId(this));
            obj.addProperty("UserTypeId", SessionPrefs.getUserType(this));
        }
        obj.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        obj.addProperty("SchoolId", SessionPrefs.getSchoolId(this));
        obj.addProperty("StudentId", SessionPrefs.getStudentId(this));

        // The token goes in as the first argument. The dialog is dismissed on both the failure and
        // the response path, so it never stays open after the call ends.
        ApiClient.getInstance(this).getApiService().addSubComment(AppUtils.getToken(this), obj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ReplyCommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(ReplyCommentActivity.this);
                }
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // The body must contain a string "Status", which is compared without regard to
                // case; on success the screen closes without a toast. On any other status the
                // body's "Message" string is shown.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        finish();
                    } else {
                        Toast.makeText(ReplyCommentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx response, or one with no body, shows the HTTP status message.
                    Toast.makeText(ReplyCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissDialog(ReplyCommentActivity.this);
                }
            }
        });
    }

    /**
     * Sends an edit through updateComment. An admin always sends IsPublic true.
     */
    public void submitEdit() {
        progressDialog.show();
        JsonObject obj = new JsonObject();
        obj.addProperty("Comment", mEdtReply.getText().toString());
        obj.addProperty("CommentId", commentId);
        obj.addProperty("CommentOn", callFrom);
        obj.addProperty("DbCon", dbCon);
        if (isAdmin) {
            obj.addProperty("LoggedInId", teacherId);
            obj.addProperty("UserTypeId", 3);
            obj.addProperty("IsPublic", true);
        } else {
            // only user type 2 may choose the visibility; everyone else posts publicly
            obj.addProperty("IsPublic", (SessionPrefs.getUserType(this) == 2) ? isPublic : true);
            obj.addProperty("LoggedInId", SessionPrefs.getUserType(this) == 2 ? SessionPrefs.getParentId(this) : SessionPrefs.getUserId(this));
            obj.addProperty("UserTypeId", SessionPrefs.getUserType(this));
        }

        ApiClient.getInstance(this).getApiService().updateComment(AppUtils.getToken(this), obj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ReplyCommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(ReplyCommentActivity.this);
                }
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(ReplyCommentActivity.this, "Comment updated successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ReplyCommentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ReplyCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissDialog(ReplyCommentActivity.this);
                }
            }
        });
    }

    /**
     * Edits a sub-comment through updateSubComment. It uses the same identity rule as the other
     * two requests, written as nested ternaries: for a non-admin with session user type 3,
     * LoggedInId is the user id and UserTypeId is 3. No IsPublic or school fields are sent.
     */
    public void submitSubComment() {
        progressDialog.show();
        JsonObject obj = new JsonObject();
        obj.addProperty("Comment", mEdtReply.getText().toString());
        obj.addProperty("CommentOn", callFrom);
        obj.addProperty("DbCon", dbCon);
        obj.addProperty("LoggedInId", isAdmin ? teacherId : (SessionPrefs.getUserType(this) == 2 ? SessionPrefs.getParentId(this) : SessionPrefs.getUserId(this)));
        obj.addProperty("UserTypeId", isAdmin ? 3 : SessionPrefs.getUserType(this));
        obj.addProperty("SubCommentId", commentId);
        ApiClient.getInstance(this).getApiService().updateSubComment(AppUtils.getToken(this), obj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(ReplyCommentActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismissDialog(ReplyCommentActivity.this);
                }
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Success shows a confirmation toast before the screen closes.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Toast.makeText(ReplyCommentActivity.this, "Comment updated successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ReplyCommentActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ReplyCommentActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null) {
                    progressDialog.dismissDialog(ReplyCommentActivity.this);
                }
            }
        });
    }
}
