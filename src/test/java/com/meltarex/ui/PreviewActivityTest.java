/*
 * Tests that build PreviewActivity from bundles matching its two callers and check the rendered
 * fields, the attachment tiles in llImage and where tapping a tile leads. The homework test writes
 * a real 60x40 PNG and an empty PDF to the cache directory and expects one tile per attachment.
 * The picture tile opens ImageFullViewActivity with the file Uri, and the PDF tile opens an
 * ACTION_VIEW intent through a FileProvider content Uri. The notice test passes an empty title and
 * no dates and expects those rows gone and no tiles.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The preview a teacher opens before sending homework (NewHomeworkFragment) or a notice (NewNoticeFragment). */
public class PreviewActivityTest extends ServerTest {

    private static String text(PreviewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(PreviewActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void previewsHomeworkWithItsPictureAndPdf() throws Exception {
        File picture = new File(context.getCacheDir(), "chart.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real, decodable PNG lets the picture tile receive a drawable, which the test later
            // waits for.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File pdf = new File(context.getCacheDir(), "worksheet.pdf");
        // The PDF only needs to exist at its path, so it is created empty.
        new FileOutputStream(pdf).close();
        // FileProvider keeps the folders of the first app it served for good; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // The extras of NewHomeworkFragment's preview.
        Bundle bundle = new Bundle();
        bundle.putString("meltarex.intent.extra.TYPE", "Work");
        bundle.putString("meltarex.intent.extra.DATE", "Mar 14 2026 09:00AM");
        bundle.putString("meltarex.intent.extra.SELECTED_DATE", "");
        bundle.putString("meltarex.intent.extra.FROM_DATE", "Mar 10 2026 09:00AM");
        bundle.putString(AppUtils.EXTRA_TITLE, "Fractions");
        // The description is HTML. The expected text "Solve page 12." shows the tags are rendered,
        // not displayed.
        bundle.putString("meltarex.intent.extra.DESCRIPTION", "<p>Solve <b>page 12</b>.</p>");
        bundle.putString("meltarex.intent.extra.SUBJECT", "Maths");
        bundle.putString("meltarex.intent.extra.TEACHER", "");
        bundle.putString("meltarex.intent.extra.CALL_FROM", "Work");
        ArrayList<Uri> images = new ArrayList<>();
        images.add(Uri.fromFile(picture));
        bundle.putParcelableArrayList("meltarex.intent.extra.IMAGES", images);
        // The PDF travels as an absolute path beside the image list. The two tiles expected below
        // are this file plus the one picture.
        bundle.putString(AppUtils.EXTRA_FILE_PATH, pdf.getAbsolutePath());
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, new Intent(context, PreviewActivity.class).putExtras(bundle)).setup().get();

        assertEquals("Preview", activity.getSupportActionBar().getTitle());
        assertEquals("Fractions", text(activity, R.id.txtTitleDetail));
        assertEquals("Mar 14 2026 09:00AM", text(activity, R.id.txtDummyDate));
        assertEquals("Mar 10 2026 09:00AM", text(activity, R.id.txtFromDate));
        // trim() strips the whitespace left around the rendered paragraph.
        assertEquals("Solve page 12.", text(activity, R.id.txtContent).trim());
        assertEquals("Maths", text(activity, R.id.txtSubject));
        // text_detail_2 is visible in the homework preview and GONE in the notice preview.
        assertEquals(View.VISIBLE, visibility(activity, R.id.text_detail_2));
        LinearLayout tiles = activity.findViewById(R.id.llImage);
        assertEquals(2, tiles.getChildCount());

        // The screen numbers the picture views 0, 1, ...
        ImageView pictureTile = tiles.getChildAt(0).findViewById(0);
        // The image loads asynchronously, so the tile is polled until it has a drawable before it
        // is tapped.
        waitFor(() -> pictureTile.getDrawable() != null);
        pictureTile.performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageFullViewActivity.class.getName(), full.getComponent().getClassName());
        // The full view receives the picture's file Uri as a string extra.
        assertEquals(Uri.fromFile(picture).toString(), full.getStringExtra(AppUtils.EXTRA_IMAGE_URL));

        // The PDF tile is found by R.id.imageviewMain, unlike the picture tile, which is found by
        // its numbered id.
        tiles.getChildAt(1).findViewById(R.id.imageviewMain).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertNotNull(viewer);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // worksheet.pdf lies directly under getCacheDir(), so it maps to the "cache" path of the
        // com.meltarex.provider authority.
        assertEquals("content://com.meltarex.provider/cache/worksheet.pdf", viewer.getData().toString());
    }

    @Test
    public void aNoticeWithoutTitleOrDatesHidesThoseRows() {
        // The extras of NewNoticeFragment's preview, the title field left empty.
        Bundle bundle = new Bundle();
        bundle.putString("meltarex.intent.extra.TYPE", "NOTICE");
        // The notice uses the AppUtils.TITLE key, while the homework preview uses
        // AppUtils.EXTRA_TITLE.
        bundle.putString(AppUtils.TITLE, "");
        bundle.putString("meltarex.intent.extra.DESCRIPTION", "School closes at noon on Friday.");
        bundle.putString("meltarex.intent.extra.CALL_FROM", "Notice");
        // An empty image list and no file path leave llImage with no children.
        bundle.putParcelableArrayList("meltarex.intent.extra.IMAGES", new ArrayList<Uri>());
        PreviewActivity activity = Robolectric.buildActivity(PreviewActivity.class, new Intent(context, PreviewActivity.class).putExtras(bundle)).setup().get();

        assertEquals("School closes at noon on Friday.", text(activity, R.id.txtContent));
        for (int id : new int[]{R.id.txtTitle, R.id.txtTitleDetail, R.id.txtDate, R.id.txtDummyDate, R.id.txtDateFrom, R.id.txtFromDate, R.id.text_detail_2}) {
            assertEquals(View.GONE, visibility(activity, id));
        }
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.llImage)).getChildCount());
    }
}
