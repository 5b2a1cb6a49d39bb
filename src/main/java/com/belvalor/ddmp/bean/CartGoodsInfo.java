/*
 * Models one goods line in a shopping cart. The constructor fixes the identifiers, display text,
 * stock, price and quantity. Selection, click position and the change flag start as false or zero
 * and are set later through setters. Quantity is the only numeric value, while stock and price
 * stay Strings, so checking quantity against stock needs parsing by the caller.
 */
package com.belvalor.ddmp.bean;

public class CartGoodsInfo {

    private String gpopenid;
    private String umopenid;
    private String title;
    private String img;//商品完整图片地址
    private String spec_info;//商品规格信息
    private String stock;//商品库存
    private String price;
    /**
     * The quantity is set by the constructor, and setNum stores any value unchanged, including
     * zero or a negative number.
     */
    private int num;
    /**
     * Starts false, since the constructor does not set it.
     */
    private boolean isChoosed;//是否选择
    /**
     * Starts at 0 until setPosition is called, and 0 is also a valid first index, so an unset
     * position reads the same as the first one.
     */
    private int position;//点击位置
    /**
     * Starts false and changes only through setChanged.
     */
    private boolean isChanged;

    public CartGoodsInfo(String gpopenid, String umopenid, String title, String img,
                         String spec_info, String stock, String price, int num) {
        this.gpopenid = gpopenid;
        this.umopenid = umopenid;
        this.title = title;
        this.img = img;
        this.spec_info = spec_info;
        this.stock = stock;
        this.price = price;
        this.num = num;
    }

    public String getGpopenid() {
        return gpopenid;
    }

    public void setGpopenid(String gpopenid) {
        this.gpopenid = gpopenid;
    }

    public String getUmopenid() {
        return umopenid;
    }

    public void setUmopenid(String umopenid) {
        this.umopenid = umopenid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSpec_info() {
        return spec_info;
    }

    public void setSpec_info(String spec_info) {
        this.spec_info = spec_info;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }
}
