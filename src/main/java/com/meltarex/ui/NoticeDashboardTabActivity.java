/*
 * Shows a teacher's two notice lists in a ViewPager linked to a tab strip. Position 0 builds
 * NoticeForMeListFragment, and any other position builds MyNoticeListFragment. The tab labels come
 * from TITLES at the same position.
 */
package com.meltarex.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.Fragment.MyNoticeListFragment;
import com.meltarex.Fragment.NoticeForMeListFragment;
import com.meltarex.R;

import base.BaseActivity;
import util.AppUtils;

/**
 * A teacher's notices in two tabs: those addressed to the teacher (NoticeForMeListFragment) and
 * those of the teacher's entity (MyNoticeListFragment).
 */
public class NoticeDashboardTabActivity extends BaseActivity {

    /**
     * Its length sets the page count, so its order must match the fragments that getItem returns.
     */
    private static final String[] TITLES = {"For Me", "Notices"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_homework;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        setTitle(AppUtils.formatTitle("Notices"));
        ViewPager pager = findViewById(R.id.pager);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed; the other
        // page is started but not resumed.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                // A new fragment is built whenever the adapter asks for an item, so no instance is
                // cached here.
                return position == 0 ? new NoticeForMeListFragment() : new MyNoticeListFragment();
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
