/*
 * Shows a post's album images in a grid cell per image, sized by how many images the post has.
 * onBindViewHolder first sizes the view as a square placeholder and tags it with the image URL.
 * loadPhoto then fetches the bitmap through Glide. When the bitmap arrives, the callback picks a
 * display size and passes the bitmap through, rescales it with scaleBitmap, or center-crops it
 * with cropAndScale. showBitmap then resizes the view and sets the image. The URL tag is the
 * shared state that lets a late Glide result notice that a recycled holder now shows another
 * image.
 */
package com.belvalor.ddmp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.BlogAlbumDataBean;
import com.belvalor.ddmp.bean.PhotoBean;

import java.util.ArrayList;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import unnamed.ListUtils;
import com.bumptech.glide.request.animation.GlideAnimation;

/**
 * 每个相册集适配器
 */
public class MarketWorldMsgPicsAdapter extends RecyclerView.Adapter {

    private static final String logTag = MarketWorldMsgPicsAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<BlogAlbumDataBean> albums;
    private PhotoClickListener listener;
    /**
     * Handed whole to the click listener together with the clicked album position; the adapter
     * never reads from it itself.
     */
    private ArrayList<PhotoBean> photos;
    /**
     * Width in pixels from which every cell and scaled size is derived; for example, 1080 gives
     * 360 for thirds and 540 for halves.
     */
    private int screenWidth;

    public MarketWorldMsgPicsAdapter(Context context, ArrayList<BlogAlbumDataBean> albums, ArrayList<PhotoBean> photos, int screenWidth) {
        this.context = context;
        this.albums = albums;
        this.photos = photos;
        this.screenWidth = screenWidth;
    }

    public interface PhotoClickListener {
        void onPhotoClick(ArrayList<PhotoBean> result, int index);
    }

