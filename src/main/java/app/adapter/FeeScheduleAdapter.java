/*
 * Shows FeeSchedule rows, each with schedule text, pending amount and a checkbox, and forwards
 * clicks to an OnFeeClickListener. onBindViewHolder stores the row position as a tag on both the
 * row and its checkbox. The holder's onClick reads that tag back to find the FeeSchedule to
 * report.
 */
package app.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.FeeSchedule;

public class FeeScheduleAdapter extends RecyclerView.Adapter<FeeScheduleAdapter.FeeScheduleHolder> {

    private final List<FeeSchedule> items = new ArrayList<>();
    private final OnFeeClickListener listener;


    public FeeScheduleAdapter(OnFeeClickListener listener) {
        this.listener = listener;
    }


    public interface OnFeeClickListener {
        void onItemClick(View view, FeeSchedule schedule, int position);
    }

    /**
     * Appends to the current rows rather than replacing them, then redraws the whole list.
     */
    public void addItems(List<FeeSchedule> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(FeeScheduleHolder holder, int position) {
        // Rewritten on every bind because a recycled holder may now show a different position, and
        // onClick trusts this tag.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.checkBox.setTag(R.id.tag_view_position, position);

        FeeSchedule schedule = items.get(position);
        // Html.fromHtml renders the label in bold ahead of the plain value.
        holder.scheduleText.setText(Html.fromHtml("<b>Schedule: </b>" +
                schedule.getScheduleText()));

        // pendingText is cleared when the amount is empty.
        if (!TextUtils.isEmpty(schedule.getPendingAmount())) {
            holder.pendingText.setText(Html.fromHtml("<b>Pending Amount: </b>" +
                    schedule.getPendingAmount()
            ));
        } else {
            // Cleared explicitly so a recycled row doesn't keep the previous schedule's amount.
            holder.pendingText.setText("");
        }

    }

    @Override
    public FeeScheduleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_choose_fee_schedule, parent, false);
        return new FeeScheduleHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class FeeScheduleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView scheduleText, pendingText;
        private CheckBox checkBox;

        public FeeScheduleHolder(View view) {
            super(view);
            scheduleText = (TextView) view.findViewById(R.id.txt_fee_schedule);
            pendingText = (TextView) view.findViewById(R.id.txt_pending_amount);
            checkBox = (CheckBox) view.findViewById(R.id.chkBox);
            checkBox.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Both the row and the checkbox route here; with no listener set, the click is
            // ignored.
            if (listener == null)
                return;

            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);

            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }
}
