package com.belvalor.ddmp.bean;

public class Order_goodsInfo {
}
