/*
 * Finds or creates one headless fragment per activity and returns the ImmersionController it
 * supplies. get tags the fragment with tagPrefix plus the activity's identity hash. It sends
 * FragmentActivity instances to the support fragment manager and all others to the platform one.
 * commitAllowingStateLoss adds the fragment later, so a new fragment is kept in a pending map
 * keyed by its fragment manager, and a second lookup before the commit runs reuses it. A message
 * posted to the main-thread handler removes that entry afterwards.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.SupportRequestManagerFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 辅助类，通过无界面的 Fragment 为给定的 {@link Activity} 创建和检索 {@link ImmersionController}。
 */
public class RequestManagerRetriever implements Handler.Callback {
    public String tagPrefix = ImmersionController.class.getName();
    /**
     * 使用 SingletonHolder 可以让此容器按需加载（即延迟加载）
     */
    public static RequestManagerRetriever getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        public static final RequestManagerRetriever instance = new RequestManagerRetriever();

        private SingletonHolder() {
        }

        public static RequestManagerRetriever getInstance() {
            return instance;
        }
    }

    private RequestManagerRetriever() {
    }

    /**
     * Throws NullPointerException carrying errorMessage when reference is null. get uses this to
     * reject a null activity.
     */
    public static <T> void checkNotNull(@Nullable T reference, @NonNull String errorMessage) {
        Objects.requireNonNull(reference, errorMessage);
    }
    /**
     * Pending adds for RequestManagerFragments.
     */
    public final Map<FragmentManager, LegacyBarFragment> pendingRequestManagers = new HashMap<>();

    /**
     * Pending adds for SupportRequestManagerFragment.
     */
    public final Map<androidx.fragment.app.FragmentManager, SupportRequestManagerFragment> pendingSupportRequestManagers =
            new HashMap<>();

    /**
     * Main thread handler to handle cleaning up pending fragment maps.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), this);

    public ImmersionController get(Activity activity) {
        checkNotNull(activity, "activity is null");
        // The identity hash keeps tags distinct for each activity instance: the full
        // ImmersionController class name followed by a number such as 123456.
        String tag = tagPrefix + System.identityHashCode(activity);
        if (activity instanceof FragmentActivity) {
            return getSupportRequestManagerFragment(((FragmentActivity) activity).getSupportFragmentManager(), tag).o(activity);
        } else {
            return getRequestManagerFragment(activity.getFragmentManager(), tag).get(activity);
        }
    }

    public final LegacyBarFragment getRequestManagerFragment(FragmentManager fm, String tag) {
        return findOrCreateRequestManagerFragment(fm, tag, false);
    }

    /**
     * Looks first in the fragment manager by tag, then in the pending map, and only then creates a
     * new fragment. With isParentVisible true nothing is created: a missing fragment gives null,
     * and an existing one is removed and null is returned. Only the false path, which
     * getRequestManagerFragment uses, returns a fragment.
     */
    public final LegacyBarFragment findOrCreateRequestManagerFragment(FragmentManager fm, String tag, boolean isParentVisible){
        LegacyBarFragment current = (LegacyBarFragment) fm.findFragmentByTag(tag);
        if (current == null) {
            current = pendingRequestManagers.get(fm);
            if (current == null) {
                if (isParentVisible){
                    return null;
                }
                current = new LegacyBarFragment();
                pendingRequestManagers.put(fm, current);
                fm.beginTransaction().add(current, tag).commitAllowingStateLoss();
                // The removal message is queued on the main looper after the commit. The pending
                // entry is therefore dropped only after the transaction has had its turn and the
                // tag lookup can find the fragment.
                handler.obtainMessage(ID_REMOVE_FRAGMENT_MANAGER, fm).sendToTarget();
            }
        }
        if (isParentVisible) {
            fm.beginTransaction().remove(current).commitAllowingStateLoss();
            return null;
        }
        return current;
    }

    public final SupportRequestManagerFragment getSupportRequestManagerFragment(androidx.fragment.app.FragmentManager fm, String tag) {
        return findOrCreateSupportRequestManagerFragment(fm, tag, false);
    }

    /**
     * Follows the same lookup, pending-map and removal steps as
     * findOrCreateRequestManagerFragment, but for the support fragment manager.
     */
    public final SupportRequestManagerFragment findOrCreateSupportRequestManagerFragment(androidx.fragment.app.FragmentManager fm, String tag, boolean isParentVisible) {
        SupportRequestManagerFragment current = (SupportRequestManagerFragment) fm.findFragmentByTag(tag);
        if (current == null) {
            current = pendingSupportRequestManagers.get(fm);
            if (current == null) {
                if (isParentVisible) {
                    return null;
                }
                current = new SupportRequestManagerFragment();
                pendingSupportRequestManagers.put(fm, current);
                fm.beginTransaction().add(current, tag).commitAllowingStateLoss();
                handler.obtainMessage(ID_REMOVE_SUPPORT_FRAGMENT_MANAGER, fm).sendToTarget();
            }
        }
        if (isParentVisible) {
            fm.beginTransaction().remove(current).commitAllowingStateLoss();
            return null;
        }
        return current;
    }

    /**
     * Message codes that tell handleMessage which pending map to clear. message.obj carries the
     * fragment manager that serves as the map key.
     */
    private static final int ID_REMOVE_FRAGMENT_MANAGER = 1;
    private static final int ID_REMOVE_SUPPORT_FRAGMENT_MANAGER = 2;

    @Override
    public boolean handleMessage(Message message) {
        // Returning false for any other code lets Handler fall back to its own handleMessage.
        boolean handled = true;
        switch (message.what) {
            case ID_REMOVE_FRAGMENT_MANAGER:
                pendingRequestManagers.remove((FragmentManager) message.obj);
                break;
            case ID_REMOVE_SUPPORT_FRAGMENT_MANAGER:
                pendingSupportRequestManagers.remove((androidx.fragment.app.FragmentManager) message.obj);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }
}
