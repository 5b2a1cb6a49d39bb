package unnamed;

/**
 * An address list screen; AddressPresenter gives it only loading state and messages.
 */
public interface AddressListView extends PermissionView {
}
