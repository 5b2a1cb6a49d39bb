/*
 * Holds four strings, order_sn, client_order_sn, share_url and url, each behind a plain getter and
 * setter with no checks.
 */
package com.belvalor.ddmp.bean;

public class CreateServiceNoData {

    /**
     * order_sn and client_order_sn are separate values; nothing here relates one to the other.
     */
    private String order_sn;
    private String share_url;
    private String client_order_sn;
    private String url;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getClient_order_sn() {
        return client_order_sn;
    }

    public void setClient_order_sn(String client_order_sn) {
        this.client_order_sn = client_order_sn;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
