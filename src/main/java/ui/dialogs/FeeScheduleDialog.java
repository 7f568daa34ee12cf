/*
 * A multi-select dialog for fee schedules. Tapping a row toggles its schedule in
 * selectedSchedules. Proceed reports a comma-joined name string and then the list itself through
 * FeeScheduleListener, and dismisses. A fragment without a listener closes as soon as its view is
 * requested.
 */
package ui.dialogs;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FeeScheduleAdapter;

import com.meltarex.R;

import java.util.ArrayList;

import app.model.FeeSchedule;

public class FeeScheduleDialog extends androidx.fragment.app.DialogFragment {


    private FeeScheduleAdapter scheduleAdapter;
    private RecyclerView recyclerView;

    private Context context;

    private FeeScheduleListener scheduleListener;

    private ProgressDialog progressDialog;

    /**
     * The constructor replaces this empty list with the caller's list, which may be null. That
     * case is handled in onCreateView.
     */
    private ArrayList<FeeSchedule> scheduleList=new ArrayList<>();
    /**
     * Kept in tap order. The same list object is later handed to onSchedulesSelected, so the
     * listener receives this fragment's own list.
     */
    private ArrayList<FeeSchedule> selectedSchedules=new ArrayList<>();

    private int selectedIndex = -1;

    public FeeScheduleDialog() {
    }

    @SuppressLint("ValidFragment")
    public FeeScheduleDialog(Context context, ArrayList<FeeSchedule> list, int selectedIndex,FeeScheduleListener listener) {
        this.context = context;
        this.scheduleListener = listener;
        scheduleList=list;
        this.selectedIndex = selectedIndex;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One that the system re-creates (after a rotation, say) has no context or listener: it closes.
        if (scheduleListener == null) {
            dismiss();
            return null;
        }
        final View rootView = inflater.inflate(R.layout.layout_choose_fee_schedule_dialog, container, false);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");

        TextView title = (TextView) rootView.findViewById(R.id.txt_title);
        Button proceedButton = (Button) rootView.findViewById(R.id.btn_proceed);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        title.setText("Select fee schedule");
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        scheduleAdapter = new FeeScheduleAdapter(new FeeScheduleAdapter.OnFeeClickListener() {
            @Override
            public void onItemClick(View v, FeeSchedule item, int pos) {

                // a tapped schedule is toggled in the selection
                if (selectedSchedules.size()>0 && selectedSchedules.contains(item)) {

                    // contains and remove compare with equals, so the first equal element is
                    // removed. Tapping A, B, A leaves [B], and tapping A again then gives [B, A].
                    selectedSchedules.remove(item);
                } else {
                    selectedSchedules.add(item);
                }
            }
        });
        // Null guard so that addItems gets a list.
        if (scheduleList==null){
            scheduleList=new ArrayList<>();
        }
        scheduleAdapter.addItems(scheduleList);
        recyclerView.setAdapter(scheduleAdapter);
        scheduleAdapter.notifyDataSetChanged();
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // comma-separated names of the tapped schedules
                String selectedSchedule="";

                // With tapped names "A" and "C" this yields "A,C", in tap order. No tap yields "".
                for(int i=0;i<selectedSchedules.size();i++){
                    if(i==0) {
                        selectedSchedule=selectedSchedules.get(i).getName();
                    }else {
                        selectedSchedule+=","+selectedSchedules.get(i).getName();
                    }
                }
                // The text callback fires first, then the list callback, then dismiss. With no
                // taps, the listener gets "" and an empty list.
                scheduleListener.onScheduleTextSelected(selectedSchedule);
                scheduleListener.onSchedulesSelected(selectedSchedules);
                getDialog().dismiss();
            }
        });
        return rootView;
    }



    public interface FeeScheduleListener {
        /**
         * scheduleText is the comma-joined names in tap order.
         */
        void onScheduleTextSelected(String scheduleText);
        void onSchedulesSelected(ArrayList<FeeSchedule> selectedSchedules);
    }
}
