package com.belvalor.ddmp.bean;

/*订单管理列表下的数据*/
public class OrderManageDataBean {
}
