/*
 * Base class holding a Result, inherited by response classes such as AccountBalanceInfo.
 */
package com.belvalor.ddmp.bean;

public class BaseInfo {
    private Result result;

    public Result getResult() {
        return result;
    }
}
