package com.meltarex.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** A class's shared files: teachers and admins pick the class (ClassListActivity), parents open their child's. */
public class DownloadsActivityTest extends ServerTest {

    @Before
    public void login() throws Exception {
        session("SchoolCode", "MGS");
        session("DbCon", "mgs2026");
        session("UserToken", "token-1");
        // A PDF viewer on the phone.
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName viewer = new ComponentName("org.example.pdf", "org.example.pdf.ViewerActivity");
        pm.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("application/pdf");
        // The filter matches ACTION_VIEW with the application/pdf type, the same pair the
        // opened-file intent carries in the tests.
        pm.addIntentFilterForActivity(viewer, filter);
        // FileProvider keeps the folders of the first app it served for good; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is static, so it is read with a null target once made accessible.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The list, once the server's answer is in and laid out. */
    private static RecyclerView rows(DownloadsActivity activity, int count) throws Exception {
        RecyclerView list = activity.findViewById(R.id.downloads_recycler);
        // The null check comes first because the adapter may not be set when polling starts; every
        // test here expects 3 items.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Laying out at 1080 by 1920 creates the row views that getChildAt in tapDownload needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void tapDownload(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.imgDownload).performClick();
    }

    @Test
    public void aTeacherDownloadsAClassFileAndOpensItAsPdf() throws Exception {
        session("UserTypeId", 3);
        Intent fromClassList = new Intent(context, DownloadsActivity.class)
                .putExtra("meltarex.intent.extra.CLASS_ID", 6)
                .putExtra("meltarex.intent.extra.CLASS_NAME", "6-B");
        DownloadsActivity activity = Robolectric.buildActivity(DownloadsActivity.class, fromClassList).setup().get();

        RecyclerView list = rows(activity, 3);
        // The title takes the class name from the CLASS_NAME extra.
        assertEquals("Downloads - 6-B", activity.getSupportActionBar().getTitle());
        assertEquals("Fractions_worksheet.pdf", ((TextView) list.getChildAt(0).findViewById(R.id.txtFileName)).getText().toString());
        // Loading the list records a LastSeenDownloads entry in the school_info preferences.
        assertTrue(context.getSharedPreferences("school_info", Context.MODE_PRIVATE).contains("LastSeenDownloads"));

        tapDownload(list, 0);
        // peek leaves the intent queued, so getNextStartedActivity on the next line can take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The URI uses the com.meltarex.provider authority and maps to files/MeltaRex, matching
        // the saved file checked next.
        assertEquals("content://com.meltarex.provider/files/MeltaRex/Fractions_worksheet.pdf", viewer.getData().toString());
        File saved = new File(context.getFilesDir(), "MeltaRex/Fractions_worksheet.pdf");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("Fractions worksheet"));

        // The saved copy opens again without the server.
        server.data().add("ServerFiles", new JsonArray());
        tapDownload(list, 0);
        // No wait here: the intent is read at once after the tap.
        assertEquals(viewer.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void aParentOpensATestPaperOfTheChildsClass() throws Exception {
        session("UserTypeId", 2);
        // With no extras the class comes from the session's ClassId, and the title is plain
        // "Downloads".
        session("ClassId", "6");
        DownloadsActivity activity = Robolectric.buildActivity(DownloadsActivity.class).setup().get();

        RecyclerView list = rows(activity, 3);
        assertEquals("Downloads", activity.getSupportActionBar().getTitle());
        tapDownload(list, 1);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals("content://com.meltarex.provider/files/MeltaRex/Unit_test_2.pdf", shadowOf(activity).getNextStartedActivity().getData().toString());
        File saved = new File(context.getFilesDir(), "MeltaRex/Unit_test_2.pdf");
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("Unit test 2"));
    }

    @Test
    public void aFileThatIsNoPdfOrDocumentIsNotDownloaded() throws Exception {
        session("UserTypeId", 2);
        session("ClassId", "6");
        DownloadsActivity activity = Robolectric.buildActivity(DownloadsActivity.class).setup().get();

        tapDownload(rows(activity, 3), 2);
        // Idling the main looper runs the posted work, so the toast is shown before it is read.
        shadowMainLooper().idle();

        assertEquals("There is no file for download.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
