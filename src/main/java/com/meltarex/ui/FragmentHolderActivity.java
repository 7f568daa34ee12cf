/*
 * Hosts one screen chosen when the activity starts. onCreate reads a fragment tag from the intent
 * extras and compares it, ignoring case, against a fixed set of tags. For the matching tag it sets
 * the action bar title, builds the fragment's arguments and puts the fragment into
 * R.id.contentFrame with a replace transaction under a fixed tag. Some branches commit and return
 * on their own, while the rest fall through to one shared setTransition and commit at the end of
 * the method. The toolbar's up arrow and the back key both go through onBackPressed, which offers
 * the event to the attached BaseFragment instances before the activity's default handling.
 */
package com.meltarex.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import app.homework.PreviousHomeworkFragment;

import com.meltarex.Fragment.AdminContactFragment;
import com.meltarex.Fragment.AllTeacherTimeTableFragment;
import com.meltarex.Fragment.AttendanceReportFragment;
import com.meltarex.Fragment.CreateDiaryFragment;
import com.meltarex.Fragment.NewHomeworkFragment;
import com.meltarex.Fragment.NewNoticeFragment;
import com.meltarex.Fragment.NewNoticeFragmentCoordinator;
import com.meltarex.Fragment.NewWarningCardFragment;
import com.meltarex.Fragment.PreviousNoticeFragment;
import com.meltarex.Fragment.PreviousWarningCardFragment;
import com.meltarex.Fragment.StudentAttendanceCalendarFargment;
import com.meltarex.Fragment.StudentLeaveSummaryFragment;
import com.meltarex.Fragment.StudentListFragment;
import com.meltarex.Fragment.TeacherLeaveSummaryFragment;
import com.meltarex.R;

import java.util.List;

import util.AppUtils;

import base.BaseActivity;
import base.BaseFragment;

