package com.belvalor.ddmp.bean;

/**
 * Goods entry with gopenid, id, title, img, price, stock and two links, goods_url and
 * goods_url_share, all read-only strings. A boolean select flag is the one writable field.
 */
public class SupportGoodsListBean {
    private String goods_url_share;
    private String gopenid;
    private String title;
    private String img;
    private String price;
    private String id;
    /**
     * A plain boolean that stays false until it is set.
     */
    private boolean select;
    private String stock;
    private String goods_url;

    public String getGoods_url_share() {
        return goods_url_share;
    }

    public String getGopenid() {
        return gopenid;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public String getStock() {
        return stock;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getGoods_url() {
        return goods_url;
    }
}
