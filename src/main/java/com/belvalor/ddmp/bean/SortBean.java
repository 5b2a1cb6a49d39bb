package com.belvalor.ddmp.bean;

/**
 * One sort option with a display name, an enName and a select flag. select is the only field that
 * can change after construction, which is how a tab's options get cleared or marked.
 */
public class SortBean {
    private String name;
    private boolean select;
    private String enName;

    public SortBean(String name, String enName, boolean select) {
        this.name = name;
        this.enName = enName;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getEnName() {
        return enName;
    }
}
