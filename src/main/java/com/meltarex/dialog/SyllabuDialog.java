/*
 * Shows a full-screen dialog with two choices and reports which one was tapped as a number to a
 * listener. ButterKnife binds the two text views and routes their clicks to onClick, which sends 1
 * or 2 and then closes the dialog.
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

public class SyllabuDialog extends DialogFragment {

    @BindView(R.id.txtAddSyllabus)
    TextView txtAddSyllabus;
    @BindView(R.id.txtCopySyllabus)
    TextView txtCopySyllabus;

    private SyllabusChoiceListener listener;
    private Context context;


    /**
     * The no-argument constructor leaves the listener null, so taps on a dialog built this way
     * only close it.
     */
    public SyllabuDialog() {
    }

    @SuppressLint("ValidFragment")
    public SyllabuDialog(Context context, SyllabusChoiceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_syllabus, container, false);
        ButterKnife.bind(this, view);
        // The window is stretched to match its parent in both directions so the dialog fills the
        // screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(STYLE_NO_TITLE);

        return view;
    }

    /**
     * Maps the add view to option 1 and the copy view to option 2, then dismisses; ids that match
     * neither do nothing.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.txtAddSyllabus:
                // The null check lets a dialog built without a listener still close on a tap
                // instead of failing.
                if (listener != null) listener.onOptionSelected(1);
                getDialog().dismiss();
                break;
            case R.id.txtCopySyllabus:
                if (listener != null) listener.onOptionSelected(2);
                getDialog().dismiss();
                break;
        }
    }

    public interface SyllabusChoiceListener {
        void onOptionSelected(int option);
    }

}
