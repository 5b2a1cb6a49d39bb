/*
 * Shows an image message as a thumbnail sized from the message's recorded dimensions, with the
 * width clamped between a fifth and a quarter of the screen width. bind first sizes the view and
 * sets a placeholder, then tags the view with the expected local path. It then either loads that
 * path directly or has the IM SDK download the thumbnail into it, and the tag check drops a
 * download that finishes after the holder was rebound to another message. A click opens a
 * one-photo viewer, and a long press reports the image's screen position for a context menu.
 */
package com.belvalor.ddmp.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.MessageData;
import com.belvalor.ddmp.bean.PhotoBean;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.ImageLoader2;
import unnamed.PicClickListener;
import unnamed.ThemeManager;

public class ChatPicHolder extends ChatBaseHolder {

    private final List<String> loadingPaths = new ArrayList<>();
    private Context context;
    private ImageView imageView;
    private int maxWidth;
    private int minWidth;

    /**
     * The width bounds come from the screen width once per holder, e.g. 270 and 216 px on a 1080
     * px wide screen.
     */
    private ChatPicHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        imageView = (ImageView) itemView.findViewById(R.id.image_view);
        //最大只有屏幕的1/4宽度
        maxWidth = DisplayUtils.getScreenWidth(context) / 4;
        //最小只有屏幕的1/5宽度
        minWidth = DisplayUtils.getScreenWidth(context) / 5;
    }

    public static ChatPicHolder create(ViewGroup parent, boolean mine) {
        if (mine) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_pic_right, parent, false);
            ThemeManager.getInstance().apply(itemView);
            return new ChatPicHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.chat_item_pic_left, parent, false);
            ThemeManager.getInstance().apply(itemView);
            return new ChatPicHolder(itemView);
        }
    }

    public void bind(MessageData data) {
        // Assumes the message's first element is an image; any other element type fails this cast.
        final TIMImageElem imageElem = (TIMImageElem) data.getTimMessage().getElement(0);
        //先获取图片的宽高，从而进行适配
        resizeImage(data.getImageWidth(), data.getImageHeight());
        //从本地加载图片，
        final String path = data.getExtra();
        // The tag records which local path this holder is meant to show. A later bind overwrites
        // it, so onSuccess ignores a download made for an earlier message.
        imageView.setTag(R.id.tag_image_path, path);
        //判断本地路径是否有图片
        if (TextUtils.isEmpty(imageElem.getPath())) {
            //本地没有就从服务器拉取图片
            for (final TIMImage timImage : imageElem.getImageList()) {
                //只拉取缩略图
                if (TIMImageType.Thumb == timImage.getType()) {
                    // A thumbnail already saved at the target path is shown without downloading. A
                    // zero-length file counts as missing and is fetched again.
                    File file = new File(path);
                    if (file.exists() && file.length() != 0 && path.equals(imageView.getTag(R.id.tag_image_path))) {
                        showImage(path);
                    } else {
                        // Downloads the thumbnail into the same path the tag holds, so the success
                        // check can compare the two.
                        timImage.getImage(path, new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                                //图片拉取完成
                                loadingPaths.remove(timImage.getUuid());
                            }

                            @Override
                            public void onSuccess() {
                                //图片拉取完成
                                loadingPaths.remove(timImage.getUuid());
                                //再次判断临时路径是否和接收到的保存路径相同
                                if (!path.equals(imageView.getTag(R.id.tag_image_path)))
                                    return;
                                showImage(path);
                            }
                        });
                    }
                    // Only the first thumbnail entry is used. If there is no thumbnail entry, the
                    // placeholder stays.
                    break;
                }
            }
        } else {
            // A non-empty element path sends the extra path straight to the loader.
            String img = data.getExtra();
            showImage(img);
        }
    }

    /**
     * Keeps the aspect ratio when clamping the width. With a 270 maximum, 540x360 becomes 270x180;
     * with a 216 minimum, 100x200 becomes 216x432. A width of 0 falls into the minimum branch and
     * gets a square of the minimum width.
     */
    private void resizeImage(int width, int height) {
        int finalWidth;
        int finalHeight;
        //判断超出最大宽度
        if (width > maxWidth) {
            finalWidth = maxWidth;
            // Integer division truncates, e.g. 700x333 with a 270 maximum gives 270*333/700 = 128.
            finalHeight = maxWidth * height / width;
        } else if (width < minWidth) {
            finalWidth = minWidth;
            finalHeight = width > 0 ? minWidth * height / width : minWidth;
        } else {
            finalWidth = width;
            finalHeight = height;
        }
        // Requires the image view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.width = finalWidth;
        layoutParams.height = finalHeight;
        // The placeholder set next replaces any bitmap left from the previous message until the
        // new image loads.
        imageView.setLayoutParams(layoutParams);
        //为图片设置占位图
        imageView.setImageResource(R.drawable.default_image);
    }

    public void showImage(String img) {
        ImageLoader2.getInstance().loadImage(context, img, imageView);
    }

    public void setClickListener(final MessageData msg, final PicClickListener listener) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Opens the viewer on a one-photo list built from the extra path, starting at
                    // index 0.
                    listener.onPicClick(buildPhotoList(msg.getExtra()), 0);
                }
            }
        });
    }

    public void setLongClickListener(final PicClickListener listener, final MessageData msg, final int position) {
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null) {
                    int[] location = new int[2];
                    // Screen coordinates of the image's top-left corner. y is then shifted up by
                    // the status bar height, e.g. 600 - 72 = 528.
                    imageView.getLocationOnScreen(location);
                    int x = location[0];
                    int y = location[1];
                    listener.onShowPicMenu(msg, x, y - DisplayUtils.getStatusBarHeight(context), position);
                }
                // The long press is consumed when the menu is shown, so the click listener does
                // not fire on release.
                return listener != null;
            }
        });
    }

    /**
     * Wraps the single path in a one-element list.
     */
    private ArrayList<PhotoBean> buildPhotoList(String path) {
        ArrayList<PhotoBean> list = new ArrayList<>();
        list.add(new PhotoBean(8, path));
        return list;
    }
}
