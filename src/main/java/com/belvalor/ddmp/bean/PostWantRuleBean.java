/*
 * Read-only rules record: a list of RMPaymethodBean choices plus release and end flags and min and
 * max bounds, all as strings. Nothing here parses them or checks min_num against max_num; that is
 * left to callers.
 */
package com.belvalor.ddmp.bean;

import java.util.ArrayList;

public class PostWantRuleBean {
    private ArrayList<RMPaymethodBean> type_list;
    private String is_released;
    private String is_count_end;
    private String min_num;
    private String max_num;

    public ArrayList<RMPaymethodBean> getType_list() {
        return type_list;
    }

    public String getIs_released() {
        return is_released;
    }

    public String getIs_count_end() {
        return is_count_end;
    }

    public String getMin_num() {
        return min_num;
    }

    public String getMax_num() {
        return max_num;
    }
}
