/*
 * Product variant with id, stock, price and spec_name as writable strings. stock and price are not
 * parsed here, so comparing stock with a wanted quantity, say 5 against 3, means converting both
 * first.
 */
package com.belvalor.ddmp.bean;

public class Product {
    private String id;
    private String stock;
    private String price;
    private String spec_name;

    public void setId(String id) {
        this.id = id;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getPrice() {
        return price;
    }

    public String getStock() {
        return stock;
    }
}
