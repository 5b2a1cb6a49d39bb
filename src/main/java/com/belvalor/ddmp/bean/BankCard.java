/*
 * Holds one bank card's display and account fields and lets Android pass the card between
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel work as a pair. The first
 * writes twelve values in a fixed order. The second builds a new BankCard and reads the values
 * back in that same order, so the two lists must always change together.
 */
package com.belvalor.ddmp.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description:银行卡信息
 */
public class BankCard implements Parcelable{
	/* 图标 */
	private String icon;
	/* 卡id */
	private String id;
	/* 银行名称*/
	private String bank_name;
	/* 银行卡信息*/
	private String card_info;
	/* 持卡人*/
	private String card_name;
	/* 卡号*/
	private String card_no;
	/*是否为默认*/
	private int is_default;
	private String type_desc;
	private String card_type;
	private String card_expiretime;
	private String card_mobile;
	private String desc;
	public String getCard_mobile() {
		return card_mobile;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setCard_mobile(String card_mobile) {
		this.card_mobile = card_mobile;
	}
	public String getCard_expiretime() {
		return card_expiretime;
	}
	public void setCard_expiretime(String card_expiretime) {
		this.card_expiretime = card_expiretime;
	}
	public String getCard_type() {
		return card_type;
	}
	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}
	public String getType_desc() {
		return type_desc;
	}
	public void setType_desc(String type_desc) {
		this.type_desc = type_desc;
	}
	/**
	 * The write order differs from the declaration order: id goes fifth, after is_default. If
	 * createFromParcel reads in a different sequence, every later value lands in the wrong field,
	 * or the int is read as a string.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(icon);
		dest.writeString(bank_name);
		dest.writeString(card_info);
		// is_default is the only int in the stream, so it must be read back with readInt at this
		// same position.
		dest.writeInt(is_default);
		dest.writeString(id);
		dest.writeString(card_no);
		dest.writeString(card_name);
		dest.writeString(type_desc);
		dest.writeString(card_type);
		dest.writeString(card_expiretime);
		dest.writeString(card_mobile);
		dest.writeString(desc);
	}
	
	/**
	 * Android finds this creator by its public static final name CREATOR when unparceling.
	 * Renaming it or making it non-static stops BankCard from being read from a Parcel.
	 */
	public static final Parcelable.Creator<BankCard> CREATOR = new Parcelable.Creator<BankCard>(){

		@Override
		public BankCard createFromParcel(Parcel source) {
			// Fields are set directly on a fresh instance rather than through setters. Each read
			// consumes the next value, so a new field must be read exactly where writeToParcel
			// writes it.
			BankCard star = new BankCard();
			star.icon = source.readString();
			star.bank_name = source.readString();
			star.card_info = source.readString();
			star.is_default = source.readInt();
			star.id = source.readString();
			star.card_no = source.readString();
			star.card_name = source.readString();
			star.type_desc = source.readString();
			star.card_type = source.readString();
			star.card_expiretime = source.readString();
			star.card_mobile = source.readString();
			star.desc = source.readString();
			return star;
		}

		@Override
		public BankCard[] newArray(int size) {
			// Gives the framework a typed array of the requested length, with every slot null.
			return new BankCard[size];
		}
	};
	@Override
	public int describeContents() {
		// Zero tells the framework the parcel holds no file descriptors.
		return 0;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBank_name() {
		return bank_name;
	}
	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}
	public String getCard_info() {
		return card_info;
	}
	public void setCard_info(String card_info) {
		this.card_info = card_info;
	}
	public String getCard_name() {
		return card_name;
	}
	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}
	public String getCard_no() {
		return card_no;
	}
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}
	public int getIs_default() {
		return is_default;
	}
	public void setIs_default(int is_default) {
		this.is_default = is_default;
	}
}
