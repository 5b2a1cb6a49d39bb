/*
 * Holds the unbind result as an int: 1 means unbound, and an unset field reads 0.
 */
package com.belvalor.ddmp.bean;

/**
 * 移除绑定
 */

public class RemoveBindingBean {
    private int is_unbind; //是否解绑 1 是

    public int getIs_unbind() {
        return is_unbind;
    }

    public void setIs_unbind(int is_unbind) {
        this.is_unbind = is_unbind;
    }
}
