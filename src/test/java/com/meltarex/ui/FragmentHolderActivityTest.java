/*
 * FragmentHolderActivity is opened with StudentListFragment.TAG in the frag_tag extra, plus class
 * and caller extras. The test checks that a StudentListFragment is added and can be found under
 * that same tag. The DbCon and UserToken session values are set first.
 */
package com.meltarex.ui;

import android.content.Intent;

import com.meltarex.Fragment.StudentListFragment;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/** The holder opens each fragment under the tag its callers send, so it finds it again by that tag. */
public class FragmentHolderActivityTest extends ServerTest {

    @Test
    public void theClassStudentListOpensUnderItsOwnTag() {
        session("DbCon", "school1");
        session("UserToken", "tok");
        FragmentHolderActivity activity = Robolectric.buildActivity(FragmentHolderActivity.class, new Intent(context, FragmentHolderActivity.class)
                .putExtra("meltarex.intent.extra.frag_tag", StudentListFragment.TAG)
                .putExtra("meltarex.intent.extra.CLASS_ID", 5)
                .putExtra("meltarex.intent.extra.CALL_FROM", "Report")).setup().get();
        // The instanceof check also fails on null, so it proves both that the tag was used and
        // which fragment class was added.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(StudentListFragment.TAG) instanceof StudentListFragment);
    }
}
