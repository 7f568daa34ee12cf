package com.meltarex.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.meltarex.Fragment.PreviousCommunicationFragmentNew;
import com.meltarex.R;

import base.BaseActivity;
import util.AppUtils;

/**
 * The parents' notes to the school, each the start of a chat (PreviousCommunicationFragmentNew,
 * told it is shown for "Messaging", so a note opens its chat in AdminNoteCommentActivity).
 */
public class MessagingActivty extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_messaging;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbar(getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(AppUtils.translate("Messaging"));
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString("extra_activity_from", "Messaging");
            Fragment fragment = new PreviousCommunicationFragmentNew();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment).commit();
        }
    }
}
