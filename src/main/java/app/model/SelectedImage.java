package app.model;

import android.net.Uri;

/**
 * A picture or PDF chosen for an upload, or a path that an upload returned: its id (the index of its
 * preview tile, -1 for a returned path), the path and, for a chosen picture, its uri.
 */
public class SelectedImage {
    private final int id;
    private final String path;
    private Uri uri;
    private boolean selected;
    private boolean pdf;

    public SelectedImage(int id, String path, Uri uri) {
        this.id = id;
        this.path = path;
        this.uri = uri;
    }

    public SelectedImage(int id, String path, boolean selected, boolean pdf) {
        this.id = id;
        this.path = path;
        this.selected = selected;
        this.pdf = pdf;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isPdf() {
        return pdf;
    }
}
