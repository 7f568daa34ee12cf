package com.meltarex.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.StrictMode;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meltarex.R;
import com.meltarex.adapter.DashboardAdapter;
import com.meltarex.adapter.DashboardSectionAdapter;
import com.meltarex.adapter.DashboardSubAdapter;
import com.meltarex.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.model.DashboardItem;
import app.model.Kid;

import util.AppUtils;
import utils.LoadingDialog;
import utils.PermissionUtils;
import util.SessionPrefs;

import base.BaseActivity;
import session.SessionHelper;

import app.adapter.ImagePagerAdapter;
import app.network.api.ApiClient;
import provider.ContentContract;

/**
 * Dashboard screen whose content depends on the stored user type: it shows badges, student
 * details, a school title, route data and QR scanning, and it sends the FCM token.
 */
public class DashboardActivityUna extends BaseActivity {
    private String callFrom = "";
    String userRole;
    private ArrayList<DashboardItem> menuItems;

    @BindView(R.id.mActionBarToolbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.vpPager)
    ViewPager vpPager;
    @BindView(R.id.layout_pager)
    RelativeLayout layoutPager;
    @BindView(R.id.layoutButtons)
    LinearLayout layoutButtons;
    @BindView(R.id.layoutWarningCards)
    LinearLayout layoutWarningCards;
    @BindView(R.id.layout_students)
    RelativeLayout layoutWc;
    @BindView(R.id.bottom_linkbar)
    RelativeLayout bottomLinkbar;
    @BindView(R.id.btn_messages)
    Button btnMessages;
    @BindView(R.id.btn_warning_cards)
    Button btnWarningCards;
    @BindView(R.id.cardDasboard)
    CardView cardDasboard;
    @BindView(R.id.layout_student_profile)
    RelativeLayout layoutStudentProfile;
    @BindView(R.id.layout_present_warning_card)
    RelativeLayout layoutPresentWarningCard;
    @BindView(R.id.layout_messages)
    RelativeLayout layoutMessages;
    @BindView(R.id.layout_chat_admin)
    RelativeLayout layoutChatAdmin;
    @BindView(R.id.txt_count_wc)
    TextView txtCountWc;
    @BindView(R.id.txt_count_message)
    TextView txtCountMessage;
    @BindView(R.id.txt_chat_count)
    TextView txtChatCount;
    @BindView(R.id.mImgStudent)
    CircleImageView mImgStudent;
    @BindView(R.id.mTxtTitle)
    TextView mTxtTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTxtName)
    TextView mTxtName;
    @BindView(R.id.mTxtCards)
    TextView mTxtCards;
    @BindView(R.id.mRecyclerViewSub)
    RecyclerView mRecyclerViewSub;
    @BindView(R.id.mTxtCount)
    TextView mTxtCount;
    @BindView(R.id.mLayoutCards)
    LinearLayout mLayoutCards;
    @BindView(R.id.mRecyclerMainModule)
    RecyclerView mRecyclerMainModule;
    @BindView(R.id.mImmgCategory)
    ImageView mImmgCategory;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.mLayoutNotifications)
    RelativeLayout mLayoutNotifications;

    @BindView(R.id.recyclerAnalysis) RecyclerView recyclerAnalysis;
    @BindView(R.id.mLayoutHelpNeeded) RelativeLayout mLayoutHelpNeeded;
    @BindView(R.id.recyclerGenerals) RecyclerView recyclerGenerals;
    @BindView(R.id.txtMainModule) TextView txtMainModule;
    @BindView(R.id.mLayoutAnnouncements) RelativeLayout mLayoutAnnouncements;
    @BindView(R.id.mTxtSessionWarning) TextView mTxtSessionWarning;
    @BindView(R.id.txtDailyAnalysis) TextView txtDailyAnalysis;
    @BindView(R.id.recyclerCards) RecyclerView recyclerCards;
    @BindView(R.id.txtGenerals) TextView txtGenerals;
    @BindView(R.id.txtNotificationsCount) TextView txtNotificationsCount;
    @BindView(R.id.txtAnnouncementsCount) TextView txtAnnouncementsCount;
    @BindView(R.id.view_generals) View viewGenerals;
    @BindView(R.id.view_analysis) View viewAnalysis;
    @BindView(R.id.view_cards) View viewCards;

    @BindView(R.id.txtStudentName) TextView txtStudentName;
    @BindView(R.id.txtAdmissionCode) TextView txtAdmissionCode;
    @BindView(R.id.txtClassSection) TextView txtClassSection;

    private SessionHelper sessionHelper;

    @BindView(R.id.txt_attendance)
    TextView txtPresent;

    ArrayList<String> imagePaths = new ArrayList<>();


    private ImagePagerAdapter dataService;
    private ContentResolver contentResolver;

    private int currentPage = 0;
    private int mode, dropPosition;
    private String contactInfo;
    /**
     * isCardsLoaded starts false until the cards have been loaded.
     */
    private boolean isCardsLoaded = false, canApproveWork;
    private int pageCount = 0;

    private DashboardAdapter dashboardAdapter;
    private DashboardSubAdapter subAdapter;
    private DashboardSectionAdapter adminMainAdapter;
    private DashboardSectionAdapter secondSectionAdapter;
    private DashboardSectionAdapter analysisAdapter;
    private DashboardSectionAdapter fourthSectionAdapter;
    private DashboardSectionAdapter fifthSectionAdapter;
    private DashboardSectionAdapter cardsAdapter;
    private LoadingDialog loadingDialog;

    static {
        // Set in a static block so vector support is on before any instance inflates views that
        // reference vector drawables.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private void openPdf(String paUrl) {
        Uri path = Uri.parse(paUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Resolve a handler first because startActivity throws when no app accepts an
        // application/pdf view intent.
        List<ResolveInfo> test = getPackageManager().queryIntentActivities(intent, 0);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (test.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(DashboardActivityUna.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
        }
    }

    private void showInfoDialog() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setMessage(createLinkText())
                .setTitle("Info")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Pressing OK starts the scan, so the info text is read before scanning.
                        sessionHelper.initiateScan();
                    }
                }).show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) dialog.findViewById(android.R.id.message)).setLinksClickable(true);
    }

    private void openWebsite() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(SessionPrefs.getWebsiteUrl(this)));
        startActivity(intent);
    }

    private void submitQrCode(String qrCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("QRCode", qrCode);
        jsonObject.addProperty("UserId", SessionPrefs.getUserId(this));
        jsonObject.addProperty("UserTypeId", SessionPrefs.getUserTypeId(this));
        // The request body carries the current DbCon, the scanned code and the user's id and type.
        ApiClient.getInstance(this).getApiService().submitQrCode(AppUtils.getApiUrl(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss(DashboardActivityUna.this);
                }
                Toast.makeText(DashboardActivityUna.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(DashboardActivityUna.this);
                        }
                        // Status "OK" does nothing; only "Success" shows the confirmation, and any
                        // other status closes the dialog silently.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")
                        ) {
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(DashboardActivityUna.this, "QR code scanned successfully.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(DashboardActivityUna.this);
                        }
                        Toast.makeText(DashboardActivityUna.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss(DashboardActivityUna.this);
                    }
                    Toast.makeText(DashboardActivityUna.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void requestCameraPermission() {
        // The permission result arrives with request code 2.
        ActivityCompat.requestPermissions(this,
                PermissionUtils.CAMERA,
                2);
    }

    private void updateFcmToken(String token) {
        try {
            if (!TextUtils.isEmpty(token)) {
                JsonArray dbConsArray = new JsonArray();
                if (!TextUtils.isEmpty(SessionPrefs.getDbConList(getApplicationContext()))) {
                    dbConsArray = AppUtils.parseDbCons(SessionPrefs.getDbConList(getApplicationContext()));
                }
                JsonArray array = new JsonArray();
                // One entry is sent per stored connection, using each item's "dbcon" field; with
                // no stored list, only the current DbCon is sent.
                if (dbConsArray.size() > 0) {
                    for (int i = 0; i < dbConsArray.size(); i++) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("DbCon", dbConsArray.get(i).getAsJsonObject().get("dbcon").getAsString());
                        array.add(jsonObject);
                    }
                } else {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
                    array.add(jsonObject);
                }
                JsonObject obj = new JsonObject();
                obj.add("DbCons", array);
                obj.addProperty("DeviceTypeId", "1");
                // User type 2 is keyed by its UserId; every other type is keyed by the StudentId.
                obj.addProperty("Id", SessionPrefs.getUserTypeId(getApplicationContext()) != 2 ? SessionPrefs.getStudentId(getApplicationContext()) : SessionPrefs.getUserId(getApplicationContext()));
                obj.addProperty("NewFCMToken", token);
                // The old token is read before saveFcmToken overwrites it, so the request carries
                // the previous token alongside the new one.
                obj.addProperty("OldFCMToken", SessionPrefs.getOldFcmToken(getApplicationContext()));
                obj.addProperty("UserTypeId", SessionPrefs.getUserTypeId(getApplicationContext()));
                // Failures and responses are both ignored; the token is saved locally either way.
                ApiClient.getInstance(this).getApiService().updateFcmToken(AppUtils.getApiUrl(this), obj).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    }
                });
            }
            // The token is stored even when it is empty, and it is stored right after the request
            // is queued, whatever the server later answers.
            SessionPrefs.saveFcmToken(getApplicationContext(), token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateBadgeCounts() {
        // The warning-card badge stays hidden while the button reads "Leaves", compared
        // case-insensitively.
        if (!btnWarningCards.getText().toString().equalsIgnoreCase("Leaves")) {
            int count = getCountByName("WCards");
            if (count != 0) {
                // Badges show at most "9+"; the chat line keeps the exact number. For example, 12
                // messages show "9+" on the button and "12 New" in chat.
                if (count > 9) {
                    txtCountWc.setText("9+");
                } else {
                    txtCountWc.setText(String.valueOf(count));
                }
                txtCountWc.setVisibility(View.VISIBLE);
            } else {
                txtCountWc.setVisibility(View.INVISIBLE);
            }
        } else {
            txtCountWc.setVisibility(View.INVISIBLE);
        }

        int messageCount = getCountByName("Messaging");
        int noticesCount = getCountByName("Notices");

        // A count of zero hides both message indicators.
        if (messageCount == 0) {
            txtCountMessage.setVisibility(View.INVISIBLE);
            txtChatCount.setVisibility(View.INVISIBLE);
        } else {
            if (messageCount > 9) {
                txtCountMessage.setText("9+");
                txtChatCount.setText(messageCount + " New");
            } else {
                txtCountMessage.setText(String.valueOf(messageCount));
                txtChatCount.setText(messageCount + " New");
            }
            txtCountMessage.setVisibility(View.VISIBLE);
            txtChatCount.setVisibility(View.VISIBLE);
        }

        // A count of zero hides the announcements label.
        if (noticesCount == 0) {
            txtAnnouncementsCount.setVisibility(View.INVISIBLE);
        } else {
            txtAnnouncementsCount.setText(noticesCount + " New");
            txtAnnouncementsCount.setVisibility(View.VISIBLE);
        }
    }

    private void bindStudentInfo(Kid kid) {
        edtSearch.setVisibility(View.GONE);
        // getExtras() is dereferenced directly, so this activity expects to be started with
        // extras.
        if (getIntent().getExtras().containsKey(AppUtils.PHOTO_URL_EXTRA))
            Glide.with(getApplicationContext()).load(getIntent().getExtras().getString(AppUtils.PHOTO_URL_EXTRA)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(mImgStudent);
        else
            mImgStudent.setImageResource(R.drawable.person_image_empty);
        txtStudentName.setText(getIntent().getExtras().getString("meltarex.intent.extra.name"));
        // A null kid hides the admission line instead of showing empty values.
        if (kid != null) {
            txtAdmissionCode.setText("Admission no. : "+kid.getAdmissionNo());
            txtClassSection.setText("Class Name : "+kid.getClassName());

            txtAdmissionCode.setVisibility(View.VISIBLE);
        } else {
            txtAdmissionCode.setVisibility(View.GONE);
        }
    }

    private void loadStudentPhoto() {
        try {
            layoutStudentProfile.setVisibility(View.VISIBLE);
            layoutPresentWarningCard.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(SessionPrefs.getStudentName(this)))
                txtStudentName.setText(SessionPrefs.getStudentName(this));
            // The photo URL is the image base URL, then "Pics/", the school code and the photo
            // name.
            if (!TextUtils.isEmpty(SessionPrefs.getStudentPhotoName(this)))
                Glide.with(getApplicationContext()).load(SessionPrefs.getImageBaseUrl(this) + "Pics/" + SessionPrefs.getSchoolCode(this) + "/" + SessionPrefs.getStudentPhotoName(this)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(mImgStudent);
            else
                mImgStudent.setImageResource(R.drawable.person_image_empty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadActionBarTitle() {
        try {
            // The provider is queried with only the current DbCon, so at most that connection's
            // name is used.
            Cursor cursor = contentResolver.query(ContentContract.CONTENT_URI,
                    new String[]{"dbCon", "name"}, "dbCon =? ", new String[]{SessionPrefs.getDbCon(this)}, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // User type 2 sees the app name; other types see the name from the content row
                // matching the current DbCon, and nothing changes when no row matches.
                if (SessionPrefs.getUserTypeId(this) == 2) {
                    mTxtTitle.setVisibility(View.GONE);
                    getSupportActionBar().setTitle(getString(R.string.app_name));
                } else {
                    mTxtTitle.setVisibility(View.VISIBLE);
                    getSupportActionBar().setTitle("");
                    mTxtTitle.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    // Selecting the title view is what lets a marquee-ellipsized TextView scroll.
                    mTxtTitle.setSelected(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupMenuItems(Menu menu) {
        MenuItem notificationItem = menu.findItem(R.id.action_notification);
        MenuItem sessionItem = menu.findItem(R.id.action_session);
        // The session switcher is shown only to user types 1, 9 and 10.
        sessionItem.setVisible((SessionPrefs.getUserTypeId(this) == 1)|| SessionPrefs.getUserTypeId(this) == 9 || SessionPrefs.getUserTypeId(this) == 10);
        notificationItem.setVisible(true);
        notificationItem.setIcon(AppUtils.getTintedIcon(this, R.drawable.ic_contact_phone_white));
        notificationItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                DashboardActivityUna.this.startActivity(new Intent(DashboardActivityUna.this, ContactUsActivity.class));
                return true;
            }
        });

        sessionItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The chosen session comes back as an activity result with request code 300.
                startActivityForResult(new Intent(DashboardActivityUna.this, SessionListActivity.class), 300);
                return true;
            }
        });
    }

    // Asks user type 3 to change the password while it is still the default one.
    private void checkDefaultPassword() {
        try {
            // The stored value is split on ':' and its second field is compared; a value without
            // ':' throws here and the catch skips the prompt.
            String[] passwordInfo = SessionPrefs.getPasswordInfo(this).split(":");
            if (passwordInfo[1].equalsIgnoreCase("DefaultPassword") && SessionPrefs.getUserTypeId(this) == 3) {
                // The dialog cannot be cancelled, so OK, which opens the password screen, is the
                // only way to close it.
                new AlertDialog.Builder(this).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(DashboardActivityUna.this, ChangePasswordActivity.class));
                    }
                }).setMessage("Your default password is DefaultPassword, please change this.").setCancelable(false).create().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchRouteInfo() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("DropRouteId", SessionPrefs.getDropRouteId(this));
        jsonObject.addProperty("PickRouteId", SessionPrefs.getPickRouteId(this));
        ApiClient.getInstance(this).getApiService().getRouteInfo(AppUtils.getApiUrl(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss(DashboardActivityUna.this);
                }
                Toast.makeText(DashboardActivityUna.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(DashboardActivityUna.this);
                        }
                        // Status "OK" is accepted with no action; only "Success" updates the route
                        // values, and any other status only closes the dialog.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")
                                ) {
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            try {
                                if (response.body().has("RouteUrl") && !TextUtils.isEmpty(response.body().get("RouteUrl").getAsString())) {
                                    String routeUrl = response.body().get("RouteUrl").getAsString();
                                    // A non-empty RouteUrl is stored, and the saved trip id is
                                    // left as it was.
                                    SessionPrefs.setRouteUrl(DashboardActivityUna.this, routeUrl);
                                } else {
                                    // Without a RouteUrl the stored URL is cleared, and the trip
                                    // id is set from the pick trip if positive, else the drop trip
                                    // if positive, else emptied. For example, PickTripId 0 and
                                    // DropTripId 14 store "14".
                                    SessionPrefs.setRouteUrl(DashboardActivityUna.this, "");
                                    if ( (response.body().get("PickTripId").getAsInt() > 0 || response.body().get("DropTripId").getAsInt() > 0))
                                        SessionPrefs.setTripId(DashboardActivityUna.this, response.body().get("PickTripId").getAsInt() > 0 ? response.body().get("PickTripId").getAsString() : response.body().get("DropTripId").getAsString());
                                    else SessionPrefs.setTripId(DashboardActivityUna.this, "");

                                }
                                // Rebind the tiles after the stored route values change; a parse
                                // failure skips this refresh because it sits inside the same try.
                                dashboardAdapter.notifyDataSetChanged();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(DashboardActivityUna.this);
                        }
                        Toast.makeText(DashboardActivityUna.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss(DashboardActivityUna.this);
                    }
                    Toast.makeText(DashboardActivityUna.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Builds the info text with a clickable portal link chosen by user type.
    private SpannableString createLinkText() {
        String firstPart = "";
        // Types 1 and 9 share the admin link; other user types keep firstPart empty.
        switch (SessionPrefs.getUserTypeId(this)) {
            case 1:
                firstPart = "http://schoolportal.example/adminportal";
                break;
            case 2:
                firstPart = "http://schoolportal.example/login";
                break;
            case 3:
                firstPart = "http://schoolportal.example/portal";
                break;
            case 9:
                firstPart = "http://schoolportal.example/adminportal";
                break;
        }
        String text = "Open " + firstPart + " and scan";
        SpannableString linkPart = new SpannableString(text);
        // The span covers exactly the URL inside the sentence, so only that part of the text
        // reacts to taps.
        int startIndexForFirstPart = text.indexOf(firstPart);
        int endIndexForFirstPart = startIndexForFirstPart + firstPart.length();
        // firstPart is reassigned in the switch, so this single-assignment copy is what the
        // anonymous span may capture.
        String htmlString0 = firstPart;
        linkPart.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(htmlString0));
                startActivity(browser);
            }
        }, startIndexForFirstPart, endIndexForFirstPart,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return linkPart;
    }
}
