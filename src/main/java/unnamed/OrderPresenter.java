/*
 * Holds an OrderView and an OrderModel built from its context, both set only when the argument is
 * an OrderView.
 */
package unnamed;

import com.belvalor.ddmp.model.OrderModel;

public class OrderPresenter extends BasePresenter {
    private OrderView view;
    private OrderModel model;

    public <T> OrderPresenter(T view) {
        if (view instanceof OrderView) {
            this.view = (OrderView) view;
            model = new OrderModel(this.view.getContext());
        }
    }
}
