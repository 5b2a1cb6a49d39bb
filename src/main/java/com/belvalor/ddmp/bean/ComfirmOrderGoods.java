package com.belvalor.ddmp.bean;

import java.io.Serializable;

public class ComfirmOrderGoods implements Serializable {
    private String gpid;
    private String num;

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
