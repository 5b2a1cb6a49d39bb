/*
 * Extends PageBean with one page of customer data: a TagInfoBean header, the
 * CustomerManageCommListDataBean rows and the TagDataBean tags. Gson also reads a CardInfoDataBean
 * from the JSON key card_info. The other fields are matched to JSON keys by their own names.
 */
package com.belvalor.ddmp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerManageCommListInfoBean extends PageBean{

    private TagInfoBean info;
    private List<CustomerManageCommListDataBean> list;
    private List<TagDataBean> tags;
    @SerializedName("card_info")
    private CardInfoDataBean cardInfo;

    public TagInfoBean getInfo() {
        return info;
    }

    public void setInfo(TagInfoBean info) {
        this.info = info;
    }

    public List<CustomerManageCommListDataBean> getList() {
        return list;
    }

    public void setList(List<CustomerManageCommListDataBean> list) {
        this.list = list;
    }

    public List<TagDataBean> getTags() {
        return tags;
    }

    public void setTags(List<TagDataBean> tags) {
        this.tags = tags;
    }

    public CardInfoDataBean getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfoDataBean cardInfo) {
        this.cardInfo = cardInfo;
    }


}
