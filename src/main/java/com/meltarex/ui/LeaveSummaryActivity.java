/*
 * Hosts one leave list at a time in the R.id.pagerNew container. The CALL_FROM extra either fixes
 * which list is shown and hides the tabs, or leaves two tabs for the user to switch between. Each
 * switch goes through show, which builds a new fragment and replaces whatever the container held.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.Fragment.StudentLeaveSummaryFragment;
import com.meltarex.Fragment.TeacherLeaveSummaryFragment;
import com.meltarex.R;

import base.BaseActivity;
import util.AppUtils;

/**
 * The leave requests to decide on. CALL_FROM "Student" shows the students' requests
 * (StudentLeaveSummaryFragment), "Teacher" the teachers' (TeacherLeaveSummaryFragment); without it
 * both stand in two tabs.
 */
public class LeaveSummaryActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The layout's ViewPager is not used here; hiding it leaves the screen to the pagerNew
        // container that show fills.
        findViewById(R.id.pager).setVisibility(View.GONE);
        TabLayout tabs = findViewById(R.id.tab_layout);
        String callFrom = getIntent().getStringExtra("meltarex.intent.extra.CALL_FROM");
        // Matching ignores case, so "teacher" also fixes the list; any other value, or none, falls
        // through to the tabbed view.
        if ("Student".equalsIgnoreCase(callFrom) || "Teacher".equalsIgnoreCase(callFrom)) {
            boolean teachers = "Teacher".equalsIgnoreCase(callFrom);
            getSupportActionBar().setTitle(AppUtils.translate(teachers ? "Teacher Leaves" : "Student Leaves"));
            tabs.setVisibility(View.GONE);
            show(teachers);
            return;
        }
        getSupportActionBar().setTitle(AppUtils.translate("Leave Summary"));
        tabs.addTab(tabs.newTab().setText("Students"));
        tabs.addTab(tabs.newTab().setText("Teachers"));
        // The Students tab was added first and starts selected, so its list is loaded here; the
        // listener only hears later changes.
        show(false);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is Students and 1 is Teachers, in the order the tabs were added.
                show(tab.getPosition() == 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void show(boolean teachers) {
        Fragment fragment = teachers ? new TeacherLeaveSummaryFragment() : new StudentLeaveSummaryFragment();
        // replace drops the previous fragment, so returning to a tab rebuilds its list from
        // scratch.
        getSupportFragmentManager().beginTransaction().replace(R.id.pagerNew, fragment).commit();
    }
}
