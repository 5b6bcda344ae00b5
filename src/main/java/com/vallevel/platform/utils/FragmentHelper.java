package com.vallevel.platform.utils;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Keeps several root fragments in one container and shows one of them at a time (tabs): all are
 * added once, the others are hidden.
 */
public class FragmentHelper {

    /**
     * Adds every fragment of the list to the container and shows only the one at showPosition.
     * Fragments already added to the manager are not added twice.
     */
    public void loadMultipleRootFragment(FragmentManager fm, @IdRes int containerId, int showPosition,
                                         List<? extends Fragment> fragments) {
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (!fragment.isAdded()) {
                transaction.add(containerId, fragment, fragment.getClass().getName() + "#" + i);
            }
            if (i == showPosition) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * Shows the given fragment and hides every other fragment of the same manager that shares its
     * container.
     */
    public void showHideFragment(FragmentManager fm, Fragment showFragment) {
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment == showFragment) {
                continue;
            }
            if (fragment.getId() == showFragment.getId() && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        transaction.show(showFragment);
        transaction.commitAllowingStateLoss();
    }
}
