package unnamed;

/**
 * Marks the main screen, the view that MainLifePresenter is built with; it declares no callbacks of its own.
 */
public interface ViewStateListener extends BaseView {
}
