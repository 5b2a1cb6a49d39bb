/*
 * Pairs an int view type with a title string and a description string.
 */
package com.belvalor.ddmp.bean;

public class OrderDetailDataBean {
    private int viewType;
    /*退货退款状态标题*/
    private String viewTitle;
    /*退货退款状态内容*/
    private String viewDesc;
}
