package filepath;

import android.app.Activity;
import android.net.Uri;

import java.net.URISyntaxException;

import utils.FileUtils;

/** The local file behind a picked document's uri, as one shared instance. */
public final class PathResolver {

    public static final PathResolver INSTANCE = new PathResolver();

    private PathResolver() {
    }

    /**
     * The path of the file behind uri (see FileUtils.getPath); throws URISyntaxException when no
     * file can be read from it.
     */
    public String resolvePath(Activity activity, Uri uri) throws URISyntaxException {
        String path = new FileUtils().getPath(activity, uri.toString());
        if (path == null) {
            throw new URISyntaxException(uri.toString(), "no readable file");
        }
        return path;
    }
}
