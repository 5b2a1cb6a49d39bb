package unnamed;

/**
 * Screen of UserLevelInfoPresenter.
 */
public interface UserLevelInfoView extends UserLevelCallback {
}
