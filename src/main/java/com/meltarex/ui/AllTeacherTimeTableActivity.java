package com.meltarex.ui;

import android.os.Bundle;

import com.meltarex.Fragment.AllTeacherTimeTableFragment;
import com.meltarex.R;

import base.BaseActivity;

/**
 * A class's timetable (ClassListActivity's default branch: CLASS_ID, CLASS_NAME and
 * is_class_incharge): the toolbar carries the class's name, and AllTeacherTimeTableFragment, given
 * the same extras, shows the week and the day's lessons. Picking another class in the fragment
 * retitles the toolbar and sets selectedClassId.
 */
public class AllTeacherTimeTableActivity extends BaseActivity {

    /** The class whose timetable is shown: the one this screen was opened for, then the one picked. */
    public static int selectedClassId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_teacher_time_table;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String className = getIntent().getStringExtra("meltarex.intent.extra.CLASS_NAME");
        getSupportActionBar().setTitle(className != null ? className : "Timetable");
        selectedClassId = getIntent().getIntExtra("meltarex.intent.extra.CLASS_ID", 0);
        if (savedInstanceState == null) {
            AllTeacherTimeTableFragment fragment = new AllTeacherTimeTableFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentFrame, fragment, AllTeacherTimeTableFragment.fragmentTag)
                    .commit();
        }
    }
}
