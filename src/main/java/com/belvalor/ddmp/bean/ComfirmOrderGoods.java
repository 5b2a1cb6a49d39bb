/*
 * Serializable pair of gpid and num strings, filled through setters and written by Java
 * serialization.
 */
package com.belvalor.ddmp.bean;

import java.io.Serializable;

public class ComfirmOrderGoods implements Serializable {
    private String gpid;
    private String num;

    public String getGpid() {
        return gpid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
