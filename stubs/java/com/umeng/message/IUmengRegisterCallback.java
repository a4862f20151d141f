/*
 * Stand-in for the push SDK's registration callback (the SDK is served by no registry here).
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorDesc);
}
