/*
 * Contract for a screen that supplies the id of its layout.
 */
package com.pellalix.onefamily.itf;

public interface ViewMain {

    int getLayoutId();       //获取布局Id


}
