/*
 * Shows the detail of one test inside a single fragment container, with the test's max marks, an
 * optional average and, for user type 1, an edit action in the toolbar. onCreate reads the test,
 * class and subject values from the launching intent, hides the tab strip and view pager, and
 * loads TestDetailFragment into the pagerNew layout. The shared extras field first holds the
 * intent extras and is then replaced by the fragment's argument bundle, which replaceFragment
 * reattaches to whatever fragment it is given. Editing launches AddTestActivity for request 101,
 * and a successful return reloads the fragment.
 */
package com.meltarex.ui;

import com.google.gson.JsonArray;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.Fragment.TestDetailFragment;
import com.meltarex.R;

import util.AppUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

public class TestDetailActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pagerNew)
    LinearLayout mPager;
    JsonArray jsonArray;
    /**
     * Holds the launching intent's extras only until loadTabFragment runs; after that it is the
     * fragment argument bundle that replaceFragment reads, so a later reload reuses the last test
     * id, date and average.
     */
    private Bundle extras;
    /**
     * Filled from intent extras; class, subject and subject id are read only when SUBID is
     * present, otherwise they stay null and go to AddTestActivity as null.
     */
    private String testId, testDate, subjectId, classId, className, subject, maxMarks;
    /**
     * -1 means no average; onCreateOptionsMenu adds the Avg Marks item only for any other value,
     * and the fragment receives it under AvgMarks.
     */
    private double avgMarks = -1;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawableCompat(this, R.drawable.ic_up));
        }

        progressDialog = new LoadingDialog(this, "Please wait...");

        extras = getIntent().getExtras();
        jsonArray = new JsonArray();

        if (extras != null) {
            testId = extras.getString("meltarex.intent.extra.TEST_ID");
            testDate = extras.getString("TestDate");
            String title = extras.getString(AppUtils.EXTRA_TITLE);
            getSupportActionBar().setTitle(title);
            maxMarks = extras.getString("MaxMarks");
            // Class and subject values travel together with SUBID and are used only to launch the
            // edit screen.
            if (extras.containsKey("meltarex.intent.extra.SUBID")) {
                subjectId = extras.getString("meltarex.intent.extra.SUBID");
                classId = extras.getString("meltarex.intent.extra.CLASS_ID");
                className = extras.getString("meltarex.intent.extra.CLASS_NAME");
                subject = extras.getString("meltarex.intent.extra.SUBJECT");
            }
        }

        // One tab is added although the strip is hidden, so onActivityResult can call getTabAt(0);
        // the fragment is shown in the visible pagerNew layout instead of the view pager.
        tabLayout.addTab(tabLayout.newTab().setText("TEST DETAIL"));
        mPager.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);

        // The first fragment is loaded directly because the tab was added before the listener
        // below was attached, so no selection callback fired for it.
        loadTabFragment(0);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {//load the fragment based upon position of tabs
                loadTabFragment(tab.getPosition());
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
     * Only position 0 builds a fragment; any other position still replaces extras with an empty
     * bundle but loads nothing.
     */
    private void loadTabFragment(int position) {
        extras = new Bundle();

        if (position == 0) {
            Fragment fragment = new TestDetailFragment();
            extras.putString("meltarex.intent.extra.TEST_ID", testId);
            extras.putString("TestDate", testDate);
            extras.putDouble("AvgMarks", avgMarks);
            fragment.setArguments(extras);
            replaceFragment(fragment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 101 is the request code used when launching AddTestActivity for editing.
            if (requestCode == 101) {
                // Tab 0 is already selected, so this only reaches the empty reselect callback; the
                // replaceFragment call below does the reload, and the new fragment gets the extras
                // bundle last built by loadTabFragment.
                tabLayout.getTabAt(0).select();
                replaceFragment(new TestDetailFragment());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1, 2 and 3 are used; ids 1 and 2 only display values as text. A missing
        // MaxMarks extra shows as "Max. Marks:null" through string concatenation.
        menu.add(0, 1, 1, R.string.app_name).setTitle("Max. Marks:" + maxMarks).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (avgMarks != -1)
            menu.add(0, 2, 2, R.string.app_name).setTitle("Avg Marks:" + avgMarks).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The edit icon appears only for user type id 1; it is handled as id 3 in
        // onOptionsItemSelected.
        if (SessionPrefs.getUserTypeId(getApplicationContext()) == 1)
            menu.add(0, 3, 3, R.string.app_name).setIcon(R.drawable.ic_edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing is dismissed so it does not outlive the activity window.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismissSafely(TestDetailActivity.this);

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 3:
                Intent intent = new Intent(TestDetailActivity.this, AddTestActivity.class);
                intent.putExtra("meltarex.intent.extra.CLASS_ID", classId);
                intent.putExtra("meltarex.intent.extra.SUBID", subjectId);
                intent.putExtra("meltarex.intent.extra.SUBJECT", subject);
                intent.putExtra("meltarex.intent.extra.CLASS_NAME", className);
                intent.putExtra("meltarex.intent.extra.TEST_ID", testId);
                intent.putExtra("meltarex.intent.extra.CALL_FROM", "AdminEdit");
                // The result comes back to onActivityResult with request code 101.
                startActivityForResult(intent, 101);
                return true;
            // The toolbar up arrow behaves like back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Arguments are set after replace but before commit, so the fragment is not yet added when
     * they are set, and they overwrite any arguments the caller set.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.pagerNew, fragment);
        fragment.setArguments(extras);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit is asynchronous; the fragment appears once the main thread runs the transaction.
        ft.commit();
    }
}
