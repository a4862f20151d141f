/*
 * Stand-in for the push SDK's UTrack (the SDK is served by no registry here): only its callback type.
 */
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
