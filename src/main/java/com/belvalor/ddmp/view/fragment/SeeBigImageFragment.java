/*
 * Shows one PhotoBean full size in an ImageView. The bean is read from the arguments, its storage
 * location is set from its type, and then its URL is loaded. A tap anywhere on the frame layout is
 * forwarded to an optional ImageClickListener.
 */
package com.belvalor.ddmp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.bean.PhotoBean;

import unnamed.ImageLoadPresenter;
import unnamed.ImageLoader2;

public class SeeBigImageFragment extends BaseFragment {

    private ImageView imageView;
    private PhotoBean photo;
    private ImageLoadPresenter presenter;
    private  ImageClickListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_see_big_image;
    }

    @Override
    public void initView(Bundle bundle) {
        presenter = new ImageLoadPresenter(this);
        imageView = rootView.findViewById(R.id.iv_big_image);
        // Arguments must be set before the view is built; the parcelable is stored under the key
        // "url" even though it is a PhotoBean.
        photo = getArguments().getParcelable("url");
        if (photo != null) {
            // Type 0 maps to location 8, type 1 to 9 and any other type to 10. This changes the
            // bean instance taken from the arguments before the image is loaded.
            if (photo.getType()==0) {
                photo.setStorageLocation(8);
            }else if (photo.getType()==1){
                photo.setStorageLocation(9);
            }else{
                photo.setStorageLocation(10);
            }
            ImageLoader2.getInstance().loadImage(getContext(), photo.getUrl(), imageView);
        }

        rootView.findViewById(R.id.frameLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; taps before setListener are ignored.
                if (listener != null){
                    listener.onImageClick();
                }
            }
        });
    }
    /**
     * on Fragment Click callback
     */
    public interface ImageClickListener{
        void onImageClick();
    }

    public void setListener(ImageClickListener listener) {
        this.listener = listener;
    }
}
