/*
 * Wires seven views from a layout root to a SettingsActivity through ButterKnife. Three of them
 * are also stored in the activity's TextView fields, and every one gets a debouncing click
 * listener that forwards to the activity's single onClick(View). The binding keeps its own
 * reference to each clicked view so that unbind can detach the listeners later. Calling unbind
 * once clears the activity fields, the listeners and those references, and a second call throws
 * IllegalStateException.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarex.R;

public class SettingsActivity_ViewBinding implements Unbinder {
    private SettingsActivity target;
    private View warningCardView;
    private View manageDashboardImagesView;
    private View termsTestView;
    private View changePwdView;
    private View aboutUsView;
    private View reportView;
    private View report1View;

    public SettingsActivity_ViewBinding(SettingsActivity settingsActivity, View view) {
        this.target = settingsActivity;
        // findRequiredView fails if the id is not in the layout, and the description string only
        // names the field and method in that error message.
        View view2 = Utils.findRequiredView(view, R.id.txtWarningCard, "field 'mTxtWcard' and method 'onClick'");
        // castView checks that the found view really is a TextView and reports the field name if
        // it is not.
        settingsActivity.mTxtWcard = Utils.castView(view2, R.id.txtWarningCard, "field 'mTxtWcard'", TextView.class);
        // The view is also held here so unbind can still remove its listener after the activity
        // field has been nulled.
        this.warningCardView = view2;
        // The debouncing listener suppresses repeated clicks that arrive in quick succession, so
        // one tap reaches onClick only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All seven listeners call the same onClick, so the activity has to tell the
                // source apart by the view passed in.
                settingsActivity.onClick(view);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.txtManageDashboardImages, "field 'mTxtManageDashboardImages' and method 'onClick'");
        settingsActivity.mTxtManageDashboardImages = Utils.castView(view3, R.id.txtManageDashboardImages, "field 'mTxtManageDashboardImages'", TextView.class);
        this.manageDashboardImagesView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                settingsActivity.onClick(view);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.txtTermsTest, "field 'txtTermsTest' and method 'onClick'");
        settingsActivity.txtTermsTest = Utils.castView(view4, R.id.txtTermsTest, "field 'txtTermsTest'", TextView.class);
        this.termsTestView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                settingsActivity.onClick(view);
            }
        });
        // These four views are not kept in activity fields; only their click listener is bound, so
        // the description names just the method.
        View view5 = Utils.findRequiredView(view, R.id.txtChangePwd, "method 'onClick'");
        this.changePwdView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                settingsActivity.onClick(view);
            }
        });
        View view6 = Utils.findRequiredView(view, R.id.txtAboutUs, "method 'onClick'");
        this.aboutUsView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                settingsActivity.onClick(view);
            }
        });
        View view7 = Utils.findRequiredView(view, R.id.txtReport, "method 'onClick'");
        this.reportView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                settingsActivity.onClick(view);
            }
        });
        View view8 = Utils.findRequiredView(view, R.id.txtReport_1, "method 'onClick'");
        this.report1View = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                settingsActivity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading the target into a local and then nulling it makes any later call take the
        // exception path at the end.
        SettingsActivity settingsActivity = this.target;
        if (settingsActivity != null) {
            this.target = null;
            settingsActivity.mTxtWcard = null;
            settingsActivity.mTxtManageDashboardImages = null;
            settingsActivity.txtTermsTest = null;
            // Listeners are cleared before the references are dropped, because each anonymous
            // listener captures the activity.
            this.warningCardView.setOnClickListener(null);
            this.warningCardView = null;
            this.manageDashboardImagesView.setOnClickListener(null);
            this.manageDashboardImagesView = null;
            this.termsTestView.setOnClickListener(null);
            this.termsTestView = null;
            this.changePwdView.setOnClickListener(null);
            this.changePwdView = null;
            this.aboutUsView.setOnClickListener(null);
            this.aboutUsView = null;
            this.reportView.setOnClickListener(null);
            this.reportView = null;
            this.report1View.setOnClickListener(null);
            this.report1View = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
