/*
 * A full-screen dialog that offers four transfer filters (all, pending, approved and rejected),
 * shades the current one, and reports the tapped filter to a FilterSelectListener. The current
 * filter comes from the constructor and is saved and restored with the fragment's state, so the
 * shading survives the system rebuilding the dialog. The context and listener are held only in
 * fields and do not survive a rebuild. In that case onClick closes the dialog without reporting
 * anything. onCreateView binds the views through DirectTransferFilterDialog_ViewBinding before
 * highlightSelectedFilter reads them.
 */
package com.meltarex.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltarex.R;

import util.AppUtils;

public class DirectTransferFilterDialog extends DialogFragment {
    @BindView(R.id.txt_all)
    TextView txtAll;
    @BindView(R.id.txt_pending)
    TextView txtPending;
    @BindView(R.id.txt_approved)
    TextView txtApproved;
    @BindView(R.id.txt_rejected)
    TextView txtRejecetd;
    private Context context;
    /**
     * Null when the instance comes from the no-argument constructor, and onClick checks for that.
     */
    private FilterSelectListener listener;
    /**
     * Uses the same value scheme as highlightSelectedFilter. It is set by the constructor and
     * restored from the saved state when the dialog is recreated.
     */
    private int selectedFilter;
    /**
     * The Bundle key under which selectedFilter is saved and restored.
     */
    private static final String KEY_SELECTED_FILTER = "selected_filter";

    public DirectTransferFilterDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current value is passed as the default, so a Bundle without the key leaves the
            // field unchanged.
            selectedFilter = savedInstanceState.getInt(KEY_SELECTED_FILTER, selectedFilter);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECTED_FILTER, selectedFilter);
    }

    @SuppressLint("ValidFragment")
    public DirectTransferFilterDialog(Context context, int selectedFilter, FilterSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.selectedFilter = selectedFilter;
    }

    // Filter values: -1 all, 0 pending, 1 approved, 2 rejected.
    private void highlightSelectedFilter() {
        TextView txtSelectedFilter = null;
        switch (selectedFilter) {
            case -1:
                txtSelectedFilter = txtAll;
                break;
            case 0:
                txtSelectedFilter = txtPending;
                break;
            case 1:
                txtSelectedFilter = txtApproved;
                break;
            case 2:
                txtSelectedFilter = txtRejecetd;
                break;
            default:
                // Returning here for unknown values keeps the null local variable from being
                // dereferenced below.
                return;
        }

        // Takes the context from the view itself instead of the context field, so this still works
        // after a rebuild that leaves that field null.
        txtSelectedFilter.setBackground(AppUtils.getColorDrawable(txtSelectedFilter.getContext(), R.color.light_gray));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_direct_transfer_filter, container, false);
        ButterKnife.bind(this, view);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(STYLE_NO_TITLE);

        // Must follow ButterKnife.bind, because the switch reads the bound TextView fields.
        highlightSelectedFilter();

        return view;
    }

    @OnClick
    public void onClick(View view) {
        if (listener == null) {
            getDialog().dismiss();
            return;
        }

        switch (view.getId()) {
            case R.id.txt_all:
                listener.onFilterSelected(-1);
                break;
            case R.id.txt_pending:
                listener.onFilterSelected(0);
                break;
            case R.id.txt_approved:
                listener.onFilterSelected(1);
                break;
            case R.id.txt_rejected:
                listener.onFilterSelected(2);
                break;

            default:
                // An unknown id leaves the dialog open and the listener uncalled.
                return;
        }

        // Reached only after the listener has been given a filter value.
        getDialog().dismiss();
    }

    public interface FilterSelectListener {
        void onFilterSelected(int filter);
    }
}
