/*
 * Binds a study link row holder's title text and its copy and menu icons, throwing an exception
 * naming the field if any view is missing, and nulls all three on unbind, which works only once.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class StudyLinksAdapter$ViewHolder_ViewBinding implements Unbinder {
   private StudyLinksAdapter.ViewHolder target;

   public StudyLinksAdapter$ViewHolder_ViewBinding(StudyLinksAdapter.ViewHolder target, View source) {
      this.target = target;
      // Each lookup checks the view's type as well as its presence.
      target.title = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'title'", TextView.class);
      target.mImgCopy = Utils.findRequiredViewAsType(source, R.id.imgCopy, "field 'mImgCopy'", ImageView.class);
      target.mImgMenu = Utils.findRequiredViewAsType(source, R.id.imgMenu, "field 'mImgMenu'", ImageView.class);
   }

   @Override
   public void unbind() {
      // Nulling the target first makes a second unbind call throw.
      StudyLinksAdapter.ViewHolder target = this.target;
      if(target != null) {
         this.target = null;
         target.title = null;
         target.mImgCopy = null;
         target.mImgMenu = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
