/*
 * A full-screen dialog fragment titled "Class Filter" that lists Category items. The constructor
 * takes the categories, the current category id and a listener. onCreateView gives the id to
 * ClassCategoryDialogAdapter together with the list and attaches adapterListener. On a Category
 * tap, that listener closes the dialog and passes the category id to ClassFilterListener.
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

import butterknife.ButterKnife;

import com.meltarex.R;
import com.meltarex.adapter.ClassCategoryDialogAdapter;

import java.util.ArrayList;

import app.model.Category;

public class ClassFilterDialog extends androidx.fragment.app.DialogFragment {


    private String categoryName;


    private int categoryId;



    /**
     * Taps are filtered by type, so a tap on any item that is not a Category does nothing. Dismiss
     * is requested before the callback runs. filterListener is set only by the five-argument
     * constructor.
     */
    private BaseRecyclerAdapter.OnItemClickListener adapterListener = new BaseRecyclerAdapter.SimpleItemClickListener() {
        @Override
        public void onItemClick(View v, Object item) {
            if (item instanceof Category) {
                getDialog().dismiss();
                filterListener.onClassSelected(((Category) item).getCategoryId());
            }
        }
    };

    private Context context;

    private ClassFilterListener filterListener;

    private ArrayList<Category> categoryList;

    public ClassFilterDialog() {
    }

    @SuppressLint("ValidFragment")
    public ClassFilterDialog(Context context, ArrayList<Category> categories, int categoryId, String categoryName, ClassFilterListener listener) {
        this.context = context;
        this.filterListener = listener;
        this.categoryId=categoryId;
        this.categoryName=categoryName;
        categoryList=categories;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.layout_filter_dialog, container, false);
        ButterKnife.bind(this, rootView);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setTitle("");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView title = (TextView) rootView.findViewById(R.id.txt_title);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        title.setText("Class Filter");
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The current category id goes to the adapter along with the list. What the adapter does
        // with it is decided there.
        ClassCategoryDialogAdapter adapter = new ClassCategoryDialogAdapter(context, categoryId);

        // A null list becomes an empty one, so addItems always gets a list and the dialog shows no
        // rows.
        if (categoryList==null){
            categoryList=new ArrayList<>();
        }
        adapter.addItems(categoryList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setItemClickListener(adapterListener);
        return rootView;
    }



    public interface ClassFilterListener {
        /**
         * classId is the tapped category's getCategoryId value, not its position in the list.
         */
        void onClassSelected(int classId);
    }
}
