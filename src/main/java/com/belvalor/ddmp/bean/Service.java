package com.belvalor.ddmp.bean;

import java.util.ArrayList;

/**
 * Named group of ServiceArticleList entries, each a title and url, with the list returned as
 * stored.
 */
public class Service {
    private String name;
    private ArrayList<ServiceArticleList> article_list;

    public String getName() {
        return name;
    }

    public ArrayList<ServiceArticleList> getArticle_list() {
        return article_list;
    }
}
