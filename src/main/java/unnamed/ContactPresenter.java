/*
 * Sends add and edit requests for a contact to ContactModel and shows each outcome on a
 * RefreshCallback view. Both methods follow one pattern: show loading, then on success hide it and
 * ask the view to refresh, on a server failure show the server's message, and on a transport error
 * call showHint.
 */
package unnamed;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.plantTrees.ContactModel;

public class ContactPresenter extends BasePresenter {

    private RefreshCallback contactView;
    private ContactModel contactModel;

    public ContactPresenter(PermissionView view) {
        // The view must implement RefreshCallback or this cast throws ClassCastException;
        // attachView then registers it with BasePresenter.
        contactView = (RefreshCallback) view;
        attachView(contactView);
        contactModel = new ContactModel(view.getContext());
    }

    /**
     * 添加联系人
     * @param name
     * @param phone
     * @param email
     * @param card
     * @param notes
     */
    public void addContact(String name, String phone, String email, String card, String notes) {
        contactView.showLoading();
        contactModel.addContact(name, phone, email, card, notes, new ApiCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                contactView.hideLoading();
                // No contact data comes back, so the view reloads through onRefresh instead of
                // receiving the saved record.
                contactView.onRefresh();
            }

            @Override
            public void onFailure(Result result) {
                contactView.hideLoading();
                contactView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                contactView.hideLoading();
                contactView.showHint("");
            }

            // onComplete is empty, so each callback above must hide loading on its own.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 编辑联系人
     * @param name
     * @param phone
     * @param email
     * @param card
     * @param notes
     */
    public void editContact(String name, String phone, String email, String card, String notes) {
        contactView.showLoading();
        // Takes the same five fields as addContact and passes no separate id, so which contact
        // gets changed is settled by the model and server.
        contactModel.editContact(name, phone, email, card, notes, new ApiCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                contactView.hideLoading();
                contactView.onRefresh();
            }

            @Override
            public void onFailure(Result result) {
                contactView.hideLoading();
                contactView.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                contactView.hideLoading();
                contactView.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
