/*
 * Holds one banner's image address and the link it opens, read-only.
 */
package com.pellalix.onefamily.model.response;

/**
 * 轮播图
 */
public class BannerItem {
    private String imgurl;
    private String link;

    public String getImgurl() {
        return imgurl;
    }

    public String getLink() {
        return link;
    }
}
