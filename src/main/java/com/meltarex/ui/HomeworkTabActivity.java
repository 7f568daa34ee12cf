/*
 * Hosts the homework screens in one activity and switches fragments in a single container
 * according to the session's user type. onCreate reads intent extras, builds the tabs and loads
 * the first fragment. Tab selections then rebuild a fragment through showTabFragment. Every
 * fragment goes through replaceFragment into the pagerNew container, using arguments taken from
 * the shared fragmentArgs bundle. Back and Up presses are offered to the current BaseFragment
 * instances before the activity handles them. The nested ViewPager adapter builds fragments the
 * same way, but onResume only attaches it when an adapter already exists and
 * ViewDetailsActivity.refreshRequired is set.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.Fragment.NewHomeworkFragment;
import com.meltarex.R;

import java.util.List;

import app.homework.PreviousHomeworkFragment;

import util.AppUtils;
import util.SessionPrefs;

import base.BaseActivity;
import base.BaseFragment;

public class HomeworkTabActivity extends BaseActivity {

    /**
     * The three views below are filled in by ButterKnife.bind in onCreate, so they must not be
     * used before that call.
     */
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pager)
    ViewPager viewPager;

    @BindView(R.id.pagerNew)
    LinearLayout mPager;

    HomeworkPagerAdapter pagerAdapter;


    /**
     * Stays null when the intent has no TEACHER_ID extra, and is passed on as-is to
     * PreviousHomeworkFragment arguments.
     */
    private String teacherId;


    /**
     * Shared argument bundle. replaceFragment applies it to every fragment it shows, so callers
     * must fill it before calling.
     */
    Bundle fragmentArgs = new Bundle();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come before the toolbar and tab code below, which use the bound views.
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }

        // getExtras() is dereferenced without a null check here, so this activity expects to be
        // started with extras.
        if (getIntent().getExtras().containsKey("meltarex.intent.extra.TEACHER_ID"))
            teacherId = getIntent().getExtras().getString("meltarex.intent.extra.TEACHER_ID");

        // For example, a CLASS_NAME extra of "7B" gives the title "Work - 7B".
        if (getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_NAME"))
            getSupportActionBar().setTitle("Work - " + getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME"));
        else
            getSupportActionBar().setTitle(AppUtils.formatTitle("Work"));


        // User type 1 gets one empty, hidden tab, so there is nothing to switch between. Any other
        // type gets CREATE at position 0 and PREVIOUS at position 1.
        if (SessionPrefs.getUserType(this) == 1) {
            tabLayout.addTab(tabLayout.newTab().setText(""));
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.transparent));
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.addTab(tabLayout.newTab().setText("CREATE"));
            tabLayout.addTab(tabLayout.newTab().setText("PREVIOUS"));
        }


        Fragment fragment;
        // Picks the initial fragment with the same user-type test as the tabs:
        // PreviousHomeworkFragment flagged is_admin for type 1, otherwise NewHomeworkFragment for
        // CREATE.
        if (SessionPrefs.getUserType(this) == 1) {
            fragmentArgs = new Bundle();
            fragment = new PreviousHomeworkFragment();
            if (getIntent().getExtras() != null) {
                // A missing TEACHER_CLASS_ID extra is passed on as -1.
                fragmentArgs.putInt("meltarex.intent.extra.TEACHER_CLASS_ID",
                        getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", -1));
                fragmentArgs.putString("meltarex.intent.extra.TEACHER_ID", teacherId);
                fragmentArgs.putInt("meltarex.intent.extra.SUBID",
                        getIntent().getExtras().getInt("meltarex.intent.extra.SUBID"));
                fragmentArgs.putString("meltarex.intent.extra.CLASS_NAME",
                        getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME"));
                fragmentArgs.putBoolean("meltarex.intent.extra.is_admin", true);
                fragment.setArguments(fragmentArgs);
            }

        } else {
            fragmentArgs = new Bundle();
            fragment = new NewHomeworkFragment();
            if (getIntent().getExtras() != null) {
                fragmentArgs.putInt("meltarex.intent.extra.TEACHER_CLASS_ID",
                        getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", -1));
                // DATE defaults to true when the extra is absent.
                fragmentArgs.putBoolean("meltarex.intent.extra.DATE",
                        getIntent().getBooleanExtra("meltarex.intent.extra.DATE", true));
                fragment.setArguments(fragmentArgs);
            }
        }

        replaceFragment(fragment);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Fragments are shown in the pagerNew container while the ViewPager stays hidden.
        mPager.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only this callback acts. It passes tab.getPosition() as the position, which
                // showTabFragment reads as 0 = CREATE and 1 = PREVIOUS.
                showTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Builds a fresh bundle and fragment for the chosen tab. For user type 1 the position is
     * ignored and PreviousHomeworkFragment is always built.
     */
    private void showTabFragment(int pos) {
        Fragment fragment;
        fragmentArgs = new Bundle();
        if (SessionPrefs.getUserType(this) == 1) {
            fragment = new PreviousHomeworkFragment();
            fragmentArgs.putInt("meltarex.intent.extra.TEACHER_CLASS_ID",
                    getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", -1));
            fragmentArgs.putInt("meltarex.intent.extra.CLASS_ID",
                    getIntent().getIntExtra("meltarex.intent.extra.CLASS_ID", -1));
            fragmentArgs.putString("meltarex.intent.extra.TEACHER_ID", teacherId);
            fragmentArgs.putInt("meltarex.intent.extra.SUBID",
                    getIntent().getExtras().getInt("meltarex.intent.extra.SUBID"));
            fragmentArgs.putString("meltarex.intent.extra.CLASS_NAME",
                    getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME"));
            fragmentArgs.putBoolean("meltarex.intent.extra.is_admin", true);
        } else {
            // Positions follow the tab order added in onCreate. Any other position returns early
            // and the current fragment stays.
            switch (pos) {
                case 0:
                    fragment = new NewHomeworkFragment();
                    fragmentArgs.putInt("meltarex.intent.extra.TEACHER_CLASS_ID",
                            getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", -1));
                    fragmentArgs.putBoolean("meltarex.intent.extra.DATE",
                            getIntent().getBooleanExtra("meltarex.intent.extra.DATE", true));
                    break;
                case 1:
                    fragment = new PreviousHomeworkFragment();
                    fragmentArgs.putInt("meltarex.intent.extra.TEACHER_CLASS_ID",
                            getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", -1));
                    fragmentArgs.putInt("meltarex.intent.extra.CLASS_ID",
                            getIntent().getIntExtra("meltarex.intent.extra.CLASS_ID", -1));
                    fragmentArgs.putString("meltarex.intent.extra.TEACHER_ID", teacherId);
                    fragmentArgs.putInt("meltarex.intent.extra.SUBID",
                            getIntent().getExtras().getInt("meltarex.intent.extra.SUBID"));
                    break;
                default:
                    return;
            }
        }


        // The bundle filled above is also what replaceFragment applies, because it reads the same
        // fragmentArgs field.
        fragment.setArguments(fragmentArgs);
        replaceFragment(fragment);
    }

    // Fragment replacing
    public void replaceFragment(Fragment targetFragment) {
        // Replacing in pagerNew removes whatever fragment that container held. The transaction is
        // committed without adding to the back stack, so Back does not undo a tab switch.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.pagerNew, targetFragment);
        // Overwrites any arguments the caller already set on the fragment with the current
        // fragmentArgs.
        targetFragment.setArguments(fragmentArgs);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        transaction.commit();
    }


    @Override
    public void onBackPressed() {
        boolean isBackPressedHandled = false;
        // The first BaseFragment whose onBackPressed returns true consumes the press. Otherwise
        // the activity's default back handling runs.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Object obj : fragments) {
            if (obj instanceof BaseFragment && ((BaseFragment) obj).onBackPressed()) {
                isBackPressedHandled = true;
                break;
            }
        }
        if (!isBackPressedHandled) {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutResource() {
        // This layout must contain the tab_layout, pager and pagerNew views, which the binding
        // looks up as required views.
        return R.layout.activity_tab_homework;
    }


    @Override

    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Routes Up through onBackPressed, so fragments get the same chance to consume it as a
            // hardware back press.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the pager only when an adapter already exists and the shared refresh flag is
        // set. It then moves to position 1 (PREVIOUS) and clears the flag, so the rebuild happens
        // once per request.
        if (pagerAdapter != null && ViewDetailsActivity.refreshRequired) {
            pagerAdapter = new HomeworkPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(1);
            ViewDetailsActivity.refreshRequired = false;
        }
    }

    /**
     * Builds one fragment per tab position, using the same user-type split and extras as
     * showTabFragment.
     */
    public class HomeworkPagerAdapter extends FragmentPagerAdapter {


        int tabCount;

        public HomeworkPagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public int getCount() {
            return tabCount;
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment;
            // Writes into the shared fragmentArgs without creating a new Bundle, so keys put there
            // earlier remain alongside the ones added here.
            if (SessionPrefs.getUserType(HomeworkTabActivity.this) == 1) {
                fragment = new PreviousHomeworkFragment();
                fragmentArgs.putInt("meltarex.intent.extra.TEACHER_CLASS_ID",
                        getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", -1));
                fragmentArgs.putInt("meltarex.intent.extra.CLASS_ID",
                        getIntent().getIntExtra("meltarex.intent.extra.CLASS_ID", -1));
                fragmentArgs.putString("meltarex.intent.extra.TEACHER_ID", teacherId);
                fragmentArgs.putInt("meltarex.intent.extra.SUBID",
                        getIntent().getExtras().getInt("meltarex.intent.extra.SUBID"));
                fragmentArgs.putString("meltarex.intent.extra.CLASS_NAME",
                        getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME"));
                fragmentArgs.putBoolean("meltarex.intent.extra.is_admin", true);

            } else {
                switch (pos) {
                    case 0:
                        fragment = new NewHomeworkFragment();
                        fragmentArgs.putInt("meltarex.intent.extra.TEACHER_CLASS_ID",
                                getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", -1));
                        fragmentArgs.putBoolean("meltarex.intent.extra.DATE",
                                getIntent().getBooleanExtra("meltarex.intent.extra.DATE", true));
                        break;
                    case 1:
                        fragment = new PreviousHomeworkFragment();
                        fragmentArgs.putInt("meltarex.intent.extra.TEACHER_CLASS_ID",
                                getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", -1));
                        fragmentArgs.putInt("meltarex.intent.extra.CLASS_ID",
                                getIntent().getIntExtra("meltarex.intent.extra.CLASS_ID", -1));
                        fragmentArgs.putString("meltarex.intent.extra.TEACHER_ID", teacherId);
                        fragmentArgs.putInt("meltarex.intent.extra.SUBID",
                                getIntent().getExtras().getInt("meltarex.intent.extra.SUBID"));
                        break;
                    default:
                        // Positions beyond 1 produce no fragment for non-type-1 users, so getCount
                        // must stay within the tab count set in onCreate.
                        return null;
                }
            }

            fragment.setArguments(fragmentArgs);

            return fragment;
        }
    }

}
