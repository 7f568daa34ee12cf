/*
 * Hosts HomeworkNoticeFragment pages in a ViewPager for either homework or notices, as named by
 * the activityFrom extra. onCreate reads the title and integer student id, shows today's date,
 * gives the time recycler a horizontal layout, and adds a single hidden ALL tab linked to the
 * pager both ways. It then builds the pager adapter sized by the tab count. Last, it records a
 * last-seen key: "Works" when activityFrom is Homework, otherwise "Notices". Each page fragment
 * receives activityFrom, studentId and a CALL_FROM label chosen by page position.
 */
package com.meltarex.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.Fragment.HomeworkNoticeFragment;
import com.meltarex.R;

import prefs.PreferenceHelper;

import java.util.Calendar;

import util.AppUtils;
import util.DateUtils;
import utils.LoadingDialog;

public class ParentHomeworkNoticeActivity extends BaseActivity {

    @BindView(R.id.date)
    TextView mTxtDate;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    ViewPager pager;
    HomeworkNoticePagerAdapter pagerAdapter;
    RecyclerView timeRecycler;
    private String activityFrom;
    private LoadingDialog progressDialog;
    /**
     * Captured when the activity is constructed, so the date label shows the day the screen
     * opened.
     */
    private Calendar calendar = Calendar.getInstance();
    private int studentId;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tab_homework;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {

            // activityFrom stays null without this extra. It is used as the title and must be set
            // before the setLastSeen choice at the end of onCreate.
            if (getIntent().getExtras().containsKey("extra_activity_from"))
                activityFrom = getIntent().getExtras().getString("extra_activity_from");

            // Read as an int; getInt returns 0 when the extra is absent.
            studentId = getIntent().getExtras().getInt("meltarex.intent.extra.STUDENT_ID");
        }

        if ( hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(activityFrom);
        }

        getSupportActionBar().setTitle(activityFrom);

        progressDialog = new LoadingDialog(this, "Please wait...");
        // Shows the captured day in the "MMM dd, yyyy" form.
        mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));

        // Not bound through ButterKnife; it is looked up here and only its horizontal layout
        // manager is set in this class.
        timeRecycler = (RecyclerView) findViewById(R.id.recyclerTime);
        timeRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        timeRecycler.setLayoutManager(layoutManager);

        tabLayout.addTab(tabLayout.newTab().setText("ALL"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // The tab is hidden, but the pager still shows its single page.
        tabLayout.setVisibility(View.GONE);
        pager = (ViewPager) findViewById(R.id.pager);
        // Together with the tab listener below, this keeps tab and pager in step: swiping updates
        // the tab, and selecting a tab moves the pager.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });

        // The tab count is read after the single tab is added, so the adapter offers one page.
        // Positions 1 and 2 in getItem() are not reached with that count.
        pagerAdapter = new HomeworkNoticePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(pagerAdapter);

        // "Homework" in any letter case records "Works"; any other value records "Notices".
        if (activityFrom.equalsIgnoreCase("Homework")) {
            new PreferenceHelper().setLastSeen("Works", this);
        } else {
            new PreferenceHelper().setLastSeen("Notices", this);
        }
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismissDialog(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner class, so each page reads the activity's current activityFrom and studentId when
     * its fragment is created.
     */
    public class HomeworkNoticePagerAdapter extends FragmentPagerAdapter {

        int tabCount;

        public HomeworkNoticePagerAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        @Override
        public Fragment getItem(int position) {

            String pos = "";
            // Positions 0, 1 and 2 map to the labels ALL, DUE and PENDING; any other position
            // returns null.
            switch (position) {
                case 0:
                    pos = "ALL";
                    break;
                case 1:
                    pos = "DUE";
                    break;
                case 2:
                    pos = "PENDING";
                    break;
                default:
                    return null;
            }
            // The fragment receives the same extra keys the activity was started with, plus
            // CALL_FROM for the page.
            Bundle args = new Bundle();
            final HomeworkNoticeFragment fragment = new HomeworkNoticeFragment();
            args.putString("extra_activity_from", activityFrom);
            args.putInt("meltarex.intent.extra.STUDENT_ID", studentId);
            args.putString("meltarex.intent.extra.CALL_FROM", pos);

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Returns the count given at construction, which is 1 here.
            return tabCount;
        }
    }
}
