package model;

import android.graphics.Bitmap;

/**
 * A bitmap the image slider has loaded, kept with its page position and file name so the menu
 * actions can find the visible page's image.
 */
public class CachedImage {
    private int position;
    private Bitmap bitmap;
    private String name;

    public CachedImage(int position, Bitmap bitmap, String name) {
        this.position = position;
        this.bitmap = bitmap;
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getName() {
        return name;
    }
}
