/*
 * Gives the screens' listeners one static call that forwards a NavDirections action to a
 * NavController. The class holds no state and cannot be instantiated.
 */
package app.navigation;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;

/** The screens' navigation step: the listeners hand a fragment's NavController and the action here. */
public final class NavigationExtensions {
    private NavigationExtensions() {
    }

    public static void navigate(NavController navController, NavDirections directions) {
        navController.navigate(directions);
    }
}
