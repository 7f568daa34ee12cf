/*
 * Shows a results screen where ClassTestFragment fills a container layout for one of two tabs:
 * Subject Wise sends type ClassTest and Term Wise sends type Term. The title comes from the
 * CLASS_NAME extra, or else a formatted "Results". The ViewPager is hidden and the container is
 * shown instead. The intent's extras bundle is kept in arguments and handed to every fragment
 * after its TYPE key is overwritten, so all tabs share one bundle.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.Fragment.ClassTestFragment;
import com.meltarex.R;

import util.AppUtils;
import utils.LoadingDialog;

public class ParentPerformanceActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.pagerNew)
    LinearLayout mPager;

    @BindView(R.id.pager)
    ViewPager viewPager;

    /**
     * Holds the intent's extras bundle itself rather than a new one, so each showTab writes TYPE
     * into that shared bundle.
     */
    private Bundle arguments;
    private LoadingDialog progressDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_test_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }

        progressDialog = new LoadingDialog(this, "Please wait...");

        if (getIntent().getExtras() != null) {
            arguments = getIntent().getExtras();
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_NAME")) {
                if (hasToolbar())
                    getSupportActionBar().setTitle(getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME"));

            } else {
                if (hasToolbar())
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Results"));
            }
        }

        tabLayout.addTab(tabLayout.newTab().setText("Subject Wise"));
        tabLayout.addTab(tabLayout.newTab().setText("Term Wise"));

        mPager.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);

        // Shows the first tab's content directly, before the listener is attached.
        showTab(0);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Positions other than 0 or 1 do nothing. Both cases build a new fragment each time, so the
     * container's content is rebuilt on every tab switch.
     */
    private void showTab(int pos) {
        Fragment fragment = null;
        switch (pos) {
            case 0:
                fragment = new ClassTestFragment();
                arguments.putString("meltarex.intent.extra.TYPE", "ClassTest");
                fragment.setArguments(arguments);
                showFragment(fragment);
                break;
            case 1:
                fragment = new ClassTestFragment();
                arguments.putString("meltarex.intent.extra.TYPE", "Term");
                fragment.setArguments(arguments);
                showFragment(fragment);
                break;
        }
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment the container held, so only one results fragment is
        // shown at a time.
        fragmentTransaction.replace(R.id.pagerNew, fragment);
        // Sets the same bundle again before commit, after showTab has already set it.
        fragment.setArguments(arguments);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }
}
