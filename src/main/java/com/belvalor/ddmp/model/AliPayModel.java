/*
 * Adds nothing to WechatAliPayModel; it only forwards the context.
 */
package com.belvalor.ddmp.model;

import android.content.Context;

/**
 * Describe: 支付宝模块
 */
public class AliPayModel extends WechatAliPayModel {
    public AliPayModel(Context context) {
        super(context);
    }
}
