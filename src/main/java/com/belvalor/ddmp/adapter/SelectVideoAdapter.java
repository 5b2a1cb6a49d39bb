/*
 * Shows a list whose position 0 is a fixed upload tile and whose later positions each show one
 * PhotoBean, so adapter positions run one ahead of indexes in the photo list. The upload tile's
 * title and the media type it reports depend on uploadType, which setUploadType sets before
 * binding. Taps go to an OnVideoActionListener: the upload tile calls onUpload with the chosen
 * type, and each item's close icon calls onDelete with its adapter position.
 */
package com.belvalor.ddmp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.PhotoBean;

import java.util.ArrayList;

import unnamed.AutoLayoutHelper;
import unnamed.ImageLoader2;
import unnamed.ImagePicker;

public class SelectVideoAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<PhotoBean> photos;
    private OnVideoActionListener listener;
    /**
     * Compared only against ImagePicker.TYPE_VIDEO; any other value, including the default 0,
     * makes the upload tile offer photos.
     */
    private int uploadType;

    public SelectVideoAdapter(Context context, ArrayList<PhotoBean> photos) {
        this.context = context;
        this.photos = photos;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns 0 only for position 0, so the first row gets the upload layout
        // and every other row gets the item layout.
        if (viewType == 0) {
            return new UploadVideoViewHolder(inflater.inflate(
                    R.layout.item_upload_video, parent, false));
        } else {
            return new VideoViewHolder(inflater.inflate(
                    R.layout.item_select_video, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because position 0 always has view type 0, which onCreateViewHolder turns
        // into an UploadVideoViewHolder.
        if (position == 0) {
            UploadVideoViewHolder uploadVideoViewHolder = (UploadVideoViewHolder)holder;
            // A new click listener is set on every bind, so the type sent to onUpload follows the
            // uploadType in force when the row was last bound.
            if (uploadType == ImagePicker.TYPE_VIDEO) {
                uploadVideoViewHolder.title_tv.setText("上传视频");
                uploadVideoViewHolder.upload_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onUpload(ImagePicker.TYPE_VIDEO);
                    }
                });
            } else {
                uploadVideoViewHolder.title_tv.setText("上传照片");
                uploadVideoViewHolder.upload_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onUpload(ImagePicker.TYPE_PHOTO);
                    }
                });
            }
        } else {
            // The photo index is position - 1 because the upload tile holds position 0. For
            // example, adapter position 3 shows photos.get(2).
            PhotoBean item = photos.get(position - 1);
            VideoViewHolder videoViewHolder = (VideoViewHolder)holder;
            // The overlay frame is shown only for video items; the thumbnail is loaded from the
            // item URL in both branches.
            if (item.getType() == ImagePicker.TYPE_VIDEO) {
                videoViewHolder.video_top_fl.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().loadImage(context, item.getUrl(), videoViewHolder.image_iv);
            } else {
                videoViewHolder.video_top_fl.setVisibility(View.GONE);
                ImageLoader2.getInstance().loadImage(context, item.getUrl(), videoViewHolder.image_iv);
            }
            videoViewHolder.close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This sends the adapter position, not the photo index, so position 1 stands
                    // for photos.get(0).
                    listener.onDelete(position);
                }
            });
        }
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    @Override
    public int getItemCount() {
        // The extra row is the upload tile, so an empty photo list still shows one item.
        return photos.size() + 1;
    }

    public void setOnVideoActionListener(OnVideoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_iv)
        ImageView image_iv;
        @BindView(R.id.video_top_fl)
        FrameLayout video_top_fl;
        @BindView(R.id.close_iv)
        ImageView close_iv;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item view goes through AutoLayoutHelper.autoLayout before ButterKnife fills the
            // annotated fields.
            AutoLayoutHelper.getInstance().autoLayout(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class UploadVideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.upload_ll)
        LinearLayout upload_ll;
        @BindView(R.id.title_tv)
        TextView title_tv;

        public UploadVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            AutoLayoutHelper.getInstance().autoLayout(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * listener is called without a null check, so one must be set through setOnVideoActionListener
     * before the user taps a row.
     */
    public interface OnVideoActionListener {
        void onUpload(int type);
        void onDelete(int position);
    }
}
