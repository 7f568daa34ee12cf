package base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of T with one item click listener. Subclasses inflate and bind
 * the rows and report clicks through the listener.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<T> items = new ArrayList<>();

    /**
     * The listener set by setItemClickListener, or null. Subclasses read it under either name; both
     * always hold the same listener.
     */
    protected OnItemClickListener listener;
    protected OnItemClickListener onItemClickListener;

    /** The context is not kept: rows take theirs from the parent view. */
    public BaseRecyclerAdapter(Context context) {
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Appends the items; the caller notifies the change. */
    public void addItems(List<T> newItems) {
        items.addAll(newItems);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        this.onItemClickListener = listener;
    }

    /** Told of a click on a row, with the item that row shows. */
    public interface OnItemClickListener {
        void onItemClick(View view, Object item);
    }

    /** An OnItemClickListener that ignores clicks; callers override onItemClick. */
    public static class SimpleItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(View view, Object item) {
        }
    }
}
