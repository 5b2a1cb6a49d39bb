/*
 * Changes the user's picture in two requests. ImageUploader sends the file and returns its URL,
 * then uploadAvatar sends that URL to the server through UploadPhotoModel. The loading indicator
 * is shown once in uploadImage and stays up across both steps; whichever step ends the chain hides
 * it.
 */
package unnamed;

import com.belvalor.ddmp.bean.CustumerData;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.UploadFileInfo;
import com.belvalor.ddmp.model.UploadPhotoModel;

public class UploadPhotoPresenter extends BasePresenter {

    private UploadPhotoView view;
    private UploadPhotoModel uploadPhotoModel;

    /**
     * The view must implement UploadPhotoView or the cast throws.
     */
    public UploadPhotoPresenter(BaseView aview) {
        view = (UploadPhotoView) aview;
        super.attachView(view);
        uploadPhotoModel = new UploadPhotoModel(aview.getContext());
    }

    public void uploadImage(String filePath) {
        view.showLoading();
        // Only result code 10000 continues to the second step, and any other code ends the chain
        // with the server's message. Example: a reply with code 10000 and URL u calls
        // uploadAvatar(u) while the indicator is still shown.
        ImageUploader.getInstance().uploadImage(view.getContext(), filePath, new ImageUploader.UploadCallback() {
            @Override
            public void onSuccess(UploadFileInfo uploadFileInfo) {
                if (uploadFileInfo.getResult().getCode() == 10000) {
                    String imagePath = uploadFileInfo.getData().getUrl();
                    uploadAvatar(imagePath);
                } else {
                    view.hideLoading();
                    view.showMessage(uploadFileInfo.getResult().getMsg());
                }
            }

            @Override
            public void onFailure() {
                view.hideLoading();
                view.showMessage("上传图片失败");
            }
        });
    }

    /**
     * 上传地址到服务器
     */
    public void uploadAvatar(String path) {
        // Shows no indicator of its own. When reached from uploadImage it hides the indicator
        // shown there, and the server's CustumerData goes to onHeadpicUploaded.
        uploadPhotoModel.uploadPhoto(path, new RequestCallback<CustumerData>() {
            @Override
            public void onSuccess(CustumerData data) {
                view.hideLoading();
                view.onHeadpicUploaded(data);
            }

            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showMessage("上传头像失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
