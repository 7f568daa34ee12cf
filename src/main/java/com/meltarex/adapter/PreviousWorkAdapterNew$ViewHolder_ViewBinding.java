/*
 * Connects each view field of PreviousWorkAdapterNew.ViewHolder to a view in the row layout and
 * later releases those references. ButterKnife.bind is called from the holder's constructor. It
 * finds this class by its name, which is the holder's binary class name followed by _ViewBinding,
 * so renaming either class breaks that lookup. The constructor fills all seventeen fields from the
 * given source view, and unbind clears the same seventeen. After unbind the holder's view fields
 * are all null.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class PreviousWorkAdapterNew$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind; a null value afterwards marks the bindings as cleared.
     */
    private PreviousWorkAdapterNew.ViewHolder target;

    /**
     * Each lookup pairs a layout id with the field it feeds and the class the view must have.
     * These ids decide the mapping, not the single id named in each annotation group on the
     * holder, so txt_class feeds className and txt_teacher_name feeds mTxtTeacherName.
     */
    public PreviousWorkAdapterNew$ViewHolder_ViewBinding(PreviousWorkAdapterNew.ViewHolder target, View source) {
        this.target = target;

        target.subjectName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_subject, "field 'subjectName'", TextView.class);
        target.className = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_class, "field 'className'", TextView.class);
        target.workDescription = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_description, "field 'workDescription'", TextView.class);
        target.workDate = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_date, "field 'workDate'", TextView.class);
        target.mTxtSubmittedDate = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_date_submitted, "field 'mTxtSubmittedDate'", TextView.class);
        target.mTxtGrade = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_grade, "field 'mTxtGrade'", TextView.class);
        target.workFrom = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_fromdate, "field 'workFrom'", TextView.class);
        target.workFromDate = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_datefrom, "field 'workFromDate'", TextView.class);
        target.mTxtWorkTitle = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtWorkTitle'", TextView.class);
        target.workCeationText = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_creatationdate, "field 'workCeationText'", TextView.class);
        target.workCreationDate = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_dateCreation, "field 'workCreationDate'", TextView.class);
        target.imgWorkStatus = ButterKnifeUtils.findRequiredViewAsType(source, R.id.imgWorkStatus, "field 'imgWorkStatus'", ImageView.class);
        target.imgApprovedStatus = ButterKnifeUtils.findRequiredViewAsType(source, R.id.img_approved_status, "field 'imgApprovedStatus'", ImageView.class);
        target.mImgAddEvent = ButterKnifeUtils.findRequiredViewAsType(source, R.id.imgAddEvent, "field 'mImgAddEvent'", ImageView.class);
        target.mImgDownload = ButterKnifeUtils.findRequiredViewAsType(source, R.id.imgDownload, "field 'mImgDownload'", ImageView.class);
        target.mTxtTeacherName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_teacher_name, "field 'mTxtTeacherName'", TextView.class);
        target.layoutCardView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.layoutCardView, "field 'layoutCardView'", CardView.class);
    }

    @Override
    public void unbind() {
        // The field is read into a local and nulled before any view is cleared, so a second unbind
        // throws IllegalStateException instead of running again.
        PreviousWorkAdapterNew.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subjectName = null;
        target.className = null;
        target.workDescription = null;
        target.workDate = null;
        target.mTxtSubmittedDate = null;
        target.mTxtGrade = null;
        target.workFrom = null;
        target.workFromDate = null;
        target.mTxtWorkTitle = null;
        target.workCeationText = null;
        target.workCreationDate = null;
        target.imgWorkStatus = null;
        target.imgApprovedStatus = null;
        target.mImgAddEvent = null;
        target.mImgDownload = null;
        target.mTxtTeacherName = null;
        target.layoutCardView = null;
    }
}
