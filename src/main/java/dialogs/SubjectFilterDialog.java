/*
 * Keeps the read status in a radio group and the subjects in a list built with the shared
 * NoticeReadUnreadDialogAdapter. Changing the radio button alone reports nothing and the dialog
 * stays open; only a tap on a subject closes it, and only then is the radio group read, so both
 * values always reach the listener together. Both current values come from the constructor and are
 * shown when the view is built.
 */
package dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseRecyclerAdapter;

import com.meltarex.R;
import com.meltarex.adapter.NoticeReadUnreadDialogAdapter;

import java.util.ArrayList;

import app.model.FilterItem2;

/**
 * Filters homework by read status (All -1, Unread 0, Read 1) and subject (the list starts with
 * "All", id -1). The current choices are shown checked and shaded; a tap on a subject closes the
 * dialog and reports the checked read status with that subject's id.
 */
public class SubjectFilterDialog extends DialogFragment {

    private final Activity activity;
    private final ArrayList<FilterItem2> subjects;
    private final int readStatus;
    private final int subjectId;
    private final OnSubjectSelectedListener listener;

    public SubjectFilterDialog(Activity activity, ArrayList<FilterItem2> subjects, int readStatus, int subjectId, OnSubjectSelectedListener listener) {
        this.activity = activity;
        this.subjects = subjects;
        this.readStatus = readStatus;
        this.subjectId = subjectId;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_subject_filter, container, false);
        RadioGroup readGroup = rootView.findViewById(R.id.radioGroupRead);
        // 0 checks Unread and 1 checks Read; any other value, -1 included, checks All, so one
        // button is always checked.
        readGroup.check(readStatus == 0 ? R.id.rbUnread : readStatus == 1 ? R.id.rbRead : R.id.rbAll);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        NoticeReadUnreadDialogAdapter adapter = new NoticeReadUnreadDialogAdapter(activity, subjectId);
        adapter.setItemClickListener(new BaseRecyclerAdapter.SimpleItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                // The checked button is read before dismiss, while the view is still shown.
                int checked = readGroup.getCheckedRadioButtonId();
                dismiss();
                // The reverse of the mapping above: with Read checked, a tap on the subject with
                // id "7" reports (1, 7); any button other than Unread or Read gives -1.
                listener.onSubjectSelected(checked == R.id.rbUnread ? 0 : checked == R.id.rbRead ? 1 : -1,
                        Integer.parseInt(((FilterItem2) item).getId()));
            }
        });
        adapter.addItems(subjects);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    public interface OnSubjectSelectedListener {
        void onSubjectSelected(int readStatus, int subjectId);
    }
}
