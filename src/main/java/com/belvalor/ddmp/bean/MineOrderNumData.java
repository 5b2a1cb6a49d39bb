/*
 * Holds per-status order counts as Strings and sums five of them into a total capped at 99.
 */
package com.belvalor.ddmp.bean;

/**
 * 订单数量
 */
public class MineOrderNumData {
    /**
     * These fields start with a capital letter, so the setters assign them without this: Java is
     * case sensitive and the parameter names differ.
     */
    private String PaymentNum;
    private String DeliveryNum;
    private String CollectGoodsNum;
    private String CompletedNum;
    private String AfterSaleNum;
    private String weidianOrderNum;

    public String getPaymentNum() {
        return PaymentNum;
    }

    public void setPaymentNum(String paymentNum) {
        PaymentNum = paymentNum;
    }

    public String getDeliveryNum() {
        return DeliveryNum;
    }

    public void setDeliveryNum(String deliveryNum) {
        DeliveryNum = deliveryNum;
    }

    public String getCollectGoodsNum() {
        return CollectGoodsNum;
    }

    public void setCollectGoodsNum(String collectGoodsNum) {
        CollectGoodsNum = collectGoodsNum;
    }

    public String getCompletedNum() {
        return CompletedNum;
    }

    public void setCompletedNum(String completedNum) {
        CompletedNum = completedNum;
    }

    public String getAfterSaleNum() {
        return AfterSaleNum;
    }

    public void setAfterSaleNum(String afterSaleNum) {
        AfterSaleNum = afterSaleNum;
    }

    public String getWeidianOrderNum() {
        return weidianOrderNum;
    }

    public void setWeidianOrderNum(String weidianOrderNum) {
        this.weidianOrderNum = weidianOrderNum;
    }

    public int getTotlaNumber(){
        // Sums every count except weidianOrderNum. A null or non-numeric value in any of the five
        // throws NumberFormatException.
        int totalNumber=Integer.parseInt(PaymentNum)+Integer.parseInt(DeliveryNum)+Integer.parseInt(CollectGoodsNum)+
                Integer.parseInt(CompletedNum)+Integer.parseInt(AfterSaleNum);
        // Caps the total at 99: counts of 40, 30, 20, 10 and 5 sum to 105 and return 99, while a
        // sum of 98 returns 98.
        return totalNumber>99?99:totalNumber;
    }
}
