/*
 * Abstract holder that listens for clicks; subclasses must supply onClick.
 */
package com.meltarex.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class ColorCodeAdapter$ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  protected ColorCodeAdapter$ViewHolder(View itemView) {
    super(itemView);
  }
}
