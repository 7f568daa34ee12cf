/*
 * Shows one parent note on a detail screen, filled either from a diary item passed in the
 * launching intent or, when opened from a notification, from a server request. Both paths fill the
 * same text views and the optional image, and set the note id and title that the comment menu item
 * later passes to the comment screen. Before calling loadParentNote, the notification path looks
 * up the school's connection string in a content provider, and uses the one in session preferences
 * if no row is found.
 */
package com.meltarex.ui;

import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltarex.R;

import model.DiaryItem;
import app.network.api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import provider.ContentContract;

import util.AppUtils;
import util.DateUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

import network.NetworkUtils;

public class AdminNoteDetailActivity extends BaseActivity {
    /**
     * ButterKnife assigns these views in onCreate, and they stay null before that call.
     */
    @BindView(R.id.txtTitleDetail)
    TextView mTxtTitle;
    @BindView(R.id.txtDummyDateCreated)
    TextView mTxtdate;
    @BindView(R.id.txtFatherName)
    TextView mTxtFatherName;
    @BindView(R.id.txtMotherName)
    TextView mTxtMotherName;
    @BindView(R.id.edtContent)
    TextView mTxtDesc;
    @BindView(R.id.txtClassName)
    TextView mTxtclass;
    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;

    /**
     * Id and title of the shown note, kept for the comment screen; they stay null until the intent
     * item or the server reply sets them.
     */
    private String parentNoteId, title;
    /**
     * Created in onCreate before any request can start; the callbacks still check it for null.
     */
    private LoadingDialog progressDialog;

    /**
     * onCreateOptionsMenu reads this to decide whether to add the comment action; only the
     * diary-item path with the back extra clears it.
     */
    private boolean showCommentMenu = true;

