/*
 * Read-only row of rank, name and value strings. rank is text, so ordering by it needs parsing.
 */
package com.belvalor.ddmp.bean;

public class ContributionValueListItem {
    private String rank;
    private String name;
    private String value;

    public String getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
