package files;

import android.app.Activity;
import android.net.Uri;

import java.net.URISyntaxException;

import filepath.PathResolver;

/** The local file behind a picked document's uri, as one shared instance (see PathResolver). */
public final class FilePath {

    public static final FilePath INSTANCE = new FilePath();

    private FilePath() {
    }

    /** The path of the file behind uri; throws URISyntaxException when no file can be read from it. */
    public String getPath(Activity activity, Uri uri) throws URISyntaxException {
        return PathResolver.INSTANCE.resolvePath(activity, uri);
    }
}
