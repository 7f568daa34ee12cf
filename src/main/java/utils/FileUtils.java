package utils;

import android.app.Activity;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

import util.AppUtils;

/** The local file behind a picked item's uri. */
public class FileUtils {

    /**
     * The path of the file that uri (as text) names: a file: uri's own path, else (a content: uri,
     * e.g. from the photo picker) the path of its copy in the cache folder; null when it can't be
     * read.
     */
    public String getPath(Activity activity, String uri) {
        try {
            File file = AppUtils.getFileFromUri(Uri.parse(uri), activity);
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
