package com.meltarex.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.meltarex.LoginActivity;
import com.meltarex.R;
import com.meltarex.adapter.DashboardAdapter;
import com.meltarex.adapter.DashboardSectionAdapter;
import com.meltarex.adapter.DashboardSubAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import app.model.Kid;
import app.model.DashboardItem;

import util.AppUtils;
import utils.PermissionUtils;
import util.SessionPrefs;
import util.DateUtils;
import utils.LoadingDialog;

import base.BaseActivity;
import session.SessionHelper;
import network.NetworkUtils;
import app.network.api.ApiClient;
import app.adapter.ImagePagerAdapter;

public class DashboardActivityUna extends BaseActivity {
    // Screen state
    String userRole;
    private int mode;
    private String contactInfo;
    private boolean canApproveWork;
    private boolean isCardsLoaded;
    private String callFrom = "";
    private int dropPosition;
    private ContentResolver contentResolver;
    private LoadingDialog loadingDialog;
    private SessionHelper sessionHelper;

    private DashboardAdapter mainAdapter;
    private DashboardSubAdapter subAdapter;
    private DashboardSectionAdapter adminMainAdapter;
    private DashboardSectionAdapter secondSectionAdapter;
    private DashboardSectionAdapter analysisAdapter;
    private DashboardSectionAdapter fourthSectionAdapter;
    private DashboardSectionAdapter fifthSectionAdapter;
    private DashboardSectionAdapter cardsAdapter;

    // UI components
    @BindView(R.id.bottom_linkbar) RelativeLayout bottomLinkbar;
    @BindView(R.id.mainRecyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.mainRecyclerViewSub) RecyclerView mRecyclerViewSub;
    @BindView(R.id.mainModule) RecyclerView mRecyclerMainModule;
    @BindView(R.id.toolbar) Toolbar mActionBarToolbar;
    @BindView(R.id.txt_name) TextView mTxtName;
    @BindView(R.id.txt_count) TextView mTxtCount;
    @BindView(R.id.img_category) ImageView mImmgCategory;
    @BindView(R.id.session_warning) TextView mTxtSessionWarning;
    @BindView(R.id.card_dasboard) CardView cardDasboard;
    @BindView(R.id.edtSearch) EditText edtSearch;
    @BindView(R.id.layoutStudentProfile) RelativeLayout layoutStudentProfile;
    @BindView(R.id.layoutPager) RelativeLayout layoutPager;

    @BindView(R.id.recyclerAnalysis) RecyclerView recyclerAnalysis;
    @BindView(R.id.recyclerCards) RecyclerView recyclerCards;

    @BindView(R.id.recyclerGenerals) RecyclerView recyclerGenerals;


    @BindView(R.id.vpPager) ViewPager vpPager;

    // Image slider configuration
    ArrayList<String> imagePaths = new ArrayList<>();
    private ImagePagerAdapter dataService;
    private int currentPage = 0;
    private int pageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentResolver = this.getContentResolver();
        // Binding must happen before any @BindView field is used below; those fields are null
        // until then.
        ButterKnife.bind(this);
        saveFcmToken();
        AppUtils.setDrawableStart(edtSearch,R.drawable.ic_search_black_24dp,this);
        AppUtils.configureActivity(this);

        if (mActionBarToolbar != null) {
           setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        // Builds one URL per scroller image, numbered from 1 up to the count inclusive. A count of
        // 3 yields .../1.jpg, .../2.jpg and .../3.jpg under the image folder. A count of 0 leaves
        // the list empty and the pager without pages.
        for (int k=1;k<=SessionPrefs.getScrollerImageCount(this);k++)
        {
            imagePaths.add(SessionPrefs.getBaseUrl(this) +
                    "ScrollerImages/" + SessionPrefs.getImageFolder(this)+
                    "/" +k +".jpg");
        }

        sessionHelper = new SessionHelper(this);
        loadingDialog = new LoadingDialog(this,
                "Please wait...");

        bottomLinkbar.setVisibility(View.GONE);
        mTxtCount.setVisibility(View.GONE);
        mImmgCategory.setImageDrawable(AppUtils.getTintedDrawable(this,R.drawable.ic_today_summary, -2,true));
        mTxtName.setText("Today's Summary");

        cardDasboard.setBackgroundColor(AppUtils.getColorCompat(this,R.color.red_light));
        edtSearch.setOnEditorActionListener(new EditText.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
                // Only the IME search action opens the search screen; returning false for other
                // actions leaves them to default handling.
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
        dataService = new ImagePagerAdapter(this, imagePaths,
                new ImagePagerAdapter.OnImageClickListener() {
                    @Override
                    public void onImageClick(int position) {

                    }
                });
        vpPager.setAdapter(dataService);

        // pageCount is taken once, after imagePaths is filled; images added later are not reached
        // by auto-advance.
        pageCount=imagePaths.size();
        final Handler handler = new Handler();

        // Auto-advance step for the slider. When currentPage reaches pageCount it wraps to 0, and
        // the post-increment makes the next tick move one page further. With pageCount 3 the pages
        // shown are 0, 1, 2, 0, 1 and so on. With no images it keeps selecting item 0.
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                if (currentPage == pageCount) {
                    currentPage = 0;
                }
                vpPager.setCurrentItem(currentPage++, true);
            }
        };

