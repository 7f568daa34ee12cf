/*
 * Builds a school dashboard whose tiles depend on the signed-in role, and routes taps on those
 * tiles to other screens. onCreate binds the views, starts a four-second image slider, connects
 * every grid adapter to openDashboardItem and reads the caller's extras, above all the role string
 * kept in userRole. onResume then checks the session, picks a builder for that role and, at most
 * every ten minutes, calls fetchDashboardData. That call's callback stores the server's answer in
 * SessionPrefs and runs the same role builders again. The builders share the menuItems scratch
 * list and the section adapters, and read badge numbers from a content provider through
 * getCountByName. Logout posts to the server, then leaves the push topics and restarts at the
 * login screen in a cleared task.
 */
package com.meltarex.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.meltarex.Fragment.AllTeacherTimeTableFragment;
import com.meltarex.Fragment.PreviousWarningCardFragment;
import com.meltarex.Fragment.StudentAttendanceCalendarFargment;
import com.meltarex.LoginActivity;
import com.meltarex.R;
import com.meltarex.adapter.DashboardAdapter;
import com.meltarex.adapter.DashboardSectionAdapter;
import com.meltarex.adapter.DashboardSubAdapter;
import com.meltarex.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.model.DashboardItem;
import app.model.Kid;

import util.AppUtils;
import util.DateUtils;
import util.SessionPrefs;
import utils.DeviceInfo;
import utils.LoadingDialog;
import utils.PermissionUtils;

import base.BaseActivity;
import network.NetworkUtils;
import prefs.PreferenceHelper;
import scanner.ScanIntegrator;
import scanner.ScanResult;

import app.adapter.ImagePagerAdapter;
import app.network.api.ApiClient;
import provider.ContentContract;
import provider.CountContract;

/**
 * Dashboard screen whose content depends on the stored user type: it shows badges, student
 * details, a school title, route data and QR scanning, and it sends the FCM token.
 *
 * Dashboard screen that fills several grids of DashboardItem tiles. Which tiles appear, and in
 * what order, depends on whether the admin or teacher loader runs and on flags and strings stored
 * in SessionPrefs.
 *
 * This dashboard turns a tapped tile into a screen, a web page, a dialog or a message. The result
 * depends on the tile's name and the signed-in user's role.
 */
public class DashboardActivityUna extends BaseActivity {
    // Screen state
    private String callFrom = "";
    /**
     * Role name from the USER_TYPE extra. onResume, the refresh callback and openDashboardItem
     * compare it ignoring case to choose tiles and targets. A RESULT_OK from the session list
     * (request 300) replaces it with "admin", and nothing else sets it. onResume calls methods on
     * it whenever the user is logged in, so it needs a value by then.
     */
    String userRole;
    /**
     * Scratch list shared by every builder. Each section starts with a new ArrayList, so a list
     * already handed to an adapter is not changed by the next section's additions.
     */
    private ArrayList<DashboardItem> menuItems;
    /**
     * Taken once at the start of onCreate, before any query. Used for the school row in
     * ContentContract and for the badge numbers in CountContract.
     */
    private ContentResolver contentResolver;
    private int mode;
    /**
     * Tracking mode kept across a runtime permission request: openDashboardItem stores 1 or 3
     * before asking, and the grant branch of onRequestPermissionsResult passes it to
     * openBusTracking.
     */
    private int dropPosition = 0;
    /**
     * Account text from the contact-info extra, passed to the contact screen under
     * AppUtils.ACCOUNT. It stays null when the caller did not send it.
     */
    private String contactInfo;
    /**
     * True when the intent has extras but no back extra. With the back extra, or with no extras at
     * all, it stays false. Parent and student dashboards show the toolbar up arrow only when it is
     * true.
     */
    private boolean isCardsLoaded = false;
    private boolean canApproveWork;
    /**
     * Scanner helper: showInfoDialog starts a scan with it, and onActivityResult reads the
     * returned result through ScanIntegrator's static parser.
     */
    private ScanIntegrator sessionHelper;
    /**
     * Created in onCreate and shown before logout. The network callbacks dismiss or hide it, and
     * onDestroy dismisses it safely.
     */
    private LoadingDialog loadingDialog;

    /**
     * Two-column grid on mRecyclerView. The accounts, transport and events builders fill it, and a
     * tap anywhere on an item opens that item.
     */
    private DashboardAdapter dashboardAdapter;
    /**
     * Three-column grid on mRecyclerViewSub. A tap anywhere on an item goes to openDashboardItem.
     */
    private DashboardSubAdapter subAdapter;
    /**
     * The section adapters share one item type and listener shape, and the role builders decide
     * which RecyclerView each one lands on. For example, secondSectionAdapter fills the
     * four-column main grid for the admin and teacher roles but the fee grid in recyclerAnalysis
     * for the Administrative role.
     */
    private DashboardSectionAdapter adminMainAdapter;
    private DashboardSectionAdapter mainModuleAdapter;
    private DashboardSectionAdapter secondSectionAdapter;
    private DashboardSectionAdapter analysisAdapter;
    private DashboardSectionAdapter fourthSectionAdapter;
    private DashboardSectionAdapter fifthSectionAdapter;
    /**
     * Cards grid adapter. It is attached to recyclerCards in onCreate and refilled by the admin
     * and Academic builders with card tiles that carry counts.
     */
    private DashboardSectionAdapter cardsAdapter;

