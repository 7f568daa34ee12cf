/*
 * A full-screen dialog titled "Select Grade" that lists Grade items. A tap on a Grade row reports
 * its id, its name and the Grade itself to GradeListener, then dismisses. The list and the
 * listener come from the four-argument constructor. The adapter is built in onCreateView with
 * gradeSelectListener attached.
 */
package ui.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseRecyclerAdapter;

import com.meltarex.R;
import com.meltarex.adapter.GradeTypeAdapter;

import java.util.ArrayList;

import app.model.Grade;

public class GradeDialog extends androidx.fragment.app.DialogFragment {


    private RecyclerView recyclerView;
    private GradeTypeAdapter gradeAdapter;
    private TextView titleView;

    private Context context;

    private GradeListener gradeListener;


    private BaseRecyclerAdapter.OnItemClickListener gradeSelectListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View v, Object item) {
            // The tapped view's adapter position is checked first. RecyclerView returns
            // NO_POSITION for a view it no longer or not yet maps to an item, and such a tap is
            // dropped. Beyond this check, the position is not used.
            int pos = recyclerView.getChildAdapterPosition(v);
            if (pos == RecyclerView.NO_POSITION) return;
            if (item instanceof Grade) {
                // The listener runs before dismiss is called, so it sees the dialog still open.
                gradeListener.onGradeSelected(((Grade) item).getGradeId(), ((Grade) item).getGradeName(), (Grade) item);
                getDialog().dismiss();
            }
        }
    };

    /**
     * Instances made with the no-argument constructor keep this empty list; the four-argument
     * constructor replaces it.
     */
    private ArrayList<Grade> gradeList = new ArrayList<>();

    public GradeDialog() {
    }

    @SuppressLint("ValidFragment")
    public GradeDialog(Context context, String title, ArrayList<Grade> list, GradeListener listener) {
        this.context = context;
        this.gradeListener = listener;
        gradeList = list;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.dialog_grade, container, false);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        titleView = (TextView) rootView.findViewById(R.id.txt_title);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        titleView.setText("Select Grade");
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        gradeAdapter = new GradeTypeAdapter(context);
        gradeAdapter.setItemClickListener(gradeSelectListener);
        gradeAdapter.addItems(gradeList);
        recyclerView.setAdapter(gradeAdapter);
        gradeAdapter.notifyDataSetChanged();
        return rootView;
    }


    public interface GradeListener {
        /**
         * gradeId and gradeName are taken from the same Grade object that is passed as the third
         * argument.
         */
        void onGradeSelected(int gradeId, String gradeName, Grade grade);
    }
}
