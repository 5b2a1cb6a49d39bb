/*
 * Holds fifteen text fields for editing a card and passes them between Android components as a
 * Parcelable. writeToParcel flattens the fields as strings in one fixed order. The Parcel
 * constructor, reached through CREATOR.createFromParcel, reads them back in that same order.
 * Thirteen fields have both a getter and a setter, while longtitude and latitude can only be set.
 */
package com.belvalor.ddmp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CardEditInformation implements Parcelable {
    /**
     * Every field is a plain String, including is_open and the coordinates, so nothing here checks
     * or converts their format.
     */
    private String industry_id;
    private String pic;
    private String name;
    private String company;
    private String address;
    private String email;
    private String intro;
    private String mobile;
    private String position;
    private String wecaht;
    private String industry;
    private String is_open;
    private String headimg_model;
    private String longtitude;
    private String latitude;

    /**
     * Leaves every field null until a setter runs. Null fields still round-trip, because
     * Parcel.writeString accepts null and readString returns null for it.
     */
    public CardEditInformation() {
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getIntro() {
        return intro;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPosition() {
        return position;
    }

    public String getWecaht() {
        return wecaht;
    }

    public String getIndustry() {
        return industry;
    }

    public String getIs_open() {
        return is_open;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getHeadimg_model() {
        return headimg_model;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setWecaht(String wecaht) {
        this.wecaht = wecaht;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setHeadimg_model(String headimg_model) {
        this.headimg_model = headimg_model;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setIs_open(String is_open) {
        this.is_open = is_open;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    /**
     * Reads the fifteen strings in exactly the order writeToParcel writes them, and a Parcel
     * carries no field names. Swapping two lines here or there silently shifts values, for example
     * putting mobile into position. A new field must be added at the same place in both methods.
     */
    protected CardEditInformation(Parcel in) {
        industry_id = in.readString();
        pic = in.readString();
        name = in.readString();
        company = in.readString();
        address = in.readString();
        email = in.readString();
        intro = in.readString();
        mobile = in.readString();
        position = in.readString();
        wecaht = in.readString();
        industry = in.readString();
        is_open = in.readString();
        headimg_model = in.readString();
        longtitude = in.readString();
        latitude = in.readString();
    }

    /**
     * Writes industry_id first and latitude last, and ignores flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(industry_id);
        dest.writeString(pic);
        dest.writeString(name);
        dest.writeString(company);
        dest.writeString(address);
        dest.writeString(email);
        dest.writeString(intro);
        dest.writeString(mobile);
        dest.writeString(position);
        dest.writeString(wecaht);
        dest.writeString(industry);
        dest.writeString(is_open);
        dest.writeString(headimg_model);
        dest.writeString(longtitude);
        dest.writeString(latitude);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static final field by the name CREATOR when unparceling, so
     * renaming it breaks reading the object back. newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<CardEditInformation> CREATOR = new Creator<CardEditInformation>() {
        @Override
        public CardEditInformation createFromParcel(Parcel in) {
            return new CardEditInformation(in);
        }

        @Override
        public CardEditInformation[] newArray(int size) {
            return new CardEditInformation[size];
        }
    };
}
