/*
 * Paging counters for list beans that extend it. Each public int is 0 until assigned.
 */
package com.belvalor.ddmp.bean;

public class PageBean {
    public int current_page;
    public int last_page;
    public int per_page;
    public int total;
}
