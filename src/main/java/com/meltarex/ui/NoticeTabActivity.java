/*
 * Hosts the announcement screen: it picks a notice fragment from the launching intent's extras and
 * the stored user type, copies selected extras into an argument bundle, and swaps the fragment
 * into the pagerNew container while the ViewPager stays hidden. When the user type is 1 and the
 * intent lacks the IS_TEACHER_DASHBORAD key, the tab strip is hidden and only
 * PreviousNoticeFragment is used. Otherwise a Create tab (position 0, NewNoticeFragment) and a
 * Previous tab (position 1, PreviousNoticeFragment) are shown. onCreate records activityFrom and
 * shows the first fragment; later tab selections go through selectTab, which rebuilds the shared
 * arguments field and calls showFragment. Back presses are offered to each BaseFragment before
 * default handling.
 */
package com.meltarex.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.Fragment.NewNoticeFragment;
import com.meltarex.Fragment.PreviousNoticeFragment;
import com.meltarex.R;

import java.util.List;

import util.AppUtils;
import util.SessionPrefs;

import base.BaseActivity;
import base.BaseFragment;

public class NoticeTabActivity extends BaseActivity {

	/**
	 * Container that receives every fragment passed to showFragment; onCreate makes it visible in
	 * place of the ViewPager.
	 */
	@BindView(R.id.pagerNew)
	LinearLayout mPager;

	@BindView(R.id.tab_layout)
	TabLayout tabLayout;

	/**
	 * Hidden in onCreate; it only gets an adapter in onResume, and only when pagerAdapter is
	 * already non-null.
	 */
	@BindView(R.id.pager)
	ViewPager viewPager;

