package unnamed;

/**
 * Row clicks of the personal dynamics home page.
 */
public interface BodyListener extends OnDynamicBodyListener {
}
