package com.elroren.vo;

import java.io.Serializable;

/**
 * One category of a newspaper: its name and the link of its RSS feed.
 */
public class NewsCategory implements Serializable {

    private final String categoryName;
    private final String categoryFeedLink;

    public NewsCategory(String categoryName, String categoryFeedLink) {
        this.categoryName = categoryName;
        this.categoryFeedLink = categoryFeedLink;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryFeedLink() {
        return categoryFeedLink;
    }
}