    public void setOnPicClickListener(PhotoClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PhotoViewHolder holder = new PhotoViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.item_market_world_msg_imgs, parent, false));
        return holder;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        // The listener reports the position captured at bind time together with the full photos
        // list; nothing is reported when no listener is set.
        photoHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhotoClick(photos, position);
                }
            }
        });

        // The number of images in the post decides every cell's placeholder. One image, or three
        // or more, get a one-third-width square; two images get a half-width square.
        final int count = getItemCount();
        BlogAlbumDataBean albumBean = albums.get(position);
        final String url = albumBean.getUrl();

        // Records which URL this holder is bound to, so loadPhoto's callback can drop a slow
        // result from an earlier binding of a recycled view.
        photoHolder.image.setTag(R.id.tag_about_key, albumBean.getUrl());

        if (count == 1) {    //只有一张
            setPlaceholder(photoHolder, R.mipmap.shape_line_f5f5f5_c_15,
                    screenWidth / 3, screenWidth / 3);
            loadPhoto(photoHolder, 1, url, position);
        } else if (count == 2) {  //两张
            setPlaceholder(photoHolder, R.mipmap.shape_line_f5f5f5_c_15,
                    screenWidth / 2, screenWidth / 2);
            loadPhoto(photoHolder, 2, url, position);
        } else {
            setPlaceholder(photoHolder, R.mipmap.shape_line_f5f5f5_c_15,
                    screenWidth / 3, screenWidth / 3);
            loadPhoto(photoHolder, 3, url, position);
        }
    }

    @Override
    public int getItemCount() {
        return ListUtils.safeSize(albums);
    }

    //count =1代表1张；count=2代表2张；count=3代表三张以上
    //宽大于高->超过屏幕宽度时缩到屏幕宽度
    //宽不大于高, 图太窄->放大(屏幕宽度1/3)
    //宽不大于高, 图太宽->缩小(屏幕宽度1/2)
    //2张->1/2屏幕宽度宽高
    //3张->1/3屏幕宽度宽高
    private void loadPhoto(final PhotoViewHolder holder, final int count, final String url, int position) {
        // Loads the URL asynchronously as a Bitmap, and all size rules run on the delivered
        // bitmap; the position argument is not used.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                if (!url.equals(holder.image.getTag(R.id.tag_about_key))) {
                    return;
                }

                int width = resource.getWidth();
                int height = resource.getHeight();
                Log.e(logTag, "源图片宽高:" + width + "," + height);
                int mWidth;
                int mHeight;
                if (count == 1) {  //一张图片
                    // A single landscape image wider than the screen shrinks to screen width,
                    // keeping its aspect ratio. For example, 1600x900 on a 1080 screen gives 1080
                    // by 900*1080/1600 = 607 after integer division. Only the view bounds change,
                    // and the original bitmap is passed. A narrower landscape image shows at its
                    // own pixel size.
                    if (width > height) {
                        if (width > screenWidth) { //缩到屏幕宽度
                            mWidth = screenWidth;
                            mHeight = height * mWidth / width;
                            showBitmap(holder, resource, mWidth, mHeight);
                        } else {  //直接显示
                            showBitmap(holder, resource, width, height);
                        }
                    } else {   //缩放
                        // A single portrait or square image is kept between one third and one half
                        // of the screen width, and its bitmap is rescaled. On a 1080 screen,
                        // 200x400 becomes 360x720, 800x1200 becomes 540x810, and an image 400 wide
                        // is shown as is.
                        int scaleThird = screenWidth / 3;
                        int scaleHalf = screenWidth / 2;
                        if (width < scaleThird) {  //放大
                            mWidth = scaleThird;
                            mHeight = height * mWidth / width;
                            Bitmap adjust = scaleBitmap(resource, mWidth, mHeight);
                            showBitmap(holder, adjust, mWidth, mHeight);
                        } else if (width > scaleHalf) {   //缩小
                            mWidth = scaleHalf;
                            mHeight = height * mWidth / width;
                            Bitmap adjust = scaleBitmap(resource, mWidth, mHeight);
                            showBitmap(holder, adjust, mWidth, mHeight);
                        } else { //直接显示
                            showBitmap(holder, resource, width, height);
                        }
                    }
                } else if (count == 2) {
                    mWidth = screenWidth / 2;
                    mHeight = mWidth;
                    Bitmap bitmap = cropAndScale(resource, mWidth, mHeight);
                    showBitmap(holder, bitmap, mWidth, mHeight);
                } else if (count == 3) {
                    mWidth = screenWidth / 3;
                    mHeight = mWidth;
                    Bitmap bitmap = cropAndScale(resource, mWidth, mHeight);
                    showBitmap(holder, bitmap, mWidth, mHeight);
                }
            }
        });

    }

    /**
     * Replaces the placeholder size set during binding with the final size.
     */
    private void showBitmap(PhotoViewHolder holder, Bitmap mBitmap, int mWidth, int mHeight) {
        holder.image.setLayoutParams(new RelativeLayout.LayoutParams(mWidth, mHeight));
        holder.image.setImageBitmap(mBitmap);
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.item_market_world_msg_iv);
        }
    }

    /**
     * The placeholder is set as the background, so the frame shows before the bitmap loads; it is
     * not cleared when the image arrives.
     */
    public void setPlaceholder(PhotoViewHolder holder, int placeholderId, int w, int h) {
        holder.image.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        holder.image.setBackgroundResource(placeholderId);
    }

    //裁减+放缩
    private Bitmap cropAndScale(Bitmap bitmap, int destW, int destH) {
        // Cropping to a square first lets the square scale keep proportions instead of stretching.
        Bitmap crop = cropSquare(bitmap);
        return scaleBitmap(crop, destW, destH);
    }

    //裁减
    private Bitmap cropSquare(Bitmap bitmap) {
        if (bitmap == null) return null;

        int biw = bitmap.getWidth();
        int bih = bitmap.getHeight();
        // The side is the shorter dimension, and the offset centers it on the longer one. For
        // example, 1200x800 gives side 800 at x=200, y=0, and 600x900 gives side 600 at x=0,
        // y=150.
        int sq = biw > bih ? bih : biw;
        int x = biw > bih ? (biw - bih) / 2 : 0;
        int y = biw > bih ? 0 : (bih - biw) / 2;
        return Bitmap.createBitmap(bitmap, x, y, sq, sq, null, false);
    }

    //放缩
    private Bitmap scaleBitmap(Bitmap bitmap, int destW, int destH) {
        if (bitmap == null) return null;

        int bih = bitmap.getHeight();
        int biw = bitmap.getWidth();
        Matrix matrix = new Matrix();
        // The x and y factors are separate, so a non-proportional target stretches the image; for
        // example, 800 to 540 gives 0.675.
        float sWdith = (float) destW / biw;
        float sHeight = (float) destH / bih;
        matrix.postScale(sWdith, sHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, biw, bih, matrix, false);
    }
}
