/*
 * Carries the sign-up form fields (phone, verify code, password, its repeat and an invitation
 * code) as strings. It implements Parcelable so the whole set can be placed in an Intent or Bundle
 * and rebuilt on the other side.
 */
package com.belvalor.ddmp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RegisterBean implements Parcelable {
    private String phone;
    private String verifyCode;
    private String password;
    private String re_password;
    private String invitationCode;

    public RegisterBean() {
    }

    public String getPhone() {
        return phone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getPassword() {
        return password;
    }

    public String getRe_password() {
        return re_password;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRe_password(String re_password) {
        this.re_password = re_password;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    /**
     * Reads the five strings in exactly the order writeToParcel writes them. A new field must be
     * added at the same position in both methods, or every later value shifts into the wrong
     * field.
     */
    protected RegisterBean(Parcel in) {
        phone = in.readString();
        verifyCode = in.readString();
        password = in.readString();
        re_password = in.readString();
        invitationCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(verifyCode);
        dest.writeString(password);
        dest.writeString(re_password);
        dest.writeString(invitationCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name to unmarshal the class. newArray only sizes
     * the array and leaves every slot null.
     */
    public static final Creator<RegisterBean> CREATOR = new Creator<RegisterBean>() {
        @Override
        public RegisterBean createFromParcel(Parcel in) {
            return new RegisterBean(in);
        }

        @Override
        public RegisterBean[] newArray(int size) {
            return new RegisterBean[size];
        }
    };
}
