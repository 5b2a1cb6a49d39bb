/*
 * Holds one binding entry: a use flag, a binding type and the nested binding details.
 */
package com.belvalor.ddmp.bean;

public class SetAllNewUserBean {

    /**
     * is_use : 0
     * bind_type : wx
     * bind_info : {"type":"3","bind_id":"588","target_id":"40","bind_type":"wx","data":"","crtime":"1588499166","mall_status":"1","site_status":"3"}
     */

    private String is_use;
    private String bind_type;
    /**
     * In the sample, bind_info repeats bind_type and adds ids, status fields and a time value, all
     * as strings.
     */
    private SetAllNewUserBindInfoBean bind_info;

    public SetAllNewUserBindInfoBean getBind_info() {
        return bind_info;
    }

    public void setBind_info(SetAllNewUserBindInfoBean bind_info) {
        this.bind_info = bind_info;
    }

    public String getIs_use() {
        return is_use;
    }

    public void setIs_use(String is_use) {
        this.is_use = is_use;
    }

    public String getBind_type() {
        return bind_type;
    }

    public void setBind_type(String bind_type) {
        this.bind_type = bind_type;
    }
}
