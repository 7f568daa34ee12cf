/*
 * Each download call starts its own thread, which runs save and posts the boolean result to the
 * main looper, so the listener always runs on the main thread. save returns false on a non-200
 * response before anything is created; otherwise it picks the destination by Android version and
 * copies the body into it. On any exception it deletes the MediaStore row or file it created, and
 * the connection is disconnected on every path.
 */
package helpers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a GIF from a URL into the gallery folder ExampleSchool on a background thread and
 * reports the outcome on the main thread.
 */
public class GifDownloader {

    public interface OnDownloadListener {
        void onResult(boolean success);
    }

    /**
     * Saves the GIF as name + ".gif": through MediaStore under Pictures/ExampleSchool from
     * Android 10 on, else as a file in ExampleSchool under the external storage root.
     */
    public static void download(final Context context, final String url, final String name,
                                final OnDownloadListener listener) {
        // The worker holds only the application context, not the caller's, which may be an
        // Activity that ends before the download does.
        final Context appContext = context.getApplicationContext();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only spaces in the URL are encoded, e.g. "a b.gif" becomes "a%20b.gif"; the name
                // "cat" is saved as "cat.gif".
                boolean success = save(appContext, url.replace(" ", "%20"), name + ".gif");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null listener is allowed; the download still runs and its result is
                        // dropped.
                        if (listener != null) {
                            listener.onResult(success);
                        }
                    }
                });
            }
        }).start();
    }

    private static boolean save(Context context, String url, String fileName) {
        // These start null so that the catch and finally blocks can tell which destination, if
        // any, was created and whether a connection was opened.
        HttpURLConnection connection = null;
        Uri insertedUri = null;
        File file = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }

            OutputStream out;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES
                        + File.separator + "ExampleSchool");
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null uri from insert means no gallery entry exists, so there is nothing to
                // remove.
                if (uri == null) {
                    return false;
                }
                insertedUri = uri;
                out = resolver.openOutputStream(uri);
                if (out == null) {
                    // The entry was inserted but cannot be written, so it is deleted rather than
                    // left empty.
                    resolver.delete(uri, null, null);
                    return false;
                }
            } else {
                File dir = new File(Environment.getExternalStorageDirectory(), "ExampleSchool");
                if (!dir.exists()) {
                    // The result of mkdirs is not checked; if the folder is still missing, the
                    // FileOutputStream constructor throws and the catch block returns false.
                    dir.mkdirs();
                }
                file = new File(dir, fileName);
                out = new FileOutputStream(file);
            }

            InputStream in = connection.getInputStream();
            try {
                // The body is copied in 8KB chunks, so the GIF is never held in memory whole.
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            } finally {
                in.close();
                out.close();
            }

            // file is set only on the pre-Android 10 path; the scan broadcast makes the new file
            // appear in the gallery, while a MediaStore insert already registers its entry.
            if (file != null) {
                Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scan.setData(Uri.fromFile(file));
                context.sendBroadcast(scan);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (insertedUri != null) {
                // Its own try keeps a failed cleanup from escaping, so the method still returns
                // false.
                try {
                    context.getContentResolver().delete(insertedUri, null, null);
                } catch (Exception ignored) {
                }
            }
            if (file != null) {
                file.delete();
            }
            return false;
        } finally {
            // Runs after the early returns too, so every opened connection is released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
