/*
 * A full-screen dialog that offers a grid of class options and reports which one was tapped to an
 * OptionSelectListener as a number. After ButterKnife.bind fills the view fields, onCreateView
 * gives each option an icon. The companion ClassTimetableDialog_ViewBinding sends every tap to
 * onClick, which turns the view id into an option number, calls the listener, and closes the
 * dialog. Only the three-argument constructor supplies the context and listener. An instance
 * without a listener closes itself as soon as it builds its view.
 */
package com.meltarex.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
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

@SuppressLint("ValidFragment")
public class ClassTimetableDialog extends DialogFragment {

    @BindView(R.id.txt_gallery)
    TextView mTxtEvents;
    @BindView(R.id.txt_syllabus)
    TextView mTxtSyllabus;
    @BindView(R.id.txt_diary)
    TextView mTxtDiary;
    @BindView(R.id.txt_notice)
    TextView mTxtNotice;
    @BindView(R.id.txt_homework)
    TextView mTxtHomework;
    @BindView(R.id.txt_attendance)
    TextView mTxtAttendance;
    @BindView(R.id.txt_warning_cards)
    TextView mTxtWarningCards;
    @BindView(R.id.txt_appreciation_cards)
    TextView mTxtAppreciationCards;
    @BindView(R.id.txt_test)
    TextView mTxtTest;
    @BindView(R.id.txt_leaves)
    TextView mTxtLeaves;
    /**
     * The one annotation covers both declared fields, but the binding class assigns each field
     * from its own id (txt_academic_report and txt_add_online_schedule).
     */
    @BindView(R.id.txt_academic_report)
    TextView txt_academic_report,txt_add_online_schedule;
    /**
     * Used only to load the option icons in onCreateView.
     */
    private Context context;
    private boolean showAll;
    /**
     * Null when the instance comes from the no-argument constructor, which onCreateView checks
     * before anything else.
     */
    private OptionSelectListener optionListener;

    public ClassTimetableDialog() {
    }

    @SuppressLint("ValidFragment")
    public ClassTimetableDialog(Context context, boolean showAll, OptionSelectListener optionListener) {
        this.context = context;
        this.showAll = showAll;
        this.optionListener = optionListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One that the system re-creates (after a rotation, say) has no context or listener: it closes.
        if (optionListener == null) {
            // Returning null right after dismiss gives the dialog no content view, so nothing
            // below runs without a context or listener.
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_class_timetable, container, false);
        // Must come before the setTextViewDrawable calls, because it is what assigns the TextView
        // fields and attaches the click listeners.
        ButterKnife.bind(this, view);
        // Stretches the dialog window to fill the screen in both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(STYLE_NO_TITLE);


        // Forces the attendance option to show, whatever visibility the layout gives it.
        mTxtAttendance.setVisibility(View.VISIBLE);

        AppUtils.setTextViewDrawable(mTxtSyllabus, R.drawable.ic_syllabus_color, context);
        AppUtils.setTextViewDrawable(mTxtHomework, R.drawable.ic_homework_color, context);
        AppUtils.setTextViewDrawable(mTxtNotice, R.drawable.ic_notice_color, context);
        AppUtils.setTextViewDrawable(mTxtEvents, R.drawable.ic_gallery_color, context);
        AppUtils.setTextViewDrawable(mTxtDiary, R.drawable.ic_diary_color, context);
        AppUtils.setTextViewDrawable(mTxtAttendance, R.drawable.ic_attendance_color, context);
        AppUtils.setTextViewDrawable(mTxtWarningCards, R.drawable.ic_warning, context);
        AppUtils.setTextViewDrawable(mTxtAppreciationCards, R.drawable.ic_appreciation_color, context);
        AppUtils.setTextViewDrawable(mTxtLeaves, R.drawable.ic_leave_color, context);
        AppUtils.setTextViewDrawable(mTxtTest, R.drawable.ic_test_color, context);
        // The academic report option reuses the test icon.
        AppUtils.setTextViewDrawable(txt_academic_report, R.drawable.ic_test_color, context);
        AppUtils.setTextViewDrawable(txt_add_online_schedule, R.drawable.ic_time_table_color, context);
        return view;
    }

    /**
     * Maps the tapped view's id to an option number from 1 to 13. For example, the homework text
     * sends 2, and btn_cancel sends 11 before the dialog closes.
     */
    @OnClick
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.txt_syllabus:
                optionListener.onOptionSelected(1);
                break;
            case R.id.txt_homework:
                optionListener.onOptionSelected(2);
                break;
            case R.id.txt_notice:
                optionListener.onOptionSelected(3);
                break;
            case R.id.txt_gallery:
                optionListener.onOptionSelected(4);
                break;
            case R.id.txt_diary:
                optionListener.onOptionSelected(5);
                break;
            case R.id.txt_attendance:
                optionListener.onOptionSelected(6);
                break;
            case R.id.txt_warning_cards:
                optionListener.onOptionSelected(7);
                break;
            case R.id.txt_appreciation_cards:
                optionListener.onOptionSelected(8);
                break;
            case R.id.txt_leaves:
                optionListener.onOptionSelected(9);
                break;
            case R.id.txt_test:
                optionListener.onOptionSelected(10);
                break;
            case R.id.btn_cancel:
                optionListener.onOptionSelected(11);
                break;
            case R.id.txt_academic_report:
                optionListener.onOptionSelected(12);
                break;
            case R.id.txt_add_online_schedule:
                optionListener.onOptionSelected(13);
                break;

            default:
                // An id outside the switch returns early, so the listener is not called and the
                // dialog stays open.
                return;
        }

        // The listener runs before the dismiss, so it is called while the dialog is still showing.
        getDialog().dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    // Receives the number of the picked option; 11 is sent for the cancel button.
    public interface OptionSelectListener {
        void onOptionSelected(int option);
    }
}
