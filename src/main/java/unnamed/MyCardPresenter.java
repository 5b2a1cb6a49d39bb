/*
 * Connects a business-card screen to two network models: MyBusinessCardModel for card data, SMS
 * codes, edits, likes and the top image, and NetworkMarketModel for collecting and unfollowing
 * cards. Most public methods show or hide the CardActionListener's loading indicator and turn
 * request outcomes into listener callbacks. Each upload builds a fresh UploadFileModel with a
 * parameter map and a map of file paths. A single-photo upload chains into a second request that
 * submits the uploaded URL. The image helpers load a circular picture with Glide and fetch a
 * bitmap on a worker thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.weltelio.basetool.library.function.selectImage.ItemEntity;
import com.belvalor.ddmp.bean.CardDetailsBean;
import com.belvalor.ddmp.bean.GiveLikeBean;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.MyBusinessCardModel;
import com.belvalor.ddmp.model.NetworkMarketModel;
import com.belvalor.ddmp.model.UploadFileModel;

import java.util.ArrayList;
import java.util.HashMap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class MyCardPresenter extends BasePresenter<CardActionListener> {

    private MyBusinessCardModel cardModel;
    private NetworkMarketModel marketModel;
    private CardActionListener view;

    public MyCardPresenter(CardActionListener view) {
        this.view = view;
        // Both models are built from the listener's context and then given it again through
        // with(), so the listener must already supply a context at construction.
        cardModel = new MyBusinessCardModel(view.getContext());
        cardModel.with(view.getContext());
        marketModel = new NetworkMarketModel(view.getContext());
        marketModel.with(view.getContext());
        attachView(this.view);
    }

    public void loadCardDetails(String cardId, String type) {
        view.showLoading();
        // Every callback calls hideLoading, so whichever one the model invokes clears the
        // indicator. If onComplete also follows success or failure, hideLoading simply runs twice.
        cardModel.getData(cardId, type, new RequestCallback<CardDetailsBean>() {
            @Override
            public void onSuccess(CardDetailsBean data) {
                view.hideLoading();
                view.onOwnCardDetails(data);
            }

            @Override
            public void onFailure(Result response) {
                view.hideLoading();
                view.showMessage(response.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showHint("");
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    public void requestSmsCode(String phone) {
        view.showLoading();
        // Here loading is cleared only in onComplete. On success the message carried in the result
        // is shown, then onPhotosChanged is called on the listener.
        cardModel.getSmsCode(phone, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.showMessage(data.msg);
                view.onPhotosChanged();
            }

            @Override
            public void onFailure(Result response) {
                view.showMessage(response.getMsg());
            }

            @Override
            public void onError() {
                view.showHint("");
            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });
    }

    /**
     * 上传图片文件, 成功后提交其地址
     */
    public void uploadPhotoFile(String phone, ItemEntity photo, RequestCallback<String> callback) {
        view.showLoading();
        // The upload chains into a second request. The first PhotoBean of the upload response goes
        // to uploadPhoto, which submits its URL with the phone and hands the caller's callback to
        // cardModel. An empty response list makes get(0) throw IndexOutOfBoundsException. This
        // method clears loading only on failure or error.
        UploadFileModel uploadModel = new UploadFileModel<>(view.getContext(), new RequestCallback<ArrayList<PhotoBean>>() {
            @Override
            public void onSuccess(ArrayList<PhotoBean> data) {
                uploadPhoto(phone, data.get(0), callback);
            }

            @Override
            public void onFailure(Result errResponse) {
                view.showMessage(errResponse.getMsg());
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

        // The upload is sent as one picture of type pic at position 0, with the chosen image's
        // path under the key file.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "pic");
        params.put("position", "0");
        HashMap<String, String[]> files = new HashMap<>();
        String[] arr = {photo.getPath()};
        files.put("file", arr);
        uploadModel.uploadImage(params, files);
    }

    /**
     * 上传相册（图片）
     *
     * @param photoList 需要上传的图片
     * @param callback  请求回调
     */
    public void uploadAlbumPhotos(ArrayList<PhotoBean> photoList, RequestCallback callback) {
        view.showLoading();
        // The caller's callback receives the upload result directly. This method shows the loading
        // indicator but never hides it.
        UploadFileModel uploadModel = new UploadFileModel<>(view.getContext(), callback);
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "album");
        HashMap<String, String[]> files = new HashMap<>();
        int index = 0;
        StringBuffer positions = new StringBuffer();
        // Only qualifying photos get file entries. Their keys are file, file1, file2 and so on in
        // upload order, and the position string lists their positions, comma-separated, in the
        // same order. Example: three photos at positions 1, 2 and 4, where only the first and
        // third have storage location 8, give the keys file and file1 and the position string 1,4.
        // When no photo qualifies, the file map is empty and the position list has no entries.
        for (int i = 0; i < photoList.size(); i++) {
            PhotoBean localFile = photoList.get(i);
            String[] filePaths = new String[1];
            // 只上传storageLocation为8的图片
            if (localFile.getStorageLocation() == 8) {
                filePaths[0] = localFile.getUrl();
                // index counts only qualifying photos, not loop iterations, so the keys stay
                // consecutive even when photos are skipped.
                if (index == 0) {
                    files.put("file", filePaths);
                } else {
                    files.put("file" + index, filePaths);
                }
                if (index != 0) {
                    positions.append(",");
                }
                positions.append(localFile.getPosition());
                index++;
            }
        }
        params.put("position", positions.toString());
        uploadModel.uploadImage(params, files);
    }

    /**
     * 上传视频文件
     */
    public void uploadVideo(String videoPath, RequestCallback<ArrayList<PhotoBean>> callback) {
        view.showLoading();
        // One file is sent under the key file with an empty parameter map. The result goes
        // straight to the caller's callback, and loading is not hidden here.
        UploadFileModel uploadModel = new UploadFileModel<>(view.getContext(), callback);
        HashMap<String, String> param = new HashMap<>();
        HashMap<String, String[]> files = new HashMap<>();
        String[] arr = {videoPath};
        files.put("file", arr);
        uploadModel.uploadVideo(param, files);
    }

    //提交已上传图片的地址
    private void uploadPhoto(String phone, PhotoBean avatarFileInfo, RequestCallback<String> callback) {
        // The caller's callback is passed straight to the model, so the caller, not this
        // presenter, receives the outcome of the submit.
        cardModel.uploadPhoto(phone, avatarFileInfo.getUrl(), callback);
    }

    public void loadCircleImage(Context context, String imgUrl, ImageView imageView) {
        // asBitmap forces a Bitmap result that setResource can wrap, and centerCrop fills the view
        // before the drawable is made circular.
        Glide.with(context).load(imgUrl).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap loadedImage) {
                // Overriding setResource shows a circular RoundedBitmapDrawable in place of the
                // plain bitmap.
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), loadedImage);
                drawable.setCircular(true);
                imageView.setImageDrawable(drawable);
            }
        });
    }

    public void saveCard(String phone, String cardInfo) {
        // No loading indicator is shown here, yet every callback hides it. On success a fixed save
        // message is shown and onCardReset is called.
        cardModel.editCard(phone, cardInfo, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.showMessage("保存成功");
                view.onCardReset();
                view.hideLoading();
            }

            @Override
            public void onFailure(Result response) {
                view.showMessage(response.getMsg());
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

    /**
     * 点赞
     */
    public void likeCard(String phone) {
        // The result bean goes to onGiveLike. No loading indicator is shown or hidden.
        cardModel.zan(phone, new RequestCallback<GiveLikeBean>() {
            @Override
            public void onSuccess(GiveLikeBean data) {
                view.onGiveLike(data);
            }

            @Override
            public void onFailure(Result response) {
                view.showMessage(response.getMsg());
            }

            @Override
            public void onError() {
                view.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 收藏
     */
    public void collectCard(String phone) {
        // parseInt requires phone to be a decimal integer string within int range; otherwise
        // NumberFormatException is thrown before any request is made. The remark is sent empty,
        // and success calls onVideosChanged.
        marketModel.collection(Integer.parseInt(phone), "", new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.onVideosChanged();
            }

            @Override
            public void onFailure(Result response) {
                view.showMessage(response.getMsg());
            }

            @Override
            public void onError() {
                view.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void unfollowCard(String phone) {
        // This has the same integer-parse requirement as collectCard. Success calls showEmptyView.
        marketModel.unfollowCard(Integer.parseInt(phone), new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.showEmptyView();
            }

            @Override
            public void onFailure(Result response) {
                view.showMessage(response.getMsg());
            }

            @Override
            public void onError() {
                view.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public void loadBitmapInBackground(final Context context, final String url) {
        // The blocking load runs on a new thread, so onBitmapReady is invoked on that thread
        // rather than the main thread, and the listener must switch threads before touching views.
        // A null bitmap is dropped with no callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageUtils2.loadBitmapFromUrl(context, url);
                if (bitmap != null) {
                    view.onBitmapReady(bitmap);
                }
            }
        }).start();
    }

    public void uploadTopImage(ItemEntity photo) {
        view.showLoading();
        // On success the loading indicator stays shown and the first uploaded PhotoBean goes to
        // onTopPhotoSelected; failure and error hide it. An empty response list makes get(0)
        // throw.
        UploadFileModel uploadModel = new UploadFileModel<>(view.getContext(), new RequestCallback<ArrayList<PhotoBean>>() {
            @Override
            public void onSuccess(ArrayList<PhotoBean> data) {
                view.showLoading();
                view.onTopPhotoSelected(data.get(0));
            }

            @Override
            public void onFailure(Result errResponse) {
                view.showMessage(errResponse.getMsg());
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
        // This uses the same single-file layout as uploadPhotoFile, but with the type top_pic.
        params.put("type", "top_pic");
        params.put("position", "0");
        HashMap<String, String[]> files = new HashMap<>();
        String[] arr = {photo.getPath()};
        files.put("file", arr);
        uploadModel.uploadImage(params, files);
    }

    public void setTopImage(String phone, final String imageUrl) {
        // This method does not show loading itself but hides it on success, failure and error,
        // which also clears an indicator left shown by uploadTopImage's success path. Success
        // passes the same imageUrl that was sent to showStatus.
        cardModel.setTopImage(phone, imageUrl, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                view.hideLoading();
                view.showStatus(imageUrl);
            }

            @Override
            public void onFailure(Result response) {
                view.hideLoading();
                view.showMessage(response.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showHint("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
