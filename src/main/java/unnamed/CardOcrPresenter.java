/*
 * Sends a card image for recognition and stores recognised ID data on the server. recognizeCard
 * posts an image and parses the raw JSON reply itself, showing a dialog that this presenter owns.
 * loadPaperData and savePaperCard go through typed model callbacks and use the view's loading
 * indicator. uploadCardImage chains two requests: it uploads the card photo, then passes the first
 * returned photo URL with the form fields to savePaperCard.
 */
package unnamed;

import okhttp3.Request;
import okhttp3.Response;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.bean.CardDetailsBean;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.bean.TakeCardResponseBean;
import com.belvalor.ddmp.model.CardOcrModel;
import com.belvalor.ddmp.model.UploadFileModel;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class CardOcrPresenter extends BasePresenter {

    private final CardDataListener cardOcrView;
    /**
     * Used for the loading dialog and the upload model; the OCR model takes the view's context
     * instead.
     */
    private final Context context;
    private final CardOcrModel cardOcrModel;
    /**
     * Created on the first showLoadingDialog call and reused for later requests.
     */
    private LoadingDialog loadingDialog;

    public CardOcrPresenter(CardDataListener cardOcrView, Context context) {
        this.cardOcrView = cardOcrView;
        attachView(this.cardOcrView);
        this.context = context;
        cardOcrModel = new CardOcrModel(cardOcrView.getContext());
    }

    public void recognizeCard(String imagePath) {
        showLoadingDialog();

        // The reply arrives through a raw OkHttp callback rather than a typed RequestCallback, so
        // the body must be parsed here.
        cardOcrModel.postNetUtils(imagePath, new HttpClientHelper.ResponseCallback() {
            @Override
            public void success(Request request, Response response) {
                dismissLoadingDialog();

                // parseCardResponse returns null when reading the body fails, and that null
                // reaches onCardListLoaded unchanged.
                TakeCardResponseBean dataBean = parseCardResponse(response);
                //解析名片识别的响应
                cardOcrView.onCardListLoaded(dataBean);
            }

            @Override
            public void failed(Request request, IOException e) {
                dismissLoadingDialog();

                ToastUtils2.showToast("名片识别失败");
                cardOcrView.onNoCardData();
            }
        });
    }

    //解析名片识别的响应
    private TakeCardResponseBean parseCardResponse(Response response) {
        // Reads the body as a string, which consumes it, and maps it onto TakeCardResponseBean
        // through a TypeToken; an IOException while reading is printed and null is returned.
        Gson gson = new Gson();
        Type jsonType = new TypeToken<TakeCardResponseBean>() {
        }.getType();
        TakeCardResponseBean dataBeanList = null;
        try {
            dataBeanList = gson.fromJson(response.body().string(), jsonType);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dataBeanList;
    }

    /**
     * 请求证件的数据
     *
     * @param cardType
     * @param cardNumber
     */
    public void loadPaperData(String cardType, String cardNumber) {
        // The card type and number are forwarded to the model unchanged; each outcome callback
        // also hides the loading state itself, in addition to onFinish.
        cardOcrView.showLoading();
        cardOcrModel.getPaperData(cardType, cardNumber, new RequestCallback<CardDetailsBean>() {
            @Override
            public void onSuccess(CardDetailsBean data) {
                cardOcrView.onCardDetailLoaded(data);
                cardOcrView.hideLoading();
            }

            @Override
            public void onError() {
                cardOcrView.showHint("");
                cardOcrView.hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                // On failure the toast shows the result's code, not its message.
                ToastUtils2.showToast(result.getCode());
                cardOcrView.hideLoading();
            }

            @Override
            public void onFinish() {
                cardOcrView.hideLoading();
            }
        });
    }

    /**
     * 上传证件图片
     *
     * @param name
     * @param sex
     * @param nation
     * @param birthday
     * @param address
     * @param cardNum
     * @param police
     * @param validDate
     * @param url
     */
    public void uploadCardImage(final String name,
                                final String sex,
                                final String nation,
                                final String birthday,
                                final String address,
                                final String cardNum,
                                final String police,
                                final String validDate,
                                String url) {
        cardOcrView.showLoading();

        UploadFileModel uploadFileModel = new UploadFileModel<>(context, new RequestCallback<ArrayList<PhotoBean>>() {
            @Override
            public void onSuccess(ArrayList<PhotoBean> data) {
                // Only the first photo's URL is stored; an empty result list makes get(0) throw
                // IndexOutOfBoundsException.
                savePaperCard(name, sex, nation, birthday, address, cardNum, police, validDate, data.get(0).getUrl());
            }

            @Override
            public void onError() {
                cardOcrView.showHint("");
                cardOcrView.hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                cardOcrView.showMessage(result.getMsg());
                cardOcrView.hideLoading();
            }

            @Override
            public void onFinish() {
                cardOcrView.hideLoading();
            }
        });

        HashMap<String, String> mapArray = new HashMap<>();

        // The upload is sent with the fixed form fields type=card and position=0, alongside one
        // file entry keyed file.
        mapArray.put("type", "card");
        mapArray.put("position", "0");

        HashMap<String, String[]> mapFile = new HashMap<>();
        // The single given url is wrapped in a one-element array because the file map holds a
        // String array per key.
        String[] file = {url};
        mapFile.put("file", file);

        uploadFileModel.uploadImage(mapArray, mapFile);
    }

    /**
     * 保存证件数据到服务器
     *
     * @param name
     * @param sex
     * @param nation
     * @param birthday
     * @param address
     * @param cardNum
     * @param police
     * @param validDate
     * @param url
     */
    public void savePaperCard(String name,
                              String sex,
                              String nation,
                              String birthday,
                              String address,
                              String cardNum,
                              String police,
                              String validDate,
                              String url) {
        // Unlike the other request methods, this one does not call showLoading itself.
        cardOcrModel.savePaperCard(name, sex, nation, birthday, address, cardNum, police, validDate, url, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                cardOcrView.onCardRecognized(data);
            }

            @Override
            public void onError() {
                cardOcrView.showHint("");
                cardOcrView.hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                ToastUtils2.showToast(result.getMsg());
                cardOcrView.hideLoading();
            }

            @Override
            public void onFinish() {
                cardOcrView.hideLoading();
            }
        });
    }

    /**
     * 界面销毁时调用: closes the dialog and lets go of the view.
     */
    public void release() {
        // Works even when no dialog was ever created, because dismissLoadingDialog checks for
        // null.
        dismissLoadingDialog();
        detachView();
    }

    private void showLoadingDialog() {
        // Both branches call show(); only the first call creates the dialog with the presenter's
        // context, so repeated calls reuse one instance instead of stacking dialogs.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        // Does nothing until showLoadingDialog has created the dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
