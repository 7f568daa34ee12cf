/*
 * A non-cancelable dialog that builds one tappable text row per LeaveType and reports the chosen
 * type's name to LeaveTypeListener. Cancel reports an empty string instead. Rows are inflated into
 * typeContainer while the view is created, so that container must be looked up before
 * addTypeButtons runs.
 */
package ui.dialogs;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarex.R;

import java.util.ArrayList;

import model.LeaveType;

public class LeaveTypeDialog extends androidx.fragment.app.DialogFragment {


    Button cancelButton;
    LinearLayout typeContainer;
    private LeaveTypeListener typeListener;
    private ArrayList<LeaveType> leaveTypes;

    public LeaveTypeDialog() {
    }

    @SuppressLint("ValidFragment")
    public LeaveTypeDialog(ArrayList<LeaveType> leaveTypes, LeaveTypeListener listener) {
        this.typeListener = listener;
        this.leaveTypes = leaveTypes;
    }

    /**
     * Each type is inflated from the platform test list item layout without attaching it, then
     * added explicitly. Three types give three rows, in list order.
     */
    private void addTypeButtons(ArrayList<LeaveType> leaveTypes) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (int i = 0; i < leaveTypes.size(); i++) {
            final View view = inflater.inflate(android.R.layout.test_list_item, typeContainer, false);
            final TextView textView = view.findViewById(android.R.id.text1);
            textView.setTextColor(getResources().getColor(android.R.color.black));
            textView.setText(leaveTypes.get(i).getName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the row's displayed text rather than the LeaveType object, so two
                    // types with the same name look identical to the listener.
                    typeListener.onLeaveTypeSelected(textView.getText().toString());
                    getDialog().dismiss();
                }
            });
            typeContainer.addView(view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.dialog_leaves_types, container, false);
        // Must be assigned before addTypeButtons, which inflates rows into this container.
        typeContainer = (LinearLayout) rootView.findViewById(R.id.layout_main);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);

        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // With cancelling off, a row or Cancel are the only UI ways out, and each calls the
        // listener before dismissing.
        setCancelable(false);
        addTypeButtons(leaveTypes);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string marks cancellation, so listeners treat "" as no type chosen.
                typeListener.onLeaveTypeSelected("");
                getDialog().dismiss();
            }
        });

        return rootView;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    public interface LeaveTypeListener {
        void onLeaveTypeSelected(String leaveType);
    }
}