public class FragmentHolderActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        // Every transaction below replaces into R.id.contentFrame, so this layout has to contain a
        // container with that id.
        return R.layout.activity_fragment_holder;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());

            // onOptionsItemSelected routes the up arrow enabled here to onBackPressed, so tapping
            // it behaves like the back key.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        // Without extras no fragment is added, and the content frame stays empty.
        if (getIntent().getExtras() != null) {
            // This tag selects the branch below, and the comparisons ignore case, so
            // "attendancereport" takes the same branch as "AttendanceReport".
            String tag = getIntent().getExtras().getString("meltarex.intent.extra.frag_tag");
            // Read for every tag but forwarded only by the previous-notice branch.
            String parentId = getIntent().getExtras().getString("meltarex.intent.extra.PARENT_ID");
            Fragment fragment;


            FragmentManager fm = getSupportFragmentManager();

            // Assigned by each branch that falls through to the shared commit at the end of the
            // method; branches that commit on their own return before reaching it.
            FragmentTransaction tagTransaction = null;
            if(tag.equalsIgnoreCase("AttendanceReport")){
                // Reuses a fragment already attached under this tag and creates a new one only
                // when none is found. The lookup uses the tag string exactly as it was sent, while
                // replace registers the fixed name, so a tag that differs only in case finds
                // nothing and gets a fresh fragment.
                fragment = fm.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new AttendanceReportFragment();
                }
                // With a name extra the title becomes "Attendance - " followed by that value;
                // without it the plain title goes through AppUtils.formatTitle.
                if(getIntent().getExtras().containsKey("meltarex.intent.extra.name"))
                {
                    getSupportActionBar().setTitle("Attendance - "+getIntent().getExtras().getString("meltarex.intent.extra.name"));
                }
                else {
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Attendance"));
                }
                tagTransaction= fm.beginTransaction();
                tagTransaction.replace(R.id.contentFrame, fragment, "AttendanceReport");
                Bundle bundle=new Bundle();
                // Bundle.getInt returns 0 when STUDENT_ID is absent, so the fragment then receives
                // 0. A missing extra_activity_from is passed on as null.
                bundle.putInt("meltarex.intent.extra.STUDENT_ID",getIntent().getExtras().getInt("meltarex.intent.extra.STUDENT_ID"));
                bundle.putString("extra_activity_from",getIntent().getExtras().getString("extra_activity_from"));
                fragment.setArguments(bundle);
            } else if(tag.equalsIgnoreCase(PreviousHomeworkFragment.TAG)){
                fragment = fm.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new PreviousHomeworkFragment();
                }
                if(getIntent().getExtras().containsKey("meltarex.intent.extra.name"))
                {
                    getSupportActionBar().setTitle("Homework - "+getIntent().getExtras().getString("meltarex.intent.extra.name"));
                }
                else {
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Homework"));
                }
                tagTransaction= fm.beginTransaction();
                tagTransaction.replace(R.id.contentFrame, fragment, PreviousHomeworkFragment.TAG);
                Bundle bundle=new Bundle();
                bundle.putInt("meltarex.intent.extra.STUDENT_ID",getIntent().getExtras().getInt("meltarex.intent.extra.STUDENT_ID"));
                bundle.putString("extra_activity_from",getIntent().getExtras().getString("extra_activity_from"));
                fragment.setArguments(bundle);
            }
            else if(tag.equalsIgnoreCase("PreviousNoticeFragment")){
                fragment = fm.findFragmentByTag(tag);
                Bundle bundle=new Bundle();
                if (fragment == null) {
                    fragment = new PreviousNoticeFragment();
                }
                if(getIntent().getExtras().containsKey("meltarex.intent.extra.name"))
                {
                    getSupportActionBar().setTitle("Notice - "+getIntent().getExtras().getString("meltarex.intent.extra.name"));
                }
                else {
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Notice"));
                }
                tagTransaction= fm.beginTransaction();

                tagTransaction.replace(R.id.contentFrame, fragment, "PreviousNoticeFragment");
                // Only PARENT_ID is forwarded; it is null when the intent did not carry it.
                bundle.putString("meltarex.intent.extra.PARENT_ID",parentId);
                fragment.setArguments(bundle);
                tagTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                // Commits here and returns, so the shared commit at the end of onCreate is not
                // reached for this tag.
                tagTransaction.commit();

                return;

            }
            else if(tag.equalsIgnoreCase(AllTeacherTimeTableFragment.fragmentTag)){
                fragment = fm.findFragmentByTag(tag);
                Bundle bundle=new Bundle();
                if (fragment == null) {
                    fragment = new AllTeacherTimeTableFragment();
                }
                getSupportActionBar().setTitle(AppUtils.formatTitle("Timetable"));
                // CLASS_ID arrives here as a string and is parsed to an int. A missing or
                // non-numeric value makes Integer.parseInt throw NumberFormatException.
                bundle.putInt("meltarex.intent.extra.CLASS_ID",Integer.parseInt(getIntent().getExtras().getString("meltarex.intent.extra.CLASS_ID")));
                // The user type is fixed to "parent" for every timetable opened through this
                // screen.
                bundle.putString("meltarex.intent.extra.USER_TYPE","parent");
                fragment.setArguments(bundle);
                tagTransaction= fm.beginTransaction();
                tagTransaction.replace(R.id.contentFrame, fragment,AllTeacherTimeTableFragment.fragmentTag);
                tagTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                tagTransaction.commit();
                return;
            }else if(tag.equalsIgnoreCase(NewNoticeFragment.tag)){
                fragment = fm.findFragmentByTag(tag);
                Bundle bundle=new Bundle();
                if (fragment == null) {
                    fragment = new NewNoticeFragment();
                }
                if(getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_NAME"))
                {
                    getSupportActionBar().setTitle("Notice - "+getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME"));
                }
                else{
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Notices"));
                }

                // Unlike the timetable branch, CLASS_ID is read with getInt here. An absent key,
                // or one stored under another type, yields 0.
                bundle.putInt("meltarex.intent.extra.CLASS_ID",getIntent().getExtras().getInt("meltarex.intent.extra.CLASS_ID"));
                bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID",getIntent().getExtras().getInt("meltarex.intent.extra.TEACHER_CLASS_ID"));
                // The DATE flag is always set to true for this fragment.
                bundle.putBoolean("meltarex.intent.extra.DATE",true);
                // is_admin and TEACHER_ID are copied only when present, so the fragment can tell a
                // missing key apart from false or null.
                if(getIntent().getExtras().containsKey("meltarex.intent.extra.is_admin"))
                {
                    bundle.putBoolean("meltarex.intent.extra.is_admin",getIntent().getExtras().getBoolean("meltarex.intent.extra.is_admin"));
                }
                if(getIntent().getExtras().containsKey("meltarex.intent.extra.TEACHER_ID"))
                {
                    bundle.putString("meltarex.intent.extra.TEACHER_ID",getIntent().getExtras().getString("meltarex.intent.extra.TEACHER_ID"));
                }
                fragment.setArguments(bundle);
                tagTransaction= fm.beginTransaction();
                tagTransaction.replace(R.id.contentFrame, fragment,NewNoticeFragment.tag);
                tagTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                tagTransaction.commit();
                return;
            }
            else if(tag.equalsIgnoreCase("CreateDiaryFragment")){
                fragment = fm.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new CreateDiaryFragment();
                }
                getSupportActionBar().setTitle("Planner - "+getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME"));
                // Hands the fragment the whole intent extras bundle, including the frag_tag entry
                // itself, instead of a filtered copy.
                fragment.setArguments(getIntent().getExtras());
                tagTransaction= fm.beginTransaction();
                tagTransaction.replace(R.id.contentFrame, fragment, "CreateDiaryFragment");

            }
            else if(tag.equalsIgnoreCase("AdminNoteFragment")){
                fragment = fm.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new AdminContactFragment();
                }
                // The admin note, student leave and teacher leave branches set no arguments, so
                // their fragments start with none or keep those they already had.
                getSupportActionBar().setTitle("Admin Note");
                tagTransaction= fm.beginTransaction();
                tagTransaction.replace(R.id.contentFrame, fragment, "AdminNoteFragment");

            }
            else if(tag.equalsIgnoreCase("StudentLeaveFragment")){
                fragment = fm.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new StudentLeaveSummaryFragment();
                }
                getSupportActionBar().setTitle("Student Leaves");
                tagTransaction= fm.beginTransaction();
                tagTransaction.replace(R.id.contentFrame, fragment, "StudentLeaveFragment");

            }else if(tag.equalsIgnoreCase("TeacherLeaveFragment")){
                fragment = fm.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new TeacherLeaveSummaryFragment();
                }
                getSupportActionBar().setTitle("Teacher Leaves");
                tagTransaction= fm.beginTransaction();
                tagTransaction.replace(R.id.contentFrame, fragment, "TeacherLeaveFragment");

            }else if(tag.equalsIgnoreCase(NewHomeworkFragment.FRAGMENT_TAG)){
                fragment = fm.findFragmentByTag(tag);
                Bundle bundle=new Bundle();
                if (fragment == null) {
                    fragment = new NewHomeworkFragment();
                }
                // There is no else here, so without CLASS_NAME the title is left as whatever it
                // already was.
                if(getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_NAME"))
                {
                    getSupportActionBar().setTitle("Work - "+getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME"));
                }

                // Only TEACHER_CLASS_ID and the DATE flag are passed; the value is 0 when the
                // extra is absent.
                bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID",getIntent().getExtras().getInt("meltarex.intent.extra.TEACHER_CLASS_ID"));
                bundle.putBoolean("meltarex.intent.extra.DATE",true);
                fragment.setArguments(bundle);
                tagTransaction= fm.beginTransaction();
                tagTransaction.replace(R.id.contentFrame, fragment,NewHomeworkFragment.FRAGMENT_TAG);
                tagTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                tagTransaction.commit();
                return;
            }else if(tag.equalsIgnoreCase(NewNoticeFragmentCoordinator.coordinateTag)){
                // Builds the same title logic and argument bundle as the new-notice branch but
                // registers the coordinator fragment under its own tag.
                fragment = fm.findFragmentByTag(tag);
                Bundle bundle=new Bundle();
                if (fragment == null) {
                    fragment = new NewNoticeFragmentCoordinator();
                }
                if(getIntent().getExtras().containsKey("meltarex.intent.extra.CLASS_NAME"))
                {
                    getSupportActionBar().setTitle("Notice - "+getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME"));
                }
                else{
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Notice"));
                }

                bundle.putInt("meltarex.intent.extra.CLASS_ID",getIntent().getExtras().getInt("meltarex.intent.extra.CLASS_ID"));
                bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID",getIntent().getExtras().getInt("meltarex.intent.extra.TEACHER_CLASS_ID"));
                bundle.putBoolean("meltarex.intent.extra.DATE",true);
                if(getIntent().getExtras().containsKey("meltarex.intent.extra.is_admin"))
                {
                    bundle.putBoolean("meltarex.intent.extra.is_admin",getIntent().getExtras().getBoolean("meltarex.intent.extra.is_admin"));
                }
                if(getIntent().getExtras().containsKey("meltarex.intent.extra.TEACHER_ID"))
                {
                    bundle.putString("meltarex.intent.extra.TEACHER_ID",getIntent().getExtras().getString("meltarex.intent.extra.TEACHER_ID"));
                }
                fragment.setArguments(bundle);
                tagTransaction= fm.beginTransaction();
                tagTransaction.replace(R.id.contentFrame, fragment,NewNoticeFragmentCoordinator.coordinateTag);
                tagTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                tagTransaction.commit();
                return;
            }else if(tag.equalsIgnoreCase(PreviousWarningCardFragment.TAG)){
                // Card type "W" gives "Warning Cards" and any other value gives "Appreciation
                // Cards". Without a card_type extra the title is not changed.
                if(getIntent().getExtras()!=null&&getIntent().getExtras().containsKey("meltarex.intent.extra.card_type")) {
                    if (getIntent().getExtras().getString("meltarex.intent.extra.card_type").equalsIgnoreCase("W")) {

                        getSupportActionBar().setTitle("Warning Cards");
                    } else {
                        getSupportActionBar().setTitle("Appreciation Cards");
                    }
                }
                fragment = fm.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new PreviousWarningCardFragment();
                }
                fragment.setArguments(getIntent().getExtras());
                tagTransaction= fm.beginTransaction();
                tagTransaction.replace(R.id.contentFrame, fragment,PreviousWarningCardFragment.TAG);
            }
            else if(tag.equalsIgnoreCase(StudentAttendanceCalendarFargment.TAG)){
                if(getIntent().getExtras().containsKey("meltarex.intent.extra.name"))
                {
                    // The title is the name alone, with no prefix, and falls back to "Student
                    // Attendance".
                    getSupportActionBar().setTitle(getIntent().getExtras().getString("meltarex.intent.extra.name"));
                }
                else {
                    getSupportActionBar().setTitle("Student Attendance");
                }
                fragment = fm.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new StudentAttendanceCalendarFargment();
                }
                fragment.setArguments(getIntent().getExtras());
                tagTransaction= fm.beginTransaction();
                tagTransaction.replace(R.id.contentFrame, fragment,StudentAttendanceCalendarFargment.TAG);
            }
            else if(tag.equalsIgnoreCase(NewWarningCardFragment.TAG)){

                // The default is the reverse of the previous-cards branch: only "A" gives
                // appreciation, and anything else gives warning. card_type must be present here,
                // because its value is dereferenced without a check.
                if(getIntent().getExtras().getString("meltarex.intent.extra.card_type").equalsIgnoreCase("A"))
                {
                    getSupportActionBar().setTitle("Appreciation Cards");
                }
                else{
                    getSupportActionBar().setTitle("Warning Cards");
                }
                fragment = fm.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new NewWarningCardFragment();
                }
                fragment.setArguments(getIntent().getExtras());
                tagTransaction= fm.beginTransaction();
                tagTransaction.replace(R.id.contentFrame, fragment,NewWarningCardFragment.TAG);
            }
            else if(tag.equalsIgnoreCase(StudentListFragment.TAG)){

            // The title is set unconditionally, and the full extras become the fragment's
            // arguments.
            getSupportActionBar().setTitle("Student List");

                fragment = fm.findFragmentByTag(tag);
                if (fragment == null) {
                    fragment = new StudentListFragment();
                }
                fragment.setArguments(getIntent().getExtras());
                tagTransaction= fm.beginTransaction();
                tagTransaction.replace(R.id.contentFrame, fragment,StudentListFragment.TAG);
            }
            else
                return;
            // Shared finish for the branches that did not commit themselves. An unrecognised tag
            // returns just above, so no transaction is started.
            tagTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            tagTransaction.commit();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the up arrow is handled here; every other item goes to the superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        // getFragments lists the fragments the manager currently holds. Entries that are not
        // BaseFragment are skipped.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Object f : fragmentList) {
            if (f instanceof BaseFragment) {
                BaseFragment fragment = (BaseFragment) f;
                // The first BaseFragment whose onBackPressed returns true consumes the event, and
                // fragments later in the list are not asked.
                handled = fragment.onBackPressed();

                if (handled) {
                    break;
                }
            }
        }

        // Falls back to the default back behaviour only when no fragment claimed the event.
        if (!handled) {
            super.onBackPressed();
        }
    }

}
