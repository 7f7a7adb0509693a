// Stand-in for androidx.navigation's NavController (the served one needs androidx fragments): a small replacement written for this app over android.support fragments.
package androidx.navigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

public class NavController {
    private final FragmentManager mFragmentManager;
    private final int mContainerId;
    private final Map<Integer, Class<? extends Fragment>> mActions = new HashMap<>();

    public NavController(FragmentManager fm, int containerId) {
        mFragmentManager = fm;
        mContainerId = containerId;
    }

    public void addAction(int actionId, Class<? extends Fragment> destination) {
        mActions.put(actionId, destination);
    }

    public void navigate(int actionId) {
        Fragment fragment;
        try {
            // An action id never passed to addAction makes the lookup return null and throws
            // NullPointerException, unlike androidx, which throws IllegalArgumentException.
            fragment = mActions.get(actionId).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        mFragmentManager.beginTransaction().replace(mContainerId, fragment).addToBackStack(null).commit();
    }

    public boolean popBackStack() {
        if (mFragmentManager.getBackStackEntryCount() == 0) {
            return false;
        }
        mFragmentManager.popBackStack();
        return true;
    }
}
