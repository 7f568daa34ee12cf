/*
 * Lists downloadable files by name in a RecyclerView. setItems replaces the list but does not
 * notify the RecyclerView, so the caller must follow it with a notify call. Only the row's
 * download icon is clickable. Its listener is attached once when the holder is created and passes
 * the file at the holder's current position.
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

import model.DownloadFile;

/** The files of DownloadsActivity by name; a tap on a row's download icon goes to the listener. */
public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.ViewHolder> {

    private final OnDownloadActionListener listener;
    private final List<DownloadFile> items = new ArrayList<>();

    public DownloadsAdapter(OnDownloadActionListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the elements into the adapter's list; no notify happens here.
     */
    public void setItems(List<DownloadFile> downloads) {
        items.clear();
        items.addAll(downloads);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.txtFileName.setText(items.get(position).getFileName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnDownloadActionListener {
        void onDownloadAction(View view, DownloadFile download, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtFileName;

        ViewHolder(View itemView) {
            super(itemView);
            txtFileName = itemView.findViewById(R.id.txtFileName);
            // Set once per holder, so the file is looked up at click time from getAdapterPosition
            // instead of being fixed at bind; a holder at NO_POSITION ignores the tap.
            itemView.findViewById(R.id.imgDownload).setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onDownloadAction(view, items.get(position), position);
                }
            });
        }
    }
}
