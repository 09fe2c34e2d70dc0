/*
 * Looks up SupportFragment instances in a FragmentManager, either through its back stack, where
 * entry names double as fragment tags, or through the active fragment list from
 * FragmentationMagician. Every scan runs from the newest item down to the oldest, so the most
 * recently added match wins. Lookups by level compare against each fragment's support delegate,
 * with 0 meaning any level. The casts to T are unchecked.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentationMagician;

import java.util.ArrayList;
import java.util.List;

public class SupportFragmentHelper {

    private SupportFragmentHelper() {
    }

    public static <T extends SupportFragment> T findFragmentInBackStack(Class<T> className, String tag, FragmentManager fm) {
        int count = fm.getBackStackEntryCount();
        // With tag null and className a.b.Foo, the search looks for a back-stack entry named
        // "a.b.Foo" and then for a fragment tagged with that same name.
        String page = (tag == null ? className.getName() : tag);
        for (int i = count - 1; i >= 0; i--) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            if (page.equals(entry.getName())) {
                Fragment parent = fm.findFragmentByTag(entry.getName());
                if (parent instanceof SupportFragment) {
                    return (T) parent;
                }
            }
        }
        return null;
    }

    public static <T extends SupportFragment> T findFragmentByClass(FragmentManager fm, Class<T> className) {
        return findFragmentByClassAndTag(className, null, fm);
    }

    public static <T extends SupportFragment> T findFragmentByClassAndTag(Class<T> className, String tag, FragmentManager fm) {
        Fragment parent;
        if (tag == null) {
            List<Fragment> fragments = FragmentationMagician.getActiveFragments(fm);
            if (fragments == null) return null;
            int size = fragments.size();
            for (int i = size - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                // Matches the exact class name, so a subclass of className is not returned.
                if ((fragment instanceof SupportFragment) && fragment.getClass().getName().equals(className.getName())) {
                    return (T) fragment;
                }
            }
            parent = null;
        } else {
            // With a tag, the fragment is returned without any class check.
            parent = fm.findFragmentByTag(tag);
            if (parent == null) return null;
        }
        return (T) parent;
    }

    public static SupportFragment findTopFragment(FragmentManager fm) {
        return findTopChildFragment(fm, null);
    }

    public static SupportFragment findTopChildFragment(FragmentManager fm, SupportFragment parentActiveChild) {
        SupportFragment topChild = parentActiveChild;
        List<Fragment> docs = FragmentationMagician.getActiveFragments(fm);
        if (docs == null) return topChild;
        int size = docs.size();
        for (int i = size - 1; i >= 0; i--) {
            Fragment child = docs.get(i);
            if (child instanceof SupportFragment) {
                // A fragment counts as on top only if it is resumed, not hidden and user-visible;
                // the search then descends into its child manager. Example: if visible A hosts
                // visible B and B has no qualifying child, the result is B. If nothing qualifies
                // at the first level, the result is parentActiveChild, which is null for
                // findTopFragment.
                if (child.isResumed() && !child.isHidden() && child.getUserVisibleHint()) {
                    return findTopChildFragment(child.getChildFragmentManager(), (SupportFragment) child);
                }
            }
        }
        return topChild;
    }

    public static SupportFragment findBackStackFragment(FragmentManager fm) {
        return findBackStackFragmentAtLevel(fm, 0);
    }

    public static SupportFragment findBackStackFragmentAtLevel(FragmentManager fm, int level) {
        int count = fm.getBackStackEntryCount();
        for (int i = count - 1; i >= 0; i--) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            Fragment fragment = (fm.findFragmentByTag(entry.getName()));
            if (!(fragment instanceof SupportFragment)) continue;
            SupportFragment supportFragment = (SupportFragment) fragment;
            // Level 0 returns the newest SupportFragment on the back stack; any other level
            // returns the newest one whose delegate level equals it.
            if (level == 0) return supportFragment;
            if (level == supportFragment.getSupportDelegate().level) return supportFragment;
        }
        return null;
    }

    public static SupportFragment findParentFragment(Fragment leaf) {
        FragmentManager fm = leaf.getFragmentManager();
        if (fm == null) return null;
        List<Fragment> docs = FragmentationMagician.getActiveFragments(fm);
        if (docs == null) return null;
        // A leaf absent from the list gives index -1, so the loop does not run and null is
        // returned.
        int index = docs.indexOf(leaf);
        for (int i = index - 1; i >= 0; i--) {
            Fragment fragment = docs.get(i);
            if (fragment instanceof SupportFragment) {
                return (SupportFragment) fragment;
            }
        }
        return null;
    }

    public static SupportFragment findActiveFragment(FragmentManager fm) {
        return findActiveFragmentAtLevel(fm, 0);
    }

    public static SupportFragment findActiveFragmentAtLevel(FragmentManager fm, int level) {
        List<Fragment> docs = FragmentationMagician.getActiveFragments(fm);
        if (docs == null) return null;
        int size = docs.size();
        for (int i = size - 1; i >= 0; i--) {
            Fragment child = docs.get(i);
            if (!(child instanceof SupportFragment)) continue;
            SupportFragment supportFragment = (SupportFragment) child;
            if (level == 0) return supportFragment;
            if (level == supportFragment.getSupportDelegate().level) return supportFragment;
        }
        return null;
    }

    public static List<Fragment> getFragmentsAbove(FragmentManager fm, String tag, boolean skip) {
        Fragment tagedFragment = fm.findFragmentByTag(tag);
        List<Fragment> visible = new ArrayList<>();
        List<Fragment> fragments = FragmentationMagician.getActiveFragments(fm);
        if (fragments == null) return visible;
        int count = fragments.size();
        int index = -1;
        for (int i = count - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            // Example with active list [A, B, C] and the tag on B: skip true sets index 1 and
            // returns [C, B], while skip false sets index 2 and returns [C]. With the tag on C and
            // skip false, index 3 is out of range and the result is empty.
            if (tagedFragment == fragment) {
                if (skip) index = i;
                else {
                    index = i + 1;
                    if (index >= count) index = -1;
                }
                break;
            }
        }
        if (index == -1) return visible;
        for (int i = count - 1; i >= index; i--) {
            Fragment fragment = fragments.get(i);
            // Only fragments that have a view are returned, ordered from the newest down.
            if (fragment != null && fragment.getView() != null) visible.add(fragment);
        }
        return visible;
    }
}
