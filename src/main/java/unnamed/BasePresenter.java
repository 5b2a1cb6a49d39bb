/*
 * Base for presenters that hold their view only through a weak reference, so holding the presenter
 * does not by itself keep the view reachable.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends PermissionView> {
    protected Reference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Clears and drops the reference; a second call finds viewRef null and does nothing.
     */
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /** The name several screens call detachView by. */
    public void detach() {
        detachView();
    }
}
