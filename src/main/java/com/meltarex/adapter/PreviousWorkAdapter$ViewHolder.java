/*
 * Abstract RecyclerView row holder that also handles clicks, leaving onClick to subclasses.
 */
package com.meltarex.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class PreviousWorkAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected PreviousWorkAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
