/*
 * Displays warning colours in one of two row styles, chosen once at construction. With viewType 1,
 * each row lists a colour's name, maximum limit and swatch, plus edit and delete icons. With any
 * other value, or the one-argument constructor, each row shows a swatch and a name, and a marker
 * appears on the colour whose id matches the selected one. Both holder classes share a base that
 * binds the swatch and forwards every tap to the listener with the item found from the tapped
 * view's position tag. Items can be appended, cleared or removed one at a time.
 */
package com.meltarex.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.WarningColor;

public class WarningColorsAdapter extends RecyclerView.Adapter<WarningColorsAdapter.ViewHolderBase> {

    /**
     * Compared case-insensitively with each colour's id to decide which row shows the selection
     * marker. Only setSelectedColor changes it.
     */
    private String selectedColor = "";
    /**
     * The one-argument constructor leaves -1 here, which picks the swatch-and-name row, as does
     * any value other than 1.
     */
    private int viewType = -1;

    private final List<WarningColor> items = new ArrayList<>();

    public WarningColorsAdapter(OnWarningColorClickListener eventListener) {
        this.listener = eventListener;
    }

    public WarningColorsAdapter(int viewType, OnWarningColorClickListener eventListener) {
        this.listener = eventListener;
        this.viewType = viewType;
    }

    private final OnWarningColorClickListener listener;

    public void addItems(ArrayList<WarningColor> arrayList) {
        items.addAll(arrayList);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();

    }

    /** Redraws every row, e.g. after setSelectedColor. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderBase holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public ViewHolderBase onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The viewType parameter RecyclerView passes is ignored; the style fixed at construction
        // picks the layout, so every row in one adapter looks the same.
        if (this.viewType == 1) {
            return new ViewHolderColorList(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_warning_card_color_list, parent, false));

        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_warning_colors, parent, false));
    }

    /**
     * indexOf finds the item through WarningColor's equals. notifyItemRemoved then animates just
     * that row instead of redrawing the list.
     */
    public void removeItem(WarningColor warningColor) {
        int index = items.indexOf(warningColor);
        items.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stores the id without rebinding anything; markers already on screen keep their state until
     * their rows are bound again.
     */
    public void setSelectedColor(String colorName) {
        selectedColor = colorName;
    }

    /**
     * Receives the tapped view and the colour at its tagged position; unlike the other adapters,
     * no position is passed.
     */
    public interface OnWarningColorClickListener {
        void onItemClick(View holder, WarningColor data);
    }

    /**
     * Binds the swatch view common to both layouts and owns all click handling. onBindViewHolder
     * calls bind, which each subclass overrides to fill its own views.
     */
    class ViewHolderBase extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtColor)
        TextView mTxtColor;

        public ViewHolderBase(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        void bind(WarningColor data) {
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // An imgDelete tap falls through to default, so delete, edit and row taps all reach
            // the listener the same way. The listener can tell them apart by the id of the view it
            // receives.
            switch (v.getId()) {
                case R.id.imgDelete:

                default:
                    listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)));
            }

        }
    }

    class ViewHolder extends ViewHolderBase {

        @BindView(R.id.img_select)
        ImageView mImgSelect;
        @BindView(R.id.txtColorName)
        TextView txtColorName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(WarningColor data) {
            // A case-insensitive id match shows the marker, and every other row hides it. Hiding
            // also clears a marker left on a recycled row.
            mImgSelect.setVisibility(selectedColor.equalsIgnoreCase(data.getColorId()) ? View.VISIBLE : View.GONE);
            // Color.parseColor accepts forms such as #RRGGBB (for example #FF0000) and throws
            // IllegalArgumentException on an unrecognised string.
            mTxtColor.setBackgroundColor(Color.parseColor(data.getColorCode()));
            txtColorName.setText(data.getColorName());

        }
    }

    /**
     * List-style row: the edit icon, the delete icon and the row itself all use the base onClick.
     */
    class ViewHolderColorList extends ViewHolderBase {

        @BindView(R.id.txtColorName)
        TextView mTxtColorName;
        @BindView(R.id.txtMaxLimit)
        TextView mTxtMaxLimit;
        @BindView(R.id.imgDelete)
        ImageView imgDelete;
        @BindView(R.id.imgEdit)
        ImageView imgEdit;

        public ViewHolderColorList(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imgEdit.setOnClickListener(this);
            imgDelete.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(WarningColor data) {
            // onClick looks up the item by the tag on whichever view was tapped, and the row tag
            // set in onBindViewHolder does not reach these child views. So each icon is tagged
            // here with the holder's adapter position at bind time.
            imgEdit.setTag(R.id.tag_view_position, getAdapterPosition());
            imgDelete.setTag(R.id.tag_view_position, getAdapterPosition());
            mTxtColorName.setText(data.getColorName());
            mTxtMaxLimit.setText(data.getMaxLimit());
            mTxtColor.setBackgroundColor(Color.parseColor(data.getColorCode()));

        }


    }
}
