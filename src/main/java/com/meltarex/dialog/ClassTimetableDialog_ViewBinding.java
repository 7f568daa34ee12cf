/*
 * Wires a ClassTimetableDialog to its inflated layout. For each of the twelve option text views,
 * it looks up the view by id, casts it to TextView, stores it in the dialog's matching field, and
 * attaches a ClickListenerCompat that passes the tap to the dialog's onClick. The cancel button
 * gets only a click listener, because the dialog keeps no field for it. The class keeps its own
 * reference to every view it wired, so unbind can later detach each listener and clear the
 * dialog's fields. unbind succeeds only once, and a second call throws.
 */
package com.meltarex.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ClickListenerCompat;
import binding.ButterKnifeUtils;

/**
 * ButterKnife.bind(this, view) in the dialog finds this class by its name, the target class name
 * plus _ViewBinding, and runs the constructor with the dialog and its root view.
 */
public class ClassTimetableDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private ClassTimetableDialog target;
    /**
     * These View references exist so unbind can remove the listeners they hold.
     */
    private View syllabusView;
    private View homeworkView;
    private View noticeView;
    private View eventsView;
    private View diaryView;
    private View attendanceView;
    private View warningCardsView;
    private View appreciationCardsView;
    private View leavesView;
    private View testView;
    /**
     * These are this class's own View references and are separate from the dialog's fields of the
     * same names.
     */
    private View txt_academic_report, txt_add_online_schedule;
    private View cancelView;

    /**
     * Every block follows the same order: find the view, cast it and store it in the dialog,
     * remember it here, then attach the click forwarder. The string passed to each call names the
     * field and method being bound.
     */
    public ClassTimetableDialog_ViewBinding(ClassTimetableDialog target, View source) {
        this.target = target;

        View view = ButterKnifeUtils.findRequiredView(source, R.id.txt_syllabus, "field 'mTxtSyllabus' and method 'onClick'");
        target.mTxtSyllabus = ButterKnifeUtils.castView(view, R.id.txt_syllabus, "field 'mTxtSyllabus'", TextView.class);
        syllabusView = view;
        // The anonymous listener captures the constructor parameter target rather than the field.
        // Clearing this.target in unbind therefore does not stop it, and only removing the
        // listener does.
        view.setOnClickListener(new ClickListenerCompat() {
            @Override
            public void doClick(View p0) {
                // The dialog's onClick decides what to do from p0's id, so every listener can
                // forward the same way.
                target.onClick(p0);
            }
        });
        view = ButterKnifeUtils.findRequiredView(source, R.id.txt_homework, "field 'mTxtHomework' and method 'onClick'");
        target.mTxtHomework = ButterKnifeUtils.castView(view, R.id.txt_homework, "field 'mTxtHomework'", TextView.class);
        homeworkView = view;
        view.setOnClickListener(new ClickListenerCompat() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ButterKnifeUtils.findRequiredView(source, R.id.txt_notice, "field 'mTxtNotice' and method 'onClick'");
        target.mTxtNotice = ButterKnifeUtils.castView(view, R.id.txt_notice, "field 'mTxtNotice'", TextView.class);
        noticeView = view;
        view.setOnClickListener(new ClickListenerCompat() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ButterKnifeUtils.findRequiredView(source, R.id.txt_gallery, "field 'mTxtEvents' and method 'onClick'");
        target.mTxtEvents = ButterKnifeUtils.castView(view, R.id.txt_gallery, "field 'mTxtEvents'", TextView.class);
        eventsView = view;
        view.setOnClickListener(new ClickListenerCompat() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ButterKnifeUtils.findRequiredView(source, R.id.txt_diary, "field 'mTxtDiary' and method 'onClick'");
        target.mTxtDiary = ButterKnifeUtils.castView(view, R.id.txt_diary, "field 'mTxtDiary'", TextView.class);
        diaryView = view;
        view.setOnClickListener(new ClickListenerCompat() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ButterKnifeUtils.findRequiredView(source, R.id.txt_attendance, "field 'mTxtAttendance' and method 'onClick'");
        target.mTxtAttendance = ButterKnifeUtils.castView(view, R.id.txt_attendance, "field 'mTxtAttendance'", TextView.class);
        attendanceView = view;
        view.setOnClickListener(new ClickListenerCompat() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ButterKnifeUtils.findRequiredView(source, R.id.txt_warning_cards, "field 'mTxtWarningCards' and method 'onClick'");
        target.mTxtWarningCards = ButterKnifeUtils.castView(view, R.id.txt_warning_cards, "field 'mTxtWarningCards'", TextView.class);
        warningCardsView = view;
        view.setOnClickListener(new ClickListenerCompat() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ButterKnifeUtils.findRequiredView(source, R.id.txt_appreciation_cards, "field 'mTxtAppreciationCards' and method 'onClick'");
        target.mTxtAppreciationCards = ButterKnifeUtils.castView(view, R.id.txt_appreciation_cards, "field 'mTxtAppreciationCards'", TextView.class);
        appreciationCardsView = view;
        view.setOnClickListener(new ClickListenerCompat() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ButterKnifeUtils.findRequiredView(source, R.id.txt_leaves, "field 'mTxtLeaves' and method 'onClick'");
        target.mTxtLeaves = ButterKnifeUtils.castView(view, R.id.txt_leaves, "field 'mTxtLeaves'", TextView.class);
        leavesView = view;
        view.setOnClickListener(new ClickListenerCompat() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ButterKnifeUtils.findRequiredView(source, R.id.txt_test, "field 'mTxtTest' and method 'onClick'");
        target.mTxtTest = ButterKnifeUtils.castView(view, R.id.txt_test, "field 'mTxtTest'", TextView.class);
        testView = view;
        view.setOnClickListener(new ClickListenerCompat() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The dialog field and this class's field share the name txt_academic_report. The first
        // assignment sets the dialog's TextView, and the second keeps the View here for unbind.
        view = ButterKnifeUtils.findRequiredView(source, R.id.txt_academic_report, "field 'txt_academic_report' and method 'onClick'");
        target.txt_academic_report = ButterKnifeUtils.castView(view, R.id.txt_academic_report, "field 'txt_academic_report'", TextView.class);
        txt_academic_report = view;
        view.setOnClickListener(new ClickListenerCompat() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The same two-field pattern as the academic report block, for the online schedule option.
        // onClick turns this view's id into option 13.
        view = ButterKnifeUtils.findRequiredView(source, R.id.txt_add_online_schedule, "field 'txt_add_online_schedule' and method 'onClick'");
        target.txt_add_online_schedule = ButterKnifeUtils.castView(view, R.id.txt_add_online_schedule, "field 'txt_add_online_schedule'", TextView.class);
        txt_add_online_schedule = view;
        view.setOnClickListener(new ClickListenerCompat() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only a click listener is attached here, with no cast or field assignment, because the
        // dialog has no field for the cancel button. onClick sends 11 for its id.
        view = ButterKnifeUtils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new ClickListenerCompat() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is needed because this.target is cleared at once, while the copy is still
        // used to null the dialog's fields.
        ClassTimetableDialog target = this.target;
        if (target != null) {
            this.target = null;
            target.mTxtSyllabus = null;
            target.mTxtHomework = null;
            target.mTxtNotice = null;
            target.mTxtEvents = null;
            target.mTxtDiary = null;
            target.mTxtAttendance = null;
            target.mTxtWarningCards = null;
            target.mTxtAppreciationCards = null;
            target.mTxtLeaves = null;
            target.mTxtTest = null;
            target.txt_academic_report = null;
            target.txt_add_online_schedule = null;
            syllabusView.setOnClickListener(null);
            syllabusView = null;
            homeworkView.setOnClickListener(null);
            homeworkView = null;
            noticeView.setOnClickListener(null);
            noticeView = null;
            eventsView.setOnClickListener(null);
            eventsView = null;
            diaryView.setOnClickListener(null);
            diaryView = null;
            attendanceView.setOnClickListener(null);
            attendanceView = null;
            warningCardsView.setOnClickListener(null);
            warningCardsView = null;
            appreciationCardsView.setOnClickListener(null);
            appreciationCardsView = null;
            leavesView.setOnClickListener(null);
            leavesView = null;
            testView.setOnClickListener(null);
            testView = null;
            txt_academic_report.setOnClickListener(null);
            txt_academic_report = null;
            txt_add_online_schedule.setOnClickListener(null);
            txt_add_online_schedule = null;
            cancelView.setOnClickListener(null);
            cancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
