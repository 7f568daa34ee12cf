/*
 * Connects the five views of a student answer row to the matching fields of a
 * ViewStudentTestDetailAdapter holder: the question, correct option and selected option texts, and
 * the correct and wrong icons. The constructor fills every field at once. unbind first drops its
 * own target reference and then nulls those fields, so any later unbind call throws.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class ViewStudentTestDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ViewStudentTestDetailAdapter.ViewHolder target;

    public ViewStudentTestDetailAdapter$ViewHolder_ViewBinding(ViewStudentTestDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtQuestion = Utils.findRequiredViewAsType(source, R.id.txtQuestion, "field 'mTxtQuestion'", TextView.class);
        target.mTxtCorrectOption = Utils.findRequiredViewAsType(source, R.id.txtCorrectOption, "field 'mTxtCorrectOption'", TextView.class);
        target.mTxtSelectedOption = Utils.findRequiredViewAsType(source, R.id.txtSelectedOption, "field 'mTxtSelectedOption'", TextView.class);
        target.imgCorrect = Utils.findRequiredViewAsType(source, R.id.imgCorrect, "field 'imgCorrect'", ImageView.class);
        target.imgWrong = Utils.findRequiredViewAsType(source, R.id.imgWrong, "field 'imgWrong'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewStudentTestDetailAdapter.ViewHolder target = this.target;
        // This null check makes unbind one-shot. The holder's fields stay null afterwards until a
        // new binding is created for it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTxtQuestion = null;
        target.mTxtCorrectOption = null;
        target.mTxtSelectedOption = null;
        target.imgCorrect = null;
        target.imgWrong = null;
    }
}
