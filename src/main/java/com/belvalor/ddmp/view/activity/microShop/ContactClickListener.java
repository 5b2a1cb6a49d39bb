package com.belvalor.ddmp.view.activity.microShop;

import android.view.View;

// Switches from the first contact dialog to the second one showing the contact info.
class ContactClickListener implements View.OnClickListener {

    SelfGoodsDetailActivity activity;

    @Override
    public void onClick(View v) {
        if (!activity.contactInfo.equals("")) {
            activity.firstDialog.dismiss();
            activity.contactView.setText(activity.contactInfo);
            activity.secondDialog.show();
        }
    }

}
