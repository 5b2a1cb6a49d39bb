/*
 * Read-only listing row: headpic, name, num, single_price, total_price, fee, addtime, target_uid
 * and id. The flags is_receive, is_own and is_enough are strings rather than booleans, so any test
 * on them is a text comparison. Prices and num are also text and need parsing before any
 * arithmetic. Nothing here converts or checks a value.
 */
package com.belvalor.ddmp.bean;

public class ReplancementMarketListBean {
    private String headpic;
    private String name;
    private String num;
    private String single_price;
    private String total_price;
    private String addtime;
    private String is_receive;
    private String fee;
    private String is_own;
    private String is_enough;
    private String target_uid;
    private String id;

    public String getHeadpic() {
        return headpic;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getSingle_price() {
        return single_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getIs_receive() {
        return is_receive;
    }

    public String getFee() {
        return fee;
    }

    public String getIs_own() {
        return is_own;
    }

    public String getIs_enough() {
        return is_enough;
    }

    public String getTarget_uid() {
        return target_uid;
    }

    public String getId() {
        return id;
    }
}
