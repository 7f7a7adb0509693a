// Stand-in for androidx.navigation's Navigation (the served one needs androidx fragments): a small replacement written for this app.
package androidx.navigation;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class Navigation {
    private static final Map<View, NavController> CONTROLLERS = new WeakHashMap<>();

    public static NavController findNavController(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            NavController controller = CONTROLLERS.get(v);
            if (controller != null) {
                return controller;
            }
        }
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }

    public static void setViewNavController(View view, NavController controller) {
        CONTROLLERS.put(view, controller);
    }
}
