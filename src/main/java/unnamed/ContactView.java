package unnamed;

/**
 * The add-contact screen; ContactPresenter drives it as a RefreshCallback.
 */
public interface ContactView extends RefreshCallback {
}
