/*
 * Holds a user's profile: names, avatar, ID-card data, bank details, agent flag, and shop name,
 * logo and status. It implements Parcelable so a profile can be passed between Android components.
 * writeToParcel flattens selected fields, and the protected constructor, reached through CREATOR,
 * reads them back. Both sequences must keep the same order and types, because a Parcel carries
 * values by position, not by name.
 */
package com.belvalor.ddmp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息
 */

public class User_profile implements Parcelable {

    private String name;
    private String status_shop;
    private String headpic;
    private String nickname;
    private String photo_idcard_hand;
    private String is_agent;
    private String bank_id;
    private String idcard;
    /**
     * The only int field, so it is written with writeInt and read with readInt; every other
     * parcelled field uses the String calls.
     */
    private int child_count;
    private String bank_no;
    private String shop_status;
    private String state;
    private String shop_logo;
    private String shop_name;

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public String getShop_status() {
        return shop_status;
    }

    public void setShop_status(String shop_status) {
        this.shop_status = shop_status;
    }

    /**
     * Reads values in the exact sequence writeToParcel wrote them: status_shop, headpic,
     * shop_logo, shop_name, child_count, idcard, is_agent, nickname, photo_idcard_hand, state,
     * bank_id. Inserting or moving one call here without the matching change there shifts every
     * later value into the wrong field.
     */
    protected User_profile(Parcel in) {
        status_shop = in.readString();
        headpic = in.readString();
        shop_logo = in.readString();
        shop_name = in.readString();
        child_count = in.readInt();
        idcard = in.readString();
        is_agent = in.readString();
        nickname = in.readString();
        photo_idcard_hand = in.readString();
        state = in.readString();
        bank_id= in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public int getChild_count() {
        return child_count;
    }

    public void setChild_count(int child_count) {
        this.child_count = child_count;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getStatus_shop() {
        return status_shop;
    }

    public void setStatus_shop(String status_shop) {
        this.status_shop = status_shop;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIs_agent() {
        return is_agent;
    }

    public void setIs_agent(String is_agent) {
        this.is_agent = is_agent;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto_idcard_hand() {
        return photo_idcard_hand;
    }

    public void setPhoto_idcard_hand(String photo_idcard_hand) {
        this.photo_idcard_hand = photo_idcard_hand;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status_shop);
        dest.writeString(headpic);
        dest.writeString(shop_logo);
        dest.writeString(shop_name);
        dest.writeInt(child_count);
        dest.writeString(idcard);
        dest.writeString(is_agent);
        dest.writeString(nickname);
        dest.writeString(photo_idcard_hand);
        dest.writeString(state);
        dest.writeString(bank_id);
    }

    /**
     * Required by the Parcelable contract: the platform looks up this public static final field by
     * name to rebuild instances, so its name and modifiers must stay as they are.
     */
    public static final Creator<User_profile> CREATOR = new Creator<User_profile>() {
        @Override
        public User_profile createFromParcel(Parcel in) {
            return new User_profile(in);
        }

        @Override
        public User_profile[] newArray(int size) {
            // Only allocates the array; its slots stay null until the caller fills them.
            return new User_profile[size];
        }
    };
}
