/*
 * Shows a tab strip over a ViewPager whose single page is an ApprovedWorkFragment; the TITLES
 * array sets both the number of tabs and their labels.
 */
package com.meltarex.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.Fragment.ApprovedWorkFragment;
import com.meltarex.R;

import base.BaseActivity;
import util.AppUtils;

/**
 * The teachers' work that waits for this teacher's approval ("Teachers Work" on the dashboards):
 * one tab, ApprovedWorkFragment.
 */
public class ApproveWorkTabActivity extends BaseActivity {

    /**
     * Its length is the page count. Every position still gets an ApprovedWorkFragment from
     * getItem.
     */
    private static final String[] TITLES = {"Pending"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_homework;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        setTitle(AppUtils.formatTitle("Teachers Work"));
        ViewPager pager = findViewById(R.id.pager);
        // With this behaviour only the visible page's fragment reaches the resumed state.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when it holds no fragment for the position
                // yet.
                return new ApprovedWorkFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
    }
}
