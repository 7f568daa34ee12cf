/*
 * Shows test results for one subject in a single-tab pager, either for a whole class or for one
 * student, and lets some users add a test or open a report card PDF. onCreate copies the launch
 * extras into fields, then picks the class-results request or the student test-list request by
 * activityFrom. A successful response stores its JSON text in classResults and installs a fresh
 * TabPagerAdapter, whose one page is a TestSubjectDetailFragment built from those fields. Offline,
 * the adapter is installed at once with the values taken from the extras. A menu action either
 * downloads a report card or starts AddTestActivity, whose OK result reloads class results.
 */
package com.meltarex.ui;

import com.google.gson.JsonObject;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.meltarex.Fragment.TestSubjectDetailFragment;
import com.meltarex.R;

import java.util.List;

import app.network.api.ApiClient;
import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;
import base.BaseActivity;
import network.NetworkUtils;

public class PerformanceTabActivity extends BaseActivity {

    /**
     * These three fields are assigned by PerformanceTabActivity_ViewBinding, so they are usable
     * only after ButterKnife.bind in onCreate.
     */
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.chart)
    LineChart mChart;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Shown before each network request and dismissed in every response and failure callback, and
     * again in onDestroy.
     */
    private LoadingDialog progressDialog;
    /**
     * resultType starts as an empty string and changes only when the TYPE extra is present, so its
     * equalsIgnoreCase("Term") checks need no null guard; classResults is the JSON text handed to
     * the fragment, first taken from the extras and then replaced by each successful load.
     */
    private String studentId, subjectId, className, subjectName, classId, classResults = "", resultType = "";
    /**
     * Both stay false unless their extras are present; testEnabled decides whether menu action 1
     * downloads a report or opens AddTestActivity, and whether the test icon is added.
     */
    private boolean testEnabled, testOnly;
    /**
     * Chooses the loading path in onCreate and hides the menu for ParentPerformance launches.
     */
    private String activityFrom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_tab;
    }

    @OnClick(R.id.imgBack)
    public void onClick(View view) {
        if (view.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before mChart is touched below, because the binding is what assigns the view
        // fields.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        progressDialog = new LoadingDialog(this, "Please wait...");
        mChart.setVisibility(View.GONE);
        if (getIntent().getExtras() != null) {
            if (hasToolbar()) {
                getSupportActionBar().setTitle(getIntent().getExtras().getString("meltarex.intent.extra.SUBJECT"));
            }
            if (getIntent().getExtras().containsKey("extra_activity_from")) {
                activityFrom = getIntent().getExtras().getString("extra_activity_from");
            }
            studentId = getIntent().getExtras().getString("meltarex.intent.extra.STUDENT_ID");
            subjectId = getIntent().getExtras().getString("meltarex.intent.extra.SUBID");
            classId = getIntent().getExtras().getString("meltarex.intent.extra.CLASS_ID");
            className = getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME");
            subjectName = getIntent().getExtras().getString("meltarex.intent.extra.SUBJECT");
            classResults = getIntent().getExtras().getString(AppUtils.EXTRA_RESULTS);
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.TYPE")) {
                resultType = getIntent().getExtras().getString("meltarex.intent.extra.TYPE");
            }
            if (getIntent().getExtras().containsKey(AppUtils.EXTRA_TEST_ENABLED)) {
                testEnabled = getIntent().getExtras().getBoolean(AppUtils.EXTRA_TEST_ENABLED);
            }
            if (getIntent().getExtras().containsKey(AppUtils.EXTRA_TEST_ONLY)) {
                testOnly = getIntent().getExtras().getBoolean(AppUtils.EXTRA_TEST_ONLY);
            }

            // Rebuilds the options menu now that testEnabled, resultType and activityFrom hold
            // their launch values, since onCreateOptionsMenu reads all three.
            invalidateOptionsMenu();
        } else {
            if (hasToolbar()) {
                getSupportActionBar().setTitle("");
            }
        }
        // Exactly one tab exists, and tabLayout.getTabCount() (here 1) is what every
        // TabPagerAdapter receives as its page count.
        tabLayout.addTab(tabLayout.newTab().setText("PERFORMANCE LIST"));

        // The tab strip is hidden but still used for its tab count and for syncing with the pager.
        tabLayout.setVisibility(View.GONE);
        // TestAdmin and teacherPerformance launches load results for the whole class; every other
        // value of activityFrom loads the test list of a single student.
        if (activityFrom.equalsIgnoreCase("TestAdmin") || activityFrom.equalsIgnoreCase("teacherPerformance")) {
            if (NetworkUtils.isNetworkAvailable(PerformanceTabActivity.this)) {
                loadClassResults();
            } else {
                // Without a network no request is made, so the pager is filled straight away and
                // the fragment receives the classResults value that came in the extras.
                final TabPagerAdapter adapter = new TabPagerAdapter
                        (getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(adapter);
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(PerformanceTabActivity.this)) {
                loadAllTests();
            } else {
                final TabPagerAdapter adapter = new TabPagerAdapter
                        (getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(adapter);
                Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }
        // Links both directions: swiping moves the tab indicator, and selecting a tab moves the
        // pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Posts subject, class and session entity data to the term endpoint when resultType is "Term",
     * otherwise to the regular class endpoint. On success only the ClassResults array is
     * serialized into classResults, unlike loadAllTests, which stores the whole response body.
     */
    private void loadClassResults() {
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("SubjectId", subjectId);
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("Entity", SessionPrefs.getEntity(this));
        jsonObject.addProperty("EntityId", SessionPrefs.getEntityId(this));
        Call<JsonObject> call;
        if (resultType.equalsIgnoreCase("Term")) {
            call = ApiClient.getInstance(this).getApiService().getTestResultsForClassTerm(AppUtils.getAuthToken(PerformanceTabActivity.this), jsonObject);
        } else {
            call = ApiClient.getInstance(this).getApiService().getTestResultsForClassNew(AppUtils.getAuthToken(PerformanceTabActivity.this), jsonObject);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // A successful HTTP response can still carry a non-Success Status, in which
                    // case the server's Message text is shown and the pager is left unchanged.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // When ClassResults is JSON null nothing is rebuilt, so the pager keeps
                        // whatever adapter it already had, or stays empty.
                        if (!response.body().get("ClassResults").isJsonNull()) {
                            classResults = response.body().getAsJsonArray("ClassResults").toString();
                            final TabPagerAdapter adapter = new TabPagerAdapter
                                    (getSupportFragmentManager(), tabLayout.getTabCount());
                            viewPager.setAdapter(adapter);
                        }
                    } else {
                        Toast.makeText(PerformanceTabActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PerformanceTabActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Reached on every onResponse path, so the dialog closes whatever the outcome.
                if (progressDialog != null)
                    progressDialog.dismiss(PerformanceTabActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PerformanceTabActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(PerformanceTabActivity.this);
            }
        });
    }

    /**
     * Fetches all tests of one student in the subject, term-wise or subject-wise depending on
     * resultType, and fills the pager from the reply.
     */
    private void loadAllTests() {
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("SubjectId", subjectId);
        // Roles 1 and 3 ask for the student passed in the extras; every other role asks for the
        // logged-in user's own id. IsParent is true only for role 2, so a role 2 user sends its
        // own user id together with IsParent true.
        jsonObject.addProperty("StudentId", SessionPrefs.getRole(this) == 1 || SessionPrefs.getRole(this) == 3 ? studentId : SessionPrefs.getUserId(this));
        jsonObject.addProperty("Entity", SessionPrefs.getEntity(this));
        jsonObject.addProperty("EntityId", SessionPrefs.getEntityId(this));
        jsonObject.addProperty("IsParent", SessionPrefs.getRole(this) == 2);
        Call<JsonObject> call;
        if (resultType.equalsIgnoreCase("Term")) {
            call = ApiClient.getInstance(this).getApiService().getTermwiseAllTests(AppUtils.getAuthToken(PerformanceTabActivity.this), jsonObject);
        } else {
            call = ApiClient.getInstance(this).getApiService().getSubjectwiseAllTests(AppUtils.getAuthToken(PerformanceTabActivity.this), jsonObject);
        }
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("ListOfAllTest").isJsonNull()) {
                            // The whole response object is serialized, so the fragment receives
                            // the object that contains ListOfAllTest, not the bare array.
                            classResults = response.body().toString();
                            final TabPagerAdapter adapter = new TabPagerAdapter
                                    (getSupportFragmentManager(), tabLayout.getTabCount());
                            viewPager.setAdapter(adapter);
                        }
                    } else {
                        Toast.makeText(PerformanceTabActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PerformanceTabActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismiss(PerformanceTabActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PerformanceTabActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(PerformanceTabActivity.this);
            }
        });
    }

    /**
     * Returns before showing the dialog when offline, so no dismissal is needed on that path. The
     * request always sends the logged-in user as StudentId and sends subjectId under the TermId
     * key.
     */
    private void downloadReport() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        jsonObject.addProperty("StudentId", SessionPrefs.getUserId(this));
        jsonObject.addProperty("TermId", subjectId);
        jsonObject.addProperty("ClassId", classId);
        jsonObject.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
        ApiClient.getInstance(this).getApiService().getStudentReportCard(AppUtils.getAuthToken(PerformanceTabActivity.this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // On success the Message field carries the report location that is opened
                        // as a PDF; on other statuses the same field is shown as error text.
                        openPdf(response.body().get("Message").getAsString());
                    } else {
                        Toast.makeText(PerformanceTabActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PerformanceTabActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                if (progressDialog != null)
                    progressDialog.dismiss(PerformanceTabActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(PerformanceTabActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null)
                    progressDialog.dismiss(PerformanceTabActivity.this);
            }
        });
    }

    /**
     * Builds an ACTION_VIEW intent for the parsed URL with a PDF type and starts it only if at
     * least one activity can handle it; otherwise a toast is shown. NO_HISTORY keeps the viewer
     * out of the back stack once the user leaves it.
     */
    public void openPdf(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri fileUri = Uri.parse(url);
        intent.setDataAndType(fileUri, "application/pdf");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        PackageManager pm = getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        // Replaces the process-wide StrictMode VM policy with one built from an empty builder, so
        // no VM checks are active when the intent starts.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (list.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "There is no application to show pdf file", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Reacts to any RESULT_OK without checking the request code; it selects the only tab and
     * reloads class results when online, whichever loading path onCreate took.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            tabLayout.getTabAt(0).select();
            if (NetworkUtils.isNetworkAvailable(this)) {
                loadClassResults();
            }

        }
    }

    /**
     * Always returns true, so the menu is displayed even when nothing is added. ParentPerformance
     * launches and Term results get no items; roles 1 and 3 get the plus icon, and testEnabled
     * adds the test icon, both under item id 1. The isEmpty check keeps a null activityFrom from
     * being dereferenced here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!TextUtils.isEmpty(activityFrom) && activityFrom.equalsIgnoreCase("ParentPerformance")) {
            return true;
        }
        if (resultType.equalsIgnoreCase("Term")) {
            return true;
        }
        if (SessionPrefs.getRole(this) == 1 || SessionPrefs.getRole(this) == 3) {
            menu.add(0, 1, 1, R.string.app_name).setIcon(R.drawable.plus).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (testEnabled)
            menu.add(0, 1, 1, R.string.app_name)
                    .setIcon(R.drawable.ic_test_color).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the activity's window.
        if (progressDialog != null)
            progressDialog.dismiss(PerformanceTabActivity.this);
        super.onDestroy();
    }

    /**
     * Both added menu items share id 1, so what happens depends on testEnabled and not on which
     * icon was tapped.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case 1:
                if (testEnabled) {
                    downloadReport();
                } else {
                    Intent intent = new Intent(this, AddTestActivity.class);
                    intent.putExtra("meltarex.intent.extra.CLASS_ID", classId);
                    intent.putExtra("meltarex.intent.extra.SUBID", subjectId);
                    intent.putExtra("meltarex.intent.extra.SUBJECT", subjectName);
                    intent.putExtra("meltarex.intent.extra.CLASS_NAME", className);
                    // A RESULT_OK from AddTestActivity makes onActivityResult reload the class
                    // results.
                    startActivityForResult(intent, 101);
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * A {@link FragmentStatePagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Page count, fixed at construction from the tab layout's current tab count.
         */
        int tabCount;

        public TabPagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.tabCount = NumOfTabs;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        // Page state is not retained.
        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Only position 0 yields a fragment; with the count of 1 set in onCreate, no other
         * position is requested. Each call packs the activity's current fields into the arguments,
         * so the fragment sees whatever the last load stored in classResults.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            switch (position) {
                case 0:
                    TestSubjectDetailFragment tab1 = new TestSubjectDetailFragment();
                    args.putString(AppUtils.EXTRA_RESULTS, classResults);
                    args.putString("meltarex.intent.extra.CLASS_ID", classId);
                    args.putString("meltarex.intent.extra.SUBID", subjectId);
                    args.putString("meltarex.intent.extra.SUBJECT", subjectName);
                    args.putString("meltarex.intent.extra.CLASS_NAME", className);
                    args.putString("meltarex.intent.extra.STUDENT_ID", studentId);
                    args.putString("meltarex.intent.extra.TYPE", resultType);
                    args.putBoolean(AppUtils.EXTRA_TEST_ENABLED, testEnabled);
                    args.putBoolean(AppUtils.EXTRA_TEST_ONLY, testOnly);
                    args.putString("extra_activity_from", activityFrom);
                    tab1.setArguments(args);

                    return tab1;
                default:
                    return null;
            }
        }
    }
}
