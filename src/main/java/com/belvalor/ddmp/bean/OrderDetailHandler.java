/*
 * Builds the row lists an order detail screen shows: order states, purchased goods, a money
 * summary and order facts. Every method creates new objects filled with fixed literal values, so
 * nothing depends on an actual order. Only the two summary methods touch resources, taking text
 * colors from the application context captured when the handler is created.
 */
package com.belvalor.ddmp.bean;

import android.content.Context;

import com.belvalor.ddmp.R;
import com.belvalor.ddmp.application.BaseApplication;

import java.util.ArrayList;

public class OrderDetailHandler {

    /**
     * This is taken once per handler at construction; each call to the summary methods then calls
     * getResources() on it.
     */
    private Context application = BaseApplication.getInstance() ;

    /**
     * Each call returns a new one-element list, so changes a caller makes never reach other
     * callers.
     */
    public ArrayList<OrderState> transferOrderState(){
        ArrayList<OrderState> orderStates = new ArrayList<>() ;
        OrderState orderState = new OrderState() ;
        orderState.setState("买家已申请售后");
        orderState.setIntent("售后详情");
        orderStates.add(orderState) ;
        return orderStates ;
    }

    /**
     * The single GoodsDetail holds its size, count and cost as preformatted display strings, not
     * numbers.
     */
    public ArrayList<GoodsDetail> transferGoodsDetail(){
        ArrayList<GoodsDetail> goodsDetails = new ArrayList<>() ;
        GoodsDetail goodsDetail = new GoodsDetail() ;
        goodsDetail.setGoodsName("童装17夏天新款女宝宝婴幼儿童连衣裙送"); ;
        goodsDetail.setGoodsSize("型号：蓝色M"); ;
        goodsDetail.setGoodsNum("X 1"); ;
        goodsDetail.setGoodsCost("300 DDB"); ;
        goodsDetails.add(goodsDetail) ;
        return goodsDetails ;
    }

    /**
     * Produces three rows: a type 11 heading with a title only, then two type 12 title/value rows.
     * Only the final paid row gets the red color; the others get text_33.
     */
    public ArrayList<OrderDetailItem> transferOrderTotalMoney(){
        int colorDefault = application.getResources().getColor(R.color.text_33) ;
        int colorRed = application.getResources().getColor(R.color.main_red) ;
        ArrayList<OrderDetailItem> orderDetailItems = new ArrayList<>() ;
        OrderDetailItem title = new OrderDetailItem();
        title.setType(11);
        title.setTitle("订单总额");
        title.setValueColor(colorDefault);
        orderDetailItems.add(title) ;

        OrderDetailItem goodsTotal = new OrderDetailItem();
        goodsTotal.setType(12);
        goodsTotal.setTitle("商品总额");
        goodsTotal.setValue("300 DDB");
        goodsTotal.setValueColor(colorDefault);
        orderDetailItems.add(goodsTotal) ;

        OrderDetailItem finalTotal = new OrderDetailItem();
        finalTotal.setType(12);
        finalTotal.setTitle("实际支付");
        finalTotal.setValue("300 DDB");
        finalTotal.setValueColor(colorRed);
        orderDetailItems.add(finalTotal) ;
        return orderDetailItems ;
    }
    /**
     * Uses the same row layout as the summary: one type 11 heading, then four type 12 rows in
     * fixed order. Only the status row is colored red.
     */
    public ArrayList<OrderDetailItem> transferOrderDetail(){
        int colorDefault = application.getResources().getColor(R.color.text_33) ;
        int colorRed = application.getResources().getColor(R.color.main_red) ;
        ArrayList<OrderDetailItem> orderDetailItems = new ArrayList<>() ;
        OrderDetailItem title = new OrderDetailItem();
        title.setType(11);
        title.setTitle("订单详情");
        title.setValueColor(colorDefault);
        orderDetailItems.add(title) ;

        OrderDetailItem orderNo = new OrderDetailItem();
        orderNo.setType(12);
        orderNo.setTitle("订单编号");
        orderNo.setValue("NO1233434543");
        orderNo.setValueColor(colorDefault);
        orderDetailItems.add(orderNo) ;

        OrderDetailItem serviceNo = new OrderDetailItem();
        serviceNo.setType(12);
        serviceNo.setTitle("下单时间");
        serviceNo.setValue("2019-02-27 16:03:20");
        serviceNo.setValueColor(colorDefault);
        orderDetailItems.add(serviceNo) ;

        OrderDetailItem payType = new OrderDetailItem();
        payType.setType(12);
        payType.setTitle("支付方式");
        payType.setValue("银行卡");
        payType.setValueColor(colorDefault);
        orderDetailItems.add(payType) ;

        OrderDetailItem orderState = new OrderDetailItem();
        orderState.setType(12);
        orderState.setTitle("订单状态");
        orderState.setValue("退款成功");
        orderState.setValueColor(colorRed);
        orderDetailItems.add(orderState) ;
        return orderDetailItems ;
    }

}
