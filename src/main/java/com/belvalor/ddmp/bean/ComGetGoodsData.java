/*
 * Holds an int result plus four price Strings (saler, agent, market and plain price) with plain
 * accessors. The result reads 0 when it was never set, and the prices stay null. Callers must
 * null-check and parse the prices before doing any arithmetic with them.
 */
package com.belvalor.ddmp.bean;

public class ComGetGoodsData {
    private int result;
    private String saler_price;
    private String agent_price;
    private String market_price;
    private String price;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getSaler_price() {
        return saler_price;
    }

    public void setSaler_price(String saler_price) {
        this.saler_price = saler_price;
    }

    public String getAgent_price() {
        return agent_price;
    }

    public void setAgent_price(String agent_price) {
        this.agent_price = agent_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
