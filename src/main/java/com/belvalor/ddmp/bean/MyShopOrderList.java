/*
 * One shop order held as read-only strings: order number, status and its description, amount,
 * buyer name, mobile, address and message, plus a list of GoodsBean lines. No field is assigned
 * here, so each getter returns null until the object is filled from outside, and goods may be null
 * rather than an empty list.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class MyShopOrderList {
    private String order_sn;
    private String status_desc;
    private List<GoodsBean> goods;
    private String amount;
    private String status;
    private String name;
    private String mobile;
    private String address;
    private String message;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Per-line goods item; num and price stay strings, so a line total must be parsed and
     * multiplied by the caller, for example num 2 and price 9.50 giving 19.00.
     */
    public static class GoodsBean {
        private String img;
        private String name;
        private String spec_name;
        private String num;
        private String price;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getSpec_name() {
            return spec_name;
        }

        public String getNum() {
            return num;
        }

        public String getPrice() {
            return price;
        }
    }
}
