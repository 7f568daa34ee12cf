package com.meltarex.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds no bound views, and its onClick ignores every click.
 */
class TeacherWarningAppreciationCardListAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected TeacherWarningAppreciationCardListAdapter$ViewHolder() {
        super(null);
    }

    @Override
    public void onClick(View view) {
    }
}