        Timer B = new Timer();

        // The timer runs on its own background thread, so each tick is posted through the handler
        // created here on the main thread; ViewPager must only be touched from the UI thread. The
        // first tick comes 4000 ms after onCreate, then one every 4000 ms.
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

                // Only positions from 1 to the list size are copied into currentPage, so a manual
                // swipe resumes auto-advance from there. Position 0 leaves currentPage unchanged.
                if (arg0 > 0 && arg0 <= imagePaths.size()) {
                    currentPage=arg0;
                }

            }
        });





        int width=AppUtils.getScreenWidth(this);
        ViewGroup.LayoutParams params1 =layoutPager.getLayoutParams();
        // The pager height is a third of the screen width, so 1080 px wide gives 360 px. The
        // params object is changed in place before the first layout pass.
        params1.height=width / 3;



        loadActionBarTitle();

        mActionBarToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("SetTextI18n")
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivityUna.this);
                builder.setTitle("");
                // If the package lookup fails, versionName stays null and the dialog shows
                // "Version :null".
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


        // Nested scrolling is off so these grids do not take scroll gestures for themselves.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerViewSub.setNestedScrollingEnabled(false);
        mRecyclerMainModule.setNestedScrollingEnabled(false);
        recyclerAnalysis.setNestedScrollingEnabled(false);
        recyclerGenerals.setNestedScrollingEnabled(false);
        recyclerCards.setNestedScrollingEnabled(false);

        // The section adapters open an item only when the clicked view is R.id.layoutMain; clicks
        // on other child views are ignored. The sub and main adapters below open on any click.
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

        subAdapter = new DashboardSubAdapter(new DashboardSubAdapter.DashboardSubListener() {
            @Override
            public void onItemClick(View v, DashboardItem obj) {
                openDashboardItem(obj);
            }
        });

        mainAdapter = new DashboardAdapter(new DashboardAdapter.DashboardListener() {
            @Override
            public void onItemClick(View v, DashboardItem obj) {
               openDashboardItem(obj);
            }
        });

        // Missing keys leave the field defaults: userRole null, mode 0, canApproveWork false.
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

            // Only the presence of the "back" extra matters, not its value. Without any extras
            // this stays false.
            isCardsLoaded=!extras.containsKey("meltarex.intent.extra.back");

            if (extras.containsKey("meltarex.intent.extra.diary_item")) {
                kid = extras.getParcelable("meltarex.intent.extra.diary_item");
            }
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.CALL_FROM")) {
                callFrom = getIntent().getExtras().getString("meltarex.intent.extra.CALL_FROM");
            }

            // callFrom defaults to "", so these comparisons work when CALL_FROM is absent. kid may
            // be null if diary_item was not sent. The profile is hidden only when extras exist;
            // without extras it keeps its inflated visibility.
            if (callFrom.equalsIgnoreCase("KidsActivity") || callFrom.equalsIgnoreCase("KidsActivityNew")) {
                bindStudentInfo(kid);
            }
            else
                layoutStudentProfile.setVisibility(View.GONE);

        }

        // This check runs even without extras, when callFrom is still "".
        if (callFrom.equalsIgnoreCase("TeacherWard")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Each RecyclerView needs its own LayoutManager instance, hence the separate 4-column
        // managers. The column counts are main 2, sub 3, and 4 for the rest.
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
         recyclerCards.setAdapter(cardsAdapter);
         recyclerGenerals.setLayoutManager(mGridLayoutManager4C);
        mRecyclerViewSub.setAdapter(subAdapter);

        mRecyclerView.setAdapter(mainAdapter);

        // The FCM token is re-sent only while no registered token is stored.
        if (TextUtils.isEmpty(SessionPrefs.getRegisteredToken(this)))
            updateFcmToken(SessionPrefs.getFcmToken(this));

        if (SessionPrefs.isSessionValid(this))
            mTxtSessionWarning.setVisibility(View.GONE);
        else
            mTxtSessionWarning.setVisibility(View.VISIBLE);

        // Keeps the keyboard closed on entry even though edtSearch is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (SessionPrefs.isLoggedIn(this)) {
            getMenuInflater().inflate(R.menu.dashboard_menu, menu);
            setupMenuItems(menu);
        } else {
            // The logged-out menu has a single "Login" item with id 2, which onOptionsItemSelected
            // passes to super.
            menu.add(Menu.NONE, 2, 2, "")
                    .setTitle("Login").setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // The dialog belongs to this activity's window, so it is dismissed before the activity is
        // destroyed.
        if (loadingDialog != null)
            loadingDialog.dismissSafely(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int k = item.getItemId();
        if (k == android.R.id.home) {
            finish();
            return true;
        }
        else if (k == R.id.action_logout) {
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
                                    // Offline, only a toast is shown and the user stays logged in.
                                    // The loading dialog is shown before logout starts.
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

        // The logout branch also falls through to super; only Home returns early.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only this request code is handled here; all others go to super. On grant,
            // openBusTracking runs once the snackbar is shown, using dropPosition.
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (PermissionUtils.allGranted(grantResults)) {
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

    @Override
    public void onResume() {
        super.onResume();

        // The warning is re-evaluated on every resume, since the session can expire while the
        // screen is in the background.
        if (SessionPrefs.isSessionValid(this))
            mTxtSessionWarning.setVisibility(View.GONE);
        else
            mTxtSessionWarning.setVisibility(View.VISIBLE);

        checkDefaultPassword();

        // Route info is fetched when either the pickup or the drop route id is set.
        if (!TextUtils.isEmpty(SessionPrefs.getRouteId(this)) ||
            !TextUtils.isEmpty(SessionPrefs.getDropRouteId(this)))
            fetchRouteInfo();

        // Roles are matched case-insensitively. userRole comes only from the USER_TYPE extra, so
        // every intent that opens this screen for a logged-in user must supply it. An unmatched
        // role builds no modules but still goes through the token check below.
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
                setupStaffDashboard();
            }else if (userRole.equalsIgnoreCase("Events")) {
                setupTeacherDashboard();
            }else if (userRole.equalsIgnoreCase("Doctor")) {
                setupDoctorDashboard();
            }else if (userRole.equalsIgnoreCase("Library")) {
                setupLibraryDashboard();
            }else if (userRole.equalsIgnoreCase("Reception")) {
                setupReceptionDashboard();
            }


            // An empty auth token while logged in ends the session. Client data and preferences
            // are cleared in separate try blocks, so a failure in one still runs the other.
            // CLEAR_TASK keeps Back from returning to this dashboard.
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
                if (!TextUtils.isEmpty(SessionPrefs.getLastAppDate(this))) {
                    String m = SessionPrefs.getLastAppDate(this);

                    // The stored date must match MM/dd/yyyy HH:mm:ss to give a usable difference
                    // below.
                    long long_lastAppDate = DateUtils.parseDate("MM/dd/yyyy HH:mm:ss", m);
                    long long_currDate = DateUtils.now();

                    long milis = long_currDate - long_lastAppDate;

                    // refresh at most once every ten minutes
                    if (milis < 600000L ||
                            !SessionPrefs.isSessionValid(this) ||
                            !NetworkUtils.isConnected(this)) {
                        return;
                    }
                } else {
                    // With no stored date the throttle is skipped, and the fetch runs whenever the
                    // session is valid and the network is up.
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
    

    /**
     * A stored bus contact number takes precedence: it places a call and no tracking screen opens.
     * The trip id must be numeric, because parseInt throws on anything else, and it must be above
     * 0 to open tracking.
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
