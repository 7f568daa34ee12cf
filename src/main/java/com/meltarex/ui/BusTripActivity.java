/*
 * Hosts a two-tab screen for one bus, TRIP and STUDENTS, with a ViewPager whose pages
 * TripPagerAdapter builds. onCreate must add the tabs before creating the adapter, because the
 * page count is taken from tabLayout.getTabCount(). A page-change listener and a tab-selected
 * listener then keep pager and tab strip in step in both directions. Each page fragment receives
 * its own copy of selected extras from the launching intent.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.Fragment.BusTripFragment;
import com.meltarex.Fragment.VehicleStudent;
import com.meltarex.R;

import util.AppUtils;

import base.BaseActivity;

public class BusTripActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tab_homework;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        tabLayout.addTab(tabLayout.newTab().setText("TRIP"));
        tabLayout.addTab(tabLayout.newTab().setText("STUDENTS"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        if (getIntent().getExtras() != null) {
            // The title is the bus number extra; without extras no title is set here.
            getSupportActionBar().setTitle(getIntent().getExtras().getString("meltarex.intent.extra.BUS_NUMBER"));
        }
        // The tab count is 2 at this point, so the pager shows exactly two pages.
        TripPagerAdapter viewPagerAdapter = new TripPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(viewPagerAdapter);

        // Swiping the pager selects the matching tab; the listener below moves the pager when a
        // tab is tapped, so each direction needs its own listener.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Builds page fragments by position; pageCount fixes how many positions getItem is asked for.
     */
    public class TripPagerAdapter extends FragmentPagerAdapter {
        int pageCount;

        public TripPagerAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;

        }

        //This method return the fragment for a particular position
        @Override
        public Fragment getItem(int position) {
            // Every key is copied from the launching intent's extras, so getItem needs those
            // extras present; an absent int key becomes 0 and an absent boolean false. The 2 is
            // only an initial capacity, and the bundle grows to hold the six entries of the first
            // tab.
            Bundle bundle = new Bundle(2);
            switch (position) {
                //First Tab
                case 0:
                    // The trip page gets the bus, trip and route ids, the bus and employee numbers
                    // and the on-trip flag.
                    BusTripFragment tripFragment = new BusTripFragment();

                    bundle.putInt("meltarex.intent.extra.BUS_ID", getIntent().getExtras().getInt("meltarex.intent.extra.BUS_ID"));
                    bundle.putInt("meltarex.intent.extra.TRIP_ID", getIntent().getExtras().getInt("meltarex.intent.extra.TRIP_ID"));
                    bundle.putString("meltarex.intent.extra.BUS_NUMBER", getIntent().getExtras().getString("meltarex.intent.extra.BUS_NUMBER"));
                    bundle.putString(AppUtils.EMPLOYEE_NUMBER, getIntent().getExtras().getString(AppUtils.EMPLOYEE_NUMBER));
                    bundle.putInt("meltarex.intent.extra.ROUTE_ID", getIntent().getExtras().getInt("meltarex.intent.extra.ROUTE_ID"));
                    bundle.putBoolean("meltarex.intent.extra.IS_ON_TRIP", getIntent().getExtras().getBoolean("meltarex.intent.extra.IS_ON_TRIP"));

                    tripFragment.setArguments(bundle);
                    return tripFragment;
                //Second Tab
                case 1:
                    // The students page gets only the bus id, bus number and route id.
                    VehicleStudent vehicleStudent = new VehicleStudent();
                    bundle.putInt("meltarex.intent.extra.BUS_ID", getIntent().getExtras().getInt("meltarex.intent.extra.BUS_ID"));
                    bundle.putString("meltarex.intent.extra.BUS_NUMBER", getIntent().getExtras().getString("meltarex.intent.extra.BUS_NUMBER"));
                    bundle.putInt("meltarex.intent.extra.ROUTE_ID", getIntent().getExtras().getInt("meltarex.intent.extra.ROUTE_ID"));

                    vehicleStudent.setArguments(bundle);
                    return vehicleStudent;


                // Not reached while the adapter reports two pages.
                default:
                    return null;

            }
        }

        //This method return the Number of tabs for the tabs Strip

        @Override
        public int getCount() {
            return pageCount;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow finishes this activity.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return (super.onOptionsItemSelected(menuItem));
    }
}
