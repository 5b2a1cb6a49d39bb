/*
 * Reuses BindMobileModel unchanged, only passing the context to its constructor.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

public class MainLifeModel extends BindMobileModel {

    public MainLifeModel(Context mContext) {
        super(mContext);
    }

}
