/*
 * Uploads identity-verification photos and then records their URLs with the server, reporting
 * through AuthenticationView. Each upload method builds a one-off UploadFileModel whose success
 * callback chains into saveAutPicture, so one call makes two requests and the loading indicator
 * stays up across both. saveAutPicture sends a type code, a comma-joined address string and the
 * card id taken from the user info that the constructor reads from AppPrefs.
 */
package unnamed;

import android.content.Context;

import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.SetResultBean;
import com.belvalor.ddmp.model.AuthenticationModel;
import com.belvalor.ddmp.model.UploadFileModel;

import java.util.ArrayList;
import java.util.HashMap;

public class AuthenticationPresenter extends BasePresenter<AuthenticationView> {
    private AuthenticationView view;
    private final Context context;
    private AuthenticationModel authenticationModel;
    /**
     * Read once in the constructor and reused for the card id in every upload made by this
     * instance.
     */
    private final DDUserInfo userInfo;

    public AuthenticationPresenter(AuthenticationView view, Context context) {
        this.view = view;
        this.context = context;
        authenticationModel = new AuthenticationModel(view.getContext());
        userInfo = AppPrefs.getInstance(context).getUserInfo();
    }


    /**
     * Uploads a single file and, on success, saves the first returned URL with type "2". The
     * upload's onSuccess does not hide loading; saveAutPicture continues the chain and hides it in
     * its own callbacks.
     */
    public void uploadImage(String filePath) {
        view.showLoading();
        UploadFileModel<ArrayList<PhotoBean>> model = new UploadFileModel<>(context, new ApiCallback<ArrayList<PhotoBean>>() {
            @Override
            public void onSuccess(ArrayList<PhotoBean> data) {
                // Reads element 0, so the upload response must contain at least one photo.
                String url = data.get(0).getUrl();
                saveAutPicture("2", url, userInfo.getCard_id());
            }

            @Override
            public void onFail(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
            }

            @Override
            public void onError() {
                view.showHint("");
                view.hideLoading();
            }

            @Override
            public void onComplete() {
            }

        });
        HashMap<String, String> params = new HashMap<>();
        // The file is sent under the key "file", with type "aut" and position "0" as form
        // parameters.
        params.put("type", "aut");
        params.put("position", "0");
        HashMap<String, String[]> files = new HashMap<String, String[]>();
        String[] images = new String[]{filePath};
        files.put("file", images);
        Logger3.logError("file:" + filePath);
        model.uploadImage(params, files);

    }

    /**
     * Uploads only the photos whose storage location is 8, skipping all others. On success it
     * saves the first two returned URLs, joined by a comma, with type "1".
     */
    public void uploadImages(final ArrayList<PhotoBean> photoBeans) {
        view.showLoading();
        UploadFileModel<ArrayList<PhotoBean>> model = new UploadFileModel<>(view.getContext(), new ApiCallback<ArrayList<PhotoBean>>() {
            @Override
            public void onSuccess(ArrayList<PhotoBean> data) {
                // The response must contain at least two photos; the URLs are joined as first +
                // "," + second.
                String url = data.get(0).getUrl() +","+ data.get(1).getUrl();
                saveAutPicture("1", url,userInfo.getCard_id());
            }

            @Override
            public void onFail(Result result) {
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
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "aut");
        HashMap<String, String[]> files = new HashMap<String, String[]>();
        int count = 0;
        StringBuffer position = new StringBuffer();
        // The first matching photo is stored under "file" and later ones under "file1", "file2"
        // and so on, counting matched photos only. For example, if the photos at list indexes 1
        // and 3 have location 8, they are stored as "file" and "file1".
        for (int i = 0; i < photoBeans.size(); i++) {
            PhotoBean bean = photoBeans.get(i);
            String[] images = new String[1];
            if (bean.getStorageLocation() == 8) {
                images[0] = bean.getUrl();
                if (count == 0) {
                    files.put("file", images);
                } else {
                    files.put("file" + count, images);
                }
                if (count != 0) {
                    position.append(",");

                }
                position.append(bean.getPosition());

                count++;
            }
        }
        params.put("position","0,1");
        model.uploadImage(params, files);
    }

    /**
     * Records the uploaded picture addresses for cardId under the given type. On success the
     * server's result text is shown before onSetResult receives the whole bean. Every callback
     * calls hideLoading, which ends the indicator started by the upload method.
     */
    public void saveAutPicture(String type, String address,String cardId) {
        authenticationModel.saveAutPicture(type, address,cardId, new ApiCallback<SetResultBean>() {
            @Override
            public void onSuccess(SetResultBean bean) {
                view.showMessage(bean.getResult());
                view.hideLoading();
                view.onSetResult(bean);
            }

            @Override
            public void onFail(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
            }

            @Override
            public void onError() {
                view.showHint("");
                view.hideLoading();
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }
}
