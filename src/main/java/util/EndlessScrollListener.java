package util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page of a list when the user scrolls down to within a few rows of its end.
 * It asks on every such scroll; the screen keeps its own flag so that one page loads at a time.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /** How many rows before the end the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private int page;
    private int previousTotal;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) {
            return;
        }
        int total = layoutManager.getItemCount();
        if (layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD < total) {
            return;
        }
        if (total != previousTotal) {
            // The list grew (or was reset) since the last ask: this is the next page.
            page = total > previousTotal ? page + 1 : 1;
            previousTotal = total;
        }
        onLoadMore(page, total);
    }

    /** page counts the pages asked for so far; totalItemsCount is the rows the list holds. */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
