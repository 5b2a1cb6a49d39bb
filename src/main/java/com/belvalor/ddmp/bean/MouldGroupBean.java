/*
 * Read-only holder for a single title string that no code here assigns.
 */
package com.belvalor.ddmp.bean;

public class MouldGroupBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
