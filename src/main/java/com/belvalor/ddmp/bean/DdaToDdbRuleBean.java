/*
 * Read-only ExchangeRule: no setter or constructor assigns its three fields, so each getter
 * returns null unless they are filled by other means.
 */
package com.belvalor.ddmp.bean;

import unnamed.ExchangeRule;

public class DdaToDdbRuleBean implements ExchangeRule {
    private String dda_usable;
    private String change_scale;
    private String min_change;

    @Override
    public String getChange_scale() {
        return change_scale;
    }

    @Override
    public String getUsable() {
        return dda_usable;
    }

    @Override
    public String getMin_change() {
        return min_change;
    }
}
