/*
 * Immutable pair of an int icon and a name, both set once in the constructor, icon first.
 */
package com.belvalor.ddmp.bean;

public class PrivilegeDataBean {
    private int privilegeIcon;
    private String privilegeName;

    public PrivilegeDataBean(int privilegeIcon, String privilegeName) {
        this.privilegeIcon = privilegeIcon;
        this.privilegeName = privilegeName;
    }

    public int getPrivilegeIcon() {
        return privilegeIcon;
    }

    public String getPrivilegeName() {
        return privilegeName;
    }
}
