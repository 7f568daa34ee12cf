/*
 * Connects the fields of WorkImagesAdapter.ViewHolder to the views of one inflated row, and later
 * disconnects them. The constructor fills five view fields and remembers the holder. unbind() sets
 * those fields and the remembered holder back to null, so unbind can succeed only once for each
 * binding object.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class WorkImagesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WorkImagesAdapter.ViewHolder target;

    /**
     * Each field gets the view found under its own id in the row layout. The string names the
     * field being bound.
     */
    public WorkImagesAdapter$ViewHolder_ViewBinding(WorkImagesAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.imgWorkPdf = ButterKnifeUtils.findRequiredViewAsType(view, R.id.imgWorkPdf, "field 'imgWorkPdf'", ImageView.class);
        viewHolder.imgPdf = ButterKnifeUtils.findRequiredViewAsType(view, R.id.imgPdf, "field 'imgPdf'", ImageView.class);
        viewHolder.imgRecordVoice = ButterKnifeUtils.findRequiredViewAsType(view, R.id.imgRecordVoice, "field 'imgRecordVoice'", ImageView.class);
        viewHolder.txtPdfCorrcted = ButterKnifeUtils.findRequiredViewAsType(view, R.id.txtPdfCorrcted, "field 'txtPdfCorrcted'", TextView.class);
        viewHolder.layout = ButterKnifeUtils.findRequiredViewAsType(view, R.id.layout, "field 'layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local first lets the null check also detect a second call, because
        // the first call clears target.
        WorkImagesAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.imgWorkPdf = null;
            viewHolder.imgPdf = null;
            viewHolder.imgRecordVoice = null;
            viewHolder.txtPdfCorrcted = null;
            viewHolder.layout = null;
            return;
        }
        // Only reached when target was already null, which means an earlier unbind already ran.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
