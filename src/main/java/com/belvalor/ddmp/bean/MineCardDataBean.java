/*
 * Models one business card in the user's card list. Gson annotations map the server's JSON keys
 * onto descriptive field names, so the annotated key, not the field name, must match the server.
 * Besides plain accessors, it derives an upper-case index letter from the card name through
 * PinyinUtils and prints a subset of its fields in toString.
 */
package com.belvalor.ddmp.bean;

import com.google.gson.annotations.SerializedName;

import unnamed.PinyinUtils;

/**
 * 我的名片的bean
 */
public class MineCardDataBean {

    private int total;
    @SerializedName("source")
    private String cardSrc;
    /**
     * card_id maps to an int, so a non-numeric value makes Gson parsing fail.
     */
    @SerializedName("card_id")
    private int cardId;
    @SerializedName("pic")
    private String cardHeadPic;
    @SerializedName("name")
    private String cardName;
    @SerializedName("position")
    private String cardPosition;
    @SerializedName("company")
    private String cardCompany;
    @SerializedName("pinyin")
    private String cardPinyin;
    /**
     * is_black and is_blocked land in isBlack and isBlacked. Like the other is_ flags, both are
     * Strings, so test them as text.
     */
    @SerializedName("is_black")
    private String isBlack;
    @SerializedName("is_blocked")
    private String isBlacked;
    @SerializedName("is_aut")
    private String cardIsAuth;
    @SerializedName("mobile")
    private String cardPhone;
    @SerializedName("is_vip")
    private String cardIsVIP;
    @SerializedName("is_company")
    private String isCompany;
    @SerializedName("uid")
    private String userId;
    /**
     * This field has no annotation and is set through setOnlyPinyin, whose name drops the is
     * prefix. It defaults to false.
     */
    private boolean isOnlyPinyin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCardSrc() {
        return cardSrc;
    }

    public void setCardSrc(String cardSrc) {
        this.cardSrc = cardSrc;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getCardHeadPic() {
        return cardHeadPic;
    }

    public void setCardHeadPic(String cardHeadPic) {
        this.cardHeadPic = cardHeadPic;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardPosition() {
        return cardPosition;
    }

    public void setCardPosition(String cardPosition) {
        this.cardPosition = cardPosition;
    }

    public String getCardCompany() {
        return cardCompany;
    }

    public void setCardCompany(String cardCompany) {
        this.cardCompany = cardCompany;
    }

    public String getCardPinyin() {
        return cardPinyin;
    }

    public void setCardPinyin(String cardPinyin) {
        this.cardPinyin = cardPinyin;
    }

    public String getCardIsAuth() {
        return cardIsAuth;
    }

    public void setCardIsAuth(String cardIsAuth) {
        this.cardIsAuth = cardIsAuth;
    }
    public boolean isOnlyPinyin() {
        return isOnlyPinyin;
    }

    public void setOnlyPinyin(boolean isOnlyPinyin) {
        this.isOnlyPinyin= isOnlyPinyin;
    }
    //暂时利用该名称作为首字母
    public String getFirstLetter(){
        // toUpperCase is called on whatever PinyinUtils returns, so a null result throws
        // NullPointerException. It uses the default locale.
        return PinyinUtils.getFirstLetter(cardName).toUpperCase();
    }

    public String getCardPhone() {
        return cardPhone;
    }

    public void setCardPhone(String cardPhone) {
        this.cardPhone = cardPhone;
    }

    public String getCardIsVIP() {
        return cardIsVIP;
    }

    public void setCardIsVIP(String cardIsVIP) {
        this.cardIsVIP = cardIsVIP;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getIsCompany() {
        return isCompany;
    }

    public void setIsCompany(String isCompany) {
        this.isCompany = isCompany;
    }

    public String getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }

    public String getIsBlacked() {
        return isBlacked;
    }

    public void setIsBlacked(String isBlacked) {
        this.isBlacked = isBlacked;
    }

    @Override
    public String toString() {
        // Leaves out total, userId, cardIsVIP, isCompany, isBlack and isBlacked, so those never
        // appear in the printed form.
        return "MineCardDataBean{" +
                "cardSrc='" + cardSrc + '\'' +
                ", cardId=" + cardId +
                ", cardHeadPic='" + cardHeadPic + '\'' +
                ", cardName='" + cardName + '\'' +
                ", cardPosition='" + cardPosition + '\'' +
                ", cardCompany='" + cardCompany + '\'' +
                ", cardPinyin='" + cardPinyin + '\'' +
                ", cardIsAuth='" + cardIsAuth + '\'' +
                ", cardPhone='" + cardPhone + '\'' +
                ", isOnlyPinyin=" + isOnlyPinyin +
                '}';
    }

}
