/*
 * Connects PreviewActivity's view fields to the views of a given root view and later clears them.
 * The constructor looks up each field's view by id in source and assigns it, failing with the
 * quoted field name if a required view is absent or has the wrong type. unbind nulls every field
 * again and can succeed only once per binding.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class PreviewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it, and that null then marks the binding as already
     * released.
     */
    private PreviewActivity target;

    /**
     * source is the root view whose hierarchy is searched for each id. Every field bound here is
     * required, so a layout lacking any of these ids fails at bind time and not later when the
     * field is used.
     */
    public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
        this.target = target;

        target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'mTxtType'", TextView.class);
        target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtDummyDate, "field 'mTxtTime'", TextView.class);
        target.mTxtlblTime = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtlblTime'", TextView.class);
        target.mTxtCreatedDate = Utils.findRequiredViewAsType(source, R.id.txtDummyDateCreated, "field 'mTxtCreatedDate'", TextView.class);
        target.mtxtDummyNoticeFor = Utils.findRequiredViewAsType(source, R.id.txtDummyNotice, "field 'mtxtDummyNoticeFor'", TextView.class);
        target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLinearImage'", LinearLayout.class);
        target.mTxtSendTo = Utils.findRequiredViewAsType(source, R.id.text_send_to, "field 'mTxtSendTo'", TextView.class);
        target.mTxtSendLayout = Utils.findRequiredViewAsType(source, R.id.layout_send_to, "field 'mTxtSendLayout'", LinearLayout.class);
        target.mTxtTitleDetail = Utils.findRequiredViewAsType(source, R.id.txtTitleDetail, "field 'mTxtTitleDetail'", TextView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
        target.mTxtSubject = Utils.findRequiredViewAsType(source, R.id.txtSubject, "field 'mTxtSubject'", TextView.class);
        target.mTxtTeacher = Utils.findRequiredViewAsType(source, R.id.txtTeacher, "field 'mTxtTeacher'", TextView.class);
        target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtTClass, "field 'mTxtClass'", TextView.class);
        target.mTxtNoticeFor = Utils.findRequiredViewAsType(source, R.id.textNoticeFor, "field 'mTxtNoticeFor'", TextView.class);
        target.mTxtFromDate = Utils.findRequiredViewAsType(source, R.id.txtFromDate, "field 'mTxtFromDate'", TextView.class);
        target.mTxtDateFrom = Utils.findRequiredViewAsType(source, R.id.txtDateFrom, "field 'mTxtDateFrom'", TextView.class);
        target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'mTxtContent'", TextView.class);
        target.txtDetailsPhoto = Utils.findRequiredViewAsType(source, R.id.text_detail_2, "field 'txtDetailsPhoto'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so that the fields can still be cleared after this.target has been set
        // to null.
        PreviewActivity target = this.target;
        // A second unbind call throws, so each binding instance releases its target exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Dropping these references means the activity no longer holds on to the view hierarchy
        // through its fields.
        target.mTxtType = null;
        target.mTxtTime = null;
        target.mTxtlblTime = null;
        target.mTxtCreatedDate = null;
        target.mtxtDummyNoticeFor = null;
        target.mLinearImage = null;
        target.mTxtSendTo = null;
        target.mTxtSendLayout = null;
        target.mTxtTitleDetail = null;
        target.mTxtTitle = null;
        target.mTxtSubject = null;
        target.mTxtTeacher = null;
        target.mTxtClass = null;
        target.mTxtNoticeFor = null;
        target.mTxtFromDate = null;
        target.mTxtDateFrom = null;
        target.mTxtContent = null;
        target.txtDetailsPhoto = null;
    }
}
