/*
 * A full-screen dialog fragment that lists TeacherClass2 items and reports the tapped class
 * through ClassListListener. Which of two click listeners the adapter gets is fixed once in
 * onCreateView. With a non-empty filterText, the callback also receives a class name. The
 * four-argument constructor leaves filterText at its empty default, so only the id callback fires.
 * classType is passed to ClassListDialogAdapter.
 */
package ui.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseRecyclerAdapter;

import com.meltarex.R;
import com.meltarex.adapter.ClassListDialogAdapter;

import java.util.ArrayList;

import app.model.TeacherClass2;

public class ClassListDialog extends androidx.fragment.app.DialogFragment {


    /**
     * Defaults to empty, so instances from the no-argument or four-argument constructor use
     * plainSelectListener. TextUtils.isEmpty also treats a null passed to the five-argument
     * constructor as empty.
     */
    private String filterText = "";


    /**
     * Dismisses, then reports only the class id. Taps on items that are not TeacherClass2 are
     * ignored.
     */
    private BaseRecyclerAdapter.OnItemClickListener plainSelectListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View v, Object item) {
            if (item instanceof TeacherClass2) {
                getDialog().dismiss();
                classListener.onClassItemSelected(((TeacherClass2) item).getClassId());
            }
        }
    };

    private BaseRecyclerAdapter.OnItemClickListener namedSelectListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View v, Object item) {
            if (item instanceof TeacherClass2) {
                getDialog().dismiss();
                // The reported name joins the class name and section with a dash. For example,
                // name "5" and section "B" give "5-B".
                classListener.onClassItemWithNameSelected(((TeacherClass2) item).getClassId(), ((TeacherClass2) item).getName()+"-"+((TeacherClass2) item).getSection());
            }
        }
    };

    private Context context;

    private ClassListListener classListener;

    private ArrayList<TeacherClass2> classList;

    private int classType;

    public ClassListDialog() {
    }

    @SuppressLint("ValidFragment")
    public ClassListDialog(Context context, ArrayList<TeacherClass2> categories, int classType, String filterText, ClassListListener listener) {
        this.context = context;
        this.classListener = listener;
        classList = categories;
        this.classType = classType;
        this.filterText = filterText;
    }

    @SuppressLint("ValidFragment")
    public ClassListDialog(Context context, ArrayList<TeacherClass2> categories, int classType, ClassListListener listener) {
        this.context = context;
        this.classListener = listener;
        classList = categories;
        this.classType = classType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.layout_filter_dialog, container, false);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView title = (TextView) rootView.findViewById(R.id.txt_title);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        title.setText(getString(R.string.class_name));
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // classType is handed to the adapter, and its effect lies there.
        ClassListDialogAdapter adapter = new ClassListDialogAdapter(context, classType);
        // with a filter text the listener also reports the class name and section
        adapter.setItemClickListener(TextUtils.isEmpty(filterText) ? plainSelectListener : namedSelectListener);
        // A null list becomes an empty one, so addItems always gets a list.
        if (classList == null) {
            classList = new ArrayList<>();
        }
        adapter.addItems(classList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return rootView;
    }

    /**
     * Each tap calls exactly one of these methods, chosen when the view was created.
     */
    public interface ClassListListener {
        void onClassItemSelected(int classId);
        void onClassItemWithNameSelected(int classId, String className);
    }
}
