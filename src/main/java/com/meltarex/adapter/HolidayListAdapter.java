/*
 * Lists holidays with their title and a date text built from the server's date strings. addItems
 * appends and clear empties, and both notify the RecyclerView at once. Clicking a row hands the
 * holiday at the holder's current position, together with that position, to the optional listener.
 */
package com.meltarex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.Holiday;
import util.DateUtils;

/** The holidays: each row shows the title and the day, or the days from-to. */
public class HolidayListAdapter extends RecyclerView.Adapter<HolidayListAdapter.ViewHolder> {

    /**
     * Pattern of the date strings in Holiday; they are reformatted with SHOWN_DATE for display.
     */
    private static final String SERVER_DATE = "MMM dd yyyy hh:mma";
    private static final String SHOWN_DATE = "dd MMM yyyy";

    private final List<Holiday> holidays = new ArrayList<>();
    private final HolidayClickListener listener;

    public HolidayListAdapter(HolidayClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        holidays.clear();
        notifyDataSetChanged();
    }

    /** Appends to the list. */
    public void addItems(List<Holiday> items) {
        holidays.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_holiday_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Holiday holiday = holidays.get(position);
        holder.mTxtTitle.setText(holiday.getTitle());
        String from = DateUtils.convertDate(SERVER_DATE, holiday.getHolidayDate(), SHOWN_DATE);
        String till = DateUtils.convertDate(SERVER_DATE, holiday.getHolidayTill(), SHOWN_DATE);
        // The end date is shown only when it converts to a non-empty text that differs from the
        // start, so a one-day holiday whose till equals its date shows a single date.
        holder.mTxtDate.setText(till.isEmpty() || till.equals(from) ? from : from + " - " + till);
    }

    @Override
    public int getItemCount() {
        return holidays.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTxtTitle;
        final TextView mTxtDate;

        ViewHolder(View view) {
            super(view);
            mTxtTitle = view.findViewById(R.id.txtHolidayTitle);
            mTxtDate = view.findViewById(R.id.txtHolidayDate);
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // A null listener is allowed, and clicks are then ignored; so are clicks on a
                // holder that has no position.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, holidays.get(position), position);
                }
            });
        }
    }

    public interface HolidayClickListener {
        void onItemClick(View view, Holiday item, int position);
    }
}
