/*
 * Checks the full-screen image screen under Robolectric, using the shared `context` and `waitFor`
 * from ServerTest. One test writes a small PNG into the cache directory and passes its absolute
 * path as the image-URL extra. It then waits for the ImageView to receive a drawable and checks
 * the drawable's proportions and the toolbar title. The other test starts the screen without any
 * extra and checks that the view has no drawable.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The full-screen picture that PreviewActivity opens for a tapped image. */
public class ImageFullViewActivityTest extends ServerTest {

    @Test
    public void showsThePictureOfTheUrlItIsGiven() throws Exception {
        File picture = new File(context.getCacheDir(), "notice.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 60×40 ARGB bitmap saved as PNG at quality 100 gives a real file with a known
            // width-to-height ratio of 1.5, which the later assertion compares within 0.02.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(context, ImageFullViewActivity.class)
                .putExtra(AppUtils.EXTRA_IMAGE_URL, picture.getAbsolutePath());
        AppCompatActivity activity = Robolectric.buildActivity(ImageFullViewActivity.class, intent).setup().get();

        ImageView image = activity.findViewById(R.id.imgFullView);
        // The picture is loaded after `setup()` returns, so `getDrawable()` can still be null
        // here; reading it without this wait would fail.
        waitFor(() -> image.getDrawable() != null);
        // Scaled to the view's width, in the picture's proportions.
        assertEquals(60f / 40, (float) image.getDrawable().getIntrinsicWidth() / image.getDrawable().getIntrinsicHeight(), 0.02);
        assertEquals("Image", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void withoutAUrlTheViewStaysEmpty() {
        AppCompatActivity activity = Robolectric.buildActivity(ImageFullViewActivity.class).setup().get();

        ImageView image = activity.findViewById(R.id.imgFullView);
        // This is asserted right after `setup()` with no wait, because nothing is expected to
        // arrive later.
        assertNull(image.getDrawable());
    }
}
