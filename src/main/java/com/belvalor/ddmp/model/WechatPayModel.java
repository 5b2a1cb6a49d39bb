/*
 * Adds no behaviour; its constructor also assigns the given context to the inherited mContext
 * field.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

public class WechatPayModel extends WechatAliPayModel {
    public WechatPayModel(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }
}
