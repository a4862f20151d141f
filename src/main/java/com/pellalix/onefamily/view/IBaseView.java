package com.pellalix.onefamily.view;

/**
 * View基类
 */
public interface IBaseView{
    /**
     * 成功
     */
    void onSuccess(Object object);

    /**
     * 失败
     */
    void onFailure(String msg);

    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();
}
