/*
 * Drives a company-card screen: loading the card, uploading album images or a video, saving edits
 * and syncing, with each result reported to a CompanyCardView. Loading, modifying and syncing go
 * through one CompanyCardModel. Each upload builds its own UploadFileModel around a callback and
 * then passes it a parameter map and a file map keyed by form field name. Every request shows
 * loading at its start. The load call hides it only in onFinish, while the other calls hide it in
 * their failure, error and success branches.
 */
package unnamed;

import com.belvalor.ddmp.bean.CompanyCardBean;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.CompanyCardModel;
import com.belvalor.ddmp.model.UploadFileModel;

import java.util.ArrayList;
import java.util.HashMap;

public class CompanyCardPresenter extends BasePresenter {
    private CompanyCardView view;
    private CompanyCardModel companyCardModel;

    public CompanyCardPresenter(CompanyCardView v) {
        view = v;
        companyCardModel = new CompanyCardModel(v.getContext());
        attachView(view);
    }

    public void loadCompanyCard() {
        // Unlike the other requests, this one hides the indicator only in onFinish, so failure and
        // success only forward the message or the bean.
        view.showLoading();
        companyCardModel.getCompanyCardInfo(new HttpCallback<CompanyCardBean>() {

            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                view.showHint("");
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onSuccess(CompanyCardBean bean) {
                view.onCompanyCardLoaded(bean);
            }
        });
    }

    /**
     * 上传企业名片图片
     *
     * @param photoList
     */
    public void uploadImages(ArrayList<PhotoBean> photoList) {
        view.showLoading();

        UploadFileModel fileModel = new UploadFileModel<>(view.getContext(), new HttpCallback<ArrayList<PhotoBean>>() {
            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showHint("");
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ArrayList<PhotoBean> photoBeans) {
                view.hideLoading();
                view.onImagesUploaded(photoBeans);
            }
        });
        HashMap<String, String> paramsMap = new HashMap<>();
        // The type parameter marks the upload as album images.
        paramsMap.put("type", "album");
        HashMap<String, String[]> fileMap = new HashMap<>();

        // dealUrl counts the photos selected so far. It decides both the next file field name and
        // whether a comma is needed before the next position.
        int dealUrl = 0;
        StringBuffer positionSb = new StringBuffer();
        for (int i = 0; i < photoList.size(); i++) {
            PhotoBean photoBean = photoList.get(i);
            //第一个用file，之后依次用file1、file2……
            if (photoBean.getStorageLocation() == 8) {//位置为8
                String[] value = new String[1];
                value[0] = photoBean.getUrl();
                // Example: qualifying photos at positions 2, 5 and 7 become fields file, file1 and
                // file2, and the position parameter becomes "2,5,7", so the nth file lines up with
                // the nth position.
                if (dealUrl == 0) {
                    fileMap.put("file", value);
                } else {
                    fileMap.put("file" + dealUrl, value);
                }
                if (dealUrl != 0) {
                    positionSb.append(",");
                }
                positionSb.append(photoBean.getPosition());
                dealUrl++;
            }
        }
        // If no photo qualifies, position is an empty string and the file map is empty, but the
        // upload is still sent.
        paramsMap.put("position", positionSb.toString());
        fileModel.uploadImage(paramsMap, fileMap);
    }

    /**
     * 上传企业名片视频
     *
     * @param url
     */
    public void uploadVideo(String url) {
        view.showLoading();

        UploadFileModel fileModel = new UploadFileModel<>(view.getContext(), new HttpCallback<ArrayList<PhotoBean>>() {
            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showHint("");
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ArrayList<PhotoBean> photoBeans) {
                view.hideLoading();
                view.onVideoUploaded(photoBeans);
            }
        });
        HashMap<String, String> paramsMap = new HashMap<>();
        HashMap<String, String[]> fileMap = new HashMap<>();
        // The given url is the only entry, sent under the field name file with no extra
        // parameters. The result arrives as a list of PhotoBean, like the image upload.
        String[] value = new String[1];
        value[0] = url;
        fileMap.put("file", value);
        fileModel.uploadVideo(paramsMap, fileMap);
    }


    /**
     * 修改企业名片
     *
     * @param personalCard
     */
    public void modifyCompany(String personalCard) {
        // The card data arrives already serialized as a string and is passed on as is. Success
        // only signals the view and does not pass on the returned bean.
        view.showLoading();
        companyCardModel.companyModify(personalCard, new HttpCallback<ResultBean>() {
            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showHint("");
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResultBean bean) {
                view.hideLoading();
                view.onModifySuccess();
            }
        });
    }

    /**
     * 同步名片
     */
    public void syncCard() {
        // As in modifyCompany, success discards the ResultBean and only calls onSyncSuccess.
        view.showLoading();
        companyCardModel.syncCard(new HttpCallback<ResultBean>() {
            @Override
            public void onFailure(Result result) {
                view.hideLoading();
                view.showMessage(result.getMsg());
            }

            @Override
            public void onError() {
                view.hideLoading();
                view.showHint("");
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(ResultBean bean) {
                view.hideLoading();
                view.onSyncSuccess();
            }
        });
    }
}
