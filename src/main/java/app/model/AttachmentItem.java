package app.model;

import android.net.Uri;

/**
 * One attachment of a notice being written (a picture, the PDF or the audio message), or a path
 * that an upload returned: its id (the tag of its preview tile's cross button; 0 for a returned
 * path), the path and, for a picked picture, its uri.
 */
public class AttachmentItem {
    private final int id;
    private final String path;
    private Uri uri;
    private boolean audio;
    private boolean pdf;

    /** A picked picture. */
    public AttachmentItem(int id, String path, Uri uri) {
        this.id = id;
        this.path = path;
        this.uri = uri;
    }

    /** An audio message (audio true) or a picture path. */
    public AttachmentItem(int id, String path, boolean audio) {
        this.id = id;
        this.path = path;
        this.audio = audio;
    }

    /** An audio message, a PDF (pdf true) or a picture path. */
    public AttachmentItem(int id, String path, boolean audio, boolean pdf) {
        this(id, path, audio);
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

    public boolean isAudio() {
        return audio;
    }

    public boolean isPdf() {
        return pdf;
    }
}
