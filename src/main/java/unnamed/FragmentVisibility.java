/*
 * Adds fragments hidden into a container and then shows one, or hides and shows fragments, all
 * through one switch. Each operation commits its own transaction with commitAllowingStateLoss.
 * Hide and show pass -1 as the container id because only the add branch reads it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class FragmentVisibility {
    private static final int OP_ADD = 222;
    private static final int OP_HIDE = 444;
    private static final int OP_SHOW = 555;

    public static void showOnlyAt(FragmentManager fragmentManager,
                                  List<Fragment> fragments, int showIndex, int container) {

        // add all first
        for (Fragment fragment : fragments) {
            applyOperation(fragmentManager, OP_ADD, fragment, container);
        }

        // Runs after every add has been committed; a showIndex outside the list throws
        // IndexOutOfBoundsException.
        applyOperation(fragmentManager, OP_SHOW, fragments.get(showIndex), container);
    }

    public static void hideAll(FragmentManager fragmentManager) {
        final List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            applyOperation(fragmentManager, OP_HIDE, fragment, -1);
        }
    }

    public static void showFragment(FragmentManager fragmentManager, Fragment fragment) {
        applyOperation(fragmentManager, OP_SHOW, fragment, -1);
    }

    public static void applyOperation(FragmentManager fm, int op, Fragment fragment,
                                      int containerViewId) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        switch (op) {
            case OP_ADD:
                // Added without a tag and hidden in the same transaction, so the fragment stays
                // invisible until OP_SHOW.
                fragmentTransaction.add(containerViewId, fragment);
                fragmentTransaction.hide(fragment);
                break;
            case OP_HIDE:
                fragmentTransaction.hide(fragment);
                break;
            case OP_SHOW:
                fragmentTransaction.show(fragment);
                break;
        }
        // An op matching no case still commits an empty transaction.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
