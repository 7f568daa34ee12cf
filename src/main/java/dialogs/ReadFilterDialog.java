/*
 * Builds its own view, a title above a vertical list, instead of an AlertDialog, and fills the
 * shared NoticeReadUnreadDialogAdapter with the filters and the currently selected id. Nothing is
 * reported until an item is tapped; the tap dismisses the dialog first and then passes the
 * filter's id, parsed to an int, with its title to the listener supplied at construction.
 */
package dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseRecyclerAdapter;

import com.meltarex.R;
import com.meltarex.adapter.NoticeReadUnreadDialogAdapter;

import java.util.ArrayList;

import app.model.FilterItem2;

/**
 * Lists the read filters (ids "-1" All, "0" Unread, "1" Read), the selected one shaded. A tap
 * closes the dialog and reports the filter's id and title.
 */
public class ReadFilterDialog extends DialogFragment {

    private final Activity activity;
    private final ArrayList<FilterItem2> filters;
    private final int selectedId;
    private final OnReadFilterListener listener;

    public ReadFilterDialog(Activity activity, ArrayList<FilterItem2> filters, int selectedId, OnReadFilterListener listener) {
        this.activity = activity;
        this.filters = filters;
        this.selectedId = selectedId;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_filter_dialog, container, false);
        TextView title = rootView.findViewById(R.id.txt_title);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        title.setText("Filter");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        // selectedId goes to the adapter, which uses it to mark the current filter.
        NoticeReadUnreadDialogAdapter adapter = new NoticeReadUnreadDialogAdapter(activity, selectedId);
        adapter.setItemClickListener(new BaseRecyclerAdapter.SimpleItemClickListener() {
            @Override
            public void onItemClick(View view, Object item) {
                FilterItem2 filter = (FilterItem2) item;
                dismiss();
                // The id text is parsed here: "0" gives readStatus 0. An id that is not a whole
                // number makes Integer.parseInt throw NumberFormatException after the dialog has
                // closed.
                listener.onReadFilterSelected(Integer.parseInt(filter.getId()), filter.getTitle());
            }
        });
        // The filters are added before the adapter is attached, so the list shows them on its
        // first layout.
        adapter.addItems(filters);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    public interface OnReadFilterListener {
        void onReadFilterSelected(int readStatus, String title);
    }
}
