/*
 * Loads chat information and a card QR-code image for one of two kinds of view, and sends the
 * loading indicator to whichever view the constructor received. loadChatInfo passes the model's
 * bean straight to the ChatInfoView. loadMineCardCode first asks the card-code model for an image
 * URL; downloadBitmap then fetches and decodes that image on a new thread and reports the bitmap
 * or the failure to the ChatInfoView. Every request shares showLoading and hideLoading, which
 * prefer chatView over chatListView.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belvalor.ddmp.bean.ChatInfoBean;
import com.belvalor.ddmp.bean.MineCardCodeBean;
import com.belvalor.ddmp.bean.Result;
import com.belvalor.ddmp.model.ChatModel;
import com.belvalor.ddmp.model.MineCardCodeModel;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class ChatInfoPresenter extends BasePresenter {
    /**
     * The constructor's instanceof checks set at most one of chatView and chatListView and leave
     * the other null, which is why the chat-info callbacks check chatView before using it.
     */
    ChatInfoView chatView;
    ChatContentView chatListView;
    ChatModel chatModel;
    private MineCardCodeModel mineCardCodeModel;

    /**
     * A view of neither type leaves both fields null, so showLoading and hideLoading do nothing;
     * the models are still built from the view's Context.
     */
    public ChatInfoPresenter(PermissionView v){
        if (v instanceof ChatInfoView){
            chatView = (ChatInfoView) v;
        }else if (v instanceof ChatContentView){
            chatListView = (ChatContentView) v;
        }
        chatModel = new ChatModel(v.getContext());
        mineCardCodeModel=new MineCardCodeModel(v.getContext());
    }

    public void loadChatInfo(String id){
        // Loading is shown before the request and hidden again on every callback path. A failure
        // message or a loaded bean is forwarded only when a ChatInfoView was given.
        showLoading();
        chatModel.getChatInfo(id, new HttpCallback<ChatInfoBean>() {
            @Override
            public void onFailure(Result result) {
                if (chatView != null){
                    chatView.showMessage(result.getMsg());
                }
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(ChatInfoBean bean) {
                if (chatView != null){
                    chatView.onChatInfoLoaded(bean);
                }
                hideLoading();
            }
        });
    }
    public void loadMineCardCode(String uid) {
        showLoading();
        mineCardCodeModel.getMineCardCode(uid, new HttpCallback<MineCardCodeBean>() {
            @Override
            public void onFailure(Result result) {
                chatView.showMessage(result.getMsg());
                hideLoading();
            }

            @Override
            public void onError() {
                hideLoading();
            }

            @Override
            public void onFinish() {
                hideLoading();
            }

            @Override
            public void onSuccess(final MineCardCodeBean bean) {
                // Success does not hide loading here; downloadBitmap hides it in its finally block
                // once the image has been fetched or has failed.
                downloadBitmap(bean.getImg_url());
            }
        });
    }
    private void downloadBitmap(final String imageUrl) {
        // The fetch runs on a new thread, so the network read stays off the caller's thread and
        // the view callbacks below are invoked from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                BufferedInputStream bis = null;
                try {
                    URL url = new URL(imageUrl);
                    URLConnection conn = url.openConnection();
                    ((HttpURLConnection) conn).setRequestProperty("Accept-Encoding", "identity");
                    int length = conn.getContentLength();
                    conn.connect();
                    is = conn.getInputStream();
                    // content length is -1 when the server does not send it
                    bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
                    // decodeStream returns null instead of throwing when the bytes are not a
                    // decodable image, so the view can receive a null bitmap.
                    final Bitmap bm = BitmapFactory.decodeStream(bis);


                    chatView.onCardQrCodeLoaded(bm);
                } catch (Exception e) {
                    // Any exception is reported as a load failure, including a malformed URL, a
                    // non-HTTP connection failing the cast, and an I/O error.
                    e.printStackTrace();
                    chatView.onCardQrCodeLoadFailed();
                } finally {
                    try {
                        // The raw stream is closed before its buffered wrapper; an IOException
                        // from the first close skips the second.
                        if (is != null) is.close();
                        if (bis != null) bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Loading is hidden on every outcome of the download.
                    hideLoading();
                }
            }
        }).start();
    }

    void showLoading(){
        // chatView takes priority, so a ChatContentView gets the indicator only when no
        // ChatInfoView was set.
        if (chatView != null){
            chatView.showLoading();
        }else if (chatListView != null){
            chatListView.showLoading();
        }
    }

    void hideLoading(){
        if (chatView != null){
            chatView.hideLoading();
        }else if (chatListView != null){
            chatListView.hideLoading();
        }
    }
}
