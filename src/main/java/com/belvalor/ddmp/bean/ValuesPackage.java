package com.belvalor.ddmp.bean;

/**
 * Selectable entry with id, state, sentence and img as read-only strings. The selected boolean is
 * the only field that can change, and it defaults to false.
 */
public class ValuesPackage {
    private boolean selected;
    private String id;
    private String state;
    private String sentence;
    private String img;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getSentence() {
        return sentence;
    }

    public String getImg() {
        return img;
    }
}
