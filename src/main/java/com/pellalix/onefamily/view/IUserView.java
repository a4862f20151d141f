/*
 * Adds delivery of banner images and news to the base view callbacks.
 */
package com.pellalix.onefamily.view;

public interface IUserView extends IBaseView {
    /**
     * 获取轮播图片
     */
    void getBanner(Object object);

    /**
     * 获取新闻
     */
    void getNews(Object object);

}
