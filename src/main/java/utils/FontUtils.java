package utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/** Puts a font from the app's assets in place of one of the system's default typefaces. */
public class FontUtils {

    public static void overrideFont(Context context, String defaultFontName, String fontAssetName) {
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            Field field = Typeface.class.getDeclaredField(defaultFontName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (Exception e) {
            Log.w("FontUtils", "Can't replace " + defaultFontName + " with " + fontAssetName, e);
        }
    }
}
