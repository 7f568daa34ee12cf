package model;

import android.net.Uri;

/**
 * One attachment of a notice being written (a picture or the audio message), or a path that an
 * upload returned: its id (the tag of its preview tile's cross button; 0 for a returned path), the
 * path and, for a picked picture, its uri.
 */
public class NoticeImage {
    private final int id;
    private final String path;
    private Uri uri;
    private boolean audio;

    /** A picked picture. */
    public NoticeImage(int id, String path, Uri uri) {
        this.id = id;
        this.path = path;
        this.uri = uri;
    }

    /** An audio message (audio true) or a returned picture path. */
    public NoticeImage(int id, String path, boolean audio) {
        this.id = id;
        this.path = path;
        this.audio = audio;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    /** Same as getPath: the path that goes into the notice's NoticeImages. */
    public String getFilePath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isAudio() {
        return audio;
    }
}
