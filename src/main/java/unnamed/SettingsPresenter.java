/*
 * Loads the settings screen data, applies setting edits, and binds and unbinds accounts through
 * SetModel, passing results to a SettingView. Edits, binds and unbinds also write to AppPrefs
 * through the caller's context. The changed-setting flag becomes true on success and false on
 * failure or error, and a successful edit of a known key stores its display flag. Each request
 * hides the loading indicator in all four callbacks.
 */
package unnamed;

import android.content.Context;

import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.SetAllData;
import com.belvalor.ddmp.bean.SetResultBean;
import com.belvalor.ddmp.model.SetModel;

/**
 * effect: 设置数据获取的逻辑
 */

public class SettingsPresenter extends BasePresenter<SettingView> {
    private SettingView view;
    private SetModel setModel;
    /**
     * This is the context passed in by the caller and is used only for AppPrefs. The model is
     * built from the view's own context instead.
     */
    private final Context context ;

    public SettingsPresenter(SettingView view,Context context) {
        this.context = context;
        this.view  = view;
        // The constructor stores the view and builds the model, but does not call attachView.
        setModel = new SetModel(view.getContext());
    }

    public void loadSetData() {
        view.showLoading();
        // SetAllData is passed to onSettingsLoaded before the indicator is hidden; failures show
        // the server message.
        setModel.getData(new RequestCallback<SetAllData>() {
            @Override
            public void onSuccess(SetAllData data) {
                view.onSettingsLoaded(data);
                view.hideLoading();

            }

            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();

            }

            @Override
            public void onError() {
                view.hideLoading();

            }

            @Override
            public void onComplete() {
                view.hideLoading();


            }
        });
    }

    /**
     *  实现设置的编辑功能
     */
    public void editSet(final String key, final String value,String cost) {
        view.showLoading();
        setModel.userEditSet(key, value, cost, new RequestCallback<SetResultBean>() {
            @Override
            public void onSuccess(SetResultBean data) {
                // The key is passed back with the result so the view can tell which setting the
                // response answers.
                view.onEditResult(data,key);
                view.hideLoading();
                //同步最新设置
                if (key.equals("phone")){
                    AppPrefs.getInstance(context).setShowPhone(value.equals("1"));
                }else if(key.equals("wechat")){
                    AppPrefs.getInstance(context).setShowWechatNum(value.equals("1"));
                }else if(key.equals("visit")){
                    AppPrefs.getInstance(context).setShowVisitNum(value.equals("1"));
                }else if(key.equals("love")){
                    AppPrefs.getInstance(context).setShowLove(value.equals("1"));
                }else if(key.equals("is_open")){
                    AppPrefs.getInstance(context).setShowRmMarket(value.equals("1"));
                }else if(key.equals("is_showColleague")){
                    AppPrefs.getInstance(context).setShowMPopupAds(value.equals("1"));
                }
                // Set for every successful edit, including edits with unknown keys.
                AppPrefs.getInstance(context).setChangeSetting(true);


            }

            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
                AppPrefs.getInstance(context).setChangeSetting(false);

            }

            @Override
            public void onError() {
                view.hideLoading();
                AppPrefs.getInstance(context).setChangeSetting(false);

            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * 绑定账号
     */
    public void attachAccount(String type, String cost, String token) {
        view.showLoading();
        // type, cost and token go to the model unchanged. The result reaches the view through
        // onBindResult, the same view callback that removeAccount uses.
        setModel.doAttache(type, cost, token, new RequestCallback<SetResultBean>() {
            @Override
            public void onSuccess(SetResultBean data) {
                view.onBindResult(data);
                view.hideLoading();
                AppPrefs.getInstance(context).setChangeSetting(true);

            }

            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
                AppPrefs.getInstance(context).setChangeSetting(false);

            }

            @Override
            public void onError() {
                view.hideLoading();
                AppPrefs.getInstance(context).setChangeSetting(false);

            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });

    }

    /**
     *  解绑账号
     */
    public void removeAccount(String type, String cost) {
        view.showLoading();
        setModel.doRemove(type, cost, new RequestCallback<SetResultBean>() {
            @Override
            public void onSuccess(SetResultBean data) {
                // Unbinding also reports through onBindResult and sets the changed-setting flag
                // the same way a bind does.
                view.onBindResult(data);
                view.hideLoading();
                AppPrefs.getInstance(context).setChangeSetting(true);

            }

            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
                AppPrefs.getInstance(context).setChangeSetting(false);
            }

            @Override
            public void onError() {
                view.hideLoading();
                AppPrefs.getInstance(context).setChangeSetting(false);

            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

}
