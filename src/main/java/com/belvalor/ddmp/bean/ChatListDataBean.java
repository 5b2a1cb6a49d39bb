/*
 * Read-only record of uid, name and pic strings, each returned unchanged.
 */
package com.belvalor.ddmp.bean;

public class ChatListDataBean {
    private String uid;
    private String name;
    private String pic;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
