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

import utils.AppUtils;
import utils.LoadingDialog;

/**
 * Shows class test results in the pagerNew container. Each tab selection replaces it with a new
 * ClassTestFragment whose TYPE is "ClassTest" or "Term". The ViewPager stays hidden.
 */
public class ParentPerformanceActivity extends BaseActivity {

    @BindView
    TabLayout tabLayout;

    @BindView
    LinearLayout mPager;

    @BindView
    ViewPager viewPager;

    /**
     * The intent extras Bundle itself. showTab writes TYPE into it before each fragment is built.
     * It stays null without extras, and showTab(0) then throws, so the activity must be started
     * with extras.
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
        ButterKnife.a(this);

        if (hasToolbar()) {
            n0(getToolbar());
            d0().s(true);
            d0().w(AppUtils.getDrawable(this, R.drawable.ic_up));
        }

        progressDialog = new LoadingDialog(this, "Please wait...");

        if (getIntent().getExtras() != null) {
            arguments = getIntent().getExtras();
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_NAME")) {
                if (hasToolbar())
                    d0().z(getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME"));

            } else {
                if (hasToolbar())
                    d0().z(AppUtils.formatTitle("Results"));
            }
        }

        tabLayout.i(tabLayout.E().u("Subject Wise"));
        tabLayout.i(tabLayout.E().u("Term Wise"));

        mPager.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);

        // Tabs were added before the listener, so the first tab is selected without a callback.
        // This call shows its fragment.
        showTab(0);

        tabLayout.setOnTabSelectedListener(new TabLayout.d_2() {
            @Override
            public void a(TabLayout.Tab tab) {

            }

            @Override
            public void b(TabLayout.Tab tab) {

                showTab(tab.g());
            }

            @Override
            public void c(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Positions other than 0 and 1 leave the current fragment in place.
     */
    private void showTab(int pos) {
        Fragment fragment = null;
        switch (pos) {
            case 0:
                fragment = new ClassTestFragment();
                arguments.putString("meltarex.intent.extra.TYPE", "ClassTest");
                fragment.b2(arguments);
                showFragment(fragment);
                break;
            case 1:
                fragment = new ClassTestFragment();
                arguments.putString("meltarex.intent.extra.TYPE", "Term");
                fragment.b2(arguments);
                showFragment(fragment);
                break;
        }
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = U().l();
        fragmentTransaction.p(R.id.pagerNew, fragment);
        fragment.b2(arguments);
        fragmentTransaction.w(4097);
        fragmentTransaction.i();
    }
}
