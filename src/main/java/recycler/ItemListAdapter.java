package recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseRecyclerAdapter;

/**
 * StudentAdapter's base: the same item list and click listener as BaseRecyclerAdapter.
 */
public abstract class ItemListAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {

    public ItemListAdapter(Context context) {
        super(context);
    }
}
