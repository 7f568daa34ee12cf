package base;

import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/** The base of the app's fragments: binds the fields and clicks of its _ViewBinding. */
public abstract class BaseFragment extends Fragment {

    /** Binds this fragment's views and click handlers in the inflated layout. */
    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }
}
