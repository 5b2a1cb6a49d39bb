/*
 * Carries login input (username, secretkey, password, type) and an isLogin flag between Android
 * components as a Parcelable. writeToParcel writes four strings and then one byte, and the Parcel
 * constructor reads them back in that same order, so a new field must go at the same position in
 * both.
 */
package com.belvalor.ddmp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginParameter implements Parcelable {

	private String username;
	private String secretkey;
	private String password;
	private String type;
	private boolean isLogin;

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public LoginParameter() {
		super();
	}

	protected LoginParameter(Parcel in) {
		username = in.readString();
		secretkey = in.readString();
		password = in.readString();
		type = in.readString();
		// A written 1 reads back as true; any other nonzero byte would also count as true.
		isLogin = in.readByte() != 0;
	}

	public static final Creator<LoginParameter> CREATOR = new Creator<LoginParameter>() {
		@Override
		public LoginParameter createFromParcel(Parcel in) {
			return new LoginParameter(in);
		}

		@Override
		public LoginParameter[] newArray(int size) {
			return new LoginParameter[size];
		}
	};

	/**
	 * A null username is replaced by "" and stored, so after the first call the field is never
	 * null.
	 */
	public String getUsername() {
		if (username == null) {
			username = "";
		}
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSecretkey() {
		if (secretkey == null) {
			secretkey = "";
		}
		return secretkey;
	}

	public void setSecretkey(String secretkey) {
		this.secretkey = secretkey;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * A null argument is stored as "", but a password that was never set still reads as null from
	 * getPassword.
	 */
	public void setPassword(String password) {
		if (password == null) {
			password = "";
		}
		this.password = password;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Raw fields are written, not getters, so a username or secretkey never read yet goes out
		// as null.
		parcel.writeString(username);
		parcel.writeString(secretkey);
		parcel.writeString(password);
		parcel.writeString(type);
		parcel.writeByte((byte) (isLogin ? 1 : 0));
	}
}
