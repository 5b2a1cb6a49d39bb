/*
 * Read-only holder of card_id, pic, name and position strings plus a nested AdminOperateListData
 * under operate_list; no method here writes these fields.
 */
package com.belvalor.ddmp.bean;

public class AdminSetData {
    private String card_id;
    private String pic;
    private String name;
    private String position;
    private AdminOperateListData operate_list;

    public String getCard_id() {
        return card_id;
    }

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public AdminOperateListData getOperate_list() {
        return operate_list;
    }
}
