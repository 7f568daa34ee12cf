package com.meltarex.ui;

import android.os.Bundle;
import android.text.TextUtils;

import util.SessionPrefs;

/**
 * The profile of the student the session works for, opened by a parent's dashboard "Profile"
 * tile without extras: ProfileActivityNew for SessionPrefs' student.
 */
public class StudentProfileActivity extends ProfileActivityNew {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String studentId = SessionPrefs.getStudentId(this);
        if (!getIntent().hasExtra("meltarex.intent.extra.STUDENT_ID") && !TextUtils.isEmpty(studentId)) {
            getIntent().putExtra("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(studentId));
        }
        super.onCreate(savedInstanceState);
    }
}