    // UI components
    @BindView(R.id.mActionBarToolbar)
    Toolbar mActionBarToolbar;
    /**
     * Image slider. The timer in onCreate pages it, and its height is set to a third of the screen
     * width.
     */
    @BindView(R.id.vpPager)
    ViewPager vpPager;
    @BindView(R.id.layout_pager)
    RelativeLayout layoutPager;
    /**
     * Row of header buttons. The teacher setup shows it when leaves are enabled, populateDashboard
     * shows it for staff users, and several other role builders hide it.
     */
    @BindView(R.id.layoutButtons)
    LinearLayout layoutButtons;
    /**
     * Warning-card layout, hidden for teachers by setupTeacherView.
     */
    @BindView(R.id.layoutWarningCards)
    LinearLayout layoutWarningCards;
    /**
     * Student layout, hidden by the admin, Academic and Administrative builders.
     */
    @BindView(R.id.layout_students)
    RelativeLayout layoutWc;
    @BindView(R.id.bottomLinkBar)
    RelativeLayout bottomLinkbar;
    /**
     * Its text doubles as a mode flag. When set to "Leaves" by the parent/student or teacher
     * setup, updateBadgeCounts hides the warning-card badge, and onClick opens leave applications
     * instead of the warning cards screen.
     */
    @BindView(R.id.btnWarningCards)
    Button btnWarningCards;
    @BindView(R.id.btnMessages)
    Button btnMessages;
    @BindView(R.id.cardDasboard)
    CardView cardDasboard;
    /**
     * Profile header. bindStudentInfo and loadStudentPhoto fill it, onCreate hides it for most
     * callers, and a tap on it opens a profile screen chosen by role.
     */
    @BindView(R.id.layoutStudentProfile) RelativeLayout layoutStudentProfile;
    @BindView(R.id.layout_present_warning_card)
    RelativeLayout layoutPresentWarningCard;
    @BindView(R.id.layout_messages)
    RelativeLayout layoutMessages;
    /**
     * Chat-admin layout. It is shown only when the chat-admin feature flag is on, and a tap on it
     * opens messaging.
     */
    @BindView(R.id.layoutChatAdmin)
    RelativeLayout layoutChatAdmin;
    /**
     * Small badge counters. A value above nine shows as "9+", and zero hides the badge.
     */
    @BindView(R.id.txt_count_wc)
    TextView txtCountWc;
    @BindView(R.id.txt_count_message)
    TextView txtCountMessage;
    /**
     * Chat badge. It shows the full count with " New" appended, not the capped form.
     */
    @BindView(R.id.txt_chat_count)
    TextView txtChatCount;
    /**
     * Filled from the PHOTO_URL extra, from the stored photo name, or with a placeholder image.
     */
    @BindView(R.id.mImgStudent)
    CircleImageView mImgStudent;
    /**
     * School name line. loadActionBarTitle and the builders that read the school row set it, and
     * it is selected so that its text can scroll.
     */
    @BindView(R.id.mTxtTitle)
    TextView mTxtTitle;
    /**
     * Two-column main grid, used by the accounts, transport and events roles.
     */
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
    /**
     * Four-column main grid. Every role builder except accounts, transport and events attaches a
     * section adapter here.
     */
    @BindView(R.id.mRecyclerMainModule)
    RecyclerView mRecyclerMainModule;
    @BindView(R.id.mImmgCategory)
    ImageView mImmgCategory;
    /**
     * Search field. The keyboard's search action opens the student search screen, and several role
     * builders hide the field.
     */
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.mLayoutNotifications)
    RelativeLayout mLayoutNotifications;

    /**
     * Four-column analysis grid. The admin builder fills it with daily items, and the
     * Administrative builder with fee tiles.
     */
    @BindView(R.id.recyclerAnalysis) RecyclerView recyclerAnalysis;
    @BindView(R.id.mLayoutHelpNeeded) RelativeLayout mLayoutHelpNeeded;
    /**
     * Four-column general grid, holding media, downloads, help and Settings tiles for most roles.
     */
    @BindView(R.id.recyclerGenerals) RecyclerView recyclerGenerals;
    @BindView(R.id.txtMainModule) TextView txtMainModule;
    @BindView(R.id.mLayoutAnnouncements) RelativeLayout mLayoutAnnouncements;
    /**
     * Shown whenever SessionPrefs reports the session as not valid. onCreate checks this, and
     * every onResume checks it again.
     */
    @BindView(R.id.mTxtSessionWarning) TextView mTxtSessionWarning;
    @BindView(R.id.txtDailyAnalysis) TextView txtDailyAnalysis;
    /**
     * Four-column cards grid. The roles that do not use it hide it together with its header and
     * divider.
     */
    @BindView(R.id.recyclerCards) RecyclerView recyclerCards;
    @BindView(R.id.txtGenerals) TextView txtGenerals;
    /**
     * Notifications badge. The startup-data callback sets it from NotificationCount.
     */
    @BindView(R.id.txtNotificationsCount) TextView txtNotificationsCount;
    @BindView(R.id.txtAnnouncementsCount) TextView txtAnnouncementsCount;
    @BindView(R.id.view_generals) View viewGenerals;
    @BindView(R.id.view_analysis) View viewAnalysis;
    @BindView(R.id.view_cards) View viewCards;

    @BindView(R.id.txtStudentName) TextView txtStudentName;
    @BindView(R.id.txtAdmissionCode) TextView txtAdmissionCode;
    @BindView(R.id.txtClassSection) TextView txtClassSection;

    /**
     * Attendance badge. Its background must be a GradientDrawable, because the refresh callback
     * casts it to that type to recolour it.
     */
    @BindView(R.id.txt_attendance)
    TextView txtPresent;

    // Image slider configuration
    ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Pager adapter built over the imagePaths list itself. loadScrollerImages therefore refills
     * the list in place, and notifyDataSetChanged is enough to show new pictures.
     */
    private ImagePagerAdapter dataService;
    /**
     * Index that the next timer tick shows. It wraps to zero on reaching pageCount and follows the
     * user's swipes.
     */
    private int currentPage = 0;
    /**
     * Number of slider pictures, set by loadScrollerImages. The timer wraps on it.
     */
    private int pageCount = 0;
    /**
     * Kept only so that onDestroy can cancel the repeating task.
     */
    private Timer sliderTimer;

    static {
        // Lets AppCompat load vector drawables from resources on older platforms. Because it sits
        // in a static block, it runs once when the class loads, before any view of this screen
        // inflates.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The resolver is taken before any of the queries below need it; loadActionBarTitle uses
        // it later in onCreate.
        contentResolver = this.getContentResolver();
        // Binds every @BindView field. All the view work that follows depends on it, so it must
        // stay ahead of it.
        ButterKnife.bind(this);
        // Asks for the push token asynchronously. Its callback stores the token in SessionPrefs
        // some time after onCreate has moved on.
        saveFcmToken();
        AppUtils.setDrawableStart(edtSearch,R.drawable.ic_search_black_24dp,this);
        AppUtils.configureActivity(this);

        if (mActionBarToolbar != null) {
           setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // Fills imagePaths before the pager adapter is built, so the first pictures are there at
        // once. The startup-data callback runs this again.
        loadScrollerImages();

        sessionHelper = new ScanIntegrator(this);
        loadingDialog = new LoadingDialog(this,
                "Please wait...");

        // The bottom link bar starts hidden, but it still anchors the permission snackbars.
        bottomLinkbar.setVisibility(View.GONE);
        mTxtCount.setVisibility(View.GONE);
        mImmgCategory.setImageDrawable(AppUtils.getTintedDrawable(this,R.drawable.ic_today_summary, -2,true));
        mTxtName.setText("Today's Summary");

        cardDasboard.setBackgroundColor(AppUtils.getColorCompat(this,R.color.red_light));
        // The keyboard's search action opens the student search screen with the typed text as the
        // name extra. Other actions return false so that the default handling runs.
        edtSearch.setOnEditorActionListener(new EditText.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    startActivity(new Intent(DashboardActivityUna.this, SearchStudentActivity.class)
                            .putExtra("meltarex.intent.extra.name", edtSearch.getText().toString()));
                    return true;
                }
                return false;
            }
        });


        vpPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpPager.getAdapter();
            }
        });
        // Built over the shared imagePaths list. A tap on an image does nothing.
        dataService = new ImagePagerAdapter(this, imagePaths,
                new ImagePagerAdapter.OnImageClickListener() {
                    @Override
                    public void onImageClick(int position) {

                    }
                });
        vpPager.setAdapter(dataService);

        // The Timer runs its task on its own background thread. Each tick therefore posts to this
        // handler, created on the main thread, so the pager is moved on the main thread.
        final Handler handler = new Handler();

        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                // Wraps after the last page. With three pictures the pager shows pages 0, 1 and 2;
                // currentPage then reaches 3, equals pageCount, and restarts at 0.
                if (currentPage == pageCount) {
                    currentPage = 0;
                }
                // Post-increment: this tick shows currentPage with a smooth scroll, and the next
                // tick shows the page after it.
                vpPager.setCurrentItem(currentPage++, true);
            }
        };

        Timer B = new Timer();
        sliderTimer = B;

        // The first tick comes after four seconds, then one every four seconds until onDestroy
        // cancels the timer.
        B.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 4000, 4000);



        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

                // Copies a swiped-to page into currentPage, so the timer carries on from there.
                // Page 0 is not copied, so swiping back to the start leaves the old index in
                // place.
                if (arg0 > 0 && arg0 <= imagePaths.size()) {
                    currentPage=arg0;
                }

            }
        });





        // The pager height is one third of the screen width; for example, 1080 px wide gives a 360
        // px pager. Changing the params in onCreate takes effect at the first layout pass.
        int width=AppUtils.getScreenWidth(this);
        ViewGroup.LayoutParams params1 =layoutPager.getLayoutParams();
        params1.height=width / 3;



        // Sets the school title from the content provider for the current DbCon, before any role
        // builder runs.
        loadActionBarTitle();

        // A toolbar tap shows a dialog with the app's version name. If the package lookup fails,
        // versionName stays null and the dialog shows "null" after the label.
        mActionBarToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivityUna.this);
                builder.setTitle("");
                String versionName = null;
                try {
                    versionName = getPackageManager()
                            .getPackageInfo(getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                TextView textView=new TextView(DashboardActivityUna.this);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                lp.setMargins(30, 10, 0, 0);

                textView.setLayoutParams(lp);
                textView.setText("Version :" + versionName
                        + "\n Acme Apps. All Rights Reserved");
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                builder.setView(textView);
                builder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                            }
                        });
                builder.show();
            }
        });


        // Tells RecyclerView that its own size does not depend on the adapter's contents, so
        // changes to the items do not need a new layout of the parent.
        mRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off for every grid, so a drag inside a grid takes no part in
        // nested scrolling with an enclosing scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerViewSub.setNestedScrollingEnabled(false);
        mRecyclerMainModule.setNestedScrollingEnabled(false);
        recyclerAnalysis.setNestedScrollingEnabled(false);
        recyclerGenerals.setNestedScrollingEnabled(false);
        recyclerCards.setNestedScrollingEnabled(false);

        // Each section adapter opens a tile only when the tapped view is the item's layoutMain.
        // Taps on any other view inside the item are ignored.
        adminMainAdapter =
                new DashboardSectionAdapter(new DashboardSectionAdapter.DashboardSectionListener() {
                    @Override
                    public void onItemClick(View view, DashboardItem obj) {
                        //handle item click events here
                        if(view.getId()==R.id.layoutMain)
                        openDashboardItem(obj);

                    }
                });

        secondSectionAdapter =
                new DashboardSectionAdapter(new DashboardSectionAdapter.DashboardSectionListener() {
                    @Override
                    public void onItemClick(View view, DashboardItem obj) {
                        //handle item click events here
                        if(view.getId()==R.id.layoutMain)
                            openDashboardItem(obj);

                    }
                });

        analysisAdapter =
                new DashboardSectionAdapter(new DashboardSectionAdapter.DashboardSectionListener() {
                    @Override
                    public void onItemClick(View view, DashboardItem obj) {
                        //handle item click events here
                        if(view.getId()==R.id.layoutMain)
                            openDashboardItem(obj);

                    }
                });

        fourthSectionAdapter =
                new DashboardSectionAdapter(new DashboardSectionAdapter.DashboardSectionListener() {
                    @Override
                    public void onItemClick(View view, DashboardItem obj) {
                        //handle item click events here
                        if(view.getId()==R.id.layoutMain)
                            openDashboardItem(obj);

                    }
                });

        fifthSectionAdapter =
                new DashboardSectionAdapter(new DashboardSectionAdapter.DashboardSectionListener() {
                    @Override
                    public void onItemClick(View view, DashboardItem obj) {
                        //handle item click events here
                        if(view.getId()==R.id.layoutMain)
                            openDashboardItem(obj);

                    }
                });

        cardsAdapter =
                new DashboardSectionAdapter(new DashboardSectionAdapter.DashboardSectionListener() {
                    @Override
                    public void onItemClick(View view, DashboardItem obj) {
                        //handle item click events here
                        if(view.getId()==R.id.layoutMain)
                            openDashboardItem(obj);

                    }
                });

        mainModuleAdapter =
                new DashboardSectionAdapter(new DashboardSectionAdapter.DashboardSectionListener() {
                    @Override
                    public void onItemClick(View view, DashboardItem obj) {
                        if(view.getId()==R.id.layoutMain)
                            openDashboardItem(obj);

                    }
                });

        // Unlike the section adapters, the sub grid and main grid adapters open the tile whatever
        // view inside the item was tapped.
        subAdapter = new DashboardSubAdapter(new DashboardSubAdapter.DashboardSubListener() {
            @Override
            public void onItemClick(View v, DashboardItem obj) {
                openDashboardItem(obj);
            }
        });

        dashboardAdapter = new DashboardAdapter(new DashboardAdapter.DashboardListener() {
            @Override
            public void onItemClick(View v, DashboardItem obj) {
               openDashboardItem(obj);
            }
        });

        // Reads the caller's extras. Each key is read only if present, so missing keys leave the
        // field defaults in place (callFrom "", canApproveWork false, contactInfo null).
        Bundle extras = getIntent().getExtras();
        Kid kid = null;
        if (extras != null) {

            if (extras.containsKey("meltarex.intent.extra.USER_TYPE")) {
                userRole=extras.getString("meltarex.intent.extra.USER_TYPE");
            }

            if (extras.containsKey("meltarex.intent.extra.STUDENT_ID")) {
                mode=extras.getInt("meltarex.intent.extra.STUDENT_ID");
            }

            if (extras.containsKey(AppUtils.EXTRA_CONTACT_INFO)) {
                contactInfo=extras.getString(AppUtils.EXTRA_CONTACT_INFO);
            }

            if (extras.containsKey("meltarex.intent.extra.CAN_APPROVE_WORK")) {
                canApproveWork=extras.getBoolean("meltarex.intent.extra.CAN_APPROVE_WORK");
            }

            // Any extras bundle without the back extra marks the cards as loaded. A caller that
            // sets the back extra keeps the up arrow hidden for parents and students.
            isCardsLoaded=!extras.containsKey("meltarex.intent.extra.back");

            if (extras.containsKey("meltarex.intent.extra.diary_item")) {
                kid = extras.getParcelable("meltarex.intent.extra.diary_item");
            }
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.CALL_FROM")) {
                callFrom = getIntent().getExtras().getString("meltarex.intent.extra.CALL_FROM");
            }

            // The student header is filled from the intent only for the two kid-list callers.
            // Every other caller that sends extras has the header hidden here.
            if (callFrom.equalsIgnoreCase("KidsActivity") || callFrom.equalsIgnoreCase("KidsActivityNew")) {
                bindStudentInfo(kid);
            }
            else
                layoutStudentProfile.setVisibility(View.GONE);

        }

        // Coming from the teacher ward screen adds an up arrow, which onOptionsItemSelected
        // handles by finishing.
        if (callFrom.equalsIgnoreCase("TeacherWard")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Each RecyclerView needs its own LayoutManager, because one manager cannot be attached to
        // two views. That is why there are separate four-column managers.
        RecyclerView.LayoutManager mGridLayoutManager =
                new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        RecyclerView.LayoutManager mGridLayoutManager3 =
                new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        RecyclerView.LayoutManager mGridLayoutManager4 =
                new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);

        RecyclerView.LayoutManager mGridLayoutManager4A =
                new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        RecyclerView.LayoutManager mGridLayoutManager4C =
                new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        RecyclerView.LayoutManager mGridLayoutManager4D =
                new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);

         mRecyclerView.setLayoutManager(mGridLayoutManager);
         mRecyclerViewSub.setLayoutManager(mGridLayoutManager3);
         mRecyclerMainModule.setLayoutManager(mGridLayoutManager4);
         recyclerAnalysis.setLayoutManager(mGridLayoutManager4A);
         recyclerCards.setLayoutManager(mGridLayoutManager4D);
         // The cards, sub and main grid adapters are attached here. The main module, analysis and
         // general grids get theirs from the role builders on resume.
         recyclerCards.setAdapter(cardsAdapter);
         recyclerGenerals.setLayoutManager(mGridLayoutManager4C);
        mRecyclerViewSub.setAdapter(subAdapter);

        mRecyclerView.setAdapter(dashboardAdapter);

        // Registers the push token with the server when no registered token is stored.
        // updateFcmToken does nothing while the token it is given is empty.
        if (TextUtils.isEmpty(SessionPrefs.getRegisteredToken(this)))
            updateFcmToken(SessionPrefs.getFcmToken(this));

        if (SessionPrefs.isSessionValid(this))
            mTxtSessionWarning.setVisibility(View.GONE);
        else
            mTxtSessionWarning.setVisibility(View.VISIBLE);

        // Keeps the keyboard closed when the screen opens, even though the search field can take
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Logged-in users get the inflated menu with the contact and session items. Everyone else
        // gets a single, always-shown "Login" item with id 2.
        if (SessionPrefs.isLoggedIn(this)) {
            getMenuInflater().inflate(R.menu.dashboard_menu, menu);
            setupMenuItems(menu);
        } else {
            menu.add(Menu.NONE, 2, 2, "")
                    .setTitle("Login").setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog and stops the slider timer, so no later tick posts to the
        // pager of a destroyed screen.
        if (loadingDialog != null)
            loadingDialog.dismissSafely(this);
        if (sliderTimer != null)
            sliderTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int k = item.getItemId();
        // Home, the toolbar's up arrow, closes this screen.
        if (k == android.R.id.home) {
            finish();
            return true;
        }
        else if (k == R.id.action_logout) {
            // Logout asks for confirmation first. "Yes" calls logout only when the device is
            // connected, and shows the loading dialog that the logout callbacks hide; offline it
            // only shows a toast.
            new AlertDialog.Builder(this).setTitle("Confirm")
                    .setMessage("Are you sure you want to logout ?")
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            })
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if (NetworkUtils.isConnected(DashboardActivityUna.this)) {
                                        loadingDialog.show();
                                        logout();
                                    } else {
                                        Toast.makeText(DashboardActivityUna.this,
                                                getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).create().show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 2 is the one requestCameraPermission uses. Other codes go to the superclass.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (PermissionUtils.allGranted(grantResults)) {
                    // On a grant, tracking opens once the snackbar has appeared, using the mode
                    // that openDashboardItem stored in dropPosition before the request.
                    Snackbar.make(bottomLinkbar, "Permission granted.", Snackbar.LENGTH_SHORT)
                            .setCallback(new Snackbar.Callback() {
                                @Override
                                public void onShown(Snackbar snackbar) {
                                    super.onShown(snackbar);
                                    openBusTracking(dropPosition);
                                }
                            })
                            .show();
                } else {
                    // On a denial, only a longer snackbar is shown and nothing opens.
                    Snackbar.make(bottomLinkbar, "Permission not granted. ", Snackbar.LENGTH_LONG)
                            .setCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(Snackbar transientBottomBar, int event) {
                                    super.onDismissed(transientBottomBar, event);
                                }
                            }).show();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The slider's pictures and page count, in onCreate and again when the dashboard data brings the school's count. */
    private void loadScrollerImages() {
        // Clears first, so a second call replaces the list instead of adding to it. With a count
        // of 3 the list holds base + "ScrollerImages/" + folder + "/1.jpg" through "/3.jpg"; a
        // count of 0 leaves it empty.
        imagePaths.clear();
        for (int k=1;k<=SessionPrefs.getScrollerImageCount(this);k++)
        {
            imagePaths.add(SessionPrefs.getBaseUrl(this) +
                    "ScrollerImages/" + SessionPrefs.getImageFolder(this)+
                    "/" +k +".jpg");
        }
        // The slider timer wraps at this value, so it has to match the list size.
        pageCount=imagePaths.size();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeated on every resume, so the warning follows session changes made on other screens.
        if (SessionPrefs.isSessionValid(this))
            mTxtSessionWarning.setVisibility(View.GONE);
        else
            mTxtSessionWarning.setVisibility(View.VISIBLE);

        // Runs before the role dispatch, so the change-password prompt can appear above the grids
        // being rebuilt.
        checkDefaultPassword();

        // Route info is fetched on each resume, before any refresh of startup data, and again
        // after a successful refresh.
        fetchRouteInfo();

        // Role dispatch: each branch fills or hides sections for one role string, compared
        // ignoring case. Admin and Director use loadTeacherModules, Academic uses
        // loadAdminModules, Administrative uses setupStudentDashboard and Events uses
        // setupTeacherDashboard. A role not in this list leaves the grids as they were.
        if (SessionPrefs.isLoggedIn(this)) {

            if (userRole.equalsIgnoreCase("parent")||
                    userRole.equalsIgnoreCase("student")) {
                if (isCardsLoaded)
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                setupAcademicsDashboard();
            } else if (userRole.equalsIgnoreCase("teacher")) {
                setupTeacherView();
                populateDashboard();
            }
            else if (userRole.equalsIgnoreCase("admin")||
                    userRole.equalsIgnoreCase("Director")) {
                refreshChatLayout();
                loadTeacherModules();

            } else if (userRole.equalsIgnoreCase("transportIncharge")) {
                populateTransportMenu();

            } else if (userRole.equalsIgnoreCase("Accounts")) {
                loadFeesMenu();

            }
            else if (userRole.equalsIgnoreCase("Academic")) {
                showChatAdminLayout();
                loadAdminModules();

            }else if (userRole.equalsIgnoreCase("Administrative")) {
                setupStudentDashboard();
            }else if (userRole.equalsIgnoreCase("Events")) {
                setupTeacherDashboard();
            }else if (userRole.equalsIgnoreCase("Doctor")) {
                setupDoctorDashboard();
            }else if (userRole.equalsIgnoreCase("Library")) {
                setupLibraryDashboard();
            }else if (userRole.equalsIgnoreCase("Reception")) {
                setupReceptionDashboard();
            }


            // An empty auth token after the dispatch ends the session. The API client is reset and
            // all preferences are cleared, each in its own try so one failure does not stop the
            // other; then login starts in a cleared task and this screen finishes.
            if (TextUtils.isEmpty(SessionPrefs.getAuthToken(this))) {
                try {
                    ApiClient.getInstance(this).reset();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    SessionPrefs.clear(this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                Intent mIntent = new Intent(this, LoginActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);

                finish();
            } else {
                // With a stored last date, a refresh runs only when ten minutes or more have
                // passed, the session is valid and the device is online. For example, a last date
                // of 09:00:00 and a time now of 09:05:00 gives 300000 ms, under 600000, so nothing
                // runs; at 09:10:00 the difference is exactly 600000 and the refresh runs.
                if (!TextUtils.isEmpty(SessionPrefs.getLastAppDate(this))) {
                    String m = SessionPrefs.getLastAppDate(this);

                    // The stored text has to follow MM/dd/yyyy HH:mm:ss, the same pattern that
                    // fetchDashboardData writes after a successful refresh.
                    long long_lastAppDate = DateUtils.parseMillis("MM/dd/yyyy HH:mm:ss", m);
                    long long_currDate = DateUtils.now();

                    long milis = long_currDate - long_lastAppDate;

                    // refresh at most once every ten minutes
                    if (milis < 600000L ||
                            !SessionPrefs.isSessionValid(this) ||
                            !NetworkUtils.isConnected(this)) {
                        return;
                    }
                } else {
                    // Without a stored date there is no time limit, only the session and network
                    // checks.
                    if (!SessionPrefs.isSessionValid(this) || !NetworkUtils.isConnected(this)) {
                        return;
                    }
                }
                fetchDashboardData();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dashboard_una;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The scanner's parser returns a result only for its own request. For any other request it
        // returns null, and the result goes to the superclass and then to the session list check.
        ScanResult result = ScanIntegrator.parseActivityResult(requestCode, resultCode, data);
        String message;
        if(result!=null)
        {
            // A scan with no contents shows "Result Not Found". A scan with contents is posted to
            // the server and returns without a toast, unless building the call throws; then the
            // raw contents are shown instead.
            if (result.getContents() == null)
                message= "Result Not Found";
            else
            {
                try
                {
                    submitQrCode(result.getContents());
                    return;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    message=result.getContents();
                }

            }
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);

            // Request 300 is the session list opened from the menu. A RESULT_OK turns this screen
            // into the admin dashboard, which the onResume that follows the result then builds.
            if (requestCode == 300 && resultCode == Activity.RESULT_OK)
            {
                userRole = "admin";
            }
        }

    }

    /**
     * Opens a PDF URL in another app through a view intent with the PDF MIME type. If no installed
     * activity answers that intent, it shows a toast instead of starting one.
     */
    private void openPdf(String paUrl) {
        Uri path = Uri.parse(paUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(path, "application/pdf");
        // The no-history flag drops the viewer from the back stack once the user leaves it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        List<ResolveInfo> test = getPackageManager().queryIntentActivities(intent, 0);
        // A VmPolicy built with no checks replaces the process-wide one before the intent starts.
        // It stays in effect after this method returns.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (test.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(DashboardActivityUna.this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the portal link text in a dialog. Pressing OK starts the QR scan, whose result comes
     * back through onActivityResult.
     */
    private void showInfoDialog() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setMessage(createLinkText())
                .setTitle("Info")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        sessionHelper.initiateScan();
                    }
                }).show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) dialog.findViewById(android.R.id.message)).setLinksClickable(true);
    }

    /**
     * Views the stored website URL in another app. The YouTube tiles call this.
     */
    private void openWebsite() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(SessionPrefs.getWebsiteUrl(this)));
        startActivity(intent);
    }

    /**
     * Posts the scanned code together with the DbCon, user id and user type. A "Success" status
     * shows a confirmation, an "OK" status shows nothing, and HTTP errors, empty bodies and
     * transport failures show a toast.
     */
    private void submitQrCode(String qrCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("QRCode", qrCode);
        jsonObject.addProperty("UserId", SessionPrefs.getUserId(this));
        jsonObject.addProperty("UserTypeId", SessionPrefs.getUserTypeId(this));
        ApiClient.getInstance(this).getApiService().processDeviceQr(AppUtils.getApiUrl(this), jsonObject).enqueue(new Callback<JsonObject>() {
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

    /**
     * Requests the REQUIRED_PERMISSIONS set with request code 2, which onRequestPermissionsResult
     * handles.
     */
    private void requestCameraPermission() {
        ActivityCompat.requestPermissions(this,
                PermissionUtils.REQUIRED_PERMISSIONS,
                2);
    }

    /**
     * Registers a push token with the server for every DbCon the device knows: the saved DbCon
     * list if it has entries, otherwise the current DbCon. For example, two saved connections give
     * DbCons [{DbCon:a},{DbCon:b}]. An empty token is skipped, and any exception while building
     * the body is caught and printed.
     */
    private void updateFcmToken(String token) {
        try {
            if (!TextUtils.isEmpty(token)) {
                JsonArray dbConsArray = new JsonArray();
                if (!TextUtils.isEmpty(SessionPrefs.getDbConList(getApplicationContext()))) {
                    dbConsArray = AppUtils.parseDbCons(SessionPrefs.getDbConList(getApplicationContext()));
                }
                JsonArray array = new JsonArray();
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
                // User type 2 sends the user id; every other type sends the student id.
                obj.addProperty("Id", SessionPrefs.getUserTypeId(getApplicationContext()) != 2 ? SessionPrefs.getStudentId(getApplicationContext()) : SessionPrefs.getUserId(getApplicationContext()));
                obj.addProperty("NewFCMToken", token);
                obj.addProperty("OldFCMToken", SessionPrefs.getOldFcmToken(getApplicationContext()));
                obj.addProperty("UserTypeId", SessionPrefs.getUserTypeId(getApplicationContext()));
                // The token is saved locally once the server has taken it, so a failed upload is
                // retried by the next dashboard.
                ApiClient.getInstance(this).getApiService().updateFcmToken(AppUtils.getApiUrl(this), obj).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful())
                            SessionPrefs.saveFcmToken(getApplicationContext(), token);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads counts from the count provider and sets the three badges. Counts over nine show as
     * "9+" on the small badges, while the chat badge shows the full number; for example, 12
     * messages give "9+" and "12 New".
     */
    private void updateBadgeCounts() {
        // In Leaves mode the warning-card badge stays hidden whatever the count.
        if (!btnWarningCards.getText().toString().equalsIgnoreCase("Leaves")) {
            int count = getCountByName("WCards");
            if (count != 0) {
                if (count > 9) {
                    txtCountWc.setText("9+");
                } else {
                    txtCountWc.setText(String.valueOf(count));
                }
                txtCountWc.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the layout does not move
                // when a count appears.
                txtCountWc.setVisibility(View.INVISIBLE);
            }
        } else {
            txtCountWc.setVisibility(View.INVISIBLE);
        }

        int messageCount = getCountByName("Messaging");
        int noticesCount = getCountByName("Notices");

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

        if (noticesCount == 0) {
            txtAnnouncementsCount.setVisibility(View.INVISIBLE);
        } else {
            txtAnnouncementsCount.setText(noticesCount + " New");
            txtAnnouncementsCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the student header from the launching intent: the photo URL extra or a placeholder,
     * the name extra, and the admission number and class from the Kid. With no Kid, the admission
     * line is hidden and the class line keeps its previous text. The search field is hidden
     * whenever this header is filled.
     */
    private void bindStudentInfo(Kid kid) {
        edtSearch.setVisibility(View.GONE);
        // The image is loaded without the memory cache but with full disk caching.
        if (getIntent().getExtras().containsKey(AppUtils.PHOTO_URL_EXTRA))
            Glide.with(getApplicationContext()).load(getIntent().getExtras().getString(AppUtils.PHOTO_URL_EXTRA)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(mImgStudent);
        else
            mImgStudent.setImageResource(R.drawable.person_image_empty);
        txtStudentName.setText(getIntent().getExtras().getString("meltarex.intent.extra.name"));
        if (kid != null) {
            txtAdmissionCode.setText("Admission no. : "+kid.getAdmissionNo());
            txtClassSection.setText("Class Name : "+kid.getClassName());

            txtAdmissionCode.setVisibility(View.VISIBLE);
        } else {
            txtAdmissionCode.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the profile header for the signed-in person and hides the present/warning card. The
     * photo URL is image base + "Pics/" + school code + "/" + photo name; for example, "a.jpg" for
     * school "S1" gives base + "Pics/S1/a.jpg". An empty name keeps the old text, an empty photo
     * shows a placeholder, and exceptions are printed and dropped.
     */
    private void loadStudentPhoto() {
        try {
            layoutStudentProfile.setVisibility(View.VISIBLE);
            layoutPresentWarningCard.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(SessionPrefs.getStudentName(this)))
                txtStudentName.setText(SessionPrefs.getStudentName(this));
            if (!TextUtils.isEmpty(SessionPrefs.getStudentPhotoName(this)))
                Glide.with(getApplicationContext()).load(SessionPrefs.getImageBaseUrl(this) + "Pics/" + SessionPrefs.getSchoolCode(this) + "/" + SessionPrefs.getStudentPhotoName(this)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(mImgStudent);
            else
                mImgStudent.setImageResource(R.drawable.person_image_empty);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the school row for the current DbCon. User type 2 gets the app name in the toolbar
     * and no title text; other types get an empty toolbar title and the school name in mTxtTitle.
     * If no row matches, the title is left as it was.
     */
    private void loadActionBarTitle() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContentContract.CONTENT_URI,
                    new String[]{"dbCon", "name"}, "dbCon =? ", new String[]{SessionPrefs.getDbCon(this)}, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                if (SessionPrefs.getUserTypeId(this) == 2) {
                    mTxtTitle.setVisibility(View.GONE);
                    getSupportActionBar().setTitle(getString(R.string.app_name));
                } else {
                    mTxtTitle.setVisibility(View.VISIBLE);
                    getSupportActionBar().setTitle("");
                    mTxtTitle.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                    // The selected state is what lets a TextView set up as a marquee scroll long
                    // text.
                    mTxtTitle.setSelected(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, so an exception while reading does not leave it
            // open.
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Sets up the inflated menu. The contact item always opens the contact screen, and the session
     * item, visible only to user types 1, 9 and 10, opens the session list for result 300.
     */
    private void setupMenuItems(Menu menu) {
        MenuItem notificationItem = menu.findItem(R.id.action_notification);
        MenuItem sessionItem = menu.findItem(R.id.action_session);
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
                startActivityForResult(new Intent(DashboardActivityUna.this, SessionListActivity.class), 300);
                return true;
            }
        });
    }

    // Asks user type 3 to change the password while it is still the default one.
    private void checkDefaultPassword() {
        try {
            // The stored info is split at the first colon only; for example,
            // "user:DefaultPassword" gives "DefaultPassword" as the second part. Info without a
            // colon makes index 1 throw, which is caught and printed.
            String[] passwordInfo = SessionPrefs.getPasswordInfo(this).split(":", 2);
            if (passwordInfo[1].equalsIgnoreCase("DefaultPassword") && SessionPrefs.getUserTypeId(this) == 3) {
                // The dialog cannot be cancelled, so the user must press OK, which opens the
                // change-password screen. The prompt comes back on every resume while the
                // condition still holds.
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
        // Route info is fetched when either the pickup or the drop route id is set; without a
        // route there is no trip, and the last kid's or school's trip is forgotten.
        if (TextUtils.isEmpty(SessionPrefs.getRouteId(this)) &&
            TextUtils.isEmpty(SessionPrefs.getDropRouteId(this))) {
            SessionPrefs.setTripId(this, "");
            SessionPrefs.setRouteUrl(this, "");
            return;
        }
        // Both route ids go in one request, together with the DbCon.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("DropRouteId", SessionPrefs.getDropRouteId(this));
        jsonObject.addProperty("PickRouteId", SessionPrefs.getPickRouteId(this));
        // Snapshot of the pick and drop ids, for example "12:15", taken before the call so that
        // the callback can tell whether they have changed in the meantime.
        final String routes = SessionPrefs.getPickRouteId(this) + ":" + SessionPrefs.getDropRouteId(this);
        ApiClient.getInstance(this).getApiService().getRouteInfo(AppUtils.getApiUrl(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A failure dismisses the dialog and shows a toast, and the stored route values
                // stay unchanged.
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
                        // An "OK" status keeps the stored route URL and trip id as they were.
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")
                                ) {
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // An answer for the last kid's routes, which came after this kid's
                            // data, is left unused.
                            if (!routes.equals(SessionPrefs.getPickRouteId(DashboardActivityUna.this) + ":" + SessionPrefs.getDropRouteId(DashboardActivityUna.this)))
                                return;
                            try {
                                // A non-empty RouteUrl takes priority and leaves the trip id as it
                                // was. Otherwise the URL is cleared and the trip id is set,
                                // preferring the pick trip: PickTripId 0 with DropTripId 57 stores
                                // "57", and both at 0 store "".
                                if (response.body().has("RouteUrl") && !TextUtils.isEmpty(response.body().get("RouteUrl").getAsString())) {
                                    String routeUrl = response.body().get("RouteUrl").getAsString();
                                    SessionPrefs.setRouteUrl(DashboardActivityUna.this, routeUrl);
                                } else {
                                    SessionPrefs.setRouteUrl(DashboardActivityUna.this, "");
                                    if ( (response.body().get("PickTripId").getAsInt() > 0 || response.body().get("DropTripId").getAsInt() > 0))
                                        SessionPrefs.setTripId(DashboardActivityUna.this, response.body().get("PickTripId").getAsInt() > 0 ? response.body().get("PickTripId").getAsString() : response.body().get("DropTripId").getAsString());
                                    else SessionPrefs.setTripId(DashboardActivityUna.this, "");

                                }
                                // Both adapters bind their items again so they pick up the new
                                // route values.
                                dashboardAdapter.notifyDataSetChanged();
                                mainModuleAdapter.notifyDataSetChanged();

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
        // User types 1 and 9 share the admin portal link; types 2 and 3 each have their own.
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
        // The span covers exactly the link inside the sentence. After "Open " it starts at index 5
        // and ends at 5 plus the link's length, so only the address can be tapped.
        int startIndexForFirstPart = text.indexOf(firstPart);
        int endIndexForFirstPart = startIndexForFirstPart + firstPart.length();
        // Copied into a local that never changes, so the anonymous span can capture it.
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

    /**
     * Fills the Academic role's dashboard. The main grid gets attendance, homework, notices and
     * other tiles, plus tiles switched on by stored flags or non-empty links; the cards grid gets
     * student and teacher card tiles; the general grid is filled; and the daily analysis section
     * is hidden.
     */
    private void loadAdminModules() {

        // Hides the student layout and moves the rounded background from the messages button to
        // its container.
        layoutWc.setVisibility(View.GONE);
        btnMessages.setBackground(null);
        layoutMessages.setBackground(AppUtils.getDrawable(this, R.drawable.rounded_corners_notifications));


        Cursor cursor = null;
        try {
            // The school row is queried here, and the cursor is closed in finally.
            cursor = contentResolver.query(ContentContract.CONTENT_URI,
                    new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"},
                    "dbCon =? ",
                    new String[]{SessionPrefs.getDbCon(this)}, null, null);
            menuItems = new ArrayList<>();


            menuItems.add(new DashboardItem(R.drawable.ic_student_attendance_color, "Student Attendance"));
            menuItems.add(new DashboardItem(R.drawable.ic_teacher_attendance, "Teacher Attendance"));
            menuItems.add(new DashboardItem(R.drawable.ic_homework_color, "Homework"));
            menuItems.add(new DashboardItem(R.drawable.ic_notice_color, "Teacher Notices"));
            menuItems.add(new DashboardItem(R.drawable.ic_syllabus_color, "Syllabus"));
            menuItems.add(new DashboardItem(R.drawable.ic_diary_color, "Planner"));
            menuItems.add(new DashboardItem(R.drawable.ic_health, "Doctor room visit"));
            menuItems.add(new DashboardItem(R.drawable.ic_daybook, "Day Book"));
            menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Online Schedule"));
            menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Student Leaves"));
            menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Teacher Leaves"));
            menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Timetable"));
            menuItems.add(new DashboardItem(R.drawable.ic_outpass_color, "Outpasses"));
            menuItems.add(new DashboardItem(R.drawable.ic_gift, "Birthdays"));
            // Optional tiles keep a fixed order. Each appears only when its flag is on or its
            // stored link is non-empty.
            if (SessionPrefs.isAppointmentEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_appointment, "Appointment"));
            }
            menuItems.add(new DashboardItem(R.drawable.ic_diary_color, "Directories"));
            if (SessionPrefs.isYearPlannerEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Year Planner"));
            }
            if (!TextUtils.isEmpty(SessionPrefs.getToppers(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_topper, "Toppers"));
            }
            if (!TextUtils.isEmpty(SessionPrefs.getManagement(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_principals, "Management"));
            }
            if (SessionPrefs.isWebLoginEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_student_portal, "Web Login"));
            }

            if (!TextUtils.isEmpty(SessionPrefs.getFacebook(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_facebook, "Facebook"));
            }
            if (!TextUtils.isEmpty(SessionPrefs.getYoutube(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_youtube, "YouTube"));
            }
            if (!TextUtils.isEmpty(SessionPrefs.getAboutUs(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_about, "About Us"));
            }

            adminMainAdapter.setItems(menuItems);
            adminMainAdapter.notifyDataSetChanged();
            mRecyclerMainModule.setAdapter(adminMainAdapter);

            recyclerAnalysis.setVisibility(View.GONE);
            txtDailyAnalysis.setVisibility(View.GONE);
            viewAnalysis.setVisibility(View.GONE);

            menuItems = new ArrayList<>();
            menuItems.add(new DashboardItem(R.drawable.ic_bus_color, "Buses"));
            menuItems.add(new DashboardItem(R.drawable.ic_driver_color, "Drivers"));

            menuItems = new ArrayList<>();
            mTxtCards.setText(Html.fromHtml("CARDS"));
            // Student card tiles carry counts from the count provider; for example, a stored
            // WCards count of 3 gives Students Warning Cards a count of 3. Teacher card tiles
            // carry none.
            menuItems.add(new DashboardItem(R.drawable.ic_appreciation_color, "Students Appreciation Cards",
                    getCountByName("ACards")));

            menuItems.add(new DashboardItem(R.drawable.ic_warning, "Students Warning Cards",
                    getCountByName("WCards")));
            menuItems.add(new DashboardItem(R.drawable.ic_appreciation_color, "Teachers Appreciation Cards"));
            menuItems.add(new DashboardItem(R.drawable.ic_warning, "Teachers Warning Cards"));
            cardsAdapter.setItems(menuItems);
            cardsAdapter.notifyDataSetChanged();
            recyclerCards.setAdapter(cardsAdapter);

            menuItems = new ArrayList<>();
            menuItems.add(new DashboardItem(R.drawable.ic_class_color, "Classes"));
            menuItems.add(new DashboardItem(R.drawable.ic_teacher_color, "Staff"));
            menuItems.add(new DashboardItem(R.drawable.ic_result, "Class Performance"));
            menuItems.add(new DashboardItem(R.drawable.ic_result, "Substitution"));
            menuItems.add(new DashboardItem(R.drawable.ic_download_color_new, "Downloads", getCountByName("Downloads")));
            menuItems.add(new DashboardItem(R.drawable.ic_achievements_color, "Achievements", getCountByName("Achievements")));
            menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Calendar"));
            menuItems.add(new DashboardItem(R.drawable.ic_gallery_color, "Gallery", getCountByName("Events")));
            menuItems.add(new DashboardItem(R.drawable.ic_contact_color, "Contacts"));
            if (SessionPrefs.isNeedHelpEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_help, "Need Help"));
            }
            menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
            // Subscribes to the school-wide push topic, named from the stored topic prefix plus
            // "_SCHOOL".
            FirebaseMessaging.getInstance().subscribeToTopic(SessionPrefs.getTopicPrefix(this) + "_SCHOOL");
            fourthSectionAdapter.setItems(menuItems);
            fourthSectionAdapter.notifyDataSetChanged();
            recyclerGenerals.setAdapter(fourthSectionAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
    }

    /**
     * Shows the chat-admin layout only when that feature is on, always hides the messages layout,
     * and refreshes the badges.
     */
    private void showChatAdminLayout() {
        if (SessionPrefs.isChatAdminEnabled(this))
            layoutChatAdmin.setVisibility(View.VISIBLE);
        else
            layoutChatAdmin.setVisibility(View.GONE);

        layoutMessages.setVisibility(View.GONE);
        updateBadgeCounts();
    }

    /**
     * Accounts role: four fee tiles and Settings in the two-column grid. The fee tiles open
     * through the office-role chain in openDashboardItem, which includes Accounts.
     */
    private void loadFeesMenu() {
        menuItems = new ArrayList<>();
        menuItems.add(new DashboardItem(R.drawable.ic_fees_collection_color, "Fee Collection"));
        menuItems.add(new DashboardItem(R.drawable.ic_defaulters_color, "Defaulters"));
        menuItems.add(new DashboardItem(R.drawable.ic_fees_summary_color, "Daily Fee Summary"));
        menuItems.add(new DashboardItem(R.drawable.ic_fees_details_color, "Fee Details"));
        menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
        dashboardAdapter.setItems(menuItems);
        dashboardAdapter.notifyDataSetChanged();
    }

    /**
     * Same visibility and badge steps as showChatAdminLayout. Admin and Director call this one;
     * Academic calls the other.
     */
    private void refreshChatLayout() {
        if (SessionPrefs.isChatAdminEnabled(this))
            layoutChatAdmin.setVisibility(View.VISIBLE);
        else
            layoutChatAdmin.setVisibility(View.GONE);

        layoutMessages.setVisibility(View.GONE);
        updateBadgeCounts();
    }

    /**
     * Fills the admin and Director dashboard across four grids: management tiles in the main grid,
     * daily items in the analysis grid, media and help in the general grid, and card tiles with
     * counts in the cards grid.
     */
    private void loadTeacherModules() {
        layoutWc.setVisibility(View.GONE);
        btnMessages.setBackground(null);
        layoutMessages.setBackground(AppUtils.getDrawable(this, R.drawable.rounded_corners_notifications));
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContentContract.CONTENT_URI,
                    new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"},
                    "dbCon =? ",
                    new String[]{SessionPrefs.getDbCon(this)}, null, null);
            menuItems = new ArrayList<DashboardItem>();
            menuItems.add(new DashboardItem(R.drawable.ic_class_color, "Classes"));
            menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Timetable"));
            menuItems.add(new DashboardItem(R.drawable.ic_teacher_color, "Staff"));
            menuItems.add(new DashboardItem(R.drawable.ic_student_attendance_color, "Students"));
            menuItems.add(new DashboardItem(R.drawable.ic_syllabus_color, "Syllabus"));
            menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Calendar"));
            menuItems.add(new DashboardItem(R.drawable.ic_driver_color, "Drivers"));
            menuItems.add(new DashboardItem(R.drawable.ic_contact_color, "Contacts"));
            menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Online Schedule"));

            // The title and the fee tiles come only from a matching school row. The fee tiles need
            // isFee 1 and land between Online Schedule and Reports; without a row, the title is
            // left unchanged.
            if (null != cursor && cursor.moveToFirst()) {
                mTxtTitle.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                mTxtTitle.setSelected(true);
                int isFee = cursor.getInt(cursor.getColumnIndexOrThrow("isFee"));

                if (isFee == 1) {
                    menuItems.add(new DashboardItem(R.drawable.ic_fees_collection_color, "Fee Collection"));
                    menuItems.add(new DashboardItem(R.drawable.ic_fees_summary_color, "Daily Fee Summary"));
                    menuItems.add(new DashboardItem(R.drawable.ic_fees_details_color, "Fee Details"));
                    menuItems.add(new DashboardItem(R.drawable.ic_defaulters_color, "Defaulters"));
                }

            }


            menuItems.add(new DashboardItem(R.drawable.ic_reports, "Reports"));

            menuItems.add(new DashboardItem(R.drawable.ic_direct_debit, "Direct Payment"));
            menuItems.add(new DashboardItem(R.drawable.ic_diary_color, "Directories"));
            menuItems.add(new DashboardItem(R.drawable.ic_outpass_color, "Outpasses"));
            menuItems.add(new DashboardItem(R.drawable.ic_gift, "Birthdays"));
            if (SessionPrefs.isAppointmentEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_appointment, "Appointment"));
            }
            if (SessionPrefs.isLibraryEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_library, "Library"));
            }

            if (SessionPrefs.isYearPlannerEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Year Planner"));
            }
            if (!TextUtils.isEmpty(SessionPrefs.getToppers(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_topper, "Toppers"));
            }
            if (!TextUtils.isEmpty(SessionPrefs.getManagement(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_principals, "Management"));
            }
            if (SessionPrefs.isWebLoginEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_student_portal, "Web Login"));
            }

            if (!TextUtils.isEmpty(SessionPrefs.getFacebook(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_facebook, "Facebook"));
            }
            if (!TextUtils.isEmpty(SessionPrefs.getYoutube(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_youtube, "YouTube"));
            }

            if (!TextUtils.isEmpty(SessionPrefs.getAboutUs(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_about, "About Us"));
            }

            secondSectionAdapter.setItems(menuItems);
            secondSectionAdapter.notifyDataSetChanged();
            // The main grid gets secondSectionAdapter here, replacing whichever adapter an earlier
            // build attached.
            mRecyclerMainModule.setAdapter(secondSectionAdapter);


            menuItems = new ArrayList<DashboardItem>();
            menuItems.add(new DashboardItem(R.drawable.ic_student_attendance_color, "Student Attendance"));
            menuItems.add(new DashboardItem(R.drawable.ic_teacher_attendance, "Teacher Attendance"));
            menuItems.add(new DashboardItem(R.drawable.ic_homework_color, "Homework"));
            menuItems.add(new DashboardItem(R.drawable.ic_syllabus_color, "Syllabus Summary"));
            menuItems.add(new DashboardItem(R.drawable.ic_notice_color, "Teacher Notices"));
            menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Student Leaves"));
            menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Teacher Leaves"));
            menuItems.add(new DashboardItem(R.drawable.ic_result, "Class Performance"));
            menuItems.add(new DashboardItem(R.drawable.ic_result, "Substitution"));
            menuItems.add(new DashboardItem(R.drawable.ic_diary_color, "Planner"));
            menuItems.add(new DashboardItem(R.drawable.ic_health, "Doctor room visit"));
            menuItems.add(new DashboardItem(R.drawable.ic_daybook, "Day Book"));

            analysisAdapter.setItems(menuItems);
            analysisAdapter.notifyDataSetChanged();
            recyclerAnalysis.setAdapter(analysisAdapter);

            menuItems = new ArrayList<>();
            menuItems.add(new DashboardItem(R.drawable.ic_video_color, "Study Videos"));
            // Gallery shows the stored Events count, and Achievements and Downloads show their own
            // counts.
            menuItems.add(new DashboardItem(R.drawable.ic_gallery_color, "Gallery", getCountByName("Events")));
            menuItems.add(new DashboardItem(R.drawable.ic_study_links, "Study Links"));
            menuItems.add(new DashboardItem(R.drawable.ic_achievements_color, "Achievements", getCountByName("Achievements")));
            menuItems.add(new DashboardItem(R.drawable.ic_download_color_new, "Downloads", getCountByName("Downloads")));
            menuItems.add(new DashboardItem(R.drawable.ic_bus_color, "Buses"));
            if (SessionPrefs.isNeedHelpEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_help, "Need Help"));
            }
            menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));

            // Subscribes to the school topic named from the topic prefix.
            FirebaseMessaging.getInstance().subscribeToTopic(SessionPrefs.getTopicPrefix(this) + "_SCHOOL");
            fourthSectionAdapter.setItems(menuItems);
            fourthSectionAdapter.notifyDataSetChanged();
            recyclerGenerals.setAdapter(fourthSectionAdapter);
            mTxtCards.setText(Html.fromHtml("CARDS"));
            menuItems = new ArrayList<>();
            menuItems.add(new DashboardItem(R.drawable.ic_appreciation_color, "Students Appreciation Cards", getCountByName("ACards")));
            menuItems.add(new DashboardItem(R.drawable.ic_warning, "Students Warning Cards", getCountByName("WCards")));
            menuItems.add(new DashboardItem(R.drawable.ic_appreciation_color, "Teachers Appreciation Cards"));
            menuItems.add(new DashboardItem(R.drawable.ic_warning, "Teachers Warning Cards"));
            cardsAdapter.setItems(menuItems);
            cardsAdapter.notifyDataSetChanged();
            recyclerCards.setAdapter(cardsAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
    }

    /**
     * Fills the Administrative role's dashboard. The search field is visible; the button row, sub
     * grid, announcements, student and messages layouts are hidden. The main grid gets two
     * attendance tiles, the analysis grid gets fee tiles when the school has fees, there are no
     * cards, and the general grid is filled.
     */
    private void setupStudentDashboard() {
        edtSearch.setVisibility(View.VISIBLE);
        layoutButtons.setVisibility(View.GONE);
        mRecyclerViewSub.setVisibility(View.GONE);
        mLayoutAnnouncements.setVisibility(View.GONE);
        layoutWc.setVisibility(View.GONE);
        btnMessages.setBackground(null);
        layoutMessages.setBackground(AppUtils.loadDrawable(this, R.drawable.rounded_corners_notifications));
        layoutMessages.setVisibility(View.GONE);
        if (SessionPrefs.isChatAdminEnabled(this)) {
            layoutChatAdmin.setVisibility(View.VISIBLE);
        } else {
            layoutChatAdmin.setVisibility(View.GONE);
        }

        Cursor cursor = null;

        try {
            String[] projection = {"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"};
            String selection = "dbCon =? ";
            String[] selectionArgs = {SessionPrefs.getDbCon(this)};
            cursor = contentResolver.query(ContentContract.CONTENT_URI, projection, selection, selectionArgs, null, null);

            menuItems = new ArrayList<>();
            // Menu items: Student Attendance & Teacher Attendance
            menuItems.add(new DashboardItem(R.drawable.ic_student_attendance_color, "Student Attendance"));
            menuItems.add(new DashboardItem(R.drawable.ic_teacher_attendance, "Teacher Attendance"));
            adminMainAdapter.setItems(menuItems);
            adminMainAdapter.refreshItems();
            mRecyclerMainModule.setAdapter(adminMainAdapter);


            if (cursor != null) {
                // With a school row, the title comes from it, and isFee 1 puts four fee tiles into
                // recyclerAnalysis under a "FEE" header. isFee 0, or no row, hides that section; a
                // null cursor leaves its visibility as it was.
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow("name");
                    mTxtTitle.setText(cursor.getString(columnIndex));
                    mTxtTitle.setSelected(true);
                    int columnIndex2 = cursor.getColumnIndexOrThrow("isFee");
                    // Fee Collection
                    if (cursor.getInt(columnIndex2) == 1) {
                        menuItems = new ArrayList<>();
                        menuItems.add(new DashboardItem(R.drawable.ic_fees_collection_color, "Fee Collection"));
                        menuItems.add(new DashboardItem(R.drawable.ic_fees_summary_color, "Daily Fee Summary"));
                        menuItems.add(new DashboardItem(R.drawable.ic_fees_details_color, "Fee Details"));
                        menuItems.add(new DashboardItem(R.drawable.ic_defaulters_color, "Defaulters"));
                        secondSectionAdapter.setItems(menuItems);
                        secondSectionAdapter.refreshItems();
                        recyclerAnalysis.setAdapter(secondSectionAdapter);
                        txtDailyAnalysis.setVisibility(View.VISIBLE);
                        txtDailyAnalysis.setText(Html.fromHtml("FEE"));
                    } else {
                        txtDailyAnalysis.setVisibility(View.GONE);
                        recyclerAnalysis.setVisibility(View.GONE);
                        viewAnalysis.setVisibility(View.GONE);
                    }
                } else {
                    txtDailyAnalysis.setVisibility(View.GONE);
                    recyclerAnalysis.setVisibility(View.GONE);
                    viewAnalysis.setVisibility(View.GONE);
                }
            }

            // Transport items (built but not shown)
            menuItems = new ArrayList<>();
            menuItems.add(new DashboardItem(R.drawable.ic_bus_color, "Buses"));
            menuItems.add(new DashboardItem(R.drawable.ic_driver_color, "Drivers"));
            mTxtCards.setVisibility(View.GONE);
            recyclerCards.setVisibility(View.GONE);
            viewCards.setVisibility(View.GONE);

            // General Section
            menuItems = new ArrayList<>();
            menuItems.add(new DashboardItem(R.drawable.ic_download_color_new, "Downloads", getCountByName("Downloads")));
            menuItems.add(new DashboardItem(R.drawable.ic_achievements_color, "Achievements", getCountByName("Achievements")));
            menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Calendar"));
            menuItems.add(new DashboardItem(R.drawable.ic_gallery_color, "Gallery", getCountByName("Events")));
            menuItems.add(new DashboardItem(R.drawable.ic_contact_color, "Contacts"));
            menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
            // This topic name is built from the school code, not from the topic prefix that the
            // admin builders use.
            FirebaseMessaging.getInstance().subscribeToTopic(SessionPrefs.getSchoolCode(this) + "_SCHOOL");
            fourthSectionAdapter.setItems(menuItems);
            fourthSectionAdapter.refreshItems();
            recyclerGenerals.setAdapter(fourthSectionAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Doctor role: only the main grid, with the visit and Settings tiles. Search, buttons, sub
     * grid, announcements, notifications and every other section are hidden.
     */
    private void setupDoctorDashboard() {
        edtSearch.setVisibility(View.GONE);
        layoutButtons.setVisibility(View.GONE);
        mRecyclerViewSub.setVisibility(View.GONE);
        mLayoutAnnouncements.setVisibility(View.GONE);
        mLayoutNotifications.setVisibility(View.GONE);

        // Menu items for Doctor
        menuItems = new ArrayList<>();
        menuItems.add(new DashboardItem(R.drawable.ic_health, "Doctor room visit"));
        menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
        mainModuleAdapter.setItems(menuItems);
        mainModuleAdapter.refreshItems();
        mRecyclerMainModule.setAdapter(mainModuleAdapter);

        // Hide sections for Doctor role
        txtDailyAnalysis.setVisibility(View.GONE);
        recyclerAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        txtGenerals.setVisibility(View.GONE);
        recyclerGenerals.setVisibility(View.GONE);
        viewGenerals.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);
    }

    // Teacher Dashboard setup method
    private void setupTeacherDashboard() {
        // Create a list to hold the dashboard items
        menuItems = new ArrayList<>();

        // Add items to the dashboard
        menuItems.add(new DashboardItem(R.drawable.event, "Teacher Attendance"));
        // The gallery tile carries the stored Events count. Both tiles open through the common
        // chain of openDashboardItem, so the Events role needs no chain of its own.
        menuItems.add(new DashboardItem(R.drawable.event, "Gallery", getCountByName("Events")));

        // Set the items to the adapter and refresh it
        dashboardAdapter.setItems(menuItems);
        dashboardAdapter.refreshItems();
    }

    /**
     * Fetches the current push token from the messaging library. A failed task leaves the stored
     * token unchanged; a successful one stores it in SessionPrefs.
     */
    private void saveFcmToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    return;
                }
                String fcmToken = task.getResult();

                SessionPrefs.storeFcmToken(getApplicationContext(), fcmToken);
            }
        });
    }

    /**
     * Parent and student dashboard: one main grid of academic tiles, then fee, tracking and
     * optional tiles, then a general grid. The analysis, cards and help sections are hidden.
     */
    private void setupAcademicsDashboard() {
        // Set up UI elements for academics
        if (SessionPrefs.isChatAdminEnabled(this)) {
            layoutMessages.setVisibility(View.VISIBLE);
        } else {
            layoutMessages.setVisibility(View.GONE);
        }

        // Setting the button text to "Leaves" before updateBadgeCounts hides the warning-card
        // badge in this mode.
        btnWarningCards.setText("Leaves");
        updateBadgeCounts();
        recyclerAnalysis.setVisibility(View.GONE);
        txtDailyAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);
        mLayoutHelpNeeded.setVisibility(View.GONE);
        txtMainModule.setText(Html.fromHtml("Academics"));


        // Add dashboard items
        menuItems = new ArrayList<>();
        menuItems.add(new DashboardItem(R.drawable.ic_student_attendance_color, "Attendance"));
        // Homework carries the stored Works count, Exam Results the Tests count, and the two card
        // tiles their own card counts.
        menuItems.add(new DashboardItem(R.drawable.ic_homework_color, "Homework", getCountByName("Works")));
        menuItems.add(new DashboardItem(R.drawable.ic_syllabus_color, "Syllabus"));
        if (SessionPrefs.isPlannerEnabled(this))
            menuItems.add(new DashboardItem(R.drawable.ic_diary_color, "Planner"));
        menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Calendar"));
        menuItems.add(new DashboardItem(R.drawable.ic_test_color, "Exam Results", getCountByName("Tests")));
        menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Timetable"));
        menuItems.add(new DashboardItem(R.drawable.ic_appreciation_color, "Appreciation Cards", getCountByName("ACards")));
        menuItems.add(new DashboardItem(R.drawable.ic_warning, "Warning Cards", getCountByName("WCards")));
        menuItems.add(new DashboardItem(R.drawable.ic_outpass_color, "Outpass"));
        menuItems.add(new DashboardItem(R.drawable.ic_document_upload, "Documents"));

        Cursor cursor = null;
        try {
            String[] projection = {"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"};
            String selection = "dbCon =? ";
            String[] selectionArgs = {SessionPrefs.getDbCon(this)};
            cursor = contentResolver.query(ContentContract.CONTENT_URI, projection, selection, selectionArgs, null, null);

            // On a new cursor, moveToNext moves to the first row.
            if (cursor != null && cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndexOrThrow("name");
                mTxtTitle.setText(cursor.getString(columnIndex));
                mTxtTitle.setSelected(true);

                int isFee = cursor.getColumnIndexOrThrow("isFee");
                // isFee 1 adds the in-app Fee tile. Otherwise a stored fee URL adds a Fee Payment
                // tile that opens in the browser; with neither there is no fee tile.
                if (cursor.getInt(isFee) == 1) {
                    menuItems.add(new DashboardItem(R.drawable.ic_fees_collection_color, "Fee"));
                } else if (!TextUtils.isEmpty(SessionPrefs.getFeeUrl(this))) {
                    menuItems.add(new DashboardItem(R.drawable.ic_fees_collection_color, "Fee Payment"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Additional dynamic items
        if (Float.parseFloat(SessionPrefs.getLatitudeValue(this)) > 0 || Float.parseFloat(SessionPrefs.getLongitudeValue(this)) > 0) {
            // The tracking tile appears when either stored coordinate parses to a float above
            // zero: "28.6" and "0" show it, "0" and "0" do not.
            menuItems.add(new DashboardItem(R.drawable.ic_bus_color, "Tracking"));
        }
        if (SessionPrefs.isAppointmentEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_appointment, "Appointment"));
        }
        if (SessionPrefs.isLibraryEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_library, "Library"));
        }
        if (SessionPrefs.isYearPlannerEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Year Planner"));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Online Schedule"));
        if (SessionPrefs.isWebLoginEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_student_portal, "Web Login"));
        }

        // Link tiles appear only when their stored URLs are non-empty, in this fixed order.
        if (!TextUtils.isEmpty(SessionPrefs.getToppersUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_topper, "Toppers"));
        }
        if (!TextUtils.isEmpty(SessionPrefs.getManagementUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_principals, "Management"));
        }
        if (!TextUtils.isEmpty(SessionPrefs.getFacebookUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_facebook, "Facebook"));
        }
        if (!TextUtils.isEmpty(SessionPrefs.getYoutubeUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_youtube, "YouTube"));
        }
        if (!TextUtils.isEmpty(SessionPrefs.getAboutUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_about, "About Us"));
        }

        mainModuleAdapter.setItems(menuItems);
        mainModuleAdapter.refreshItems();
        mRecyclerMainModule.setAdapter(mainModuleAdapter);

        // General section
        menuItems = new ArrayList<>();
        // The general grid for parents and students. Need Help depends on its own flag, and
        // Settings always comes last.
        menuItems.add(new DashboardItem(R.drawable.ic_gallery_color, "Gallery", getCountByName("Events")));
        menuItems.add(new DashboardItem(R.drawable.ic_activity, "Activities"));
        menuItems.add(new DashboardItem(R.drawable.ic_health, "Health Info"));
        menuItems.add(new DashboardItem(R.drawable.ic_achievements_color, "Achievements", getCountByName("Achievements")));
        menuItems.add(new DashboardItem(R.drawable.ic_download_color_new, "Downloads", getCountByName("Downloads")));
        menuItems.add(new DashboardItem(R.drawable.ic_video_color, "Study Videos"));
        menuItems.add(new DashboardItem(R.drawable.ic_study_links, "Study Links"));
        if (SessionPrefs.isHelpEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_help, "Need Help"));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
        fourthSectionAdapter.setItems(menuItems);
        fourthSectionAdapter.refreshItems();
        recyclerGenerals.setAdapter(fourthSectionAdapter);
    }

    // Library Dashboard setup method
    private void setupLibraryDashboard() {
        // Hide and show necessary UI elements for Librarian role
        edtSearch.setVisibility(View.GONE); // Hide search bar
        layoutButtons.setVisibility(View.GONE);
        mRecyclerViewSub.setVisibility(View.GONE);
        mLayoutAnnouncements.setVisibility(View.GONE); // Hide announcements layout
        mLayoutNotifications.setVisibility(View.GONE); // Hide notifications layout

        // Show only relevant menu items for Librarian
        menuItems = new ArrayList<>();
        // Books opens the library search, and Student Library Card opens the book history screen;
        // the common chain of openDashboardItem handles both names.
        menuItems.add(new DashboardItem(R.drawable.ic_books, "Books")); // Show book management
        menuItems.add(new DashboardItem(R.drawable.ic_library_card, "Student Library Card"));
        menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
        mainModuleAdapter.setItems(menuItems);
        mainModuleAdapter.refreshItems();
        mRecyclerMainModule.setAdapter(mainModuleAdapter);

        // Hide sections that are not relevant for Librarian
        txtDailyAnalysis.setVisibility(View.GONE);
        recyclerAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        txtGenerals.setVisibility(View.GONE);
        recyclerGenerals.setVisibility(View.GONE);
        viewGenerals.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);
    }

    // Staff Dashboard setup method
    private void setupStaffDashboard() {
        // Show/hide specific UI elements for staff
        edtSearch.setVisibility(View.VISIBLE);
        layoutButtons.setVisibility(View.GONE);
        mRecyclerViewSub.setVisibility(View.GONE);
        mLayoutAnnouncements.setVisibility(View.GONE);
        mLayoutNotifications.setVisibility(View.GONE);

        // Create menu items for staff
        menuItems = new ArrayList<>();
        // Staff tiles in the main grid, with Appointment only when enabled. Every name here is
        // handled by the role-independent or common chain of openDashboardItem, so the tiles open
        // for the Reception role too.
        menuItems.add(new DashboardItem(R.drawable.ic_teacher_attendance, "Teacher Attendance"));
        menuItems.add(new DashboardItem(R.drawable.ic_outpass_color, "Outpasses"));
        menuItems.add(new DashboardItem(R.drawable.ic_result, "Substitution"));
        menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Student Leaves"));
        menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Teacher Leaves"));
        if (SessionPrefs.isAppointmentEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_appointment, "Appointment"));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));

        mainModuleAdapter.setItems(menuItems);
        mainModuleAdapter.refreshItems();
        mRecyclerMainModule.setAdapter(mainModuleAdapter);

        // Hide sections that are not relevant for staff
        txtDailyAnalysis.setVisibility(View.GONE);
        recyclerAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        txtGenerals.setVisibility(View.GONE);
        recyclerGenerals.setVisibility(View.GONE);
        viewGenerals.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);
    }

    // Reception gets the staff tiles, as the dashboard data refresh builds them for it.
    private void setupReceptionDashboard() {
        setupStaffDashboard();
    }

    /**
     * Posts the startup request that refreshes counts, school info and per-user details, then
     * rebuilds the dashboard for the current role inside the callback.
     */
    private void fetchDashboardData() {
        String role = null;
        final JsonObject paramObj = new JsonObject();
        paramObj.addProperty("DbCon", SessionPrefs.getDbCon(this));
        paramObj.addProperty("DeviceTypeId", "1");
        // Maps the login type to the entity name sent to the server: 2 and 5 both give "PARENT",
        // and 17 gives "Doctor". An unknown type sends an empty entity. The name is also stored in
        // SessionPrefs.
        switch (SessionPrefs.getLoginType(this)) {
            default:
                role = "";
                break;

            case 1:
                role = "ADMIN";
                break;

            case 3:
                role = "TEACHER";
                break;

            case 2: // PARENT
            case 5:
                role = "PARENT";
                break;

            case 9: // ACADEMIC
                role = "ACADEMIC";
                break;
            case 6:
                role = "TRANSPORTINCHARGE";
                break;
            case 4:
                role = "DRIVER";
                break;
            case 7:
                role = "Events";
                break;
            case 10: //Administrative
                role = "ADMINISTRATIVE";
                break;
            case 8:  //ACCOUNT
                role = "ACCOUNTS";
                break;
            case 17:// DOCTOR
                role = "Doctor";
                break;
        }
        paramObj.addProperty("Entity", role);
        SessionPrefs.setEntity(this, role);

        String entityId = "";

        // A parent entity sends the parent entity id; every other entity sends the staff id. The
        // chosen id is stored as well.
        if (role.equalsIgnoreCase("PARENT")) {
            entityId = SessionPrefs.getParentEntityId(this);
            paramObj.addProperty("EntityId", entityId);
        } else {
            entityId = SessionPrefs.getStaffEntityId(this);
            paramObj.addProperty("EntityId", entityId);
        }

        SessionPrefs.setEntityId(DashboardActivityUna.this, entityId);

        // credentials are stored as "username:password"
        String password = SessionPrefs.getCredentials(this).split(":", 2)[1];
        // Splitting with a limit of 2 keeps any colons inside the password, so "user1:pa:ss" sends
        // "pa:ss"; the username is the first piece, "user1".
        paramObj.addProperty("Pwd", password);
        paramObj.addProperty("StudentId", SessionPrefs.getStudentId(this));
        paramObj.addProperty("UserId", SessionPrefs.getUserId(this));
        paramObj.addProperty("Username", SessionPrefs.getCredentials(this).split(":")[0]);

        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        paramObj.addProperty("Ver", info.versionCode);
        paramObj.addProperty("StudentId", SessionPrefs.getStudentId(this));
        paramObj.addProperty("NewFCMToken", SessionPrefs.getNewFcmToken(this));
        paramObj.addProperty("OldFCMToken", SessionPrefs.getOldFcmToken(getApplicationContext()));
        paramObj.addProperty("UserTypeId", SessionPrefs.getUserTypeId(getApplicationContext()));
        paramObj.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());

        ApiClient.getInstance(this)
                .getApiService()
                .getStartupData(AppUtils.getApiUrl(this), paramObj)
                .enqueue(new retrofit2.Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A transport failure dismisses the dialog and shows a toast. The grids
                        // are not rebuilt on this path.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss(DashboardActivityUna.this);
                        }
                        Toast.makeText(DashboardActivityUna.this, getString(com.meltarex.R.string.not_responding),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {

                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // A null or "OK" status returns at once, which also skips the
                                // dialog dismissal and the role rebuild at the end.
                                if (response.body().get("Status").isJsonNull()) {
                                    return;
                                }

                                if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                    return;
                                }

                                // Only "Success" updates the stored data. Any other status skips
                                // this block and goes straight to the dismissal and the rebuild.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    int id = response.body().get("ID").getAsInt();
                                    // Records the refresh time in the pattern that onResume parses
                                    // for its ten-minute check.
                                    SessionPrefs.setLastRefreshTime(DashboardActivityUna.this,
                                            DateUtils.getCurrentDateTime("MM/dd/yyyy HH:mm:ss")); // last data refresh

                                    // Teachers (user type 3) also store whether they coordinate a
                                    // class.
                                    if (SessionPrefs.getUserTypeId(DashboardActivityUna.this)
                                            == 3) // TEACHER
                                        SessionPrefs.setClassCoordinator(DashboardActivityUna.this,
                                                response
                                                        .body()
                                                        .get("IsCord")
                                                        .getAsBoolean()); // is class cord

                                    // The count is an int turned into text, so it is never empty.
                                    // "0" hides the badge; 4, for example, shows "4 New".
                                    String notificationStr =
                                            String.valueOf(response.body().get("NotificationCount").getAsInt());

                                    if (TextUtils.isEmpty(notificationStr)
                                            || notificationStr.equalsIgnoreCase("0")) {
                                        txtNotificationsCount.setVisibility(View.GONE);
                                    } else {
                                        txtNotificationsCount.setText(notificationStr + " New");
                                        txtNotificationsCount.setVisibility(View.VISIBLE);
                                    }

                                    // Rebuilds the options menu, so onCreateOptionsMenu runs again
                                    // with the refreshed state.
                                    DashboardActivityUna.this.invalidateOptionsMenu();

                                    final String message =
                                            response.body().get("Message").getAsString();

                                    // The ID field carries a server instruction: -2 forces a
                                    // logout, -1 offers an update, 0 shows a message that ends the
                                    // app, and 1 shows an information note. Any other value shows
                                    // nothing.
                                    switch (id) {
                                        case -2:
                                            AlertDialog.Builder builder =
                                                    new AlertDialog.Builder(DashboardActivityUna.this)
                                                            .setPositiveButton(
                                                                    android.R.string.ok,
                                                                    new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(
                                                                                DialogInterface dialog, int which) {
                                                                            DashboardActivityUna.this
                                                                                    .logout();
                                                                        }
                                                                    })
                                                            .setMessage(message)
                                                            .setCancelable(false);
                                            builder.create().show();

                                            // Returns here, so nothing else from this response is
                                            // stored and the grids are not rebuilt while the
                                            // logout dialog waits.
                                            return;

                                        case -1:
                                            // The update prompt is skipped when the app's name
                                            // resource equals one fixed name. Other builds get a
                                            // prompt that opens the store listing, falling back to
                                            // the web listing when no app handles the market
                                            // scheme; both buttons end the process.
                                            if (!getString(com.meltarex.R.string.app_name)
                                                    .equalsIgnoreCase("Radical Seeds Teachers")) {
                                                try {
                                                    final PackageInfo packageInfo =
                                                            getPackageManager()
                                                                    .getPackageInfo(getPackageName(), 0);
                                                    builder =
                                                            new AlertDialog.Builder(
                                                                    DashboardActivityUna.this);
                                                    builder.setPositiveButton(
                                                            android.R.string.ok,
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(
                                                                        DialogInterface dialog, int which) {
                                                                    try {
                                                                        startActivity(
                                                                                new Intent(
                                                                                        Intent.ACTION_VIEW,
                                                                                        Uri.parse(
                                                                                                "market://details?id="
                                                                                                        + packageInfo
                                                                                                        .packageName)));
                                                                    } catch (ActivityNotFoundException e) {
                                                                        startActivity(
                                                                                new Intent(
                                                                                        Intent.ACTION_VIEW,
                                                                                        Uri.parse(
                                                                                                "https://play.google.com/store/apps/details?id="
                                                                                                        + packageInfo
                                                                                                        .packageName)));
                                                                    }
                                                                    System.exit(0);
                                                                }
                                                            });
                                                    builder.setNegativeButton(
                                                            android.R.string.cancel,
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(
                                                                        DialogInterface dialog, int which) {
                                                                    System.exit(0);
                                                                }
                                                            });
                                                    builder.setMessage(message)
                                                            .setCancelable(false)
                                                            .create()
                                                            .show();
                                                } catch (PackageManager.NameNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // Unlike -2, this case and case 0 break out of the
                                            // switch, so the rest of the response is still
                                            // processed behind the dialog.
                                            break;

                                        case 0:
                                            builder =
                                                    new AlertDialog.Builder(DashboardActivityUna.this)
                                                            .setPositiveButton(
                                                                    android.R.string.ok,
                                                                    new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(
                                                                                DialogInterface dialog, int which) {
                                                                            // OK ends the whole process, not just this screen.
                                                                            System.exit(0);
                                                                        }
                                                                    })
                                                            .setMessage(message)
                                                            .setCancelable(false);
                                            builder.create().show();
                                            break;

                                        case 1:
                                            if (!getString(com.meltarex.R.string.app_name)
                                                    .equalsIgnoreCase("Radical Seeds Teachers")) {
                                                // The information note is skipped when the message
                                                // is empty, and for the same fixed app name as the
                                                // update prompt.
                                                if (!TextUtils.isEmpty(message)) {
                                                    builder =
                                                            new AlertDialog.Builder(DashboardActivityUna.this);
                                                    builder.setTitle("Info");
                                                    builder.setPositiveButton(
                                                            android.R.string.ok,
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog, int whichButton) {
                                                                    dialog.dismiss();
                                                                }
                                                            })
                                                            .setMessage(message)
                                                            .setCancelable(true);
                                                    builder.create().show();
                                                }
                                            }

                                            break;

                                        default:
                                            break;
                                    }

                                    // Only the first school entry is read, for the student
                                    // photo-edit permission.
                                    if (!response
                                            .body()
                                            .get("SchoolInfoObj")
                                            .isJsonNull()) {
                                        JsonArray info1 =
                                                response
                                                        .body()
                                                        .get("SchoolInfoObj")
                                                        .getAsJsonArray();

                                        if (info1.size() > 0) {
                                            final JsonObject schoolObj1 = info1.get(0).getAsJsonObject();
                                            SessionPrefs.setCanStudentEditPic(DashboardActivityUna.this, schoolObj1.get("CanStudentEditPic").getAsBoolean()); // CanStudentEditPic
                                        }
                                    }

                                    // Extra info is used only when present, and which fields are
                                    // read depends on the user type.
                                    JsonObject obj =
                                            response.body().get("ExtraInfoObj").isJsonNull()
                                                    ? null
                                                    : response
                                                    .body()
                                                    .get("ExtraInfoObj")
                                                    .getAsJsonObject(); // Extra Information

                                    if (obj != null) {
                                        // Parents and students (type 2) get the payment link,
                                        // EnId, the attendance badge, class name, class id and
                                        // admission number.
                                        if (SessionPrefs.getUserTypeId(DashboardActivityUna.this)
                                                == 2) { // if current role is student or parent

                                            if (obj.has("PaymentLink"))
                                                SessionPrefs.setPaymentLink(
                                                        DashboardActivityUna.this,
                                                        obj.get("PaymentLink")
                                                                .getAsString());

                                            if (obj.has("EnId"))
                                                SessionPrefs.setEnId(DashboardActivityUna.this, obj.get("EnId").getAsString());

                                            // attendance status starts
                                            if (obj.get("AttendanceStatus").isJsonNull()
                                                    || TextUtils.isEmpty(
                                                    obj.get("AttendanceStatus").getAsString())) {
                                                txtPresent.setVisibility(View.GONE);
                                            } else {
                                                // Colours the badge by status: Absent is white on
                                                // red, Present is red on green, and any other
                                                // non-empty status, for example "Late", is red on
                                                // yellow. A null or empty status hides the badge.
                                                final GradientDrawable shape =
                                                        (GradientDrawable) txtPresent.getBackground();
                                                if (obj.get("AttendanceStatus")
                                                        .getAsString()
                                                        .equalsIgnoreCase("Absent")) {
                                                    shape.setColor(Color.RED);
                                                    txtPresent.setTextColor(Color.WHITE);
                                                } else {
                                                    if (obj.get("AttendanceStatus")
                                                            .getAsString()
                                                            .equalsIgnoreCase("Present")) {
                                                        shape.setColor(
                                                                AppUtils.getColor(
                                                                        DashboardActivityUna.this,
                                                                        com.meltarex.R.color.green));
                                                        txtPresent.setTextColor(Color.RED);
                                                    } else {
                                                        txtPresent.setTextColor(Color.RED);
                                                        shape.setColor(Color.YELLOW);
                                                    }
                                                }
                                                txtPresent.setText(
                                                        obj.get("AttendanceStatus").getAsString());
                                                txtPresent.setVisibility(View.VISIBLE);
                                            }

                                            txtClassSection.setText(
                                                    "Class Name : "
                                                            + (obj.get("ClassName")
                                                            .isJsonNull()
                                                            ? ""
                                                            : obj.get("ClassName")
                                                            .getAsString()));
                                            // The class id is stored as the decimal text of an
                                            // int. openDashboardItem parses it back for the
                                            // syllabus, timetable and planner screens.
                                            SessionPrefs.setClassId(
                                                    DashboardActivityUna.this,
                                                    String.valueOf(obj.get("ClassId").getAsInt()));

                                            // The admission line is shown only for a non-empty
                                            // number. Otherwise it keeps its earlier text and
                                            // visibility.
                                            if (!obj.get("AdmNo").isJsonNull()
                                                    && !TextUtils.isEmpty(obj.get("AdmNo").getAsString())) {
                                                txtAdmissionCode.setText(
                                                        "Admission no. : " + obj.get("AdmNo").getAsString());
                                                txtAdmissionCode.setVisibility(View.VISIBLE);
                                            }

                                        } else if (SessionPrefs.getUserTypeId(DashboardActivityUna.this)
                                                == 3) { // Type of user Is Teacher
                                            // Teachers (type 3) store EnId, their name (or "--"
                                            // when it is missing) and their picture. The contact
                                            // number goes into the admission line, the class they
                                            // lead is shown, and the profile photo is loaded
                                            // again.
                                            if (obj.has("EnId"))
                                                SessionPrefs.setEnId(DashboardActivityUna.this, obj.get("EnId").getAsString());

                                            // basic information starts
                                            if (!obj.get("Name").isJsonNull()
                                                    && !TextUtils.isEmpty(obj.get("Name").getAsString())) {
                                                SessionPrefs.setName(DashboardActivityUna.this, obj.get("Name").getAsString());
                                            } else {
                                                SessionPrefs.setName(
                                                        DashboardActivityUna.this,
                                                        "--"); // Name is not setup by the user
                                            }

                                            if (!obj.get("Pic").isJsonNull()
                                                    && !TextUtils.isEmpty(obj.get("Pic").getAsString())) {
                                                SessionPrefs.setPic(
                                                        DashboardActivityUna.this,
                                                        obj.get("Pic").getAsString());
                                            }

                                            txtAdmissionCode.setText(obj.get("ContactNo").getAsString());

                                            if (!obj.get("ClassName").isJsonNull()) {
                                                txtClassSection.setText(
                                                        "Class incharge of "
                                                                + obj.get("ClassName").getAsString());
                                                txtClassSection.setVisibility(View.VISIBLE);
                                            } else {
                                                txtClassSection.setVisibility(View.GONE);
                                            }
                                            // basic information ends

                                            loadStudentPhoto();
                                        }
                                    }

                                    // School info and startup info are saved separately, each in
                                    // its own try, so a bad block in one does not stop the other.
                                    try {
                                        new PreferenceHelper()
                                                .saveSchoolInfo(
                                                        response.body().get("SchoolInfoObj").isJsonNull()
                                                                ? new JsonArray()
                                                                : response.body().get("SchoolInfoObj").getAsJsonArray(),
                                                        DashboardActivityUna.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        new PreferenceHelper()
                                                .saveStartupInfo(
                                                        response
                                                                .body()
                                                                .getAsJsonObject(
                                                                        "StartupInfo"),
                                                        DashboardActivityUna.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // the school's slider pictures and the pupil's bus routes came with the data
                                    loadScrollerImages();
                                    dataService.notifyDataSetChanged();
                                    // Route info is fetched again, because the refresh may have
                                    // changed the stored route ids.
                                    fetchRouteInfo();

                                    // Reads the school title from the content provider again.
                                    loadActionBarTitle();
                                }

                                // After any non-null status other than "OK", the dialog is
                                // dismissed before the rebuild below.
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(DashboardActivityUna.this);
                                }
                            } else {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss(DashboardActivityUna.this);
                                }

                                Toast.makeText(
                                        DashboardActivityUna.this,
                                        response.message(),
                                        Toast.LENGTH_SHORT)
                                        .show();
                                // The failed request is logged to the server without its password
                                // field, together with the response's text form.
                                sendInputResponse(paramsForLog(paramObj), response.toString());
                            }
                        } else {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss(DashboardActivityUna.this);
                            }

                            Toast.makeText(
                                    DashboardActivityUna.this,
                                    response.message(),
                                    Toast.LENGTH_SHORT)
                                    .show();
                            sendInputResponse(paramsForLog(paramObj), response.toString());
                        }

                        // Rebuilds the grids so the tiles show the refreshed counts. This list
                        // matches onResume's, except that it has no Director case and Reception
                        // calls setupStaffDashboard directly, which is all setupReceptionDashboard
                        // does.
                        if (SessionPrefs.isLoggedIn(DashboardActivityUna.this)) {
                            if (userRole.equalsIgnoreCase("parent") || userRole.equalsIgnoreCase("student")) {

                                if (isCardsLoaded) {
                                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                }
                                setupAcademicsDashboard();
                            } else if (userRole.equalsIgnoreCase("teacher")) {
                                setupTeacherView();
                                populateDashboard();
                            } else if (userRole.equalsIgnoreCase("admin")) {
                                refreshChatLayout();
                                loadTeacherModules();
                            } else if (userRole.equalsIgnoreCase("transportIncharge")) {
                                populateTransportMenu();
                            } else if (userRole.equalsIgnoreCase("Academic")) {
                                showChatAdminLayout();
                                loadAdminModules();
                            } else if (userRole.equalsIgnoreCase("Administrative")) {
                                setupStudentDashboard();
                            } else if (userRole.equalsIgnoreCase("Events")) {
                                setupTeacherDashboard();
                            } else if (userRole.equalsIgnoreCase("Doctor")) {
                                setupDoctorDashboard();
                            } else if (userRole.equalsIgnoreCase("Library")) {
                                setupLibraryDashboard();
                            } else if (userRole.equalsIgnoreCase("Reception")) {

                                setupStaffDashboard();
                            }
                        }
                    }
                });
    }

    /**
     * Teacher header: hides the warning-card layout and the attendance badge, and shows the button
     * row in Leaves mode only when leaves are enabled. It shows messages when enabled, then
     * updates the badges and loads the teacher's photo into the profile header.
     */
    private void setupTeacherView() {
        layoutWarningCards.setVisibility(View.GONE);
        txtPresent.setVisibility(View.GONE);

        if (SessionPrefs.isLeavesEnabled(this)) {
            btnWarningCards.setText("Leaves");
            layoutButtons.setVisibility(View.VISIBLE);
        } else {
            layoutButtons.setVisibility(View.GONE);
        }

        if (SessionPrefs.isMessagesEnabled(this))
            layoutMessages.setVisibility(View.VISIBLE);
        else
            layoutMessages.setVisibility(View.GONE);

        updateBadgeCounts();

        loadStudentPhoto();
    }

    /**
     * Teacher tiles. Staff users get extra teaching tiles and Class Incharge, while others get a
     * Leave Form. For example, a staff teacher's grid starts with Student Attendance, Homework,
     * Timetable, Class Performance, Syllabus and Notices; a non-staff teacher's starts with
     * Timetable, Appreciation Cards, Warning Cards and Leave Form.
     */
    private void populateDashboard() {
        recyclerAnalysis.setVisibility(View.GONE);
        txtDailyAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);
        menuItems = new ArrayList<>();
        if (SessionPrefs.isStaffUser(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_student_attendance_color, "Student Attendance"));
            menuItems.add(new DashboardItem(R.drawable.ic_homework_color, "Homework", getCountByName("Works")));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Timetable"));
        if (SessionPrefs.isStaffUser(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_test_color, "Class Performance"));
            menuItems.add(new DashboardItem(R.drawable.ic_syllabus_color, "Syllabus"));
            menuItems.add(new DashboardItem(R.drawable.ic_notice_color, "Notices", getCountByName("Notices")));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_appreciation_color, "Appreciation Cards", getCountByName("ACards")));
        menuItems.add(new DashboardItem(R.drawable.ic_warning, "Warning Cards", getCountByName("WCards")));
        if (SessionPrefs.isStaffUser(this)) {
            // Staff users get the button row shown even when setupTeacherView, which runs first,
            // hid it because leaves are disabled.
            layoutButtons.setVisibility(View.VISIBLE);
            menuItems.add(new DashboardItem(R.drawable.ic_class_teacher_color, "Class Incharge"));
        } else {
            menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Leave Form"));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_notice_color, "Notify"));
        menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Calendar"));
        menuItems.add(new DashboardItem(R.drawable.ic_outpass_color, "Outpasses"));
        menuItems.add(new DashboardItem(R.drawable.ic_inventory, "Inventory"));
        if (SessionPrefs.hasLibraryAccess(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_library, "Library"));
        }
        if (SessionPrefs.hasYearPlannerAccess(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Year Planner"));
        }
        if (SessionPrefs.hasWebLoginAccess(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_student_portal, "Web Login"));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_contact_color, "Contacts"));

        menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Online Schedule"));
        menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Test DB"));

        if (SessionPrefs.isStaffUser(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_reports, "Reports"));
        }
        if (!TextUtils.isEmpty(SessionPrefs.getTopperUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_topper, "Toppers"));
        }
        if (!TextUtils.isEmpty(SessionPrefs.getManagementUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_principals, "Management"));
        }
        if (!TextUtils.isEmpty(SessionPrefs.getFacebookUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_facebook, "Facebook"));
        }
        if (!TextUtils.isEmpty(SessionPrefs.getYoutubeUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_youtube, "YouTube"));
        }
        if (!TextUtils.isEmpty(SessionPrefs.getAboutUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_about, "About Us"));
        }
        secondSectionAdapter.setItems(menuItems);
        secondSectionAdapter.notifyDataSetChanged();
        mRecyclerMainModule.setAdapter(secondSectionAdapter);


        // General grid for teachers; Need Help appears only with help access.
        menuItems = new ArrayList<>();

        menuItems.add(new DashboardItem(R.drawable.ic_gallery_color, "Gallery", getCountByName("Events")));
        menuItems.add(new DashboardItem(R.drawable.ic_video_color, "Study Videos"));
        menuItems.add(new DashboardItem(R.drawable.ic_video_color, "CTET Training"));
        menuItems.add(new DashboardItem(R.drawable.ic_study_links, "Study Links"));
        menuItems.add(new DashboardItem(R.drawable.ic_achievements_color, "Achievements", getCountByName("Achievements")));
        menuItems.add(new DashboardItem(R.drawable.ic_download_color_new, "Downloads", getCountByName("Downloads")));
        if (SessionPrefs.hasHelpAccess(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_help, "Need Help"));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
        fourthSectionAdapter.setItems(menuItems);
        fourthSectionAdapter.notifyDataSetChanged();
        recyclerGenerals.setAdapter(fourthSectionAdapter);

        // Teachers subscribe to the school topic named from the school code.
        FirebaseMessaging.getInstance().subscribeToTopic(SessionPrefs.getSchoolCode(this) + "_SCHOOL");
    }

    /**
     * Transport-in-charge tiles in the two-column grid. Buses and Drivers open through the
     * transport check near the end of openDashboardItem, and Settings through the role-independent
     * chain.
     */
    private void populateTransportMenu() {
        menuItems = new ArrayList<>();
        menuItems.add(new DashboardItem(R.drawable.busses, "Buses"));
        menuItems.add(new DashboardItem(R.drawable.driver, "Drivers"));
        menuItems.add(new DashboardItem(R.drawable.settings_main, "Settings"));
        dashboardAdapter.setItems(menuItems);
        dashboardAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the stored count for one name from the count provider. A row "WCards" with count "12"
     * gives 12; no row, or a count that is not a number, gives 0.
     */
    private int getCountByName(String name) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CountContract.CONTENT_URI, new String[]{"count"},
                    "name =? ", new String[]{name},
                    null, null);
            if (cursor.moveToNext()) {
                return Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("count")));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Copies every top-level field except Pwd, so the logged request carries no password: {DbCon,
     * Pwd, UserId} becomes {DbCon, UserId}.
     */
    private String paramsForLog(JsonObject params) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
            if (!"Pwd".equals(entry.getKey()))
                copy.add(entry.getKey(), entry.getValue());
        }
        return copy.toString();
    }

    /**
     * Logs a failed request and its response to the server, with the school code, service URL,
     * token and user id. It does nothing when no network is available and ignores the reply; on
     * failure it hides the dialog and shows a toast.
     */
    private void sendInputResponse(String request, String response) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }

        try {
            JsonObject object = new JsonObject();
            object.addProperty("InputRequest", request);
            object.addProperty("Response", response);
            object.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
            object.addProperty("ServiceUrl", SessionPrefs.getServiceUrl(this));
            object.addProperty("Token", String.valueOf(AppUtils.getAuthToken(this)));
            object.addProperty("UserId", SessionPrefs.getUserId(this));
            Call<JsonObject> call = ApiClient.getInstance(this).getApiService().logError(object);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    response.isSuccessful();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loadingDialog != null) {
                        loadingDialog.hide(DashboardActivityUna.this);
                    }
                    Toast.makeText(DashboardActivityUna.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each logged-in account that matches a saved account by StudentId and school code, leaves
     * that account's class, school and bus topics. For example, code S1, class 7, pick bus 3 and
     * drop bus 0 leave S1_CLASS_7, S1_SCHOOL and S1_BUS_3.
     */
    private void unsubscribeAndRedirect(final JsonArray aLoggedInArray) {
        JsonArray savedArray = AppUtils.parseJsonArray(SessionPrefs.getSavedAccounts(this));
        if (aLoggedInArray.size() > 0) {
            for (int i = 0; i < aLoggedInArray.size(); i++) {
                if (!aLoggedInArray.get(i).isJsonNull()) {
                    JsonObject logedInUser = aLoggedInArray.get(i).getAsJsonObject();
                    if (savedArray.size() > 0) {
                        for (int j = 0; j < savedArray.size(); j++) {
                            JsonObject savedUser = savedArray.get(j).getAsJsonObject();
                            if ((logedInUser.get("StudentId").getAsInt() == savedUser.get("StudentId").getAsInt()) &&
                                    (logedInUser.get("SchoolCode").getAsString().equalsIgnoreCase(savedUser.get("Code").getAsString()))) {
                                String schCode = savedUser.get("Code").getAsString();
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(schCode + "_CLASS_" + logedInUser.get("ClassId").getAsInt());
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(schCode + "_SCHOOL");
                                // Bus topics are left only for bus ids above zero.
                                if (logedInUser.get("PickBusId").getAsInt() > 0) {
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(schCode + "_BUS_" + logedInUser.get("PickBusId").getAsInt());
                                }
                                if (logedInUser.get("DropBusId").getAsInt() > 0) {
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(schCode + "_BUS_" + logedInUser.get("DropBusId").getAsInt());
                                }
                            }
                        }
                    }
                }
            }
        }
        Intent intent;
        // The logout ends this device's session, so the user goes to login (the school chooser
        // branch is for a session still left).
        SessionPrefs.setLoggedIn(this, false);
        if (!SessionPrefs.isLoggedIn(this)) {
            SessionPrefs.clearSession(this);
            ApiClient.getInstance(this).reset();
            intent = new Intent(this, LoginActivity.class);
        } else {
            SessionPrefs.setActiveSchool(this, 0);
            ApiClient.getInstance(this).reset();
            intent = new Intent(this, SchoolActivity.class);
        }
        // Clearing the task removes this dashboard and everything beneath it, so Back cannot
        // return to a logged-out screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Builds the DbCon list from the stored accounts JSON, or uses the default DbCon when that
     * text is empty or has no entries. It then posts the logout with the push token, user id, user
     * type and device id.
     */
    private void logout() {
        final JsonArray loggedInArray;
        if (TextUtils.isEmpty(SessionPrefs.getAccountsJson(this))) {
            loggedInArray = new JsonArray();
        } else {
            loggedInArray = AppUtils.parseJsonArray(SessionPrefs.getAccountsJson(this));
        }
        JsonArray savedArray = AppUtils.parseJsonArray(SessionPrefs.getSavedAccounts(this));
        JsonArray dbConArray = new JsonArray();
        if (loggedInArray.size() > 0) {
            for (int i = 0; i < loggedInArray.size(); i++) {
                if (!loggedInArray.get(i).isJsonNull()) {
                    JsonObject user = loggedInArray.get(i).getAsJsonObject();
                    JsonObject dbConObj = new JsonObject();
                    dbConObj.addProperty("DbCon", user.get("dbcon").getAsString());
                    dbConArray.add(dbConObj);
                }
            }
        } else {
            JsonObject dbConObj = new JsonObject();
            dbConObj.addProperty("DbCon", SessionPrefs.getDefaultDbCon(this));
            dbConArray.add(dbConObj);
        }
        JsonObject object = new JsonObject();
        object.add("DbCons", dbConArray);
        object.addProperty("FCMToken", SessionPrefs.getFcmToken(this));
        object.addProperty("UserId", SessionPrefs.getUserId(this));
        object.addProperty("UserTypeId", SessionPrefs.getUserTypeId(this));
        object.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().logOut(AppUtils.getAuthToken(this), object);
        // Whether the call succeeds, fails or returns an error, the callback ends in
        // unsubscribeAndRedirect, so the local logout happens even when the server call fails.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (loadingDialog != null) {
                            loadingDialog.hide(DashboardActivityUna.this);
                        }
                        JsonObject object = response.body();
                        if (object.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(DashboardActivityUna.this, "Logout Successfully", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.hide(DashboardActivityUna.this);
                        }
                    }
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.hide(DashboardActivityUna.this);
                    }
                }
                unsubscribeAndRedirect(loggedInArray);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.hide(DashboardActivityUna.this);
                }
                unsubscribeAndRedirect(loggedInArray);
            }
        });
    }

    /**
     * Turns a tapped tile into an action in layers: a role-independent chain, a fee and office
     * chain for office roles, a common chain, then one chain per role. A later layer may replace
     * the nextIntent chosen by an earlier one, some names act at once and return, and whatever
     * intent is left at the end starts with the shared bundle's extras.
     */
    private void openDashboardItem(DashboardItem item)
    {
        Intent nextIntent = null;
        Bundle bundle = new Bundle();
        // Read once per tap. It gates every leave screen; when it is off, those tiles show a
        // not-available toast instead.
        final boolean IS_FEE_PAYMENT_ACTIVE = SessionPrefs.isFeePaymentActive(this);

        // Need Help is matched on the item's title; every other tile is matched on its name.
        if (item.getTitle().equalsIgnoreCase("Need Help")){
            shareViaWhatsApp();
            return;
        }
        else if (item.getName().equalsIgnoreCase("Toppers")){
            openPdf(SessionPrefs.getToppersUrl(this));
            return;
        } else if (item.getName().equalsIgnoreCase("Reports")){
            startActivity(new Intent(this, ReportsListingActivity.class));
            return;
        } else if (item.getName().equalsIgnoreCase("Management")) {
            openPdf(SessionPrefs.getManagementUrl(this));
            return;

        } else if (item.getName().equalsIgnoreCase("Year Planner")) {
            openPdf(SessionPrefs.getBaseUrl(this)+"/YearPlanner/"+ SessionPrefs.getSchoolCode(this)+".pdf");
            return;

        }else if (item.getName().equalsIgnoreCase("Doctor room visit")) {

            nextIntent = new Intent(this, AdminDocRoomVisitActivity.class);

        } else if (item.getName().equalsIgnoreCase("Settings")) {
            nextIntent = new Intent(this, SettingsActivity.class);
            bundle.putString("extra_activity_from", "Settings");

        } else if (item.getName().equalsIgnoreCase("Books")){

            nextIntent = new Intent(this, SearchLibraryBookActivity.class);

        } else if (item.getName().equalsIgnoreCase("Student Library Card")){

            nextIntent = new Intent(this, BookHistoryActivity.class);
            bundle.putString("extra_activity_from", "Student Library Card");

        } else if (item.getName().equalsIgnoreCase("Outpasses")) {
            nextIntent = new Intent(this, AdminOutpassActivity.class);
            // The new bundle replaces the shared one; nothing has been put in it yet at this
            // point, so no extras are lost.
            bundle = new Bundle();

        }else if (item.getName().equalsIgnoreCase("Substitution")){

           nextIntent = new Intent(this, SubstitutionActivity.class);

        }else if (item.getName().equalsIgnoreCase("Student Leaves")){
            if (IS_FEE_PAYMENT_ACTIVE) {
                nextIntent = new Intent(this, LeaveSummaryActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Student");
            }else
                Toast.makeText(this, getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

        } else if (item.getName().equalsIgnoreCase("Teacher Leaves")){

            if (IS_FEE_PAYMENT_ACTIVE) {
                nextIntent = new Intent(this, LeaveSummaryActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Teacher");
            }else
                Toast.makeText(this, getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

        } else if (item.getName().equalsIgnoreCase("Appointment")){
            nextIntent = new Intent(this, AppointmentListActivity.class);

        }


        // Office roles get a fee and staff chain, then a second chain that runs even when the
        // first one matched. A name matched by both takes the second chain's target.
        if (userRole.equalsIgnoreCase("Accounts") || userRole.equalsIgnoreCase("Administrative") || userRole.equalsIgnoreCase("admin")
                || userRole.equalsIgnoreCase("Academic") ) {

            if (item.getName().equalsIgnoreCase("Defaulters")){
                nextIntent = new Intent(this, DefaulterActivity.class);

            } else if (item.getName().equalsIgnoreCase("Fee Collection")){
                nextIntent = new Intent(this, CollectionActivity.class);

            } else if (item.getName().equalsIgnoreCase("Direct Payment")){
                nextIntent = new Intent(this, AllDirectPaymentListingActivity.class);

            } else if (item.getName().equalsIgnoreCase("Students")){
                nextIntent = new Intent(this, ClassStudentListActivity.class);

            } else if (item.getName().equalsIgnoreCase("Daily Fee Summary")){
                nextIntent = new Intent(this, DailyFeeSummaryActivity.class);

            } else if (item.getName().equalsIgnoreCase("Outpasses")) {
                nextIntent = new Intent(this, AdminOutpassActivity.class);
                bundle = new Bundle();

            }
            else if (item.getName().equalsIgnoreCase("Fee Details")){
                // A stored IsEasyFee flag chooses AdminEasyFeeDetailsActivity over
                // FeeDetailsActivity.
                if(new PreferenceHelper().getBoolean(this, "IsEasyFee"))
                    nextIntent = new Intent(this,AdminEasyFeeDetailsActivity.class);
                else
                    nextIntent = new Intent(this,FeeDetailsActivity.class);
            }

            if (item.getName().equalsIgnoreCase("Calendar")) {
                nextIntent = new Intent(this, CalendarActivity.class);
                bundle.putString("extra_activity_from", "Calendar");

            } else if (item.getName().equalsIgnoreCase("Contact numbers")) {
                nextIntent = new Intent(this, ContactNumberTabActivity.class);

            } else if (item.getName().equalsIgnoreCase("Contacts")) {
                nextIntent = new Intent(this, ContactNumberTabActivity.class);

            } else if (item.getName().equalsIgnoreCase("Student Attendance")) {
                nextIntent = new Intent(this, AdminAttendanceActivity.class);
            } else if (item.getName().equalsIgnoreCase("Library")){
                nextIntent = new Intent(this, SearchLibraryBookActivity.class);

            } else if (item.getName().equalsIgnoreCase("About Us")) {
                nextIntent = new Intent(this, WebViewActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.name", "About Us");
                // The About Us page is base + "/AboutSchool/" + school code + ".html", shown in
                // the web view under the name "About Us".
                nextIntent.putExtra(AppUtils.WEB_URL, SessionPrefs.getBaseUrl(this)+"/AboutSchool/"+ SessionPrefs.getSchoolCode(this)+".html");

            } else if (item.getName().equalsIgnoreCase("Online Schedule")){
                nextIntent = new Intent(this, OnlineScheduleActivity.class);

            }else if (item.getName().equalsIgnoreCase("Substitution")){

                nextIntent = new Intent(this, SubstitutionActivity.class);

            }else if (item.getName().equalsIgnoreCase("Doctor room visit")) {
                nextIntent = new Intent(this, AdminDocRoomVisitActivity.class);
            }else if (item.getName().equalsIgnoreCase("Day Book")) {
                nextIntent = new Intent(this, DayBookReportActivity.class);

            }
        }



        // Common chain for all roles. Profile, Messaging, the gallery items, Settings and Teacher
        // Attendance are decided here, and a name matched here skips every role chain and the
        // transport check.
        if (item.getName().equalsIgnoreCase("Profile")) {
            // Parents get ProfileActivityNew with their student id parsed to an int; every other
            // role gets ProfileActivity.
            if (userRole.equalsIgnoreCase("parent"))
                nextIntent = new Intent(this, ProfileActivityNew.class).putExtra("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this)));
            else
                nextIntent = new Intent(this, ProfileActivity.class);
        }else if (item.getName().equalsIgnoreCase("Messaging")) {
            nextIntent = new Intent(this, MessagingActivty.class);

        } else if (item.getName().equalsIgnoreCase("Admin Note")) {
            // no screen of its own; any screen chosen above is kept
        }
        else if (item.getName().equalsIgnoreCase("Gallery")) {
            nextIntent = new Intent(this, GalleryActivity.class);
            bundle.putString("extra_activity_from", "Gallery");

        } else if (item.getName().equalsIgnoreCase("Events")){
            nextIntent = new Intent(this, GalleryActivity.class);
            bundle.putString("extra_activity_from", "Gallery");

        } else if (item.getName().equalsIgnoreCase("Achievements")){
            nextIntent = new Intent(this, GalleryActivity.class);
            bundle.putString("extra_activity_from", "Achievements");

        } else if (item.getName().equalsIgnoreCase("Settings")) {
            nextIntent = new Intent(this, SettingsActivity.class);
            bundle.putString("extra_activity_from", "Settings");

        }
        else if (item.getName().equalsIgnoreCase("Teacher Attendance")){
            nextIntent = new Intent(this, TeacherAttendanceActivity.class);

        }else { if (userRole.equalsIgnoreCase("teacher")) {


            // Teacher chain. For roles other than teacher, control falls to the admin and Academic
            // chain, then to the student and parent chain.
            if (item.getName().equalsIgnoreCase("timetable")) {
                nextIntent = new Intent(this, TimeTableActivity.class);
                // The teacher's own timetable: the stored teacher id is passed as an int.
                bundle.putInt("meltarex.intent.extra.TEACHER_ID", Integer.parseInt(SessionPrefs.getTeacherId(this)));

            } else if (item.getName().equalsIgnoreCase("Calendar")) {
                nextIntent = new Intent(this, CalendarActivity.class);
                bundle.putString("extra_activity_from", "Calendar");

            } else if (item.getName().equalsIgnoreCase("Outpasses")) {
                nextIntent = new Intent(this, AdminOutpassActivity.class);

            } else if (item.getName().equalsIgnoreCase("Inventory")){
                nextIntent = new Intent(this, InventoryActivity.class);

            } else if (item.getName().equalsIgnoreCase("Teachers Work")) {
                nextIntent = new Intent(this, ApproveWorkTabActivity.class);

            }else if (item.getName().equalsIgnoreCase("Notice")){
                nextIntent = new Intent(this, NoticeDashboardTabActivity.class);

            }else if (item.getName().equalsIgnoreCase("Performance")){

                nextIntent = new Intent(this, ClassListActivity.class);
                bundle.putString("extra_activity_from", "teacherPerformance");

            }else if (item.getName().equalsIgnoreCase("Tests")){

                nextIntent = new Intent(this, ClassListActivity.class);
                bundle.putString("extra_activity_from", "teacherPerformance");

            }else if (item.getName().equalsIgnoreCase("Class Performance")){

                nextIntent = new Intent(this, ClassListActivity.class);
                bundle.putString("extra_activity_from", "teacherPerformance");

            } else if (item.getName().equalsIgnoreCase("Study Videos")){
                bundle.putString("extra_activity_from", "Study Videos");
                nextIntent = new Intent(this, ClassListActivity.class);

            }
            else if (item.getName().equalsIgnoreCase("CTET Training")){
                bundle.putString("extra_activity_from", "Study Videos");
                nextIntent = new Intent(this, CtetTrainingVideos.class);
            }
            else if (item.getName().equalsIgnoreCase("Study Links")) {
                bundle.putString("extra_activity_from", "Study Links");
                nextIntent = new Intent(this, ClassListActivity.class);

            } else if (item.getName().equalsIgnoreCase("Study Links")) {
                bundle.putString("extra_activity_from", "Study Links");
                nextIntent = new Intent(this, ClassListActivity.class);

            } else if (item.getName().equalsIgnoreCase("Contact numbers")) {
                nextIntent = new Intent(this, ContactNumberTabActivity.class);

            } else if (item.getName().equalsIgnoreCase("Contacts")) {
                nextIntent = new Intent(this, ContactNumberTabActivity.class);

            } else if (item.getName().equalsIgnoreCase("Syllabus")) {
                nextIntent = new Intent(this, AdminNoticeActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Syllabus Summary");

            } else if (item.getName().equalsIgnoreCase("Downloads")) {
                nextIntent = new Intent(this, ClassListActivity.class);
                bundle.putString("extra_activity_from", "teacherDownload");

            }else if (item.getName().equalsIgnoreCase("Settings")) {
                nextIntent = new Intent(this, SettingsActivity.class);
                bundle.putString("extra_activity_from", "Settings");


            } else if (item.getName().equalsIgnoreCase("Notify")){
                nextIntent = new Intent(this, ClassListActivity.class);
                bundle.putString("extra_activity_from", "teacher");

            }
            else if (item.getName().equalsIgnoreCase("Contact Us")) {
                nextIntent = new Intent(this, ContactUsActivity.class);
                bundle.putString("extra_activity_from", "Contact Us");
                bundle.putString(AppUtils.ACCOUNT, contactInfo);
            }
            else if (item.getName().equalsIgnoreCase("Planner")) {
                nextIntent = new Intent(this, ClassListActivity.class);
                bundle.putString("extra_activity_from", "teacherDiary");

            } else if (item.getName().equalsIgnoreCase("Class Incharge")){
                nextIntent = new Intent(this, ClassListActivity.class);
                bundle.putString("extra_activity_from", "Classes");
                // The class-incharge flag tells the class list to open for the teacher's own class
                // role.
                bundle.putBoolean("meltarex.intent.extra.is_class_incharge", true);

            }else if (item.getName().equalsIgnoreCase("Homework Summary")){

                nextIntent = new Intent(this, AdminHomeworkActivity.class);

            }else if (item.getName().equalsIgnoreCase("Homework")){

                nextIntent = new Intent(this, AdminHomeworkActivity.class);

            }  else if (item.getName().equalsIgnoreCase("Notice Summary")){

                nextIntent = new Intent(this, AdminNoticeActivity.class);

            } else if (item.getName().equalsIgnoreCase("Notices")) {

                nextIntent = new Intent(this, AdminNoticeActivity.class);

            }  else if (item.getName().equalsIgnoreCase("Attendance Summary")){

                nextIntent = new Intent(this, AdminAttendanceActivity.class);

            } else if (item.getName().equalsIgnoreCase("Attendance")){

                nextIntent = new Intent(this, AdminAttendanceActivity.class);

            } else if (item.getName().equalsIgnoreCase("Student Attendance")){

                nextIntent = new Intent(this, AdminAttendanceActivity.class);

            } else if (item.getName().equalsIgnoreCase("Warning Cards")) {
                nextIntent = new Intent(this, FragmentHolderActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                nextIntent.putExtra("meltarex.intent.extra.card_type", "W");
                // Teacher card tiles pass the teacher id as text, along with the card type and a
                // "Teacher" origin, to the fragment host.
                nextIntent.putExtra("meltarex.intent.extra.TEACHER_ID", SessionPrefs.getTeacherId(this));
                nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Teacher");

            } else if (item.getName().equalsIgnoreCase("Appreciation Cards")) {
                nextIntent = new Intent(this, FragmentHolderActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                nextIntent.putExtra("meltarex.intent.extra.card_type", "A");
                nextIntent.putExtra("meltarex.intent.extra.TEACHER_ID", SessionPrefs.getTeacherId(this));
                nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Teacher");

            } else if (item.getName().equalsIgnoreCase("Leave Form")){

                if (IS_FEE_PAYMENT_ACTIVE)
                nextIntent = new Intent(this, LeaveApplicationsActivity.class);
                else
                    Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

            } else if (item.getName().equalsIgnoreCase("Leave Summary")){
            if (IS_FEE_PAYMENT_ACTIVE)
                nextIntent = new Intent(this, LeaveSummaryActivity.class);
            else
                Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

            }else if (item.getName().equalsIgnoreCase("Leaves")){

            if (IS_FEE_PAYMENT_ACTIVE)
                nextIntent = new Intent(this, LeaveSummaryActivity.class);
            else
                Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

            }else if (item.getName().equalsIgnoreCase("Applied Leaves")){

            if (IS_FEE_PAYMENT_ACTIVE)
                nextIntent = new Intent(this, LeaveSummaryActivity.class);
            else
                Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

            }else if (item.getName().equalsIgnoreCase("Student Leaves")){

            if (IS_FEE_PAYMENT_ACTIVE) {
                nextIntent = new Intent(this, LeaveSummaryActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Student");
            }else
                Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

            } else if (item.getName().equalsIgnoreCase("Teacher Leaves")){

            if (IS_FEE_PAYMENT_ACTIVE) {
                nextIntent = new Intent(this, LeaveSummaryActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Teacher");
            }else
                Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

            } else if (item.getName().equalsIgnoreCase("About Us")) {
                nextIntent = new Intent(this, WebViewActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.name", "About Us");
                nextIntent.putExtra(AppUtils.WEB_URL, SessionPrefs.getBaseUrl(this)+"/AboutSchool/"+ SessionPrefs.getSchoolCode(this)+".html");

            }else if (item.getName().equalsIgnoreCase("Online Schedule")){
            nextIntent = new Intent(this, OnlineScheduleActivity.class);

            } else if (item.getName().equalsIgnoreCase("Test DB")) {

                try {
                    // The Test DB link is base URL + host + "/" + name. An invalid URL is shown in
                    // a toast instead of being opened, and any exception from the view intent is
                    // printed.
                    if (!URLUtil.isValidUrl(SessionPrefs.getTestDbBaseUrl(this) + SessionPrefs.getTestDbHost(this) + "/" + SessionPrefs.getTestDbName(this))) {

                        Toast.makeText(this, "Not a valid link (" + SessionPrefs.getTestDbBaseUrl(this) + SessionPrefs.getTestDbHost(this) + "/" + SessionPrefs.getTestDbName(this) + ")", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(SessionPrefs.getTestDbBaseUrl(this) + SessionPrefs.getTestDbHost(this) + "/" + SessionPrefs.getTestDbName(this)));
                        startActivity(browserIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else if (item.getName().equalsIgnoreCase("Library")) {

                nextIntent = new Intent(this, SearchLibraryBookActivity.class);

            } else if (item.getName().equalsIgnoreCase("Facebook")){
                // Facebook opens the stored page link, YouTube the stored website URL, and Web
                // Login the scan dialog; none of these sets nextIntent.
                openFacebookPage();
            }else if (item.getName().equalsIgnoreCase("YouTube")){
                openWebsite();
            }else if (item.getName().equalsIgnoreCase("Web Login")){
                showInfoDialog();
            }else if (nextIntent==null){
                Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show(); }}
                else { if (userRole.equalsIgnoreCase("admin")||userRole.equalsIgnoreCase("Academic")) {
                if (item.getName().equalsIgnoreCase("Notice")) {
                    nextIntent = new Intent(this, NoticeTabActivity.class);
                    bundle.putBoolean("meltarex.intent.extra.IS_TEACHER_DASHBORAD", true);
                    startActivity(nextIntent.putExtras(bundle));
                    return;

                } else if (item.getName().equalsIgnoreCase("Drivers")) {
                    nextIntent = new Intent(this, DriverListActivity.class);

                } else if (item.getName().equalsIgnoreCase("Web Login")){
                    showInfoDialog();

                } else if (item.getName().equalsIgnoreCase("Syllabus")) {
                    nextIntent = new Intent(this, SyllabusCoveredActivity.class);
                    nextIntent.putExtra("extra_activity_from", "Admin");

                } else if (item.getName().equalsIgnoreCase("Directories")) {
                    nextIntent = new Intent(this, SearchDirectoryActivity.class);

                } else if (item.getName().equalsIgnoreCase("Buses")) {
                    nextIntent = new Intent(this, BusesActivity.class);

                } else if (item.getName().equalsIgnoreCase("Calendar")) {
                    nextIntent = new Intent(this, CalendarActivity.class);
                    bundle.putString("extra_activity_from", "Calendar");

                } else if (item.getName().equalsIgnoreCase("Classes")) {
                    nextIntent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "Classes");

                } else if (item.getName().equalsIgnoreCase("Timetable")) {
                    nextIntent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "Classes");

                } else if (item.getName().equalsIgnoreCase("Staff")) {
                    nextIntent = new Intent(this, StaffListActivity.class);


                } else if (item.getName().equalsIgnoreCase("Contact numbers")) {
                    nextIntent = new Intent(this, ContactNumberTabActivity.class);

                } else if (item.getName().equalsIgnoreCase("Syllabus Update")) {
                    nextIntent = new Intent(this, AdminNoticeActivity.class);
                    nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Syllabus Summary");

                } else if (item.getName().equalsIgnoreCase("Syllabus Summary")) {
                    nextIntent = new Intent(this, AdminNoticeActivity.class);
                    nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Syllabus Summary");

                } else if (item.getName().equalsIgnoreCase("Performance")) {

                    nextIntent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "TestAdmin");


                } else if (item.getName().equalsIgnoreCase("Downloads")) {

                    nextIntent = new Intent(this, ClassListActivity.class);
                    // Downloads puts its origin on the intent itself instead of the bundle; both
                    // end up as extras of the same intent.
                    nextIntent.putExtra("extra_activity_from", "fromAdminForDownload");

                } else if (item.getName().equalsIgnoreCase("Notify")) {
                    // nothing to open

                } else if (item.getName().equalsIgnoreCase("Contact Us")) {
                    nextIntent = new Intent(this, ContactUsActivity.class);
                    bundle.putString("extra_activity_from", "Contact Us");
                    bundle.putString(AppUtils.ACCOUNT, contactInfo);

                } else if (item.getName().equalsIgnoreCase("Homework")) {
                    nextIntent = new Intent(this, AdminHomeworkActivity.class);

                } else if (item.getName().equalsIgnoreCase("Attendance")) {
                    nextIntent = new Intent(this, AdminAttendanceActivity.class);

                } else if (item.getName().equalsIgnoreCase("Student Attendance")){
                    nextIntent = new Intent(this, AdminAttendanceActivity.class);

                } else if (item.getName().equalsIgnoreCase("Teacher Notice")) {

                    nextIntent = new Intent(this, AdminNoticeActivity.class);

                } else if (item.getName().equalsIgnoreCase("Notices")) {
                    nextIntent = new Intent(this, AdminNoticeActivity.class);

                } else if (item.getName().equalsIgnoreCase("Teacher Notices")) {

                    nextIntent = new Intent(this, AdminNoticeActivity.class);

                }else if (item.getName().equalsIgnoreCase("Planner Summary")) {

                    nextIntent = new Intent(this, AdminNoticeActivity.class);
                    nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Planner Summary");

                }
                else if (item.getName().equalsIgnoreCase("Teacher Attendance")){
                    nextIntent = new Intent(this, TeacherAttendanceActivity.class);

                } else if (item.getName().equalsIgnoreCase("Warning Cards")) {
                    nextIntent = new Intent(this, AdminWaningCardActivity.class);

                } else if (item.getName().equalsIgnoreCase("Students Warning Cards")) {
                    nextIntent = new Intent(this, AdminWaningCardActivity.class);
                    // Student card tiles put the card type, W or A, on the intent; the teacher
                    // card tiles below put it in the bundle.
                    nextIntent.putExtra("meltarex.intent.extra.card_type", "W");

                } else if (item.getName().equalsIgnoreCase("Students Appreciation Cards")) {

                    nextIntent = new Intent(this, AdminWaningCardActivity.class);
                    nextIntent.putExtra("meltarex.intent.extra.card_type", "A");

                } else if (item.getName().equalsIgnoreCase("Leave Summary")){
                if (IS_FEE_PAYMENT_ACTIVE)
                    nextIntent = new Intent(this, LeaveSummaryActivity.class);
                else
                    Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

                }else if (item.getName().equalsIgnoreCase("Planner")){

                    nextIntent = new Intent(this, AdminNoticeActivity.class);
                    nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Planner Summary");

                }else if (item.getName().equalsIgnoreCase("Leaves")){

                if (IS_FEE_PAYMENT_ACTIVE)
                    nextIntent = new Intent(this, LeaveSummaryActivity.class);
                else
                    Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

                }else if (item.getName().equalsIgnoreCase("Applied Leaves")){

                if (IS_FEE_PAYMENT_ACTIVE)
                    nextIntent = new Intent(this, LeaveSummaryActivity.class);
                else
                    Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

                }else if (item.getName().equalsIgnoreCase("Student Leaves")){

                if (IS_FEE_PAYMENT_ACTIVE) {
                    nextIntent = new Intent(this, LeaveSummaryActivity.class);
                    nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Student");
                }else
                    Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

                }else if (item.getName().equalsIgnoreCase("Teacher Leaves")){

                if (IS_FEE_PAYMENT_ACTIVE) {
                    nextIntent = new Intent(this, LeaveSummaryActivity.class);
                    nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Teacher");
                }else
                    Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

                } else if (item.getName().equalsIgnoreCase("Tests")) {
                    nextIntent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "TestAdmin");

                } else if (item.getName().equalsIgnoreCase("Class Performance")) {

                    nextIntent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "TestAdmin");

                }else if (item.getName().equalsIgnoreCase("Teachers Appreciation Cards")) {

                    // Teacher card tiles open TeacherWarningAppreciationCardActivity with the card
                    // type A or W in the bundle.
                    nextIntent = new Intent(this, TeacherWarningAppreciationCardActivity.class);
                    bundle.putString("meltarex.intent.extra.card_type", "A");

                }else if (item.getName().equalsIgnoreCase("Teachers Warning Cards")) {

                    nextIntent = new Intent(this, TeacherWarningAppreciationCardActivity.class);
                    bundle.putString("meltarex.intent.extra.card_type", "W");

                } else if (item.getName().equalsIgnoreCase("Study Videos")) {
                    bundle.putString("extra_activity_from", "AdminVideos");
                    nextIntent = new Intent(this, ClassListActivity.class);

                } else if (item.getName().equalsIgnoreCase("Study Links")) {
                    bundle.putString("extra_activity_from", "AdminLinks");
                    nextIntent = new Intent(this, ClassListActivity.class);

                } else if (item.getName().equalsIgnoreCase("About Us")) {
                    nextIntent = new Intent(this, WebViewActivity.class);
                    nextIntent.putExtra("meltarex.intent.extra.name", "About Us");
                    nextIntent.putExtra(AppUtils.WEB_URL, SessionPrefs.getBaseUrl(this) + "/AboutSchool/" + SessionPrefs.getSchoolCode(this) + ".html");

                } else if (item.getName().equalsIgnoreCase("Online Schedule")) {
                    nextIntent = new Intent(this, OnlineScheduleActivity.class);

                }else if (item.getName().equalsIgnoreCase("Appointment")){
                    nextIntent = new Intent(this, AppointmentListActivity.class);

                } else if (item.getName().equalsIgnoreCase("Birthdays")){
                    nextIntent = new Intent(this, BirthdayListActivity.class);

                }
                else if (item.getName().equalsIgnoreCase("Facebook")) {
                openFacebookPage();

                }
                else if (item.getName().equalsIgnoreCase("YouTube")) {
                openWebsite();

                } else if (nextIntent == null) {
                    Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
                }
            }
        else { if (userRole.equalsIgnoreCase("student")||userRole.equalsIgnoreCase("parent")) {

            if (item.getName().equalsIgnoreCase("Calendar")) {
                nextIntent = new Intent(this, CalendarActivity.class);
                bundle.putString("extra_activity_from", "Calendar");

            } else if (item.getName().equalsIgnoreCase("Assessment")) {
                // nothing to open

            } else if (item.getName().equalsIgnoreCase("Homework")) {

                nextIntent = new Intent(this, ParentHomeworkNoticeActivity.class);
                bundle.putInt("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this)));
                // Homework opens the shared homework/notice screen with report type DUE, and
                // Notice opens the same screen with PENDING.
                bundle.putString("meltarex.intent.extra.REPORT_TYPE", "DUE");
                bundle.putString("extra_activity_from", "Homework");

            } else if (item.getName().equalsIgnoreCase("Notice")) {

                nextIntent = new Intent(this, ParentHomeworkNoticeActivity.class);
                bundle.putInt("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this)));
                bundle.putString("meltarex.intent.extra.REPORT_TYPE", "PENDING");
                bundle.putString("extra_activity_from", "Notice");

            } else if (item.getName().equalsIgnoreCase("Study Videos")) {

                nextIntent = new Intent(this, VideoSubjectActivity.class);
                bundle.putString("extra_activity_from", "Videos");

            } else if (item.getName().equalsIgnoreCase("Study Links")) {
                bundle.putString("extra_activity_from", "Links");

                nextIntent = new Intent(this, VideoSubjectActivity.class);

            }else if (item.getName().equalsIgnoreCase("trackingonline")) {

                // Tracking needs the runtime permission. Without it, the mode (3 here and for
                // Tracking, 1 for Pick & Drop) is kept in dropPosition and the request goes out;
                // the grant handler then opens tracking.
                if(!PermissionUtils.hasPermission(this,PermissionUtils.REQUIRED_PERMISSION)) {
                    dropPosition = 3;
                    requestCallPermission();
                }else openBusTracking(3);

            } else if (item.getName().equalsIgnoreCase("Timetable")){

                nextIntent = new Intent(this, FragmentHolderActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.frag_tag", AllTeacherTimeTableFragment.fragmentTag);
                nextIntent.putExtra("meltarex.intent.extra.CLASS_ID", SessionPrefs.getClassId(this));

            }
            else if (item.getName().equalsIgnoreCase("Pick & Drop Setting")) {

                if(!PermissionUtils.hasPermission(this,PermissionUtils.REQUIRED_PERMISSION)) {
                    dropPosition = 1;
                    requestCallPermission();
                }else openBusTracking(1);


            } else if (item.getName().equalsIgnoreCase("Tracking")) {

                if(!PermissionUtils.hasPermission(this,PermissionUtils.REQUIRED_PERMISSION)) {
                    dropPosition = 3;
                    requestCallPermission();
                }else openBusTracking(3);


            } else if (item.getName().equalsIgnoreCase("Syllabus")) {
                nextIntent = new Intent(this, SyllabusCoveredActivity.class);
                // The class id stored by the startup refresh is parsed back to an int.
                bundle.putInt("meltarex.intent.extra.CLASS_ID", Integer.parseInt(SessionPrefs.getClassId(this)));

            } else if (item.getName().equalsIgnoreCase("Performance")) {
                nextIntent = new Intent(this, PerformanceActivity.class);
                bundle.putInt("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this)));
                bundle.putString("extra_activity_from", "ParentPerformance_1");

            } else if (item.getName().equalsIgnoreCase("Tests")) {
                nextIntent = new Intent(this, PerformanceActivity.class);
                bundle.putInt("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this)));
                bundle.putString("extra_activity_from", "ParentPerformance_1");

            } else if (item.getName().equalsIgnoreCase("Notices")) {
                // nothing to open

            } else if (item.getName().equalsIgnoreCase("Results")) {
                nextIntent = new Intent(this, PerformanceActivity.class);
                bundle.putInt("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this)));
                bundle.putString("extra_activity_from", "ParentPerformance_1");

            } else if (item.getName().equalsIgnoreCase("Exam Results")) {
                nextIntent = new Intent(this, ParentPerformanceActivity.class);
                bundle.putInt("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this)));
                bundle.putString("extra_activity_from", "ParentPerformance_1");

            } else if (item.getName().equalsIgnoreCase("Settings")) {
                nextIntent = new Intent(this, SettingsActivity.class);
                bundle.putString("extra_activity_from", "Settings");

            }
            else if (item.getName().equalsIgnoreCase("Fee")) {

                // The IsEasyFee flag chooses the easy fee details screen over the fee payment
                // screen for parents as well.
                if(new PreferenceHelper().getBoolean(this, "IsEasyFee"))
                    nextIntent = new Intent(this,ParentEasyFeeDetailsActivity.class);
                else
                    nextIntent = new Intent(this,FeePaymentActivity.class);

            }else if (item.getName().equalsIgnoreCase("Fee Payment")){
                // Fee Payment opens the stored external link in the browser.
                openExternalLink();

            }else if (item.getName().equalsIgnoreCase("Contact Us")){
                nextIntent = new Intent(this, ContactUsActivity.class);
                bundle.putString("extra_activity_from", "Contact Us");
                bundle.putString(AppUtils.ACCOUNT, contactInfo);

            } else if (item.getName().equalsIgnoreCase("Communication")){
                // nothing to open

            }else if (item.getName().equalsIgnoreCase("Downloads")){
                nextIntent = new Intent(this, DownloadsActivity.class);

            }else if (item.getName().equalsIgnoreCase("Attendance")){

                nextIntent = new Intent(this, FragmentHolderActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.frag_tag", StudentAttendanceCalendarFargment.TAG);
                nextIntent.putExtra("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this)));
                nextIntent.putExtra("meltarex.intent.extra.name", "Attendance");
            } else if (item.getName().equalsIgnoreCase("Leave Form")){

                if (IS_FEE_PAYMENT_ACTIVE)
                    nextIntent = new Intent(this, LeaveApplicationsActivity.class);
                else
                    Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

            } else if (item.getName().equalsIgnoreCase("Warning Cards")) {
                nextIntent = new Intent(this, FragmentHolderActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                nextIntent.putExtra("meltarex.intent.extra.card_type", "W");
                nextIntent.putExtra("meltarex.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(this));
                nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Student");

            }else if (item.getName().equalsIgnoreCase("Appreciation Cards")) {
                nextIntent = new Intent(this, FragmentHolderActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                nextIntent.putExtra("meltarex.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(this));
                nextIntent.putExtra("meltarex.intent.extra.card_type", "A");
                nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Student");
            }else if (item.getName().equalsIgnoreCase("Outpass")){
                nextIntent = new Intent(this, OutpassActivity.class);

            }else if (item.getName().equalsIgnoreCase("Library")){

                nextIntent = new Intent(this, LibraryActivity.class);

            } else if (item.getName().equalsIgnoreCase("Online Schedule")){

                nextIntent = new Intent(this, OnlineScheduleActivity.class);

            } else if (item.getName().equalsIgnoreCase("About Us")) {
                nextIntent = new Intent(this, WebViewActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.name", "About Us");
                nextIntent.putExtra(AppUtils.WEB_URL, SessionPrefs.getBaseUrl(this)+"/AboutSchool/"+ SessionPrefs.getSchoolCode(this)+".html");

            } else if (item.getName().equalsIgnoreCase("Facebook")) {
                openFacebookPage();

            }
            else if (item.getName().equalsIgnoreCase("YouTube")) {
                openWebsite();
            }
            else if (item.getName().equalsIgnoreCase("Appointment")) {
                nextIntent = new Intent(this, AppointmentListActivity.class);

            } else if (item.getName().equalsIgnoreCase("Web Login")){
                showInfoDialog();

            }else if (item.getName().equalsIgnoreCase("Activities")) {
                // Activities and Health Info start their screens at once; nextIntent stays null,
                // so nothing is started a second time at the end.
                startActivity(new Intent(this, StudentEventsActivity.class).
                        putExtra("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this))));

            }else if (item.getName().equalsIgnoreCase("Health Info")) {
                startActivity(new Intent(this, HealthInfoActivity.class).
                        putExtra("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this))));

            }else if (item.getName().equalsIgnoreCase("Planner")) {
                bundle.putInt("meltarex.intent.extra.CLASS_ID", Integer.parseInt(SessionPrefs.getClassId(this)));
                nextIntent = new Intent(this, DiaryActivity.class);

            }else if (item.getName().equalsIgnoreCase("Documents")){
                nextIntent = new Intent(this, DocumentUploadActivity.class);

            } else if (nextIntent == null)
                Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();

        }
            }
        }

            // Reached only when the common chain did not match. It gives the transport and
            // Administrative roles their Drivers and Buses screens.
            if (userRole.equalsIgnoreCase("transportIncharge") || userRole.equalsIgnoreCase("Administrative")) {
                if (item.getName().equalsIgnoreCase("Drivers")) {
                    nextIntent = new Intent(this, DriverListActivity.class);
                } else if (item.getName().equalsIgnoreCase("Buses")) {
                    nextIntent = new Intent(this, BusesActivity.class);
                }
            }

                }

            // The bundle's extras are merged into the chosen intent. Extras already on the intent
            // stay, unless the bundle uses the same key.
            if (nextIntent != null)
            startActivity(nextIntent.putExtras(bundle));

    }

    /**
     * Opens the stored page link. When the Facebook app is installed and enabled, the link is
     * wrapped in that app's own URI scheme; a missing package is ignored and the plain link is
     * viewed.
     */
    private void openFacebookPage()
    {
        String fbPageLink=SessionPrefs.getFacebookPageLink(this);
        Uri uri = Uri.parse(fbPageLink);
        PackageManager pm = getApplication().getPackageManager();
        try {

            ApplicationInfo applicationInfo = pm.getApplicationInfo("com.facebook.katana", 0);
            if (applicationInfo.enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + fbPageLink);
            }
        }
        catch ( PackageManager.NameNotFoundException ignored) {}

        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Views the stored external link. Any failure, such as no app handling it, is printed, and the
     * tap does nothing visible.
     */
    private void openExternalLink()
    {
        try
        {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(SessionPrefs.getExternalLink(this)));
            startActivity(browserIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * When the platform says a rationale should be shown, an indefinite snackbar explains it and
     * its OK button makes the request; otherwise the request goes out at once. Both paths use code
     * 2.
     */
    public void requestCallPermission()
    {
        if (PermissionUtils.shouldShowRationale(this, PermissionUtils.REQUIRED_PERMISSIONS))
        {
            Snackbar.make(bottomLinkbar, R.string.permission_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            requestCameraPermission();
                        }
                    })
                    .show();
        }
        else
        {
            requestCameraPermission();
        }
    }

    /**
     * Opens a chat with a fixed jid in the WhatsApp app, through an explicit component and
     * package, with empty text. Any failure, such as the app not being installed, shows a toast.
     */
    @SuppressLint("NewApi")
    public void shareViaWhatsApp()
    {
        try
        {
            Intent waIntent = new Intent(Intent.ACTION_MAIN,null);
            waIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            waIntent.setAction(Intent.ACTION_SEND);
            waIntent.setType("text/plain");

            String text = "";
            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            String toNumber = "910000000000@s.whatsapp.net";
            waIntent.putExtra("jid", toNumber);
            waIntent.setPackage("com.whatsapp");
            startActivity(waIntent);
        }
        catch (Exception e)
        {
            Toast.makeText(this, "There is no application to open this.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles taps on the fixed header views. Each id picks a screen, and the single startActivity
     * at the end starts it. Unknown ids, and an unknown user type for announcements, return
     * without starting anything.
     */
    @OnClick
    public void onClick(View v)
    {
        Intent intent = null;
        switch (v.getId())
        {
            case R.id.cardDasboard:
                intent = new Intent(this, TodaySummaryActivity.class);
                break;

            case R.id.btnWarningCards:
                // The button's "Leaves" text, set by the parent/student and teacher setups, sends
                // taps to leave applications; otherwise they go to the warning cards screen.
                if (btnWarningCards.getText().toString().equalsIgnoreCase("Leaves"))
                    intent = new Intent(this, LeaveApplicationsActivity.class);
                else
                    intent = new Intent(this, AdminWaningCardActivity.class);
                break;


            case R.id.layoutWarningCard:
                intent = new Intent(this, FragmentHolderActivity.class);
                intent.putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                intent.putExtra("meltarex.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(this));
                intent.putExtra("meltarex.intent.extra.CALL_FROM", "Dashboard");
                intent.putExtra("meltarex.intent.extra.card_type", "W");
                break;

            case R.id.layoutAnnouncements:

                // user type: 1 teacher, 2 parent, 3 admin
                Bundle bnd = new Bundle();
                if (SessionPrefs.getUserType(this) == 1)
                {
                    intent = new Intent(this, NoticeTabActivity.class);
                    bnd.putBoolean("meltarex.intent.extra.IS_TEACHER_DASHBORAD", true);
                    intent.putExtras(bnd);
                }
                else if (SessionPrefs.getUserType(this) == 2)
                {
                    intent = new Intent(this, ParentHomeworkNoticeActivity.class);
                    intent.putExtra("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this)));
                    intent.putExtra("meltarex.intent.extra.REPORT_TYPE", "PENDING");
                    intent.putExtra("extra_activity_from", "Announcements");

                }
                else if (SessionPrefs.getUserType(this) == 3)
                {
                    intent = new Intent(this, NoticeDashboardTabActivity.class);
                }
                else
                {
                    return;
                }
                break;

            case R.id.layoutStudentProfile:
                {
                    // The profile header opens the parent profile, with the student id and a
                    // StudentProfile origin, for parents, and the teacher profile for everyone
                    // else.
                    if (userRole.equalsIgnoreCase("parent"))
                    {
                        intent = new Intent(this, ProfileActivityNew.class).putExtra("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this))).putExtra("meltarex.intent.extra.CALL_FROM", "StudentProfile");
                    }
                    else
                    {
                        intent = new Intent(this, TeacherProfileActivity.class);
                    }

                    break;
                }

            case R.id.layoutNotifications:
                {
                    intent = new Intent(this, NotificationActivity.class);
                    break;
                }
            case R.id.btnMessages:
                {
                    // User type 2 opens the admin note comments with the student and parent ids;
                    // other types open messaging.
                    if (SessionPrefs.getUserType(this) == 2)
                    {
                        intent = new Intent(this, AdminNoteCommentActivity.class).putExtra("meltarex.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(this)).putExtra("meltarex.intent.extra.PARENT_ID", SessionPrefs.getParentId(this));
                    }
                    else
                    {
                        intent = new Intent(this, MessagingActivty.class);
                    }
                    break;
                }
            case R.id.layoutChatAdmin:
                {
                    intent = new Intent(this, MessagingActivty.class);
                    break;
                }

            case R.id.bottomLinkBar:
                {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("meltarex.intent.extra.SUBJECT", "Sample Academy");
                    intent.putExtra(AppUtils.EXTRA_URL, "http://academy.example/index.html");
                    break;
                }


            case R.id.layoutHelpNeeded:
                {
                    intent = new Intent(this, NeedHelpActivity.class);
                    break;
                }

            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * A stored bus contact number takes priority and places a call. Otherwise a trip id above zero
     * opens the live tracking screen with that id, for example "57"; an empty or zero trip id
     * shows a toast.
     */
    public void openBusTracking(int position) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(SessionPrefs.getBusContactNumber(this))) {
            AppUtils.makeCall(this,
                    SessionPrefs.getBusContactNumber(this));
        }
        else if (!TextUtils.isEmpty(SessionPrefs.getTripId(this)) &&
                Integer.parseInt(SessionPrefs.getTripId(this)) >0) {
            intent = new Intent(this, BusTrackingActivity.class);
            intent.putExtra("meltarex.intent.extra.IS_ON_TRIP", true);
            intent.putExtra("meltarex.intent.extra.TRIP_ID",SessionPrefs.getTripId(this));
        }
        else {
            Toast.makeText(this, "This feature not available at this time as bus is not moving.",Toast.LENGTH_SHORT).show();
        }

        if (intent != null) {
            intent.putExtras(bundle);
            startActivity(intent);

        }

    }
}
