package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Makes a smaller JPEG copy of a picture before it is uploaded. */
public class FileCompressor {

    /** JPEG quality of the copy. */
    private static final int QUALITY = 70;

    /**
     * The path of a JPEG copy (in the cache folder) of the picture at uri (a file: or content:
     * uri, as text); the picture's own path when it can't be read as a picture.
     */
    public String compress(Context context, String uri) {
        Uri source = Uri.parse(uri);
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return source.getPath();
            }
            File file = new File(context.getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return source.getPath();
        }
    }
}
