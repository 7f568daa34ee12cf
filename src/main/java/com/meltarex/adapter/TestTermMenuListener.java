/*
 * Opens the popup menu for one test term row when its dot button is clicked, anchored to that
 * holder's dot button. Which actions show depends on the item's uploaded and result-declared
 * flags. Choices go to a TestTermMenuItemListener, which receives the clicked view so it can read
 * its position tag.
 */
package com.meltarex.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.meltarex.R;

import app.model.TestTermItem;

class TestTermMenuListener implements View.OnClickListener {

    TestTermMenuListener(TestTermAdapter adapter, TestTermAdapter.ViewHolder holder, TestTermItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    final TestTermAdapter adapter;
    final TestTermAdapter.ViewHolder holder;
    final TestTermItem item;

    @Override
    public void onClick(final View v) {
        PopupMenu popup = new PopupMenu(v.getContext(), holder.imgDot);
        //Inflating the Popup using xml file
        popup.getMenuInflater()
                .inflate(R.menu.menu_extra_terms, popup.getMenu());

        MenuItem prepare = popup.getMenu().findItem(R.id.prepare_report_card);
        MenuItem declare = popup.getMenu().findItem(R.id.declare_result);
        // Uploaded and declared shows only the report card action; uploaded but not declared shows
        // both actions; neither flag hides both. Not uploaded but declared matches no branch and
        // keeps the visibility set in the menu resource.
        if (item.isUploaded() && item.isResultDeclared()){
            declare.setVisible(false);
            prepare.setVisible(true);
        }else if (item.isUploaded() && !item.isResultDeclared()){
            declare.setVisible(true);
            prepare.setVisible(true);
        }else if (!item.isUploaded() && !item.isResultDeclared()){
            declare.setVisible(false);
            prepare.setVisible(false);
        }

        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new TestTermMenuItemListener(this, v));
        popup.show();
    }
}