    /**
     * Fetches one note by id using the given connection string and fills the views from the reply.
     * Without network it only shows a toast and returns, so the dialog is never shown in that
     * case. The body carries DbCon and ParentNoteId, and the reply arrives asynchronously through
     * the callback below.
     */
    private void loadParentNote(String parentNoteId, String dbCon) {
        if (!NetworkUtils.isConnected(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();

        JsonObject body = new JsonObject();
        body.addProperty("DbCon", dbCon);
        body.addProperty("ParentNoteId", parentNoteId);

        ApiClient.getInstance(this).getApiService().getNoteDetails(AppUtils.getToken(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A successful reply with a body has three outcomes: Status OK only closes the
                // dialog, Success fills the screen, and any other status shows the server's
                // Message text.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null) progressDialog.dismiss(AdminNoteDetailActivity.this);

                        } else {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // A null ParentNoteDetail leaves the views as they were but still
                                // closes the dialog.
                                if (!response.body().get("ParentNoteDetail").isJsonNull()) {
                                    JsonObject object = response.body().getAsJsonObject("ParentNoteDetail");
                                    // Each JSON null becomes an empty string, so the text views
                                    // are never given null and the comment screen gets an empty id
                                    // rather than a null one.
                                    AdminNoteDetailActivity.this.parentNoteId = !object.get("ParentNoteId").isJsonNull() ? object.get("ParentNoteId").getAsString() : "";
                                    title = !object.get("Title").isJsonNull() ? object.get("Title").getAsString() : "";

                                    mTxtTitle.setText(!object.get("Title").isJsonNull() ? object.get("Title").getAsString() : "");
                                    mTxtFatherName.setText(!object.get("FatherName").isJsonNull() ? object.get("FatherName").getAsString() : "");
                                    mTxtMotherName.setText(!object.get("MotherName").isJsonNull() ? object.get("MotherName").getAsString() : "");
                                    mTxtDesc.setText(!object.get("Desc").isJsonNull() ? object.get("Desc").getAsString() : "");
                                    String dateToDisplay;
                                    try {
                                        // Runs of spaces collapse to one, so a day padded with an
                                        // extra space still matches the single-spaced input
                                        // pattern; the output is month abbreviation, day, comma
                                        // and year. If parsing fails, the exception is printed and
                                        // the date view keeps its previous text.
                                        dateToDisplay = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy hh:mma", !object.get("DateCreated").isJsonNull() ? object.get("DateCreated").getAsString().replaceAll(" +", " ") : "").toDate());
                                        mTxtdate.setText(dateToDisplay);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    mTxtclass.setText(!object.get("ClassName").isJsonNull() ? object.get("ClassName").getAsString() : "");
                                    showImage(!object.get("ImgName").isJsonNull() ? object.get("ImgName").getAsString() : "");
                                }
                                if (progressDialog != null) {
                                    progressDialog.dismiss(AdminNoteDetailActivity.this);
                                }
                            } else {
                                Toast.makeText(AdminNoteDetailActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                if (progressDialog != null) progressDialog.dismiss(AdminNoteDetailActivity.this);
                            }
                        }
                        // Returning here limits the generic toast below to HTTP failures and empty
                        // bodies.
                        return;
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(AdminNoteDetailActivity.this);
                        }
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss(AdminNoteDetailActivity.this);
                    }
                }
                // response.message() is the HTTP status text of the reply.
                Toast.makeText(AdminNoteDetailActivity.this, response.message(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures such as timeouts arrive here instead of in onResponse.
                if (progressDialog != null) progressDialog.dismiss(AdminNoteDetailActivity.this);
                Toast.makeText(AdminNoteDetailActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to run before any bound field is used below; ButterKnife locates
        // AdminNoteDetailActivity_ViewBinding for this class.
        ButterKnife.bind(this);

        // The toolbar becomes the action bar with an up arrow, which onOptionsItemSelected handles
        // as android.R.id.home.
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(getString(R.string.details));
        }


        // The dialog must exist before loadParentNote runs, since that method calls show on it
        // without a null check.
        progressDialog = new LoadingDialog(this, "Please wait...");

        if (getIntent().getExtras() != null) {
            // Only an extra_activity_from value of Notification, in any letter case, takes the
            // server path; every other launch expects a DiaryItem parcel.
            if (getIntent().getExtras().containsKey("extra_activity_from") && getIntent().getExtras().getString("extra_activity_from").equalsIgnoreCase("Notification")) {
                // The session value is used when the provider has no row for the school.
                String dbCon = SessionPrefs.getDbCon(this);
                // Prefer the connection string stored for the notification's school
                Cursor cursor = getContentResolver().query(ContentContract.CONTENT_URI, new String[]{"dbCon"}, "school_id =? ", new String[]{getIntent().getExtras().getString(AppUtils.EXTRA_SCHOOL_ID) != null ? getIntent().getExtras().getString(AppUtils.EXTRA_SCHOOL_ID) : SessionPrefs.getSchoolId(this)}, null, null);
                // Only the first matching row is read; the cursor is closed whether or not a row
                // was found.
                if (cursor != null && cursor.moveToNext()) {
                    dbCon = cursor.getString(cursor.getColumnIndexOrThrow("dbCon"));
                }
                if (cursor != null) {
                    cursor.close();
                }
                // A missing ID extra reaches loadParentNote as null.
                loadParentNote(getIntent().getExtras().getString("meltarex.intent.extra.ID"), dbCon);
            } else {
                DiaryItem item = getIntent().getParcelableExtra("meltarex.intent.extra.diary_item");
                // With no parcel the screen stays empty, and the comment action then opens with a
                // null id and title.
                if (item != null) {
                    parentNoteId = item.getId();
                    title = item.getTitle();
                    mTxtTitle.setText(item.getTitle());
                    mTxtFatherName.setText(item.getFatherName());
                    mTxtMotherName.setText(item.getMotherName());
                    mTxtDesc.setText(item.getDesc());
                    String dateToDisplay;
                    try {
                        dateToDisplay = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy hh:mma", item.getDateCreated().replaceAll(" +", " ")).toDate());
                        mTxtdate.setText(dateToDisplay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The mere presence of the back extra hides the comment action; its value is
                    // not read.
                    if(getIntent().getExtras().containsKey("meltarex.intent.extra.back")) {
                        showCommentMenu = false;
                    }

                    // Rebuilds the options menu so onCreateOptionsMenu sees the updated flag.
                    invalidateOptionsMenu();
                    mTxtclass.setText(item.getClassName());
                    showImage(item.getImgName());
                }
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_note_details;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true keeps the menu displayed, with items left as onCreateOptionsMenu built
        // them.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog if a request is still pending when the activity goes away.
        if (progressDialog != null) {
            progressDialog.dismiss(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(showCommentMenu) {
            final Drawable iconReply = getResources().getDrawable(R.drawable.ic_comment);
            // Item id 1 is the value matched in onOptionsItemSelected; the empty title leaves only
            // the icon visible.
            menu.add(1, 1, 1, "").setIcon(iconReply).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            // Passes the note id and title last set by either load path; the case has no return,
            // so control falls through to the superclass call.
            case 1:
                Intent comment = new Intent(this, AdminNoteCommentActivity.class);
                comment.putExtra("meltarex.intent.extra.ID", parentNoteId);
                comment.putExtra("meltarex.intent.extra.name", title);
                startActivity(comment);

        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the image container's content with at most one tappable image; an empty or null
     * name leaves the container empty.
     */
    private void showImage(String imageUrl) {
        LinearLayout llImage = findViewById(R.id.llImage);
        llImage.removeAllViews();
        if (!TextUtils.isEmpty(imageUrl)) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View attachmentView = inflater.inflate(R.layout.image_view_home_work, null);
            ImageView imageView = attachmentView.findViewById(R.id.imageviewMain);
            imageView.setImageDrawable(AppUtils.getDrawable(this, R.drawable.gallery_info));
            attachmentView.findViewById(R.id.btnCross).setVisibility(View.GONE);
            // Relative names are expanded to a full URL; for example a b.jpg becomes the base URL,
            // then ParentNoteImages/, the school code, a slash and a b.jpg.
            String completeUrl = URLUtil.isValidUrl(imageUrl) ? imageUrl : SessionPrefs.getBaseUrl(this) + "ParentNoteImages/" + SessionPrefs.getSchoolCode(this) + "/" + imageUrl;
            // Spaces are escaped only for loading; the click handler passes the unescaped URL to
            // the slide screen.
            Glide.with(this)
                    .load(completeUrl.replace(" ", "%20"))
                    .into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The slide screen receives a list holding this single URL.
                    ArrayList<String> rottenImageList = new ArrayList<String>();
                    rottenImageList.add(completeUrl);
                    startActivity(new Intent(AdminNoteDetailActivity.this, ImageSlideActivtiy.class).putStringArrayListExtra("meltarex.intent.extra.IMAGES", rottenImageList));

                }
            });
            llImage.addView(attachmentView);
        }
    }

}
