/*
 * Acts as a pass-through screen. It reads the notice type extra from its launching intent, picks
 * the activity that matches it, copies the id, type, class, section and student extras across,
 * starts that activity and closes itself. Type names are matched ignoring case.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.meltarex.Fragment.PreviousWarningCardFragment;
import com.meltarex.R;

import base.BaseActivity;
import util.AppUtils;

public class NotificationDetailActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.content_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        Intent intent = null;

        // All three checks must pass; with no extras or no type, the activity finishes without
        // starting anything.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(AppUtils.EXTRA_NOTICE_TYPE) && getIntent().getStringExtra(AppUtils.EXTRA_NOTICE_TYPE) != null) {

            Bundle bundle = new Bundle();

            // Notice and Work both open NotificationViewActivity; the NOTICE_TYPE extra copied
            // below still carries which one it was.
            if (getIntent().getStringExtra(AppUtils.EXTRA_NOTICE_TYPE).equalsIgnoreCase("Notice")) {
                intent = new Intent(NotificationDetailActivity.this, NotificationViewActivity.class);
            } else if (getIntent().getStringExtra(AppUtils.EXTRA_NOTICE_TYPE).equalsIgnoreCase("Work")) {
                intent = new Intent(NotificationDetailActivity.this, NotificationViewActivity.class);
            } else if (getIntent().getStringExtra(AppUtils.EXTRA_NOTICE_TYPE).equalsIgnoreCase("WCardApproval")) {
                intent = new Intent(NotificationDetailActivity.this, AdminWaningCardActivity.class);
            } else if (getIntent().getStringExtra(AppUtils.EXTRA_NOTICE_TYPE).equalsIgnoreCase("WCardParent")) {
                // Only this branch adds extras before the shared bundle; putExtras merges, so
                // frag_tag and CALL_FROM remain.
                intent = new Intent(NotificationDetailActivity.this, FragmentHolderActivity.class);
                intent.putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                intent.putExtra("meltarex.intent.extra.CALL_FROM", "Dashboard");
            } else if (getIntent().getStringExtra(AppUtils.EXTRA_NOTICE_TYPE).equalsIgnoreCase("ParentNoteComment")) {

                intent = new Intent(NotificationDetailActivity.this, AdminNoteDetailActivity.class);
            } else if (getIntent().getStringExtra(AppUtils.EXTRA_NOTICE_TYPE).equalsIgnoreCase("Outpass")) {
                intent = new Intent(NotificationDetailActivity.this, OutpassActivity.class);
            }
            // Extras are copied as Strings under fixed keys, and any that are absent are copied as
            // null.
            bundle = new Bundle();
            bundle.putString("extra_activity_from", "Notification");
            bundle.putString("meltarex.intent.extra.ID", getIntent().getStringExtra(AppUtils.EXTRA_ID));
            bundle.putString("meltarex.intent.extra.NOTICE_TYPE", getIntent().getStringExtra(AppUtils.EXTRA_NOTICE_TYPE));
            bundle.putString("meltarex.intent.extra.CLASS_ID", getIntent().getStringExtra(AppUtils.EXTRA_CLASS_ID));
            bundle.putString(AppUtils.EXTRA_SECTION_ID, getIntent().getStringExtra(AppUtils.EXTRA_SECTION_ID));
            bundle.putString("meltarex.intent.extra.STUDENT_ID", getIntent().getStringExtra(AppUtils.EXTRA_STUDENT_ID));

            // An unmatched type leaves intent null, so nothing starts, but finish still runs.
            if (intent != null)
                startActivity(intent.putExtras(bundle));
        }
        // Runs in every case, so this screen never stays open after onCreate.
        finish();

    }
}
