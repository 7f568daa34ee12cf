/*
 * Exercises the category, class and fee schedule picker dialogs inside a bare AppCompatActivity.
 * items parses compact JSON into model lists, show attaches a dialog and lays out its
 * RecyclerView, and row, title and background read a row by adapter position. Each listener call
 * is appended to picked, so the asserted lists fix both what was reported and in what order. A
 * last test recreates the activity to see whether a fee schedule dialog survives.
 */
package ui.dialogs;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.model.Category;
import app.model.FeeSchedule;
import app.model.TeacherClass2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** The rules of the class pickers: which row shows as chosen, and what a tap reports. */
@RunWith(RobolectricTestRunner.class)
public class ClassDialogsRulesTest {

    /**
     * JUnit builds a new instance for each test, so every test gets its own host and an empty
     * picked list.
     */
    private final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> picked = new ArrayList<>();

    private static <T> ArrayList<T> items(String json, Class<T> type) {
        // getParameterized gives ArrayList<T> as the target type so that Gson builds T objects;
        // fromJson reads leniently, which lets the unquoted keys and single-quoted strings
        // through.
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    /** The dialog's list, shown and laid out. */
    private RecyclerView show(DialogFragment dialog) {
        dialog.show(host.getSupportFragmentManager(), "");
        // show commits its fragment transaction through the main looper, so idling is needed
        // before requireView finds the view.
        shadowMainLooper().idle();
        RecyclerView list = dialog.requireView().findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View row(RecyclerView list, int i) {
        // Gives null for a position with no laid-out row, so every row a test reads has to fit in
        // the 1080 by 1920 layout from show.
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String title(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.txtTitle)).getText().toString();
    }

    private static int background(RecyclerView list, int i) {
        // In these tests 0xFF757575 marks the row of the current item and 0xFFFFFFFF every other
        // row; the cast requires the background to be a ColorDrawable.
        return ((ColorDrawable) row(list, i).findViewById(R.id.layout_main).getBackground()).getColor();
    }

    @Test
    public void theCategoryFilterMarksTheCurrentCategoryAndReportsTheTappedOne() {
        // Current id 2 and name Middle, so row 1 is the marked one; the callback gets the tapped
        // row's CategoryId.
        ClassFilterDialog dialog = new ClassFilterDialog(host,
                items("[{CategoryId:1,Name:'Primary'},{CategoryId:2,Name:'Middle'}]", Category.class),
                2, "Middle", categoryId -> picked.add("category " + categoryId));
        RecyclerView list = show(dialog);

        assertEquals("Class Filter", ((TextView) dialog.requireView().findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Primary", title(list, 0));
        assertEquals(0xFFFFFFFF, background(list, 0));
        assertEquals(0xFF757575, background(list, 1));

        row(list, 0).performClick();
        // Lets the dismissal run before isAdded is checked.
        shadowMainLooper().idle();
        assertEquals(List.of("category 1"), picked);
        assertFalse(dialog.isAdded());
    }

    private ClassListDialog.ClassListListener listener() {
        return new ClassListDialog.ClassListListener() {
            @Override
            public void onClassItemSelected(int classId) {
                picked.add("class " + classId);
            }

            @Override
            public void onClassItemWithNameSelected(int classId, String className) {
                picked.add("class " + classId + " " + className);
            }
        };
    }

    private static final String CLASSES = "[{ClassId:-1,Name:'All'},{ClassId:5,Name:'5',Section:'A'},{ClassId:6,Name:'6',Section:'B'}]";

    @Test
    public void theClassPickerNamesClassesWithTheirSectionAndReportsTheTappedOne() {
        // Current class 5 marks row 1; a class with a Section is titled Name-Section, as in 5-A,
        // while All, which has no Section, shows its Name alone.
        RecyclerView list = show(new ClassListDialog(host, items(CLASSES, TeacherClass2.class), 5, listener()));

        assertEquals("All", title(list, 0));
        assertEquals("5-A", title(list, 1));
        assertEquals(0xFF757575, background(list, 1));
        assertEquals(0xFFFFFFFF, background(list, 2));

        row(list, 2).performClick();
        // Without a filter text, only the id callback fires.
        assertEquals(List.of("class 6"), picked);
    }

    @Test
    public void withAFilterTextTheClassPickerAlsoReportsTheClassName() {
        // With filter text TimeTable and current id -1, the All row is marked, and a tap fires
        // only the name callback, passing the row's title 5-A.
        RecyclerView list = show(new ClassListDialog(host, items(CLASSES, TeacherClass2.class), -1, "TimeTable", listener()));

        assertEquals(0xFF757575, background(list, 0));
        row(list, 1).performClick();
        assertEquals(List.of("class 5 5-A"), picked);
    }

    @Test
    public void theFeeSchedulePickerNamesTheTappedSchedules() {
        FeeScheduleDialog dialog = new FeeScheduleDialog(host, items("[{Id:'1',Name:'Term 1'},{Id:'2',Name:'Term 2'},"
                + "{Id:'3',Name:'Term 3'},{Id:'4',Name:'Term 4'},{Id:'5',Name:'Term 5'}]", FeeSchedule.class), -1,
                new FeeScheduleDialog.FeeScheduleListener() {
                    @Override
                    public void onScheduleTextSelected(String scheduleText) {
                        picked.add(scheduleText);
                    }

                    @Override
                    public void onSchedulesSelected(ArrayList<FeeSchedule> selectedSchedules) {
                        picked.add(selectedSchedules.size() + " schedules");
                    }
                });
        RecyclerView list = show(dialog);

        row(list, 1).performClick();
        // The two taps select Term 2 and Term 4 and nothing else, so current id -1 preselects no
        // schedule; proceed then reports the names joined by a comma, followed by the count.
        row(list, 3).performClick();
        dialog.requireView().findViewById(R.id.btn_proceed).performClick();
        assertEquals(List.of("Term 2,Term 4", "2 schedules"), picked);
    }

    @Test
    public void aFeeScheduleDialogOpenAtARotationCloses() {
        // Uses its own controller rather than the shared host, because recreate needs one.
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new FeeScheduleDialog(screen.get(), items("[{Id:'1',Name:'Term 1'}]", FeeSchedule.class), -1,
                new FeeScheduleDialog.FeeScheduleListener() {
                    @Override
                    public void onScheduleTextSelected(String scheduleText) {
                    }

                    @Override
                    public void onSchedulesSelected(ArrayList<FeeSchedule> selectedSchedules) {
                    }
                }).show(screen.get().getSupportFragmentManager(), "");
        shadowMainLooper().idle();

        // After recreation the rebuilt activity's fragment manager must hold no FeeScheduleDialog,
        // so the dialog must not come back with the restored state.
        screen.recreate();
        shadowMainLooper().idle();
        assertFalse(screen.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FeeScheduleDialog));
    }
}
