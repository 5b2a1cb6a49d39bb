/*
 * General holder built empty, with a name, or with a name and an int pic. It also carries a value
 * string and four DDRewardGetContri fields, an int icon and three strings, each with a getter and
 * setter.
 */
package com.belvalor.ddmp.bean;

public class CommonBean {
    private String name;
    private String value;
    /**
     * The icon and pic ints default to 0 when no constructor or setter assigns them.
     */
    private int DDRewardGetContriIcon;
    private String DDRewardGetContriTitle;
    private String DDRewardGetContriDesc;
    private String DDRewardGetContriGoto;
    private int pic;

    public CommonBean() {
    }

    /**
     * Leaves value null and pic at 0.
     */
    public CommonBean(String name) {
        this.name = name;
    }

    /**
     * pic has no setter, so this constructor is the only way to give it a value other than 0.
     */
    public CommonBean(String name, int pic) {
        this.name = name;
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setDDRewardGetContriIcon(int DDRewardGetContriIcon) {
        this.DDRewardGetContriIcon = DDRewardGetContriIcon;
    }

    public void setDDRewardGetContriTitle(String DDRewardGetContriTitle) {
        this.DDRewardGetContriTitle = DDRewardGetContriTitle;
    }

    public void setDDRewardGetContriDesc(String DDRewardGetContriDesc) {
        this.DDRewardGetContriDesc = DDRewardGetContriDesc;
    }

    public void setDDRewardGetContriGoto(String DDRewardGetContriGoto) {
        this.DDRewardGetContriGoto = DDRewardGetContriGoto;
    }

    public int getDDRewardGetContriIcon() {
        return DDRewardGetContriIcon;
    }

    public String getDDRewardGetContriTitle() {
        return DDRewardGetContriTitle;
    }

    public String getDDRewardGetContriDesc() {
        return DDRewardGetContriDesc;
    }

    public String getDDRewardGetContriGoto() {
        return DDRewardGetContriGoto;
    }

    public int getPic() {
        return pic;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
