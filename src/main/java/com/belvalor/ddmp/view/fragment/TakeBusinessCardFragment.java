/*
 * Shows two business-card options, scanning and picking a photo, and forwards taps on them to an
 * OnCardOptionListener. initView resolves that listener from the parent fragment first, then the
 * hosting activity, and afterwards registers this fragment as click handler on the option views
 * found in rootView.
 */
package com.belvalor.ddmp.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvalor.ddmp.R;

public class TakeBusinessCardFragment extends BaseFragment implements View.OnClickListener{

    private RelativeLayout cardLayout;
    private OnCardOptionListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_take_business_card;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The parent fragment wins over the activity; if neither implements the interface the
        // listener stays null.
        if (getParentFragment() instanceof OnCardOptionListener) {
            listener = (OnCardOptionListener) getParentFragment();
        } else if (getActivity() instanceof OnCardOptionListener) {
            listener = (OnCardOptionListener) getActivity();
        }
        initViews();
    }

    private void initViews() {
        LinearLayout scanCardLayout = (LinearLayout) rootView.findViewById(R.id.scan_card_layout);
        LinearLayout pickLayout = (LinearLayout) rootView.findViewById(R.id.pick_photo_layout);
        ImageView cancelImg = (ImageView) rootView.findViewById(R.id.take_card_cancel_img);

        scanCardLayout.setOnClickListener(this);
        pickLayout.setOnClickListener(this);
        cancelImg.setOnClickListener(this);

        cardLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_card_layout);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onClick(View v) {
        // With no listener every tap is ignored.
        if (listener == null) {
            return;
        }
        // Only the scan and pick views are mapped to callbacks; other ids do nothing.
        switch (v.getId()) {
            case R.id.scan_card_layout:
                listener.onScanClick();
                break;
            case R.id.pick_photo_layout:
                listener.onPickClick();
                break;

        }
    }

    /**
     * Implemented by the parent fragment or the host activity to receive the two option taps.
     */
    public interface OnCardOptionListener {
        void onScanClick();
        void onPickClick();
    }
}
