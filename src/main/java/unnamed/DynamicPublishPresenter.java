/*
 * Publishes a post with pictures in two requests. publishWithImages uploads the selected photos
 * through an UploadFileModel. Its success callback turns the returned URLs into a JSON array and
 * passes it to publish, which sends the post through PostDynamicModel. The loading indicator is
 * hidden when the upload succeeds and shown again by publish, so it goes away briefly between the
 * two requests. The pictures list is a field shared by every upload and cleared at the start of
 * each successful one.
 */
package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.belvalor.ddmp.bean.MarketSendPicUrl;
import com.belvalor.ddmp.bean.PhotoBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.bean.ResultBean;
import com.belvalor.ddmp.model.PostDynamicModel;
import com.belvalor.ddmp.model.UploadFileModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DynamicPublishPresenter extends BasePresenter {

    private PostDynamicModel model;

    private PublishCallback view;

    /**
     * Holds the URLs from the latest successful upload. It is cleared before it is refilled, so a
     * second publish never carries over pictures from an earlier one.
     */
    private ArrayList<MarketSendPicUrl> pictures = new ArrayList<>();

    public DynamicPublishPresenter(PublishCallback view) {
        this.view = view;
        attachView(view);
        model = new PostDynamicModel(view.getContext());
    }

    /**
     * location and position are passed to publish as its longitude and latitude arguments. type is
     * used only by publish, because the upload request always sends type "market".
     */
    public void publishWithImages(final String type, final String content, final String topic, final ArrayList<PhotoBean> dataList, final String location, final String position) {
        view.showLoading();
        UploadFileModel<ArrayList<PhotoBean>> uploadFile
                = new UploadFileModel<>(view.getContext(), new RequestCallback<ArrayList<PhotoBean>>() {
            @Override
            public void onSuccess(ArrayList<PhotoBean> photoBeenList) {
                view.hideLoading();
                int length = photoBeenList.size();
                pictures.clear();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        String picUrl = photoBeenList.get(i).getUrl();
                        pictures.add(new MarketSendPicUrl(picUrl));
                    }
                }
                Gson gson = new GsonBuilder().create();
                // The TypeToken keeps the generic element type, so Gson writes a JSON array of
                // MarketSendPicUrl objects. An empty upload result produces an empty JSON array.
                Type pictureType = new TypeToken<List<MarketSendPicUrl>>() {
                }.getType();
                String picUrls = gson.toJson(pictures, pictureType);
                Log.e("json", picUrls);
                publish(type, picUrls, content, topic, location, position);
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
        HashMap<String, String> params = new HashMap<>();
        String array = "market";
        params.put("type", array);
        HashMap<String, String[]> files = new HashMap<>();
        // Upload parts are keyed by how many photos have been accepted, not by their index in
        // dataList. For [A (8), B (other), C (8)], files becomes file=A, file1=C and the position
        // string becomes "0,1".
        StringBuilder positionParam = new StringBuilder();
        int count = 0;
        for (int i = 0; i < dataList.size(); i++) {
            PhotoBean photo = dataList.get(i);
            int flag = photo.getStorageLocation();
            // only photos with storage location 8 are uploaded
            if (flag == 8) {
                String[] value = new String[1];
                value[0] = photo.getUrl();
                if (count == 0) {
                    files.put("file", value);
                } else {
                    files.put("file" + count, value);
                }
                if (count != 0) {
                    positionParam.append(",");
                }
                positionParam.append(count);
                count++;
            }
        }
        // If no photo qualifies, files stays empty and position is an empty string, but
        // uploadImage is still called.
        String pos = positionParam.toString();
        params.put("position", pos);
        uploadFile.uploadImage(params, files);
    }

    /**
     * picture is sent to the model exactly as given. When reached from publishWithImages, it is
     * the JSON array string built from the uploaded URLs.
     */
    public void publish(String type, String picture, String content, String topic, String longitude, String latitude) {
        view.showLoading();
        model.dynamicPublish(type, picture, content, topic, longitude, latitude, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                view.onPublishSuccess(resultBean);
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
}
