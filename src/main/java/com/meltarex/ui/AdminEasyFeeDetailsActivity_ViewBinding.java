/*
 * Connects an AdminEasyFeeDetailsActivity to its layout. Each annotated field is filled from the
 * given root view by id, and the lookup fails if a view is missing or of the wrong type. The done
 * view is wired to the activity's onClick. unbind reverses all of this and may run only once for
 * each binding.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdminEasyFeeDetailsActivity_ViewBinding implements Unbinder {

    private AdminEasyFeeDetailsActivity target;
    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View doneView;

    public AdminEasyFeeDetailsActivity_ViewBinding (AdminEasyFeeDetailsActivity target,
                                                    View view) {
        this.target = target;

        // The quoted field name is used only in the error raised when the id is missing or the
        // view has the wrong class.
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerPreviousWork,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(view, R.id.relative_no_record,
                "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.txtAdmissionNo = Utils.findRequiredViewAsType(view, R.id.edtNo,
                "field 'txtAdmissionNo'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout,
                "field 'mTabLayout'", TabLayout.class);
        target.mTxtStudentName = Utils.findRequiredViewAsType(view, R.id.txtStudentName,
                "field 'mTxtStudentName'", TextView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(view, R.id.empty_text, "field 'mTxtEmpty'",
                TextView.class);
        target.mImgHW = Utils.findRequiredViewAsType(view, R.id.image_no_record, "field " +
                "'mImgHW'", ImageView.class);
        target.spin = Utils.findRequiredViewAsType(view, R.id.spin1, "field 'spin'", Spinner.class);
        target.mLayoutToolbar = Utils.findRequiredViewAsType(view, R.id.headerbar,
                "field 'mLayoutToolbar'", LinearLayout.class);

        view = Utils.findRequiredView(view, R.id.done, "method 'onClick'");
        doneView = view;
        // DebouncingOnClickListener drops rapid repeated taps, which limits duplicate fee requests
        // from the done button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick (View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind () {
        AdminEasyFeeDetailsActivity target = this.target;
        // target is cleared below, so a second call hits this check and throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLayoutNoRecord = null;
        target.txtAdmissionNo = null;
        target.mTabLayout = null;
        target.mTxtStudentName = null;
        target.mTxtEmpty = null;
        target.mImgHW = null;
        target.spin = null;
        target.mLayoutToolbar = null;

        // The listener is removed so the view no longer holds a reference that calls back into the
        // activity.
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
