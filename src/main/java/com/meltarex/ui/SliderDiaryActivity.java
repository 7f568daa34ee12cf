/*
 * Shows diary entries handed in through the intent as swipeable pages in a ViewPager. It opens on
 * the page whose diary id matches the entry at the passed position. A page change listener keeps
 * currentPosition up to date, and the edit button uses it to send that entry to
 * FragmentHolderActivity with request code 101. When that screen returns RESULT_OK with a diary
 * item, onActivityResult replaces the entry with the same id in place, refreshes the adapter and
 * sets the static diaryUpdated flag. Users with role 1 or 2 never see the edit button.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meltarex.R;

import java.util.ArrayList;

import adapter.DiaryPagerAdapter;

import app.model.DiaryEntry;
import app.model.SyllabusTopic;

import util.AppUtils;
import util.SessionPrefs;

import base.BaseActivity;

public class SliderDiaryActivity extends BaseActivity {
    /**
     * Static, so its value outlives this activity instance, and this class only ever sets it to
     * true, never back to false.
     */
    public static boolean diaryUpdated;
    @BindView(R.id.fab)
    FloatingActionButton mEdit;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private DiaryPagerAdapter adapter;
    private ArrayList<DiaryEntry> diaryEntries;
    private String className;
    private int teacherClassId;
    private int initialPosition;
    private int subjectId;
    private int classId;
    /**
     * Starts at 0 and is changed only by onPageSelected; the listener is registered before
     * setCurrentItem, so the initial jump is recorded too.
     */
    private int currentPosition;

    ArrayList<SyllabusTopic> pendingItems = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK whose extras carry a diary item is applied. Anything else
        // leaves the list untouched.
        if (resultCode != RESULT_OK || !intent.getExtras().containsKey("meltarex.intent.extra.diary_item")) {
            return;
        }
        diaryUpdated = true;
        DiaryEntry diaryEntry = intent.getExtras().getParcelable("meltarex.intent.extra.diary_item");
        // Matches by diary id and keeps the page order: with ids [5, 7, 9] and a returned id 7,
        // index 1 is replaced. If no id matches, the list is unchanged, but the adapter is still
        // refreshed and asked to select the returned entry.
        for (int i = 0; i < this.diaryEntries.size(); i++) {
            if (diaryEntry.getDiaryId().equals(this.diaryEntries.get(i).getDiaryId())) {
                // Removing and then inserting at the same index keeps the size, and break stops
                // after the first match.
                this.diaryEntries.remove(i);
                this.diaryEntries.add(i, diaryEntry);
                break;
            }
        }
        this.adapter.setEntries(this.diaryEntries);
        this.adapter.selectEntry(diaryEntry);
        this.adapter.refresh();
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbarView());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        diaryEntries = new ArrayList<>();
        // Without extras, the list stays empty, the ids stay 0 and className stays null.
        if (getIntent().getExtras() != null) {
            initialPosition = getIntent().getExtras().getInt(AppUtils.KEY_POSITION);
            // This replaces the empty list, and Android returns null here when the key is absent,
            // which the check before the page jump allows for.
            diaryEntries = getIntent().getParcelableArrayListExtra(AppUtils.KEY_DIARY_LIST);
            className = getIntent().getExtras().getString("meltarex.intent.extra.CLASS_NAME");
            teacherClassId = getIntent().getExtras().getInt("meltarex.intent.extra.TEACHER_CLASS_ID");
            subjectId = getIntent().getExtras().getInt("meltarex.intent.extra.SUBJECT");
            classId = getIntent().getExtras().getInt("meltarex.intent.extra.CLASS_ID");
        }
        if (hasToolbar()) {
            getSupportActionBar().setTitle(AppUtils.translate("Planner - ") + className);
        }
        // Roles 1 and 2 may not edit diary entries
        if (SessionPrefs.getRole(this) == 1 || SessionPrefs.getRole(this) == 2) {
            mEdit.setVisibility(View.GONE);
        }
        // The entry sent for editing is whichever page was last selected, not necessarily the one
        // the screen opened on.
        this.mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiaryEntry diaryEntry = diaryEntries.get(currentPosition);
                Intent intent = new Intent(SliderDiaryActivity.this, FragmentHolderActivity.class);
                intent.putExtra("meltarex.intent.extra.frag_tag", "CreateDiaryFragment");
                intent.putExtra("meltarex.intent.extra.CLASS_NAME", className);
                intent.putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("meltarex.intent.extra.SUBJECT", subjectId);
                intent.putExtra("meltarex.intent.extra.CLASS_ID", classId);
                intent.putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                intent.putExtra("meltarex.intent.extra.diary_item", diaryEntry);
                intent.putExtra("meltarex.intent.extra.diary_id", diaryEntry.getDiaryId());
                // onActivityResult does not check this request code and reacts to any RESULT_OK
                // that carries a diary item.
                startActivityForResult(intent, 101);
            }
        });
        adapter = new DiaryPagerAdapter(this, diaryEntries, new DiaryPagerAdapter.OnItemActionListener() {

            @Override
            public void onItemAction(View view, DiaryEntry diaryEntry) {
                // The prepared intent and arguments are never used to start anything
                if (view.getId() == R.id.btnAdd) {
                    Bundle arguments = new Bundle();
                    Intent intent = new Intent(SliderDiaryActivity.this, FragmentHolderActivity.class);
                    arguments.putString("meltarex.intent.extra.frag_tag", "PreviousDiaryFragment");
                    arguments.putString("meltarex.intent.extra.CLASS_NAME", className);
                    arguments.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", teacherClassId);
                    intent.putExtra("meltarex.intent.extra.diary_item", diaryEntry);
                    // Integer.parseInt throws NumberFormatException if the diary id is not a plain
                    // integer.
                    arguments.putInt("meltarex.intent.extra.diary_id", Integer.parseInt(diaryEntry.getDiaryId()));
                }
            }
        });
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                currentPosition = i;
            }
        });
        // Skips a null or empty list. Otherwise it looks up the id at initialPosition and jumps to
        // every page with that id (ignoring case), so with duplicates the last match wins: for ids
        // [a, b, a] and initialPosition 2, it lands on page 2. An initialPosition outside the list
        // throws.
        if (!(diaryEntries == null || diaryEntries.size() <= 0)) {
            for (int i = 0; i < diaryEntries.size(); i++) {
                if (diaryEntries.get(initialPosition).getDiaryId().equalsIgnoreCase(diaryEntries.get(i).getDiaryId())) {
                    mViewPager.setCurrentItem(i);
                }
            }
        }
        // Keep the soft keyboard hidden
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true so the options menu is shown, but no menu items are inflated here.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home/up item is handled, and it just finishes this activity; every other item
        // goes to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_slider_diary;
    }
}
