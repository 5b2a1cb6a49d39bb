/*
 * Marks itself changed, then notifies observers, because notifyObservers does nothing unless the
 * changed flag is set.
 */
package unnamed;

import java.util.Observable;

public class ChangeNotifier extends Observable {

    public void notifyChanged() {
        setChanged();
        notifyObservers();
    }
}
