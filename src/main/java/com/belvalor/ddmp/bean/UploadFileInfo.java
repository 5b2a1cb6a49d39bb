/*
 * Response wrapper pairing the BaseInfo fields with one UploadFileData payload.
 */
package com.belvalor.ddmp.bean;

public class UploadFileInfo extends BaseInfo {

    private UploadFileData data;

    public UploadFileData getData() {
        return data;
    }

    public void setData(UploadFileData data) {
        this.data = data;
    }
}
