/*
 * Lists transport routes, one row per TransportRoute showing its route number and route type, and
 * passes row taps to a listener given at construction. addRoutes appends to the backing list and
 * redraws all rows; this adapter has no method that removes routes. Each bind tags the row view
 * with its position, and onClick reads that tag back to find the route.
 */
package com.meltarex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.TransportRoute;

public class RouteAdapter extends RecyclerView.Adapter<RouteAdapter.ViewHolder> {

    public interface OnRouteClickListener {
        void onItemClick(View view, TransportRoute transportRoute, int position);
    }
    private final List<TransportRoute> routes = new ArrayList<>();
    private final OnRouteClickListener listener;

    public RouteAdapter(OnRouteClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends, so calling this twice with the same list shows each route twice.
     */
    public void addRoutes(List<TransportRoute> transportRoutes) {
        routes.addAll(transportRoutes);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        TransportRoute route = routes.get(position);
        holder.mTxtRouteName.setText(route.getRouteNo());
        holder.mTxtRouteType.setText(route.getRouteType());
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_route, parent, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Only textView1 is named here; the binding class maps mTxtRouteType to textView2.
         */
        @BindView(R.id.textView1)
        TextView mTxtRouteName,  mTxtRouteType;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // Only the row view gets this listener, so the pressed view's tag is the one set in
            // onBindViewHolder.
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;
            listener.onItemClick(view, routes.get((Integer) view.getTag(R.id.tag_view_position)), position);
        }
    }

}
