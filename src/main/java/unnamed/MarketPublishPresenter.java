/*
 * Publishes a market post in two steps. publishWithPhotos uploads the selected images through
 * UploadFileModel, turns the returned URLs into a JSON array, and hands it to publish. publish
 * sends the title, images JSON, content, search keyword and coordinates through
 * MarketSendDynamicModel. picUrls is a field that is cleared and refilled from each successful
 * upload result.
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
import com.belvalor.ddmp.model.MarketSendDynamicModel;
import com.belvalor.ddmp.model.UploadFileModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Title: MarketPublishPresenter.java <br>
 * Description: MarketPublishPresenter <br>
 */

public class MarketPublishPresenter extends BasePresenter {
    private MarketSendDynamicModel model;
    private PublishView view;
    // 图片URL JSON转换类
    private ArrayList<MarketSendPicUrl> picUrls = new ArrayList<>();

    public MarketPublishPresenter(PublishView view) {
        this.view = view;

        attachView(view);
        model = new MarketSendDynamicModel(view.getContext());
    }

    /**
     * 发表一个动态(带图片)
     *
     * @param title   标题
     * @param content 动态内容
     * @param search  搜索关键字
     * @param photos  图片列表
     * @param lng     经度
     * @param lat     纬度
     */
    public void publishWithPhotos(final String title, final String content,
                                  final String search, ArrayList<PhotoBean> photos,
                                  final String lng, final String lat) {
        view.showLoading();

        // This local model shadows the field of the same name. The upload uses this local, while
        // publish, called from onSuccess, uses the MarketSendDynamicModel field.
        UploadFileModel model = new UploadFileModel<ArrayList<PhotoBean>>(view.getContext(), new RequestCallback<ArrayList<PhotoBean>>() {
            @Override
            public void onSuccess(ArrayList<PhotoBean> beans) {
                view.hideLoading();

                int count = beans.size();
                picUrls.clear();

                if(count > 0) {
                    for(int i=0; i<count; i++) {
                        String url = beans.get(i).getUrl();
                        picUrls.add(new MarketSendPicUrl(url));
                    }
                }

                Gson gson = new GsonBuilder().create();;
                Type type = new TypeToken<List<MarketSendPicUrl>>(){}.getType();
                // Serialises the URLs as a JSON array of MarketSendPicUrl objects. An empty upload
                // result gives an empty array, and publish still runs.
                String pics = gson.toJson(picUrls, type);

                Log.e("json", pics);
                publish(title, pics, content, search, lng, lat);
            }

            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onError() {
                view.hideLoading();
            }
        });

        // 指定类型
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "market");

        // 指定图片参数
        HashMap urlParams = new HashMap<>();

        // 循环添加上传参数
        String position = "";
        String key = "";
        StringBuilder builder = new StringBuilder();
        int index = 0;
        // Only photos with storage location 8 are sent, each wrapped in a one-element String
        // array. The first is keyed "file" and the rest "file1", "file2" and so on. Example: four
        // photos whose locations are 8, something else, 8, 8 produce keys file, file1, file2 and
        // position "0,1,2". Positions count uploaded photos, not indexes in the photos list.
        for(int i=0; i<photos.size(); i++) {
            PhotoBean bean = photos.get(i);
            String[] str = new String[1];

            if(bean.getStorageLocation() == 8) {
                // 存放URL地址
                str[0] = bean.getUrl();
                if(index == 0) {
                    key = "file";
                } else {
                    key = "file" + index;
                }
                urlParams.put(key, str);

                // 存放Position值
                if(index != 0) {
                    builder.append(",");
                }
                builder.append(index);

                // 自增
                index++;
            }
        }
        position = builder.toString();

        // 存放图片索引值
        params.put("position", position);

        // The upload runs even when no photo matched; in that case position is an empty string and
        // urlParams has no entries.
        model.uploadImage(params, urlParams);
    }

    /**
     * 发表一个动态
     *
     * @param title   标题
     * @param imgs    图片列表
     * @param content 动态内容
     * @param search  搜索关键字
     * @param lng     经度
     * @param lat     纬度
     */
    public void publish(String title, String imgs, String content, String search,
                        String lng, String lat) {
        view.showLoading();
        // Each callback hides loading. publish can also be called directly with a ready-made
        // images JSON string.
        model.blogPublish(title, imgs, content, search, lng, lat, new RequestCallback<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                view.onPublishSuccess(result);
                view.hideLoading();
            }

            @Override
            public void onFailure(Result result) {
                view.showMessage(result.getMsg());
                view.hideLoading();
            }

            @Override
            public void onFinish() {
                view.hideLoading();
            }

            @Override
            public void onError() {
                view.hideLoading();
            }
        });
    }
}
