package com.meltarex.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.meltarex.Fragment.PreviousDiaryFragment;
import com.meltarex.R;

import base.BaseActivity;
import util.AppUtils;

/**
 * A class's planner (diary) entries: hosts PreviousDiaryFragment with the launching extras
 * (CLASS_ID, CLASS_NAME, TEACHER_CLASS_ID, SUBJECT) as its arguments. A tap on an entry opens
 * SliderDiaryActivity.
 */
public class DiaryActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String className = getIntent().getStringExtra("meltarex.intent.extra.CLASS_NAME");
        setTitle(AppUtils.formatTitle(TextUtils.isEmpty(className) ? "Planner" : "Planner - " + className));
        if (savedInstanceState == null) {
            showList();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from SliderDiaryActivity after an entry was edited there: a new list loads afresh.
        if (SliderDiaryActivity.diaryUpdated) {
            SliderDiaryActivity.diaryUpdated = false;
            showList();
        }
    }

    private void showList() {
        PreviousDiaryFragment fragment = new PreviousDiaryFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.frameDiary, fragment).commitAllowingStateLoss();
    }
}