	/**
	 * Null until assigned; onResume rebuilds the ViewPager adapter only while this is non-null.
	 */
	private TabPagerAdapter pagerAdapter;
	/**
	 * Shared with showFragment, which attaches this bundle to whatever fragment it shows, so the
	 * bundle built just before that call is the one the fragment receives.
	 */
	Bundle arguments = new Bundle();
	/**
	 * Source screen from the "extra_activity_from" extra (AdminTeacher or AdminTeacherNotice).
	 */
	private String activityFrom = "";

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_tab_homework;
	}

	/**
	 * Replaces whatever fragment occupies the pagerNew container with the given one and commits it
	 * with an open transition. The bundle is attached while the fragment is still new, before the
	 * commit, and it overwrites any bundle the caller set; every caller in this class fills that
	 * same field anyway.
	 */
	public void showFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.pagerNew, fragment);
		fragment.setArguments(arguments);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	/**
	 * Builds a fresh argument bundle and fragment for a tab position, then shows it. In the
	 * restricted case the position is ignored. Otherwise position 0 gives NewNoticeFragment with
	 * class, subject and AppUtils.EXTRA_KEY extras, and position 1 gives PreviousNoticeFragment
	 * with only TEACHER_CLASS_ID, DATE and APPROVAL_STATUS.
	 */
	private void selectTab(int position) {
		Fragment fragment = null;
		// Starting from an empty bundle keeps keys put for the other tab, such as SUBID, from
		// reaching this one.
		arguments = new Bundle();
		// User type 1 outside the teacher dashboard only sees previous notices
		if (SessionPrefs.getUserType(this) == 1 && !getIntent().getExtras().containsKey("meltarex.intent.extra.IS_TEACHER_DASHBORAD")) {
			fragment = new PreviousNoticeFragment();
			if (getIntent().getExtras() != null) {
				if (getIntent().getExtras().containsKey("meltarex.intent.extra.TEACHER_CLASS_ID")) {
					arguments.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", -1));
				}
				arguments.putBoolean("meltarex.intent.extra.DATE", getIntent().getBooleanExtra("meltarex.intent.extra.DATE", false));
				if (getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_ID")) {
					arguments.putInt("meltarex.intent.extra.CLASS_ID", getIntent().getIntExtra("meltarex.intent.extra.CLASS_ID", -1));
				}
				arguments.putString("meltarex.intent.extra.CLASS_NAME", getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME"));
				arguments.putBoolean("meltarex.intent.extra.DATE", getIntent().getBooleanExtra("meltarex.intent.extra.DATE", false));
				// is_admin is set to true on every pass through this branch.
				arguments.putBoolean("meltarex.intent.extra.is_admin", true);

				// activityFrom is non-empty only when onCreate accepted "AdminTeacher" or
				// "AdminTeacherNotice" (case-insensitive). Both values add the two teacher id
				// strings, and only the notice variant adds extra_activity_from = true. For
				// example, "adminteachernotice" yields all three keys, while "AdminTeacher" yields
				// only the two ids.
				if (!TextUtils.isEmpty(activityFrom)) {
					if (activityFrom.equalsIgnoreCase("AdminTeacherNotice")) {
						arguments.putBoolean("extra_activity_from", true);
					}
					arguments.putString("meltarex.intent.extra.TEACHER_ID", getIntent().getExtras().getString("meltarex.intent.extra.TEACHER_ID"));
					arguments.putString("meltarex.intent.extra.USer_TEACHER_ID", getIntent().getExtras().getString("meltarex.intent.extra.USer_TEACHER_ID"));
				}
				fragment.setArguments(arguments);
			}
		} else {
			switch (position) {
				case 0:
					fragment = new NewNoticeFragment();
					if (getIntent().getExtras() != null) {
						if (getIntent().getExtras().containsKey("meltarex.intent.extra.TEACHER_CLASS_ID")) {
							arguments.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", -1));
						}
						arguments.putBoolean("meltarex.intent.extra.DATE", getIntent().getBooleanExtra("meltarex.intent.extra.DATE", false));
						if (getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_ID")) {
							arguments.putInt("meltarex.intent.extra.CLASS_ID", getIntent().getIntExtra("meltarex.intent.extra.CLASS_ID", -1));
						}
						if (getIntent().getExtras().containsKey("meltarex.intent.extra.SUBID")) {
							arguments.putString("meltarex.intent.extra.SUBID", getIntent().getExtras().getString("meltarex.intent.extra.SUBID"));
						}
						if (getIntent().getExtras().containsKey(AppUtils.EXTRA_KEY)) {
							arguments.putBoolean(AppUtils.EXTRA_KEY, getIntent().getBooleanExtra(AppUtils.EXTRA_KEY, false));
						}
						fragment.setArguments(arguments);
					}
					break;
				case 1:
					fragment = new PreviousNoticeFragment();
					if (getIntent().getExtras() != null) {
						if (getIntent().getExtras().containsKey("meltarex.intent.extra.TEACHER_CLASS_ID")) {
							arguments.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", -1));
						}
						arguments.putBoolean("meltarex.intent.extra.DATE", getIntent().getBooleanExtra("meltarex.intent.extra.DATE", false));
						arguments.putBoolean("meltarex.intent.extra.APPROVAL_STATUS", true);
						fragment.setArguments(arguments);
					}
					break;
				// Positions other than 0 and 1 leave the current fragment in place.
				default:
					return;
			}
		}
		// When extras are null, the fragment is shown with the empty bundle created above.
		showFragment(fragment);
	}

	@Override
	public void onBackPressed() {
		// Fragments are asked in the manager's list order. The first BaseFragment whose
		// handleBackPress returns true stops the loop, and the activity's own back handling is
		// skipped.
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		boolean onBackPressed = false;
		for (Fragment fragment : fragments) {
			if (fragment instanceof BaseFragment) {
				onBackPressed = ((BaseFragment) fragment).handleBackPress();
				if (onBackPressed) {
					break;
				}
			}
		}
		// The inherited back behaviour runs only when no fragment consumed the press.
		if (!onBackPressed) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding must happen before any use of mPager, tabLayout and viewPager below.
		ButterKnife.bind(this);
		if (isToolbarEnabled()) {
			setSupportActionBar(findToolbar());
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
			// This title is always replaced by one of the announcement titles set just below.
			getSupportActionBar().setTitle("Messages");
		}
		// With a CLASS_NAME extra such as "7A", the title becomes "Announcements - 7A"; without
		// it, the translated "Announcements" is used.
		if (getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_NAME")) {
			getSupportActionBar().setTitle("Announcements - " + getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME"));
		} else {
			getSupportActionBar().setTitle(AppUtils.translate("Announcements"));
		}
		// In the restricted case a single blank tab is added and the strip is hidden, so there is
		// no second position to switch to. Otherwise the two tabs map to positions 0 and 1 in
		// selectTab.
		if (SessionPrefs.getUserType(this) == 1 && !getIntent().getExtras().containsKey("meltarex.intent.extra.IS_TEACHER_DASHBORAD")) {
			tabLayout.addTab(tabLayout.newTab().setText(""));
			tabLayout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.transparent));
			tabLayout.setVisibility(View.GONE);
		} else {
			tabLayout.addTab(tabLayout.newTab().setText("Create"));
			tabLayout.addTab(tabLayout.newTab().setText("Previous"));
		}
		tabLayout.setTabTextColors(Color.BLACK, Color.BLACK);
		// activityFrom must be set here, before the argument bundle below is built, because that
		// block reads it; any other value of the extra leaves it empty.
		if (getIntent().getExtras() !=null && getIntent().getExtras().containsKey("extra_activity_from")) {
			if (getIntent().getExtras().getString("extra_activity_from").equalsIgnoreCase("AdminTeacher") ||
					getIntent().getExtras().getString("extra_activity_from").equalsIgnoreCase("AdminTeacherNotice") ){
				activityFrom = getIntent().getExtras().getString("extra_activity_from");
			}
		}
		// Makes the same fragment choice as selectTab does for position 0, but fills the initial
		// arguments field instead of a new bundle.
		Fragment fragment = null;
		if (SessionPrefs.getUserType(this) == 1 && !getIntent().getExtras().containsKey("meltarex.intent.extra.IS_TEACHER_DASHBORAD")) {
			fragment = new PreviousNoticeFragment();
			if (getIntent().getExtras() != null) {
				if (getIntent().getExtras().containsKey("meltarex.intent.extra.TEACHER_CLASS_ID")) {
					arguments.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", -1));
				}
				arguments.putBoolean("meltarex.intent.extra.DATE", getIntent().getBooleanExtra("meltarex.intent.extra.DATE", false));
				if (getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_ID")) {
					arguments.putInt("meltarex.intent.extra.CLASS_ID", getIntent().getIntExtra("meltarex.intent.extra.CLASS_ID", -1));
				}
				arguments.putString("meltarex.intent.extra.CLASS_NAME", getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME"));
				arguments.putBoolean("meltarex.intent.extra.DATE", getIntent().getBooleanExtra("meltarex.intent.extra.DATE", false));
				arguments.putBoolean("meltarex.intent.extra.is_admin", true);

				if (!TextUtils.isEmpty(activityFrom)) {
					if (activityFrom.equalsIgnoreCase("AdminTeacherNotice")) {
						arguments.putBoolean("extra_activity_from", true);
					}
					arguments.putString("meltarex.intent.extra.TEACHER_ID", getIntent().getExtras().getString("meltarex.intent.extra.TEACHER_ID"));
					arguments.putString("meltarex.intent.extra.USer_TEACHER_ID", getIntent().getExtras().getString("meltarex.intent.extra.USer_TEACHER_ID"));
				}
				fragment.setArguments(arguments);
			}
		} else {
			fragment = new NewNoticeFragment();
			if (getIntent().getExtras() != null) {
				if (getIntent().getExtras().containsKey("meltarex.intent.extra.TEACHER_CLASS_ID")) {
					arguments.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", -1));
				}
				arguments.putBoolean("meltarex.intent.extra.DATE", getIntent().getBooleanExtra("meltarex.intent.extra.DATE", false));
				if (getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_ID")) {
					arguments.putInt("meltarex.intent.extra.CLASS_ID", getIntent().getIntExtra("meltarex.intent.extra.CLASS_ID", -1));
				}
				if (getIntent().getExtras().containsKey("meltarex.intent.extra.SUBID")) {
					arguments.putString("meltarex.intent.extra.SUBID", getIntent().getExtras().getString("meltarex.intent.extra.SUBID"));
				}
				if (getIntent().getExtras().containsKey(AppUtils.EXTRA_KEY)) {
					arguments.putBoolean(AppUtils.EXTRA_KEY, getIntent().getBooleanExtra(AppUtils.EXTRA_KEY, false));
				}
				fragment.setArguments(arguments);
			}
		}
		// The first fragment is shown directly; adding tabs above does not reach selectTab because
		// the listener is registered only afterwards.
		showFragment(fragment);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		// Fragments are shown in the LinearLayout container, so the ViewPager is hidden.
		mPager.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
		// Only a change of selection rebuilds the fragment; reselecting the current tab does
		// nothing.
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				selectTab(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The up arrow routes through onBackPressed, so fragments get the same chance to
				// consume it as the back key.
				onBackPressed();
				break;
            default:
                return super.onOptionsItemSelected(item);

        }
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The adapter is rebuilt only when one exists and ViewDetailsActivity.refreshRequired is
		// set. The flag is cleared after use, so each request causes one rebuild.
		if (pagerAdapter != null) {
			if (ViewDetailsActivity.refreshRequired) {
				pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(pagerAdapter);
                // Position 1 is the Previous tab in the two-tab layout.
                viewPager.setCurrentItem(1);
				ViewDetailsActivity.refreshRequired = false;
			}
		}
	}

	/**
	 * Supplies the same fragments as selectTab, for ViewPager use, building a new local bundle on
	 * each call. count comes from the tab count: 1 in the restricted case and 2 otherwise.
	 */
	public class TabPagerAdapter extends FragmentPagerAdapter {
		int count;

		public TabPagerAdapter(FragmentManager fm, int count) {
			super(fm);
			this.count = count;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			Bundle arguments = new Bundle();
			if (SessionPrefs.getUserType(NoticeTabActivity.this) == 1 && !getIntent().getExtras().containsKey("meltarex.intent.extra.IS_TEACHER_DASHBORAD")) {
				fragment = new PreviousNoticeFragment();
				if (getIntent().getExtras() != null) {
					if (getIntent().getExtras().containsKey("meltarex.intent.extra.TEACHER_CLASS_ID")) {
						arguments.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", -1));
					}
					arguments.putBoolean("meltarex.intent.extra.DATE", getIntent().getBooleanExtra("meltarex.intent.extra.DATE", false));
					if (getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_ID")) {
						arguments.putInt("meltarex.intent.extra.CLASS_ID", getIntent().getIntExtra("meltarex.intent.extra.CLASS_ID", -1));
					}
					arguments.putString("meltarex.intent.extra.CLASS_NAME", getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME"));
					arguments.putBoolean("meltarex.intent.extra.DATE", getIntent().getBooleanExtra("meltarex.intent.extra.DATE", false));
					arguments.putBoolean("meltarex.intent.extra.is_admin", true);

					if (!TextUtils.isEmpty(activityFrom)) {
						if (activityFrom.equalsIgnoreCase("AdminTeacherNotice")) {
							arguments.putBoolean("extra_activity_from", true);
						}
						arguments.putString("meltarex.intent.extra.TEACHER_ID", getIntent().getExtras().getString("meltarex.intent.extra.TEACHER_ID"));
						arguments.putString("meltarex.intent.extra.USer_TEACHER_ID", getIntent().getExtras().getString("meltarex.intent.extra.USer_TEACHER_ID"));
					}

					fragment.setArguments(arguments);
				}
			} else {
				// In this branch, positions other than 0 and 1 leave fragment null, and null is
				// returned.
				switch (position) {
					case 0:
						fragment = new NewNoticeFragment();
						if (getIntent().getExtras() != null) {
							if (getIntent().getExtras().containsKey("meltarex.intent.extra.TEACHER_CLASS_ID")) {
								arguments.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", -1));
							}
							arguments.putBoolean("meltarex.intent.extra.DATE", getIntent().getBooleanExtra("meltarex.intent.extra.DATE", false));
							if (getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_ID")) {
								arguments.putInt("meltarex.intent.extra.CLASS_ID", getIntent().getIntExtra("meltarex.intent.extra.CLASS_ID", -1));
							}
							if (getIntent().getExtras().containsKey("meltarex.intent.extra.SUBID")) {
								arguments.putString("meltarex.intent.extra.SUBID", getIntent().getExtras().getString("meltarex.intent.extra.SUBID"));
							}
							if (getIntent().getExtras().containsKey(AppUtils.EXTRA_KEY)) {
								arguments.putBoolean(AppUtils.EXTRA_KEY, getIntent().getBooleanExtra(AppUtils.EXTRA_KEY, false));
							}
							fragment.setArguments(arguments);
						}
						break;
					case 1:
						fragment = new PreviousNoticeFragment();
						if (getIntent().getExtras() != null) {
							if (getIntent().getExtras().containsKey("meltarex.intent.extra.TEACHER_CLASS_ID")) {
								arguments.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", getIntent().getIntExtra("meltarex.intent.extra.TEACHER_CLASS_ID", -1));
							}
							arguments.putBoolean("meltarex.intent.extra.DATE", getIntent().getBooleanExtra("meltarex.intent.extra.DATE", false));
							arguments.putBoolean("meltarex.intent.extra.APPROVAL_STATUS", true);
							fragment.setArguments(arguments);
						}
						break;
				}
			}
			return fragment;
		}
	}

}
