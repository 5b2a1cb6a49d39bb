package com.tencent.imsdk;

/** Stand-in for Tencent IM's TIMGroupTipsElem (never produced: the in-memory IM has no groups). */
public class TIMGroupTipsElem extends TIMElem {
    private int tipsType;

    public TIMGroupTipsElem() {
        type = TIMElemType.GroupTips;
    }

    public int getTipsType() {
        return tipsType;
    }
}
