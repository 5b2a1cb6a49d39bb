/*
 * Adds, shows and hides support-library fragments. Each fragment's container id and two flags are
 * kept in its arguments Bundle under args_id, args_is_hide and args_is_add_stack. initFragments
 * stores these values first, and performTransaction reads them back to add each fragment into its
 * container. showFragment and hideFragment rewrite the flag and then run a one-step transaction.
 * Every call commits its own transaction with commitAllowingStateLoss, so a commit made after the
 * activity saved its state is accepted but may be lost on restore.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class FragmentHelper {
    private static final int TYPE_ADD = 2;
    private static final int TYPE_SHOW = 4;
    private static final int TYPE_REMOVE = 6;
    private static final int TYPE_REPLACE = 8;
    private static final int TYPE_HIDE = 10;
    private static final int TYPE_HIDE_SHOW = 12;

    /**
     * 初始化所有Fragment
     * 显示showIndex对应的，隐藏其余的并将Fragment添加到FragmentManager中
     * 设置每个 Fragment 参数，说明显示或者隐藏，是否加入到栈中
     *
     * @param childFragments 所有Fragment的集合
     * @return showIndex对应的Fragment
     */
    public static Fragment initFragments(FragmentManager manager, List<Fragment> childFragments,
                                         int showIndex, int containerViewId) {
        //配置所有的Fragment
        for (int i = 0; i < childFragments.size(); i++) {
            Fragment fragment = childFragments.get(i);
            // Null entries are skipped but still count as positions, so showIndex refers to
            // indexes in the original list.
            if (fragment == null) continue;

            //设置参数,将containerViewId参数传入Args中便于后续获取
            //判断当前的Fragment是显示还是隐藏
            //判断当前的Fragment是否加入到Stack队列中
            putArgs(fragment, new Args(containerViewId,
                    showIndex == i, false));

            // The second Args value is true only at showIndex, and TYPE_ADD hides a fragment when
            // that value is false, so only the showIndex fragment stays visible. The stack flag is
            // false, so nothing goes on the back stack.
            performTransaction(manager, null, fragment, TYPE_ADD);
        }

        // May return null if that entry is null; a showIndex outside the list throws
        // IndexOutOfBoundsException.
        return childFragments.get(showIndex);
    }


    /**
     * hide Fragment 并将参数中的数据取出，修改hide值，然后再设置到Fragment中
     */
    public static Fragment hideFragment(Fragment showFragment) {
        // readArgs gives null when there are no arguments or the stored id is 0; the Bundle is
        // then left unchanged and only the hide transaction runs.
        Args args = readArgs(showFragment);
        if (args != null) {
            putArgs(showFragment, new Args(args.id, false, args.isAddToStack));
        }

        return performTransaction(showFragment.getFragmentManager(), null, showFragment, TYPE_HIDE);
    }

    public static void hideAll(FragmentManager fragmentManager) {

        final List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Null entries in the manager's list are skipped.
            if (fragment != null) {
                hideFragment(fragment);
            }
        }

    }

    public static void hideAllExceptRequestManager(FragmentManager fragmentManager) {

        final List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null) {
                // Skips fragments whose class name contains SupportRequestManagerFragment, the
                // headless fragment Glide attaches to track request lifecycles.
                if (!fragment.getClass().getName().contains("SupportRequestManagerFragment")) {
                    hideFragment(fragment);
                }
            }
        }
    }

    /**
     * show Fragment 并将参数中的数据取出，修改hide值，然后再设置到Fragment中
     */
    public static Fragment showFragment(Fragment showFragment) {
        Args args = readArgs(showFragment);
        if (args != null) {
            putArgs(showFragment, new Args(args.id, true, args.isAddToStack));
        }

        return performTransaction(showFragment.getFragmentManager(), null, showFragment, TYPE_SHOW);
    }

    private static Fragment performTransaction(FragmentManager manager, Fragment fromFragment, Fragment toFragment, int opType) {
        // Every caller in this class passes null as fromFragment, so this returns null only when
        // toFragment is null too.
        if (fromFragment == toFragment) {
            return null;
        }

        //将tag修改成fragment的name
        final String tag = toFragment.getClass().getName();

        //获取args类
        Bundle args = toFragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        //获取设置的容器id
        int containerId = args.getInt("args_id");
        //是否显示的状态
        boolean isHide = args.getBoolean("args_is_hide");
        //是否加入到栈中
        boolean isAddToStack = args.getBoolean("args_is_add_stack");


        // A toFragment without arguments is read with default values (id 0, flags false). The
        // tag is the class name, so two fragments of one class share a tag.
        FragmentTransaction ts = manager.beginTransaction();

        // opType chooses the operation; the TYPE_HIDE_SHOW branch uses fromFragment, which must
        // then be non-null.
        switch (opType) {
            case TYPE_ADD:
                ts.add(containerId, toFragment, tag);

                // args_is_hide holds true for the fragment meant to be visible, so a false value
                // hides the fragment in the same transaction that adds it.
                if (!isHide) {
                    ts.hide(toFragment);
                }
                if (isAddToStack) {
                    ts.addToBackStack(tag);
                }
                break;
            case TYPE_HIDE:
                ts.hide(toFragment);
                break;
            case TYPE_HIDE_SHOW:
                ts.hide(fromFragment).show(toFragment);
                break;
            case TYPE_SHOW:
                ts.show(toFragment);
                break;
            case TYPE_REPLACE:
                // replace removes the fragments already in containerId before adding toFragment.
                ts.replace(containerId, toFragment, tag);
                if (isAddToStack) {
                    ts.addToBackStack(tag);
                }
                break;
            case TYPE_REMOVE:
                ts.remove(toFragment);
                break;
            default:
                break;
        }

        ts.commitAllowingStateLoss();

        return toFragment;
    }

    /**
     * A Bundle is created and attached only when none exists, so keys stored by other code are
     * kept and only these three are overwritten.
     */
    private static void putArgs(Fragment fragment, Args args) {
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            fragment.setArguments(arguments);
        }

        arguments.putInt("args_id", args.id);
        arguments.putBoolean("args_is_hide", args.isHide);
        arguments.putBoolean("args_is_add_stack", args.isAddToStack);

    }

    private static Args readArgs(@NonNull Fragment fragment) {

        Bundle args = fragment.getArguments();

        // An id of 0 counts as no stored Args, because getInt returns 0 for a missing key.
        if (args == null || args.getInt("args_id") == 0) {
            return null;
        }

        final int id = args.getInt("args_id");
        final boolean isHide = args.getBoolean("args_is_hide");
        final boolean isAddStack = args.getBoolean("args_is_add_stack");

        return new Args(id, isHide, isAddStack);
    }


    /**
     * 记录 Fragment 的数据存储，用作展示和隐藏的参数
     */
    static class Args {

        /**
         * Container view id used by add and replace.
         */
        int id;
        /**
         * True for the fragment meant to be visible.
         */
        boolean isHide;
        /**
         * When true, add and replace put the transaction on the back stack under the class-name
         * tag.
         */
        boolean isAddToStack;

        Args(int id, boolean isHide, boolean isAddToStack) {
            this.id = id;
            this.isHide = isHide;
            this.isAddToStack = isAddToStack;
        }

        @Override
        public String toString() {
            return "Args{" +
                    "id=" + id +
                    ", isShow=" + isHide +
                    ", isAddStack=" + isAddToStack +
                    '}';
        }
    }
}
