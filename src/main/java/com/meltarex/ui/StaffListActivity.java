/*
 * Lists staff under two tabs, Teachers and Non-Teaching, by swapping a TeacherListFragment into
 * the pagerNew container; the ViewPager is hidden and not used. Each tab selection builds a new
 * fragment whose arguments are the activity's intent extras with a TYPE string of "Teachers" or
 * "NonTeacher" added. The first tab's list is shown directly in onCreate, before the tab listener
 * is attached.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.Fragment.TeacherListFragment;
import com.meltarex.R;

import util.AppUtils;
import utils.LoadingDialog;

import base.BaseActivity;

public class StaffListActivity extends BaseActivity {


    private LoadingDialog progressDialog;
    @BindView(R.id.pagerNew)
    LinearLayout mPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;
    /**
     * One Bundle is reused as the arguments of every fragment, so each tab switch overwrites its
     * TYPE entry; it stays null when the intent has no extras.
     */
    private Bundle fragmentArguments;


    private void showTabFragment(int position) {
        Fragment teacherListFragment;
        Bundle bundle;
        String staffType;
        // Position 0 maps to "Teachers" and 1 to "NonTeacher", and any other position returns
        // without changing the shown fragment.
        if (position != 0) {
            if (position == 1) {
                teacherListFragment = new TeacherListFragment();
                bundle = fragmentArguments;
                staffType = "NonTeacher";
            } else {
                return;
            }
        } else {
            teacherListFragment = new TeacherListFragment();
            bundle = fragmentArguments;
            staffType = "Teachers";
        }
        bundle.putString("meltarex.intent.extra.TYPE", staffType);
        teacherListFragment.setArguments(fragmentArguments);
        replaceFragment(teacherListFragment);
    }


    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever is in pagerNew, so only one staff list is attached at a time.
        transaction.replace(R.id.pagerNew, fragment);
        fragment.setArguments(fragmentArguments);
        // Fragment open transition
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbarView());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(AppUtils.translate("Staff"));
        }
        progressDialog = new LoadingDialog(this, "Please wait...");
        if (getIntent().getExtras() != null) {
            fragmentArguments = getIntent().getExtras();
        }
        tabLayout.addTab(tabLayout.newTab().setText("Teachers"));
        tabLayout.addTab(tabLayout.newTab().setText("Non-Teaching"));
        // Fragments go into the pagerNew container, so it is shown and the ViewPager hidden.
        mPager.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        // Adding the first tab selects it before any listener exists, so no selection event fires
        // and the first list has to be shown by hand.
        showTabFragment(0);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reselecting the current tab does nothing, because onTabReselected is empty.
                showTabFragment(tab.getPosition());
            }

            
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test_detail;
    }

}
