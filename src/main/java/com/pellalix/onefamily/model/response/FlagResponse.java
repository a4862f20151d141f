/*
 * Carries a single flag value, fixed at construction and read-only.
 */
package com.pellalix.onefamily.model.response;

/**
 * 政经助手权限：0 未登录，1 无权限，2 已登录
 */
public class FlagResponse {
    private int flag;

    public FlagResponse(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
