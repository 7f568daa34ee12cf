/*
 * Shows a two-tab screen of subject videos. Both tabs display a StandardVideoFragment for the same
 * class and subject and differ only in a school-video flag. onCreate binds views, builds the
 * toolbar and tabs, reads the subject name, subject id and class id from the launch extras, and
 * then shows the first tab. Later tab selections go through showTab. showTab builds a fresh
 * argument bundle and hands the fragment to replaceFragment, which swaps it into the linearPager
 * container.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.Fragment.StandardVideoFragment;
import com.meltarex.R;

import util.AppUtils;

import base.BaseActivity;

public class YoutubeThumbnailActivityNew extends BaseActivity {
    @BindView(R.id.linearPager)
    LinearLayout mPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Holds the arguments of the fragment that showTab built most recently. replaceFragment reads
     * this field again, so showTab must fill it before calling replaceFragment.
     */
    private Bundle fragmentArgs;
    private String classId;
    private String subjectId;

    public YoutubeThumbnailActivityNew() {
        this.fragmentArgs = new Bundle();
    }

    /**
     * Position 0 (Teacher Videos) sets IS_SCHOOL_VIDEO to true and position 1 (General Videos)
     * sets it to false. Any other position returns before a fragment is created, so the visible
     * fragment stays as it is.
     */
    private void showTab(int id) {
        this.fragmentArgs = new Bundle();
        Fragment fragment;
        switch (id) {
            case 0:
                fragment = new StandardVideoFragment();
                this.fragmentArgs.putString("meltarex.intent.extra.CLASS_ID", this.classId);
                this.fragmentArgs.putString("meltarex.intent.extra.SUBID", this.subjectId);
                this.fragmentArgs.putBoolean("meltarex.intent.extra.IS_SCHOOL_VIDEO", true);
                break;
            case 1:
                fragment = new StandardVideoFragment();
                this.fragmentArgs.putString("meltarex.intent.extra.CLASS_ID", this.classId);
                this.fragmentArgs.putString("meltarex.intent.extra.SUBID", this.subjectId);
                this.fragmentArgs.putBoolean("meltarex.intent.extra.IS_SCHOOL_VIDEO", false);
                break;
            default:
                return;
        }
        fragment.setArguments(this.fragmentArgs);
        replaceFragment(fragment);
    }

    @Override
    protected void onCreate(Bundle data) {
        super.onCreate(data);
        ButterKnife.bind(this);
        setSupportActionBar(this.toolbar);
        // getSupportActionBar returns this toolbar only after setSupportActionBar has run, so
        // these two calls must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.toolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        this.tabLayout.addTab(this.tabLayout.newTab().setText("Teacher Videos"));
        this.tabLayout.addTab(this.tabLayout.newTab().setText("General Videos"));
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.mPager.setVisibility(View.VISIBLE);
        // The listener is attached after both tabs are added, so adding them triggers no showTab
        // call. The first fragment comes from the explicit showTab(0) at the end of onCreate.
        this.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        // Without extras, classId and subjectId stay null and reach the fragment as null
        // arguments, and the title is left unchanged.
        if (getIntent().getExtras() != null) {
            String subjectName = getIntent().getExtras().getString("meltarex.intent.extra.SUBJECT");
            if (hasToolbar()) {
                getSupportActionBar().setTitle(AppUtils.formatTitle(subjectName + " Videos"));
            }
            this.subjectId = getIntent().getExtras().getString("meltarex.intent.extra.SUBID");
            this.classId = getIntent().getExtras().getString("meltarex.intent.extra.CLASS_ID");
        }
        // This runs after the extras are read, so the first fragment receives the class and
        // subject ids.
        showTab(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_youtube_thumbnail_new;
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.linearPager, fragment);
        // Arguments are set again from fragmentArgs. For fragments from showTab this is the same
        // bundle already attached, and it happens before commit.
        fragment.setArguments(this.fragmentArgs);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }
}
