package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.Fragment.ClassContactNumberFragment;
import com.meltarex.Fragment.OfficeContactNumberFragment;
import com.meltarex.R;

import base.BaseActivity;
import util.AppUtils;

/**
 * The school's contact numbers in two tabs: the classes' contacts (ClassContactNumberFragment) and
 * the office's (OfficeContactNumberFragment). The screen's extras go to each fragment as its
 * arguments.
 */
public class ContactNumberTabActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(AppUtils.translate("Contact Numbers"));
        findViewById(R.id.pager).setVisibility(View.GONE);

        TabLayout tabs = findViewById(R.id.tab_layout);
        tabs.addTab(tabs.newTab().setText("Classes"));
        tabs.addTab(tabs.newTab().setText("Office"));
        showTab(0);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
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
     * Shows the tab's fragment and hides the other. A fragment is made once and kept, so a list
     * still loading when the user switches tabs arrives in its own (hidden) fragment.
     */
    private void showTab(int position) {
        FragmentManager fragments = getSupportFragmentManager();
        FragmentTransaction transaction = fragments.beginTransaction();
        for (Fragment shown : fragments.getFragments()) {
            transaction.hide(shown);
        }
        String tag = position == 0 ? "Classes" : "Office";
        Fragment fragment = fragments.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = position == 0 ? new ClassContactNumberFragment() : new OfficeContactNumberFragment();
            fragment.setArguments(getIntent().getExtras());
            transaction.add(R.id.pagerNew, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
    }
}
