// Stand-in for Fragmentation's FragmentationMagician (me.yokeyword:fragmentationx-core, not served
// here): reads a FragmentManager's active fragments.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentationMagician {
    /** The fragments the manager currently holds (added ones, in order). */
    public static List<Fragment> getActiveFragments(FragmentManager fragmentManager) {
        return new ArrayList<>(fragmentManager.getFragments());
    }
}
