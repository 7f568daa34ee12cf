/*
 * Builds and shows a full-screen, title-less Dialog listing attendance items as soon as the object
 * is constructed. The constructor stores the list, the date text and two flags, then calls
 * buildDialog. buildDialog inflates the layout, fills the date header, sets the present or absent
 * label, loads the items into an AttendanceReportAdapter inside a vertical RecyclerView and shows
 * the dialog. The cross view closes it. No reference to the Dialog is kept, so only the cross view
 * or the system can dismiss it.
 */
package ui.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.adapter.AttendanceReportAdapter;

import java.util.ArrayList;

import app.model.AttendanceItem;
import util.AppUtils;

public class AttendanceDialog {

    private Context context;
    private ArrayList<AttendanceItem> attendanceList;
    private String dateText;
    private boolean showPresent;
    private boolean presentMode;


    /**
     * Constructing is enough to show the dialog. The context both creates the Dialog and supplies
     * the label strings.
     */
    public AttendanceDialog(Context context, ArrayList<AttendanceItem> attendanceList, String dateText, boolean showPresent, boolean presentMode) {
        this.context = context;
        this.attendanceList = attendanceList;
        this.dateText = dateText;
        this.showPresent = showPresent;
        this.presentMode = presentMode;
        buildDialog();

    }

    private void buildDialog() {
        ProgressDialog progress = new ProgressDialog(context);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Dialog attendanceDialog = new Dialog(context);
        attendanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        attendanceDialog.setContentView(R.layout.dialog_attandance);
        attendanceDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        attendanceDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Looks up the platform title divider id by name. getIdentifier returns 0 when no such id
        // exists, and the divider is then not found; the null check below covers that case.
        int dividerId = attendanceDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        attendanceDialog.getWindow().setBackgroundDrawable(AppUtils.getColorDrawable(context, android.R.color.transparent));
        View divider = attendanceDialog.findViewById(dividerId);

        TextView textViewDate = attendanceDialog.findViewById(R.id.textViewDate);
        textViewDate.setText(dateText);

        // showPresent decides whether the label is visible at all, and presentMode only picks its
        // text: true gives the ward_present string, false the ward_absemt string.
        if (showPresent) {
            attendanceDialog.findViewById(R.id.textPresent).setVisibility(View.VISIBLE);
            ((TextView) attendanceDialog.findViewById(R.id.textPresent)).setText(presentMode ? context.getString(R.string.ward_present) : context.getString(R.string.ward_absemt));
        } else
            attendanceDialog.findViewById(R.id.textPresent).setVisibility(View.GONE);
        if (divider != null) {
            divider.setBackgroundColor(AppUtils.getColorValue(context, android.R.color.transparent));
        }
        RecyclerView recyclerAttendance = attendanceDialog.findViewById(R.id.recyclerAttendance);
        recyclerAttendance.setHasFixedSize(true);
        AttendanceReportAdapter attendanceAdapter = new AttendanceReportAdapter(new AttendanceReportAdapter.AttendanceReportClickListener() {
            @Override
            public void onItemClick(View v, AttendanceItem item) {

            }
        });
        recyclerAttendance.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerAttendance.setAdapter(attendanceAdapter);
        // Items are added after the adapter is attached, and notifyDataSetChanged makes the list
        // draw them.
        attendanceAdapter.addItems(attendanceList);
        attendanceAdapter.notifyDataSetChanged();
        attendanceDialog.show();
        attendanceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // The click handler can use attendanceDialog because the local is never reassigned, which
        // makes it effectively final.
        attendanceDialog.findViewById(R.id.cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attendanceDialog.dismiss();
            }
        });
    }
}
