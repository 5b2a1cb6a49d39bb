/*
 * Read-only staff row with pic, name and position, plus a total kept as a string that callers must
 * parse before comparing numbers.
 */
package com.belvalor.ddmp.bean;

public class BigDataStaffListBean {
    private String pic;
    private String name;
    private String total;
    private String position;

    public String getPic() {
        return pic;
    }

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
    }

    public String getPosition() {
        return position;
    }
}
