/*
 * Bundles the inputs of a quick payment so they can be passed between Android components as a
 * Parcelable. These include the amount, merchant and outlet ids, the payment reason, cash type,
 * address, identity-check flags, account fields, group-buy mode and order number. writeToParcel
 * flattens the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The other methods are plain accessors with no checks.
 */
package com.belvalor.ddmp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickPayParams implements Parcelable {
    private String money;   //金额
    private String id;  //商家id
    private String type; // 商家多网点选择id
    private String buyReason;   //付款原因
    private String payname;     //支付模块名字
    private String cash_type;   //0D0,1T1
    /**
     * A nested Parcelable. It is written with writeParcelable and read back with AddressDataBean's
     * class loader, and a null address comes back as null.
     */
    private AddressDataBean address;
    //身份证验证相关
    private boolean isIDCard;
    /**
     * Each of the two boolean flags travels as one byte: 1 for true, 0 for false.
     */
    private boolean isCheckBankNo;
    private String sn;
    private String lfid;
    private String ptid;
    private String openphone;        //手机号
    private String openpassword;     //密码
    /**
     * Declared here, but it is written and read last in the parcel. Only its position in the
     * parcel has to match between the two methods.
     */
    private String from_to_quickpay;  //快捷付款来源类型
    private String is_team; //拼团购必传字段       1开团，2参团，3单笔购买
    private String multistores; //多网点
    private String ordernum;   //订单编号



    /**
     * The only constructor, so instances come from CREATOR or a subclass. A Parcel carries no
     * field names, so the reads must follow writeToParcel's exact order. Swapping two reads would
     * silently put, for example, the id value into money.
     */
    protected QuickPayParams(Parcel in) {
        money = in.readString();
        id = in.readString();
        type = in.readString();
        buyReason = in.readString();
        payname = in.readString();
        cash_type = in.readString();
        address = in.readParcelable(AddressDataBean.class.getClassLoader());
        // Any nonzero byte counts as true, while writeToParcel only ever writes 1 or 0.
        isIDCard = in.readByte() != 0;
        isCheckBankNo = in.readByte() != 0;
        sn = in.readString();
        lfid = in.readString();
        ptid = in.readString();
        openphone = in.readString();
        openpassword = in.readString();
        is_team = in.readString();
        multistores = in.readString();
        ordernum = in.readString();
        // Read last to match the final writeString in writeToParcel.
        from_to_quickpay = in.readString();
    }

    /**
     * Any field added to this class needs a write here and a read at the same position in the
     * constructor, or every later value shifts. Null strings are written as null and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(money);
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(buyReason);
        dest.writeString(payname);
        dest.writeString(cash_type);
        dest.writeParcelable(address, flags);
        dest.writeByte((byte) (isIDCard ? 1 : 0));
        dest.writeByte((byte) (isCheckBankNo ? 1 : 0));
        dest.writeString(sn);
        dest.writeString(lfid);
        dest.writeString(ptid);
        dest.writeString(openphone);
        dest.writeString(openpassword);
        dest.writeString(is_team);
        dest.writeString(multistores);
        dest.writeString(ordernum);
        dest.writeString(from_to_quickpay);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<QuickPayParams> CREATOR = new Creator<QuickPayParams>() {
        @Override
        public QuickPayParams createFromParcel(Parcel in) {
            return new QuickPayParams(in);
        }

        // newArray only allocates the array, so every entry starts as null.
        @Override
        public QuickPayParams[] newArray(int size) {
            return new QuickPayParams[size];
        }
    };

    public String getFrom_to_quickpay() {
        return from_to_quickpay;
    }

    public void setFrom_to_quickpay(String from_to_quickpay) {
        this.from_to_quickpay = from_to_quickpay;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBuyReason() {
        return buyReason;
    }

    public void setBuyReason(String buyReason) {
        this.buyReason = buyReason;
    }

    public String getPayname() {
        return payname;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public String getCash_type() {
        return cash_type;
    }

    public void setCash_type(String cash_type) {
        this.cash_type = cash_type;
    }

    public AddressDataBean getAddress() {
        return address;
    }

    public void setAddress(AddressDataBean address) {
        this.address = address;
    }

    public boolean isIDCard() {
        return isIDCard;
    }

    public void setIDCard(boolean IDCard) {
        isIDCard = IDCard;
    }

    public boolean isCheckBankNo() {
        return isCheckBankNo;
    }

    public void setCheckBankNo(boolean checkBankNo) {
        isCheckBankNo = checkBankNo;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getLfid() {
        return lfid;
    }

    public void setLfid(String lfid) {
        this.lfid = lfid;
    }

    public String getPtid() {
        return ptid;
    }

    public void setPtid(String ptid) {
        this.ptid = ptid;
    }

    public String getOpenphone() {
        return openphone;
    }

    public void setOpenphone(String openphone) {
        this.openphone = openphone;
    }

    public String getOpenpassword() {
        return openpassword;
    }

    public void setOpenpassword(String openpassword) {
        this.openpassword = openpassword;
    }

    public String getIs_team() {
        return is_team;
    }

    public void setIs_team(String is_team) {
        this.is_team = is_team;
    }

    public String getMultistores() {
        return multistores;
    }

    public void setMultistores(String multistores) {
        this.multistores = multistores;
    }
}
