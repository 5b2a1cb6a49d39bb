/*
 * Submits user feedback in two steps. uploadPhotosAndSubmit uploads the selected photos, and its
 * success callback joins the returned URLs and calls submitFeedBack with the text and contact
 * details. submitFeedBack can also be called directly and reports the server's result text and
 * bean back to the view. The view's loading indicator is shown once at the start of the upload and
 * hidden in every callback of both requests.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.belvalor.ddmp.bean.DDUserInfo;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.SetResultBean;
import com.belvalor.ddmp.model.FeedBackModel;
import com.belvalor.ddmp.model.UploadFileModel;

import java.util.ArrayList;
import java.util.HashMap;

public class FeedBackPresenter extends BasePresenter<FeedBackView> {

    private FeedBackView feedBackView;
    private FeedBackModel feedBackModel;
    private final Context context;
    /**
     * Read from the stored login bean once, when the presenter is built.
     */
    private final DDUserInfo dangdang;

    public FeedBackPresenter(FeedBackView feedBackView, Context context) {
        this.feedBackView = feedBackView;
        this.context = context;

        feedBackModel = new FeedBackModel(feedBackView.getContext());

        dangdang = AppPrefs.getInstance(context).getLoginBean().getDangdang();
    }

    //上传照片
    public void uploadPhotosAndSubmit(final String feedCentent,
                                      final String email,
                                      final String tel,
                                      ArrayList<PhotoBean> photoLists) {
        feedBackView.showLoading();

        UploadFileModel uploadFileModel = new UploadFileModel<>(feedBackView.getContext(), new RequestCallback<ArrayList<PhotoBean>>() {
            @Override
            public void onSuccess(ArrayList<PhotoBean> beans) {
                feedBackView.hideLoading();
                // Joins the URLs with commas and no trailing comma: URLs a and b give "a,b", a
                // single URL gives just that URL, and an empty list gives an empty string.
                int size = beans.size();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(beans.get(i).getUrl());
                }
                String picUrls = sb.toString();
                Log.e("数组", picUrls);

                // The uploaded URLs are sent with the type "advice", the same type used in the
                // upload form.
                submitFeedBack(feedCentent, picUrls, email, tel, "advice");
            }

            @Override
            public void onError() {
                feedBackView.hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                feedBackView.showMessage(result.getMsg());
                feedBackView.hideLoading();
            }

            @Override
            public void onFinish() {
                feedBackView.hideLoading();
            }
        });

        HashMap<String, String> mapArray = new HashMap<>();
        mapArray.put("type", "advice");

        HashMap<String, String[]> mapFile = new HashMap<>();
        StringBuffer sb = new StringBuffer();
        int k = 0;
        // Only photos whose storage location is 8 are uploaded; others are skipped. k counts the
        // uploaded photos and keys them file, file1, file2 and so on, while position lists those
        // indices. For photos [A(8), B(other), C(8)], mapFile becomes {file: [A], file1: [C]} and
        // position becomes "0,1".
        for (int i = 0; i < photoLists.size(); i++) {
            PhotoBean photoBean = photoLists.get(i);
            // Each key holds a one-element array with that photo's URL.
            String[] file = new String[1];
            if (photoBean.getStorageLocation() == 8) {
                file[0] = photoBean.getUrl();
                if (k == 0) {
                    mapFile.put("file", file);
                } else {
                    mapFile.put("file" + k, file);
                }
                if (k != 0) {
                    sb.append(",");
                }
                sb.append(k);

                k++;
            }
        }
        mapArray.put("position", sb.toString());

        uploadFileModel.uploadImage(mapArray, mapFile);
    }


    public void submitFeedBack(String feedCentent,
                               String photos,
                               String tel,
                               String email,
                               String type) {

        feedBackModel.comitFeedBack(feedCentent, photos, tel, email, type, new RequestCallback<SetResultBean>() {
            @Override
            public void onSuccess(SetResultBean data) {
                // The server's result text is shown before the view receives the whole bean.
                feedBackView.showMessage(data.getResult());
                feedBackView.hideLoading();

                feedBackView.onFeedBackResult(data);
            }

            @Override
            public void onError() {
                feedBackView.showHint("");
                feedBackView.hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                feedBackView.showMessage(result.getMsg());
                feedBackView.hideLoading();
            }

            @Override
            public void onFinish() {
                feedBackView.hideLoading();
            }
        });
    }
}
