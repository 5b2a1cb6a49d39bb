package unnamed;

/**
 * The screen a presenter is built with; presenters cast it to their own view interface.
 */
public interface BaseView extends PermissionView {
}
