/*
 * Presenter base that holds its permission view weakly so the view can be reclaimed.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class WeakViewPresenter<V extends PermissionView> {
    /**
     * Null until attachView; get() may also return null later, so callers must check.
     */
    protected Reference<V> viewRef;
    public void attachView(V view) {
        viewRef=new WeakReference<>(view);
    }
}
