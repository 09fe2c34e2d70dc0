/*
 * Fragment that records its nesting depth on attach, so helpers can read it from the delegate
 * object.
 */
package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A fragment that knows its level in the fragment stack (0 for a root fragment, one more for each parent).
 */
public class SupportFragment extends Fragment {

    /** Per-fragment state kept for the helpers. */
    public static class SupportDelegate {
        public int level;
    }

    public final SupportDelegate supportDelegate = new SupportDelegate();

    public SupportDelegate getSupportDelegate() {
        return supportDelegate;
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        // A parent that is not a SupportFragment resets the count: a SupportFragment inside a
        // plain fragment is level 0, and its SupportFragment child is level 1.
        supportDelegate.level = parent instanceof SupportFragment
                ? ((SupportFragment) parent).getSupportDelegate().level + 1 : 0;
    }
}
