/*
 * Binds the student-search and warning-card adapters to rows parsed from JSON, then checks what
 * each row shows and what its controls report to the listener. The rows are inflated into a
 * FrameLayout that is the content of a real Robolectric activity, so a row's menu can open as a
 * popup window. bind creates and attaches a holder only when it is given null. Passing a holder
 * back rebinds it to another position, which is how the tests check that a rebind clears the
 * previous student's text, badges and tick. findList digs the menu's ListView out of the popup.
 */
package com.meltarex.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meltarex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.model.Student;
import app.model.StudentProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** The rules of the student rows that the search and warning-card screens list. */
@RunWith(RobolectricTestRunner.class)
public class StudentRowsRulesTest {

    /** The rows sit in a shown screen, so a row's popup menu can open. */
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    /**
     * Field initializers run in textual order, so activity already exists when parent is built
     * from it.
     */
    private final FrameLayout parent = new FrameLayout(activity);

    {
        // Runs after both fields are set, and making parent the content attaches every row added
        // to it to the activity's window.
        activity.setContentView(parent);
    }

    private static <T> List<T> items(String json, Class<T> type) {
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    /**
     * With a null holder, one is created for the position's view type and added to parent; with a
     * given holder, only onBindViewHolder runs.
     */
    private <VH extends RecyclerView.ViewHolder> VH bind(RecyclerView.Adapter<VH> adapter, VH holder, int position) {
        if (holder == null) {
            holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            parent.addView(holder.itemView);
        }
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Holds three students: the first has two parents split by a slash and both numbers, the
     * second has one parent and only AltContactNo, and the third has no parents and no numbers.
     */
    private static final String STUDENTS = "[{StudentId:11,Name:'Riya Sen',AdmNo:'A101',ParentNames:'Amit Sen/Rita Sen',ClassName:'5-A',"
            + "ClassIncharge:'Anita Rao',ContactNo:'9800000011',AltContactNo:'9800000012'},"
            + "{StudentId:12,Name:'Kabir Das',AdmNo:'A102',ParentNames:'Mohan Das',ClassName:'6-B',ContactNo:'',AltContactNo:'9800000022'},"
            + "{StudentId:13,Name:'Isha Roy',AdmNo:'A103',ParentNames:'',ClassName:'6-B',ContactNo:'',AltContactNo:''}]";

    @Test
    public void aSearchedStudentShowsBothParentsAndTheFirstNumberThereIs() {
        SearchStudentAdapter adapter = new SearchStudentAdapter(null);
        adapter.addItems(items(STUDENTS, Student.class));

        View both = bind(adapter, null, 0).itemView;
        assertEquals("Father : Amit Sen", text(both, R.id.txt_father_name));
        assertEquals("Mother : Rita Sen", text(both, R.id.txt_mother_name));
        // When ContactNo is present, it is shown instead of AltContactNo.
        assertEquals("Contact No. : 9800000011", text(both, R.id.txt_contactNumber));

        SearchStudentAdapter.ViewHolder holder = bind(adapter, null, 1);
        assertEquals("Father : Mohan Das", text(holder.itemView, R.id.txt_father_name));
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.txt_mother_name).getVisibility());
        // An empty ContactNo falls back to AltContactNo.
        assertEquals("Contact No. : 9800000022", text(holder.itemView, R.id.txt_contactNumber));

        // Rebinding the second student's holder to the third checks that the father line is hidden
        // and the old number is cleared.
        bind(adapter, holder, 2);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.txt_father_name).getVisibility());
        assertEquals("", text(holder.itemView, R.id.txt_contactNumber));
    }

    @Test
    public void aSearchedStudentWithNoMothersNameAfterTheSlashStillShows() {
        SearchStudentAdapter adapter = new SearchStudentAdapter(null);
        adapter.addItems(items("[{StudentId:14,Name:'Dev Roy',AdmNo:'A104',ParentNames:'Anil Roy/',ClassName:'6-B',ContactNo:'9800000044'}]", Student.class));

        View row = bind(adapter, null, 0).itemView;
        assertEquals("Father : Anil Roy", text(row, R.id.txt_father_name));
        // A trailing slash gives an empty mother's name, yet the line stays shown with its label,
        // unlike a name with no slash at all.
        assertEquals("Mother : ", text(row, R.id.txt_mother_name));
    }

    @Test
    public void aSearchedStudentsMenuReportsTheChosenActionForThatStudent() {
        List<Object[]> actions = new ArrayList<>();
        // The listener records the student and the action number of each call, in order.
        SearchStudentAdapter adapter = new SearchStudentAdapter((view, student, action) -> actions.add(new Object[]{student, action}));
        List<Student> students = items(STUDENTS, Student.class);
        adapter.addItems(students);
        SearchStudentAdapter.ViewHolder holder = bind(adapter, null, 0);

        holder.itemView.findViewById(R.id.btn_dot).performClick();
        // Runs whatever the click posted to the main looper before the popup is looked up.
        shadowMainLooper().idle();
        // The application's shadow keeps the latest popup window that was shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = findList(popup.getContentView());
        assertEquals("Call 9800000011", menu.getAdapter().getItem(0).toString());
        // Position 5 of the menu is reported as action 1, and the attendance button below is
        // reported as action 0.
        menu.performItemClick(null, 5, 0);
        holder.itemView.findViewById(R.id.btn_attandance).performClick();

        assertEquals(2, actions.size());
        // assertSame shows that the listener gets the very Student object from the list, not an
        // equal copy.
        assertSame(students.get(0), actions.get(0)[0]);
        assertEquals(1, actions.get(0)[1]);
        assertEquals(0, actions.get(1)[1]);
    }

    @Test
    public void aWarnedStudentShowsOneBadgePerCardColourWithItsCount() {
        List<StudentProfile> picked = new ArrayList<>();
        StudentWarningListAdapter adapter = new StudentWarningListAdapter(true, (view, student) -> picked.add(student));
        List<StudentProfile> students = items("[{StudentId:11,Name:'Riya Sen',ClassName:'5-A',WCardSummary:["
                + "{Title:'Yellow',HexColor:'#ffffeb3b',CardCount:'3'},{Title:'Red',HexColor:'#fff44336',CardCount:'1'}]},"
                + "{StudentId:12,Name:'Kabir Das',ClassName:'6-B',WCardSummary:[]}]", StudentProfile.class);
        // The adapter gets a copy of the list, but its elements are the same objects, so
        // assertSame below still holds.
        adapter.addItems(new ArrayList<>(students));

        StudentWarningListAdapter.ViewHolder holder = bind(adapter, null, 0);
        assertEquals("Riya Sen", text(holder.itemView, R.id.txt_student_name));
        assertEquals("5-A", text(holder.itemView, R.id.txt_class_name));
        LinearLayout badges = holder.itemView.findViewById(R.id.layoutWCardColor);
        // Shows one badge per WCardSummary entry, each labelled Title(CardCount).
        assertEquals(2, badges.getChildCount());
        assertEquals("Yellow(3)", text(badges.getChildAt(0), R.id.txtColorCount));
        // The badge background is tinted by multiplying with the entry's HexColor, and the two
        // filters are compared with equals.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#fff44336"), PorterDuff.Mode.MULTIPLY),
                badges.getChildAt(1).findViewById(R.id.txtColor).getBackground().getColorFilter());

        CheckBox tick = holder.itemView.findViewById(R.id.checkStudent);
        // Clicking the tick reports that row's student.
        tick.performClick();
        assertSame(students.get(0), picked.get(0));

        bind(adapter, holder, 1);
        // badges and tick still point at the holder's views, so after rebinding to a student with
        // an empty summary the old badges are gone and the tick is cleared.
        assertEquals(0, badges.getChildCount());
        assertFalse(tick.isChecked());
    }

    /**
     * Searches depth-first and returns the first ListView it meets, or null when the tree holds
     * none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
