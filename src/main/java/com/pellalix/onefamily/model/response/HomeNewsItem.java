/*
 * Holds one headline's title and the page address it opens.
 */
package com.pellalix.onefamily.model.response;

/**
 * 头条新闻
 */
public class HomeNewsItem {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
