package unnamed;

/**
 * A card list screen that CardPresenter accepts; it adds no callbacks.
 */
public interface CardListView extends PermissionView {
}
