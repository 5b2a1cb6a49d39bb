/*
 * Holds a scanned card. The picture, name, pinyin and scan status are strings, and each contact
 * field is a list of SaoMiaoCardBean values, so one card can carry several entries per field.
 */
package com.belvalor.ddmp.bean;

import java.util.List;

public class SaoMiaoCardData {
    private String pic;//用户头像
    private String name;//用户姓名
    private String pinyin;
    private List<SaoMiaoCardBean> mobile;//用户手机号
    private List<SaoMiaoCardBean> company;//用户公司
    private List<SaoMiaoCardBean> position;//用户职位
    private List<SaoMiaoCardBean> email;//用户邮箱
    private List<SaoMiaoCardBean> wechat;//用户微信
    private List<SaoMiaoCardBean> address;//用户地址
    private List<SaoMiaoCardBean> site_url;//用户生态网址
    private String scan_status;

}
