/*
 * Gson maps the JSON keys first_perfect, first_send_card, invite_friends, get_popularity and
 * get_good onto these five string fields. Each field has a plain getter and setter.
 */
package com.belvalor.ddmp.bean;

import com.google.gson.annotations.SerializedName;

public class ContributeDataBean {

    /**
     * The Java names differ from the JSON keys, so renaming a field leaves parsing unchanged.
     * Changing an annotation value makes Gson look for a different key.
     */
    @SerializedName("first_perfect")
    private String firstPerfectCard;
    @SerializedName("first_send_card")
    private String firstSendCard;
    @SerializedName("invite_friends")
    private String inviteFriends;
    /**
     * getPopularity and getGood are field names, so their getters become getGetPopularity and
     * getGetGood.
     */
    @SerializedName("get_popularity")
    private String getPopularity;
    @SerializedName("get_good")
    private String getGood;

    public String getFirstPerfectCard() {
        return firstPerfectCard;
    }

    public void setFirstPerfectCard(String firstPerfectCard) {
        this.firstPerfectCard = firstPerfectCard;
    }

    public String getFirstSendCard() {
        return firstSendCard;
    }

    public void setFirstSendCard(String firstSendCard) {
        this.firstSendCard = firstSendCard;
    }

    public String getInviteFriends() {
        return inviteFriends;
    }

    public void setInviteFriends(String inviteFriends) {
        this.inviteFriends = inviteFriends;
    }

    public String getGetPopularity() {
        return getPopularity;
    }

    public void setGetPopularity(String getPopularity) {
        this.getPopularity = getPopularity;
    }

    public String getGetGood() {
        return getGood;
    }

    public void setGetGood(String getGood) {
        this.getGood = getGood;
    }
}
