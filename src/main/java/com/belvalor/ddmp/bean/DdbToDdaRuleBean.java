/*
 * Read-only ExchangeRule in the same form as DdaToDdbRuleBean, but getUsable returns ddb_usable.
 * Nothing here assigns the fields, so getters return null unless they are filled by other means.
 */
package com.belvalor.ddmp.bean;

import unnamed.ExchangeRule;

/**
 * ddb变成dda的规则
 */
public class DdbToDdaRuleBean implements ExchangeRule {
    private String change_scale;
    private String ddb_usable;
    private String min_change;

    @Override
    public String getChange_scale() {
        return change_scale;
    }

    @Override
    public String getUsable() {
        return ddb_usable;
    }

    @Override
    public String getMin_change() {
        return min_change;
    }
}
