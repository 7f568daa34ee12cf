/*
 * Shows Station entries as checkboxes and keeps each Station's checked flag in step with its box.
 * addItems appends to the list, and getItem returns entries by position. onBindViewHolder sets the
 * label, bolding the entry named Select All, and the checked state, then attaches a listener that
 * writes changes back into the Station. Clicks on the row or the box go to ViewHolder.onClick,
 * which hands the station at the tagged position to StationClickListener.onStationClick.
 */
package com.meltarex.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.Station;

public class StationsAdapter extends RecyclerView.Adapter<StationsAdapter.ViewHolder> {

	private final List<Station> items = new ArrayList<>();
	private final StationClickListener listener;


	public StationsAdapter(Context context, StationClickListener listener) {
		this.listener = listener;
	}

	public void addItems(List<Station> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() minus one, as
	 * List.get does.
	 */
	public Station getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public StationsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_station, parent, false);
		return new StationsAdapter.ViewHolder(view);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onBindViewHolder(StationsAdapter.ViewHolder holder, final int position) {
		holder.itemView.setTag(R.id.tag_view_position, position);
		holder.mChkStation.setTag(R.id.tag_view_position, position);
		final Station station = this.items.get(position);

		// The match ignores case, so "select all" is bolded too; every name goes through
		// Html.fromHtml, so markup inside a station name is rendered rather than shown as text.
		if(station.getName().equalsIgnoreCase("Select All"))
		holder.mChkStation.setText(Html.fromHtml("<b>" + station.getName() + "</b>"));
		else
			holder.mChkStation.setText(Html.fromHtml(station.getName()));

		if(station.isChecked())
			holder.mChkStation.setChecked(true);
		else
			holder.mChkStation.setChecked(false);
		// From here on, every change of the box, whether by tap or by setChecked, is written into
		// this Station, so callers of getItem see the current flags.
		holder.mChkStation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				station.setChecked(isChecked);
			}
		});


	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	// Each position is its own view type, so rows are not recycled across items
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	public interface StationClickListener {
		public void onStationClick(View view, Station item, int pos);
	}

	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		@BindView(R.id.chkStation)
		CheckBox mChkStation;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
			view.setOnClickListener(this);
			mChkStation.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			if (listener == null) {
				return;
			}
			int pos = -1;
			if (view.getTag(R.id.tag_view_position) != null) {
				pos = (int) view.getTag(R.id.tag_view_position);
			}

			// The chkStation case does nothing, so clicks on the box and on the row reach the
			// listener the same way. CompoundButton toggles before calling onClick, so the box's
			// new state is already stored in the Station by then.
			switch (view.getId()) {
				case R.id.chkStation:
					break;
			}
			listener.onStationClick(view, items.get((int) view.getTag(R.id.tag_view_position)), pos);
		}

	}

}
