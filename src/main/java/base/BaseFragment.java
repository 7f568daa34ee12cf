package base;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The base of the app's fragments: binds the fragment's views through its _ViewBinding and
 * unbinds them with the view; the up arrow leaves the screen.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    /** Binds the fields of this fragment to the views of its layout. */
    protected void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    /** Same as bindViews. */
    protected void bindView(View view) {
        bindViews(view);
    }

    /** Leaves the screen as the back key does. */
    protected void navigateUp() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * The back key, offered to the fragment first: true when the fragment handled it (e.g. asked
     * to discard its changes), false to let the activity go back.
     */
    public boolean onBackPressed() {
        return false;
    }

    /** Same as onBackPressed. */
    public boolean handleBackPress() {
        return onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
