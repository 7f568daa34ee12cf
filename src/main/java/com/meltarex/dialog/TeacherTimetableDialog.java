/*
 * Shows a full-screen menu of timetable actions for a teacher and reports the chosen action as an
 * int code to a listener. The listener and context come only through the three-argument
 * constructor. onCreateView uses the context to pick the attendance entry's visibility and to set
 * each entry's icon. ButterKnife routes every entry's tap, and the cancel button's, to onClick,
 * which sends the matching code and closes the dialog. Without a listener the dialog closes itself
 * before any view is built.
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
import util.SessionPrefs;

@SuppressLint("ValidFragment")
public class TeacherTimetableDialog extends DialogFragment {

    @BindView(R.id.txt_attendance)
    TextView mTxtAttendance;
    @BindView(R.id.txt_homework)
    TextView mTxtHomework;
    @BindView(R.id.txt_notice)
    TextView mTxtNotice;
    @BindView(R.id.txt_syllabus)
    TextView mTxtSyllabus;
    @BindView(R.id.txt_diary)
    TextView mTxtDiary;
    @BindView(R.id.txt_warning_cards)
    TextView mTxtWarningCards;
    @BindView(R.id.txt_test)
    TextView mTxtTest;
    @BindView(R.id.txt_academic_report)
    TextView mTxtAcademicReport;
    @BindView(R.id.txt_add_online_schedule)
    TextView txt_add_online_schedule;
    @BindView(R.id.txt_appreciation_cards)
    TextView mTxtAppreciationCards;

    /**
     * As initialised it is empty, so the attendance check in onCreateView rests on
     * SessionPrefs.isTeacher alone.
     */
    private String role = "";
    private TimetableChoiceListener listener;
    private Context context;
    private boolean isEditable;

    public TeacherTimetableDialog() {
    }

    /**
     * This constructor is the only path that sets the listener; a dialog built any other way
     * closes in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public TeacherTimetableDialog(Context context, boolean isEditMode, TimetableChoiceListener listener) {
        this.context = context;
        this.isEditable = isEditMode;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One that the system re-creates (after a rotation, say) has no context or listener: it closes.
        if (listener == null) {
            // Dismissing and returning null here means no view is inflated or bound, so onClick
            // can never run with a null listener.
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_teacher_timetable, container, false);
        ButterKnife.bind(this, view);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        // Attendance shows for a teacher or when role equals "Attendance" in any case; otherwise
        // GONE removes it from the layout entirely.
        if (SessionPrefs.isTeacher(context) || role.equalsIgnoreCase("Attendance"))
            mTxtAttendance.setVisibility(View.VISIBLE);
        else mTxtAttendance.setVisibility(View.GONE);

        // Each entry gets its icon through AppUtils using the stored context; the academic report
        // entry reuses the test icon.
        AppUtils.setTextIcon(mTxtAttendance, R.drawable.ic_attendance_color, context);
        AppUtils.setTextIcon(mTxtHomework, R.drawable.ic_homework_color, context);
        AppUtils.setTextIcon(mTxtNotice, R.drawable.ic_notice_color, context);
        AppUtils.setTextIcon(mTxtSyllabus, R.drawable.ic_syllabus_color, context);
        AppUtils.setTextIcon(mTxtDiary, R.drawable.ic_diary_color, context);
        AppUtils.setTextIcon(mTxtWarningCards, R.drawable.ic_warning, context);
        AppUtils.setTextIcon(mTxtAppreciationCards, R.drawable.ic_appreciation_color, context);
        AppUtils.setTextIcon(mTxtTest, R.drawable.ic_test_color, context);
        AppUtils.setTextIcon(mTxtAcademicReport, R.drawable.ic_test_color, context);
        AppUtils.setTextIcon(txt_add_online_schedule, R.drawable.ic_time_table_color, context);
        return view;
    }

    /**
     * Sends one code per entry: attendance 1, homework 2, notice 3, syllabus 4, diary 5, warning
     * cards 6, appreciation cards 7, test 8, cancel 9, academic report 10, online schedule 11.
     * Every matched id then dismisses the dialog. The listener is not null-checked because views,
     * and so clicks, exist only when onCreateView found a listener.
     */
    @OnClick()
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Cancel is reported as code 9 rather than silently dismissed, so the listener
                // learns the menu was closed without a choice.
                listener.onOptionSelected(9);
                getDialog().dismiss();
                break;
            case R.id.txt_attendance:
                listener.onOptionSelected(1);
                getDialog().dismiss();
                break;
            case R.id.txt_homework:
                listener.onOptionSelected(2);
                getDialog().dismiss();
                break;
            case R.id.txt_notice:
                listener.onOptionSelected(3);
                getDialog().dismiss();
                break;
            case R.id.txt_syllabus:
                listener.onOptionSelected(4);
                getDialog().dismiss();
                break;
            case R.id.txt_diary:
                listener.onOptionSelected(5);
                getDialog().dismiss();
                break;
            case R.id.txt_warning_cards:
                listener.onOptionSelected(6);
                getDialog().dismiss();
                break;
            case R.id.txt_appreciation_cards:
                listener.onOptionSelected(7);
                getDialog().dismiss();
                break;
            case R.id.txt_test:
                listener.onOptionSelected(8);
                getDialog().dismiss();
                break;
            case R.id.txt_academic_report:
                listener.onOptionSelected(10);
                getDialog().dismiss();
                break;
            case R.id.txt_add_online_schedule:
                listener.onOptionSelected(11);
                getDialog().dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Callers act on the int codes sent by onClick; a new menu entry needs a new code there.
     */
    public interface TimetableChoiceListener {
        void onOptionSelected(int option);
    }
}
