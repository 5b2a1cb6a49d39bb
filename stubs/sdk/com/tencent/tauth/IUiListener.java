package com.tencent.tauth;

/** Stand-in for QQ open SDK's IUiListener. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
