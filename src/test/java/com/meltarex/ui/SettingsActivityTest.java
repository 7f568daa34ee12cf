package com.meltarex.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SettingsActivityTest extends ServerTest {

    /** As a dashboard's "Settings" tile starts it. */
    private SettingsActivity start(int userType) {
        // The user type decides which entries are visible, so it must be set before the activity
        // is built.
        session("UserTypeId", userType);
        session("SchoolCode", "MGS");
        // The extra_activity_from value of "Settings" matches what the dashboard tile passes.
        return Robolectric.buildActivity(SettingsActivity.class,
                new Intent(context, SettingsActivity.class).putExtra("extra_activity_from", "Settings")).setup().get();
    }

    /** Clicks an entry and returns the class of the screen it opens. */
    private static String open(SettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.shadowMainLooper().idle();
        // getNextStartedActivity removes the intent it returns, so each call of open() sees only
        // its own click.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void anAdminOpensEachSettingsScreen() {
        SettingsActivity activity = start(1);
        // Type 1 does not see the warning-card entry.
        assertEquals(View.GONE, activity.findViewById(R.id.txtWarningCard).getVisibility());
        assertEquals(ChangePasswordActivity.class.getName(), open(activity, R.id.txtChangePwd));
        assertEquals(ManageDashboardScrollerImagesActivity.class.getName(), open(activity, R.id.txtManageDashboardImages));
        assertEquals(TermsTestActivity.class.getName(), open(activity, R.id.txtTermsTest));
    }

    @Test
    public void otherUsersSeeOnlyTheirEntries() {
        // Type 7 sees the dashboard images entry but not terms. Type 3 sees neither, yet keeps
        // change password.
        SettingsActivity events = start(7);
        assertEquals(View.VISIBLE, events.findViewById(R.id.txtManageDashboardImages).getVisibility());
        assertEquals(View.GONE, events.findViewById(R.id.txtTermsTest).getVisibility());
        SettingsActivity teacher = start(3);
        assertEquals(View.GONE, teacher.findViewById(R.id.txtManageDashboardImages).getVisibility());
        assertEquals(View.GONE, teacher.findViewById(R.id.txtTermsTest).getVisibility());
        assertEquals(View.VISIBLE, teacher.findViewById(R.id.txtChangePwd).getVisibility());
    }

    @Test
    public void theParentReportsOpenInAPdfViewer() {
        SettingsActivity activity = start(1);
        Uri installed = Uri.parse(server.baseUrl() + "OutPass/MGS/InstalledParents.pdf");
        Uri notInstalled = Uri.parse(server.baseUrl() + "OutPass/MGS/NotInstalledParents.pdf");
        for (Uri pdf : new Uri[]{installed, notInstalled}) {
            // Registers a PDF viewer that resolves a view intent for each report's address with
            // type application/pdf. Without it, the screen would find no app to open the report.
            ResolveInfo viewer = new ResolveInfo();
            viewer.activityInfo = new ActivityInfo();
            viewer.activityInfo.packageName = "org.pdf.viewer";
            viewer.activityInfo.name = "org.pdf.viewer.View";
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW).setDataAndType(pdf, "application/pdf"), viewer);
        }
        activity.findViewById(R.id.txtReport).performClick();
        ShadowLooper.shadowMainLooper().idle();
        // txtReport opens the list of parents who installed the app; txtReport_1 opens the list of
        // those who did not.
        assertEquals(installed, shadowOf(activity).getNextStartedActivity().getData());
        activity.findViewById(R.id.txtReport_1).performClick();
        assertEquals(notInstalled, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void withoutAPdfViewerTheReportIsNotOpened() {
        SettingsActivity activity = start(1);
        // No viewer is registered here, so the click shows a toast and starts nothing.
        activity.findViewById(R.id.txtReport).performClick();
        assertEquals("There is no application to show pdf file", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
