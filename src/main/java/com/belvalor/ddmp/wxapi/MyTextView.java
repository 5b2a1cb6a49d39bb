package com.belvalor.ddmp.wxapi;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;

/**
 * A search history tag. enabled is cleared once the tag has been tapped, so a second tap on it is
 * ignored until the tags are built again.
 */
public class MyTextView extends AppCompatTextView {
    public boolean enabled = true;

    public MyTextView(Context context) {
        super(context);
    }
}
