package unnamed;

/**
 * The DDC-to-DDB screen; DDCToDDBPresenter drives it as a DDCToDDBRuleCallback.
 */
public interface DDCToDDBView extends DDCToDDBRuleCallback {
}
