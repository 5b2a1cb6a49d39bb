/*
 * Wraps a single ResultBean, which getResult returns, or null if unset.
 */
package com.belvalor.ddmp.bean;

public class CodeBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }
}
