package unnamed;

/**
 * The paper card check screen; AuthenticationPresenter uploads its photos.
 */
public interface PhotoUploadView extends AuthenticationView {
}
